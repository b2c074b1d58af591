/*
 * Holds one mapping from an attribute name to a database column and that column's type. The values
 * are set only in the constructor, with no setters, and toString labels all three.
 */
package com.prilaro.aurora.service.persistence;

public class ColumnMap {
    protected String name = null;
    protected String column = null;
    protected String columnType = null;

    public ColumnMap(String newName, String newColumn, String newColumnType) {
        this.name = newName;
        this.column = newColumn;
        this.columnType = newColumnType;

    }

    public String getName() {
        return this.name;
    }

    public String getColumn() {
        return this.column;
    }

    public String getColumnType() {
        return this.columnType;
    }

    public String toString() {
        return "Name : " + this.name + " Column name : " + this.column + " Column Type : " + this.columnType;
    }
}
