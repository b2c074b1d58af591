/*
 * JSP tag that holds one filter condition. The container sets its property, op and value
 * attributes through the setters. When the start tag runs, the tag finds the nearest enclosing
 * FileQueryTag and adds itself to it. makeClone returns a shallow copy, which shares the same
 * strings.
 */
package com.prilaro.aurora.common.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/*************************************************************************************
* FilterQueryTag is a FileQuery nested taglib object that contains an individual filter
* condition (property, operator, value) to be used when defining a query against the
* Aurora JPF Filesystem
*************************************************************************************
**/

public class FilterQueryTag extends TagSupport implements Cloneable
{
    /**
     * The property is named "bundle.property"; op is one of RelationalOperators.OPERATOR.
     */
    private String property;
    private String op;
    private String value;

    /*************************************************************************************
    * Returns a copy of this tag, or null if it cannot be cloned
    *************************************************************************************
    **/
    public FilterQueryTag makeClone()
    {
        try
        {
            return (FilterQueryTag)super.clone();
        } catch(CloneNotSupportedException e)
        {
            return null;
        }
    }

    /*************************************************************************************
    * Registers this filter condition with the enclosing FileQueryTag
    *************************************************************************************
    **/
    public int doStartTag() throws JspException
    {
        FileQueryTag parentFileQueryTag = (FileQueryTag)findAncestorWithClass(this, FileQueryTag.class);

        // Without an enclosing FileQueryTag the page fails with a JspTagException instead of
        // dropping the filter.
        if (parentFileQueryTag == null)
            throw new JspTagException("No parent FileQueryTag for FilterQueryTag");

        // Registration passes this instance itself, not a copy, and happens before any body
        // content.
        parentFileQueryTag.addFilterQueryTag(this);

        // Returns whatever TagSupport.doStartTag gives, which skips the body.
        return super.doStartTag();
    }

    public String getProperty()
    {
        return property;
    }

    public void setProperty(String property)
    {
        this.property = property;
    }

    public String getOp()
    {
        return op;
    }

    public void setOp(String op)
    {
        this.op = op;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
