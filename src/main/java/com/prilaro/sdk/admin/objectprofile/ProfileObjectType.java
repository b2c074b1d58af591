package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.IObjectOrder;
import com.prilaro.sdk.common.ObjectIdOrder;
import com.prilaro.sdk.common.Util;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Represents a profile object type metadata object in the OpenPages GRC Platform.
 * <p>
 * A ProfileObjectType object consists of views and fields.
 */
public class ProfileObjectType extends AbstractObject implements IObjectOrder
{
  /**
   * Fixed serial version so serialized instances stay readable while the class shape is unchanged.
   */
  private static final long serialVersionUID = -2036445257118742723L;

  /**
   * Member field represent the ProfileObjectTypeId property of a ProfileObjectType.
   */
  public static final String OBJECT_TYPE_ID = "objectTypeId";

  /**
   * Member field represent the ContentTypeId property of a ProfileObjectType
   */
  public static final String CONTENT_TYPE_ID = "contentTypeId";

  /**
   * Member field represents the Name property of a ProfileObjectType.
   */
  public static final String NAME = "name";

  /**
   * Member field represents the Fields property of a ProfileObjectType.
   */
  public static final String FIELDS = "fields"; 
  /**
   * Member field represents the Views property of a ProfileObjectType.
   */  
  public static final String VIEWS = "views";
  /**
   * Member field representing the objectOrder property which determines
   * the order of the ProfileObjectTypes.
   */
  public static final String OBJECT_ORDER = "objectOrder";
  
  private ContentTypeId contentTypeId;
  private String name;
  
  /**
   * Fields keyed by their numeric id, so getFields() lists them in ascending id order.
   * fieldsByProfileFieldId holds the same field objects, but only those with a non-null
   * ProfileFieldId.
   */
  private Map<Long, IProfileObjectField> fields = new TreeMap<Long, IProfileObjectField>();
  private Map<ProfileFieldId, IProfileObjectField> fieldsByProfileFieldId = new TreeMap<ProfileFieldId, IProfileObjectField>();
  /**
   * Views grouped by view type. A type's list is created when its first view is added.
   */
  private Map<ViewTypeId, List<IProfileView>> views = new HashMap<ViewTypeId, List<IProfileView>>();
  private Integer order;

  /**
   * Ids removed through removeFields or removeViews. Setting the same field or view again takes
   * its id back out.
   */
  private List<PropertyTypeId> deletedFields = new ArrayList<PropertyTypeId>();
  private List<ProfileViewId> deletedViews = new ArrayList<ProfileViewId>();
  /**
   * Working indexes for reordering, rebuilt by createSortedViews. A clone gets them empty.
   */
  private Map<ProfileViewId, IProfileView> allTypeViews = new TreeMap<ProfileViewId, IProfileView>();
  private Map<ObjectIdOrder, IProfileView> viewsSorted = new TreeMap<ObjectIdOrder, IProfileView>();

  /**
   * Default Constructor
   */
  public ProfileObjectType() 
  {
    super();
  }
  
  /**
   * Fields and views go through addField/addView, which record no property change, so a freshly
   * loaded object starts with no pending field or view changes. Every element of fields must be an
   * AbstractField.
   */
  ProfileObjectType(ProfileObjectTypeId objectTypeId, Date lastModifyDate, ContentTypeId contentTypeId, String name, int order, 
      List fields, List views)
  {
    super(objectTypeId, lastModifyDate, new Date());
    this.contentTypeId = contentTypeId;
    this.name = name;
    this.order = new Integer(order);
    
    for(int i = 0; i < fields.size(); i++)
    {
      AbstractField af = (AbstractField)fields.get(i);
      addField(af);
    }
    
    for(int i = 0; i < views.size(); i++)
    {
      IProfileView pv = (IProfileView)views.get(i);
      addView(pv);
    }
  }
  /**
   * Get the ProfileObjectTypeId property of this ProfileObjectType.
   * @return ProfileObjectTypeId Id of this ProfileObjectType.
   */
  public ProfileObjectTypeId getObjectTypeId()
  {
    return (ProfileObjectTypeId)getObjectId();
  }
  
  /**
   * Gets the ContentTypeId of this ProfileObjectType.
   * 
   * @return ContentTypeId of this ProfileObjectType.
   */
  public ContentTypeId getContentTypeId()
  {
    return contentTypeId;
  }

  /**
   * Sets the content type ID of this ProfileObjectType.
   *
   * @param contentTypeId ContentTypeId of this ProfileObjectType.
   */
  public void setContentTypeId(ContentTypeId contentTypeId)
  {
    super.propertyChanged(CONTENT_TYPE_ID, this.contentTypeId, contentTypeId);
    this.contentTypeId = contentTypeId;
  }
  
  /**
   * Gets the name of this ProfileObjectType
   * 
   * @return String name
   */
  public String getName()
  {
    return name;
  }
  
  /**
   * Gets a list of the fields of this ProfileObjectType.
   * @return List of {@link PropertyTypeField} objects representing all the fields of this ProfileObjectType.
   */
  public List<PropertyTypeField> getFields()
  {
    // A new list, so callers cannot change the field map through it.
    List l = new ArrayList();
    
    l.addAll(fields.values());

    return l;
  }
  
  /**
   * Get field list from a view
   * @param viewId The id of the view
   * @return The list of field objects one for each field in the view
   */
  public List<PropertyTypeField> getFields(ProfileViewId viewId)
  {
  List<PropertyTypeField> pTypeFields = new ArrayList<PropertyTypeField>();
  IProfileView view = getView( viewId );
  
  // Only a FieldView carries a field order. Any other view type, or an id that matches no view,
  // gives an empty list.
  if(view instanceof FieldView) 
  {
    List<ProfileFieldOrder> fieldOrders = ((FieldView)view).getFields();
    
    for( ProfileFieldOrder fieldOrder : fieldOrders ) 
    {
      IProfileObjectField pTypeField = getField(fieldOrder.getPropertyTypeId());
      
      // Ids with no matching field, and fields that are not PropertyTypeFields, are skipped. The
      // result keeps the view's field order.
      if( (pTypeField != null) && ( pTypeField instanceof PropertyTypeField ) )
      {
        pTypeFields.add((PropertyTypeField) pTypeField);
      }
    }            
    return pTypeFields;
    }
  else
  {
    return pTypeFields;
  }
  }

  /**
 * Get field by its id
 * @param fieldId The id of the field to return
 * @return The field object
 */
  public IProfileObjectField getField(ProfileFieldId fieldId)
  {
    IProfileObjectField field = null;
    
    // A null id returns null instead of querying the map.
    if(fieldId != null)
    {
      field = fieldsByProfileFieldId.get(fieldId);
    }
    
    return field;
  }
  
  /**
 * Gets field by its property type id
 * @param propertyTypeId The property type id of the field to return
 * @return The field object
 */
  public IProfileObjectField getField(PropertyTypeId propertyTypeId)
  {
    IProfileObjectField field = null;
    
    if(propertyTypeId != null)
    {
      field = fields.get(propertyTypeId.getId());
    }
    
    return field;
  }
  
  /**
   * Set a field on the Constructed ProfileObjectType
   * @param field field object with data for the field
   */
  public void setField(IProfileObjectField field)
  {
    List l = new ArrayList();
    l.add(field);
    setFields(l);
  }
  
  /**
 * Set a list of Fields on the Constructed ProfileObjectType
 * @param fields List of field objects with data for the fields
 */
  public void setFields(List fields)
  {
    // Works on copies of both maps, so propertyChanged gets the old and new maps as separate
    // objects. Existing fields are kept, and a field with the same numeric id is replaced. An
    // empty list still records a change.
    Map<Long, IProfileObjectField> tempMap = new TreeMap<Long, IProfileObjectField>();
    
    tempMap.putAll(this.fields);
    
    Map<ProfileFieldId, IProfileObjectField> tempFieldMap = new TreeMap<ProfileFieldId, IProfileObjectField>();
    
    tempFieldMap.putAll(this.fieldsByProfileFieldId);
    
    for(int i = 0; i < fields.size(); i++)
    {
      // Each element must be an AbstractField.
      AbstractField af = (AbstractField)fields.get(i);
       
      Long id = new Long(af.getId());
      tempMap.put(id, af);
      
      // A field without a ProfileFieldId is reachable only by numeric id or property type id.
      if(af.getFieldId()!=null)
      {
        tempFieldMap.put(af.getFieldId(), af);
      }
      
      if(af instanceof PropertyTypeField)
      {
        //A field that is set again is no longer marked as deleted.
        deletedFields.remove(((PropertyTypeField)af).getPropertyTypeId());
      }
    }
    
    super.propertyChanged(FIELDS, this.fields, tempMap);
    this.fields = tempMap;
    this.fieldsByProfileFieldId = tempFieldMap;
  }
  
  /**
   * Remove a single field in the One Constructed ProfileObjectType
   * @param fieldId field id of the field to remove
   */
  public void removeField(ProfileFieldId fieldId)
  {
    List l = new ArrayList();
    
    l.add(fieldId);
    
    removeFields(l);
  }
/**
 * Remove a list of fields in the One Constructed ProfileObjectType
 * @param fieldIds List of field ids to remove
 */
  public void removeFields(List fieldIds)
  {
    Map<Long, IProfileObjectField> tempMap = new TreeMap<Long, IProfileObjectField>();
    
    tempMap.putAll(fields);
    
    Map<ProfileFieldId, IProfileObjectField> tempFieldMap = new TreeMap<ProfileFieldId, IProfileObjectField>();
    
    tempFieldMap.putAll(this.fieldsByProfileFieldId);
    
    // Iterates the unchanged map while removing from the copies, so removal does not disturb the
    // iteration.
    Iterator it = fields.values().iterator();
    
    while(it.hasNext())
    {
      AbstractField af = (AbstractField)it.next();
      ProfileFieldId id = af.getFieldId();     

      Long fid = new Long(af.getId());
      // Matching is by ProfileFieldId, not numeric id.
      if(fieldIds.contains(id))
      {
        tempMap.remove(fid);
        tempFieldMap.remove(id);
        if(af instanceof PropertyTypeField)
        {
          deletedFields.add(((PropertyTypeField)af).getPropertyTypeId());
        }
      }
    }
    
    super.propertyChanged(FIELDS, fields, tempMap);
    fields = tempMap;
    this.fieldsByProfileFieldId = tempFieldMap;
    
    // deletedFields covers every removal since load, not just this call, so views are cleaned of
    // all of them.
    if(deletedFields.size() > 0) 
    {
      //Remove fields from views
      updateViews(deletedFields);
    }
  }
  
  
  /**
   * Adds a field to the ProfileObjectType fields.
   * @param af field object with data for the field
   */
  void addField(AbstractField af) 
  {
    // Records no property change, unlike setFields.
    this.fields.put(new Long(af.getId()), af);
    if(af.getFieldId() != null) {
      this.fieldsByProfileFieldId.put(af.getFieldId(), af);
    }
  }

  List getDeletedFields()
  {
    return new ArrayList(deletedFields);
  }
  
  /**
   * Gets a list of views of this ProfileObjectType.
   * @return List of {@link IProfileView} objects representing all the views of this ProfileObjectType.
   */
  public List<IProfileView> getViews()
  {
    // Views of all types in one list. The order between types follows HashMap iteration and is not
    // fixed.
    List<IProfileView> l = new ArrayList<IProfileView>();
      
    Collection<List<IProfileView>> viewLists = views.values();
    
    for (List<IProfileView> viewList : viewLists) {
      l.addAll(viewList);
    }
      
    return l;
  }
  
    /**
     * Gets the view with the given view id
     * @param viewId The id of the view to get
     * @return The view object with this id
     */
    public IProfileView getView(ProfileViewId viewId)
    {
      IProfileView retView = null;
      List<IProfileView> allViews = getViews();
      
      for (IProfileView view : allViews) {
        // The first view with an equal id wins. A null id matches nothing.
        if(view.getViewId().equals(viewId))
        {
          retView = view;
          break;
        }    
      }
      
      return retView;
    }
    
    /**
     * Get the view list of a certain view type
     * @param viewTypeId The id of the view type
     * @return The list of view objects
     */
    public List<IProfileView> getViews(ViewTypeId viewTypeId)
    {
      // Returns the stored list itself, or null when the type has no views.
      return views.get(viewTypeId);
    }        
      
    /**
     * Get the type of view set on the ProfileObjectType object
     * @param viewType The string name of the view type
     * @return the view object in the ProfileObjectType
     */
     public IProfileView getView(String viewType) 
      {
      IProfileView view = null;

      List viewList = getViews();

      int numViews = viewList.size();

     for(int i=0;view==null && i<numViews;i++)
      {
        IProfileView aView = (IProfileView)viewList.get(i);
        // The first view whose type name matches is returned, or null when none does.
        if(aView.getViewTypeName().equals(viewType))
        {
          view = aView;
          break;
        }
       }
        return view;
    }
    
    /**
     * Add a view to the ProfileObjectType. A view with the same view id
     * within its view type is replaced.
     * @param view view object with data for the view
     */
    public void setView(IProfileView view) 
    {
      List<IProfileView> l = new ArrayList<IProfileView>();
      l.add(view);
      setViews(l);
    }
    /**
     * Add a list of views to the ProfileObjectType. A view with the same view id
     * within its view type is replaced.
     * @param views list of view objects with data for the views
     */
    public void setViews(List views)
    {
      Map<ViewTypeId, List<IProfileView>> tempMap = new HashMap<ViewTypeId, List<IProfileView>>();
        tempMap.putAll(this.views);

        for(int i = 0; i < views.size(); i++) {
        IProfileView pv = (IProfileView)views.get(i);

        // Replacement by view id happens only within the view's own type. A view of another type
        // with the same id is left alone.
        List<IProfileView> viewList = tempMap.get(pv.getViewTypeId());

        if(viewList == null) {
          viewList = new ArrayList();
          tempMap.put(pv.getViewTypeId(), viewList); 
        }
        else if(pv.getViewId()!=null) {
          
          // Loops over a copy, because removing from the list inside a for-each over it would
          // throw ConcurrentModificationException.
          List<IProfileView> tempList = new ArrayList<IProfileView>(viewList);
          
          for (IProfileView view : tempList) {
            if (pv.getViewId().equals(view.getViewId())) {
              viewList.remove(view);
            }
          }
        }

        viewList.add(pv);
        // A view set again is no longer reported as deleted.
        deletedViews.remove(pv.getViewId());
      }

        super.propertyChanged(VIEWS, this.views, tempMap); 
        this.views = tempMap;
    }
    
    /**
     * Adds the view to the ProfileObjectType views.
     * @param pv the view used to set
     */
    void addView(IProfileView pv) 
    {
      List<IProfileView> viewList = views.get(pv.getViewTypeId());
      
      if(viewList == null)
      {
        viewList = new ArrayList();
        views.put(pv.getViewTypeId(), viewList);
      }
      
      viewList.add(pv);
    }
    /**
     * Remove a view in the ProfileObjectType.
     * @param viewId The id of the view to remove in the ProfileObjectType.
     */
    public void removeView(ProfileViewId viewId)
    {
      List l = new ArrayList();
      l.add(viewId);
      removeViews(l);
    }
    
    /**
     * Remove a view in the ProfileObjectType.
     * @param viewTypeIds The list of view type Ids of the view being removed in the ProfileObjectType.
     * @param viewId The id of the view to remove in the ProfileObjectType.
     */
    public void removeView(List<ViewTypeId> viewTypeIds, ProfileViewId viewId)
    {
      List l = new ArrayList();
      l.add(viewId);
      removeViews(viewTypeIds, l);
    }
    
    /**
     * Used to remove views from the ProfileObjectType views.
     * @param viewIds List of Ids of the views to be removed in the ProfileObjectType.
     */
    public void removeViews(List viewIds)
    {
      Map<ViewTypeId, List<IProfileView>> tempMapViews = new HashMap<ViewTypeId, List<IProfileView>>();
      tempMapViews.putAll(views);

      // getViews() builds a fresh list, so the per-type lists can be changed inside this loop.
      List<IProfileView> allViews = getViews();

      for (IProfileView view : allViews) {
        if(viewIds.contains(view.getViewId()))
        {
          List<IProfileView> vtViews = views.get(view.getViewTypeId());
          
          for( int i = 0; i < vtViews.size(); i++)
          {
            IProfileView vtView = vtViews.get(i);
            if(vtView.getViewId().equals(view.getViewId()))
            {
              vtViews.remove(i);
              break;
            }
          }
          
          // A type whose last view is removed is dropped, so getViews(type) returns null for it
          // afterwards.
          if(vtViews.size() == 0)
          {
            views.remove(view.getViewTypeId());
          }
          deletedViews.add(view.getViewId());
        }
      }
      super.propertyChanged(VIEWS, tempMapViews, views);
    }
    
    /**
     * Used to remove views from the ProfileObjectType views and reorder the remaining ones.
     * @param viewTypes List of viewTypeIds related to ids of the views to be removed in the ProfileObjectType.
     * @param viewIds List of Ids of the views to be removed in the ProfileObjectType.
     */
    public void removeViews(List<ViewTypeId> viewTypes, List viewIds)
    {
      // Must run first. It fills allTypeViews with the views of the given types only, and those
      // are the views renumbered after the removal.
      createSortedViews(viewTypes); 
      Map<ViewTypeId, List<IProfileView>> tempMapViews = new HashMap<ViewTypeId, List<IProfileView>>();

      tempMapViews.putAll(views);

      List<IProfileView> allViews = getViews();

      for (IProfileView view : allViews) {
        if(viewIds.contains(view.getViewId()))
        {
          List<IProfileView> vtViews = tempMapViews.get(view.getViewTypeId());

          for( int i = 0; i < vtViews.size(); i++)
          {
            IProfileView vtView = vtViews.get(i);
            if(vtView.getViewId().equals(view.getViewId()))
            {
              vtViews.remove(i);
              break;
            }
          }

          if(vtViews.size() == 0)
          {
            tempMapViews.remove(view.getViewTypeId());
          }
            
          // Removed from the index before renumbering, so the removed view takes no order slot.
          allTypeViews.remove(view.getViewId());
          deletedViews.add(view.getViewId());
        }
      }
      
      // The remaining views are passed to Util.reorderItems, and both indexes are rebuilt from the
      // result.
      Map reordered = Util.reorderItems(allTypeViews, 1);
      allTypeViews.clear();
      viewsSorted.clear();
      putItems(reordered, allTypeViews, viewsSorted);
      List<IProfileView> updatedViews = new ArrayList<IProfileView>();
      
      // allTypeViews is a TreeMap, so views are visited in ProfileViewId order.
      for(ProfileViewId pfvId : allTypeViews.keySet())
      {
        updatedViews.add(allTypeViews.get(pfvId));
      }
      
      // Copies the new order values onto the matching views, found by type and then by id, in the
      // map that becomes the current one.
      updateOrderValues(updatedViews, tempMapViews);
      super.propertyChanged(VIEWS, views, tempMapViews);
      views = tempMapViews;
    }
    
    /**
     * Used to update order values on the views of the given map with the
     * order values of the given views.
     */
    private void updateOrderValues(List<IProfileView> updatedViews, Map<ViewTypeId, List<IProfileView>> newViewsMap)
    {
      for(int i = 0; i < updatedViews.size(); i++)
      {
        IProfileView pv = updatedViews.get(i);
        List<IProfileView> viewList = newViewsMap.get(pv.getViewTypeId());
        // Views whose type is no longer in the map are skipped.
        if(viewList != null)
        {
          for(IProfileView iProfileView : viewList)
          {
            if(iProfileView.getViewId().getId() == pv.getViewId().getId())
            {
              iProfileView.setObjectOrder(pv.getObjectOrder());
            }          
          }
        }
      }  
    }
    
    /**
     * Used to construct views in proper order.
     * @param viewTypes The list of view types used to populate 
     * views.
     */
    private void createSortedViews(List<ViewTypeId> viewTypes)
    {
      Map<ViewTypeId, List<IProfileView>> tempMap = new HashMap<ViewTypeId, List<IProfileView>>();
      tempMap.putAll(views);
      allTypeViews.clear();
      viewsSorted.clear();
      
      for(ViewTypeId viewTypeId : viewTypes) 
      {  
        List<IProfileView> tempList = tempMap.get(viewTypeId);
        
        // Types with no views are skipped. Views of types not listed are left out of the indexes.
        if(tempList == null)
          continue;
        
        for(int i = 0; i < tempList.size(); i++)
        {
          allTypeViews.put(tempList.get(i).getViewId(), tempList.get(i)); 
          viewsSorted.put(new ObjectIdOrder(tempList.get(i).getViewId(), tempList.get(i).getObjectOrder()), tempList.get(i));
        }
      }
    }
    
    /**
     * Updates the view order given a list of ProfileViews whose object orders
     * have been incremented or decremented. The method puts these new items into the collection
     * and adjusts the order when incrementing or decrementing the order values.
     * 
     * @param viewTypes List of view types of the ProfileViews that are being reordered
     * @param views List of ProfileViews that are being reordered.
     */
    public void updateViewsOrder(List<ViewTypeId> viewTypes, List<IProfileView> views)
    {
      Map<ViewTypeId, List<IProfileView>> tempAllViewsMap = new HashMap<ViewTypeId, List<IProfileView>>();
      tempAllViewsMap.putAll(this.views);
      createSortedViews(viewTypes);
      List<IProfileView> newOrderedViews = new ArrayList<IProfileView>();
      List<IProfileView> updatedViews = new ArrayList<IProfileView>();

      for(int i = 0; i < views.size(); i++)
      {
        IProfileView newView = views.get(i);   
        // Only views whose order differs from the current one, or that are not yet indexed, are
        // pulled out and re-inserted. Unchanged views keep their slots.
        IProfileView currView = allTypeViews.get(newView.getViewId());
        
        if(currView != null)
        {
          if(currView.getObjectOrder() != newView.getObjectOrder())
          {
            newOrderedViews.add(newView);
            allTypeViews.remove(newView.getViewId());
          }
        }
        else 
        {
          newOrderedViews.add(newView);
          allTypeViews.remove(newView.getViewId());
        }
      }

      // When no order changed, no property change is recorded and the views are left as they were.
      if(newOrderedViews.size() > 0)
      {
        // Util.putItems merges the moved views with the others, and both indexes are rebuilt from
        // the result.
        Map reordered = Util.putItems(allTypeViews, newOrderedViews);
        allTypeViews.clear();
        viewsSorted.clear();
        putItems(reordered, allTypeViews, viewsSorted);
        updatedViews.addAll(reordered.values());        
        updateOrderValues(updatedViews, tempAllViewsMap);
        super.propertyChanged(VIEWS, this.views, tempAllViewsMap);
        this.views = tempAllViewsMap;
      }
    }
    
    /**
     * Puts the views of the source map into the maps by view id and by object order.
     * @param source the source to get items from.
     * @param viewsById the target by viewId to put items.
     * @param viewsByOrder target by object order to put items.
     */
    private void putItems(Map source, Map<ProfileViewId, IProfileView> viewsById, Map<ObjectIdOrder, IProfileView> viewsByOrder)
    {
      Iterator it = source.values().iterator();
      
      while(it.hasNext())
      {
        IProfileView pv = (IProfileView)it.next();
        putItem(pv, viewsById, viewsByOrder);
      }
    }
    
    /**
     * Puts a view into the maps by view id and by object order.
     * @param pv ProfileView to put in Maps.
     * @param viewsById the target by viewId to put items.
     * @param viewsByOrder target by object order to put items.
     */
    private void putItem(IProfileView pv, Map<ProfileViewId, IProfileView> viewsById, Map<ObjectIdOrder, IProfileView> viewsByOrder)
    {
      viewsById.put(pv.getViewId(), pv);     
      viewsByOrder.put(new ObjectIdOrder(pv.getViewId(), pv.getObjectOrder()), pv);
    }
    
    List getDeletedViews()
    {
      return new ArrayList(deletedViews);
    }
    
    /**
     * Updates views when a field has been removed to prevent saving
     * a view with a non existing field.
     * 
     * @param deletedFields List of PropertyTypeIds of fields removed from
     * a ProfileObjectType.
     */
    private void updateViews(List deletedFields)
    {
      // Strips removed fields from every FieldView, so a view is not saved naming a field the type
      // no longer has.
      List<IProfileView> allViews = getViews();
      List<IProfileView> updatedViews = new ArrayList<IProfileView>();
      
      for (IProfileView view : allViews) {

        if(view instanceof FieldView)
        {   
          FieldView fv = (FieldView)view;

          boolean viewChanged = false;

          for(int i = 0; i < deletedFields.size(); i++)
          {
            PropertyTypeId ptId = (PropertyTypeId)deletedFields.get(i);
            
            // getFieldOrder returns -1 when the view does not contain the field.
            if(fv.getFieldOrder(ptId) != -1)
            {
              fv.removeField(ptId);
              viewChanged = true;
            }
          }
          
          if(viewChanged)
          {
            updatedViews.add(fv);
          }
        }
      }

      if(updatedViews.size() > 0)
      {
        // Goes through setViews, so each cleaned view replaces its stored version by id and a
        // views change is recorded.
        setViews(updatedViews);  
      }
    }
    /**
     * This method gets the order value of the object of the ProfileObjectType. 
     * @return Returns the order value of the object of the ProfileObjectType.
     */
    public int getObjectOrder()
    {
      // Unset order, as left by the default constructor, reads as 1.
      if(order==null)
      {
        return 1;
      }
      else
      {
        return order.intValue();
      }
    }

    /**
     * This method sets the order value of the object of the ProfileObjectType. 
     * @param order The order value to be added to the object.
     */
    public void setObjectOrder(int order)
    {
      super.propertyChanged(OBJECT_ORDER, this.order, new Integer(order));
      this.order = new Integer(order);
    }
    
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object object) 
  {
    if(object == null) 
    {
      return false;
    }
    
    ProfileObjectType other = (ProfileObjectType) object;
    
    // Equality depends only on contentTypeId: both null, or equal. Name, order, fields and views
    // are not compared.
    return (this.contentTypeId == null && other.contentTypeId == null) || (this.contentTypeId != null && this.contentTypeId.equals(other.contentTypeId));    
  }

  public String[] getChangedPropertyNames()
  {    
      // Field and view edits are recorded on those objects, not here, so "fields" and "views" are
      // added when any of them reports changes. Each name is added at most once.
      String[] props = super.getChangedPropertyNames();
      List l = Util.convertToList(props);
      
      List fList = getFields();
      for(int i = 0; i < fList.size(); i++)
      {
        AbstractField af = (AbstractField)fList.get(i);
        if(af.getChangedPropertyNames().length > 0 )
        {
         if(!l.contains("fields"))   
         {
          l.add("fields");
            break;   
         }
        }
      }
      
      List vList = getViews();
      for(int i = 0; i < vList.size(); i++)
      {
        AbstractView av = (AbstractView)vList.get(i);
        if(av.getChangedPropertyNames().length > 0 )
        {
         if(!l.contains("views"))   
         {
          l.add("views");
          break;
         }
        }
      }
      String[] p = new String[l.size()];
      l.toArray(p);
      return p;
  }

  /**
   * Compares by object order, then by content type id.
   * @return the comparable value.
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object object) 
  {
    ProfileObjectType poo = (ProfileObjectType)object;
    
    // Orders by object order, then by contentTypeId. Both must be set on both objects, since the
    // fields are compared directly.
    int x = order.compareTo(poo.order);
    
    if(x == 0)
    {
      return contentTypeId.compareTo(poo.contentTypeId);
    }
    else
    {
      return x;
    }
  }
  
  /**
   * Method used to clone a ProfileObjectType.
   *
   * @return ProfileObjectType clone
   * @see java.lang.Object#clone()
   */
  public Object clone()
  {
    try
    {    
      // super.clone() copies references only, so each collection is replaced below to keep the
      // clone from sharing state with this object.
      ProfileObjectType op = (ProfileObjectType)super.clone();
      
      if(this.name != null)
      {
        op.name = super.cloneHelper(this.name);
      }
      if(this.order != null)
      {
        op.order = super.cloneHelper(this.order);
      }      
      
      if(this.contentTypeId != null)
      {
        op.contentTypeId = (ContentTypeId)super.cloneHelper(this.contentTypeId);
      }
      
      op.fields = (Map<Long, IProfileObjectField>)super.cloneHelper(new TreeMap());
      op.fieldsByProfileFieldId = new TreeMap<ProfileFieldId, IProfileObjectField>();

      if(this.fields != null)
      {
        Iterator it = this.fields.values().iterator();
      
        while(it.hasNext())
        {
          AbstractField af = (AbstractField)it.next();
        
          if(af != null)
          {
            // Fields are cloned and added through addField, which fills both field maps.
            op.addField( (AbstractField)af.clone() );
          }
        } 
      }
      
      op.fieldsByProfileFieldId = (Map<ProfileFieldId, IProfileObjectField>)super.cloneHelper(new TreeMap());

      if(this.fieldsByProfileFieldId != null)
      {
        Iterator<IProfileObjectField> it = this.fieldsByProfileFieldId.values().iterator();
      
        while(it.hasNext())
        {
          AbstractField af = (AbstractField)it.next();
        
          if(af != null)
          {
            op.addField( (AbstractField)af.clone() );
          }
        } 
      }
      
      op.views = (Map<ViewTypeId, List<IProfileView>>)super.cloneHelper(new TreeMap());
      if(this.views != null)
      {
        List<IProfileView> allViews = getViews();
        
        for (IProfileView view : allViews) {
            // Views are cloned too, so reordering the clone's views leaves this object's views
            // unchanged.
            op.addView((AbstractView)((AbstractView)view).clone());
        }
      }
      
        op.deletedFields = new ArrayList<PropertyTypeId>();

      for(PropertyTypeId deletedFieldId : this.deletedFields) {
            op.deletedFields.add((PropertyTypeId)super.cloneHelper(deletedFieldId));
        }
        
        op.deletedViews = new ArrayList<ProfileViewId>();

        for(ProfileViewId viewId : this.deletedViews) {
            op.deletedViews.add((ProfileViewId)super.cloneHelper(viewId));
      }

        // Reorder indexes start empty. createSortedViews refills them before they are used.
        op.allTypeViews = new TreeMap<ProfileViewId, IProfileView>();
        op.viewsSorted = new TreeMap<ObjectIdOrder, IProfileView>();
        
        return op;
    }
    catch(CloneNotSupportedException e)
    {
      // Returns null if the base class refuses to clone.
      return null;
    }
  } 
}
