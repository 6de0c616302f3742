package media.remote.json.ads;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privoza.networklibs.core.model.Advertisement;

/**
 * Reads the ad set-up JSON of Remote Config ("VIDEO_MAKER_NAVIGATE_APP").
 */
public class AdParser {
    /** Null when the JSON is not an Advertisement. */
    public static Advertisement parse(String json) {
        try {
            return new Gson().fromJson(json, Advertisement.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
