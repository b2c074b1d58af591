/*
 * Subclasses pass in a table of characters to replace. encode walks the text one char at a time
 * and looks each one up, and doEndTag runs the buffered body through encode and writes the result
 * to the enclosing writer.
 */
package com.prilaro.aurora.webapp.taglib.aurora;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the encode tags. The tag's body is written out with every character found in the
 * translation table replaced by its entry; other characters pass unchanged. encode does the same
 * for a string outside a page.
 */
public class EncoderHelper extends BodyTagSupport {

    /**
     * Maps a Character to the String that replaces it.
     */
    private Hashtable translationTable;

    public EncoderHelper(Hashtable translationTable) {
        // The table is kept, not copied, and its keys must be Character objects for the lookups in
        // encode to find them.
        this.translationTable = translationTable;
    }

    /**
     * Returns the text with each listed character replaced. A null text gives null.
     */
    public String encode(String text) {
        if (text == null) return null;
        StringBuffer result = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Works on single chars, so a character outside the basic plane arrives as two
            // surrogate halves and is replaced only if each half is listed.
            String replacement = (String) translationTable.get(new Character(c));
            if (replacement == null) {
                result.append(c);
            } else {
                result.append(replacement);
            }
        }
        return result.toString();
    }

    @Override
    public int doEndTag() throws JspException {
        // An empty tag has no body content and writes nothing.
        if (bodyContent != null) {
            try {
                getPreviousOut().print(encode(bodyContent.getString()));
            } catch (IOException ioe) {
                throw new JspException(ioe);
            }
        }
        return EVAL_PAGE;
    }
}
