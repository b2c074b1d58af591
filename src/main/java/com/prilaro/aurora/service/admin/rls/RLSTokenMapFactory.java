/*
 * Creates RLSTokenMap instances, as a TokenMapFactory, that all share one base table, access type
 * and system-rule flag.
 */
package com.prilaro.aurora.service.admin.rls;

import com.ibm.openpages.aurora.parsers.TokenMap;
import com.ibm.openpages.aurora.parsers.TokenMapFactory;
import com.prilaro.aurora.service.persistence.rps.RTResourceTable;

public class RLSTokenMapFactory implements TokenMapFactory {
	private RTResourceTable baseTable;
	private int accessType;
	private boolean systemRule = false;
	
	public RLSTokenMapFactory(RTResourceTable baseTable, int accessType) {
		this.baseTable = baseTable;
		this.accessType = accessType;
	}

	public TokenMap newInstance() throws Exception {
		return new RLSTokenMap(baseTable, accessType, systemRule);
	}
	
	/**
	 * Affects only maps created afterwards, since each map receives the flag's value when it is
	 * built.
	 */
	public void setSystemRule(boolean systemRule) {
		this.systemRule = systemRule;
	}
}
