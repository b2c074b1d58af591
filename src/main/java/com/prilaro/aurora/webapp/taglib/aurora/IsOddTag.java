package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Determine if a specified value is odd.
 *
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEvenTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEqualTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsLastItemTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsNotLastItemTag
 */
public class IsOddTag extends TagSupport {

    /**
     * the value to check for.  This will be converted into an int in order to
     * determine if it is odd.
     */
    private int value = 0;

    /**
     * Set the value to check for.
     *
     * @param value The value to check for
     */
    public void setValue(String value) {
        try {
            // Bad or null input keeps the previous value. The default 0 is even, so the body is
            // then skipped.
            setValueAsInt(Integer.parseInt(value));
        }
        catch (Exception e) {
        }
    }

    /**
     * Set the value to check for.
     *
     * @param value The value to check for
     */
    public void setValue(Integer value) {
        try {
            setValueAsInt(value);
        }
        catch (Exception e) {
        }
    }

    /**
     * Set the value to check for.
     *
     * @param value The value to check for
     */
    public void setValueAsInt(int value) {
        this.value = value;
    }

    /**
     * Get the name of the value to check for.
     *
     * @return The value to check for
     */
    public String getValue() {
        return ("" + value);
    }

    /**
     * Ge the value to check for.
     *
     * @return the value to check for
     */
    public int getValueAsInt() {
        return (this.value);
    }

    /**
     * Determine if the value is odd.
     *
     * @return EVAL_BODY_INCLUDE if the value is odd; SKIP_BODY if
     *         it isn't
     * @throws javax.servlet.jsp.JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {
        boolean highlight = false;
        // -3 % 2 is -1, so negative odd numbers reach the else branch and include the body.
        if (getValueAsInt() % 2 == 0) {
            return SKIP_BODY;
        } else {
            return EVAL_BODY_INCLUDE;
        }
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    @Override
    public void release() {
        // Reset to 0 so a reused instance starts from the default.
        this.value = 0;
    }
}
