package com.prilaro.sdk.admin.currency;

import java.io.Serializable;

/**
 * A set of options for Exchange Rate retrival
 */
public class ExchangeRateOptions implements Serializable{
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2006, 2007.";
	
	/**
	 * Defaults to true, so CurrencyHelper.getExchangeRates drops rates of disabled currencies
	 * unless the caller sets this to false.
	 */
	private boolean onlyEnabled = true;
	

	/**
	 * Retrieves the enablement limitation attribute
	 * @return True if only enabled exchange rates are requested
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
