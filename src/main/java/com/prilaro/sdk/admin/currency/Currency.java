/*
 * Represents a currency with its name, ISO code, symbol, decimal digits, base and enabled flags,
 * and who and when it was created and modified. Each public setter reports the old and new value
 * to propertyChanged in the AbstractObject base before storing, using the property-name constants.
 * The package-private full constructor builds an instance from stored values and flags it
 * read-only; clone copies each field through the base class's cloneHelper.
 */
package com.prilaro.sdk.admin.currency;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * A class representing a local currency.
 *
 * @see ExchangeRate
 */
@SuppressWarnings( { "serial" })
public class Currency extends AbstractObject  {

	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2006, 2007.";

	// Property names passed to propertyChanged; each string equals the name of the field it
	// describes.
	public static final String NAME = "name";

	public static final String ISO_CODE = "isoCode";

	public static final String SYMBOL = "symbol";

	public static final String FRACTION_DIGITS = "fractionDigits";

	public static final String IS_BASE = "isBase";

	public static final String IS_ENABLED = "isEnabled";

	public static final String CREATED_ON = "createdOn";

	public static final String CREATED_BY = "createdBy";

	public static final String MODIFIED_ON = "modifiedOn";

	public static final String MODIFIED_BY = "modifiedBy";

	/**
	 * Name of the currency.
	 * 
	 */
	private String name;

	/**
	 * ISO code for the currency (for example, USD for the U.S. dollar).
	 * 
	 */
   private String isoCode;
	
	/**
	 * Character sequence used to precede or follow amounts in the currency.
	 * 
	 */
   private String symbol;
   
   /**
	 * Number of decimal digits in the currency.
	 */
   private Integer fractionDigits = new Integer(2);

   /**
	 * True if the currency is the base currency; false if it is not the base currency.
	 * 
	 */
   private Boolean isBase = new Boolean(false);
	
	/**
	 * True if the currency is enabled.
	 * 
	 */
   private Boolean isEnabled = new Boolean(true);

   private Date createdOn;
	
   private ActorId createdBy;

   private Date modifiedOn;
   
   private ActorId modifiedBy;

	// Keeps the field defaults: two fraction digits, not base, enabled, and null for everything
	// else.
	public Currency() {
		super();
	}

    Currency(CurrencyId currencyId, String name, String isoCode, String symbol, int fractionDigits, 
    		boolean isBase, boolean isEnabled, Date createdOn, ActorId createdBy, Date modifiedOn, ActorId modifiedBy){
        // Passes the id, modifiedOn and the current time to the base constructor.
        super(currencyId, modifiedOn, new Date());
		this.name = name;
		this.isoCode = isoCode;
		this.symbol = symbol;
        this.fractionDigits = new Integer(fractionDigits);
        this.isBase = new Boolean(isBase);
        this.isEnabled = new Boolean(isEnabled);
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.modifiedBy = modifiedBy;
        this.modifiedOn = modifiedOn;
    	// Set only after every field above has been assigned.
    	setIsObjectInstanceReadOnly(true);
	}

	public CurrencyId getCurrencyId() {
		// Casts the id held by the base class; it is a CurrencyId when built by the full
		// constructor.
		return (CurrencyId)this.objectId;
	}


	public String getName() {
		return this.name;
	}


	public void setName(String name) {
		// propertyChanged runs before the assignment so it receives both the old and the new name.
		propertyChanged(Currency.NAME, this.name, name);
		this.name = name;
	}


	public String getIsoCode() {
		return this.isoCode;
	}


	public void setIsoCode(String isoCode) {
		propertyChanged(Currency.ISO_CODE, this.isoCode, isoCode);
		this.isoCode = isoCode;
	}

	public String getSymbol() {
		return this.symbol;
	}


	public void setSymbol(String symbol) {
		propertyChanged(Currency.SYMBOL, this.symbol, symbol);
		this.symbol = symbol;
	}
	
	public int getFractionDigits() {
        // Unboxes safely because both constructors and setFractionDigits always store a non-null
        // value.
        return this.fractionDigits.intValue();
	}


	public void setFractionDigits(int fractionDigits) {
        // Boxed once, so the object reported as the new value is the same one stored.
        Integer newFractionDigits = new Integer(fractionDigits);
		propertyChanged(Currency.FRACTION_DIGITS, this.fractionDigits, newFractionDigits);
		this.fractionDigits = newFractionDigits;
	}


	public ActorId getCreatedBy() {
		return this.createdBy;
	}


	public Date getCreatedOn() {
		return this.createdOn;
	}


	// No setter exists for this flag; only the constructors and clone set it.
	public boolean getIsBase() {
        return this.isBase.booleanValue();
	}


	public boolean getIsEnabled() {
        return this.isEnabled.booleanValue();
	}
    // Package-private and, unlike the public setters, does not call propertyChanged, so this
    // change is not reported.
    void setIsEnabled(boolean isEnabled)  {
	        this.isEnabled = new Boolean(isEnabled);
	}

	public ActorId getModifiedBy() {
		return this.modifiedBy;
	}


	public Date getModifiedOn() {
		return this.modifiedOn;
	}

	// Starts from the base class copy, then replaces each field with cloneHelper's copy of its
	// value; a CloneNotSupportedException stops the copying and the clone is returned as it
	// stands.
	public Object clone(){
		Currency clone = (Currency) super.cloneHelper();
		try {
        	clone.name = super.cloneHelper(this.name);
        	clone.isoCode = super.cloneHelper(this.isoCode);
        	clone.symbol = super.cloneHelper(this.symbol);
        	clone.fractionDigits = super.cloneHelper(this.fractionDigits);
        	clone.isBase = super.cloneHelper(this.isBase);
        	clone.isEnabled = super.cloneHelper(this.isEnabled);
        	clone.createdOn = super.cloneHelper(this.createdOn);
        	clone.createdBy = (ActorId)super.cloneHelper(this.createdBy);
        	clone.modifiedOn = super.cloneHelper(this.modifiedOn);
        	clone.modifiedBy = (ActorId)super.cloneHelper(this.modifiedBy);
		}catch (CloneNotSupportedException e) {
		}
		return clone;
	}
}
