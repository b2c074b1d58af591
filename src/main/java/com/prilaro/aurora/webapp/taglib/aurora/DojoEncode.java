package com.prilaro.aurora.webapp.taglib.aurora;

import java.util.Hashtable;

/**
 * Encode string for Dojo.
 */
public class DojoEncode extends EncoderHelper {

    /**
     * Translation table for encoding to the format for Dojo.
     */
    private static Hashtable DojoTranslationTable = new Hashtable();

    static {
        // Line breaks become numeric character references and a double quote becomes an HTML
        // entity, while backslash and single quote get a backslash escape.
        DojoTranslationTable.put(new Character('\n'), "&#10;");
        DojoTranslationTable.put(new Character('\r'), "&#13;");
        DojoTranslationTable.put(new Character('\"'), "&quot;");
        DojoTranslationTable.put(new Character('\\'), "\\\\");
        DojoTranslationTable.put(new Character('\''), "\\'");
    }

    /**
     * Default constructor.  Creates an instance of the DojoEncode tag
     * Uses parent constructor to set this tags DojoTranslationTable
     */
    public DojoEncode() {
        // All instances share one static table, filled once when the class loads.
        super(DojoTranslationTable);
    }

}
