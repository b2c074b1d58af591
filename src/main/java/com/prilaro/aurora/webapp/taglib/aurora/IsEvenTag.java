package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Determine if a specified value is even.
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsOddTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEqualTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsLastItemTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsNotLastItemTag
 */
public class IsEvenTag extends TagSupport {

    /**
     * The value to check for.  Will be converted into an int so that
     * the logic can determine if a value is Even
     */
    private int value = 0;

    /**
     * Set the value to check for.
     * @param value The value to check for
     */
    public void setValue(String value) {
        try {
            // Unparsable or null input keeps the previous value. The default 0 is even, so the
            // body is then included.
            setValueAsInt(Integer.parseInt(value));
        } catch (Exception e) {
        }
    }

    /**
     * Set value to check for.
     * @param value  The value to check for
     */
    public void setValue(Integer value) {
        try {
            setValueAsInt(value);
        } catch (Exception e) {
        }
    }

    /**
     * Set the value to check for.
     * @param value  The value to check for
     */
    public void setValueAsInt(int value) {
        this.value = value;
    }

    /**
     * Get the value to check for.
     * @return The name of the value to check for
     */
    public String getValue() {
        return ("" + value);
    }

    /**
     * Get the int that was transformed from the value
     * @return int value of the value to check for
     */
    public int getValueAsInt() {
        return (this.value);
    }


    /**
     * Determine if the value is even.
     * @return EVAL_BODY_INCLUDE if the value is even; SKIP_BODY if
     *         it isn't
     * @throws JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {
        boolean highlight = false;
        // -3 % 2 is -1, not 0, so negative odd numbers still go to SKIP_BODY. Zero counts as even.
        if (getValueAsInt() % 2 == 0) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    @Override
    public void release() {
        // Resets to 0, which subclasses also rely on through super.release().
        this.value = 0;
    }
}
