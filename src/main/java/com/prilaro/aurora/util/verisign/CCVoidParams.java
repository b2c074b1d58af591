/*
 * Void parameters: the constructor tags the transaction as "V", and the request string carries the
 * six credential pairs plus ORIGID when it is set. The card, amount and address fields inherited
 * from CCParams have no setters here, so they keep their defaults and are never sent.
 */
package com.prilaro.aurora.util.verisign;

/**
 *  Wrapper for credit card void information.
 */
public class CCVoidParams extends CCParams
{
	/** constructor */
	public CCVoidParams()
	{
		transType="V";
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
		sb.append("&PWD=" + pswd);

		// optional parameters
		if (origId != null)
			sb.append("&ORIGID=" + origId);

		return sb.toString();
	}
}
