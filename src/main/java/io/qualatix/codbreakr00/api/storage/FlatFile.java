/*
 * Keeps rows in a YAML file in the system directory, each row a string list under its own numeric
 * key. initializeStorage must run first, because it opens the file and loads cfg, which every
 * other method reads or writes. Writes run at once on the calling thread whatever the async flag
 * is, and each change is saved to disk. Removal finds the matching rows through getData, then
 * deletes every key whose stored list equals one of them.
 */
package io.qualatix.codbreakr00.api.storage;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FlatFile implements StorageInterpreter {

    private String fileName;
    private CodeBreakerClass cbc;
    private File file;
    private FileConfiguration cfg;

    public FlatFile(String fileName, CodeBreakerClass codeBreakerClass) {
        this.fileName = fileName;
        cbc = codeBreakerClass;

    }

    @Override
    public void initializeStorage(DataColumn[] columns) {
        file = new File(cbc.getSystemDirectory() + "/" + fileName);
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    @Override
    public String[][] getAll(DataColumn[] columns) {
        ArrayList<String[]> array = new ArrayList<>();
        for (String key : cfg.getKeys(false)) {
            List<String> list = cfg.getStringList(key);
            array.add(list.toArray(new String[list.size()]));
        }

        return array.toArray(new String[array.size()][]);
    }

    @Override
    public void add(String[] values, DataColumn[] columns, boolean async, Runnable callback) {
        // The row goes under the lowest free numeric key, and the callback runs before the file is
        // written.
        cfg.set(getUniqueId(), new ArrayList<>(Arrays.asList(values)));

        if (callback != null) {
            callback.run();
        }

        save();
    }

    @Override
    public void remove(EqualCheck[] checks, DataColumn[] columns, boolean async, Runnable callback) {

        for (String[] row : getData(checks, columns)) {
            // Keys are copied because cfg.set(key, null) deletes keys during the scan; identical
            // rows stored under different keys are all removed.
            for (String key : new ArrayList<>(cfg.getKeys(false))) {
                List<String> stored = cfg.getStringList(key);
                String[] storedValues = stored.toArray(new String[stored.size()]);

                if (Arrays.equals(storedValues, row)) {
                    cfg.set(key, null);
                    save();
                }
            }
        }

        if (callback != null) {
            callback.run();
        }
    }

    private String getUniqueId() {
        // Counts up from 0 to the lowest unused key, so with keys "0" and "2" present the result
        // is "1".
        int id = 0;

        while (cfg.contains(id + "")) id++;

        return id + "";
    }

    private void save() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<String[]> getData(EqualCheck[] checks, DataColumn[] columns) {
        ArrayList<String[]> result = new ArrayList<>();

        for (String[] row : getAll(columns)) {

            boolean matched = true;

            int index = 0;
            // Column order fixes each value's position in a row. A check is compared with the
            // value at its column's index, checks that name no column are ignored, and an empty
            // check array matches every row.
            for (DataColumn column : columns) {
                for (EqualCheck check : checks) {
                    if (column.getName().equals(check.getKey())) {
                        if (!row[index].equals(check.getValue())) matched = false;
                    }
                }
                index++;
            }

            if (matched) result.add(row);

        }

        return result;
    }

}
