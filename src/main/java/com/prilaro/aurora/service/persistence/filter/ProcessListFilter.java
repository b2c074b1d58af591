/*
 * A filter for listing processes. It holds an optional process id, a process type id, lists of
 * process types and statuses, search conditions and a depth. ProcessListFilterHelper reads these
 * fields to build the query parameters. The depth decides the filter name: SIMPLE for depth 1 and
 * RECURSIVE otherwise. The helper keys its level ordering on RECURSIVE.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.search.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Get a list of processs
 */
public class ProcessListFilter extends AbstractFilter implements InternalFilter {

    /**
     * The default constructor recomputes this value; only the String constructor keeps a name
     * other than SIMPLE or RECURSIVE.
     */
    private String              filterName  = "listProcessSimple";
    private ProcessId                processId;
    /**
     * A depth of 1 means the filter covers only the given process.
     */
    private int                 depth       = 1;
    /**
     * The lists start empty rather than null, so the helper adds no clause for them unless a
     * caller fills them or sets them to non-empty lists.
     */
    private List                processTypes = new ArrayList();
    private ProcessTypeId       processTypeId;
    private List                statusList   = new ArrayList();
    public     static final String            LAST_PROCESS = "getLastProcessByType";
	/**
	 * Must stay non-null: ProcessListFilterHelper loops over this list without a null check.
	 */
	private     List<Condition> conditions = new ArrayList<Condition>();


	// Constants
    /**
     * Filter to obtain the process for the given process Id
     */
    static final String SIMPLE                  = "listProcessSimple";

    /**
     * Filter to obtain all the descendants process for the given process id
     */
    static final String RECURSIVE               = "listProcessRecursive";


    /**
     * Create a new <code>ProcessListFilter</code> with the default constructor.
     */
    public ProcessListFilter()
    {
        setFilterName();
    }

    /**
     * The given name is kept only until setDepth is called, because setDepth replaces it with
     * SIMPLE or RECURSIVE.
     */
    public ProcessListFilter( String filterName )
    {
        this.filterName = filterName;
    }

    /**
     * Get the name of the filter.
     */
    public String getFilterName()
    {
        return filterName;
    }

    /**
     * Whether this filter allows duplicates.
     */
    public boolean allowDuplicates()
    {
        return false;
    }

    /**
     * Set the ProcessId.
     */
    public void setProcessId(ProcessId processId)
    {
        this.processId   = processId;
    }

    /**
     * Set the ProcessTypes
     */
    public void setProcessTypes(List processTypes)
    {
        // The list reference is stored as given; null is allowed here and the helper then skips
        // the process-type clause.
        this.processTypes   = processTypes;
    }

    /**
     * Set the statuslist.
     */
    public void setStatusList( List statusList )
    {
        this.statusList   = statusList;
    }

    /**
     * Set the depth.
     */
    public void setDepth( int depth )
    {
        this.depth    = depth;
        // Keeps the name in step with the depth, so calling setDepth(3) switches the filter to
        // RECURSIVE.
        setFilterName();
    }

    /**
     * Set the ProcessTypeId
     */
    public void setProcessTypeId(ProcessTypeId processTypeId)
    {
        this.processTypeId   = processTypeId;
    }

    /**
     * Get the ProcessId.
     */
    public ProcessId getProcessId()
    {
        return processId;
    }

    /**
     * Get the depth.
     */
    public int getDepth()
    {
        return depth;
    }

    /**
     * Get the ProcessTypes.
     */
    public List getProcessTypes()
    {
        return processTypes;
    }

    /**
     * Get the status.
     */
    public List getStatusList()
    {
        return statusList;
    }

    /**
     * Get the ProcessTypeId
     */
    public ProcessTypeId getProcessTypeId()
    {
        return processTypeId;
    }
    /**
     * Any depth other than exactly 1 selects RECURSIVE; that includes 0 and negative values.
     */
    private void setFilterName()
    {
        if ( depth == 1 )
            filterName  = SIMPLE;
        else
            filterName  = RECURSIVE;
    }

    @Override
    public Filter cloneObject() {
        return null;
    }



    @Override
    public boolean equals(Filter otherObj) {
        return false;
    }

	public List<Condition> getConditions() {
		return conditions;
	}

	/**
	 * Passing null here makes ProcessListFilterHelper.serializeProps throw when it loops over the
	 * conditions.
	 */
	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}
}
