/*
 * Flattens a OneLevelAssociationFilter into the named parameters of its query. Aliases and ids
 * pass through as given, the parent and child column pair is chosen by direction, and a deletion
 * clause is optional. The excluded asset types go as comma-separated text, and the object criteria
 * is rendered into a where-clause fragment. Several values are pieces of SQL text, such as column
 * names and clauses, placed alongside the converted id values.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;

import java.util.HashMap;

public class OneLevelAssociationFilterHelper
{
	private static final String ATTR_RESOURCE_ALIAS				= "resourceAlias";
	private static final String ATTR_ASSOCIATION_ALIAS			= "associationAlias";
	private static final String ATTR_ACTOR_ID 					= "actorId";
	private static final String ATTR_LABEL_ID 					= "labelId";
	private static final String ATTR_PARENT_CHILD_FILTER_COLUMN = "pcFilterColumn";
	private static final String ATTR_PARENT_CHILD_JOIN_COLUMN 	= "pcJoinColumn";
	private static final String ATTR_IS_DELETED_CLAUSE 			= "isdeletedClause";
	private static final String ATTR_ASSET_TYPES 				= "assetTypes";
	private static final String PARENT_ID_COLUMN 				= "rr.parentid";
	private static final String CHILD_ID_COLUMN 				= "rr.childid";
	private static final String IS_DELETED_CLAUSE 				= " and fc.isdeleted = 0 ";
	private static final String OBJECT_CRITERIA					= "objectCriteria";
 

	public static HashMap serializeProps( Filter filter )
	{
		// Any other Filter type fails this cast with ClassCastException.
		OneLevelAssociationFilter f = (OneLevelAssociationFilter)filter;

		//assemble parameters
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(ATTR_RESOURCE_ALIAS, f.getResAlias());
		params.put(ATTR_ASSOCIATION_ALIAS, f.getRrAlias());
		params.put("parentId",TypeConverter.idToBigDecimal(f.getRootId()));
		params.put("setId",TypeConverter.idToBigDecimal(f.getSetId()));
		params.put(ATTR_ACTOR_ID,TypeConverter.idToBigDecimal(f.getActorId()));

		// Top-down filters on rr.parentid and joins on rr.childid, going from parent to children;
		// bottom-up swaps the two columns.
		if(f.isTopDown()){
				params.put(ATTR_PARENT_CHILD_FILTER_COLUMN,PARENT_ID_COLUMN);
				params.put(ATTR_PARENT_CHILD_JOIN_COLUMN,CHILD_ID_COLUMN);
		}else{
				params.put(ATTR_PARENT_CHILD_FILTER_COLUMN,CHILD_ID_COLUMN);
				params.put(ATTR_PARENT_CHILD_JOIN_COLUMN,PARENT_ID_COLUMN);
		}

		// Labeled queries get an empty string, so the isdeleted condition is dropped; otherwise "
		// and fc.isdeleted = 0 " is sent, complete with its leading "and".
		if (f.isLabeledQuery())
			params.put(ATTR_IS_DELETED_CLAUSE, "");
		else
			params.put(ATTR_IS_DELETED_CLAUSE, IS_DELETED_CLAUSE);

		// placeholder id so the exclusion list is never empty
		String assetTypeString = MiscUtil.convertObjectIdListToCSV(f.getExcludedAssetTypes());
		if (assetTypeString == null || assetTypeString.length() == 0)
		{
			assetTypeString = "9999999999999999999";
		}

		params.put(ATTR_ASSET_TYPES, assetTypeString);
		params.put(ATTR_LABEL_ID,TypeConverter.idToBigDecimal(f.getLabelId()));

		//Create and add criteria where clause for objects
		Criteria objCriteria = f.getObjectFilterCriteria();
		// The where clause is rendered against the object table map registered as "Resource_".
		ObjectTableMap resourceOTM = PersistenceManager.getObjectTableMap("Resource_");
		if(objCriteria!=null)
		{
			String objCriteriaClause=objCriteria.getWhereClause(resourceOTM);
			// Prefixed with " and ", so a clause "x = 1" becomes " and x = 1"; without criteria an
			// empty string is still sent under the same key.
			params.put(OBJECT_CRITERIA, new StringBuilder(" and ").append(objCriteriaClause).toString());
		}
		else
		{
			params.put(OBJECT_CRITERIA, "");
		}

		return params;
	}

}
