/*
 * Turns objects of one type into column-ordered string rows through the subclass's columns,
 * serialize and deserialize, and hands those rows to the StorageInterpreter given at construction.
 * A list of deserialized entries is kept as a cache. Synchronous add and remove clear it, while
 * the async variants load it if it is absent and then edit it in place to mirror the change. The
 * interpreter is initialized from the constructor, so columns() must already work while the
 * subclass is still being built.
 */
package io.qualatix.codbreakr00.api.storage;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Storage<OBJ> {

    private StorageInterpreter interpreter;
    private ArrayList<OBJ> cache;

    public Storage(StorageInterpreter interpreter) {
        this.interpreter = interpreter;
        cache = null;
        this.interpreter.initializeStorage(columns());
    }

    protected abstract DataColumn[] columns();

    protected abstract String[] serialize(OBJ object);

    protected abstract OBJ deserialize(String[] objects);

    protected ArrayList<OBJ> getEntries(boolean async) {
        // A cached list is returned only when async is true; a false argument always rereads every
        // row and replaces the cache with the new list.
        if (cache != null && async) return cache;

        String[][] rows = interpreter.getAll(columns());
        ArrayList<OBJ> entries = new ArrayList<>();
        for (String[] row : rows) entries.add(deserialize(row));

        cache = entries;
        return cache;
    }

    protected void add(OBJ entry) {
        interpreter.add(serialize(entry), columns(), true, null);
        cache = null;
    }

    /**
     * The cache is loaded first when there is none, then the entry is added to it.
     */
    protected void addAsync(OBJ entry, Runnable runnable) {
        if (cache == null) {
            getEntries(false);
        }
        cache.add(entry);

        interpreter.add(serialize(entry), columns(), false, runnable);
    }

    protected void remove(EqualCheck... equalChecks) {
        interpreter.remove(equalChecks, columns(), true, null);
        cache = null;
    }

    protected void replaceAsync(EqualCheck[] equalChecks, OBJ entry, Runnable runnable) {

        // The new row is written only in the remove callback, so it is added after the old
        // matching rows are gone, and runnable runs after that add.
        interpreter.remove(equalChecks, columns(), false, new Runnable() {
            @Override
            public void run() {
                interpreter.add(serialize(entry), columns(), false, runnable);
            }
        });

        if (cache == null) getEntries(false);

        removeLocal(equalChecks);

        cache.add(entry);
    }

    protected void removeAsync(EqualCheck[] equalChecks, Runnable runnable) {

        interpreter.remove(equalChecks, columns(), false, runnable);

        if (cache == null) getEntries(false);
        removeLocal(equalChecks);
    }

    private void removeLocal(EqualCheck[] equalChecks) {
        // A copy is walked because matching entries are removed from cache itself. Each entry is
        // turned back into a map from column name to value and dropped only when every check
        // matches. Each check key must name a column, because a missing key gives a null map
        // value.
        for (OBJ cached : new ArrayList<>(cache)) {
            HashMap<String, String> rowMap = new HashMap<>();

            int index = 0;
            for (String value : serialize(cached)) {
                rowMap.put(columns()[index].getName(), value);
                index++;
            }

            boolean matches = true;

            for (EqualCheck check : equalChecks)
                if (!rowMap.get(check.getKey()).equals(check.getValue())) matches = false;
            if (matches) cache.remove(cached);
        }
    }

    protected void remove(OBJ entry) {
        String[] values = serialize(entry);
        ArrayList<EqualCheck> checks = new ArrayList<>();

        int index = 0;
        // There is one check per column, so only stored rows equal in every serialized value are
        // removed.
        for (DataColumn column : columns()) {
            checks.add(new EqualCheck(
                    column.getName(),
                    values[index]
            ));
            index++;
        }

        remove(checks.toArray(new EqualCheck[checks.size()]));
    }

    protected void removeAsync(OBJ entry, Runnable runnable) {
        String[] values = serialize(entry);
        ArrayList<EqualCheck> checks = new ArrayList<>();

        int index = 0;
        for (DataColumn column : columns()) {
            checks.add(new EqualCheck(
                    column.getName(),
                    values[index]
            ));
            index++;
        }

        removeAsync(checks.toArray(new EqualCheck[checks.size()]), runnable);
    }

    protected void removeAll() {
        // remove sets cache to null rather than changing the list, so the list being iterated
        // stays whole.
        for (OBJ entry : getEntries(false)) remove(entry);
    }

    protected void removeAllAsync(Runnable runnable) {
        // runnable runs once per entry, not once overall. A copy is iterated, because removeAsync
        // removes from the cached list itself.
        for (OBJ entry : new ArrayList<>(getEntries(false))) removeAsync(entry, runnable);
    }

}
