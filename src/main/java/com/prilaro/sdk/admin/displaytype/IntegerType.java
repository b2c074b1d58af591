/*
 * Display type with no settings of its own; the three-argument constructor passes the id and date
 * to the superclass and the parameter map to the inherited setParams.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class IntegerType extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2005, 2009.";

    public IntegerType() {
    }

    IntegerType(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        setParams(params);
    }
}
