/*
 * Base state shared by condition types: an optional label, a negation flag and an
 * include-null-values flag, starting as null, false and false. Subclasses add attribute, operator
 * and value handling.
 */
package com.prilaro.sdk.search;

public abstract class AbstractCondition implements Condition {
	private String label = null;
	private boolean not = false;
	private boolean includeNullValues = false;
	
	public void setNot(boolean not){
		this.not=not;
	}
	
	public boolean getNot(){
		return not;
	}
	
	public void setLabel(String label){
		this.label=label;
	}
	
	public String getLabel(){
		return label;
	}
	
	@Override
	public boolean getIncludeNullValues() {
		return this.includeNullValues;
	}

	@Override
	public void setIncludeNullValues(boolean includeNullValues) {
		this.includeNullValues=includeNullValues;
	}

}
