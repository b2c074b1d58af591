/*
 * Carries the parameters for a named node query: a filter name, the set id, a start resource id, a
 * depth level, an asset-type string and an optional asset type id. The constructors chain, each
 * adding one optional value on top of the three-argument form, and values they don't set keep
 * their field defaults. SetFilterHelper reads the getters to build the parameter map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;

public class SetFilter extends AbstractFilter implements InternalFilter {

	static final String componentName = "Resource Node Filter";

	static EventLogger logger = EventLogger.getInstance(SetFilter.class.getName(), componentName);

	public static final String RESOURCE_VERSIONS_DOWN = "getLatestNodeTreeDown";

	public static final String BUNDLES_DOWN = "getBundleNodeTreeDown";

	public static final String NODES_DOWN = "getResourceNodesDown";
    
    public static final String RESOURCE_VERSIONS_UP = "getLatestNodeTreeUp";

    public static final String BUNDLES_UP = "getBundleNodeTreeUp";

    public static final String NODES_UP = "getResourceNodesUp";

    public static final String RESOURCE_CHILDREN = "getLatestChildNodes";

    public static final String BUNDLES_CHILDREN = "getBundleChildNodes";

    public static final String RESOURCE_PARENTS = "getLatestParentNodes";

    public static final String BUNDLES_PARENTS = "getBundleParentNodes";
    
    public static final String NODE_CONTEXT = "getNodeContext";
    
	/**
	 * Every constructor overwrites this default with its filterName argument.
	 */
	private String filterName = RESOURCE_VERSIONS_DOWN;

	private SetId setId;

	private ResourceId resourceId;
    
	/**
	 * Stays at 999999999 unless a level-taking constructor is used; the AssetTypeId constructor
	 * leaves it at this default.
	 */
	private int level = 999999999;
    
	/**
	 * Only the five-argument constructor replaces this default value.
	 */
	private String assetTypes = "-1";
    
    private AssetTypeId assetTypeId;

	public SetFilter(String filterName, SetId setId, ResourceId resourceId) {
		this.filterName = filterName;
		this.setId = setId;
		this.resourceId = resourceId;
	}

	public SetFilter(String filterName, SetId setId, ResourceId resourceId,
			int level) {
		this(filterName, setId, resourceId);
		this.level = level;
	}

    public SetFilter(String filterName, SetId setId, ResourceId resourceId,
            AssetTypeId assetTypeId) {
        this(filterName, setId, resourceId);
        this.assetTypeId = assetTypeId;
    }
    
	/**
	 * Chains through the level constructor and then the three-argument one, so all five values end
	 * up set and assetTypeId stays null.
	 */
	public SetFilter(String filterName, SetId setId, ResourceId resourceId,
			int level, String assetTypes) {
		this(filterName, setId, resourceId, level);
		this.assetTypes = assetTypes;
	}

	public SetId getSetId() {
		return setId;
	}

	public ResourceId getResourceId() {
		return resourceId;
	}

	public int getLevel() {
		return level;
	}

	public String getAssetTypes() {
		return assetTypes;
	}
    
    public AssetTypeId getAssetTypeId() {
        return assetTypeId;
    }
    
	public boolean allowDuplicates() {
		return false;
	}

	public String getFilterName() {
		return filterName;
	}

	/**
	 * Replaces setId and resourceId with their own cloneObject copies, which needs both to be
	 * non-null; assetTypeId and the other fields come from super.clone. If cloning is refused, the
	 * error is logged and null is returned.
	 */
	public Filter cloneObject() {
		SetFilter result = null;
		try {
			result = (SetFilter) super.clone();
			result.setId = (SetId)this.setId.cloneObject();
			result.resourceId = (ResourceId)this.resourceId.cloneObject();
		}
		catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
		}
		return result;
	}

	/**
	 * setId, resourceId and assetTypes are dereferenced directly, so they must be non-null on this
	 * side; assetTypeId takes no part, so filters differing only in it are equal.
	 */
	public boolean equals(Filter otherObj) {
		if (!(otherObj instanceof SetFilter)) {
			return false;
		}
		SetFilter other = (SetFilter) otherObj;
		if (filterName.equals(other.filterName) && setId.equals(other.setId)
				&& resourceId.equals(other.resourceId) && level == other.level
				&& assetTypes.equals(other.assetTypes)) {
			return true;
		}
		return false;
	}

	public String toString() {
		String result = new StringBuilder("FilterName ").append(filterName)
				.append("SetId : { ").append(setId.toString()).append(" } ")
				.append("ResourceId : { ").append(resourceId.toString()).append(" } ")
				.append("Level : { ").append(level).append(" } ")
				.append("AssetTypes : { ").append(assetTypes).append(" } ").toString();
		return result;
	}

}
