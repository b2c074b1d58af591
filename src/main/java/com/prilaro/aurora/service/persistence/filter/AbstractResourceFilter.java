/*
 * Holds the state shared by resource filters: an access mask, an optional actor and label, the
 * resources table name and a list of dynamic parameters, each kept behind plain accessors.
 * Subclasses set the protected filterName, which getFilterName and toString report.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.sdk.repository.LabelId;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the content of the filter.
 */
public abstract class AbstractResourceFilter extends AbstractFilter {

    /**
     * Stays -1 until a caller sets a mask; nothing here checks or narrows the value.
     */
    protected int accessMask = -1;
    protected ActorId actorId = null;
    /**
     * Defaults to "resources"; setResourcesTableName replaces it without any check.
     */
    protected String resourcesTableName = "resources";
    protected String filterName;
    protected LabelId labelId = null;
    /**
     * Starts as an empty list; setDynParams swaps in the caller's list and getDynParams hands back
     * the held list itself, so edits through either reach this filter.
     */
    protected List<String> dynParams = new ArrayList<String>();

    @Override
    public String getFilterName() {
        return filterName;
    }

    public List<String> getDynParams() {
        return dynParams;
    }

    public void setDynParams(List<String> dynParams) {
        this.dynParams = dynParams;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public void setActorId(ActorId actorId) {
        this.actorId = actorId;
    }

    public LabelId getLabelId() {
        return labelId;
    }

    public void setLabelId(LabelId labelId) {
        this.labelId = labelId;
    }

    public int getAccessMask() {
        return accessMask;
    }

    public void setAccessMask(int accessMask) {
        this.accessMask = accessMask;
    }

    public String getResourcesTableName() {
        return resourcesTableName;
    }

    public void setResourcesTableName(String resourcesTableName) {
        this.resourcesTableName = resourcesTableName;
    }

    /**
     * The label and actor parts are appended only when non-null, with no separator after the name:
     * name "x", no label and actor A give "FilterName xActorId : { A } ".
     */
    public String toString() {
        final String result = (new StringBuilder("FilterName ").append(this.filterName) //$NON-NLS-1$
                     .append(this.labelId == null ? "" : new StringBuilder("LabelId : { ").append(this.labelId.toString()).append(" } ").toString()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                     .append(this.actorId == null ? "" : new StringBuilder("ActorId : { ").append(this.actorId.toString()).append(" } ").toString())) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                             .toString();
        return result;
    }
}
