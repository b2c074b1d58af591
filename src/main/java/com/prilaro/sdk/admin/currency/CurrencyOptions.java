package com.prilaro.sdk.admin.currency;

import java.io.Serializable;

/**
 * A set of options for Currency retrival
 */
public class CurrencyOptions implements Serializable{
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2006, 2007.";
	
	/**
	 * Defaults to true, so a new options object asks for enabled currencies only until it is set
	 * otherwise.
	 */
	private boolean onlyEnabled = true;

	/**
	 * Retrieves the enablement limitation attribute
	 * @return True if only enabled currencies are requested
	 */
	public boolean getOnlyEnabled(){
		return onlyEnabled;
	}

	/**
	 * Sets the enablement limitation attribute
	 * @param onlyEnabled True to indicate enabled
	 */
	public void setOnlyEnabled(boolean onlyEnabled){
		this.onlyEnabled = onlyEnabled;
	}
}
