/*
 * Display type with no settings of its own; construction stores the id and date in the superclass,
 * then loads the parameter map through the inherited setParams.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

public class LinkType extends AbstractDisplayType {
    private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2010.";
    private static final long serialVersionUID = 6318968946675177458L;

    public LinkType() {
    }

    LinkType(DisplayTypeId displayTypeId, Date lastModifiedDate, Map params) {
        super(displayTypeId, lastModifiedDate);
        setParams(params);
    }

}
