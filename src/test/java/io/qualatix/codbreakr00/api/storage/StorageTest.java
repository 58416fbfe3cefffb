/*
 * Checks Storage, a typed store whose entries are kept both in a cache and in a flat YAML file. It
 * does so through a subclass whose entries are name=score strings, split into a VARCHAR and an INT
 * column. The first test covers adding, duplicates, removing by entry and by EqualCheck, and
 * reading back through new instances. The second checks that each async call updates the cache and
 * the file, and that the callbacks run in the order the calls were made.
 */
package io.qualatix.codbreakr00.api.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class StorageTest extends Host {

    /** A depending plug-in's storage of "name=score" entries. */
    class Scores extends Storage<String> {
        /**
         * Each new Scores reads the same scores.yml, so a fresh instance shows what is on disk.
         */
        Scores() {
            super(new FlatFile("scores.yml", cbc));
        }

        protected DataColumn[] columns() {
            return new DataColumn[]{new DataColumn(DataType.VARCHAR, "name", 16), new DataColumn(DataType.INT, "score")};
        }

        /**
         * serialize and deserialize must agree on the column order: name first, then score.
         */
        protected String[] serialize(String entry) {
            return entry.split("=");
        }

        protected String deserialize(String[] values) {
            return values[0] + "=" + values[1];
        }
    }

    @Test
    void rowsPersistAndAreRemovedByEntryAndCheck() throws Exception {
        Scores scores = new Scores();
        scores.add("ann=3");
        scores.add("bob=5");
        scores.add("ann=3");
        scores.add("cid=5");
        // Duplicate entries are kept, in insertion order.
        assertEquals(List.of("ann=3", "bob=5", "ann=3", "cid=5"), scores.getEntries(false));
        // Rows are stored under index keys, so the fourth row sits under '3' with its name and
        // score.
        assertTrue(Files.readString(new File(cbc.getSystemDirectory(), "scores.yml").toPath()).contains("'3':\n- cid\n- '5'"));
        assertEquals(List.of("ann=3", "bob=5", "ann=3", "cid=5"), new Scores().getEntries(true));

        // Removing an entry removes every equal row, here both ann=3 rows.
        scores.remove("ann=3");
        assertEquals(List.of("bob=5", "cid=5"), scores.getEntries(false));
        scores.add("dan=1");
        assertEquals(List.of("bob=5", "cid=5", "dan=1"), new Scores().getEntries(false));
        assertTrue(Files.readString(new File(cbc.getSystemDirectory(), "scores.yml").toPath()).contains("'0':\n- dan"));
        // An EqualCheck on the score column removes every row whose score is 5, here bob and cid.
        scores.remove(new EqualCheck("score", "5"));
        assertEquals(List.of("dan=1"), new Scores().getEntries(false));
        scores.removeAll();
        assertEquals(List.of(), new Scores().getEntries(false));
    }

    @Test
    void asyncChangesKeepTheCacheAndTheFileInStep() {
        Scores scores = new Scores();
        List<String> done = new ArrayList<>();
        scores.addAsync("ann=3", () -> done.add("add"));
        // The cache already shows the async add when the call returns.
        assertEquals(List.of("ann=3"), scores.getEntries(true));
        // A null callback is accepted.
        scores.addAsync("bob=5", null);
        // The row that matches the check is replaced, and the new entry ends up after bob.
        scores.replaceAsync(new EqualCheck[]{new EqualCheck("name", "ann")}, "ann=9", () -> done.add("replace"));
        assertEquals(List.of("bob=5", "ann=9"), scores.getEntries(true));
        assertEquals(List.of("bob=5", "ann=9"), new Scores().getEntries(false));
        scores.removeAsync("bob=5", () -> done.add("remove"));
        assertEquals(List.of("ann=9"), scores.getEntries(true));
        scores.removeAllAsync(() -> done.add("all"));
        assertEquals(List.of(), scores.getEntries(true));
        assertEquals(List.of(), new Scores().getEntries(false));
        assertEquals(List.of("add", "replace", "remove", "all"), done);
    }
}
