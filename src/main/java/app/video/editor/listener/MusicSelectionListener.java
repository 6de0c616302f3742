package app.video.editor.listener;

/**
 * A track chosen on the music screen, with its range in seconds.
 */
public interface MusicSelectionListener {
    void onMusicSelected(String fileName, int duration, String path, int start, int end);
}
