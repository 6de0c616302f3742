package slideshow.app.core.listener;

/**
 * A photo tapped in the filter editor's photo strip.
 */
public interface ImageClickListener {
    void onItemSelected(int position);
}
