/*
 * Launches the splash screen under Robolectric with the app's own App class and checks where it
 * goes once its start-up work is done. One test covers a normal start and one covers a cached ad
 * setup in Preferences that cannot be parsed.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.LorriLor.VideoSlideshow.App;

import common.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoadingActivityTest {

    @Test
    public void splashOpensHomeAndFinishesOnceAdsAreSetUp() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Five seconds of simulated main-looper time lets delayed splash work run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // First open: Home is told not to show the house full-screen ad.
        assertFalse(next.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUnreadableCachedAdSetUpStillLetsTheSplashFinish() {
        // Text that is not valid JSON is stored under the cache key before launch, so the splash
        // reads it during setup.
        Preferences.putString("CACHE_NAVIGATE_APP", "{not json");
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isAdReady);
        assertTrue(splash.isFinishing());
    }
}
