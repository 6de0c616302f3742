package app.slideshow.base.ui.activity;


import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * On the main thread after a render: back to the editor, then on to saving the file.
 */
public class EncoderFinishRunnable implements Runnable {
    private final VideoMakerActivity activity;
    private final String path;

    public EncoderFinishRunnable(VideoMakerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.setRenderingMode(false);
        activity.hideRenderDialog();
        activity.resetProgress();
        activity.saveVideo(path);
    }
}
