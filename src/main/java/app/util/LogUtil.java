package app.util;

import common.util.Logger;

/**
 * Short logging calls of the media and editor code.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.error(tag, message);
    }
}
