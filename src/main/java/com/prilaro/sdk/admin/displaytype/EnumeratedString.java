/*
 * Display type with no settings of its own; the three-argument constructor sets the id and date in
 * the superclass, then loads the parameter map through the inherited setParams.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class EnumeratedString extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2005, 2009.";
    private static final long serialVersionUID = -2905905002802072849L;

    public EnumeratedString() {
    }

    EnumeratedString(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        setParams(params);
    }
}
