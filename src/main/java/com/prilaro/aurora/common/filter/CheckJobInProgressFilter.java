package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.VersionId;

public class CheckJobInProgressFilter extends AbstractFilter implements RepositoryFilter
{
	private static final String filterName = "checkjobinprogress";

	public CheckJobInProgressFilter(VersionId channelId, String destinationfullpath, VersionId versionId) 
	{
	    setChannelId(channelId);
		setDestinationFullPath(destinationfullpath);
	    setVersionId(versionId);
	}

	/**
	 * For the ResourceQuery
	 */
	public boolean allowDuplicates()
	{
		// False asks the query for results without duplicates.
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
    	CheckJobInProgressFilter result = null;
    	try {
    		// Creates a shallow copy;
    		result = (CheckJobInProgressFilter)super.clone();
    		// The ids and path are copied so the clone shares them with the original. All three
    		// fields must be non-null or this throws NullPointerException.
    		result.setChannelId((VersionId)getChannelId().cloneObject());
			result.setDestinationFullPath(new String(getDestinationFullPath()));
    		result.setVersionId((VersionId)getVersionId().cloneObject());
    	} catch (CloneNotSupportedException e) {
    		//it will never arrive here.
    		e.printStackTrace();
    	}
    	return result;
    }
	    
	/**
	 * Compares two CheckJobInProgressFilters
	 * 
	 * @param that the Filter
	 * @return boolean is equal
	 */
	public boolean equals(Filter that)
	{
		if(that == null)
			return false;
		
		// Any other Filter type throws ClassCastException here. Equality needs the channel id,
		// path and version id all to match, and this filter's fields must be non-null.
		CheckJobInProgressFilter n = (CheckJobInProgressFilter)that;

		//verify resources
		if(getChannelId().equals(n.getChannelId()) && getDestinationFullPath().equals(n.getDestinationFullPath()) && 
				getVersionId().equals(n.getVersionId())) 
		{
			return true;
		}
		return false;
	}

	/**
	 * toString
	 * 
	 * @return String
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[" + getFilterName() + "]\n");
    	sb.append("ChannelId: [" + getChannelId() + "]\n");
		sb.append("DestinationFullPath: [" + getDestinationFullPath() + "]\n");
    	sb.append("VersionId: ["+getVersionId() + "]\n");
 
		return sb.toString();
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
	private void setVersionId(VersionId v) {
		versionId = v;
	}

	public String getDestinationFullPath() {
		return destinationFullPath;
	}

	private void setDestinationFullPath(String v) {
		destinationFullPath = v;
	}

	public VersionId getChannelId() {
		return channelId;
	}

	private void setChannelId(VersionId v) {
		channelId = v;
	}
	
	private VersionId channelId = null;
	private String destinationFullPath = null;
	private VersionId versionId = null;
}
