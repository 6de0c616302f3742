package app.data.file;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

import common.util.Logger;

public class FileUtil {

    /**
     * Extracts every entry of the zip into destDir (created if needed). Returns false when the zip is
     * missing or broken.
     */
    public static boolean unzip(String zipPath, String destDir) {
        try {
            new File(destDir).mkdirs();
            new ZipFile(zipPath).extractAll(destDir);
            return true;
        } catch (ZipException e) {
            Logger.error("FileUtil", "unzip " + zipPath + ": " + e.getMessage());
            return false;
        }
    }
}
