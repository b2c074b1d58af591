/*
 * When the tag has an id, declares a new org.dom4j.Document scripting variable of that name, in
 * scope from the start tag on; isValid accepts any attributes.
 */
package com.prilaro.aurora.common.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class FileContentTagTEI extends TagExtraInfo 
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
      new VariableInfo(id, "org.dom4j.Document", true, VariableInfo.AT_BEGIN) };
  }
}
