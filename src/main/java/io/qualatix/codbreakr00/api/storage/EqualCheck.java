package io.qualatix.codbreakr00.api.storage;

/**
 * Matches the rows whose column named key holds value.
 */
public class EqualCheck {

    private String key;
    private String value;

    public EqualCheck(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
