/*
 * Declares, when the tag has an id, a new String scripting variable of that name, visible from the
 * start tag on; isValid accepts any attributes.
 */
package com.prilaro.aurora.common.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ChannelItemInputPathTagTEI extends TagExtraInfo
{
  public boolean isValid(TagData tagData)
  {
    return true;
  }

  public VariableInfo[] getVariableInfo(TagData tagData)
  {
    String id = tagData.getId();

    if (id == null)
      return super.getVariableInfo(tagData);

    return new VariableInfo[] {
        new VariableInfo(id, "java.lang.String", true, VariableInfo.AT_BEGIN) };
  }
}
