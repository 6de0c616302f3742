/*
 * Tests DatabaseHelper's insert, update, read and sorted query of ThemeOnline records stored in
 * Realm. Before each test, RealmDatabase is closed and initialised again with the test
 * application. One test closes the database between writing and reading, and expects the reads to
 * work on the closed database.
 */
package app.video.editor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import data.local.RealmDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Before
    public void open() {
        // Closing first keeps an instance from a previous test from being reused by this one.
        RealmDatabase.close();
        RealmDatabase.init(RuntimeEnvironment.getApplication());
    }

    private static ThemeOnline theme(int id, String name) {
        ThemeOnline theme = new ThemeOnline();
        theme.setId(id);
        theme.setName(name);
        return theme;
    }

    @Test
    public void savedThemeIsReadBackAfterReopen() {
        ThemeOnline theme = theme(7, "Love");
        DatabaseHelper.getInstance().insertOrUpdate(theme);
        theme.setName("Love v2");
        theme.setDownloaded(true);
        // The second save reuses id 7, so it must replace the stored record rather than add one,
        // as the size check of 1 shows.
        DatabaseHelper.getInstance().insertOrUpdate(theme);

        // The reads below run after this close, so they prove that the data was stored and that
        // reads still work on a closed database.
        RealmDatabase.close();

        List<ThemeOnline> all = DatabaseHelper.getInstance().getAll(ThemeOnline.class);
        assertEquals(1, all.size());
        assertEquals("Love v2", all.get(0).getName());
        assertTrue(all.get(0).isDownloaded());
        // The query VideoMakerActivity makes by id.
        ThemeOnline found = RealmDatabase.getInstance().where(ThemeOnline.class).equalTo("id", 7).findFirst();
        assertEquals("Love v2", found.getName());
    }

    @Test
    public void queryReturnsStoredThemesSortedByField() {
        DatabaseHelper.getInstance().insertOrUpdate(Arrays.asList(theme(3, "c"), theme(1, "a"), theme(2, "b")));
        // Sorting by "id" with 1 must give ascending order, so ids 3, 1, 2 come back as a, b, c.
        List<ThemeOnline> sorted = DatabaseHelper.getInstance().query(ThemeOnline.class, "id", 1);
        assertEquals("a", sorted.get(0).getName());
        assertEquals("c", sorted.get(2).getName());
    }
}
