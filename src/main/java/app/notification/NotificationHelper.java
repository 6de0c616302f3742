/*
 * Builds and posts a single notification whose title and message are drawn at random from the
 * app's string arrays when the helper is constructed. show creates a pending intent that opens
 * LoadingActivity and builds the notification through buildNotification. It then swaps in the
 * lock-screen custom layout, registers the channel on Android O and later, and posts under the
 * fixed id 0, so each call replaces the previous notification. The channel id is repeated as a
 * literal in createChannel and buildNotification, and the two must match for the notification to
 * appear on O and later.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import common.util.AppUtils;

import com.LorriLor.VideoSlideshow.ui.activity.LoadingActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.util.Random;

public class NotificationHelper {
    /**
     * decoratedTitle is the random title wrapped in heart characters, and message is a separate
     * random pick. Both stay fixed for the helper's lifetime and are shared by the builder and
     * both custom layouts.
     */
    public String decoratedTitle, message;
    /**
     * Set by show before buildNotification reads it; calling buildNotification first leaves the
     * content intent null.
     */
    public PendingIntent pendingIntent;

    public Context context;

    private enum LayoutType {
        NOTIFY, LOCK_SCREEN
    }

    public NotificationHelper(Context context) {
        this.context = context;
        decoratedTitle = "♥♥ " + randomTitle() + " ♥♥";
        message = randomMessage();
    }

    public static NotificationHelper create(Context context) {
        return new NotificationHelper(context);
    }

    /**
     * Returns null below Android O. The channel's name and description are fresh random picks,
     * independent of the notification's own title and message.
     */
    public final NotificationChannel createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = randomTitle();
            String description = randomMessage();
            String id = "my_channel_id_01";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            mChannel.setDescription(description);
            mChannel.setVibrationPattern(new long[]{1000, 1000});
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.BLUE);

            return mChannel;
        }
        return null;
    }

    /**
     * nextInt(8999) yields 0 to 8998, so ids fall between 1000 and 9998; the only use is as the
     * pending intent's request code.
     */
    public final int randomId() {
        return new Random().nextInt(8999) + 1000;
    }

    public final String randomMessage() {
        // An empty array makes nextInt(0) throw IllegalArgumentException; randomTitle has the same
        // requirement.
        String[] messages = context.getResources().getStringArray(R.array.array_message);
        int messagePos = new Random().nextInt(messages.length);
        return messages[messagePos];
    }

    public final String randomTitle() {
        String[] titles = context.getResources().getStringArray(R.array.array_title);
        int titlePos = new Random().nextInt(titles.length);

        return titles[titlePos];
    }

    public void show() {
        Intent resultIntent = new Intent(context, LoadingActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = randomId();
        // FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT; because the request code is random,
        // repeated calls usually get distinct pending intents rather than updating one.
        pendingIntent = PendingIntent.getActivities(context, id, new Intent[]{resultIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = buildNotification();
        Notification notification = builder.build();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Replaces whatever content view the builder produced, so the posted notification shows
        // the lock-screen layout rather than the NOTIFY layout set in buildNotification.
        notification.contentView = createRemoteViews(LayoutType.LOCK_SCREEN);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = createChannel();
            if (channel != null && notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(0, notification);
        }
    }

    public final NotificationCompat.Builder buildNotification() {
        String channel = "my_channel_id_01";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_icon_notify_s)
                .setContentTitle(decoratedTitle)
                .setContentText(message)
                .setTicker(message)
                .setColor(Color.parseColor("#EB6B56"))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);
        if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        // Below JELLY_BEAN, a big-text style with the same title and message is used instead of
        // the custom layout.
        if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.d("APP1", "JELLY_BEAN");
            builder.setCustomContentView(createRemoteViews(LayoutType.NOTIFY));
        } else {
            Log.d("APP1", "VERSION: " + Build.VERSION.SDK_INT);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(decoratedTitle);
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
        }

        return builder;
    }

    /**
     * NOTIFY fills layout_push_notify; any other type fills the lock-screen layout. Both get the
     * same icon, title and message, each with its own text colours.
     */
    public final RemoteViews createRemoteViews(LayoutType type) {
        RemoteViews remoteViews;
        String pkgName = context.getPackageName();

        if (type == LayoutType.NOTIFY) {
            remoteViews = new RemoteViews(pkgName, R.layout.layout_push_notify);
            remoteViews.setImageViewResource(R.id.image_icon_notification, R.drawable.icon_256);
            remoteViews.setTextViewText(R.id.text_title, decoratedTitle);
            remoteViews.setTextColor(R.id.text_title, context.getResources().getColor(R.color.color_text_title));
            remoteViews.setTextViewText(R.id.text_message, message);
            remoteViews.setTextColor(R.id.text_message, context.getResources().getColor(R.color.color_text_message));
        } else {
            remoteViews = new RemoteViews(pkgName, R.layout.layout_lock_screen_notification);
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.icon_256);
            remoteViews.setTextViewText(R.id.text_L_title, decoratedTitle);
            remoteViews.setTextColor(R.id.text_L_title, context.getResources().getColor(R.color.color_text_L_title));
            remoteViews.setTextViewText(R.id.text_L_message, message);
            remoteViews.setTextColor(R.id.text_L_message, context.getResources().getColor(R.color.color_text_L_message));
        }

        return remoteViews;
    }
}
