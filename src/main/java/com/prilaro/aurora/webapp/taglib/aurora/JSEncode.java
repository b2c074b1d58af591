package com.prilaro.aurora.webapp.taglib.aurora;

import java.util.Hashtable;

/**
 * Encode string for Javascript.
 */
public class JSEncode extends EncoderHelper {

    /**
     * Translation table for encoding to the format for Javascript.
     */
    private static Hashtable JavascriptTranslationTable = new Hashtable();

    static {
        // Unlike DojoEncode, a double quote gets a backslash escape, which suits a string literal
        // in either quote style. Line breaks still become character references.
        JavascriptTranslationTable.put(new Character('\n'), "&#10;");
        JavascriptTranslationTable.put(new Character('\r'), "&#13;");
        JavascriptTranslationTable.put(new Character('\"'), "\\\"");
        JavascriptTranslationTable.put(new Character('\\'), "\\\\");
        JavascriptTranslationTable.put(new Character('\''), "\\'");
    }

    /**
     * Default constructor.  Creates an instance of the JSEncode tag
     * Uses parent constructor to set this tags JavascriptTranslationTable
     */
    public JSEncode() {
        super(JavascriptTranslationTable);
    }

}
