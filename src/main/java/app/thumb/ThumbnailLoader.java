package app.thumb;

import android.graphics.Bitmap;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;

/**
 * Decodes frames of a video (jcodec) on a worker thread and hands them out as bitmaps scaled to a
 * given height.
 */
public class ThumbnailLoader {

    public interface Callback {
        /** Called on the worker thread; bitmap is null when that frame could not be decoded. */
        void onFrame(Bitmap bitmap, long index);
    }

    /**
     * Frame i is taken at startTimeUs + i * periodUs, for i below count and while inside
     * startTimeUs + durationUs.
     */
    public void extractFrames(String path, int thumbHeight, long periodUs, int count, long startTimeUs,
                              long durationUs, Callback callback) {
        new Thread(() -> {
            try (SeekableByteChannel channel = NIOUtils.readableChannel(new File(path))) {
                FrameGrab grab = FrameGrab.createFrameGrab(channel);
                for (int i = 0; i < count; i++) {
                    long timeUs = startTimeUs + i * periodUs;
                    if (timeUs >= startTimeUs + durationUs) {
                        break;
                    }
                    Bitmap bitmap = null;
                    try {
                        Picture picture = grab.seekToSecondPrecise(timeUs / 1e6).getNativeFrame();
                        if (picture != null) {
                            bitmap = toBitmap(picture, thumbHeight);
                        }
                    } catch (Exception e) {
                        // A frame that does not decode leaves a gap in the strip.
                    }
                    callback.onFrame(bitmap, i);
                }
            } catch (Exception e) {
                // An unreadable video gets no thumbnails.
            }
        }).start();
    }

    private static Bitmap toBitmap(Picture picture, int height) {
        if (picture.getCrop() != null) {
            picture = picture.cropped();
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        Picture rgb = Picture.create(w, h, ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        byte[] data = rgb.getPlaneData(0);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | ((data[3 * i] + 128) << 16) | ((data[3 * i + 1] + 128) << 8) | (data[3 * i + 2] + 128);
        }
        Bitmap frame = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(frame, Math.max(1, w * height / h), height, true);
    }
}
