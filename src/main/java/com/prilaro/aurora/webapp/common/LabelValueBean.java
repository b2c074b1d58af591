/*
 * Adds nothing to the Struts class; it only passes the label and value to the Struts constructor.
 */
package com.prilaro.aurora.webapp.common;

/**
 * A label and value pair for select options in the views, as Struts' own bean reads them.
 */
public class LabelValueBean extends org.apache.struts.util.LabelValueBean {

    public LabelValueBean(String label, String value) {
        super(label, value);
    }
}
