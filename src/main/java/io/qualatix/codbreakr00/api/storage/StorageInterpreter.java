/*
 * Contract a Storage uses to initialize, read all rows, add a row and remove matching rows, each
 * row holding strings in column order.
 */
package io.qualatix.codbreakr00.api.storage;

public interface StorageInterpreter {

    void initializeStorage(DataColumn[] columns);
    String[][] getAll(DataColumn[] columns);
    void add(String[] values, DataColumn[] columns, boolean async, Runnable success);
    void remove(EqualCheck[] checks, DataColumn[] columns, boolean async, Runnable success);

}
