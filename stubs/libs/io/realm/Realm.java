// Stand-in for Realm (io.realm; the served realm-android-library cannot load its Android-only
// native library on a JVM): an in-memory store per configuration path, kept for the life of the
// process. Writes need a transaction (beginTransaction/commitTransaction/cancelTransaction or
// executeTransaction); a transaction works on its own copy of the tables, which commit publishes
// and cancel drops; one writer at a time per store. Objects are copied into the store, and queries
// (see RealmQuery) return the stored objects.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one configuration, by class and primary key (or a key of their own). */
    private static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        volatile Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private Map<Class<?>, LinkedHashMap<Object, Object>> writing;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /** Each call points new configurations at this context's files directory. */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (filesDir == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm(STORES.computeIfAbsent(defaultConfiguration.getPath(), path -> new Store()));
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return STORES.remove(configuration.getPath()) != null;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (writing != null) throw new IllegalStateException("The Realm is already in a write transaction");
        store.writeLock.lock();
        writing = new HashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> table : store.tables.entrySet()) {
            writing.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
        }
    }

    public void commitTransaction() {
        checkWriting();
        store.tables = writing;
        writing = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkWriting();
        writing = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return writing != null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    /** Stores a copy; an object whose primary key is already stored is refused. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWriting();
        E copy = copy(object);
        Object key = primaryKey(copy);
        LinkedHashMap<Object, Object> table = writing.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
        if (table.containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + key + " (" + object.getClass().getSimpleName() + ")");
        }
        table.put(key, copy);
        return copy;
    }

    /** Stores a copy, replacing the stored object with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWriting();
        if (primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        E copy = copy(object);
        writing.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(primaryKey(copy), copy);
        return copy;
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmObject object) {
        if (primaryKeyField(object.getClass()) == null) copyToRealm(object);
        else copyToRealmOrUpdate(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWriting();
        writing.remove(clazz);
    }

    public void deleteAll() {
        checkWriting();
        writing.clear();
    }

    /** Closing inside a transaction cancels it. */
    @Override
    public void close() {
        if (writing != null) cancelTransaction();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** What this Realm sees of a class: its own transaction's copy, or the last commit. */
    Collection<Object> table(Class<?> clazz) {
        checkOpen();
        Map<Object, Object> table = (writing != null ? writing : store.tables).get(clazz);
        return table == null ? Collections.emptyList() : new ArrayList<>(table.values());
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private void checkWriting() {
        checkOpen();
        if (writing == null) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    // --- the objects' fields, by reflection ---

    private static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || fields.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    fields.put(f.getName(), f);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        Field field = fields(clazz).get(name);
        if (field == null) throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        return field;
    }

    static Object value(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field f : fields(clazz).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    /** The primary key's value, or a key of the object's own when its class has none. */
    private static Object primaryKey(Object object) {
        Field pk = primaryKeyField(object.getClass());
        if (pk == null) return new Object();
        return value(object, pk.getName());
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field f : fields(object.getClass()).values()) f.set(copy, f.get(object));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass() + " into Realm", e);
        }
    }
}
