/*
 * Holds a resource table together with the alias used for it, and gives the table's content type
 * id as its type.
 */
package com.prilaro.aurora.service.admin.rls;

import com.prilaro.aurora.service.persistence.rps.RTResourceTable;

public class RLSConditionNodeTable {
	private RTResourceTable table;
	private String alias;
	
	public RLSConditionNodeTable(RTResourceTable table, String alias) {
		this.table = table;
		this.alias = alias;
	}
	
	public RTResourceTable getTable() {
		return table;
	}
	
	public String getAlias() {
		return alias;
	}
	
	public long getType() {
		return table.getContentTypeId().getId();
	}
}
