/*
 * Checks that AdParser reads the adMob flag from JSON and returns null for text that does not
 * parse.
 */
package media.remote.json.ads;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdParserTest {
    @Test
    public void parsesAdSetUpAndRejectsBadJson() {
        assertTrue(AdParser.parse("{\"adMob\":true}").isAdMob());
        assertNull(AdParser.parse("{not json"));
    }
}
