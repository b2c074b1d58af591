package com.prilaro.sdk.admin.currency;

import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * A representation of an Exchange Rate object in Openpages.
 */
public class ExchangeRate extends ExchangeRateSummary{
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2006, 2007.";

	/**
	 * Property names for this class's own fields. The inherited fields use the names in
	 * ExchangeRateSummary.
	 */
	public static final String BASE_CURRENCY_ID = "baseCurrencyId";
	public static final String START_DATE = "startDate";
	public static final String END_DATE = "endDate";
	public static final String CREATED_BY = "createdBy";
	
	private CurrencyId baseCurrencyId;
	private Date endDate;
	private ActorId createdBy;
	
	/**
	 * Constructor
	 */
	public ExchangeRate() {
		super();
	}

	/**
	 * Constructor
	 * @param exchangeRateId Unique Identifier of the lated <code>ExchangeRate</code>.
	 * @param currencyId <code>CurrencyId</code> of the <code>Currency</code> whose value has 
	 * changed
	 * @param baseCurrencyId <code>CurrencyId</code> of the base <code>Currency</code>
	 * @param rate Exchange Rate Value
	 * @param startDate Start date of the exchange rate
	 * @param endDate End date of the exchange rate
	 * @param createdBy Actor Id of the use or application creating the object
	 */
	ExchangeRate(
		ExchangeRateId exchangeRateId,
		CurrencyId currencyId,
		CurrencyId baseCurrencyId,
		double rate,
		Date startDate,
		Date endDate,
		ActorId createdBy){

		// The start date is stored by the superclass as the as-of date. No separate start field
		// exists here.
		super(exchangeRateId, currencyId, rate, startDate);
		
		this.baseCurrencyId = baseCurrencyId;
		this.endDate = endDate;
		this.createdBy = createdBy;

		// Instances built through this constructor are read-only. The no-argument constructor
		// leaves the flag unset.
		setIsObjectInstanceReadOnly(true);
	}

	/**
	 * Retrieves the unique id of the base <code>Currency</code>
	 * @return <code>CurrencyId</code> of the base currency
	 */
	public CurrencyId getBaseCurrencyId(){
		return baseCurrencyId;
	}

	/**
	 * Retrieves the Actor of the use or application that created the object
	 * @return <code>ActorId</code> of the creater
	 */
	public ActorId getCreatedBy(){
		return createdBy;
	}

	/**
	 * Retrieves the Start Date of the change in Exchange Rate
	 * @return Start Date
	 */
	public Date getStartDate(){
		// Start date and as-of date are one field, so setAsOfDate changes what this returns.
		return this.getAsOfDate();
	}

	/**
	 * Retrieves the End Date of the change in Exchange Rate
	 * @return End Date
	 */
	public Date getEndDate(){
		return endDate;
	}

	/**
	 * Indicates if the particualt exchange rate in use
	 * @return IsCurrent exchange rate
	 */
	public boolean getIsCurrent(){
		// A rate with no end date counts as current. Any end date, past or future, makes it not
		// current.
		if(endDate == null){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the <code>Currency</code> ISO Code that corresponds to the base OpenPages currency.
	 * @return ISO Code to the base <code>Currency</code>
	 */
	public String getBaseCurrencyISOCode(){
		// The base currency is looked up in CurrencyCache on each call. Only its id is held here.
		return CurrencyCache.getCurrency(baseCurrencyId).getIsoCode();
	}
	
	/**
	 * Clones the object
	 */
	@Override
	public Object clone() {
		// If cloneHelper throws CloneNotSupportedException, the clone is still returned with the
		// fields assigned before the throw.
		ExchangeRate clone = (ExchangeRate)super.cloneHelper();
		try {
			clone.baseCurrencyId = (CurrencyId) super.cloneHelper(baseCurrencyId);
			clone.endDate = super.cloneHelper(endDate);
			clone.createdBy = (ActorId) super.cloneHelper(createdBy);
		}
		catch (CloneNotSupportedException e) {
			// We know that we implement Cloneable, so assume this will work.
		}
		return clone;
	}
	
	

}
