/*
 * Wraps a relation with an alias and derives alias-qualified parent and child column names, along
 * with the content type ids at each end of the relation.
 */
package com.prilaro.aurora.service.admin.rls;

import com.prilaro.aurora.service.persistence.rps.RTRelation;

public class RLSConditionPathNode {
	private RTRelation relation;
	private String alias;
	
	public RLSConditionPathNode(RTRelation relation, String alias) {
		this.relation = relation;
		this.alias = alias;
	}
	
	public RTRelation getRelation() {
		return relation;
	}
	
	public String getAlias() {
		return alias;
	}
	
	// For Path Nodes.
	public long getChildType() {
		return relation.getChildContentTypeId().getId();
	}
	
	// For Path Nodes.
	public String getChildColumn() {
		// For example, alias "p1" and child column "OWNER_ID" give "p1.OWNER_ID"; a null alias
		// becomes the text "null" through String.valueOf.
		return new StringBuilder(String.valueOf(alias)).append(".").append(relation.getChildColumnName()).toString();
	}
	
	// For Path Nodes.
	public long getParentType() {
		return relation.getParentContentTypeId().getId();
	}
	
	// For Path Nodes.
	public String getParentColumn() {
		return new StringBuilder(String.valueOf(alias)).append(".").append(relation.getParentColumnName()).toString();
	}
}
