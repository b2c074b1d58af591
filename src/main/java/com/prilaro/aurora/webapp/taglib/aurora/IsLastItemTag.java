package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.JspException;

/**
 * Determine if a specified value is the last item in an array.  Simply compares value to maxValue
 *
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsOddTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEvenTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEqualTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsNotLastItemTag
 */
public class IsLastItemTag extends IsEvenTag {

    private int maxValue = 0;

    private boolean zeroBased = true;

    public void setZeroBased(String value) {
        try {
            // Boolean.valueOf yields true only for "true" in any case. Anything else, including
            // null, yields false.
            zeroBased = (Boolean.valueOf(value)).booleanValue();
        }
        catch (Exception e) {
        }
    }

    public void setZeroBased(Boolean value) {
        try {
            // A null Boolean throws on unboxing and leaves the previous setting.
            zeroBased = (value).booleanValue();
        }
        catch (Exception e) {
        }
    }

    public void setZeroBased(boolean value) {
        try {
            zeroBased = value;
        }
        catch (Exception e) {
        }
    }

    public boolean getZeroBased() {
        return (zeroBased);
    }

    public void setMaxValue(String value) {
        try {
            setMaxValueAsInt(Integer.parseInt(value));
        }
        catch (Exception e) {
        }
    }

    public void setMaxValue(Integer value) {
        try {
            setMaxValueAsInt(value);
        }
        catch (Exception e) {
        }
    }

    public void setMaxValueAsInt(int value) {
        this.maxValue = value;
    }

    public String getMaxValue() {
        return (getMaxValueAsInt() + "");
    }

    public int getMaxValueAsInt() {
        return (this.maxValue);
    }

    /**
     * compares value to max value.  If equal the item is the last item
     *
     * @return EVAL_BODY_INCLUDE if value is the last item, SKIP_BODY otherwise
     * @throws javax.servlet.jsp.JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {
        int tempVal = getMaxValueAsInt();
        // When zeroBased, which is the default, the last index is maxValue - 1: maxValue 5 matches
        // value 4. Otherwise value must equal maxValue.
        if (zeroBased) tempVal--;

        if (getValueAsInt() == tempVal) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }

    @Override
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    @Override
    public void release() {
        // The value field is reset by IsEvenTag.release.
        maxValue = 0;
        super.release();
    }
}
