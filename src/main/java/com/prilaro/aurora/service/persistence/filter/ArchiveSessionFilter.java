/*
 * Fixed-at-construction holder of a stored query name, a version id and optional criteria.
 * ArchiveSessionFilterHelper reads the version id and criteria from it to build query parameters.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.sdk.repository.VersionId;

public class ArchiveSessionFilter extends AbstractFilter implements InternalFilter {
	public static final String ARCHIVES_BY_VERSION = "archivesByVersion";

	private String _filterName;

	private Criteria _criteria;
	private VersionId _versionId;

	public ArchiveSessionFilter(String filterName, VersionId versionId, Criteria criteria) {
		this._filterName = filterName;
		this._versionId = versionId;
		this._criteria = criteria;
	}

	public String getFilterName() {
		return this._filterName;
	}

	public VersionId getVersionId() {
		return this._versionId;
	}

	public Criteria getCriteria() {
		return this._criteria;
	}

	public boolean allowDuplicates() {
		return false;
	}

	/**
	 * The name and version id are shared with the copy. The criteria go through their own
	 * cloneObject, and null stays null.
	 */
	public Filter cloneObject() {
		return new ArchiveSessionFilter(this._filterName, this._versionId,
				this._criteria != null ? this._criteria.cloneObject() : null);
	}

	public boolean equals(Filter otherObj) {
		return false;
	}
}
