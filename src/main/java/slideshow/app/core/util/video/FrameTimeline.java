package slideshow.app.core.util.video;

import app.slideshow.base.utils.video.VideoMaker;

/**
 * Where each photo sits on the 30 fps timeline of the current slideshow.
 */
public class FrameTimeline {

    /**
     * {first frame, last frame} of the photo at photoIndex.
     */
    public static float[] getImageFrames(int photoIndex) {
        int slide = VideoMaker.getInstance().getSlideFrames();
        return new float[]{photoIndex * slide, (photoIndex + 1) * slide - 1};
    }
}
