package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class represents the sorting options for a content type.
 * 
 * It makes this possible: (For eg. "localizedName" is a built-in prop, "Strategy" is a custom prop, "Policy" is 
 * the base type, "Sub-Policy" is a sub type of "Policy", "bus-Priority" is a custom prop in Sub-Policy bundle, 
 * error-message is a built-in prop in Policy bundle. The query example is like this: 
 * 	SELECT policy as (localizedName, Strategy, error-message), sub-policy as (bus-Priority) WHERE bus-priority > 5 
 * 		ORDER BY localizedName) 
 *
 */
public class ContentTypeSortOptions implements SortOptions, Serializable {
	
    private ContentTypeId contentTypeId;
    private int groupOrder = 0;
    /**
     * Three parallel lists: index i of each holds the bundle type, name and direction of the i-th
     * sort key. addOrderBy appends to all three so they stay the same length.
     */
    private ArrayList orderByBundles = new ArrayList();
    private ArrayList orderByNames = new ArrayList();
    private ArrayList orderByAscDesc = new ArrayList();
    
    /**
     * Constructor
     * 
     * @param contentTypeId Content Type Id
     */
    public ContentTypeSortOptions(ContentTypeId contentTypeId)
    {
	setContentTypeId(contentTypeId);
    }
    
    /**
     * Set content type id
     * 
     * @param contentTypeId The content type id to be set
     */
    public void setContentTypeId(ContentTypeId contentTypeId)
    {
	this.contentTypeId = contentTypeId;
    }
    
    /**
     * Get content type id
     * 
     * @return the content Type Id previously set with setContentTypeId()
     */
    public ContentTypeId getContentTypeId()
    {
	return contentTypeId;
    }

    /**
     * Package-private and 0 unless set.
     */
    void setGroupOrder(int groupOrder) 
    {
    	this.groupOrder = groupOrder;
    }

    int getGroupOrder()
    {
    	return groupOrder;
    }	
    
    /**
     * Add a propertyType name to sort by
     * 
     * @param bundleTypeId Bundle type to sort by. For built-in prop, just use null
     * @param name The propertyType to sort by
     */
    public void addOrderBy(BundleTypeId bundleTypeId, String name)
    {
    	// Defaults to 1, forward ordering.
    	addOrderBy(bundleTypeId, name, 1);
    }    
    /**
     * Add a propertyType name to sort by, it can be ORDER ASC or ORDER DESC
     * 
     * @param bundleTypeId Bundle type to sort by. For built-in prop, just use null
     * @param name The propertyType to sort by
     * @param order specifies the ordering "direction" (use 1 for forward ordering and -1 for reverse ordering).
     */
    public void addOrderBy(BundleTypeId bundleTypeId, String name, int order)
    {
    	// A null bundle type (built-in property) is stored as BundleTypeId(0L), so the lists stay
    	// aligned.
    	if(bundleTypeId != null)
    		orderByBundles.add(bundleTypeId);
    	else
    		orderByBundles.add(new BundleTypeId(0L));
    	
    	orderByNames.add(name);
    	// The order value is stored as given, without any check.
    	orderByAscDesc.add(new Integer(order));
    }
    
    
    /**
     * These getters return the live lists, so caller changes alter these options.
     */
    public ArrayList getBundleTypes() 
    {
	    return orderByBundles;
    }

	public ArrayList getNames() 
	{
		return orderByNames;
	}

	public ArrayList getOrders() 
	{
		return orderByAscDesc;
	}

	@Override
	public boolean hasSortByCustomProperties() 
	{
		return LevelOptions.hasSortByCustomProperties(orderByNames);
	}
}
