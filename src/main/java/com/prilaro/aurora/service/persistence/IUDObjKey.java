/*
 * Names an object and maps each key name to a column and to that column's source text, both held
 * in parallel maps filled together by addKey. Lookups return null for unknown keys, and toString
 * lists every key with its column and text.
 */
package com.prilaro.aurora.service.persistence;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class IUDObjKey implements Serializable  {

    private String name;
    private HashMap colKeys;
    private HashMap txtKeys;

    public IUDObjKey(String name) {
        this.name = name;
        this.colKeys = new HashMap(); // key->column
        this.txtKeys = new HashMap(); //key->source column text
    }

    /**
     * Both maps use the same key name, so adding an existing name replaces both its column and its
     * text.
     */
    public void addKey(String name, String column, String text) {
        this.colKeys.put(name, column);
        this.txtKeys.put(name, text);
    }

    public String getName() {
        return name;
    }

    public String getColumnName(String name) {
        // Returns null for a name that was never added.
        return (String)this.colKeys.get(name);
    }

    public String getColumnText(String name) {
        return (String)this.txtKeys.get(name);
    }

    public String toString() {
        String s = new StringBuilder("Object: ").append(name).toString();
        // HashMap iteration order is unspecified, so keys may print in any order.
        Iterator it = this.colKeys.keySet().iterator();
        while(it.hasNext()) {
            String k = (String)it.next();
            String c = (String)this.colKeys.get(k);
            String t = (String)this.txtKeys.get(k);
            // Each key adds a line like "    k: column [text]", with null shown as the word null.
            s = new StringBuilder(s).append("\n    ").append(k).append(": ").append(c).append(" [").append(t).append("]").toString();
        }
        return s;
    }

}
