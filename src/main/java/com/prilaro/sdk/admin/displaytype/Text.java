/*
 * Display type for a single-line text field, holding a column count (default 30) and a maximum
 * length (default 4000). Both values travel through the parameter map as decimal strings under
 * columns and maxLength. Each setter notifies propertyChanged with the old and new value before
 * storing.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class Text extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2005, 2009.";
    private static final long serialVersionUID = -3215801504476143189L;

    public final static String COLUMNS = "columns";
    public final static String MAX_LENGTH = "maxLength";

    public final static int DEFAULT_COLUMNS = 30;
    public final static int DEFAULT_MAX_LENGTH = 4000;

    protected Integer columns = new Integer(DEFAULT_COLUMNS);
    protected Integer maxLength = new Integer(DEFAULT_MAX_LENGTH);

    public Text() {
    }

    Text(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        setParams(params);
    }

    public int getColumns() {
        return columns.intValue();
    }

    public void setColumns(int columns) {
        // The old value is reported before the field changes, so listeners see the pair 30 and the
        // new count on a fresh object.
        propertyChanged(COLUMNS, this.columns, new Integer(columns));
        this.columns = new Integer(columns);
    }

    public int getMaxLength() {
        return maxLength.intValue();
    }

    public void setMaxLength(int maxLength) {
        propertyChanged(MAX_LENGTH, this.maxLength, new Integer(maxLength));
        this.maxLength = new Integer(maxLength);
    }

    protected void setParams(Map params) {
        super.setParams(params);
        String val = (String) params.get(COLUMNS);
        // Keys absent from params leave the field unchanged; for example, {maxLength=255} on a new
        // object gives columns 30 and maxLength 255.
        if (val != null) {
            columns = new Integer(val);
        }
        val = (String) params.get(MAX_LENGTH);
        if (val != null) {
            maxLength = new Integer(val);
        }
    }

    Map getParams() {
        // Both keys are always written, so the map carries the defaults even when params never set
        // them.
        Map m = super.getParams();
        m.put(COLUMNS, columns.toString());
        m.put(MAX_LENGTH, maxLength.toString());
        return m;
    }

}
