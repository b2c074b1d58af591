/*
 * Display type for a rich text editor's size: columns and rows, each paired with a unit code. The
 * four values are held as Integers and exchanged with the parameter map as decimal strings under
 * the keys columns, columnUnit, rows and rowUnit. setParams reads only the keys that are present,
 * while getParams writes all four. Each setter reports the old and new value through
 * propertyChanged before replacing the field.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class RichText extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2006, 2009.";
    private static final long serialVersionUID = 2586491148659567745L;

    /**
     * Unit codes for columnUnit and rowUnit; the setters do not check that a value is one of these
     * three.
     */
    public final static int UNIT_NONE = 4;
    public final static int UNIT_PIXEL = 8;
    public final static int UNIT_PERCENT = 12;

    public final static String COLUMNS = "columns";
    public final static String COLUMN_UNIT = "columnUnit";
    public final static String ROWS = "rows";
    public final static String ROW_UNIT = "rowUnit";

    public final static int DEFAULT_COLUMNS = 100;
    /**
     * The default column unit 12 equals UNIT_PERCENT and the default row unit 8 equals UNIT_PIXEL,
     * so a new object has 100 columns in percent and 250 rows in pixels.
     */
    public final static int DEFAULT_COLUMN_UNIT = 12;
    public final static int DEFAULT_ROWS = 250;
    public final static int DEFAULT_ROW_UNIT = 8;

    protected Integer columns = new Integer(DEFAULT_COLUMNS);
    protected Integer columnUnit = new Integer(DEFAULT_COLUMN_UNIT);
    protected Integer rows = new Integer(DEFAULT_ROWS);
    protected Integer rowUnit = new Integer(DEFAULT_ROW_UNIT);

    public RichText() {
    }

    RichText(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        setParams(params);
    }

    public int getColumns() {
        return columns.intValue();
    }

    public void setColumns(int columns) {
        // propertyChanged must see the previous value, so it runs before the field is overwritten;
        // swapping these lines would report the new value as the old one.
        propertyChanged(COLUMNS, this.columns, new Integer(columns));
        this.columns = new Integer(columns);
    }

    public int getColumnUnit() {
        return columnUnit.intValue();
    }

    public void setColumnUnit(int columnUnit) {
        propertyChanged(COLUMN_UNIT, this.columnUnit, new Integer(columnUnit));
        this.columnUnit = new Integer(columnUnit);
    }

    public int getRows() {
        return rows.intValue();
    }

    public void setRows(int rows) {
        propertyChanged(ROWS, this.rows, new Integer(rows));
        this.rows = new Integer(rows);
    }

    public int getRowUnit() {
        return rowUnit.intValue();
    }

    public void setRowUnit(int rowUnit) {
        propertyChanged(ROW_UNIT, this.rowUnit, new Integer(rowUnit));
        this.rowUnit = new Integer(rowUnit);
    }

    protected void setParams(Map params) {
        super.setParams(params);
        // Each key is optional: with params {rows=400} only rows becomes 400, and the other three
        // keep their defaults or earlier values. A non-numeric string throws
        // NumberFormatException.
        String val = (String) params.get(COLUMNS);
        if (val != null) {
            columns = new Integer(val);
        }
        val = (String) params.get(COLUMN_UNIT);
        if (val != null) {
            columnUnit = new Integer(val);
        }
        val = (String) params.get(ROWS);
        if (val != null) {
            rows = new Integer(val);
        }
        val = (String) params.get(ROW_UNIT);
        if (val != null) {
            rowUnit = new Integer(val);
        }
    }

    Map getParams() {
        // Adds all four settings to the superclass map, replacing entries under the same keys, so
        // passing the result back to setParams restores the same values.
        Map m = super.getParams();
        m.put(COLUMNS, columns.toString());
        m.put(COLUMN_UNIT, columnUnit.toString());
        m.put(ROWS, rows.toString());
        m.put(ROW_UNIT, rowUnit.toString());
        return m;
    }
}
