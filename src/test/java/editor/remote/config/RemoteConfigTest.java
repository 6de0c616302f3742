/*
 * Checks, on Robolectric's main looper, that a task handed to TaskExecutor does not run at once
 * and does run once the fake clock moves TIMEOUT_MS ahead.
 */
package editor.remote.config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /** The timeout side of the race runs on the main thread only after the delay. */
    @Test
    public void timeoutTaskRunsAfterDelay() {
        AtomicBoolean ran = new AtomicBoolean();
        TaskExecutor.getInstance().execute(() -> ran.set(true));
        // idle() runs only the tasks already due, so a delayed task must still be pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ran.get());
        // idleFor moves the fake clock forward by exactly TIMEOUT_MS, which is enough if the delay
        // is no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(TaskExecutor.TIMEOUT_MS));
        assertTrue(ran.get());
    }
}
