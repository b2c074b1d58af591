/*
 * Display type with no settings of its own; the three-argument constructor passes the id and date
 * to the superclass, then hands the parameter map to the inherited setParams.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class Reference extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2005, 2009.";
    private static final long serialVersionUID = 2673193933167524644L;

    public Reference() {
    }

    Reference(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        setParams(params);
    }
}
