package com.prilaro.sdk.search;

import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * QueryDefinitionListOptions is a convenience class for passing multiple
 * parameters when listing query definitions.
 */
public class QueryDefinitionListOptions implements Serializable {

	private ProfileViewId _viewId;
	private QueryDefinitionId _definitionId;
	private ObjectProfileId _profileId;
	private ViewTypeId _viewTypeId;
	/**
	 * Defaults to QUERY_VISIBILITY_ALL (-1) rather than PRIVATE (4) or PUBLIC (8); the type below
	 * defaults to QUERY_TYPE_ALL in the same way.
	 */
	private int _visibility = SearchConstants.QUERY_VISIBILITY_ALL;
	private int _type = SearchConstants.QUERY_TYPE_ALL;
	/**
	 * Only code in this package can change this flag, because setIncludeCriteria is
	 * package-private.
	 */
	private boolean _includeCriteria = true;
    /**
     * The default is the immutable empty list, so adding through getContentTypeIds() throws
     * UnsupportedOperationException. Use setContentTypeId or setContentTypeIds instead.
     */
    private Collection<ContentTypeId> contentTypeIds = Collections.emptyList();

	/**
	 * getQueryDefinitionId
	 * 
	 * @return QueryDefinitionId
	 */
	public QueryDefinitionId getQueryDefinitionId() {
		return _definitionId;
	}

	/**
	 * setQueryDefinitionId
	 * 
	 * @param definitionId
	 */
	public void setQueryDefinitionId(QueryDefinitionId definitionId) {
		_definitionId = definitionId;

	}

	/**
	 * getViewTypeId Returns value of the _ViewTypeId
	 * 
	 * @return ViewTypeId
	 */
	public ViewTypeId getViewTypeId() {
		return _viewTypeId;
	}

	/**
	 * setViewTypeId
	 * 
	 * @param viewTypeId
	 */
	public void setViewTypeId(ViewTypeId viewTypeId) {
		_viewTypeId = viewTypeId;
	}

	/**
	 * getObjectProfileId Returns value of the _ProfileId
	 * 
	 * @return ObjectProfileId
	 */
	public ObjectProfileId getObjectProfileId() {
		return _profileId;
	}

	/**
	 * setObjectProfileId
	 * 
	 * @param profileId
	 */
	public void setObjectProfileId(ObjectProfileId profileId) {
		_profileId = profileId;
	}

	/**
	 * getProfileViewId Returns value of the _ViewId
	 * 
	 * @return ProfileViewId
	 */
	public ProfileViewId getProfileViewId() {
		return _viewId;
	}

	/**
	 * setProfileViewId
	 * 
	 * @param viewId
	 */
	public void setProfileViewId(ProfileViewId viewId) {
		_viewId = viewId;
	}

    public Collection<ContentTypeId> getContentTypeIds() {
        return contentTypeIds;
    }

    /**
     * Keeps the caller's collection by reference. A null is stored as given and is then returned
     * by the getter.
     */
    public void setContentTypeIds(Collection<ContentTypeId> contentTypeIds) {
        this.contentTypeIds = contentTypeIds;
    }

    public void setContentTypeId(ContentTypeId contentTypeId) {
        // Replaces any earlier collection with a new mutable one holding one id, instead of adding
        // to the current collection, which may be the immutable default.
        contentTypeIds = new ArrayList<ContentTypeId>(1);
        contentTypeIds.add(contentTypeId);
    }

	public int getVisibility() {
		return _visibility;
	}

	/**
	 * setVisibility
	 * 
	 * @param visibility
	 */
	public void setVisibility(int visibility) {
		_visibility = visibility;
	}

	/**
	 * getType
	 * 
	 * @return int
	 */
	public int getType() {
		return _type;
	}

	/**
	 * setType
	 * 
	 * @param type
	 */
	public void setType(int type) {
		_type = type;
	}

	/**
	 * getIncludeCriteria
	 * 
	 * @return boolean
	 */
	public boolean getIncludeCriteria() {
		return _includeCriteria;
	}

	/**
	 * setIncludeCriteria
	 * 
	 * @param includeCriteria
	 */
	void setIncludeCriteria(boolean includeCriteria) {
		_includeCriteria = includeCriteria;
	}
}
