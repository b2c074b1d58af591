package com.prilaro.sdk.admin;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * Read-only after construction, since no setters exist. The public constructor leaves every field
 * null.
 */
public class ViewType extends AbstractObject
{
    private static final String COPYRIGHT = "\ufffd Copyright Acme Widgets 2005, 2007.";

    private String category;
    private String name;
    private String description;
    private String implClassName;
    
    
    /**
     * Construct an empty ViewType object
     */
    public ViewType() {/*empty constructor*/}
    
    /**
     * Construct a new ViewType by the persistence layer
     * 
     * @param id                   the View Type ID for this View Type
     * @param lastModifyDate       the last modified date of this View Type
     * @param category             the category associated with this view type
     * @param name                 the view type's name
     * @param description          the description of this view type
     * @param implClassName        the implementation class that controls this view type
     */
    ViewType(ViewTypeId id, Date lastModifyDate,
             String category, String name,
             String description, String implClassName)
    {
        // The creation date is set to the current time, and the last modify date is passed
        // through.
        super(id, lastModifyDate, new Date());
        
        this.category = category;
        this.name = name;
        this.description = description;
        this.implClassName = implClassName;
    }
    
    /**
     * Get this View Type's ID.
     * 
     * @return  The view type's ID value.
     */
    public ViewTypeId getViewTypeId()
    {
        // The cast holds for objects from the package constructor, which always stores a
        // ViewTypeId.
        return ((ViewTypeId)objectId);
    }
    
    /**
     * Get the category for this View Type.
     * 
     * @return  The view category.
     */
    public String getCategory()
    {
        return category;
    }
    
    /**
     * Get the View Type's name.
     * This is a string that represents this view type.
     * 
     * @return  The View Type's name.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Get a description of this view's functionality
     * 
     * @return  The view type's description
     */
    public String getDescription()
    {
        return description;
    }
    
    /**
     * The server-side class that implements this view.
     * 
     * @return  The implementation class name.
     */
    public String getImplementationClassName()
    {
        // Returns only the name. Nothing here loads or checks the class.
        return implClassName;
    }
}
