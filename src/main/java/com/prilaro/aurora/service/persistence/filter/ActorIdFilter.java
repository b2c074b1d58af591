/*
 * Names a per-actor query. The constructor fixes the filter name, chosen from the constants, and
 * the actor id, and the includeDeleted switch can be set later. Equality, cloning and toString all
 * rely on the actor, and all three dereference it, so it must be non-null.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;

public class ActorIdFilter extends AbstractFilter implements InternalFilter {

    /**
     * Query names to pass as filterName; the class accepts any string and checks it against none
     * of them.
     */
    public static final String PERMISSION_SUMMARY                          = "getPermissionSummary";
    public static final String PERMISSION_SUMMARY_NOT_INHERITED            = "getPermissionSummaryNotInherited";
    public static final String ACTOR_PERMISSION_LIST                       = "getActorAppPermissionList";
    public static final String ALL_PARENT_GROUPS                           = "getAllParentGroups";
    public static final String ALL_GROUP_MEMBERS                           = "getAllGroupMembers";
    public static final String GROUPS_OF_NON_HIDDEN_ACTOR                  = "getGroupsOfNonHiddenActor";
    public static final String GROUPS_OF_ACTOR                             = "getGroupsOfActor";
    public static final String GROUP_NON_HIDDEN_MEMBERS                    = "getMembersOfNonHiddenGroup";
    public static final String GROUP_MEMBERS                               = "getMembersOfGroup";
    public static final String ALL_ACCESSIBLE_GROUPS                       = "getAllAccessibleGroups";
    public static final String ALL_GROUP_MEMBERS_EXCLUDING_ENTITY_GROUPS   = "getAllGroupMembersExcludingEntityGroups";
    public static final String GET_ACCESSIBLE_ASSET_TYPES                  = "getAccessibleAssetTypes";
    private String                    filterName;
    private ActorId                   actorId;
    /**
     * Off by default; equals ignores it, so two filters that differ only here compare equal.
     */
    private boolean                   includeDeleted = false;

    public ActorIdFilter(final String filterName, final ActorId actorId) {
        this.filterName = filterName;
        this.actorId    = actorId;
    }

    public ActorId getActorId() {
        return this.actorId;
    }

    public void setIncludeDeleted(final boolean includeDeleted) {
        this.includeDeleted = includeDeleted;
    }

    /**
     * No other method in this class reads this value.
     */
    public boolean getIncludeDeleted() {
        return this.includeDeleted;
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }

    public String getFilterName() {
        return this.filterName;
    }

    @Override
    public Filter cloneObject() {
        ActorIdFilter result = null;
        try {
            // Unlike AccessControlFilter, the actor is deep-copied through its own cloneObject, so
            // the copy does not share it; on CloneNotSupportedException the error is logged and
            // null is returned.
            result         = (ActorIdFilter) super.clone();
            result.actorId = (ActorId) this.actorId.cloneObject();
        } catch (final CloneNotSupportedException e) {
            LoggerFactory.getLogger().error("The following exception occurred: ", e); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * Compares filter name and actor only. A filter of another type is not equal.
     */
    @Override
    public boolean equals(final Filter otherObj) {
        if (!(otherObj instanceof ActorIdFilter)) {
            return false;
        }

        final ActorIdFilter other = (ActorIdFilter) otherObj;
        // A null filterName or actorId on this side throws NullPointerException.
        if (this.filterName.equals(other.filterName) && this.actorId.equals(other.actorId)) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        String result = null;
        // There is no separator between name and actor: name "getGroupsOfActor" with actor A gives
        // "FilterName getGroupsOfActorActorId : { A } ".
        result = new StringBuilder("FilterName ").append(this.filterName).append("ActorId : { ").append(this.actorId.toString()).append(" } ").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        return result;
    }
}
