package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.common.Util;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>Represents a field profile view, which is a type of object profile
 * view that provides a sequential order to fields, and can group field
 * columns in sections.</p>
 * 
 * <p>Each field contained within a FieldView maps to a 
 * {@link com.prilaro.sdk.metadata.PropertyType}. The PropertyType
 * must be available in the {@link ProfileObjectType} of this FieldProfileView.</p>
 * 
 * <p>Fields and Sections are stored in their own collections for manipulation, and 
 * are parsed and sorted when {@link FieldView#getFields()} is called.</p>
 * 
 */
public class FieldView extends AbstractView {

	/**
	 * Fixed serial version; changing it stops previously serialized views from being read back.
	 */
	private static final long serialVersionUID = -2198843663090246515L;
	
	/**
	 * Also used by change event.
	 */
	private static final String FIELDS = "fields";
	/**
	 * Used by change event.
	 */
	private static final String SECTIONS = "sections";

	private List<ProfileSection> sections = new ArrayList<ProfileSection>();
	/**
	 * Ids of removed sections. Re-adding a section takes its id back out of this list.
	 */
	private List<ProfileSectionId> deletedSections = new ArrayList<ProfileSectionId>();
	
	
	/**
	 * Keyed by PropertyTypeId for lookups. Each entry is the same object stored in fieldsSorted.
	 */
	private Map<PropertyTypeId, ProfileFieldOrder> fields = new TreeMap<PropertyTypeId, ProfileFieldOrder>();
	
	// use double map to be able to sort fields.
	private Map<PropertyTypeId, ProfileFieldOrder> fieldsSorted = new TreeMap<PropertyTypeId, ProfileFieldOrder>();
	
	/**
	 * Ids of removed fields. Setting a field again takes its id back out of this list.
	 */
	private List<ProfileFieldId> deletedFields = new ArrayList<ProfileFieldId>();

	/**
	 * <p>Creates a new FieldView object with no initial properties set.</p>
	 */
	public FieldView()
	{
	}
	
	/**
	 * @param viewId
	 * @param rootId
	 * @param parentId
	 * @param lastModified
	 * @param typeId
	 * @param typeName
	 * @param name
	 * @param description
	 * @param objectTypeId
	 * @param showDescription
	 * @param isDisabled
	 * @param isDefault
	 * @param isViewSelector
	 * @param sections
	 * @param childViewIds
	 * @param fields
	 * @param attMap
	 */
	FieldView( ProfileViewId viewId, ProfileViewId rootId, ProfileViewId parentId, Date lastModified,
			ViewTypeId typeId, String typeName, String name, String description, ProfileObjectTypeId objectTypeId,
			boolean showDescription, boolean isDisabled, boolean isDefault, boolean isViewSelector,
			List<ProfileSection> sections, List childViewIds, List fields, Map<AttributeType, String> attMap)
	{
		// sections and fields must be non-null. Every element of the raw fields list must be a
		// ProfileFieldOrder or the cast throws ClassCastException.
		super(viewId, rootId, parentId, lastModified, typeId, typeName, name, description, objectTypeId, showDescription, isDisabled, isDefault, isViewSelector, childViewIds, attMap);
		
		this.sections.addAll(sections);
		
		for( int i=0; i<fields.size(); i++ )
		{
			ProfileFieldOrder pfo = (ProfileFieldOrder) fields.get(i);
			putItem( pfo, this.fields, this.fieldsSorted );
		}
	}
	
	/**
	 * Constructor with guidance and objectOrder.
	 * @param viewId
	 * @param rootId
	 * @param parentId
	 * @param lastModified
	 * @param typeId
	 * @param typeName
	 * @param name
	 * @param description
	 * @param guidance
	 * @param objectOrder
	 * @param objectTypeId
	 * @param showDescription
	 * @param isDisabled
	 * @param isDefault
	 * @param isViewSelector
	 * @param sections
	 * @param childViewIds
	 * @param fields
	 * @param attMap
	 */
	FieldView( ProfileViewId viewId, ProfileViewId rootId, ProfileViewId parentId, Date lastModified,
			ViewTypeId typeId, String typeName, String name, String description, String guidance,int objectOrder, ProfileObjectTypeId objectTypeId,
			boolean showDescription, boolean isDisabled, boolean isDefault, boolean isViewSelector,
			List<ProfileSection> sections, List childViewIds, List fields, Map<AttributeType, String> attMap)
	{
		// Same as the constructor above, with guidance and objectOrder also passed to the
		// superclass.
		super(viewId, rootId, parentId, lastModified, typeId, typeName, name, description, guidance, objectOrder, objectTypeId, showDescription, isDisabled, isDefault, isViewSelector, childViewIds, attMap);
		
		this.sections.addAll(sections);
		
		for( int i=0; i<fields.size(); i++ )
		{
			ProfileFieldOrder pfo = (ProfileFieldOrder) fields.get(i);
			putItem( pfo, this.fields, this.fieldsSorted );
		}
	}

	/**
	 * Returns a new list in fieldsSorted order. Changing the list leaves the view alone, but its
	 * elements are the view's own objects.
	 */
	public List<ProfileFieldOrder> getFields()
	{
		return new ArrayList<ProfileFieldOrder>(this.fieldsSorted.values());
	}
	
	/**
	 * <p>Gets the order of a {@link ProfileFieldOrder} based on its <code>PropertyTypeId</code>.</p>
	 * 
	 * 
	 * @param propertyTypeId The PropertyTypeId of the {@link ProfileFieldOrder} whose order needs to
	 * be determined.
	 * 
	 * @return The order of the ProfileFieldOrder, if it exists, -1 otherwise.
	 */
	public int getFieldOrder( PropertyTypeId propertyTypeId )
	{
		ProfileFieldOrder pfo = this.fields.get(propertyTypeId);
		if( pfo == null )
		{
			return -1;
		}
		
		return pfo.getObjectOrder();
	}
	
    public ProfileFieldOrder getProfileFieldOrder(PropertyTypeId propertyTypeId) 
    {
        return this.fields.get(propertyTypeId);
    }
	
	/**
	 * <p>Gets the <code>PropertyTypeId</code> for the {@link ProfileFieldOrder}
	 * located at a given order.</p>
	 * 
	 *
	 * @param order The number of the order whose ProfileFieldOrder is desired.
	 * Must be greater than 0.
	 * <strong>***NOTE***</strong>: The order must start at 1, not 0.
	 * 
	 * @return The PropertyTypeId of the ProfileFieldOrder at this FieldView's order number,
	 * if it exists, null otherwise.
	 */
	public PropertyTypeId getPropertyTypeId( int order )
	{
		// order is 1-based and must lie in 1..number of fields; for example, order 3 reads array
		// index 2. toArray copies every value on each call.
		ProfileFieldOrder pfo = (ProfileFieldOrder) this.fieldsSorted.values().toArray()[order-1];
		if( pfo == null )
		{
			return null;
		}
		
		return pfo.getPropertyTypeId();
	}

	/**
	 * <p>Sets the order of a {@link ProfileFieldOrder} by <code>PropertyTypeId</code></p>
	 * 
	 * @param propertyTypeId The <code>PropertyTypeId</code> of the field whose order is to be set.
	 * @param order The new order that this field column is to have. Must be a positive number, greater
	 * than 0.
	 * 	NOTE: this method does NOT do automatic order incrementing. If two different PropertyTypes
	 * 	are to have the same order, it is up to the caller to do this.
	 * 
	 */
	public void setField( PropertyTypeId propertyTypeId, int order )
	{
		// The new entry starts at the previous order and is then moved, so it carries both values.
		// For example, a field at 2 set to 5 is built with 2 and then set to 5. A field not yet
		// present gets the same value for both.
		ProfileFieldOrder pfoPrevious = this.fields != null ? this.fields.get(propertyTypeId) : null;

		// If there was a previous entry we want to create a new entry with both the new order, but also track the initial order.
		int initialOrder = pfoPrevious != null ? pfoPrevious.getObjectOrder() : order;
		
		ProfileFieldOrder pfo = pfoPrevious != null ? new ProfileFieldOrder(pfoPrevious.getFieldId(), propertyTypeId,
				pfoPrevious.getProfileSectionId(), pfoPrevious.getIsReadOnly(), initialOrder)
				: new ProfileFieldOrder(propertyTypeId, initialOrder);
		pfo.setObjectOrder(order);
		// Goes through setFields(List) so the change check, the event, deletedFields and both maps
		// are handled in one place.
		this.setFields(Arrays.asList(new ProfileFieldOrder[] {pfo}));
	}
	/**
	 * <p>Sets the fields of the ProfileFieldOrder</p>
	 * 
	 * @param fieldOrder
	 * 
	 */	
	public void setField(ProfileFieldOrder fieldOrder)
	{
		List<ProfileFieldOrder> orders = new ArrayList<ProfileFieldOrder>();
		orders.add(fieldOrder);
		this.setFields(orders);
	}
	
	/**
	 * <p>Sets the order for a map of <code>PropertyTypeId</code>s.</p>
	 * 
	 * @param fieldOrders A map of PropertyTypeIds as key values, and the desired order
	 * at the position that the PropertyType for that key is to be at.
	 */
	public void setFields( Map<PropertyTypeId, Integer> fieldOrders )
	{

		// Each map value is the new order. A null value throws NullPointerException when it is
		// unboxed.
		List<ProfileFieldOrder> newOrders = new ArrayList<ProfileFieldOrder>();
		
		// Loop through keyset of fieldOrders map, populating a list of new ProfileFieldOrder entries
		for (PropertyTypeId ptId : fieldOrders.keySet()) 
		{
			ProfileFieldOrder pfoPrevious = this.fields != null ? this.fields.get(ptId) : null;
			
			// If there was a previous entry we want to create a new entry with both the new order, but also track the initial order.
			int initialOrder = pfoPrevious != null ? pfoPrevious.getObjectOrder() : fieldOrders.get(ptId);
			
			ProfileFieldOrder pfo = pfoPrevious != null ? new ProfileFieldOrder(pfoPrevious.getFieldId(), ptId,
					pfoPrevious.getProfileSectionId(), pfoPrevious.getIsReadOnly(), initialOrder)
					: new ProfileFieldOrder(ptId, initialOrder);
			pfo.setObjectOrder(fieldOrders.get(ptId));
			newOrders.add(pfo);
		}

		// Lets call the update method.
		setFields(newOrders);
	}
	
	/**
	 * <p>Sets the fields from a map of {@link ProfileFieldOrder}s to the
	 * <code>PropertyTypeId</code> each should be bound to, keeping their field id,
	 * section, read-only flag and order.</p>
	 * 
	 * @param fieldOrderID A map of ProfileFieldOrders to their PropertyTypeIds.
	 */
	public void setFieldsReadOnly( Map<ProfileFieldOrder, PropertyTypeId> fieldOrderID )
	{
		// Keys are ProfileFieldOrders, so keys that are equal to each other count only once. Each
		// copy keeps its field id, section, read-only flag and order, but is bound to the mapped
		// PropertyTypeId.
		List<ProfileFieldOrder> newOrders = new ArrayList<ProfileFieldOrder>();
		
		for (ProfileFieldOrder pfo : fieldOrderID.keySet()) 
		{
			newOrders.add(new ProfileFieldOrder(pfo.getFieldId(), fieldOrderID.get(pfo), pfo.getProfileSectionId(),
					pfo.getIsReadOnly(), pfo.getObjectOrder()));
		}
		
		setFields(newOrders);
	}
	
	/**
	 * <p>Sets the order for a list of {@link ProfileFieldOrder}s</p>
	 * 
	 * @param fieldOrders The list of ProfileFieldOrder to commit changes for.
	 */
	public void setFields( List<ProfileFieldOrder> fieldOrders)
	{
		// Works on a copy so this.fields still holds the old state when the change event fires.
		Map<PropertyTypeId, ProfileFieldOrder> tempMap = new TreeMap<PropertyTypeId, ProfileFieldOrder>();
		tempMap.putAll(this.fields);
		
		List<ProfileFieldOrder> newOrders = new ArrayList<ProfileFieldOrder>();
		
		for (ProfileFieldOrder order : fieldOrders) 
		{
			// Skip entries whose order and read-only flag are unchanged.
			ProfileFieldOrder existingOrder = this.fields.get(order.getPropertyTypeId());
			if( existingOrder != null )
			{
				// Only order and read-only are compared. An entry that differs in anything else,
				// such as its section, is skipped as unchanged.
				if( existingOrder.getObjectOrder() == order.getObjectOrder() && existingOrder.getIsReadOnly() == order.getIsReadOnly() )
				{
					continue;
				}
			}
				
			newOrders.add(order);
			// The changed entry leaves the copy and is passed to Util.putItems separately in
			// newOrders.
			tempMap.remove(order.getPropertyTypeId());
			
			// If a field is moved and is previously deleted then remove it from the list of deleted fields.
			deletedFields.remove(order.getFieldId());
		}

		// Only update if there are changes to process.
		if ( newOrders.size() > 0 )
		{			
			// Build updated view with the new orders.
			Map m = Util.putItems(tempMap, newOrders);
	
			// tempMap is reused as the new fields map. Both maps are rebuilt from m so they hold
			// the same objects.
			tempMap.clear();
			this.fieldsSorted.clear();
			this.putItems(m, tempMap, this.fieldsSorted);
			
	        // Fired before the assignment so the event's old value is the previous map.
	        super.propertyChanged(FIELDS, this.fields, tempMap);
			
			this.fields = tempMap;
		}
	}
	
	/**
	 * <p>Removes a field from this FieldView based on the <code>PropertyTypeId</code></p>
	 * 
	 * @param propertyTypeId Removes the {@link ProfileFieldOrder} who has this <code>PropertyTypeId</code>
	 */
	public void removeField( PropertyTypeId propertyTypeId )
	{
		// A missing field does nothing: no event is fired and no deletion is recorded.
		if( this.fields.containsKey(propertyTypeId) == false )
		{
			// do nothing, requested field not contained within fields.
			return;
		}
		
		Map tempMap = new TreeMap<PropertyTypeId, ProfileFieldOrder>();
		tempMap.putAll(this.fields);
		// remove the field first, then reorder
		ProfileFieldOrder pfo = (ProfileFieldOrder) tempMap.remove(propertyTypeId);
		
		// Orders in this class are 1-based.
		Map m = Util.reorderItems(tempMap, 1);

		tempMap.clear();
		this.fieldsSorted.clear();
		this.putItems(m, tempMap, this.fieldsSorted);
		

        super.propertyChanged(FIELDS, this.fields, tempMap);
		
		this.fields = tempMap;
		
		// A field without a ProfileFieldId is dropped without being recorded in deletedFields.
		if (pfo.getFieldId() != null)
			deletedFields.add(pfo.getFieldId());
	}
	
	
	/**
	 * Returns a copy of the ProfileSection list, so that user cannot modify it externally.
	 * Use addSection() and removeSection() to manipulate the list.
	 * 
	 */
	public List<ProfileSection> getSections()
	{
		return new ArrayList<ProfileSection>(sections);
	}
	
	
	public void addSection( ProfileSection section )
	{
		// The event always reports false to true. Listeners learn only that sections changed, not
		// which ones.
		super.propertyChanged(SECTIONS, new Boolean(false), new Boolean(true));
		if (section.getProfileSectionId() != null)
			deletedSections.remove(section.getProfileSectionId());
		
		sections.add(section);
	}
	
	public void removeSection( ProfileSectionId sectionId )
	{
		// The event fires even if no section matches.
		super.propertyChanged(SECTIONS, new Boolean(false), new Boolean(true));
		for(int i =0; i < sections.size(); i++)
		{
			ProfileSection section = sections.get(i);
			if (sectionId.equals(section.getProfileSectionId())) {
				// Only the first section with this id is removed.
				sections.remove(i);
				break;
			}
		}
		// The id is recorded as deleted even when no section matched.
		deletedSections.add(sectionId);
	}
	
	/**
	 * <p>Puts every {@link ProfileFieldOrder} value of the source map into both destination maps.</p>
	 * 
	 * @param source The source of the data to transform from.
	 * @param destA The first Map that should be set as one of the two cloned maps.
	 * @param destB The second Map that should be set as one of the two cloned maps.
	 */
	private void putItems(Map source, Map destA, Map destB)
	{
		for (Iterator it = source.values().iterator(); it.hasNext();)
		{
			ProfileFieldOrder pfo = (ProfileFieldOrder) it.next();
			this.putItem(pfo, destA, destB);
		}
	}

	/**
	 * <p>Adds a {@link ProfileFieldOrder} keyed by its PropertyTypeId to destA and keyed by itself to destB.</p>
	 * 
	 * @param pfo The {@link ProfileFieldOrder} object to add to destA and destB.
	 * @param destA The first Map that should be set as one of the two cloned maps.
	 * @param destB The second Map that should be set as one of the two cloned maps.
	 */
	private void putItem(ProfileFieldOrder pfo, Map destA, Map destB)
	{
		// Both maps must get the same object so fields and fieldsSorted stay consistent.
		destA.put(pfo.getPropertyTypeId(), pfo);
		destB.put(pfo, pfo);
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	List getDeletedFields() {
		return this.deletedFields;
	}
	
	List<ProfileSectionId> getDeletedSections() {
		return this.deletedSections;
	}
	
	/**
	 * The field entries are cloned, so the clone's two maps share objects with each other but not
	 * with this view. Sections are cloned one by one.
	 */
	public Object clone() {
        FieldView op = (FieldView)super.clone();
        op.deletedSections = new ArrayList<ProfileSectionId>(this.deletedSections);

        try {
            op.fields = (Map<PropertyTypeId, ProfileFieldOrder>)super.cloneHelper(new TreeMap());
            op.fieldsSorted = (Map<PropertyTypeId, ProfileFieldOrder>)super.cloneHelper(new TreeMap());
            if (this.fields != null)
            {
                for (Iterator it = this.fields.values().iterator(); it.hasNext();)
                {
                    ProfileFieldOrder pfo = (ProfileFieldOrder)it.next();
                    if (pfo != null)
                    {
                        op.putItem((ProfileFieldOrder)pfo.clone(), op.fields, op.fieldsSorted);
                    }
                }
            }

            List<ProfileSection> clonedSections = new ArrayList<ProfileSection>();
            for (ProfileSection section : this.sections) {
                clonedSections.add((ProfileSection) section.clone());
            }
            op.sections = clonedSections;

            op.deletedFields = (List)super.cloneHelper((ArrayList)this.deletedFields);
        } catch (CloneNotSupportedException e) {
            //ignore, assuming that i can be cloned.
        }
        return op;
    }
    public String toString()
    {
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append(super.toString());
    	
    	// Fields are listed in fieldsSorted order, followed by the sections.
    	List<ProfileFieldOrder> fields = this.getFields();
    	
    	for(ProfileFieldOrder pfo: fields)
    	{
    		sb.append("\n*****FIELD\n");
    		sb.append(pfo.toString());
    	}
    	
    	for(ProfileSection section: this.sections)
    	{
    		sb.append( "\n*****SECTION" );
    		sb.append( "\n" );
    		sb.append( section.toString() );
    		sb.append( "\n" );
    		sb.append( "*****END SECTION" );
    		sb.append( "\n" );
    	}
    	
    	return sb.toString();
    }
}
