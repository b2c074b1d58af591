/*
 * Holds the fields of one card transaction and formats them for sending. Subclasses set the
 * transaction type in their constructors and add the setters they allow, while this class supplies
 * the getters, the date and amount formatting and the abstract request-string hook. Instances are
 * serializable, so they can cross the RMI call to VeriSignRMIServiceListener. The formatting
 * getters return null for an unset date or a zero amount, and the request builders rely on that
 * null to leave the field out.
 */
package com.prilaro.aurora.util.verisign;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *  Wrapper for credit card information.
 */
public abstract class CCParams implements Serializable
{
	/* the following fields are for setting values */
	protected String transType;
	/**
	 * Defaults to "C" and is sent as TENDER by both name-value request builders; no shown code
	 * changes it.
	 */
	protected String tender = "C";
	protected String cardType;
	protected String acctno;
	protected String acctName;
	protected Date expDate;
	protected String csc;
	/**
	 * 0.0 also means "not set": getAmountAsString returns null for it, so a zero amount is never
	 * sent as AMT.
	 */
	protected double amount = 0.0;
	protected String origId;
	protected String street;
	protected String zip;

	/** no-arg constructor */
	protected CCParams() {}

	/** constructor */
	protected CCParams(
		String transType,
		String cardType,
		String acctno,
		String acctName,
		Date expDate,
		String csc,
		double amount,
		String origId,
		String street,
		String zip)
	{
		this.transType = transType;
		this.cardType = cardType;
		this.acctno = acctno;
		this.acctName = acctName;
		this.expDate = expDate;
		this.csc = csc;
		this.amount = amount;
		this.origId = origId;
		this.street = street;
		this.zip = zip;
	}

	/** retrieve (transaction type) */
	public String getTransactionType()
	{
		return transType;
	}

	/** retrieve (card type) */
	public String getCardType()
	{
		return cardType;
	}

	/** retrieve (card-associated account number) */
	public String getAccountNumber()
	{
		return acctno;
	}

	/** retrieve (card account name) */
	public String getAccountName()
	{
		return acctName;
	}

	/** retrieve (card expiry date) */
	public Date getExpiryDate()
	{
		return expDate;
	}

	/** retrieve (formatted card expiry date) */
	public String getExpDateAsString()
	{
		if (expDate == null) return null;
		// MMyy gives two-digit month then two-digit year, four characters in all. A new formatter
		// is built on each call, so no SimpleDateFormat (which is not thread-safe) is shared
		// between calls.
		SimpleDateFormat formatter = new SimpleDateFormat("MMyy");
		return formatter.format(expDate);
	}

	/** retrieve (formatted card expiry date) */
	public String getExpDateAsString(String format)
	{
		if (expDate == null) return null;
		// The caller supplies any SimpleDateFormat pattern, for example XmlUtil passes yyyyMM; an
		// invalid pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(expDate);
	}

	/** retrieve (card CSC) */
	public String getCSC()
	{
		return csc;
	}

	/** retrieve (amount) */
	public double getAmount()
	{
		return amount;
	}

	/** retrieve (formatted amount) */
	public String getAmountAsString()
	{
		// Exact comparison with 0.0, so any other value, including a negative one, is formatted.
		if (amount == 0.0) return null;
		// Locale.US symbols force a dot separator whatever the default locale is; #0.00 keeps at
		// least one integer digit and exactly two decimals, e.g. 14.5 gives 14.50 and 0.5 gives
		// 0.50.
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)); 
		return df.format(amount); 
	}

	/** retrieve (original Id) */
	public String getOriginalId()
	{
		return origId;
	}

	/** retrieve (street) */
	public String getStreet()
	{
		return street;
	}

	/** retrieve (zip) */
	public String getZip()
	{
		return zip;
	}

	/** assign original Id */
	public void setOriginalId(String origId)
	{
		this.origId = origId;
	}

	/** abstract, for child class to fill */
	abstract String getRequestString(
		String vendor,
		String partner,
		String user,
		String pswd);

	/** Displays object string */
	public String toString()
	{
		// Unset fields print as NULL, but a zero amount prints as the lowercase text null, because
		// getAmountAsString returns null and string concatenation renders it that way.
		StringBuffer s = new StringBuffer();
		s.append("transType : "+ (transType != null ? transType:"NULL") +"\n");
		s.append("cardType : "+ (cardType != null ? cardType:"NULL") +"\n");
		s.append("acctno : " +(acctno != null ? acctno:"NULL") +"\n");
		s.append("acctName : " +(acctName != null ? acctName:"NULL") +"\n");
		s.append("expDate : " +(expDate != null ? getExpDateAsString():"NULL") +"\n");
		s.append("csc : " +(csc != null ? csc:"NULL") +"\n");
		s.append("amount : " +getAmountAsString() +"\n");
		s.append("origId : " +(origId != null ? origId:"NULL") +"\n");
		s.append("street : " +(street != null ? street:"NULL") +"\n");
		s.append("zip : " +(zip != null ? zip:"NULL") +"\n");
		return s.toString();
	}
}
