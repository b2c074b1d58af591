/*
 * Describes a query-definition lookup as a filter whose name selects the query. An optional view
 * id, in-operator, profile id, view type id and criteria narrow it. The three constructors cover a
 * name alone; a name with view, operator and criteria; and a profile with view type and criteria
 * under the fixed name relatedToProfileViewTypeWithCriteria. Copying and equality both work over
 * those same six fields.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;

public class QueryDefinitionFilter extends AbstractFilter implements
		InternalFilter {

	public static final String RELATED_TO_PROFILE_WITH_CRITERIA = "relatedToProfileWithCriteria";
	public static final String RELATED_TO_PROFILE_VIEW_TYPE_WITH_CRITERIA = "relatedToProfileViewTypeWithCriteria";

	private String _filterName;
	/**
	 * cloneObject and equals do not include _type or _visibility.
	 */
	private int _type = -1;
	private int _visibility = -1;

	private String _inOperator;
	private ProfileViewId _viewId;
	private ObjectProfileId _profileId;
	private ViewTypeId _viewTypeId;
	private Criteria _criteria;

	public QueryDefinitionFilter(String filterName) {
		_filterName = filterName;

	}

	public QueryDefinitionFilter(String filterName, ProfileViewId viewId,
			String inOperator, Criteria criteria) {
		_filterName = filterName;
		_viewId = viewId;
		_inOperator = inOperator;
		_criteria = criteria;

	}

	/**
	 * The filter name is fixed here, so every filter built through this constructor matches others
	 * built the same way on name.
	 */
	public QueryDefinitionFilter(ObjectProfileId profileId,
			ViewTypeId viewTypeId, Criteria criteria) {
		_filterName = RELATED_TO_PROFILE_VIEW_TYPE_WITH_CRITERIA;
		_profileId = profileId;
		_viewTypeId = viewTypeId;
		_criteria = criteria;

	}

	public boolean allowDuplicates() {
		return false;
	}

	public String getFilterName() {
		return _filterName;
	}

	public String getInOperator() {
		return _inOperator;
	}

	public int getType() {
		return _type;
	}

	public int getVisibility() {
		return _visibility;
	}

	public ObjectProfileId getProfileId() {
		return _profileId;
	}

	public ViewTypeId getViewTypeId() {
		return _viewTypeId;
	}

	public ProfileViewId getViewId() {
		return _viewId;
	}

	public Criteria getCriteria() {
		return _criteria;
	}

	public Filter cloneObject() {
		// View id and criteria are deep-copied through cloneObject when they are non-null. Profile
		// id and view type id are assigned by reference, so the clone shares those two objects
		// with the original.
		QueryDefinitionFilter clone = new QueryDefinitionFilter(_filterName,
				_viewId == null ? null : (ProfileViewId) _viewId.cloneObject(),
				_inOperator, _criteria == null ? null : _criteria.cloneObject());
		clone._profileId = _profileId;
		clone._viewTypeId = _viewTypeId;
		return clone;
	}

	/**
	 * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is Filter. The instanceof check makes a null or another filter type return
	 * false.
	 */
	public boolean equals(Filter otherObj) {
		if (!(otherObj instanceof QueryDefinitionFilter))
			return false;
		QueryDefinitionFilter other = (QueryDefinitionFilter) otherObj;

		// Each field matches when both values are null or when equals agrees. For example, two
		// filters named relatedToProfileWithCriteria with every other field null are equal.
		if ((_filterName == null ? other._filterName == null : _filterName.equals(other._filterName))
				&& (_viewId == null ? other._viewId == null : _viewId.equals(other._viewId))
				&& (_inOperator == null ? other._inOperator == null : _inOperator.equals(other._inOperator))
				&& (_profileId == null ? other._profileId == null : _profileId.equals(other._profileId))
				&& (_viewTypeId == null ? other._viewTypeId == null : _viewTypeId.equals(other._viewTypeId))
				&& (_criteria == null ? other._criteria == null : _criteria.equals(other._criteria))) {
			return true;
		} else {
			return false;
		}
	}

}
