/*
 * Sale parameters: the constructor tags the transaction as "S", and the setters fill the card,
 * amount and address fields. getRequestString turns them into an ampersand-joined name=value
 * string. The six credential pairs always come first, and optional pairs follow only for fields
 * that are set.
 */
package com.prilaro.aurora.util.verisign;

import java.util.Date;

/**
 *  Wrapper for credit card sale information.
 */
public class CCSaleParams extends CCParams
{
	/** constructor */
	public CCSaleParams()
	{
		// The implicit super() runs first, then this assignment; CCCreditParams then overwrites
		// the value with "C".
		transType = "S";
	}

	/** assign (card type) */
	public void setCardType(String cardType)
	{
		this.cardType = cardType;
	}

	/** assign (account number) */
	public void setAccountNumber(String acctno)
	{
		this.acctno = acctno;
	}

	/** assign (account name) */
	public void setAccountName(String acctName)
	{
		this.acctName = acctName;
	}

	/** assign (expiry date) */
	public void setExpiryDate(Date expDate)
	{
		this.expDate = expDate;
	}

	/** assign (amount) */
	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	/** assign (street) */
	public void setStreet(String street)
	{
		this.street = street;
	}

	/** assign (zip) */
	public void setZip(String zip)
	{
		this.zip = zip;
	}

	/** assign original Id */
	public void setOriginalId(String origId)
	{
		this.origId = origId;
	}

	/** get name-value request string */
	String getRequestString(
		String vendor,
		String partner,
		String user,
		String pswd)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("TRXTYPE=" + transType);
		sb.append("&TENDER=" + tender); 
		sb.append("&PARTNER=" + partner); 
		sb.append("&VENDOR=" + vendor); 
		sb.append("&USER=" + user); 
		// These six pairs always appear, in this order; a null argument is rendered as the text
		// null by concatenation.
		sb.append("&PWD=" + pswd);

		// optional parameters
		if (acctno != null)
			sb.append("&ACCT=" + acctno); 

		// Null when no expiry date is set, so EXPDATE is left out.
		String ed = getExpDateAsString();
		if (ed != null) 
			sb.append("&EXPDATE=" + ed); 

		// Null for a zero amount, so AMT is left out.
		String amt = getAmountAsString();
		if (amt != null) 
			sb.append("&AMT=" + amt); 

		if (csc != null)
			sb.append("&CVV2=" + csc);
		// The bracket carries the value's character count, e.g. street "12 Oak St" becomes
		// STREET[9]=12 Oak St.
		if (street != null)
			sb.append("&STREET[" + street.length() + "]=" + street);
		if (zip != null)
			sb.append("&ZIP=" + zip);
		if (origId != null)
			sb.append("&ORIGID=" + origId);

		return sb.toString();
	}
}
