package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.VersionId;

import java.sql.Timestamp;

/** 
 * Filter for SGJobs of a channel, selected by a begin and end creation time.
 */
public class SGJobsStatusFilter extends AbstractFilter implements RepositoryFilter
{
    private VersionId channelId = null;
    private Timestamp beginCreationTime = null;
    private Timestamp endCreationTime = null;

    private static final String filterName = "sgjobsstatus";


    /**
     * SGJobsStatusFilter Constructor.
     * 
     * @param channelId  the channel versionId.
     * @param beginCreationTime  Begin time period job status is retrieved
     * @param endCreationTime  End time period job status is retrieved
     */
    public SGJobsStatusFilter(
        VersionId channelId,
        Timestamp beginCreationTime,
        Timestamp endCreationTime)
    {
        setChannelId(channelId);
        setBeginCreationTime(beginCreationTime);
        setEndCreationTime(endCreationTime);
    }

    /**
     * Returns filter's name.
     *
     * @return filter's name
     *
     */
    public String getFilterName()
    {
        return SGJobsStatusFilter.filterName;
    }

    /**
     * Return if filter allow duplicate elements.
     * 
     * @return true if filter can has duplicates.
     */
    public boolean allowDuplicates()
    {
        return false;
    }

    /**
     * 
     * @see com.prilaro.aurora.common.filter.Filter#cloneObject() {@inheritDoc}
     */
    public Filter cloneObject()
    {
    	SGJobsStatusFilter result = null;

		try {
			// Copies the channel id and both timestamps; any of them null throws
			// NullPointerException. Returns null if cloning is not supported.
			result= (SGJobsStatusFilter) super.clone();	
			result.setChannelId((VersionId) getChannelId().cloneObject());
			result.setBeginCreationTime((Timestamp)getBeginCreationTime().clone());
			result.setEndCreationTime((Timestamp)getEndCreationTime().clone());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

    	return result;	
    }

    /**
     * 
     * @see com.prilaro.aurora.common.filter.Filter#equals(com.prilaro.aurora.common.filter.Filter) {@inheritDoc}
     */
    public boolean equals(Filter that)
    {
        if (!(that instanceof SGJobsStatusFilter)) {
            return false;
        }

        // that is an SGJobsStatusFilter or a subclass; a filter of any other type is not equal.
        SGJobsStatusFilter n = (SGJobsStatusFilter) that;

        // Compared in order channel, begin, end, and each must be non-null on this side. Timestamp
        // equality includes nanoseconds, so 10:00:00.0000001 and 10:00:00.0000002 differ though
        // their milliseconds match.
        if (!getChannelId().equals(n.getChannelId())) {
            return false;
        }
        if (!getBeginCreationTime().equals(n.getBeginCreationTime())) {
            return false;
        }
        if (!getEndCreationTime().equals(n.getEndCreationTime())) {
            return false;
        }

        return true;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // getFilterName is resolved on the runtime class, so a user filter prints its own name
        // here.
        sb.append("[" + getFilterName() + "]\n");
        sb.append("ChannelId: [" + getChannelId() + "]\n");
        sb.append("Begin CreationTime: [" + getBeginCreationTime() + "]\n");
        sb.append("End CreationTime: [" + getEndCreationTime() + "]\n");
        return sb.toString();
    }

    public VersionId getChannelId()
    {
    	return channelId;
    }
    public void setChannelId(VersionId v)
    {
    	this.channelId = v;
    }
    
    /**
     * Returns the end of the creation time period.
     *
     * @return endCreationTime - end of the creation time period.
     *
     */
    public Timestamp getEndCreationTime()
    {
    	return endCreationTime;
    }

    /**
     * Private, like the begin time setter, so the time window is fixed once constructed; only the
     * channel id has a public setter.
     */
    private void setEndCreationTime(Timestamp v)
    {
    	this.endCreationTime = v;
    }

	
    /**
     * Returns the beginning of the creation time period.
     *
     * @return beginCreationTime - beginning of the creation time period.
     *
     */
    public Timestamp getBeginCreationTime()
    {
    	return beginCreationTime;
    }

    private void setBeginCreationTime(Timestamp v)
    {
    	this.beginCreationTime = v;
    }
}
