package editor.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import editor.services.cloud.config.ConfigTask;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /** The fetch/activate/read round every screen makes: the settings file overrides the defaults. */
    @Test
    public void fetchedValuesAreReadAfterActivate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), FirebaseRemoteConfig.SETTINGS_FILE))) {
            out.write("ALL_REQUEST_VIDEO_THEME=5\n");
        }
        ConfigTask task = AppLog.getInstance(context).fetchConfig(false, "app");
        AtomicBoolean success = new AtomicBoolean();
        task.fetch(ConfigKeys.CACHE_EXPIRATION).addOnCompleteListener(t -> success.set(t.isSuccessful()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(success.get());
        assertTrue(task.activate());
        assertEquals(5L, task.getLong("ALL_REQUEST_VIDEO_THEME"));
        assertEquals(1L, task.getLong("VIDEO_MAKER_REQUEST_LIST_STICKER"));
    }

    /** The timeout side of the race runs on the main thread only after the delay. */
    @Test
    public void timeoutTaskRunsAfterDelay() {
        AtomicBoolean ran = new AtomicBoolean();
        TaskExecutor.getInstance().execute(() -> ran.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ran.get());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(TaskExecutor.TIMEOUT_MS));
        assertTrue(ran.get());
    }
}
