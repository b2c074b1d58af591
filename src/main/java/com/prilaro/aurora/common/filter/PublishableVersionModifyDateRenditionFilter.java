/*
 * Narrows the modify-date filter to renditions by reporting its own filter name, while keeping the
 * parent's actor id, resource id and modify date handling unchanged.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;

/**
* <system>Aurora</system>
* <component>common</component>
* <subcomp>filter</subcomp>
*
* <p>Title: PublishableVersionModifyDateRenditionFilter</p>
* <p>Description: Modify date filter for renditions.</p>
*
*/
public class PublishableVersionModifyDateRenditionFilter extends PublishableVersionModifyDateFilter
{

	private static String filterName = "publishableversionmodifydaterendition";

    /**
     * Construct the PublishableVersionModifyDateRenditionFilter.
     */
    public PublishableVersionModifyDateRenditionFilter(ActorId newActorId, ResourceId newResourceId,
    		Timestamp newModifyDate)
    {
    	super(newActorId, newResourceId, newModifyDate);
    }

    /**
     * Get the Filter Name.
     *
     * @return the filterName for "publishableversionmodifydaterendition"
     */
    public String getFilterName()
    {
        return PublishableVersionModifyDateRenditionFilter.filterName;
    }

	public boolean equals(Filter otherObj) {
		if (otherObj == null) return false;
		// The cast throws ClassCastException for any argument that is not this class or a subclass
		// of it.
		PublishableVersionModifyDateRenditionFilter other = (PublishableVersionModifyDateRenditionFilter)otherObj;
		// Once the cast succeeds, two rendition filters are equal exactly when their resource ids
		// and modify dates match.
		boolean result = super.equals(otherObj);
		if (result == true) return true;
		else return false;
	}

	public String toString(){
		// The inherited text already shows this class's name, because the parent builds it through
		// getFilterName.
		return super.toString();
	}

}
