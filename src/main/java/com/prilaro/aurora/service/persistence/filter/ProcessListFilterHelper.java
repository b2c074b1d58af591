/*
 * Converts a ProcessListFilter into query parameters. It builds a Criteria for the where clause
 * from the process id or process types, the statuses and the SDK search conditions. It builds a
 * second Criteria for the sort order, which always ends with createdOn descending. Both are
 * rendered against the given ObjectTableMap and stored as strings along with the depth and an
 * optional processTypeId.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.common.sdkhelper.ProcessTranslator;
import com.prilaro.aurora.service.common.sdkhelper.Sdk2PersistenceHelperUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.DataTypeUtil;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.InCondition;
import com.prilaro.sdk.search.RangeCondition;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.search.Value;

import java.util.HashMap;
import java.util.List;

public class ProcessListFilterHelper {

	private static final String	LEVEL					= "level";
	private static final String	WHERE_CLAUSE			= "whereClause";
	private static final String	SORT_ORDER				= "sortOrder";

	/**
	 * Constructs the where clause based upon the properties passed in by the
	 * ProcessListFilter.
	 */
	public static HashMap serializeProps(Filter filter, ObjectTableMap otm)
	{
		ProcessListFilter filterObj = (ProcessListFilter) filter;
		HashMap hm = new HashMap();

		// The process type id is passed as its own parameter rather than as part of the where
		// clause.
		if (filterObj.getProcessTypeId() != null)
		{
			hm.put("processTypeId", TypeConverter.idToBigDecimal(filterObj.getProcessTypeId()));
		}
		Criteria whereClause = new Criteria();
		boolean isWhereClauseEmpty = true;
		// A process id takes precedence: when it is set, the processTypes list is ignored
		// entirely.
		if (filterObj.getProcessId() != null)
		{
			whereClause.addCondition("processId", "=", String.valueOf(filterObj.getProcessId().getId()));
			isWhereClauseEmpty = false;
		}
		else
		{
			List ptList = filterObj.getProcessTypes();
			if (ptList != null && ptList.size() > 0) {
				// Elements are joined with their toString values and no quoting, so the types [3,
				// 7] become "(3,7)".
				String pt = "";
				for (int i = 0; i < ptList.size(); i++)
				{
					if (i > 0)
					{
						pt = pt + ',';
					}
					pt = pt + ptList.get(i);
				}
				whereClause.addCondition("processTypeId", "in", "(" + pt + ")");
				isWhereClauseEmpty = false;
			}
		}
		List stList = filterObj.getStatusList();
		// The status clause is added whether or not a process id is set; the statuses [1, 2]
		// become "(1,2)".
		if (stList != null && stList.size() > 0)
		{
			String st = "";
			for (int i = 0; i < stList.size(); i++)
			{
				if (i > 0)
				{
					st = st + ',';
				}
				st = st + stList.get(i);
			}
			whereClause.addCondition("status", "in", "(" + st + ")");
			isWhereClauseEmpty = false;
		}
		
		List<Condition> conditions = filterObj.getConditions();
		ProcessTranslator attrTranslator = new ProcessTranslator();
		DataTypeUtil dtUtil = PersistenceManager.getDataTypeUtil();
		// Each SDK condition has its attribute mapped to a persistence attribute name and its
		// operator mapped to a persistence operator before the value is formatted.
		for(Condition c:conditions){
			String poAttrName = attrTranslator.mapPOAttribute((String)c.getAttribute());
			String value = null ;
			String operator = Sdk2PersistenceHelperUtil.mapToPersistenceObjectOperator(c.getOperator());
			// Only these three subtypes set value; any other condition leaves it null, which the
			// replaceAll below cannot accept.
			if(c instanceof SimpleCondition){
				SimpleCondition sc = (SimpleCondition) c;
				Object v = sc.getValue().getObjectValue();
				value =  dtUtil.objectToWhereClauseValue(v);

			}else if (c instanceof InCondition){
				InCondition ic = (InCondition) c;
				operator = "in";
				List<Value> inValues = ic.getValues();
				String inValueStr = "";
				// Each value gets a leading comma, and substring(1) strips the first one, so the
				// values a and b become ",a,b" and then "(a,b)". An InCondition with no values
				// makes substring(1) throw on the empty string.
				for(Value v:inValues){
					String inValue = dtUtil.objectToWhereClauseValue(v.getObjectValue());
					inValueStr = inValueStr + ',' + inValue;					
				}
				value = "(" + inValueStr.substring(1) + ")";
			}else if (c instanceof RangeCondition){
				RangeCondition rc = (RangeCondition) c;
				operator = "between";
				String vLow = dtUtil.objectToWhereClauseValue(rc.getLowValue().getObjectValue());
				String vHigh = dtUtil.objectToWhereClauseValue(rc.getHighValue().getObjectValue());
				// The two values are joined as "low and high" so that they follow the between
				// operator.
				value = vLow + " and " + vHigh;
			}
			// Percent signs may arrive encoded as #@#
			value = value.replaceAll("#@#", "%");
			whereClause.addCondition(poAttrName, operator, value);
			isWhereClauseEmpty = false;
		}

		Criteria sortOrder = new Criteria();
		boolean isSortOrderEmpty = true;
		// Recursive listings are ordered by level first; all listings then sort newest first by
		// createdOn.
		if (filterObj.getFilterName().equals(ProcessListFilter.RECURSIVE))
		{
			sortOrder.setOrderBy(LEVEL);
		}
		sortOrder.setOrderBy("createdOn", "desc");
		isSortOrderEmpty = false;
			

		if (!isWhereClauseEmpty)
		{
			// The where keyword is added here because only the condition text comes back from
			// getWhereClause; without conditions the parameter is an empty string.
			String wc = whereClause.getWhereClause(otm);
			hm.put(WHERE_CLAUSE, "where " + wc);
		}
		else
		{
			hm.put(WHERE_CLAUSE, "");
		}

		if (!isSortOrderEmpty)
		{
			String so = sortOrder.getWhereClause(otm);
			hm.put(SORT_ORDER, so);
		}
		else
		{
			hm.put(SORT_ORDER, "");
		}

		// The depth is always passed under "level", even for SIMPLE filters.
		hm.put(LEVEL, new Integer(filterObj.getDepth()));

		return hm;
	}

}
