package editor.remote.config;

/**
 * Remote Config settings shared by every fetch.
 */
public class ConfigKeys {
    /** How long fetched values stay cached, in seconds. */
    public static final long CACHE_EXPIRATION = 3600L;
}
