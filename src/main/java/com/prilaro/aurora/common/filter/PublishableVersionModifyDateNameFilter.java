package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;

/**
* <system>Aurora</system>
* <component>common</component>
* <subcomp>filter</subcomp>
*
* <p>Title: PublishableVersionModifyDateNameFilter</p>
* <p>Description: Modify date filter that also matches on a name.</p>
*
*/
public class PublishableVersionModifyDateNameFilter extends PublishableVersionModifyDateFilter
{

	/**
	 * Returned by getFilterName(), so the inherited toString prints it. The inherited equals still
	 * compares the parent's own static name.
	 */
	private static String filterName = "publishableversionmodifydatename";

    /**
     * Construct the PublishableVersionModifyDateNameFilter.
     */
    public PublishableVersionModifyDateNameFilter(ActorId newActorId, ResourceId newResourceId,
    		Timestamp newModifyDate, String newName)
    {
    	super(newActorId, newResourceId, newModifyDate);
    	this.name = newName;
    }

    /**
     * Get the name.
     *
     * @return the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name.
     *
     * @param newName the name.
     */
    public void setName(String newName)
    {
        name = newName;
    }

    /**
     * Get the Filter Name.
     *
     * @return the filter name for "publishableversionmodifydatename"
     */
    public String getFilterName()
    {
        return PublishableVersionModifyDateNameFilter.filterName;
    }

    /**
     * Adds name to the parent's resourceId and modifyDate match. name must be non-null on this
     * side. The cast throws ClassCastException for any filter outside this class and its
     * subclasses.
     */
    public boolean equals(Filter otherObj) {
		if (otherObj == null) return false;
		PublishableVersionModifyDateNameFilter other = (PublishableVersionModifyDateNameFilter)otherObj;
		boolean result = super.equals(otherObj) && this.name.equals(other.name);
		if (result == true) return true;
		else return false;
	}

	public String toString(){
		return super.toString()+"name : " + this.name;
	}

    // Variables
    private String name;
}
