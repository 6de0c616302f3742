package core.util;

import java.io.File;

public class FileUtils {

    /** Deletes a file, or a folder with everything in it. Returns whether it is gone. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
