package app.video.editor.ui.activity;

import android.os.Handler;

import com.LorriLor.VideoSlideshow.ui.activity.EditStickerActivity;

/**
 * One playback tick of the sticker screen, every 33 ms while playing: draws the next frame and
 * moves the seek bar; past the last frame playback starts over.
 */
public class FrameRunnable implements Runnable {
    public final EditStickerActivity activity;
    public final Handler handler;

    public FrameRunnable(EditStickerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!EditStickerActivity.isPlaying(activity)) return;
        if (EditStickerActivity.getCurrentFrame(activity) >= EditStickerActivity.getTotalFrames(activity)) {
            EditStickerActivity.restartPlayback(activity);
            return;
        }
        EditStickerActivity.getPreviewView(activity).seekPreview(EditStickerActivity.incrementCurrentFrame(activity));
        EditStickerActivity.updateProgress(activity);
        handler.postDelayed(this, 33);
    }
}
