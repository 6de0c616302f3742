/*
 * Wraps one private SharedPreferences file, opened by init, behind put and get overloads picked by
 * the value's type, plus typed aliases that forward to them. Each put saves with apply, so reads
 * in the process see the value at once while the disk write happens later. Each get reads the
 * whole map and checks the stored object's class, so a key of another type gives the default
 * instead of throwing.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. {@link #init(Context)} is called by the Application. Numbers are read back as
 * the type asked for, whatever number type they were written as.
 */
public class Preferences {

    public static final String NAME = "video_slideshow_prefs";
    /**
     * Null until init runs, so any call before then throws a NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean get(String key, boolean def) {
        Object value = prefs.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public static int get(String key, int def) {
        Object value = prefs.getAll().get(key);
        // For example, a value put as long 5 reads back as 5. A long beyond the int range is
        // narrowed by intValue and loses its high bits, and a stored string gives def.
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public static long get(String key, long def) {
        Object value = prefs.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public static String get(String key, String def) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : def;
    }

    // The typed names some screens use for the same store.

    public static String getString(String key, String def) {
        return get(key, def);
    }

    public static int getInt(String key, int def) {
        return get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }
}
