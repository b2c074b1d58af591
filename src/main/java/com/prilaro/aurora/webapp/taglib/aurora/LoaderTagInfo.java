package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Standard vars for the Loader tag, as documented for the
 * {@link javax.servlet.jsp.tagext.TagExtraInfo#getVariableInfo
 * TagExtraInfo.getVariableInfo()} method.
 *
 * @see com.prilaro.aurora.webapp.taglib.aurora.LoaderTag
 */
public class LoaderTagInfo extends TagExtraInfo {

    /**
     * Return a VariableInfo describing the scripting variable to be exposed by
     * this tag with the name <code>id</code>.
     *
     * @param data An instance of TagData describing the attributes and values
     *             specified to this tag instance.
     * @return A one element array of VariableInfo objects describing the
     *         scripting variable exposed by this tag.
     */
    @Override
    public VariableInfo[] getVariableInfo(TagData data) {
        // Declares a scripting variable literally named "id" of type String. It is newly declared
        // and visible only inside the tag body, whatever attributes are given.
        VariableInfo vi = new VariableInfo("id", "String", true, VariableInfo.NESTED);
        return (new VariableInfo[]{vi});

    }
}
