package app.video.editor.data;

import com.LorriLor.VideoSlideshow.model.LocalImage;

import java.util.List;

/**
 * A device folder of photos: its name, its path, the photo shown as its cover and its photos.
 */
public class ImageFolderItem {

    private String name;
    private String path;
    private String coverPath;
    private List<LocalImage> photos;

    public ImageFolderItem(String name, String path, String coverPath, List<LocalImage> photos) {
        this.name = name;
        this.path = path;
        this.coverPath = coverPath;
        this.photos = photos;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<LocalImage> getPhotos() {
        return photos;
    }
}
