/*
 * Display type with one height setting, which defaults to 235. Height is exchanged with the
 * parameter map as a decimal string under the key "height": setParams parses it in and getParams
 * writes it back. setHeight reports the old and new values through propertyChanged before storing
 * the new one.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class InLineType extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2010.";
    private static final long serialVersionUID = 6318968836675177458L;

    public final static String HEIGHT = "height";

    public static final int DEFAULT_HEIGHT = 235;

    protected Integer height = new Integer(DEFAULT_HEIGHT);

    public InLineType() {
    }

    InLineType(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        // Field initializers have already run, so setParams overrides the default height only when
        // params holds the key.
        setParams(params);
    }

    public int getHeight() {
        return height.intValue();
    }

    public void setHeight(int height) {
        propertyChanged(HEIGHT, this.height, new Integer(height));
        this.height = new Integer(height);
    }

    protected void setParams(Map params) {
        super.setParams(params);
        // A missing key keeps the current height. A non-numeric string throws
        // NumberFormatException from new Integer, and a non-String value fails the cast.
        String val = (String) params.get(HEIGHT);
        if (val != null) {
            height = new Integer(val);
        }
    }

    Map getParams() {
        Map m = super.getParams();
        m.put(HEIGHT, height.toString());
        return m;
    }

}
