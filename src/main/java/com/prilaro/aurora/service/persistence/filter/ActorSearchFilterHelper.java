/*
 * Converts an ActorSearchFilter into a map of query parameters and SQL fragments for the stored
 * query named by the filter. Ids become BigDecimals through TypeConverter. Criteria and sort order
 * are rendered to SQL against the given ObjectTableMap, and named SQL fragments come from
 * PersistenceManager. The whereClause, sortOrder and actorAclCheckSql keys are always present,
 * possibly as empty strings. The other keys are added only when their inputs are set. Passing any
 * other Filter type fails at the cast.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class ActorSearchFilterHelper {

	private static final String EMPTY_STRING = "";
	private static final String SORT_ORDER = "sortOrder";
	private static final String _AND_ = " and ";
	private static final String WHERE_CLAUSE = "whereClause";
	private static final String MEMBER_IN_CLAUSE = "memberInClause";
	private static final String WHERE = " where ";
	private static final String ACCESS_MASK = "accessMask";
	private static final String GM_ACTORID = "gm.actorId";
	private static final String RSQL_MEMBERS_SID_CACHE = "all_group_members_sid_cache";
	private static final String RSQL_MEMBERS_GM = "all_group_members_gm";
	private static final String RSQL_ACTOR_ACL_SEARCH = "actor_acl_check_for_search";
	private static final String ACTOR_ACL_SQL_PARAM = "actorAclCheckSql";
	private static final String ACL_COLUMN_BROWSE = "browseActorAcl";
	private static final String ACL_COLUMN_ASSIGN_ROLE = "assignRoleActorAcl";

	public static HashMap serializeProps(Filter filter, ObjectTableMap otm) {
		ActorSearchFilter filterObj = (ActorSearchFilter) filter;

		HashMap hm = new HashMap();

		if (filterObj.getRootGroupId() != null) {
			hm.put(GM_ACTORID, TypeConverter.idToBigDecimal(filterObj.getRootGroupId()));
		}

		if (filterObj.getAclCheckingResourceId() != null) {
			hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(filterObj.getAclCheckingResourceId()));
		}

		// A nonzero access mask and the member in-clause exclude each other. The in-clause is
		// added only when the mask is 0 and sub groups are included.
		if (filterObj.getAccessRightMask() != 0) {
			hm.put(ACCESS_MASK, new Integer(filterObj.getAccessRightMask()));
		} else if (filterObj.getIncludeSubGroups()) {
			String inClause = null;
			if (filterObj.getIncludeDisabled()) {
				inClause = PersistenceManager.getReusableSQL(RSQL_MEMBERS_GM);
			} else {
				inClause = PersistenceManager.getReusableSQL(RSQL_MEMBERS_SID_CACHE);
			}

			hm.put(MEMBER_IN_CLAUSE, inClause);
		}

		String prefix = _AND_;
		String key = WHERE_CLAUSE;
		Criteria c = filterObj.getCriteria();
		if (c != null) {
			// process query part without sort order
			String wc = c.getWhereClause(otm);
			// A non-blank clause gets an " and " prefix so it can extend existing conditions. For
			// example "name = 'x'" becomes " and name = 'x'", and a clause of only spaces maps to
			// the empty string.
			if (wc.trim().length() > 0) {
				hm.put(key, prefix + wc);
			} else {
				hm.put(key, EMPTY_STRING);
			}
		} else {
			hm.put(key, EMPTY_STRING);
		}

		// process sort order
		Criteria s = filterObj.getSortOrder();
		if (s != null) {
			String so = s.getWhereClause(otm);
			// The sort order text is stored exactly as rendered, with no prefix.
			hm.put(SORT_ORDER, so);
		} else {
			hm.put(SORT_ORDER, EMPTY_STRING);
		}

		// add in managed actor acl checking
		if (filterObj.getActorAclMask() == 0) {
			hm.put(ACTOR_ACL_SQL_PARAM, EMPTY_STRING);
		} else {
			String aclColumn = null;
			if (filterObj.getActorAclMask() == 1) {
				aclColumn = otm.getColumnNameByAttribute(ACL_COLUMN_BROWSE);
			} else if (filterObj.getActorAclMask() == 2) {
				aclColumn = otm.getColumnNameByAttribute(ACL_COLUMN_ASSIGN_ROLE);
			}

			if (aclColumn == null) {
				hm.put(ACTOR_ACL_SQL_PARAM, EMPTY_STRING);
			} else {
				// The template's first three "[$var]" markers are replaced in turn, each value
				// padded with spaces: the first two with the ACL column and the third with the
				// actor id. For example "a [$var] b" with column c becomes "a  c  b". The template
				// must contain at least three markers, and the actor id must be non-null, or this
				// code throws.
				String aclSql = PersistenceManager.getReusableSQL(RSQL_ACTOR_ACL_SEARCH);
				String var = "[$var]";
				int varLength = var.length();
	
				int varPos = aclSql.indexOf(var);
				String query1 = aclSql.substring(0, varPos) + " " + aclColumn + " " + aclSql.substring(varPos + varLength);
	
				varPos = query1.indexOf(var);
				String query2 = query1.substring(0, varPos) + " " + aclColumn + " " + query1.substring(varPos + varLength);
	
				varPos = query2.indexOf(var);
				aclSql = query2.substring(0, varPos) + " " + filterObj.getActorId().toString() + " " + query2.substring(varPos + varLength);
	
				hm.put(ACTOR_ACL_SQL_PARAM, _AND_ + aclSql);
			}
		}

		return hm;
	}

}
