package com.prilaro.aurora.common.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

//
// TEI so we can declare the id of a taglib to be a Document object.
//

public class FileInfoTagTEI extends TagExtraInfo
{
    //-------------------------------------------------------------------------
    // TagExtraInfo
    //-------------------------------------------------------------------------
    
    /*
     * @see javax.servlet.jsp.tagext.TagExtraInfo#isValid(javax.servlet.jsp.tagext.TagData)
     */
    public boolean isValid(TagData tagData)
    {
        // Any combination of attributes is accepted, and nothing is checked here.
        return true; // nothing required but a handler of some sort
    }
    
    public VariableInfo[] getVariableInfo(TagData tagData)
    {
        VariableInfo[] retVal;
        
        // With an id, a new variable of type org.dom4j.Document is declared and is visible from
        // the start of the tag. Without an id, the default from the base class applies.
        String id = tagData.getId();
        if (id == null)
        {
            retVal = super.getVariableInfo(tagData);
        }
        else
        {
            VariableInfo info =
                new VariableInfo(id, "org.dom4j.Document", true, VariableInfo.AT_BEGIN);
            retVal = new VariableInfo[] { info };
        }
        
        return retVal;
    }
}
