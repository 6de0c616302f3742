package editor.slideshow.app.model;

/**
 * A page of the home banner slider: a bundled drawable.
 */
public class SlideItem {

    private final int drawableRes;

    public SlideItem(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
