package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.InternalJobId;

/** 
 * Filter for the rule status of a job, selected by its job id.
 */
public class SGRuleStatusFilter extends AbstractFilter implements RepositoryFilter 
{

    private static final String filterName = "sgrulestatus";

    /**
     * SGRuleStatusFilter Constructor.
     * 
     * @param jobId jobId.
     */
    public SGRuleStatusFilter(InternalJobId jobId)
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
        return SGRuleStatusFilter.filterName;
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
    	SGRuleStatusFilter result = null;

		try {
			result= (SGRuleStatusFilter) super.clone();	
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
        if (!(that instanceof SGRuleStatusFilter)) {
            return false;
        }

        // Compares only the job id. A filter of any other type, such as an SGJobStatusFilter with
        // the same id, is not equal.
        SGRuleStatusFilter n = (SGRuleStatusFilter) that;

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
     * This initializer runs before the constructor body, so setJobId there replaces the null.
     */
    private InternalJobId jobId = null;
}
