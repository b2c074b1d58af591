package com.prilaro.aurora.common.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/*************************************************************************************
* SortQueryTag is a FileQuery nested taglib object that contains an individual sort by condition
* to be used when defining a query against the Aurora JPF Filesystem
*************************************************************************************
**/

public class SortQueryTag extends TagSupport implements Cloneable
{
    /**
     * Both fields are kept as strings and start at the values set in initState.
     */
    private String sortByProperty;
    private String maxResults;

    public SortQueryTag()
    {
        super();
        // A new tag starts with the defaults from initState, and release restores those same
        // defaults.
        initState();
    }

    /*************************************************************************************
    * Returns a copy of this tag, or null if it cannot be cloned
    *************************************************************************************
    **/
    public SortQueryTag makeClone()
    {
        try
        {
            // This is a shallow copy from Object.clone, so fields that hold references point at
            // the same objects as in this tag.
            return (SortQueryTag)super.clone();
        } catch(CloneNotSupportedException notBloodyLikely)
        {
            // Not expected to happen because the class implements Cloneable, but callers still get
            // null if it does.
            return null;
        }
    }

    /*************************************************************************************
    * Registers this sort condition with the enclosing FileQueryTag
    *************************************************************************************
    **/
    public int doStartTag() throws JspException
    {
        // findAncestorWithClass searches every enclosing tag, not only the direct parent, so the
        // FileQueryTag can sit several levels up.
        FileQueryTag parentFileQueryTag = (FileQueryTag)findAncestorWithClass(this, FileQueryTag.class);

        if (parentFileQueryTag == null)
            throw new JspTagException("No parent FileQueryTag for SortQueryTag");

        // The parent is handed this instance itself, after the container has already applied any
        // attributes.
        parentFileQueryTag.addSortQueryTag(this);

        return super.doStartTag();
    }

    /*************************************************************************************
    * Returns the sort by propertuy
    *************************************************************************************
    **/
    public String getSortByProperty()
    {
        return sortByProperty ;
    }
    /*************************************************************************************
    * Sets the sort by property to use when getting this value object (see IFileSystemOperations)
    * @param sortByProperty - property to sort by.
    *************************************************************************************
    **/
    public void setSortByProperty(String sortByProperty)
    {
        this.sortByProperty = sortByProperty;
    }
    /*************************************************************************************
    * Returns the maximum number of results to retrieve form this collection
    *************************************************************************************
    **/
    public String getMaxResults()
    {
        return maxResults;
    }
    /*************************************************************************************
    * Sets the maximum number of results to retrieve
    * @param maxResults - maximunm number of results to retrieve
    *************************************************************************************
    **/
    public void setMaxResults(String maxResults)
    {
        this.maxResults = maxResults;
    }
    /*************************************************************************************
    * Release local state when class freed.
    *************************************************************************************
    **/
    public void release()
    {
        // Defaults are restored before the parent clears its own state, so a reused tag never
        // keeps the last page's sort or limit.
        this.initState();

        super.release();
    }
    /*************************************************************************************
    * Set initial state of object
    *************************************************************************************
    **/
    protected void initState()
    {
        // If the page sets neither attribute, the query returns at most 10000 results sorted by
        // name.
        maxResults = "10000";
        sortByProperty = "name";
    }

}
