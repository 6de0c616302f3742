/*
 * Checks that Preferences.get converts a stored number to the type of the default it is given, and
 * falls back to that default for a value of another type or a missing key. Runs under Robolectric
 * with App as the application.
 */
package common.util;

import static org.junit.Assert.assertEquals;

import com.LorriLor.VideoSlideshow.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PreferencesTest {

    @Test
    public void aNumberWrittenAsLongIsReadAsInt() {
        // HomeActivity writes the remote list version as a long; CustomCategoryView reads it as an int.
        Preferences.put("RELOAD_LIST_THEME", 5L);
        // The value 5L is read back with an int default of 1, so the call must return 5 rather
        // than the default.
        assertEquals(5, Preferences.get("RELOAD_LIST_THEME", 1));
    }

    @Test
    public void aValueOfAnotherTypeGivesTheDefault() {
        Preferences.put("CACHE_LOCALE_APP", "VN");
        // A String stored under the key, asked for with an int default, gives 1; a key never
        // written also gives its default.
        assertEquals(1, Preferences.get("CACHE_LOCALE_APP", 1));
        assertEquals("US", Preferences.get("MISSING", "US"));
    }
}
