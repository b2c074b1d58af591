package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.JspException;

/**
 * Determine if a specified value is NOT the last item in an array.  Simply compares value to maxValue
 *
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsOddTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEvenTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsEqualTag
 * @see com.prilaro.aurora.webapp.taglib.aurora.IsLastItemTag
 */
public class IsNotLastItemTag extends IsLastItemTag {

    /**
     * compares value to max value.  If NOT equal the item is NOT the last item
     *
     * @return EVAL_BODY_INCLUDE if value is not the last item, SKIP_BODY otherwise
     * @throws javax.servlet.jsp.JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {

        // Same index rule as IsLastItemTag with the result inverted: with zeroBased and maxValue
        // 5, the body shows for every value except 4.
        int tempVal = getMaxValueAsInt();
        if (getZeroBased()) {
            tempVal--;
        }

        if (getValueAsInt() == tempVal) {
            return SKIP_BODY;
        } else {
            return EVAL_BODY_INCLUDE;
        }
    }
}
