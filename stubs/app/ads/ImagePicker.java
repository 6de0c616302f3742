// Stand-in for the ad SDK's category hook: records the category in the log, nothing more.
package app.ads;

import android.app.Activity;
import android.util.Log;

public class ImagePicker {
    public static void pick(Activity activity, PickerCategory category) {
        Log.i("ImagePicker", "category: " + category);
    }
}
