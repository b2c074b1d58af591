/*
 * Tells the JSP container that the task toolbar tag declares a new String scripting variable named
 * "disable_buttons", visible from the start of the tag onward.
 */
package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class TaskToolbarTagInfo extends TagExtraInfo {

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagExtraInfo#getVariableInfo(TagData)
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        return new VariableInfo[] {
                new VariableInfo("disable_buttons", "String", true, VariableInfo.AT_BEGIN)
        };
    }

}
