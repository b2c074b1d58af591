package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.common.IObjectOrder;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @api.public
 *  
 *   
 *
 */
public interface IProfileView
	extends Serializable, IObjectOrder
{
    String	 COPYRIGHT			= "\ufffd Copyright IBM Corporation 2005, 2013.";


	/**
	 * Interface constant. Serialization reads serialVersionUID only from a class's own declared
	 * field.
	 */
	public static final long serialVersionUID = 4589281674038637598L;
	
	/**
	 * Extended attribute kinds, each with a numeric code.
	 */
	static public enum AttributeType 
	{
	    /**
	     * Codes are not contiguous (4, 8 to 11, 12, 16), so value() is the code and not the
	     * ordinal.
	     */
	    SORT_ORDER					(4),
	    HIERARCHY_PATH_LIST			(8),
	    HIERARCHY_PATH_LIST_2		(9),
	    HIERARCHY_PATH_LIST_3		(10),
	    HIERARCHY_PATH_LIST_4		(11),
	    IS_VIEW_SELECTOR			(12),
	    IS_SEPARATE_PAGE			(16);
	    
	    private final int value;

	    /**
	     * Codes must stay unique, because valueOf(int) returns the first declared match.
	     */
	    AttributeType(int val) {
	        this.value = val;
	    }
	    
	    public int value() {
	        return this.value;
	    }
	    
	    /**
	     * Scans all constants in order and returns null for an unknown code, for example 5. The
	     * inherited valueOf(String) instead throws for an unknown name.
	     */
	    static public AttributeType valueOf(int attributeType) {
	        AttributeType[] enums = AttributeType.values();
	        for (AttributeType e : enums) {
	            if (e.value == attributeType)
	                return e;
	        }
	        return null;
	    }
	}	

	/**
	 * String property keys. IS_VIEW_SELECTOR here is a String key, not
	 * AttributeType.IS_VIEW_SELECTOR with code 12.
	 */
	public static final String VIEW_ID = "profileViewId";
	public static final String VIEW_TYPE_ID = "viewTypeId";
	public static final String VIEW_TYPE_NAME = "viewTypeName";
	public static final String OBJECT_TYPE_ID = "objectTypeId";
	public static final String SHOW_DESCRIPTION = "showDescription";
	public static final String IS_DISABLED = "isDisabled";
	public static final String IS_VIEW_SELECTOR = "isViewSelector";
	public static final String IS_DEFAULT = "isDefault";
	public static final String OBJECT_ORDER = "objectOrder";
	
	public ProfileViewId getViewId();

	/**
	 * <p>Gets this View's {@link ViewTypeId}.</p>
	 * 
	 * @return The ViewTypeId.
	 */
	public ViewTypeId getViewTypeId();

	/**
	 * <p>Sets this View's {@link ViewTypeId}.</p>
	 * 
	 * @param viewTypeId The ViewTypeId.
	 */
	public void setViewTypeId(ViewTypeId viewTypeId);

    
    /**
     * <p>Gets this View's {@link ViewTypeId} NAME.</p>
     * 
     * @return The ViewTypeId NAME.
     */
    public String getViewTypeName();
    
	/**
	 * <p>Gets this View's {@link ProfileObjectTypeId}.</p>
	 * 
	 * <p>This is the static id of the ObjectType that contains the
	 * content that is within this View.</p> 
	 * 
	 * 
	 * @return The ProfileObjectTypeId of the profile for which this view is applicable.
	 */
	public ProfileObjectTypeId getObjectTypeId();
  
	/**
	 * <p>Sets this View's {@link ProfileObjectTypeId}.</p>
	 * 
	 * @param objectTypeId - The ProfileObjectTypeId of this profile view.
	 */
	public void setObjectTypeId(ProfileObjectTypeId objectTypeId);

	/**
	 * <p>Gets a value indicating whether the description associated with the specified
	 * View is displayed on the OpenPages GRC Platform user interface.</p>
	 * 
	 * @return
	 * <code>true</code> if the description is displayed, <code>false</code> otherwise.
	 */
	public boolean getShowDescription();

    /**
	 * <p>Sets a value indicating whether the description associated with the specified
	 * View is displayed on the user interface of the OpenPages GRC Platform server.</p>
	 * 
	 * @param showDescription
	 * Specify <code>true</code> to show the description, <code>false</code> otherwise.
	 */
	public void setShowDescription(boolean showDescription);
  
	/**
	 * <p>Gets the guidance for this profile view.</p>
	 * 
	 * @return The descriptive guidance.
	 */
	public String getGuidance();

	/**
	 * <p>Sets the guidance for this profile view.</p>
	 * 
	 * @param guidance The descriptive guidance.
	 */
	public void setGuidance( String guidance );

	/**
	 * <p>Indicates whether this specified View is the default View for its ObjectType</p>
	 * 
	 * @return
	 * <code>true</code> if it is the default View, <code>false</code> otherwise.
	 */
	public boolean getIsDefault();

	/**
	 * <p>Sets a value indicating whether this specified View is the default View for the ObjectType</p>
	 * 
	 * @param isDefault
	 * Specify <code>true</code> to make this specified View the default View, 
	 * <code>false</code> otherwise.
	 * 
	 * @api.private
	 */
	public void setIsDefault( boolean isDefault );

	/**
	 * <p>Indicates whether this View is disabled</p>
	 * 
	 * @return
	 * <code>true</code> if it is disabled, <code>false</code> otherwise.
	 * 
	 * @api.private
	 */
	public boolean getIsDisabled();

	/**
	 * <p>Sets a value indicating if the specified View is a disabled View</p>
	 * 
	 * @param isDisabled
	 * Specify <code>true</code> to disable the View, <code>false</code> otherwise.
	 * 
	 * @api.private
	 */
	public void setIsDisabled(boolean isDisabled);

	/**
	 * <p>Indicates whether the specified View can be selected using the  
	 * View selector.</p>
	 * 
	 * @return
	 * <code>true</code> if it can be selected using the View selector, 
	 * <code>false</code> otherwise.
	 */
	public boolean getIsViewSelector();

	/**
	 * <p>Sets a value indicating whether the specified View can be selected using
	 * the View selector.</p>
	 * 
	 * @param isViewSelector
	 * Specify <code>true</code> to enable the View selector, <code>false</code> otherwise.
	 * 
	 * @api.private
	 */
	public void setIsViewSelector(boolean isViewSelector);

	/**
	 * <p>Gets this View's name.</p>
	 * 
	 * @return The name of this View.
	 */
	public String getName();

	/**
	 * <p>Sets this View's name.</p>
	 * 
     * @param name The name of this View.
     * 
     * @api.private
     * 
     */
	public void setName(String name);

	/**
	 * <p>Gets the description associated with this View.</p>
	 * 
	 * 
	 * @return The description for this View.
	 */
	public String getDescription();

	/**
	 * <p>Sets the description associated with this View.</p>
	 * 
       * @param description The description for this View.
      * 
     * @api.private
     * 
	 */
	public void setDescription(String description);

    
	/**
	 * <p>Gets the {@link ProfileViewId} of the parent profile view.</p>
	 * 
	 * <p>This profile view is this view's parent.</p>
	 * 
	 * @return The ProfileViewId of this view's parent.
	 */
	public ProfileViewId getParentId();

	/**
	 * <p>Gets the {@link ProfileViewId} of the root profile view.</p>
	 * 
	 * <p>This profile view is the root of this view's containment.</p>
	 * 
	 * @return The ProfileViewId of this view's root view.
	 */
	public ProfileViewId getRootId();

	/**
	 * <p>Gets a List of the {@link ProfileViewId}s for the child views associated with this view.</p>
	 * 
	 * @api.private
	 * 
	 * @return A List of the ProfileViewIds for each of this View's child MultipleViews.
	 */
	public List<ProfileViewId> getChildViewIds();

    /**
     * <p>Adds a child view to this profile view.</p>
     * 
     * <p>If the specified child view has already been added, no action is taken.</p>
     * 
     * 
     * @param childView The profile view to be added as a child view of this profile view.
     */
    public void addChildView(IProfileView childView);

    /**
     * <p>Removes a child view from this profile view.</p>
     * 
     * <p>If the specified child view is not contained in this profile view, no action is taken.</p>
     * 
     * @param childViewId The id of the profile view to be removed from this profile view.
     */
    public void removeChildView(ProfileViewId childViewId);
	   

    /**
     * <p>Gets an extended attribute indicated by <code>attrType</code>.</p>
     * 
	 * <p>This method is intended for internal use only.</p>
	 * 
	 * @api.private
	 */
	public String getExtendedAttribute(AttributeType attrType);

    
	/**
	 * <p>Sets an extended attribute indicated by <code>attrType</code> with the String <code>attrVal</code>.</p>
	 * 
	 * <p>This method is intended for internal use only.</p>
	 * 
	 * @api.private
	 */
	public void setExtendedAttribute(AttributeType attrType, String attrVal);
    
    
	/**
     * <p>Removes an extended attribute indicated by <code>attrType</code>.</p>
     * 
	 * <p>This method is intended for internal use only.</p>
	 * 
	 * @api.private
	 */
	public void removeExtendedAttribute(AttributeType attrType);

}
