/*
 * Extends java.util.Properties with typed getters that fall back to defaults, bulk setters, and a
 * clone that rebuilds its entries one key at a time.
 */
package com.prilaro.sdk.util;

import java.util.Iterator;
import java.util.Map;

public class Properties extends java.util.Properties {

    private static final long serialVersionUID = 7421109758317205354L;

    public void setProperties(Properties props) {
        this.putAll(props);
    }

    protected void setProperties(Map props) {
        this.putAll(props);
    }

    public String getProperty(String name, String defaultValue) {
        return super.getProperty(name, defaultValue);
    }

    public boolean getBooleanProperty(String name, boolean defaultValue) {
        String str = super.getProperty(name, String.valueOf(defaultValue));
        // The default is turned into text first, so one parse path serves both cases;
        // Boolean(String) is true only for "true" in any case, so any other stored text gives
        // false.
        return new Boolean(str);
    }

    public int getIntProperty(String name, int defaultValue) {
        String str = super.getProperty(name, String.valueOf(defaultValue));
        // Non-numeric stored text makes the Integer constructor throw NumberFormatException.
        return new Integer(str);
    }

    /**
     * Returns this object itself, so changes through the map change these properties.
     */
    public Map getProperties() {
        return this;
    }

    public Object clone() {

        // The superclass clone is emptied and refilled key by key; each key must be a String or
        // the cast fails.
        Properties p = (Properties) super.clone();
        p.clear();

        for (Iterator it = this.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            String value = this.getProperty(key);
            p.setProperty(key, value);
        }

        return p;
    }

}
