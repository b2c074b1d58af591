/*
 * Holds the settings for a query over one level of resource relationships from a root resource,
 * within a set and for an actor, optionally restricted to a label, with asset types to exclude and
 * an extra object Criteria. It is filled through setters after the default constructor and read by
 * OneLevelAssociationFilterHelper. The helper turns isTopDown into the direction of the parent and
 * child columns, isLabeledQuery into whether a deletion clause is added, and the criteria into an
 * extra where-clause fragment. The filter name starts as ONE_LEVEL_NODES and can be switched, for
 * example to ASSOCIATION_COUNTS_BY_CT.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.List;

public class OneLevelAssociationFilter extends AbstractFilter implements Filter
{

	private static final long serialVersionUID = -5662502477125801593L;
	public static final String ONE_LEVEL_NODES 				= "getNodesLNROneLevel";
	public static final String ASSOCIATION_COUNTS_BY_CT		= "getAssoCountGrpByCT";
	private String filterName = ONE_LEVEL_NODES;

	private ResourceId rootId;
	private SetId setId;
	private LabelId labelId;
	/**
	 * Raw list of excluded asset-type ids; the helper turns it into comma-separated text and uses
	 * a placeholder when that text is empty.
	 */
	private List excludedAssetTypes;
	/**
	 * Table aliases passed to the query as parameters; their setters ignore null, so both keep a
	 * non-null value.
	 */
	private String resAlias="RESOURCES";
	private String rrAlias="RESRELATIONSHIPS";
	private ActorId actorId;
	/**
	 * With the false default the helper filters on rr.childid and joins on rr.parentid; true swaps
	 * the pair.
	 */
	private boolean isTopDown;
	/**
	 * When true the helper sends an empty deletion clause; the false default adds the isdeleted
	 * condition.
	 */
	private boolean isLabeledQuery;
	/**
	 * Optional; when null the helper sends an empty criteria string.
	 */
	private Criteria objectFilterCriteria;

	/**
	 *  @see com.prilaro.aurora.common.filter.Filter#getFilterName()
	 */
	public String getFilterName()
	{

		return this.filterName;
	}
	public void setFilterName(String filterName)
	{
		this.filterName = filterName;
	}
	/**
	 *  @see com.prilaro.aurora.common.filter.Filter#allowDuplicates()
	 */
	public boolean allowDuplicates()
	{
		return false;
	}
	/**
	 *  @see com.prilaro.aurora.common.filter.Filter#cloneObject()
	 */
	public Filter cloneObject()
	{

		return null;
	}

	/**
	 *  @see com.prilaro.aurora.common.filter.Filter#equals(com.prilaro.aurora.common.filter.Filter)
	 */
	public boolean equals(Filter otherObj)
	{

		return false;
	}

	/**
	 * @return actorId
	 */
	public ActorId getActorId() {
		return actorId;
	}
	/**
	 * @param actorId
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}
	/**
	 * @return excludedAssetTypes
	 */
	public List getExcludedAssetTypes() {
		return excludedAssetTypes;
	}
	/**
	 * @param excludedAssetTypes
	 */
	public void setExcludedAssetTypes(List excludedAssetTypes) {
		this.excludedAssetTypes = excludedAssetTypes;
	}
	/**
	 * @return isLabeledQuery
	 */
	public boolean isLabeledQuery() {
		return isLabeledQuery;
	}
	/**
	 * @param isLabeledQuery
	 */
	public void setLabeledQuery(boolean isLabeledQuery) {
		this.isLabeledQuery = isLabeledQuery;
	}
	/**
	 * @return isTopDown
	 */
	public boolean isTopDown() {
		return isTopDown;
	}
	/**
	 * @param isTopDown
	 */
	public void setTopDown(boolean isTopDown) {
		this.isTopDown = isTopDown;
	}
	/**
	 * @return the resAlias
	 */
	public String getResAlias() {
		return resAlias;
	}
	/**
	 * @param resAlias the resAlias to set
	 */
	public void setResAlias(String resAlias) {
		if (resAlias != null)
		{
			this.resAlias = resAlias;
		}
	}

	/**
	 * @return the rootId
	 */
	public ResourceId getRootId() {
		return rootId;
	}
	/**
	 * @param rootId the rootId to set
	 */
	public void setRootId(ResourceId rootId) {
		this.rootId = rootId;
	}
	/**
	 * @return the rrAlias
	 */
	public String getRrAlias() {
		return rrAlias;
	}
	/**
	 * @param rrAlias the rrAlias to set
	 */
	public void setRrAlias(String rrAlias)
	{
		if (rrAlias != null)
		{
			this.rrAlias = rrAlias;
		}
	}
	/**
	 * @return the setId
	 */
	public SetId getSetId() {
		return setId;
	}
	/**
	 * @param setId the setId to set
	 */
	public void setSetId(SetId setId) {
		this.setId = setId;
	}
	/**
	 * @return the objectFilterCriteria
	 */
	public Criteria getObjectFilterCriteria() {
		return objectFilterCriteria;
	}
	/**
	 * @param objectFilterCriteria the objectFilterCriteria to set
	 */
	public void setObjectFilterCriteria(Criteria objectFilterCriteria) {
		this.objectFilterCriteria = objectFilterCriteria;
	}
	
	public LabelId getLabelId()
	{
		return labelId;
	}
	
	public void setLabelId( LabelId labelId )
	{
		this.labelId = labelId;
	}
}
