package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;

/**
* Fetches file details associated with the provided ResourceId and VersionId
*/
public class PublishFileDetailsFilter extends AbstractFilter implements RepositoryFilter {

	private static final String filterName = "publishfiledetails";

	/**
	 * The fields are set through the public setters, which can replace either id later and so
	 * change equality.
	 */
	public PublishFileDetailsFilter(ResourceId resourceId, VersionId versionId) {
		setResourceId(resourceId);
		setVersionId(versionId);
	}

	/**
	 * For the ResourceQuery
	 */
	public boolean allowDuplicates()
	{
		return false;
	}

	/**
	* for aurora dao resource filter
	*/
	public String getFilterName()
	{
		return filterName;
	}

	/**
	* Clones the filter object
	*
	* @return Object
	*/
	public Filter cloneObject()
	{
		PublishFileDetailsFilter result = null;
		try {
			// Creates a shallow copy;
			result = (PublishFileDetailsFilter)super.clone();
			// Both ids are copied so the clone does not share them. Null ids throw
			// NullPointerException here.
			result.setResourceId((ResourceId)getResourceId().cloneObject());
			result.setVersionId((VersionId)getVersionId().cloneObject());
		} catch (CloneNotSupportedException e) {
			//it will never arrive here.
			e.printStackTrace();
		}
		return result;
	}

	/**
	* Compares two PublishFileDetailsFilters
	*
	* @param that the Filter
	* @return boolean is equal
	*/
	public boolean equals(Filter that)
	{
		if(that == null)
			return false;

		// Any other Filter type throws ClassCastException. Two filters are equal only when both
		// the resource id and the version id match.
		PublishFileDetailsFilter n = (PublishFileDetailsFilter)that;

		//verify resources
		if(!(getResourceId().equals(n.getResourceId())) || !(getVersionId().equals(n.getVersionId())))
		{
			return false;
		}
		return true;
	}

	/**
	* toString
	*
	* @return String
	*/
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("["+getFilterName()+"]\n");
		
		sb.append("ResourceId: ["+getResourceId() + "]\n");
		sb.append("VersionId: ["+getVersionId() + "]\n");

		return sb.toString();
	}

	public ResourceId getResourceId() {
		return resourceId;
	}

	/**
	 * Replacing an id after the filter is cloned or compared changes the result of later
	 * comparisons.
	 */
	public void setResourceId(ResourceId v) {
		resourceId = v;
	}

	/**
	* Gets the VersionId
	*
	* @return VersionId
	*/
	public VersionId getVersionId() {
		return versionId;
	}
	/**
	* Sets the VersionId
	*
	* @param v as VersionId
	*/
	public void setVersionId(VersionId v) {
		versionId = v;
	}

	private VersionId versionId = null;
	private ResourceId resourceId = null;
}
