/*
 * Holds one shared slideshow model and turns it into pictures: each frame index maps to a photo
 * slot of slideDuration seconds, drawn from a small bitmap cache, blended into the next photo over
 * the slot's last frames, topped with a cycling theme overlay and the decors. The preview view
 * calls drawPreview with the frame the editor set; startRender walks every frame on a worker
 * thread through the same drawFrame into a jcodec encoder, then muxes a music slice made by
 * MusicSlicer. The setters that change photos or transition settings call prepareTimeline, so
 * transitions holds one entry per adjacent pair of photos.
 */
package app.slideshow.base.utils.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.config.AppConfig;
import app.slideshow.base.listener.VideoRenderListener;
import app.slideshow.base.utils.video.effect.EffectType;
import app.slideshow.base.utils.video.effect.TransitionEffect;
import app.video.core.util.theme.ThemeFileNamer;
import app.video.maker.util.render.animation.DecorAnimation;

/**
 * The slideshow shared by the editor and its sub-editors: the photos with their effects, the
 * transitions, the theme overlay, the decors (texts and stickers) and the music slice. It composes
 * any frame of the 30 fps timeline with Canvas, for the preview and for the MP4 render.
 */
public class VideoMaker {

    /**
     * Rate of both the preview timeline and the encoder; frame indices divided by it give seconds,
     * so 90 frames are 3 s.
     */
    public static final int FPS = 30;
    /** Frame the preview returns to after a cancelled render. */
    public static final int DEFAULT_FRAME = 0;
    /** Seconds each photo stays on screen. */
    public static float slideDuration = 3f;
    /** Music volume 0..1, for the preview players and the render. */
    public static float volume = 1f;
    /** The bundled default track in assets/, copied to AppConfig.DEFAULT_MUSIC_DIR. */
    public static final String DEFAULT_AUDIO_ASSET = "music/" + AppConfig.DEFAULT_AUDIO_NAME + ".mp3";

    /**
     * The shared slideshow; create replaces it and getInstance makes one lazily.
     */
    private static VideoMaker instance;
    /**
     * Set by attachContext; needed for the asset copy of the default track and for the render's
     * cache files, so attachContext must run before those.
     */
    private static Context appContext;

    /**
     * Parallel to effects: effects.get(i) is the filter of imagePaths.get(i); setImages fills both
     * together and setEffect only replaces, so their sizes stay equal.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final ArrayList<EffectType> effects = new ArrayList<>();
    /**
     * Decors drawn on every frame; drawFrame iterates a copy of this list.
     */
    private final ArrayList<Decor> decors = new ArrayList<>();
    /**
     * Bitmap cache for the preview only; the render builds its own so render-size layers do not
     * push preview layers out of the three-entry cache.
     */
    private final LayerCache previewCache = new LayerCache();

    private String audioPath;
    /**
     * Music slice bounds in seconds; -1 means unset, and MusicSlicer then uses the whole file.
     */
    private int rangeStart = -1, rangeEnd = -1;
    private boolean needsResize, endClipped;

    /** Transition length in tenths of a second. */
    private int transitionDuration = 5;
    /**
     * Transition mode: disabled gives NONE for every pair, random draws one per pair, otherwise
     * transitionEffect is used for all pairs.
     */
    private boolean randomTransition = true;
    private boolean transitionEnabled = true;
    private TransitionEffect transitionEffect = TransitionEffect.CLOCK;
    /**
     * Index i holds the transition between photo i and photo i + 1; rebuilt by prepareTimeline.
     */
    private TransitionEffect[] transitions = new TransitionEffect[0];

    private ThemeOnline theme;
    /**
     * Sorted overlay image files of the current theme; empty when there is no theme or its Frames
     * folder cannot be listed.
     */
    private File[] themeOverlays = new File[0];
    /**
     * Decoded overlays by path, emptied only by setTheme and release; guarded by its own lock
     * because the preview and the render thread both read it.
     */
    private final Map<String, Bitmap> overlayCache = new LinkedHashMap<>();

    /**
     * Frame the preview draws; set by the editor or stepped by update during a decor animation
     * preview.
     */
    private int frame;
    private boolean paused;
    /**
     * Decor whose animation is previewed, drawn after all others so it lies on top.
     */
    private Decor previewDecor;
    /**
     * previewFrame advances toward previewEndFrame by one per update call.
     */
    private int previewFrame, previewEndFrame;
    /**
     * Weak, so a destroyed preview view can be collected while this shared instance lives on.
     */
    private WeakReference<View> previewView = new WeakReference<>(null);

    /**
     * Side of the square output in pixels; rounded down to even when rendering.
     */
    private int quality = 720;
    private VideoRenderListener listener;
    /**
     * Volatile because cancelRender sets it from another thread while startRender checks it each
     * frame.
     */
    private volatile boolean cancelled;
    /**
     * The output file while a render runs, so cancelRender can delete it; cleared when the render
     * succeeds.
     */
    private volatile File renderFile;

    /**
     * A new slideshow, which is also the one getInstance returns from now on.
     */
    public static VideoMaker create() {
        // Replaces any previous instance; earlier holders keep the old object.
        instance = new VideoMaker();
        return instance;
    }

    public static VideoMaker getInstance() {
        if (instance == null) instance = new VideoMaker();
        return instance;
    }

    /**
     * The bundled default track, copied once out of the assets into the app's files.
     */
    public static String getDefaultAudioPath() {
        // Fixed location, so the copy is made once and reused on later calls.
        File file = new File(AppConfig.DEFAULT_MUSIC_DIR + AppConfig.DEFAULT_AUDIO_NAME + ".mp3");
        // Copies only when the file is missing, so appContext is needed just on first use.
        if (!file.exists()) {
            // The result is ignored; a failure surfaces as an IOException when the output file is
            // opened.
            file.getParentFile().mkdirs();
            try (InputStream in = appContext.getAssets().open(DEFAULT_AUDIO_ASSET);
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            } catch (IOException e) {
                // A failed copy is only logged and the path is still returned; durationSeconds
                // then reports 0 for it.
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Length of the default track in seconds.
     */
    public static int getDefaultAudioDuration() {
        // Counts the MP3 frames of the default track; 0 when it cannot be read.
        return MusicSlicer.durationSeconds(getDefaultAudioPath());
    }

    // ==================== Model ====================

    public void attachContext(Context context) {
        // The application context rather than the activity, since the field is static and outlives
        // activities.
        appContext = context.getApplicationContext();
    }

    public void setListener(VideoRenderListener listener) {
        this.listener = listener;
    }

    /**
     * The photos of the slideshow, each starting without an effect.
     */
    public void setImages(ArrayList<LocalImage> images) {
        // Both lists are cleared and refilled together so paths and effects stay index-aligned.
        imagePaths.clear();
        effects.clear();
        for (LocalImage image : images) {
            imagePaths.add(image.getPath());
            effects.add(EffectType.NONE);
        }
        // Frees the bitmaps of the previous photos.
        previewCache.clear();
        // The pair count follows the photo count, so transitions are rebuilt.
        prepareTimeline();
    }

    public List<EffectType> getEffects() {
        return effects;
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index, unlike setEffect, which ignores it.
     */
    public EffectType getEffect(int photo) {
        return effects.get(photo);
    }

    public void setEffect(int photo, EffectType effect) {
        // Out-of-range indices are ignored.
        if (photo < 0 || photo >= effects.size()) return;
        effects.set(photo, effect);
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * The music file: what the preview players play and the render muxes; the default track
     * until another is set.
     */
    public String getAudioPath() {
        // Falls back to the default track, which may trigger its one-time copy from assets.
        return audioPath != null ? audioPath : getDefaultAudioPath();
    }

    /**
     * The music slice in seconds.
     */
    public void setRange(int startSec, int endSec) {
        // Not checked here; MusicSlicer applies the range only when start >= 0 and end > start.
        rangeStart = startSec;
        rangeEnd = endSec;
    }

    /**
     * A fresh array each call, {start, end} in seconds, -1 when unset.
     */
    public int[] getTimeRange() {
        return new int[]{rangeStart, rangeEnd};
    }

    public void setClipFlags(boolean needsResize, boolean endClipped) {
        this.needsResize = needsResize;
        this.endClipped = endClipped;
    }

    /**
     * Transition length (tenths of a second) and mode: random picks a transition per pair of
     * photos; keepCurrent changes the length only.
     */
    public void setTransition(int transitionDuration, boolean random, boolean keepCurrent) {
        this.transitionDuration = transitionDuration;
        // keepCurrent leaves the mode alone; otherwise choosing a mode also re-enables transitions
        // that had been turned off.
        if (!keepCurrent) {
            randomTransition = random;
            transitionEnabled = true;
        }
        // The length is read at draw time, but the mode changes each pair's choice, so the table
        // is rebuilt.
        prepareTimeline();
    }

    /**
     * The transition chosen in the editor; enabled false means hard cuts.
     */
    public void setTransitionEffect(TransitionEffect effect, boolean random, boolean enabled) {
        transitionEffect = effect;
        randomTransition = random;
        // NONE counts as disabled, so prepareTimeline fills every pair with NONE.
        transitionEnabled = enabled && effect != TransitionEffect.NONE;
        prepareTimeline();
    }

    /**
     * Output height and width in pixels (480, 720 or 1080).
     */
    public void setQuality(int quality) {
        // Not checked; startRender clears the low bit, so 721 would render at 720.
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Applies a downloaded theme's frame overlays (the images in its Frames folder), or clears them.
     */
    public void setTheme(ThemeOnline theme) {
        // Old overlays are dropped and the list emptied before the new theme is read, so a theme
        // without a usable Frames folder ends with no overlays.
        this.theme = theme;
        synchronized (overlayCache) {
            overlayCache.clear();
        }
        themeOverlays = new File[0];
        if (theme != null) {
            // Only regular files ending in .png or .jpg count; the extension's case matters.
            File[] files = new File(ThemeFileNamer.getThemeDir(theme), "Frames")
                    .listFiles(f -> f.isFile() && (f.getName().endsWith(".png") || f.getName().endsWith(".jpg")));
            if (files != null) {
                // Sorted so the overlays cycle in file-name order.
                Arrays.sort(files);
                themeOverlays = files;
            }
        }
    }

    /**
     * Rebuilds the transition of each pair of photos from the current settings.
     */
    public void prepareTimeline() {
        // N photos have N - 1 pairs; zero or one photo gives an empty table.
        int pairs = Math.max(0, imagePaths.size() - 1);
        transitions = new TransitionEffect[pairs];
        TransitionEffect[] all = TransitionEffect.values();
        for (int i = 0; i < pairs; i++) {
            if (!transitionEnabled) {
                transitions[i] = TransitionEffect.NONE;
            } else if (randomTransition) {
                // Seeded by the pair index, so each pair gets the same random transition on every
                // rebuild and in both preview and render (pair 0 always uses seed 7); values()[0]
                // is never picked.
                transitions[i] = all[1 + new Random(i * 31L + 7).nextInt(all.length - 1)];
            } else {
                transitions[i] = transitionEffect;
            }
        }
    }

    public int getSlideFrames() {
        // Slide length in frames, at least 1: 3 s gives 90, while 0.01 s rounds to 0 and becomes
        // 1.
        return Math.max(1, Math.round(slideDuration * FPS));
    }

    public int getTotalFrames() {
        // Transitions overlap the end of a slide instead of adding frames, so 4 photos at 90
        // frames give 360.
        return imagePaths.size() * getSlideFrames();
    }

    public float getDurationSeconds() {
        return getTotalFrames() / (float) FPS;
    }

    // ==================== Decors ====================

    @SuppressWarnings("unchecked")
    public <T extends Decor> List<T> getDecors() {
        // Returns the live list, cast to the caller's element type; the cast is not checked
        // against the elements.
        return (List<T>) decors;
    }

    public void addDecor(Decor decor) {
        decors.add(decor);
    }

    public void addDecors(List<? extends Decor> list) {
        decors.addAll(list);
    }

    /**
     * Ends any animation preview; the decors are drawn as placed.
     */
    public void resetDecors() {
        // Without an animated decor, drawFrame draws every decor in list order again.
        previewDecor = null;
        update();
    }

    /**
     * Takes the edits made on the decors into the preview.
     */
    public void commit() {
        // Only schedules a redraw; drawFrame reads the decors at draw time.
        update();
    }

    /**
     * The decor whose animation is about to be previewed.
     */
    public void setPreviewDecor(Decor decor) {
        // Neither redraws nor resets the animation frames; previewAnimation does both.
        previewDecor = decor;
    }

    /**
     * Plays decor's animation in the preview from startSec to endSec, one frame per update().
     */
    public void previewAnimation(Decor decor, int startSec, float endSec) {
        previewDecor = decor;
        // Example: startSec 2 and endSec 4.5 give frames 60 to 135; the update call below already
        // moves the shown frame to 61, and each later update adds one until 135.
        previewFrame = startSec * FPS;
        previewEndFrame = (int) (endSec * FPS);
        frame = previewFrame;
        update();
    }

    // ==================== Preview ====================

    public void attachPreview(View view) {
        // A collected view just stops receiving invalidations.
        previewView = new WeakReference<>(view);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getFrame() {
        return frame;
    }

    public void pause() {
        // Sets the flag read by isPaused; drawFrame itself does not check it.
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * paused: the preview stays still; clearPreviewDecor / stopAnimation: the decor animation
     * preview ends; redraw: the preview is drawn again.
     */
    public void stopPreview(boolean paused, boolean clearPreviewDecor, boolean stopAnimation, boolean redraw) {
        this.paused = paused;
        // Either flag ends the animation preview; without redraw the view keeps its last picture.
        if (clearPreviewDecor || stopAnimation) previewDecor = null;
        if (redraw) update();
    }

    /**
     * Redraws the preview; while a decor animation plays it moves one frame on.
     */
    public void update() {
        // Steps first, so each call both advances and redraws; at previewEndFrame it stops
        // advancing but previewDecor stays set.
        if (previewDecor != null && previewFrame < previewEndFrame) {
            frame = ++previewFrame;
        }
        View view = previewView.get();
        // postInvalidate, so this may be called from a non-UI thread.
        if (view != null) view.postInvalidate();
    }

    /**
     * Draws the preview frame into a square of size px.
     */
    public void drawPreview(Canvas canvas, int size, boolean withDecors) {
        View view = previewView.get();
        // Decor matrices are in preview-view pixels; size / view width maps them to this canvas,
        // and without a laid-out view the scale is 1.
        float decorScale = view != null && view.getWidth() > 0 ? size / (float) view.getWidth() : 1f;
        drawFrame(canvas, previewCache, frame, size, withDecors, decorScale);
    }

    /**
     * Frees the decoded photos and overlays.
     */
    public void release() {
        // Only drops the cached references.
        previewCache.clear();
        synchronized (overlayCache) {
            overlayCache.clear();
        }
    }

    // ==================== Frames ====================

    /**
     * Composes frame into a square canvas of size px: the photo with its effect, the transition
     * to the next photo over the last frames of the slide, the theme overlay and the decors
     * (decorScale maps their preview placement to this size).
     */
    public void drawFrame(Canvas canvas, LayerCache cache, int frame, int size, boolean withDecors, float decorScale) {
        // The black fill shows around photos fitted with bars and for an empty slideshow.
        canvas.drawColor(Color.BLACK);
        int total = getTotalFrames();
        // No photos: the frame stays black.
        if (total == 0) return;
        // Clamped, so a frame past the end shows the last frame.
        frame = Math.max(0, Math.min(frame, total - 1));
        int slide = getSlideFrames();
        // With 90-frame slides, frame 200 is photo 2 at local frame 20.
        int index = frame / slide;
        int local = frame % slide;
        // Null when the photo cannot be read; the slot then stays black.
        Bitmap current = cache.layer(this, index, size);
        if (current != null) canvas.drawBitmap(current, 0, 0, null);

        // Tenths × 30 / 10 frames, capped at half a slide: the default 5 gives 15 frames, and
        // 90-frame slides allow at most 45.
        int length = Math.min(transitionDuration * FPS / 10, slide / 2);
        // The last photo has no pair (index equals transitions.length), so it ends without a
        // transition; the others change over their last length frames.
        if (index < transitions.length && length > 0 && local >= slide - length) {
            // Progress never reaches 0 or 1: with length 15, local frame 75 gives 1/16 and 89
            // gives 15/16, and the next slide then shows b alone.
            float p = (local - (slide - length) + 1) / (float) (length + 1);
            Bitmap next = cache.layer(this, index + 1, size);
            if (current != null && next != null) {
                // Both layers are needed; if either cannot be decoded the slide cuts without a
                // transition.
                drawTransition(canvas, transitions[index], current, next, p, size, index);
            }
        }

        if (themeOverlays.length > 0) {
            // Each overlay stays for 3 frames, a tenth of a second, then the next, wrapping; 4
            // overlays repeat every 12 frames.
            Bitmap overlay = overlay(themeOverlays[(frame / 3) % themeOverlays.length]);
            if (overlay != null) {
                canvas.drawBitmap(overlay, null, new Rect(0, 0, size, size), null);
            }
        }

        float seconds = frame / (float) FPS;
        // Read once so the loop and the final draw agree even if previewDecor changes meanwhile.
        Decor animated = previewDecor;
        if (withDecors) {
            // The animated decor is skipped here and drawn last so it lies on top.
            for (Decor decor : new ArrayList<>(decors)) {
                if (decor != animated) drawDecor(canvas, decor, seconds, decorScale);
            }
        }
        // Drawn even when withDecors is false, so a decor animation shows on a decor-less preview
        // too.
        if (animated != null) drawDecor(canvas, animated, seconds, decorScale);
    }

    /**
     * The photos of a slideshow decoded, fitted and filtered at one size, a few at a time.
     */
    public static class LayerCache {
        /**
         * Access-ordered: get moves an entry to the end, so the first key is the least recently
         * used.
         */
        private final LinkedHashMap<String, Bitmap> layers = new LinkedHashMap<>(4, 0.75f, true);

        synchronized Bitmap layer(VideoMaker maker, int index, int size) {
            if (index >= maker.imagePaths.size()) return null;
            EffectType effect = maker.effects.get(index);
            // The key holds index, size, effect and path, so a new effect or size yields a fresh
            // layer rather than a stale one.
            String key = index + "/" + size + "/" + effect + "/" + maker.imagePaths.get(index);
            Bitmap layer = layers.get(key);
            if (layer == null) {
                layer = decode(maker.imagePaths.get(index), size, effect);
                // Failures are not cached; the photo is read again on the next request.
                if (layer == null) return null;
                layers.put(key, layer);
                // Evicts least recently used entries down to three, room for the current photo and
                // the next during a transition.
                while (layers.size() > 3) {
                    String eldest = layers.keySet().iterator().next();
                    layers.remove(eldest);
                }
            }
            return layer;
        }

        synchronized void clear() {
            layers.clear();
        }

        private static Bitmap decode(String path, int size, EffectType effect) {
            // The whole file is read once; bounds and pixels are both decoded from these bytes.
            byte[] data = readFile(path);
            if (data == null) return null;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            // Not a decodable image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            // Largest power-of-two subsample keeping the long side at least size: 4000 px for size
            // 720 gives 2 (2000), then 4 (1000), and stops since 500 < 720, decoding at 1000 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= size) {
                opts.inSampleSize *= 2;
            }
            Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            if (photo == null) return null;
            Bitmap layer = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(layer);
            canvas.drawColor(Color.BLACK);
            // Fitted inside the square with its aspect kept and centred; 1000×500 in 720 gives
            // scale 0.72, 720×360 drawn from y 180.
            float scale = Math.min(size / (float) photo.getWidth(), size / (float) photo.getHeight());
            float w = photo.getWidth() * scale, h = photo.getHeight() * scale;
            RectF dst = new RectF((size - w) / 2, (size - h) / 2, (size + w) / 2, (size + h) / 2);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(effect.getColorFilter());
            canvas.drawBitmap(photo, null, dst, paint);
            // Only the square layer is kept; the decoded source is recycled.
            photo.recycle();
            return layer;
        }
    }

    /**
     * Overlays stay cached without limit until setTheme or release.
     */
    private Bitmap overlay(File file) {
        synchronized (overlayCache) {
            Bitmap bitmap = overlayCache.get(file.getPath());
            if (bitmap == null) {
                byte[] data = readFile(file.getPath());
                // Failed decodes are not cached, so an unreadable overlay is tried again each time
                // it comes up.
                bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) overlayCache.put(file.getPath(), bitmap);
            }
            return bitmap;
        }
    }

    /**
     * Draws the change from a to b at progress p (0..1) over a canvas already showing a.
     */
    private static void drawTransition(Canvas c, TransitionEffect effect, Bitmap a, Bitmap b, float p, int size, int pair) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        switch (effect) {
            case CLOCK: {
                // A wedge from twelve o'clock sweeping clockwise by 360·p degrees; radius size
                // reaches past the corners.
                Path path = new Path();
                path.moveTo(size / 2f, size / 2f);
                float r = size;
                path.arcTo(new RectF(size / 2f - r, size / 2f - r, size / 2f + r, size / 2f + r), -90, 360 * p);
                path.close();
                drawClipped(c, b, path);
                break;
            }
            case CIRCLE: {
                Path path = new Path();
                // 0.71 × size is just over the half diagonal (about 0.707 × size), so at p = 1 the
                // circle covers the square.
                path.addCircle(size / 2f, size / 2f, p * size * 0.71f, Path.Direction.CW);
                drawClipped(c, b, path);
                break;
            }
            case DISSOLVE: {
                int cells = 16;
                float cell = size / (float) cells;
                // Seeded by the pair, so each cell draws the same value on every frame and, once
                // shown, stays shown as p grows.
                Random random = new Random(pair);
                Path path = new Path();
                for (int y = 0; y < cells; y++) {
                    for (int x = 0; x < cells; x++) {
                        if (random.nextFloat() < p) path.addRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, Path.Direction.CW);
                    }
                }
                drawClipped(c, b, path);
                break;
            }
            case BLIND_V:
            case BLIND_H: {
                int strips = 8;
                float strip = size / (float) strips;
                Path path = new Path();
                for (int i = 0; i < strips; i++) {
                    if (effect == TransitionEffect.BLIND_V) {
                        // Each of the 8 strips grows from its left (or top) edge by p of its
                        // width.
                        path.addRect(i * strip, 0, i * strip + strip * p, size, Path.Direction.CW);
                    } else {
                        path.addRect(0, i * strip, size, i * strip + strip * p, Path.Direction.CW);
                    }
                }
                drawClipped(c, b, path);
                break;
            }
            case BOARD: {
                int cells = 8;
                float cell = size / (float) cells;
                Path path = new Path();
                for (int y = 0; y < cells; y++) {
                    for (int x = 0; x < cells; x++) {
                        // Chessboard order: even cells fill during the first half, odd cells
                        // during the second; p = 0.75 gives even cells 1 and odd cells 0.5.
                        float q = (x + y) % 2 == 0 ? Math.min(1, p * 2) : Math.max(0, p * 2 - 1);
                        path.addRect(x * cell, y * cell, x * cell + cell * q, (y + 1) * cell, Path.Direction.CW);
                    }
                }
                drawClipped(c, b, path);
                break;
            }
            case FADE:
                paint.setAlpha((int) (255 * p));
                c.drawBitmap(b, 0, 0, paint);
                break;
            case ZOOM: {
                // b grows from the centre; p = 0.5 gives a centred square of half the size.
                float half = size * p / 2f;
                c.drawBitmap(b, null, new RectF(size / 2f - half, size / 2f - half, size / 2f + half, size / 2f + half), paint);
                break;
            }
            case SLIDE_LEFT:
            case SLIDE_RIGHT:
            case SLIDE_UP:
            case SLIDE_DOWN: {
                float d = size * p;
                float dx = effect == TransitionEffect.SLIDE_LEFT ? -d : effect == TransitionEffect.SLIDE_RIGHT ? d : 0;
                float dy = effect == TransitionEffect.SLIDE_UP ? -d : effect == TransitionEffect.SLIDE_DOWN ? d : 0;
                // Cleared because a moves away; otherwise the a already drawn would show in the
                // gap.
                c.drawColor(Color.BLACK);
                c.drawBitmap(a, dx, dy, paint);
                // b sits just beyond a on the side it comes from: SLIDE_LEFT with d = 200 at size
                // 720 puts a at -200 and b at 520.
                float bx = dx == 0 ? 0 : dx < 0 ? size + dx : dx - size;
                float by = dy == 0 ? 0 : dy < 0 ? size + dy : dy - size;
                c.drawBitmap(b, bx, by, paint);
                break;
            }
            case FLASH_W:
            case FLASH_B: {
                // b replaces a at the midpoint, hidden under the flash, whose alpha rises to 255
                // at p = 0.5 and falls back to 0.
                if (p >= 0.5f) c.drawBitmap(b, 0, 0, paint);
                int flash = (int) (255 * (1 - Math.abs(p - 0.5f) * 2));
                c.drawColor(effect == TransitionEffect.FLASH_W ? Color.argb(flash, 255, 255, 255) : Color.argb(flash, 0, 0, 0));
                break;
            }
            // Other values leave a unchanged, giving a hard cut at the next slide.
            default:
                break;
        }
    }

    private static void drawClipped(Canvas c, Bitmap b, Path clip) {
        // save and restore keep the clip from reaching the overlay and decors drawn afterwards.
        c.save();
        c.clipPath(clip);
        c.drawBitmap(b, 0, 0, null);
        c.restore();
    }

    /**
     * Draws a decor at its placement while seconds is inside its time range (an end of 0 means
     * to the end of the video), with its animation over its first second.
     */
    private static void drawDecor(Canvas c, Decor decor, float seconds, float scale) {
        Bitmap bitmap = decor.getBitmap();
        if (bitmap == null) return;
        float start = decor.getStartTime(), end = decor.getEndTime();
        // An end of 0 means no end time.
        if (seconds < start || (end > 0 && seconds > end)) return;
        // Animation progress over the first second after start, then held at 1.
        float p = Math.min(1f, seconds - start);
        Matrix matrix = new Matrix(decor.getMatrix());
        // Maps the preview placement into the target canvas size.
        matrix.postScale(scale, scale);
        float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        // Decor centre in canvas coordinates, the pivot for grow, flip and rotation.
        matrix.mapPoints(centre);
        float cx = centre[0], cy = centre[1];
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        DecorAnimation animation = decor.getAnimation();
        if (animation == null) animation = DecorAnimation.NONE;
        c.save();
        switch (animation) {
            case FLY:
                // Enters from the left, a full canvas width off at p = 0.
                matrix.postTranslate(-(1 - p) * c.getWidth(), 0);
                break;
            case FADE:
                paint.setAlpha((int) (255 * p));
                break;
            case GROW:
                matrix.postScale(p, p, cx, cy);
                break;
            case FLIP_V:
            case FLIP_H: {
                Camera camera = new Camera();
                if (animation == DecorAnimation.FLIP_V) camera.rotateX(90 * (1 - p));
                else camera.rotateY(90 * (1 - p));
                Matrix flip = new Matrix();
                camera.getMatrix(flip);
                // The camera rotates about the origin, so the matrix is shifted to pivot on the
                // decor centre.
                flip.preTranslate(-cx, -cy);
                flip.postTranslate(cx, cy);
                matrix.postConcat(flip);
                break;
            }
            case LANDING:
                // Drops in from one canvas height above.
                matrix.postTranslate(0, -(1 - p) * c.getHeight());
                break;
            case ROTATION:
                matrix.postRotate(360 * (1 - p), cx, cy);
                break;
            case RANDOM_BAR: {
                RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(bounds);
                // Seeded by the decor's hash, so the same bars appear on each frame and stay shown
                // as p grows; at p = 1 every bar shows.
                Random random = new Random(decor.hashCode());
                Path path = new Path();
                int bars = 10;
                float bar = bounds.height() / bars;
                for (int i = 0; i < bars; i++) {
                    if (random.nextFloat() < p || p >= 1f) {
                        path.addRect(bounds.left, bounds.top + i * bar, bounds.right, bounds.top + (i + 1) * bar, Path.Direction.CW);
                    }
                }
                // Undone by the restore after drawing.
                c.clipPath(path);
                break;
            }
            default:
                break;
        }
        c.drawBitmap(bitmap, matrix, paint);
        c.restore();
    }

    // ==================== Render ====================

    /**
     * Renders every frame to an MP4 at 30 fps, quality px square, under AppConfig.saveFolder,
     * with the music slice (looped to the video length, at volume) when audioEnabled. Sends the
     * percent done as msg.arg1 to handler and ends with onEncoderFinished(path). Runs on the
     * caller's (worker) thread; cancelRender stops it and deletes the partial file.
     */
    public void startRender(Handler handler, boolean needsResize, boolean endClipped, boolean audioEnabled) {
        // Cleared at start; only cancelRender calls made during the loop stop this render.
        cancelled = false;
        setClipFlags(needsResize, endClipped);
        // Rebuilt so the render uses the current transition settings.
        prepareTimeline();
        // Forced even, so 721 becomes 720; H.264 chroma subsampling works on 2×2 blocks.
        int size = quality & ~1;
        File dir = new File(AppConfig.saveFolder);
        dir.mkdirs();
        // Named by the current time in milliseconds.
        File output = new File(dir, "VideoMaker_" + System.currentTimeMillis() + ".mp4");
        String music = getAudioPath();
        // Sound only when asked for and the music file exists; otherwise the encoder writes
        // straight to the output.
        boolean withAudio = audioEnabled && new File(music).exists();
        // With sound the video goes to a cache file first, and the muxed result to output.
        File videoOnly = withAudio ? new File(appContext.getCacheDir(), "render_video.mp4") : output;
        File slice = new File(appContext.getCacheDir(), "render_music.mp3");
        // Set before encoding so cancelRender can delete it; with sound the file only appears at
        // the mux step.
        renderFile = output;
        // A separate cache so render-size layers do not evict the preview's.
        LayerCache cache = new LayerCache();
        try {
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(videoOnly, FPS);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Buffers reused for every frame: the ARGB read-back and the picture's RGB plane.
            int[] argb = new int[size * size];
            Picture picture = Picture.create(size, size, ColorSpace.RGB);
            byte[] rgb = picture.getPlaneData(0);
            View view = previewView.get();
            float decorScale = view != null && view.getWidth() > 0 ? size / (float) view.getWidth() : 1f;
            int total = getTotalFrames();
            int sent = -1;
            for (int f = 0; f < total; f++) {
                if (cancelled) break;
                drawFrame(canvas, cache, f, size, true, decorScale);
                bitmap.getPixels(argb, 0, size, 0, 0, size, size);
                for (int i = 0, j = 0; i < argb.length; i++) {
                    int px = argb[i];
                    // jcodec's native samples are signed and centred on zero, so 0..255 is shifted
                    // by -128: white 255 becomes 127 and black 0 becomes -128.
                    rgb[j++] = (byte) (((px >> 16) & 0xff) - 128);
                    rgb[j++] = (byte) (((px >> 8) & 0xff) - 128);
                    rgb[j++] = (byte) ((px & 0xff) - 128);
                }
                encoder.encodeNativeFrame(picture);
                // Scaled to 99 so 100 is sent only after muxing; after 180 of 360 frames, 180 × 99
                // / 360 gives 49.
                int percent = (f + 1) * 99 / total;
                // Only changes are posted, at most one message per percent.
                if (percent != sent) {
                    sent = percent;
                    sendProgress(handler, percent);
                }
            }
            // Finished even after a cancel so the encoder closes its file.
            encoder.finish();
            if (!cancelled && withAudio) {
                // If the music holds no MP3 frames, the video is copied without sound.
                if (MusicSlicer.slice(music, rangeStart, rangeEnd, total / (float) FPS, volume, slice)) {
                    MusicSlicer.mux(videoOnly, slice, output);
                } else {
                    copy(videoOnly, output);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure is treated as a cancel: the output is deleted and no finish callback
            // is sent.
            cancelled = true;
        } finally {
            cache.clear();
            // The temporary files exist only on the sound path; without sound videoOnly is the
            // output itself and must survive.
            if (withAudio) {
                videoOnly.delete();
                slice.delete();
            }
        }
        if (cancelled) {
            // The output is removed, and the caller gets neither the 100 message nor the callback.
            output.delete();
            return;
        }
        // Cleared so a late cancelRender cannot delete the finished file.
        renderFile = null;
        sendProgress(handler, 100);
        // Called on the render thread.
        if (listener != null) listener.onEncoderFinished(output.getAbsolutePath());
    }

    /**
     * The render used for a remake; the same output as startRender.
     */
    public void startRenderAlt(Handler handler, boolean needsResize, boolean endClipped, boolean audioEnabled) {
        startRender(handler, needsResize, endClipped, audioEnabled);
    }

    /**
     * Stops a running render, whose partial file is deleted.
     */
    public void cancelRender() {
        // The render loop sees the flag at its next frame.
        cancelled = true;
        // Read once into a local, since the render thread may clear the field.
        File file = renderFile;
        // startRender deletes the output again after its loop ends.
        if (file != null) file.delete();
    }

    private static void sendProgress(Handler handler, int percent) {
        // A null handler means no progress reporting.
        if (handler == null) return;
        // Only arg1 carries data, the percent.
        Message msg = handler.obtainMessage();
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }

    private static byte[] readFile(String path) {
        File file = new File(path);
        // Sized from the file length; a missing file gives length 0, the open fails and null is
        // returned.
        byte[] data = new byte[(int) file.length()];
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(file))) {
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new java.io.FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            // Plain byte copy, used when no sound could be added.
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
