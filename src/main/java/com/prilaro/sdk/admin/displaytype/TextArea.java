/*
 * Display type for a multi-line text area, holding a column count (default 60) and a row count
 * (default 5). Both values are exchanged with the parameter map as decimal strings under columns
 * and rows. Each setter passes the old and new value to propertyChanged before storing.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class TextArea extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2005, 2009.";
    private static final long serialVersionUID = -8809885672143647963L;

    public final static String COLUMNS = "columns";
    public final static String ROWS = "rows";

    public final static int DEFAULT_COLUMNS = 60;
    public final static int DEFAULT_ROWS = 5;
    public final static int DEFAULT_ROWS_LARGE = 25;

    protected Integer columns = new Integer(DEFAULT_COLUMNS);
    protected Integer rows = new Integer(DEFAULT_ROWS);

    public TextArea() {
    }

    TextArea(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        setParams(params);
    }

    public int getColumns() {
        return columns.intValue();
    }

    public void setColumns(int columns) {
        propertyChanged(COLUMNS, this.columns, new Integer(columns));
        this.columns = new Integer(columns);
    }

    public int getRows() {
        return rows.intValue();
    }

    public void setRows(int rows) {
        // The notification must precede the assignment so that this.rows still holds the previous
        // value when it is reported.
        propertyChanged(ROWS, this.rows, new Integer(rows));
        this.rows = new Integer(rows);
    }

    protected void setParams(Map params) {
        super.setParams(params);
        String val = (String) params.get(COLUMNS);
        // An absent key keeps the current value; for example, {rows=10} on a new object gives 60
        // columns and 10 rows. A non-numeric string throws NumberFormatException.
        if (val != null) {
            columns = new Integer(val);
        }
        val = (String) params.get(ROWS);
        if (val != null) {
            rows = new Integer(val);
        }
    }

    Map getParams() {
        // Writes both settings into the superclass map, overwriting any existing columns and rows
        // entries.
        Map m = super.getParams();
        m.put(COLUMNS, columns.toString());
        m.put(ROWS, rows.toString());
        return m;
    }
}
