package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>Represents a content type profile view, which is a type of object profile
 * view that filters specified content types.</p>
 * 
 */
public class HierarchyView extends AbstractView {

    private static final String	 COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2010.";



	private static final long serialVersionUID = 5513531679985061957L;
	/**
	 * Also used as the property name of change events.
	 */
	public static final String CONTENT_TYPE_IDS = "contentTypes";
	
	/**
	 * Raw lists of ContentTypeId. The add methods skip ids already present, so ctIds holds no
	 * duplicates through them.
	 */
	private List ctIds = new ArrayList();
	private List deletedCtIds = new ArrayList();
	

	/**
	 * <p>Creates a new HierarchyView object with no initial properties set.</p>
	 */
	public HierarchyView() {
	}

	/**
	 * @param viewId
	 * @param lastModified
	 * @param typeId
	 * @param typeName
	 * @param name
	 * @param objectTypeId
	 * @param showDescription
	 * @param isDisabled
	 * @param isDefault
	 * @param isViewSelector
	 * @param typeIds
	 * @param attMap
	 */
	HierarchyView(ProfileViewId viewId, Date lastModified, ViewTypeId typeId, String typeName, String name, ProfileObjectTypeId objectTypeId, 
							boolean showDescription, boolean isDisabled, boolean isDefault, boolean isViewSelector, List typeIds, 
							Map<AttributeType, String> attMap)
	{
		// Root, parent, description and child views are all passed as null. typeIds must be
		// non-null or addAll throws.
		super(viewId, null, null, lastModified, typeId, typeName, name, null, objectTypeId, showDescription, isDisabled, isDefault, isViewSelector, null, attMap);
		
		ctIds.addAll(typeIds);
	}
	
	/**
	 * <p>Gets the <code>ContentTypeId</code>s for the folder contents displayed in the HierarchyView
	 * type profile view</p>
	 * 
	 * @return A List of the {@link com.prilaro.sdk.metadata.ContentTypeId}
	 */
	public List getContentTypes() {
	
		// Returns the live list, and changes made to it bypass events and deletion tracking. The
		// add and remove methods replace ctIds with a new list, so a list obtained earlier does
		// not show later changes.
		return ctIds;
	}
	
	/**
	 * <p>Adds a content type to the folder contents displayed in the HierarchyView
	 * type profile view.</p>
	 * 
	 * @param contentTypeId The ContentTypeId to be appended to the HierarchyView's list of content types.
	 */
	public void addContentType( ContentTypeId contentTypeId ) {
	    
		// Returning early avoids building a list for an id already present.
		if (ctIds.contains(contentTypeId)) {
			return;
		}
		
        List l = new ArrayList();
        l.add(contentTypeId);
        
		addContentTypes(l);
	}
	
	/**
	 * <p>Adds a list of content types to the folder contents displayed in the HierarchyView
	 * type profile view</p>
	 * 
	 * @param contentTypeIds A specific set of ContentTypeIds to append to the list of ContentTypes
	 * for this HierarchyView type profile view.
	 */
	public void addContentTypes( List contentTypeIds ) {
		
		// Works on a copy so the event gets distinct old and new lists.
		List tempList = new ArrayList();
		tempList.addAll(ctIds);

		ContentTypeId contentTypeId;
		boolean changed = false; 
		
		for ( int i = 0; i < contentTypeIds.size(); i++ )
		{
			contentTypeId = (ContentTypeId) contentTypeIds.get(i);
			
			// Because tempList grows as the loop runs, an id repeated in the input is added only
			// once.
			if (tempList.contains(contentTypeId) == false) {
				// new type id, add to list, and to fire event.
				tempList.add(contentTypeId);
				// Re-adding an id cancels one earlier deletion record.
				deletedCtIds.remove(contentTypeId);
				
				changed = true;
			}
		}

		// only fire change event if the contents have changed.
		if ( changed ) {
	        super.propertyChanged(CONTENT_TYPE_IDS, this.ctIds, tempList);
	        this.ctIds = tempList;
		}
	}
	
	/**
	 * <p>Removes the specified <code>ContentTypeId</code> from the list of displayed content types</p>
	 * 
	 * @param contentTypeId The ContentTypeId to be removed from the HierarchyView's list of content types.
	 */
	public void removeContentType( ContentTypeId contentTypeId ) {
		
		if (ctIds.contains(contentTypeId) == false) {
			// requested content type id is not in list.
			return;
		}
		
        List l = new ArrayList();
        l.add(contentTypeId);
		
		this.removeContentTypes(l);
	}
	
	/**
	 * <p>Removes a list of content types from the folder contents displayed in the HierarchyView</p>
	 * 
	 * @param contentTypeIds The specific ContentTypeIds to remove from the list of ContentTypes
	 * for this HierarchyView type profile view.
	 */
	public void removeContentTypes( List contentTypeIds ) {
		
		List tempList = new ArrayList();
		tempList.addAll(ctIds);

		ContentTypeId contentTypeId;
		boolean changed = false; 
		
		for ( int i = 0; i < contentTypeIds.size(); i++ )
		{
			contentTypeId = (ContentTypeId) contentTypeIds.get(i);
			
			if (tempList.contains(contentTypeId)) {
				// existing type id, remove from list, track as deleted, and fire event.
				tempList.remove(contentTypeId);
				deletedCtIds.add(contentTypeId);
				
				changed = true;
			}
		}

		// only fire change event if the contents have changed.
		if ( changed ) {
	        super.propertyChanged(CONTENT_TYPE_IDS, this.ctIds, tempList);
	        this.ctIds = tempList;
		}
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	List getDeletedContentTypes()
	{
		return this.deletedCtIds;
	}
	
	/**
	 * Content type ids are copied with cloneObject. Returns null if cloning is not supported.
	 */
	public Object clone() {
        try {
            HierarchyView op = (HierarchyView)super.clone();
            op.ctIds = super.cloneHelper(new ArrayList());
            op.deletedCtIds = new ArrayList(this.deletedCtIds);
            if (this.ctIds != null)
            {
                for(int i=0; i<this.ctIds.size(); i++)
                {
                    ContentTypeId ct = (ContentTypeId)this.ctIds.get(i);
                    if(ct != null)
                    {
                        op.ctIds.add(ct.cloneObject());
                    }
                }
            }
            return op;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
