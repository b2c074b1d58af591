/*
 * Holds query parameters for role-assignment lookups: a filter name fixed at construction plus
 * optional actor, resource, set and asset-type values given through setters.
 * RoleAssignmentFilterHelper copies each non-null field into a parameter map under its own key.
 * Equality and toString use just the name, actor id and resource id.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;

import java.util.Objects;

public class RoleAssignmentFilter extends AbstractFilter implements InternalFilter {
   
	public static final String ACTOR_ROLE_ASSIGNMENTS = "getActorRoleAssignments";

	public static final String ROOT_ENTITY_ROLE_ASSIGNMENTS = "getRootEntityRoleAssignments";
	
	public static final String CONTEXT_ROLE_ASSIGNMENTS = "getContextRoleAssignments";
	private String filterName; 
	private ActorId actorId;
	private ResourceId resourceId;
	private SetId setId;
	private String assetTypeList;
    private AssetTypeId assetTypeId;
	

	/**
	 * Only the name is set here; every id starts null and stays out of the serialized map until a
	 * setter gives it a value.
	 */
	public RoleAssignmentFilter(String filterName) {
		this.filterName = filterName;
	}
	
	public boolean allowDuplicates() {
		return false;
	}
	
	public String getFilterName() {
		return filterName;
	}

	public ActorId getActorId() {
		return actorId;
	}

	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	public ResourceId getResourceId() {
		return resourceId;
	}

	public void setResourceId(ResourceId resourceId) {
		this.resourceId = resourceId;
	}

    public String getAssetTypeList() {
        return assetTypeList;
    }

    public void setAssetTypeList(String assetTypeList) {
        this.assetTypeList = assetTypeList;
    }
    
    public SetId getSetId() {
        return setId;
    }

    public void setSetId(SetId setId) {
        this.setId = setId;
    }

    public AssetTypeId getAssetTypeId() {
        return assetTypeId;
    }

    public void setAssetTypeId(AssetTypeId assetTypeId) {
        this.assetTypeId = assetTypeId;
    }

    public Filter cloneObject() {
        RoleAssignmentFilter result = null; 
        try { 
            result = (RoleAssignmentFilter) super.clone();
        }
        catch (CloneNotSupportedException e) {}
        return result;
    }

    /**
     * Two filters with the same name, actor and resource count as equal even when setId,
     * assetTypeList or assetTypeId differ. filterName must be non-null on this side because its
     * equals is called directly, while actor and resource ids may be null on either side through
     * Objects.equals.
     */
    public boolean equals(Filter otherObj) {
    	if (!(otherObj instanceof RoleAssignmentFilter)) {
    		return false;
    	}
        RoleAssignmentFilter other = (RoleAssignmentFilter)otherObj;
		if (filterName.equals(other.filterName) &&
			Objects.equals(actorId, other.actorId) && 
			Objects.equals(resourceId, other.resourceId)) {
			return true;
		}
		return false;	
    }

    public String toString() {
        String result = new StringBuilder("FilterName ").append(filterName).append(
                "ActorId : { ").append(actorId).append(" } ").append(
                        "resourceId : { ").append(resourceId).append(" } ").toString();
        return result;
    }
}
