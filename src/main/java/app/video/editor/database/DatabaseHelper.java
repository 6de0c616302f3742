package app.video.editor.database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import data.local.RealmDatabase;

/**
 * The app's stored objects (online themes and the like) over the Realm store. Lists returned are
 * detached copies.
 */
public class DatabaseHelper {
    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public <T> List<T> getAll(Class<T> type) {
        return copy(RealmDatabase.getInstance().where(type).findAll());
    }

    /** All stored objects of a type sorted by a field: order 1 is ascending, any other descending. */
    public <T> List<T> query(Class<T> type, String field, int order) {
        return copy(RealmDatabase.getInstance().where(type).sort(field, order == 1).findAll());
    }

    /** Adds the object, or replaces the stored one with the same id. */
    public void insertOrUpdate(Object object) {
        RealmDatabase realm = RealmDatabase.getInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(object);
        realm.commitTransaction();
    }

    public void insertOrUpdate(Collection<?> objects) {
        RealmDatabase realm = RealmDatabase.getInstance();
        realm.beginTransaction();
        for (Object object : objects) {
            realm.insertOrUpdate(object);
        }
        realm.commitTransaction();
    }

    private static <T> List<T> copy(List<T> rows) {
        List<T> copies = new ArrayList<>();
        for (T row : rows) {
            copies.add(RealmDatabase.getInstance().copyFromRealm(row));
        }
        return copies;
    }
}
