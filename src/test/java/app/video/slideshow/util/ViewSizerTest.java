/*
 * Checks that ViewSizer scales sizes drawn for a 1080-pixel-wide design by the screen width in
 * pixels, and writes the result into the view's LayoutParams. Both tests use a width of 360dp at
 * two densities, which gives the full scale and then half of it.
 */
package app.video.slideshow.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.LorriLor.VideoSlideshow.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ViewSizerTest {

    @Test
    public void designSizeFrom1080WideLayoutFollowsTheScreenWidth() {
        View view = new View(RuntimeEnvironment.getApplication());
        // ViewSizer writes into the existing LayoutParams, so the view must have some before it is
        // resized.
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // 360dp at xxhdpi is 1080 px, so the design size is kept; 240x170 stays 240x170.
        ViewSizer.resize(view, 240, 170);
        assertEquals(240, view.getLayoutParams().width);
        assertEquals(170, view.getLayoutParams().height);
    }

    @Test
    public void onAHalfAsWideScreenEverySideHalves() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-hdpi");
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // 360dp at hdpi is 540 px wide.
        ViewSizer.resizeSquare(view, 64);
        // At hdpi the screen is 540 pixels wide, and 540 / 1080 = 0.5, so 64 becomes 32 on each
        // side.
        assertEquals(32, view.getLayoutParams().width);
        assertEquals(32, view.getLayoutParams().height);
    }
}
