/*
 * Names a persistence-manager query that selects an actor's maximum ACLs over a list of asset
 * types, holding the query name, the actor and the list. Alongside the list it keeps a
 * comma-separated string of the ids, built by convertListToString both in the constructor and in
 * setAssetTypeList, so the two stay in step when the list is replaced through that setter.
 * MaxResourceAclFilterHelper reads the actor and that string to build query parameters. equals and
 * hashCode use actor, string and filter name, never the list object itself.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.List;

/**
 * Filter selecting the maximum ACLs of an actor for a list of asset types.
 */
public class MaxResourceAclFilter extends AbstractFilter implements
		InternalFilter {

	private static final long serialVersionUID = -8950700316134354745L;
	// Constants used for specifying the filter name to the persistence manager.
	public static final String MAX_RBS_ACLS_BY_TYPE = "getMaxRBSAclsByTypes";
	public static final String MAX_FBS_ACLS_BY_TYPE="getMaxFBSAclsByTypes";
	
	private String filterName;
	private ActorId actorIdToScope;
	/**
	 * Derived text of the list's ids, for example ids 3 and 7 give "3,7", and an empty list gives
	 * "".
	 */
	private String assetTypes;
	private List<ContentTypeId> assetTypeList;
	

	/**
	 * Each of the three arguments is rejected with IllegalArgumentException when null; an empty
	 * list is accepted and yields an empty assetTypes string.
	 */
	public MaxResourceAclFilter(String filterName, ActorId actorIdToScope,
			List<ContentTypeId> assetTypeList) {
		super();
		if (filterName == null)
			throw new IllegalArgumentException("filterName cannot be null");
		if (actorIdToScope == null)
			throw new IllegalArgumentException("actorIdToScope cannot be null");
		if (assetTypeList == null)
			throw new IllegalArgumentException("assetTypeList cannot be null");
		this.filterName = filterName;
		this.actorIdToScope = actorIdToScope;
		this.assetTypeList = assetTypeList;
		String str = convertListToString(assetTypeList);
		this.assetTypes = str;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prilaro.aurora.common.filter.Filter#getFilterName()
	 */
	public String getFilterName() {
		return filterName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prilaro.aurora.common.filter.Filter#cloneObject()
	 */
	public Filter cloneObject() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prilaro.aurora.common.filter.Filter#allowDuplicates()
	 */
	public boolean allowDuplicates() {
		return false;
	}

	/**
	 * Unlike the constructor this accepts null, which stores a null list and an empty string.
	 */
	public void setAssetTypeList(List<ContentTypeId> newAssetTypeList) {
		this.assetTypeList = newAssetTypeList;
		String str = convertListToString(newAssetTypeList);
		this.assetTypes = str;
    }

	/**
	 * Appends the first id with no comma, then a comma and the id for each later element, so ids
	 * 4, 5 and 6 give "4,5,6"; a null or empty list gives "".
	 */
	protected String convertListToString(List<ContentTypeId> list)
	{  
	   StringBuffer buffer = new StringBuffer();
	   if (list != null && list.size() > 0) {
		   buffer.append(list.get(0).getId());
		   if (list.size() > 1) {
			   for ( int i=1; i<list.size(); i++) {
				   buffer.append(",");
				   buffer.append(list.get(i).getId());
			   }
		   }
	   }
	   return buffer.toString();
	}
	
	
	public ActorId getActorIdToScope() {
		return actorIdToScope;
	}

	/**
	 * Unlike the constructor, this setter and setFilterName accept null.
	 */
	public void setActorIdToScope(ActorId actorIdToScope) {
		this.actorIdToScope = actorIdToScope;
	}

	public String getAssetTypes() {
		return assetTypes;
	}
	public List<ContentTypeId> getAssetTypeList(){
		return assetTypeList;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	/**
	 * Covers the same three fields as equals, so lists whose ids render to the same string in the
	 * same order give equal filters and equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((actorIdToScope == null) ? 0 : actorIdToScope.hashCode());
		result = prime * result + ((assetTypes == null) ? 0 : assetTypes.hashCode());
		result = prime * result + ((filterName == null) ? 0 : filterName.hashCode());
		return result;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a
	 * MaxResourceAclFilter.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MaxResourceAclFilter other = (MaxResourceAclFilter) obj;
		if (actorIdToScope == null) {
			if (other.actorIdToScope != null)
				return false;
		} else if (!actorIdToScope.equals(other.actorIdToScope))
			return false;
		if (assetTypes == null) {
			if (other.assetTypes != null)
				return false;
		} else if (!assetTypes.equals(other.assetTypes))
			return false;
		if (filterName == null) {
			if (other.filterName != null)
				return false;
		} else if (!filterName.equals(other.filterName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		String result = new StringBuilder("FilterName : ").append(filterName).append(", ")
						.append("AssetTypeList : ").append(assetTypes.toString()).append(", ") 
						.append("ActorIdToScope : ").append(actorIdToScope.toString()).toString();
		return result;
	}
}
