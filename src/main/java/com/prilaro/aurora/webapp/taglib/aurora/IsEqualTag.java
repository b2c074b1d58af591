package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Checks to see if two values are the same.
 *
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsOddTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEvenTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsLastItemTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsNotLastItemTag
 */
public class IsEqualTag extends TagSupport {

    /**
     * The value to check for.  Will be converted into an int
     */
    private int valueOne = 0;

    /**
     * The value to check for.  Will be converted into an int
     */
    private int valueTwo = 0;

    /**
     * Set the int value to check for.
     *
     * @param value The value to check for
     */
    public void setValueOne(String value) {
        // An unparsable or null string is ignored and leaves valueOne unchanged (0 on a fresh
        // instance). Two bad values therefore compare equal.
        try {
            setValueOneAsInt(Integer.parseInt(value));
        }
        catch (Exception e) {
        }
    }

    /**
     * Set the int value to check for.
     *
     * @param value The value to check for
     */
    public void setValueOne(Integer value) {
        // A null Integer fails on unboxing and is ignored the same way.
        try {
            setValueOneAsInt(value);
        }
        catch (Exception e) {
        }
    }

    /**
     * Set the value to check for.
     *
     * @param value The value to check for
     */
    public void setValueOneAsInt(int value) {
        this.valueOne = value;
    }

    /**
     * Get the value to check for.
     *
     * @return The value to check for
     */
    public String getValueOne() {
        return ("" + valueOne);
    }

    /**
     * Get the value to check for.
     *
     * @return The value to check for
     */
    public int getValueOneAsInt() {
        return (this.valueOne);
    }

    /**
     * Set the int value to check against.
     *
     * @param value The value to check for
     */
    public void setValueTwo(String value) {
        // Same rule as valueOne: bad input keeps the previous valueTwo.
        try {
            setValueTwoAsInt(Integer.parseInt(value));
        }
        catch (Exception e) {
        }
    }

    /**
     * Set the int value to check against.
     *
     * @param value The value to check for
     */
    public void setValueTwo(Integer value) {
        try {
            setValueTwoAsInt(value);
        }
        catch (Exception e) {
        }
    }

    /**
     * Set the value to check against.
     *
     * @param value The value to check for
     */
    public void setValueTwoAsInt(int value) {
        this.valueTwo = value;
    }

    /**
     * Get the value to check against.
     *
     * @return The value to check for
     */
    public String getValueTwo() {
        return ("" + valueTwo);
    }

    /**
     * Get the value to check against.
     *
     * @return The value to check for
     */
    public int getValueTwoAsInt() {
        return (this.valueTwo);
    }

    /**
     * Checks to see if the two parameters provided are the same.
     *
     * @return EVAL_BODY_INCLUDE if the two values are the same, SKIP_BODY otherwise
     * @throws javax.servlet.jsp.JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {
        // Numbers are compared, not text, so "07" and "7" are equal.
        if (getValueOneAsInt() == (getValueTwoAsInt())) {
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
        // Both values are reset to 0, which makes a fresh instance's two values equal by default.
        this.valueOne = 0;
        this.valueTwo = 0;

    }
}
