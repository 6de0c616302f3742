// Stand-in for Realm's query: filters and sorts the stored objects of one type by field values.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import data.local.RealmDatabase;

public class RealmQuery<E> {
    private final RealmDatabase realm;
    private final Class<E> type;
    private final List<String[]> conditions = new ArrayList<>();
    private String sortField;
    private boolean ascending;

    public RealmQuery(RealmDatabase realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        conditions.add(new String[]{field, String.valueOf(value)});
        return this;
    }

    public RealmQuery<E> sort(String field, boolean ascending) {
        this.sortField = field;
        this.ascending = ascending;
        return this;
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<E> findAll() {
        List<E> result = new ArrayList<>();
        for (Object row : realm.rows(type)) {
            boolean match = true;
            for (String[] c : conditions) {
                match &= c[1].equals(String.valueOf(RealmDatabase.fieldValue(row, c[0])));
            }
            if (match) {
                result.add((E) row);
            }
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(
                    row -> (Comparable) RealmDatabase.fieldValue(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            result.sort(ascending ? order : order.reversed());
        }
        return result;
    }
}
