/*
 * Starts the app the way the system would, from the launcher activity that the package manager
 * resolves, against a local ContentServer that serves stubs/content. The main looper is run
 * forward so the splash screen can start its next activity, which the test then builds by hand,
 * since Robolectric only records such starts. After a wait for server answers, the screen is drawn
 * to target/start-screen.png, and it must be HomeActivity. The server is stopped in finally
 * whether or not the test passes.
 */
package com.LorriLor.VideoSlideshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.privoza.networklibs.core.network.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.ContentServer;

/**
 * The start of the program, as README says: the launcher activity of the manifest runs with the stub content
 * server, the splash goes on to the screen it opens, a screenshot of that screen is saved to
 * target/start-screen.png and its activity is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartProgramTest {

    @Test
    public void launcherReachesHome() throws Exception {
        // Port 0 lets the server take a free port, and getUrl then reports the one it took.
        ContentServer server = ContentServer.start(new File("stubs/content"), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            // The user accepts the storage and camera prompts.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Resolving ACTION_MAIN with the launcher category follows the manifest, so the test
            // names no splash class.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            Activity activity = start(launcher.activityInfo.name, main);
            // Five seconds of looper time run the delayed tasks the splash posted, including the
            // one that starts its next activity.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // When nothing was started, the launcher itself is screenshot and checked.
            if (next != null) {
                activity = start(next.getComponent().getClassName(), next);
                // The rows are filled by the server's answers, which arrive on the main looper.
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                }
            }
            screenshot(activity, new File("target/start-screen.png"));
            System.out.println("Activity shown: " + activity.getClass().getName());
            // The check comes after the screenshot, so the image is saved even when the wrong
            // screen is shown.
            assertEquals(HomeActivity.class, activity.getClass());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String name, Intent intent) throws ClassNotFoundException {
        // Class.forName returns an untyped class, hence the unchecked cast. Calling setup moves
        // the activity through create, start and resume.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size so it draws the full
        // screen into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it is missing, so opening the file does not fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
