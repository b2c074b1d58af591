package com.prilaro.sdk.admin.currency;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * A representation of an Exchange Rate object in Openpages.
 */
public class ExchangeRateSummary extends AbstractObject {
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2006, 2009.";

	public static final String CURRENCY_ID = "currencyId";
	public static final String AS_OF_DATE = "asOfDate";
	public static final String RATE = "rate";
	
	private CurrencyId currencyId;
	private Date asOfDate;
	/**
	 * Objects built with the no-argument constructor carry a rate of 1.
	 */
	private Double rate = new Double(1);

	/**
	 * Constructor
	 */
	public ExchangeRateSummary() {
		super();
	}

	/**
	 * Constructor
	 * @param exchangeRateId Unique Identifier of the <code>ExchangeRate</code>.
	 * @param currencyId <code>CurrencyId</code> of the <code>Currency</code> whose value has 
	 * changed
	 * @param rate Exchange Rate Value
	 * @param startDate Start date of the exchange rate
	 */
	ExchangeRateSummary(
		ExchangeRateId exchangeRateId,
		CurrencyId currencyId,
		double rate,
		Date startDate){

		super(exchangeRateId, startDate, new Date());
		
		this.currencyId = currencyId;
		// asOfDate holds the start date that ExchangeRate.getStartDate reads back.
		this.asOfDate = startDate;
		this.rate = new Double(rate);
		// Instances built through this constructor are read-only. The no-argument constructor
		// leaves the flag unset.
		setIsObjectInstanceReadOnly(true);
	}

	/**
	 * Retrieves the unique id of the <code>ExchangRate</code>
	 * @return <code>ExchangeRateId</code>
	 */
	public ExchangeRateId getExchangeRateId() {
		return (ExchangeRateId) objectId;
	}
	
	/**
	 * Retrieves the unique id of the <code>Currency</code> this exchange rate applies to.
	 * @return <code>CurrencyId</code> of the <code>Currency</code> that has had a change in exchange rate
	 */
	public CurrencyId getCurrencyId(){
		return currencyId;
	}
	
	/**
	 * Changes the <code>CurrencyId</code> associated with this <code>ExchangeRate</code>
	 * @param currencyId The <code>CurrencyId</code> that this <code>ExchangeRate</code> refers to.
	 */
	public void setCurrencyId(CurrencyId currencyId) {		
		// The old and new values are reported before the field changes, so propertyChanged still
		// sees the prior value.
		this.propertyChanged("currencyId", this.currencyId, currencyId);
		this.currencyId = currencyId;
	}
	
	/**
	 * Retrieves the date from which the exchange rate applies
	 * @return As of date
	 */
	public Date getAsOfDate(){
		return asOfDate;
	}	
	
	/**
	 * Sets the Startdate of the change in Exchange Rate
	 * @param date Start Date
	 */
	public void setAsOfDate(Date date){
		// Assigns directly, without propertyChanged. The parser uses this to stamp a start date on
		// a rate built read-only.
		asOfDate = date;
	}

	/**
	 * Retrieves the Exchange Rate value of the <code>Currency</code> relative to the base <code>Currency</code>
	 * @return Exchange Rate Value
	 */
	public double getRate() {
		return rate.doubleValue();
	}

	/**
	 * Sets the rate of the exchange rate.
	 * @param rate The rate to set
	 */
	public void setRate(double rate) {		
		// Taking a primitive double means the stored rate is never null after this call.
		this.propertyChanged("rate",this.rate, new Double(rate));
		this.rate = new Double(rate);
	}
	
	/**
	 * Clones the object
	 */
	@Override
	public Object clone() {
		// If cloneHelper throws CloneNotSupportedException, the clone is still returned with the
		// fields assigned before the throw.
		ExchangeRateSummary clone = (ExchangeRateSummary)super.cloneHelper();
		try {
			clone.currencyId = (CurrencyId) super.cloneHelper(currencyId);
			clone.asOfDate = super.cloneHelper(asOfDate);
			clone.rate = super.cloneHelper(rate);
		}
		catch (CloneNotSupportedException e) {
			// We know that we implement Cloneable, so assume this will work.
		}
		return clone;
	}
}
