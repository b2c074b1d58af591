package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.util.I18NSorter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base implementation of the IProfileView interface.
 *
 *  */
public class AbstractView extends BaseObject implements IProfileView {

	private final static String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2013.";
	private static final long serialVersionUID = 4428947000836915913L;

	/**
	 * Constant that represents any child views.
	 */
	public static final String SUB_VIEWS = "childViewIds";

	/**
	 * Constant that represents the extended attributes of the view.
	 */
	public static final String EXTENDED_ATTRIBUTES = "extendedAttributes";

	/**
	 * Constant that represents the guidance of the view.
	 */
	public static final String GUIDANCE = "guidance";

	/*************************************************************
	 * Local Variables
	 *************************************************************/

	/**
	 * The view type identifier.
	 */
	private ViewTypeId typeId;
	/**
	 * The Root ID
	 */
	private ProfileViewId rootId;
	/**
	 * The Parent ID
	 */
	private ProfileViewId parentId;

	/**
	 * Equivalent to View Type. A string name.
	 */
	private java.lang.String typeName;
	/**
	 * The ID of the object profile type
	 */
	private ProfileObjectTypeId objectTypeId;

	/**
	 * If true then show the object description when rendering the view.
	 */
	private java.lang.Boolean showDescription = true;

	/**
	 * Flag to indicate if the view is disabled. If true then the view is disabled
	 * so it is not rendered when the ProfileForm is rendered.
	 */
	private java.lang.Boolean isDisabled = false;

	/**
	 * Flag to indicate whether or not this view is the "default" view on its parent
	 * object. In other words, which view is shown when the user navigates to the
	 * object which the view represents. If false, then no view (or leaf node)
	 * preconfigured on that object is shown by default.
	 */
	private java.lang.Boolean isDefault = false;

	/**
	 * Flag to indicate that this view, which must be a first-level node under a parent
	 * node, participates in the view selection behavior of that object. In other words,
	 * if determines whether or not this view makes it into the "View:" pull-down menu on
	 * the object.
	 */
	private java.lang.Boolean isViewSelector = false;

	/**
	 * The order of the object. The order of the object is used whenever
	 * multiple objects are returned. They are returned in an order based
	 * on this value.
	 */
	private java.lang.Integer objectOrder;

	/**
	 * The guidance associated with the view.
	 */
	private java.lang.String guidance;

	/**
	 * The set of special attributes. An optional field used to define
	 * special attributes on these objects. These extended attributes are
	 * set using the special attributes collection.
	 */
	private Map<AttributeType, String> extendedAttributes = new HashMap<AttributeType, String>();

	/**
	 * The map of localized names keyed on localeId.
	 */
	private Map<LocaleId, String> i18nNameMap = new HashMap<LocaleId, String>();
	
	/**
	 * The map of localized guidances keyed on localeId.
	 */
	private Map<LocaleId, String> i18nGuidanceMap = new HashMap<LocaleId, String>();

	/**
	 * The list of child views that are attached to this view.
	 */
	private List<ProfileViewId> childViewIds = new ArrayList<ProfileViewId>();

	/**
	 * The new views that are added.
	 */
	private List<IProfileView> newViews = new ArrayList<IProfileView>();

	/**
	 * The deleted views.
	 */
	private List<ProfileViewId> deletedViews = new ArrayList<ProfileViewId>();

	/**
	 * Default Class Constructor
	 */
	public AbstractView()
	{
	}//AbstractView()

	/**
	 * Class Constructor, package level access
	 * @param viewId The view ID
	 * @param rootId The view ID of the root view
	 * @param parentId The parent id
	 * @param lastModified Date last modified
	 * @param typeId The ViewTypeId
	 * @param typeName The unique type name
	 * @param name The unique name
	 * @param description The description
	 * @param objectTypeId The view's ObjectTypeId
	 * @param showDescription Flag to indicate if the view should show an object description or not
	 * @param isDisabled Flag to indicate if the view is disabled or not.
	 * @param isDefault Flag to indicate whether or not this view is the "default" view on its parent
	 *         object
	 * @param isViewSelector Flag to indicate that this view is eligible for selection on
	 *         the object view selection behavior
	 * @param childViewIds the list of child view IDs
	 * @param attributes the Map of attributes and attribute IDs
	 */
	 AbstractView(ProfileViewId viewId,
			ProfileViewId rootId,
			ProfileViewId parentId,
			java.util.Date lastModified,
			ViewTypeId typeId,
			String typeName,
			String name,
			String description,
			ProfileObjectTypeId objectTypeId,
			boolean showDescription,
			boolean isDisabled,
			boolean isDefault,
			boolean isViewSelector,
			List<ProfileViewId> childViewIds,
			Map<AttributeType, String> attributes)
	{
		super(viewId,name,description,lastModified,null);
		this.rootId = rootId;
		this.parentId = parentId;
		this.typeId = typeId;
		this.typeName = typeName;
		this.objectTypeId = objectTypeId;
		// The boolean parameters autobox into the Boolean fields, so these flags are never null
		// after construction.
		this.showDescription = showDescription;
		this.isDisabled = isDisabled;
		this.isDefault  = isDefault;
		this.isViewSelector = isViewSelector;
		// The attributes map is kept as passed, not copied, so the caller and this view share it.
		// It must not be null: get, put and toString use it directly.
		this.extendedAttributes = attributes;

		// A null list keeps the empty list from the field initializer; a non-null list is kept by
		// reference.
		if (childViewIds != null){
			this.childViewIds = childViewIds;
		}
	}//AbstractView()


	 /**
	 * AbstractView Constructor, package level access
	 * @param viewId The view ID
	 * @param rootId The view ID of the root view
	 * @param parentId The parent id
	 * @param lastModified Date last modified
	 * @param typeId The ViewTypeId
	 * @param typeName The unique type name
	 * @param name The unique name
	 * @param description The description
	 * @param guidance String guidance description
	 * @param objectOrder the column order
	 * @param objectTypeId The view's ObjectTypeId
	 * @param showDescription Flag to indicate if the view should show an object description or not
	 * @param isDisabled Flag to indicate if the view is disabled or not.
	 * @param isDefault Flag to indicate whether or not this view is the "default" view on its parent
	 *         object
	 * @param isViewSelector Flag to indicate that this view is eligible for selection on
	 *         the object view selection behavior
	 * @param childViewIds the list of child view IDs
	 * @param attributes the Map of attributes and attribute IDs
	 */
	AbstractView(ProfileViewId viewId,
			ProfileViewId rootId,
			ProfileViewId parentId,
			java.util.Date lastModified,
			ViewTypeId typeId,
			String typeName,
			String name,
			String description,
			String guidance,
			int objectOrder,
			ProfileObjectTypeId objectTypeId,
			boolean showDescription,
			boolean isDisabled,
			boolean isDefault,
			boolean isViewSelector,
			List<ProfileViewId> childViewIds,
			Map<AttributeType, String> attributes)
	{
		// The chained constructor runs first. objectOrder and guidance are set only by this form;
		// the other form leaves objectOrder null, which getObjectOrder reports as 0.
		this(viewId, rootId, parentId, lastModified, typeId, typeName, name, description, objectTypeId,
				showDescription, isDisabled, isDefault, isViewSelector, childViewIds, attributes);

		this.objectOrder = objectOrder;
		this.guidance = guidance;
	}//AbstractView()

	/**
	 * Returns the parent id
	 * @return The view ID of the parent view, if any
	 */
	public ProfileViewId getParentId()
	{
		return this.parentId;
	}//getParentId()

	/**
	 * Returns the root view ID
	 * @return the view ID of the root view
	 */
	public ProfileViewId getRootId()
	{
		return this.rootId;
	}//getRootId()

	/**
	 * Returns the ID of the ProfileView
	 */
	public ProfileViewId getViewId(){
		return (ProfileViewId)this.getObjectId();
	}//getViewId()

	/**
	 * Returns the ViewTypeId
	 */
	public ViewTypeId getViewTypeId(){
		return typeId;
	}//getViewTypeId()

	/**
	 * Sets the ViewTypeId
	 * @param viewTypeId The ViewTypeId
	 */
	public void setViewTypeId(ViewTypeId viewTypeId){
		super.propertyChanged("viewTypeId", this.typeId, viewTypeId);
		this.typeId = viewTypeId;
	}//setViewTypeId()

	/**
	 * Returns the view type name.
	 */
	public String getViewTypeName()
	{
		return typeName;
	}//getViewTypeName()

	/**
	 * Returns the ProfileObjectTypeId for this view.
	 */
	public ProfileObjectTypeId getObjectTypeId(){
		return objectTypeId;
	}//getObjectTypeId()

	/**
	 * Sets the ProfileObjectTypeId for this view.
	 * @param objectTypeId ProfileObjectTypeId.
	 */
	public void setObjectTypeId(ProfileObjectTypeId objectTypeId){
		super.propertyChanged("objectTypeId", this.objectTypeId, objectTypeId);
		this.objectTypeId = objectTypeId;
	}//setObjectTypeId()

	/**
	 * Returns whether to show the object description.
	 * @return If the object description is shown
	 */
	public boolean getShowDescription(){
		return showDescription;
	}//getShowDescription()

	/**
	 * Set the showDescription flag. If true then show the object description when
	 * rendering the view.
	 * @param showDescription The flag
	 */
	public void setShowDescription(boolean showDescription){
		super.propertyChanged("showDescription",this.showDescription,showDescription);
		this.showDescription = showDescription;
	}//setShowDescription()

	/**
	 * Fetch the Default view indicator. Whether or not this view is the "default" view on its parent
	 * object. In other words, which view is shown when the user navigates to the
	 * object which the view represents. If false, then no view (or leaf node)
	 * preconfigured on that object is shown by default.
	 * @return isDefault indicator
	 */
	public boolean getIsDefault(){
		return isDefault;
	}//getIsDefault()

	/**
	 * Set the Default view indicator.
	 * @param isDefault flag to indicate whether or not this view is the "default" view on its parent
	 * object. In other words, which view is shown when the user navigates to the
	 * object which the view represents. If false, then no view (or leaf node) preconfigured on that object is shown by default.
	 */
	public void setIsDefault(boolean isDefault){
		super.propertyChanged("isDefault",this.isDefault,isDefault);
		this.isDefault = isDefault;
	}//setIsDefault()

	/**
	 * Fetch the View guidance
	 * @return guidance description
	 */
	public String getGuidance(){
		return guidance;
	}//getGuidance()

	/**
	 * Sets the View guidance.
	 * @param guidance The guidance
	 */
	public void setGuidance(String guidance){
		super.propertyChanged(GUIDANCE, this.guidance,guidance);
		this.guidance = guidance;
	}//setGuidance()

	/**
	 * Fetch the object getObjectOrder (backend order of
	 * for child baseObjects may be column, tab, field, etc.)
	 * @return objectOrder, or 0 if not set
	 */
	public int getObjectOrder(){
		// objectOrder is null only when no order was given, and then 0 is returned.
		if(objectOrder == null){
			return 0;
		}
		return objectOrder.intValue();
	}//getObjectOrder()

	/**
	 * Sets the Column Order.
	 * @param order integer identifying the Column Order.
	 */
	public void setObjectOrder(int order)
	{
		// The old value passed here is null if no order was ever set.
		super.propertyChanged("objectOrder", objectOrder,new Integer(order));
		this.objectOrder = new Integer(order);
	}//setObjectOrder()

	/**
	 * Compares this view's getObjectOrder to the specified view's getObjectOrder, or, if they are
	 * equal, compares this view's name to the specified view's name, returns
	 * the value 0 if this view is equal to the argument; a value less than
	 * 0 if this view's getObjectOrder is numerically less than the argument view's
	 * getObjectOrder or the same as the argument view's getObjectOrder and this view's
	 * name is less than the specified view's name; and a value greater than
	 * 0 if this view's getObjectOrder is numerically greater than the argument view's
	 * getObjectOrder or the same as the argument view's getObjectOrder and this view's
	 * name is greater than the specified view's name. Note: There is special handling of null.
	 * @param o the baseObject to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is less than, equal to,
	 *         or greater than the specified object.
	 * @throws ClassCastException if the specified object's type prevents it from being compared to this Object.
	 */
	public int compareTo(Object o)
	{
		// A null argument makes this view compare as smaller, so nulls sort last.
		if(o == null){
			return -1;
		}

		// Orders come through getObjectOrder, so a view with no order set compares as 0.
		Integer order1 = getObjectOrder();
		Integer order2 = ((IProfileView)o).getObjectOrder();

		String viewName1 = getName();
		String viewName2 = ((IProfileView)o).getName();

		// Compares int values, not Integer identity. Boxed values outside the small-integer cache
		// are separate objects, so == on them could fail even for equal orders.
		if(order1.intValue() == order2.intValue())
		{

			// Use a strict locale-aware sorter when the context has a locale.
			if(OpenpagesContext.getContext().getLocale() != null)
			{

				// A new strict sorter is built on every tie, from the context locale checked just
				// above.
				I18NSorter strSorter =
						I18NSorter.getStrictInstance(OpenpagesContext.getContext().getLocale(),0);

				return strSorter.compare(viewName1, viewName2);
			}

			// Without a locale, case is ignored, so "Alpha" and "alpha" at the same order compare
			// as 0.
			return viewName1.compareToIgnoreCase(viewName2);
		}

		// Different orders decide alone: orders 2 and 5 give a negative result whatever the names.
		return order1.compareTo(order2);
	}//compareTo

	/**
	 * Returns the isDisabled flag. If true then the view is not displayed when rendering the
	 * profile form.
	 * @return isDisabled flag
	 */
	public boolean getIsDisabled(){
		return isDisabled;
	}//getIsDisabled()

	/**
	 * Set the isDisabled flag.
	 * @param isDisabled If true then the view is disabled and not shown when rendered.
	 */
	public void setIsDisabled(boolean isDisabled){
		super.propertyChanged("isDisabled",this.isDisabled,isDisabled);
		this.isDisabled = isDisabled;
	}//setIsDisabled()
	
	/**
     * Fetches the isViewSelector indicator.
     * @return isViewSelector indicates that the view is eligible for the view selection
     * behavior on the object
     */
    public boolean getIsViewSelector()
    {
        return this.isViewSelector;
    }//getIsViewSelector()
    
    /**
     * Sets the isViewSelector indicator.
     * @param isViewSelector   indicates that the view is eligible for the view selection
     * behavior on the object.
     */
    public void setIsViewSelector(  boolean isViewSelector )
    {
        super.propertyChanged("isViewSelector",this.isViewSelector,isViewSelector);
        this.isViewSelector = isViewSelector;
    }//setIsViewSelector()

	/**
	 * Returns the list of ProfileViewIds of each of the child Profile views
	 *  that belongs to this parent view.
	 * @return The view's child view IDs
	 */
	public List<ProfileViewId> getChildViewIds(){
		return childViewIds;
	}//getChildViewIds()

	/**
	 * Adds the specified view as child view of this parent view. The view is
	 * recorded in the list of new views, separate from the child view IDs.
	 * @param childView The new child view of this view
	 */
	public void addChildView(IProfileView childView)
	{
		// There is no single old and new value for the child list, so false to true only marks
		// SUB_VIEWS as changed.
		super.propertyChanged(SUB_VIEWS,false,true);

		// The view goes only into newViews, not childViewIds, so getChildViewIds does not list it.
		// getAddedChildViews returns it.
		newViews.add(childView);
	}//addChildView()

	/**
	 * Removes the specified child view and records it as deleted.
	 * @param childViewId The ID of the child view to remove
	 */
	public void removeChildView(ProfileViewId childViewId)
	{
		super.propertyChanged(SUB_VIEWS,false,true);

		// Only the first equal ID is removed. The ID is added to deletedViews even if it was not a
		// child, and a repeated call adds it again.
		childViewIds.remove(childViewId);
		deletedViews.add(childViewId);
	}//removeChildView()

	/**
	 * Fetches the value of the specified extended attribute (not column)
	 * for the view.
	 * @param type The attribute type. Allowable values are those in the
	 * defined set of values contained by the AttributeTypes enumeration.
	 * @return value of the specified attribute type.
	 */
	public String getExtendedAttribute(AttributeType type)
	{
		return extendedAttributes.get(type);
	}//getAttribute()

	/**
	 * Sets the value of the specified extended attribute (not column) for this view.
	 * @param type The attribute type
	 * @param value The attribute's value
	 */
	public void setExtendedAttribute(AttributeType type, String value)
	{
		// Marks EXTENDED_ATTRIBUTES as changed without recording the attribute or its old value.
		super.propertyChanged(EXTENDED_ATTRIBUTES,false,true);

			extendedAttributes.put(type, value);
	}//setAttribute()

	/**
	 * Removes the specified extended attribute (not column) from the ProfileView.
	 * @param type the attribute type.
	 */
	public void removeExtendedAttribute(AttributeType type)
	{
		super.propertyChanged(EXTENDED_ATTRIBUTES,false,true);

		extendedAttributes.remove(type);
	}//removeAttribute()

	/**
	 * Sets the localized name for the given locale.
	 * @param localeId The locale
	 * @param name The localized name
	 */
	public void setLocalizedName(LocaleId localeId, String name)
	{
		// Localized names are not reported through propertyChanged; they reach the caller only
		// through getUpdatedLocalizedNames.
		i18nNameMap.put(localeId, name);
	}//setLocalizedName()
	
	/**
	 * Sets the localized guidance for the given locale.
	 * @param localeId The locale
	 * @param guidance The localized guidance
	 */
	public void setLocalizedGuidance(LocaleId localeId, String guidance)
	{
		i18nGuidanceMap.put(localeId, guidance);
	}//setLocalizedGuidance()

	/**
	 * Returns deleted child views (used internally by OP)
	 * @return The list of views removed from the control
	 */
	List<ProfileViewId> getDeletedChildViews(){
	    // Returns the live list, so changes by the caller show in this view.
	    return deletedViews;
	}//getDeletedChildViews()

	/**
	 * Returns added child views (used internally by OP)
	 * @return The list of views added to the control
	 */
	List<IProfileView> getAddedChildViews(){
	    return newViews;
	}//getAddedChildViews()

	/**
	 * Returns a copy of all the extended attributes (used internally by OP).
	 * @return all special attributes
	 */
	Map<AttributeType, String> getExtendedAttributes(){

		// The copy lets callers change the result without changing the view's own map.
		Map<AttributeType, String> clonedMap = new HashMap<AttributeType, String>();

		Set<AttributeType> types = extendedAttributes.keySet();
		for(AttributeType type : types){
			clonedMap.put(type, extendedAttributes.get(type));
		}

		return clonedMap;
	}//getExtendedAttributes()
	
	/**
	 * Returns a new map of the localized guidances set on this view; it is empty if none were set.
	 */
	Map<LocaleId, String> getUpdatedLocalizedGuidances()
	{
		Map<LocaleId, String> localizedGuidances = new HashMap<LocaleId, String>();
		Set<LocaleId> localeIds = i18nGuidanceMap.keySet();
		for(LocaleId localeId : localeIds)
		{
			localizedGuidances.put(localeId, i18nGuidanceMap.get(localeId));
		}
		return localizedGuidances;
	}//getUpdatedLocalizedGuidances()
	
	/**
	 * Returns a new map of the localized names set on this view; it is empty if none were set.
	 */
	Map<LocaleId, String> getUpdatedLocalizedNames()
	{
		Map<LocaleId, String> localizedNames = new HashMap<LocaleId, String>();
		Set<LocaleId> localeIds = i18nNameMap.keySet();
		for(LocaleId localeId : localeIds)
		{
			localizedNames.put(localeId, i18nNameMap.get(localeId));
		}
		return localizedNames;
	}//getUpdatedLocalizedNames()
	
	/**
	 * Clones the current abstract view
	 * @return Cloned abstract view object
	 */
	public Object clone(){
	    try {
	    	 // Only childViewIds gets a new list below. The attribute map, the localized maps,
	    	 // newViews and deletedViews are shared between the copy and the original.
	    	 AbstractView op = (AbstractView)super.clone();

	     	 if (objectTypeId != null){
		          op.objectTypeId = (ProfileObjectTypeId)super.cloneHelper(objectTypeId);
		      }

		     if (rootId != null){
		          op.rootId = (ProfileViewId)super.cloneHelper(rootId);
		      }

		      if (parentId != null){
		          op.parentId = (ProfileViewId)super.cloneHelper(parentId);
		     }

		     if (typeId != null)
		          op.typeId = (ViewTypeId)super.cloneHelper(typeId);

		     if (typeName != null)
		          op.typeName = super.cloneHelper(typeName);

		     if (isDisabled != null)
		          op.isDisabled = super.cloneHelper(isDisabled);

		     if (isDefault != null)
		          op.isDefault = super.cloneHelper(isDefault);
		     
		     if (isViewSelector != null)
		          op.isViewSelector = super.cloneHelper(isViewSelector);

		     if (objectOrder != null)
		          op.objectOrder = super.cloneHelper(objectOrder);

		     if (guidance != null)
		          op.guidance = super.cloneHelper(guidance);

		      // The new list holds the same ID objects as the original list.
		      List<ProfileViewId> clonedViewIds = new ArrayList<ProfileViewId>();
		      for(ProfileViewId childViewId : childViewIds)
		    	  clonedViewIds.add(childViewId);
		      op.childViewIds = clonedViewIds;

		      return op;
	    } catch(CloneNotSupportedException e) { // cannot happen
	      return null;
	    }//try
	  }//clone()
	
	/**
	 * Extended attributes come from a HashMap, so the order in which they are printed is not
	 * fixed.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append(super.toString());
		
		sb.append("\nObjectTypeId: " + objectTypeId);
		sb.append("\nRootId: " + rootId);
		sb.append("\nParentId: " + parentId);
		sb.append("\nTypeId: " + typeId);
		sb.append("\nTypeName: " + typeName);
		sb.append("\nIsDisabled: " + isDisabled);
		sb.append("\nIsDefault: " + isDefault);
		sb.append("\nIsViewSelector: " + isViewSelector);
		sb.append("\nObjectOrder: " + objectOrder);
		sb.append("\nGuidance: " + guidance);
		
		for(ProfileViewId viewId : childViewIds) {
			sb.append("\n*****VIEWID: " + viewId.toString());
		}
		
		for(AttributeType type: extendedAttributes.keySet()) {
			String val = extendedAttributes.get(type);

			sb.append("\n*****ATTRIBUTE");
			sb.append("\n**********TYPE: " + type.value());
			sb.append("\n**********VALUE: " + val);
		}
		
		return sb.toString();
	}//toString()
	
}//class AbstractView
