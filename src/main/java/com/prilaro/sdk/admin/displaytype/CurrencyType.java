/*
 * Display type for currency attributes with two flags, showConversion (default true) and
 * exchangeRateReadOnly (default false), kept as string parameters. setParams reads them with
 * StringUtil.stringToBoolean after the base keys, and getParams writes them back with
 * Boolean.toString, giving "true" or "false", so a written map reads back to the same flags.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

/**
 * Display type implementation for currency attributes.
 * 
 */

public class CurrencyType extends AbstractDisplayType {
    
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2006, 2009.";
	
	private static final long serialVersionUID = -3390456840198406672L;

	public static final String SHOW_CONVERSION = "showConversion";
	public static final boolean DEFAULT_SHOW_CONVERSION = true;
	/**
	 * Stored boxed; the getters unbox, so these fields must stay non-null.
	 */
	private Boolean showConversion = new Boolean(DEFAULT_SHOW_CONVERSION);

	public static final String EXCHANGE_RATE_READ_ONLY = "exchangeRateReadOnly";
	public static final boolean DEFAULT_EXCHANGE_RATE_READ_ONLY = false;
	private Boolean exchangeRateReadOnly = new Boolean(DEFAULT_EXCHANGE_RATE_READ_ONLY);
	
	/**
	 * Supports Serialization requirements
	 */
	public CurrencyType() {
		//Construction
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 * @param params
	 */
	CurrencyType(DisplayTypeId displayTypeId, Date lastModified, Map params) {
		super(displayTypeId, lastModified);
		setParams(params);
	}
	
	
	/**
	 * @return the showConversion
	 */
	public boolean getShowConversion() {
		return showConversion;
	}


	/**
	 * @param showConversion the showConversion to set
	 */
	public void setShowConversion(boolean showConversion) {
		propertyChanged(SHOW_CONVERSION, this.showConversion, new Boolean(showConversion));
		this.showConversion = new Boolean(showConversion);
	}


	public boolean getExchangeRateReadOnly() {
		return exchangeRateReadOnly;
	}
	
	public void setExchangeRateReadOnly(boolean exchangeRateReadOnly) {
		propertyChanged(EXCHANGE_RATE_READ_ONLY, this.exchangeRateReadOnly, new Boolean(exchangeRateReadOnly));
		this.exchangeRateReadOnly = new Boolean(exchangeRateReadOnly);
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see com.prilaro.sdk.admin.displaytype.AbstractDisplayType#setParams(java.util.Map)
	 */
	@Override
	protected void setParams(Map params) {
		super.setParams(params);
		
		// Absent keys leave the defaults in place; for example a map holding only showConversion
		// leaves exchangeRateReadOnly at false.
		String showConverstion = (String) params.get(SHOW_CONVERSION);
		if (showConverstion != null)
		{
			this.showConversion = new Boolean(StringUtil.stringToBoolean(showConverstion));
		}
		
		// This local shadows the field of the same name, which is why the assignment below writes
		// through this.
		String exchangeRateReadOnly = (String) params.get(EXCHANGE_RATE_READ_ONLY);
		if (exchangeRateReadOnly != null) {
			this.exchangeRateReadOnly = new Boolean(StringUtil.stringToBoolean(exchangeRateReadOnly));
		}
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see com.prilaro.sdk.admin.displaytype.AbstractDisplayType#getParams()
	 */
	@Override
	Map getParams() {
		Map m = super.getParams();
		m.put(SHOW_CONVERSION, showConversion.toString());
		m.put(EXCHANGE_RATE_READ_ONLY, exchangeRateReadOnly.toString());
		return m;
	}
}
