package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.InternalJobId;

/** 
 * Filter for the processing status of a job, selected by its job id.
 */
public class SGJobStatusFilter extends AbstractFilter implements RepositoryFilter 
{

    private static final String filterName = "sgjobstatus";

    /**
     * SGJobStatusFilter Constructor.
     * 
     * @param jobId jobId.
     */
    public SGJobStatusFilter(InternalJobId jobId)
    {
    	setJobId(jobId);
    }

    /**
     * Get Filter's name.
     * 
     * @return filter's name.
     */
    public String getFilterName()
    {
        return SGJobStatusFilter.filterName;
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
    	SGJobStatusFilter result = null;

		try {
			result= (SGJobStatusFilter) super.clone();	
			// Gives the copy its own job id; a null job id throws NullPointerException, and null
			// is returned if cloning is not supported.
			result.setJobId((InternalJobId) getJobId().cloneObject());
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
        if (!(that instanceof SGJobStatusFilter)) {
            return false;
        }

        // Only the job id is compared, without the parent's equals. A filter of any other
        // type, such as an SGRuleStatusFilter with the same id, is not equal.
        SGJobStatusFilter n = (SGJobStatusFilter) that;

        if (!getJobId().equals(n.getJobId())) {
            return false;
        }

        return true;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[" + getFilterName() + "]\n");
        sb.append("JobId: [" + getJobId() + "]\n");
        return sb.toString();
    }

    /**
     * Get jobId.
     * 
     * @return jobId.
     */
    public InternalJobId getJobId()
    {
    	return jobId;
    }

    /**
     * Set jobId.
     * 
     * @param v jobId.
     */
    public void setJobId(InternalJobId v)
    {
    	this.jobId = v;
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the id
     * set there.
     */
    private InternalJobId jobId = null;
}
