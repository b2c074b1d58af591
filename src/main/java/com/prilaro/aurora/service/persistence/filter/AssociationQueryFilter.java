package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.Criteria;

import java.util.List;

/**
 * Filter for walking resource associations as a hierarchy. The caller sets the filter name;
 * nothing derives it.
 */
public class AssociationQueryFilter extends AbstractFilter implements Filter {

	private static final long serialVersionUID = -459048707025953877L;

	public static final String LNR_CHILDREN = "getLNRWithSearch";
	public static final String LNR_CHILDREN_RESOURCES = "getLNRResourceWithSearch";
	public static final String LNR_CHILDREN_BUNDLES = "getLNRBundleWithSearch";
	public static final String LNR_CHILDREN_LOCKS = "getLNRLocksWithSearch";
	public static final String LNR_CHILDREN_WITH_NO_ACL_CHECK = "getLNRWithNoAclSearch";

	private String filterName;

	/**
	 * Default table names for the query; the setters can point it at other snapshot tables.
	 */
	private String resourceSnapshotName = "RESOURCES";
	private String versionSnapshotName = "VERSIONS";
	private String associationSnapshotName = "RESRELATIONSHIPS";

	private Long includeNotPrimary;

	private Criteria resourceCriteria;

	private List ignoreAssetTypes;

	private SetId setId;

	private LabelId labelId;

	private ActorId actorId;

	private int level;

	/**
	 * Indicates whether its top down or bottom up?
	 */
	private boolean isTopDown;

	/**
	 * Indicates the number of max rows that this query will return
	 */
	private int maxNodeCount = Integer.MAX_VALUE;
	
	private Criteria objectFilterCriteria;

	public String getFilterName() {
		return this.filterName;
	}

	/**
	 * Does nothing
	 */
	public Filter cloneObject() {
		return null;
	}

	/**
	 * Does nothing
	 */
	public boolean equals(Filter otherObj) {
		return false;
	}

	/**
	 * Does nothing
	 */
	public boolean allowDuplicates() {
		return false;
	}

	public String getAssociationSnapshotName() {
		return this.associationSnapshotName;
	}

	public void setAssociationSnapshotName(String associationSnapshotName) {
		this.associationSnapshotName = associationSnapshotName;
	}

	public Criteria getResourceCriteria() {
		return this.resourceCriteria;
	}

	public void setResourceCriteria(Criteria resourceCriteria) {
		this.resourceCriteria = resourceCriteria;
	}

	public String getResourceSnapshotName() {
		return this.resourceSnapshotName;
	}

	public void setResourceSnapshotName(String resourceSnapshotName) {
		this.resourceSnapshotName = resourceSnapshotName;
	}

	/**
	 * @param filterName
	 *            The filterName to set.
	 */
	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	/**
	 * @return Returns the ignoreAssetTypes.
	 */
	public List getIgnoreAssetTypes() {
		return ignoreAssetTypes;
	}

	/**
	 * @param ignoreAssetTypes
	 *            The ignoreAssetTypes to set.
	 */
	public void setIgnoreAssetTypes(List ignoreAssetTypes) {
		this.ignoreAssetTypes = ignoreAssetTypes;
	}

	/**
	 * @return Returns the labelId.
	 */
	public LabelId getLabelId() {
		return labelId;
	}

	/**
	 * @param labelId
	 *            The labelId to set.
	 */
	public void setLabelId(LabelId labelId) {
		this.labelId = labelId;
	}

	/**
	 * @return Returns the actorid.
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * @param actorId
	 *            The actorId to set.
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	/**
	 * @return Returns the setId.
	 */
	public SetId getSetId() {
		return setId;
	}

	/**
	 * @param setId
	 *            The setId to set.
	 */
	public void setSetId(SetId setId) {
		this.setId = setId;
	}

	/**
	 * @return Rerurns the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            Set the level to return
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public String getVersionSnapshotName() {
		return this.versionSnapshotName;
	}

	public void setVersionSnapshotName(String versionSnapshotName) {
		this.versionSnapshotName = versionSnapshotName;
	}

	/**
	 * @return Rerurns whether is top down or bottom up
	 */
	public boolean getIsTopDown() {
		return isTopDown;
	}

	/**
	 * @param isTopDown
	 *            Set whether is top down
	 */
	public void setIsTopDown(boolean isTopDown) {
		this.isTopDown = isTopDown;
	}

	/**
	 * @return Rerurns the max node count
	 */
	public int getMaxNodeCount() {
		return maxNodeCount;
	}

	/**
	 * @param maxNodeCount
	 *            Set the max node count to return
	 */
	public void setMaxNodeCount(int maxNodeCount) {
		// Values below 1 mean no limit. A finite limit is stored one higher, so 50 becomes 51.
		// Integer.MAX_VALUE is left as is, so the increment cannot overflow. The getter returns
		// the stored value, so passing it back into this setter adds one again.
		if (maxNodeCount < 1) {
			this.maxNodeCount = Integer.MAX_VALUE;
		} else {
			this.maxNodeCount = maxNodeCount;
		}
		if (this.maxNodeCount < Integer.MAX_VALUE)
			this.maxNodeCount++; //one extra node beyond the requested count
	}

	/**
	 * @return Returns the objectFilterCriteria.
	 */
	public Criteria getObjectFilterCriteria() {
		return objectFilterCriteria;
	}

	/**
	 * @param objectFilterCriteria
	 *            The objectFilterCriteria to set.
	 */
	public void setObjectFilterCriteria(Criteria objectFilterCriteria) {
		this.objectFilterCriteria = objectFilterCriteria;
	}

	public Long getIncludeNotPrimary() {
		return includeNotPrimary;
	}

	/**
	 * Stored as a Long: null for true, 0 for false. Until this is called the field is null, which
	 * reads the same as true.
	 */
	public void setIncludeNotPrimary(boolean includeNotPrimary) {
		//null is true, 0 is false
		this.includeNotPrimary = includeNotPrimary ? null : Long.valueOf(0L);
	}
}
