package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.sql.Timestamp;

/**
 * Filter for SGJobs of a channel, selected by a begin and end creation time and a user id.
 */
public class SGJobsStatusUserFilter extends SGJobsStatusFilter
{
    /**
     * This is the name of the filter.
     */
    private static final String filterName = "sgjobsstatususer";

    /**
     * SGJobsStatusUserFilter Constructor.
     *
     * @param userId  the user id.
     * @param channelId   channel versionId.
     * @param beginCreationTime  begin time period job status is retrieved.
     * @param endCreationTime  end time period job status is retrieved.
     *
     */

    public SGJobsStatusUserFilter(
        ActorId userId,
        VersionId channelId,
        Timestamp beginCreationTime,
        Timestamp endCreationTime)
    {
        // The parent sets channel and times first; the userId initializer runs after super returns
        // and before the next line, so the id set there stays.
        super(channelId, beginCreationTime, endCreationTime);
        setUserId(userId);
    }

    /**
     * Get Filter's name.
     *
     * @return filterName.
     */
    public String getFilterName()
    {
        return SGJobsStatusUserFilter.filterName;
    }

    /**
     * @see com.prilaro.aurora.common.filter.Filter#cloneObject() {@inheritDoc}
     */
    public Filter cloneObject()
    {
    	SGJobsStatusUserFilter result = null;

		try {
			// This calls clone(), not the parent's cloneObject, so only the user id is copied
			// here; the channel id and creation times are not.
			result= (SGJobsStatusUserFilter) super.clone();	
			result.setUserId((ActorId)getUserId().cloneObject());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
    	return result;	
    }

   /**
    * @see com.prilaro.aurora.common.filter.Filter#equals(com.prilaro.aurora.common.filter.Filter) {@inheritDoc}
     */
    public boolean equals(Filter that)
    {
        if (that == null) {
            return false;
        }

        // The parent compares channel and times first, and its cast accepts any
        // SGJobsStatusFilter; the cast below then requires that to be an SGJobsStatusUserFilter.
        if (! super.equals(that)) {
            return false;
        }

        if (!(that instanceof SGJobsStatusUserFilter)) {
            return false;
        }

        SGJobsStatusUserFilter n = (SGJobsStatusUserFilter) that;

        if (!getUserId().equals(n.getUserId())) {
            return false;
        }

        return true;
    }

    /**
     *
     * @return the base filter's text followed by the user id.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // The parent's text begins with "[sgjobsstatususer]" since getFilterName is resolved on
        // this class, and ends in a newline before the closing bracket.
        sb.append("[" + super.toString() + "]\n");
        sb.append("UserId: [" + getUserId() + "]\n");
        return sb.toString();
    }

    /**
     * Get userId.
     *
     * @return userId.
     *
     */
    public ActorId getUserId()
    {
    	return userId;
    }

    /**
     * Set userId.
     *
     * @param v userId.
     *
     */
    public void setUserId(ActorId v)
    {
    	this.userId = v;
    }

    /**
     * The user id the jobs are filtered by.
     */
    private ActorId userId = null;
}
