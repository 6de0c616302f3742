// Stand-in for Realm (its native library does not load on the JVM): a small object store kept in
// memory and written as one JSON file per class under files/realm/ at each commit, so stored
// objects survive restarts. An object's primary key is its "id" field when it has one.
package data.local;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.RealmQuery;

public class RealmDatabase {
    private static File directory;
    private static RealmDatabase instance;

    private final Gson gson = new Gson();
    private final Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
    private final Set<Class<?>> changed = new HashSet<>();
    private boolean inTransaction;

    /** Called at start-up (like Realm.init): the store lives in the app's files dir. */
    public static synchronized void init(Context context) {
        directory = new File(context.getApplicationContext().getFilesDir(), "realm");
        instance = null;
    }

    public static synchronized RealmDatabase getInstance() {
        if (directory == null) {
            throw new IllegalStateException("Call RealmDatabase.init(context) first");
        }
        if (instance == null) {
            instance = new RealmDatabase();
        }
        return instance;
    }

    /** Drops what is held in memory; the next getInstance() reads the files again. */
    public static synchronized void close() {
        instance = null;
    }

    public synchronized void beginTransaction() {
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        for (Class<?> type : changed) {
            write(type);
        }
        changed.clear();
        inTransaction = false;
    }

    public synchronized <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** Adds the object, or replaces the stored one with the same id. Objects read inside a
     * transaction are written back at commit as well. */
    public synchronized void insertOrUpdate(Object object) {
        if (!inTransaction) {
            throw new IllegalStateException("insertOrUpdate outside a transaction");
        }
        LinkedHashMap<Object, Object> table = table(object.getClass());
        Object key = primaryKey(object);
        table.put(key != null ? key : new Object(), object);
    }

    /** A detached copy of a stored object. */
    @SuppressWarnings("unchecked")
    public <E> E copyFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return (E) gson.fromJson(gson.toJson(object), object.getClass());
    }

    /** The stored objects of a type, in insertion order (used by RealmQuery). */
    public synchronized List<Object> rows(Class<?> type) {
        return new ArrayList<>(table(type).values());
    }

    private LinkedHashMap<Object, Object> table(Class<?> type) {
        LinkedHashMap<Object, Object> table = tables.get(type);
        if (table == null) {
            table = new LinkedHashMap<>();
            for (Object row : read(type)) {
                Object key = primaryKey(row);
                table.put(key != null ? key : new Object(), row);
            }
            tables.put(type, table);
        }
        if (inTransaction) {
            changed.add(type);
        }
        return table;
    }

    private File file(Class<?> type) {
        return new File(directory, type.getName() + ".json");
    }

    private List<Object> read(Class<?> type) {
        File file = file(type);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (Reader in = new FileReader(file)) {
            List<Object> rows = gson.fromJson(in, TypeToken.getParameterized(List.class, type).getType());
            return rows != null ? rows : new ArrayList<>();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(Class<?> type) {
        directory.mkdirs();
        try (Writer out = new FileWriter(file(type))) {
            gson.toJson(new ArrayList<>(tables.get(type).values()), out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a field (declared in the class or a superclass), or null when it has none. */
    public static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static Object primaryKey(Object object) {
        Object id = fieldValue(object, "id");
        return id != null ? String.valueOf(id) : null;
    }
}
