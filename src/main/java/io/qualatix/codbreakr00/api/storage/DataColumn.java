package io.qualatix.codbreakr00.api.storage;

public class DataColumn {

    private DataType dataType;
    private String name;
    private int maxLength;

    /**
     * @param dataType  Data Type to apply to this column
     * @param name      name of the column
     * @param maxLength A Maximum length of the data to save
     */
    public DataColumn(DataType dataType, String name, int maxLength) {
        // The maxLength value is kept as given and is not checked here.
        this.dataType = dataType;
        this.name = name;
        this.maxLength = maxLength;
    }

    /**
     * @param dataType Data Type to apply to this column
     * @param name     name of the column
     */
    public DataColumn(DataType dataType, String name) {
        this.dataType = dataType;
        this.name = name;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getName() {
        return name;
    }
}
