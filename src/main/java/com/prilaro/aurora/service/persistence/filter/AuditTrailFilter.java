package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;

import java.util.Date;

/**
 *  AuditTrail API Specific Filter
 * 
 */
public class AuditTrailFilter extends AbstractFilter implements
	InternalFilter {

	/**
	 * Audit Trail Filter Name
	 */
	public static final String RESOURCES_MODIFIED = "resourcesModified";
	public static final String RESOURCES_MODIFIED_BY_TREE =
		"resourcesModifiedByTree";
	public static final String RESOURCES_ATTR_LOG_BY_TREE =
		"getResAttributeLogByTree";
	public static final String ASSOCIATION_LOG_BY_TREE =
		"getAssociationLogByTree";
	public static final String PROPERTY_LOG_BY_TREE = "getPropertyLogByTree";
	public static final String RESOURCE_LOCKS = "getLocksResourcesModified";
	public static final String RESOURCE_LOCKS_BY_TREE =
		"getLocksResourcesModifiedByTree";
	public static final String RESOURCES_WITH_MODIFIED_CHILDREN =
		"resourcesWithModifiedChildrenByTree";
	public static final String PROPERTY_LOG_CHILDREN =
		"getPropertyLogChildren";
	public static final String VERSIONS_MODIFIED_BY_TREE =
		"versionsModifiedByTree";
	public static final String VERSIONS_MODIFIED_BY_RESOURCE =
		"versionsModifiedByResource";
	
	public static final String RESOURCE_AUDIT_LOCKS = "resourcesLockModified";

	private ActorId actorId;
	private SetId setId;
	private ResourceId rootId;
	private Date dt1;
	private Date dt2;
	/**
	 * RESOURCES_MODIFIED is only an initial value; every constructor overwrites it, so passing a
	 * null name leaves the filter name null.
	 */
	private String filterName = RESOURCES_MODIFIED;
	private AssetTypeId assetTypeId;
	/**
	 * Base constructor. The others chain to it, so name, actor and both dates are set first and
	 * the set id, root id or asset type id are added afterwards.
	 */
	public AuditTrailFilter(String filterName, ActorId actorId, Date dt1,
		Date dt2) {

		this.filterName = filterName;
		this.actorId = actorId;
		this.dt1 = dt1;
		this.dt2 = dt2;
	}

	public AuditTrailFilter(String filterName, ActorId actorId, ResourceId rootId, Date dt1, Date dt2) {

		this(filterName, actorId, dt1, dt2);

		this.rootId = rootId;
	}

	public AuditTrailFilter(String filterName, ActorId actorId, SetId setId,
		ResourceId rootId, Date dt1, Date dt2) {

		this(filterName, actorId, dt1, dt2);
		this.setId = setId;
		this.rootId = rootId;
	}

	public AuditTrailFilter(String filterName, ActorId actorId, SetId setId,
			ResourceId rootId, Date dt1, Date dt2, AssetTypeId aId) {

			this(filterName, actorId, setId, rootId, dt1, dt2);
			this.assetTypeId = aId;
		}
	
	// Get methods to obtain the value of private members of the filter

	public ActorId getActorId() {
		return actorId;
	}

	public SetId getSetId() {
		return this.setId;
	}

/**
 *  This SDK internal filter will not allow duplicate objects in the result 
 */
	public boolean allowDuplicates() {
		return false;
	}

	public ResourceId getRootId() {
		return rootId;
	}

	public Date getStartDate() {
		// Returns the stored Date itself, so a caller that changes it also changes this filter's
		// start date.
		return dt1;
	}

	public Date getEndDate() {
		return dt2;
	}

	public String getFilterName() {
		return filterName;
	}
	
	public AssetTypeId getAssetTypeId() {
		return this.assetTypeId;
	}
	
/**
 *  Creates a shallow copy of this filter 
 */
	public Filter cloneObject() {

		// super.clone() copies fields only, so the copy shares the same id and Date objects. If
		// CloneNotSupportedException is thrown, the stack trace is printed and null is returned.
		AuditTrailFilter result = null;
		try {
			result = (AuditTrailFilter) super.clone();
		}
		catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}

		return result;
	}
	
/**
 * Overrides the equals method of the super class
 * Checks the equality of two AuditTrail filters based on their FilterName, Start date, End date & AssetTypeId
 * 
 * @param otherObj  AuditTrail filter object to be checked against
 * 
 * @return boolean
 * 			true if equal else false
 * 
 * @see com.prilaro.aurora.common.filter.AbstractFilter#equals(com.prilaro.aurora.common.filter.Filter)
 */
	public boolean equals(Filter otherObj) {
		if(!(otherObj instanceof AuditTrailFilter)){
			return false;
		}
		AuditTrailFilter other = (AuditTrailFilter)otherObj;
		
		if(this.filterName.equals(other.filterName) && this.dt1.equals(other.dt1) && this.dt2.equals(other.dt2) && (this.assetTypeId == null ? other.assetTypeId == null : this.assetTypeId.equals(other.assetTypeId))){
			return true;
		}
		return false;
	}
	
	public String toString(){
		String result = "FilterName: "+this.filterName;
		return result;
	}
}
