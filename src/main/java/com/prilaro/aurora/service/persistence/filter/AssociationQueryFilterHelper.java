/*
 * Builds the parameter map for an association hierarchy query from an AssociationQueryFilter. It
 * covers table aliases, ids, level, walk direction, a row limit, and SQL fragments from the
 * resource and object criteria. Several values are stored under two keys: the resource alias,
 * actor id, set id and level. A query template can therefore refer to either name. All criteria
 * are rendered against the "Resource_" table map, not the map passed in.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.util.MiscUtil;

import java.util.HashMap;

public class AssociationQueryFilterHelper {
	
	private static final String RESOURCE_ALIAS = "resourceAlias";
	private static final String VERSION_ALIAS = "versionAlias";
	private static final String ASSOCIATION_ALIAS = "associationAlias";
	private static final String ASSET_TYPES = "assetTypes";
	private static final String ACTOR_ID = "actorId";
	private static final String NODE_LEVEL = "nodeLevel";
	private static final String LEVEL = "level";
	private static final String ISDELETED_CLAUSE = "isdeletedClause";
	private static final String WHERE_CLAUSE = "whereClause";
	private static final String OBJECT_CRITERIA = "objectCriteria";
	private static final String PRIOR_CLAUSE = "priorClause";
	private static final String MAX_ROWS = "maxRows";
	private static final String INCLUDE_NOT_PRIMARY = "includeNotPrimary";
		
	public static HashMap serializeProps(Filter filterObj, ObjectTableMap otm) {		
		HashMap hm = new HashMap();
		
		AssociationQueryFilter filter = (AssociationQueryFilter)filterObj;

		// add resource table alias
		hm.put(Resource_.ALIAS_NAME, filter.getResourceSnapshotName());
		hm.put(RESOURCE_ALIAS, filter.getResourceSnapshotName());
		hm.put(VERSION_ALIAS, filter.getVersionSnapshotName());
		hm.put(ASSOCIATION_ALIAS, filter.getAssociationSnapshotName());
		
		// The filter stores null to include non-primary rows and 0 to exclude them.
		hm.put(INCLUDE_NOT_PRIMARY, TypeConverter.longToBigDecimal(filter.getIncludeNotPrimary()));
		
		String assetTypeString = MiscUtil.convertObjectIdListToCSV(filter.getIgnoreAssetTypes());
		// A null or empty ignore list is replaced with a fixed numeric string, so the assetTypes
		// parameter is never empty.
		if (assetTypeString == null || assetTypeString.length() == 0) {
			assetTypeString = "9999999999999999999";
		}
		hm.put(ASSET_TYPES, assetTypeString);
		
		// process resource query part without sort order
		StringBuffer whereClause = new StringBuffer();
		Criteria c = filter.getResourceCriteria();
		ObjectTableMap resourceOTM = PersistenceManager.getObjectTableMap("Resource_");
		// The resource criteria are dereferenced without a null check, so the filter must have
		// them set. The clause is stored without an " and " prefix, unlike objectCriteria.
		String wc = c.getWhereClause(resourceOTM);
		whereClause.append(wc);
		
		hm.put(WHERE_CLAUSE, whereClause.toString());
		
		// add object filter criteria
		Criteria objCriteria = filter.getObjectFilterCriteria();
		// The object criteria get an " and " prefix without a blank check. With none set, the key
		// maps to an empty string.
		if (objCriteria != null){
			String objCriteriaClause = objCriteria.getWhereClause(resourceOTM);
			hm.put(OBJECT_CRITERIA, " and " + objCriteriaClause);
		}else{
			 hm.put(OBJECT_CRITERIA, "");
		}
		
		// Without a label id the isdeleted=0 condition is added; with one it is left out.
		if (filter.getLabelId() == null) {
			//process without label ids
			hm.put(ISDELETED_CLAUSE, " and isdeleted=0 ");
		} else {
			//process with label ids
			hm.put(ISDELETED_CLAUSE, "");
		}
		
		hm.put(Resource_.ACTOR_ID, TypeConverter.idToBigDecimal(filter.getActorId()));
		hm.put(ACTOR_ID, TypeConverter.idToBigDecimal(filter.getActorId()));
		hm.put("setId", TypeConverter.idToBigDecimal(filter.getSetId()));
		hm.put(Resource_.SET_ID, TypeConverter.idToBigDecimal(filter.getSetId()));
		hm.put(NODE_LEVEL, new Integer(filter.getLevel()));
		hm.put(LEVEL, new Integer(filter.getLevel()));
		
		// The prior clause sets which column is matched to the previous row. Top-down gives
		// "childid=parentid" and bottom-up gives the reverse.
		if (filter.getIsTopDown()) {
			hm.put(PRIOR_CLAUSE, "childid=parentid");
		} else {
			hm.put(PRIOR_CLAUSE, "parentid=childid");
		}
		
		// setMaxNodeCount has already added one to any limit it keeps. For example,
		// setMaxNodeCount(50) gives maxRows 51, and a value below 1 gives Integer.MAX_VALUE.
		hm.put(MAX_ROWS, new Integer(filter.getMaxNodeCount()));

		return hm;
	}
}
