package app.video.editor.data;

import com.LorriLor.VideoSlideshow.model.Video;

import java.util.List;

/**
 * A device folder and the videos in it (never empty).
 */
public class FolderItem {

    private String name;
    private List<Video> videos;

    public FolderItem(String name, List<Video> videos) {
        this.name = name;
        this.videos = videos;
    }

    public String getName() {
        return name;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
