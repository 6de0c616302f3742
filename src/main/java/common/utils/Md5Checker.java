/*
 * Hashes a file in 8 KB chunks and compares the lowercase hex result with an expected digest.
 */
package common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Checker {

    /** True when the file's MD5 equals the expected hex digest (case ignored). */
    public static boolean check(String md5Hex, File file) {
        // A missing digest, a missing file or a folder gives false before any read.
        if (md5Hex == null || file == null || !file.isFile()) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) digest.update(buffer, 0, read);
            StringBuilder hex = new StringBuilder();
            // %02x writes two digits per byte, so 0x0a becomes 0a and the whole string has 32
            // characters.
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(md5Hex.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read errors report a mismatch rather than throwing.
            return false;
        }
    }
}
