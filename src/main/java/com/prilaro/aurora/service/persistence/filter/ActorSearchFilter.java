/*
 * Holds the settings for an actor search and derives from them the name of the stored query to
 * run. The constructor and each setter for criteria, sort order, ACL resource, access mask, root
 * group, the include flags and page size recompute that name, so it tracks those fields. Only
 * three inputs decide it: whether a root group is set, whether ACL checking is active, and whether
 * sub groups are included. The actor ACL fields do not affect the name. ActorSearchFilterHelper
 * reads this state and turns it into query parameters and SQL fragments.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.Criteria;

public class ActorSearchFilter extends AbstractFilter implements InternalFilter, Cloneable {

	private static final long serialVersionUID = 5233790562851138643L;

	/**
	 * setFilterName is the only code here that assigns one of these six names to filterName. The
	 * names cover scoped or unscoped searches, with or without ACL checking, and recursive or flat
	 * scoping.
	 */
	public static final String LIST_ALL_NO_ACL = "listAllNoAcl";
	public static final String LIST_ALL_ACL = "listAllAcl";
	public static final String LIST_SCOPED_NO_ACL = "listScopedNoAcl";
	public static final String LIST_SCOPED_ACL = "listScopedAcl";
	public static final String LIST_SCOPED_RECURSIVE_NO_ACL = "listScopedRecursiveNoAcl";
	public static final String LIST_SCOPED_RECURSIVE_ACL = "listScopedRecursiveAcl";

	/*
	 * Name of the filter
	 */
	private String filterName;

	/*
	 * ACL checking on the resource.
	 */
	private ResourceId aclCheckingResourceId;

	/*
	 * Criteria used
	 */
	private Criteria criteria;

	/*
	 * Sort Order if any
	 */
	private Criteria sortOrder;

	/*
	 * Root group to scope the search. If not present search all actors
	 */
	private ActorId rootGroupId;

	/*
	 * Whether to include users
	 */
	private boolean includeUsers = true;

	/*
	 * Whether to include groups
	 */
	private boolean includeGroups = true;

	/*
	 * Whether to include sub groups
	 */
	private boolean includeSubGroups = false;

	/*
	 * Whether to include disabled users
	 */
	private boolean includeDisabled = false;

	/*
	 * How many results to provide per page
	 */
	private int resultsPerPage;

	/*
	 * Access Right Mask for acl checking on the resource.
	 */
	private int accessRightMask = 0;

	/*
	 * id of the actor to use for actor Acl checking.
	 */
	private ActorId actorId = null;

	/*
	 * mask for acl checking on the actor. leave as 0 (default) to skip acl checking
	 * on the actor. 1 = see in the list. 2 = assign role.
	 */
	private int actorAclMask = 0;

	/**
	 * With the defaults there is no root group, no ACL resource and a mask of 0, so a new filter
	 * starts as listAllNoAcl.
	 */
	public ActorSearchFilter() {
		this.setFilterName();
	}

	public String getFilterName() {
		return filterName;
	}

	public Criteria getCriteria() {
		return criteria;
	}

	public void setCriteria(Criteria criteria) {
		this.criteria = criteria;
		this.setFilterName();
	}

	public boolean allowDuplicates() {
		return false;
	}

	public Criteria getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Criteria sortOrder) {
		this.sortOrder = sortOrder;
		this.setFilterName();
	}

	/**
	 * ACL checking counts as active only when a resource id is set and the mask is positive. A
	 * resource with a mask of 0 or below still picks a NoAcl name. Example: root group set,
	 * resource set, mask 3 and includeSubGroups true gives listScopedRecursiveAcl; clearing the
	 * root group then gives listAllAcl. Without a root group, includeSubGroups has no effect on
	 * the name.
	 */
	private void setFilterName() {
		if (rootGroupId != null) {
			if (aclCheckingResourceId != null && accessRightMask > 0) {
				if (includeSubGroups) {
					filterName = LIST_SCOPED_RECURSIVE_ACL;
				} else {
					filterName = LIST_SCOPED_ACL;
				}
			} else {
				if (includeSubGroups) {
					filterName = LIST_SCOPED_RECURSIVE_NO_ACL;
				} else {
					filterName = LIST_SCOPED_NO_ACL;
				}
			}
		} else {
			if (aclCheckingResourceId != null && accessRightMask > 0) {
				filterName = LIST_ALL_ACL;
			} else {
				filterName = LIST_ALL_NO_ACL;
			}
		}
	}

	/**
	 * The criteria and sort order are copied through their own cloneObject, keeping null as null.
	 * The id fields are assigned directly, so the clone refers to the same id objects. The name is
	 * copied rather than recomputed; it matches what the copied fields would produce.
	 */
	public Filter cloneObject() {
		ActorSearchFilter clone = new ActorSearchFilter();

		clone.accessRightMask = this.accessRightMask;
		clone.aclCheckingResourceId = this.aclCheckingResourceId;
		clone.actorAclMask = this.actorAclMask;
		clone.actorId = this.actorId;
		clone.criteria = this.criteria != null ? this.criteria.cloneObject() : null;
		clone.filterName = this.filterName;
		clone.includeDisabled = this.includeDisabled;
		clone.includeGroups = this.includeGroups;
		clone.includeSubGroups = this.includeSubGroups;
		clone.includeUsers = this.includeUsers;
		clone.resultsPerPage = this.resultsPerPage;
		clone.rootGroupId = this.rootGroupId;
		clone.sortOrder = this.sortOrder != null ? this.sortOrder.cloneObject() : null;

		return clone;
	}

	public boolean equals(Filter otherObj) {
		return false;
	}

	public int getAccessRightMask() {
		return accessRightMask;
	}

	/**
	 * A nonzero mask also makes the helper emit the accessMask parameter instead of a group member
	 * in-clause.
	 */
	public void setAccessRightMask(int accessRightMask) {
		this.accessRightMask = accessRightMask;
		this.setFilterName();
	}

	public ResourceId getAclCheckingResourceId() {
		return aclCheckingResourceId;
	}

	public void setAclCheckingResourceId(ResourceId aclCheckingResouceId) {
		this.aclCheckingResourceId = aclCheckingResouceId;
		this.setFilterName();
	}

	public boolean getIncludeDisabled() {
		return includeDisabled;
	}

	/**
	 * This flag does not change the name. When the helper builds a member in-clause, the flag
	 * picks which reusable SQL is fetched.
	 */
	public void setIncludeDisabled(boolean includeDisabled) {
		this.includeDisabled = includeDisabled;
		this.setFilterName();
	}

	public boolean getIncludeGroups() {
		return includeGroups;
	}

	public void setIncludeGroups(boolean includeGroups) {
		this.includeGroups = includeGroups;
		this.setFilterName();
	}

	public boolean getIncludeSubGroups() {
		return includeSubGroups;
	}

	/**
	 * For the name, this only matters once a root group is set. The helper also uses it to add a
	 * member in-clause, but only when the access mask is 0.
	 */
	public void setIncludeSubGroups(boolean includeSubGroups) {
		this.includeSubGroups = includeSubGroups;
		this.setFilterName();
	}

	public boolean getIncludeUsers() {
		return includeUsers;
	}

	public void setIncludeUsers(boolean includeUsers) {
		this.includeUsers = includeUsers;
		this.setFilterName();
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public void setResultsPerPage(int resultsPerPage) {
		this.resultsPerPage = resultsPerPage;
		this.setFilterName();
	}

	public ActorId getRootGroupId() {
		return rootGroupId;
	}

	public void setRootGroupId(ActorId rootGroupId) {
		this.rootGroupId = rootGroupId;
		this.setFilterName();
	}

	public int getActorAclMask() {
		return this.actorAclMask;
	}

	/**
	 * This setter does not recompute the name. In the helper a mask of 1 or 2 picks an ACL column,
	 * 0 adds no actor check, and any other value yields an empty actor ACL fragment.
	 */
	public void setActorAclMask(int mask) {
		this.actorAclMask = mask;
	}

	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * The helper writes this id into the actor ACL SQL when the mask is 1 or 2, so it must be set
	 * in that case.
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	/**
	 * Null object fields are left out of the text. The flags, page size and both masks are always
	 * listed.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActorSearchFilter [");
		if (filterName != null) {
			builder.append("filterName=").append(filterName).append(", ");
		}

		if (aclCheckingResourceId != null) {
			builder.append("aclCheckingResourceId=").append(aclCheckingResourceId).append(", ");
		}

		if (criteria != null) {
			builder.append("criteria=").append(criteria).append(", ");
		}

		if (sortOrder != null) {
			builder.append("sortOrder=").append(sortOrder).append(", ");
		}

		if (rootGroupId != null) {
			builder.append("rootGroupId=").append(rootGroupId).append(", ");
		}

		builder.append("includeUsers=").append(includeUsers).append(", ").append("includeGroups=").append(includeGroups)
				.append(", ").append("includeSubGroups=").append(includeSubGroups).append(", ")
				.append("includeDisabled=").append(includeDisabled).append(", ").append("resultsPerPage=")
				.append(resultsPerPage).append(", ").append("accessRightMask=").append(accessRightMask).append(", ");

		if (actorId != null) {
			builder.append("actorId=").append(actorId).append(", ");
		}

		builder.append("actorAclMask=").append(actorAclMask).append("]");
		return builder.toString();
	}

}
