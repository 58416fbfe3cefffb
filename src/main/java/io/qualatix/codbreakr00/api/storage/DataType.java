/*
 * Names the kinds of value a DataColumn can be declared with.
 */
package io.qualatix.codbreakr00.api.storage;

public enum DataType {

    INT, VARCHAR, TEXT, TINYINT, BIGINT, BLOB

}
