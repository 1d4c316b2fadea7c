// Stand-in for Realm's RealmQuery (io.realm; the served Realm needs its Android-only native
// library): conditions on the objects' fields, read by reflection. As in Realm, each condition and
// sort is added to this query and returns it; findAll/findFirst/count run it on what the Realm sees
// at that moment.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return where(fieldName, v -> v != null && ((String) v).contains(value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName) {
        Realm.field(clazz, fieldName);
        order = Comparator.comparing(o -> (Comparable) Realm.value(o, fieldName), Comparator.nullsFirst(Comparator.naturalOrder()));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (Object object : realm.table(clazz)) {
            boolean matches = true;
            for (Predicate<Object> condition : conditions) matches &= condition.test(object);
            // The stored object itself is added, so setting its fields changes the store even
            // outside a transaction, whereas Realm throws IllegalStateException when a managed
            // object is modified outside a write transaction.
            if (matches) found.add(clazz.cast(object));
        }
        if (order != null) found.sort(order);
        // A fixed snapshot taken when the query runs, unlike Realm's live RealmResults, which
        // follow later commits.
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Realm.field(clazz, fieldName);
        conditions.add(o -> test.test(Realm.value(o, fieldName)));
        return this;
    }

    private static boolean sameNumber(Object fieldValue, Integer value) {
        if (fieldValue == null || value == null) return fieldValue == value;
        return fieldValue instanceof Number && ((Number) fieldValue).longValue() == value.longValue();
    }
}
