/*
 * Filter for integrity-check queries. It pairs one of the query-name constants below with the
 * object id the check is about. cloneObject gives the copy its own cloned id, so the copy and the
 * original do not share it, and equals compares the name and the id. Clone failures are reported
 * to the EventLogger that all instances share.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.sdk.common.ObjectId;

public class IntegrityCheckFilter extends AbstractFilter implements InternalFilter {
	/**
	 * component name
	 */
	final static String componentName = "Integrity Check Filter";

	/**
	 * Shared by all instances; here it is used only to report clone failures.
	 */
	static EventLogger logger = EventLogger.getInstance(IntegrityCheckFilter.class.getName(), componentName);

	public final static String ASSET_TYPE = "integrityCheckAssetType";
	public final static String BUNDLE_DEF = "integrityCheckBundleDef";
	public final static String CONTENT_TYPE = "integrityCheckFileType";
	public final static String DELETE_BUNDLE_DEF = "integrityCheckBundleDef";
	public final static String UPDATE_BUNDLE_DEF = "integrityCheckUpdateBundleDef";
	public final static String PROP_DEF_HIERARCHY_AT = "getPropertyDefHierarchyForAssetType";	
	
	private String filterName;
	private ObjectId objectId; 
	
	public IntegrityCheckFilter(String filterName, ObjectId objectId) {
		this.filterName = filterName;
		this.objectId = objectId;
	}
	
	public ObjectId getObjectId() {
		return objectId;
	}
	
	public String getFilterName() {
		return filterName;
	}

	public boolean allowDuplicates() {
		return false;
	}

	public Filter cloneObject() {
		IntegrityCheckFilter result = null;

		try {
			result = (IntegrityCheckFilter) super.clone();
			// The id is cloned after super.clone, so the copy holds its own ObjectId instead of
			// the original's.
			result.objectId = (ObjectId) objectId.cloneObject();
		} catch (CloneNotSupportedException ce) {
			// If super.clone fails, result is still null; the error is logged under a message key
			// with one argument, and that null is returned.
			logger.error("COMMON.notLocalizedOneArg",
					new Object[]{"The following exception occurred: "}, ce);
		}

		return result;
	}

	/**
	 * Requires non-null filterName and objectId on this filter. A filter of another class is not
	 * equal.
	 */
	public boolean equals(Filter otherObj) {
		if (!(otherObj instanceof IntegrityCheckFilter)) {
			return false;
		}

		IntegrityCheckFilter other = (IntegrityCheckFilter) otherObj;
		
		if (this.filterName.equals(other.filterName) && 
			this.objectId.equals(other.objectId))
		{
			return true;
		} else {
			return false;
		}
	}		
	
	public String toString() {
		// Example: the name "integrityCheckAssetType" gives "FilterName
		// integrityCheckAssetTypeObjectId : { ... } ", with no space before ObjectId.
		String result = new StringBuilder("FilterName ").append(filterName).append("ObjectId : { ").append(objectId.toString()).append(" } ").toString();
		return result; 
	}
}
