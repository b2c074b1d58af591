package com.prilaro.aurora.webapp.taglib.aurora;

import java.util.Hashtable;

/**
 * Encode string for HTML.
 */
public class HTMLEncode extends EncoderHelper {

    private static Hashtable HTMLTranslationTable = new Hashtable();

    static {
        // Each character is mapped on its own, so "&" maps to "&amp;" without affecting the other
        // entries.
        HTMLTranslationTable.put(new Character('<'), "&lt;");
        HTMLTranslationTable.put(new Character('>'), "&gt;");
        HTMLTranslationTable.put(new Character('\n'), "&#10;");
        HTMLTranslationTable.put(new Character('\r'), "&#13;");
        // Spaces become &nbsp;, so runs of spaces are kept in the rendered output and the text
        // does not wrap at them.
        HTMLTranslationTable.put(new Character(' '), "&nbsp;");
        HTMLTranslationTable.put(new Character('&'), "&amp;");
    }

    public HTMLEncode() {
        super(HTMLTranslationTable);
    }
}
