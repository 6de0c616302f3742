/*
 * Uses Robolectric shadows to follow a reminder from scheduling to tap. Calling
 * ReminderScheduler.schedule twice must leave one alarm, that alarm's pending intent must target
 * ReminderReceiver, and the notification the receiver posts must open LoadingActivity.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import app.slideshow.main.util.ReminderScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReminderNotificationTest {

    @Test
    public void eachOpenMovesTheReminderAndItsAlarmShowsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // 12 h * 60 min * 60 s * 1000 ms = 43,200,000 ms.
        long twelveHours = 12 * 60 * 60 * 1000L;
        ReminderScheduler.schedule(app, twelveHours);
        ReminderScheduler.schedule(app, twelveHours);
        // The second open replaces the first alarm rather than adding one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The intent saved in the alarm's PendingIntent is read from its shadow and handed
        // straight to onReceive, so the test needs no clock change.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());

        new ReminderReceiver().onReceive(app, fired);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the receiver to post its notification with id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        // The first intent saved in the notification's content PendingIntent is the one a tap
        // would launch.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntents()[0];
        assertEquals(LoadingActivity.class.getName(), opens.getComponent().getClassName());
    }
}
