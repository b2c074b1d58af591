/*
 * Builds the XML request text that VeriSignUtil submits. getRequest wraps the vendor, partner,
 * user name and password from VeriSignInfo around the Transactions block from getTransactionInfo.
 * Only type "S" parameters produce a Sale element with amount, card number and expiry; every other
 * type yields an empty Transaction element. Setting values and the card number pass through
 * escape.
 */
package com.prilaro.aurora.util.verisign;

public class XmlUtil
{
	/** returns a string for use with XML server */
	static String getRequest(VeriSignInfo info, CCParams params)
	{
		// Every line ends in CRLF, and the header is followed by a blank line.
		StringBuffer sb = new StringBuffer();

		// xml header
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n\r\n");

		// xml body
		sb.append("<XMLPayRequest Timeout=\"40\" xmlns=\"http://www.verisign.com/XMLPay\">\r\n");
		sb.append("  <RequestData>\r\n");
		sb.append("    <Vendor>"+escape(info.getVendor())+"</Vendor>\r\n");
		sb.append("    <Partner>"+escape(info.getPartner())+"</Partner>\r\n");
		sb.append(getTransactionInfo(params));
		sb.append("  </RequestData>\r\n");
		sb.append("  <RequestAuth>\r\n");
		sb.append("    <UserPass>\r\n");
		sb.append("      <User>"+escape(info.getUserName())+"</User>\r\n");
		sb.append("      <Password>"+escape(info.getPassword())+"</Password>\r\n");
		sb.append("    </UserPass>\r\n");
		sb.append("  </RequestAuth>\r\n");
		sb.append("</XMLPayRequest>\r\n");

		return sb.toString();
	}

	/* get xml transaction info */
	private static String getTransactionInfo(CCParams params)
	{
		StringBuffer sb = new StringBuffer();

		sb.append("    <Transactions>\r\n");
		sb.append("      <Transaction>\r\n");
		// Exact match on "S": credit ("C"), void ("V") and inquiry ("I") parameters produce an
		// empty Transaction element.
		if (params.getTransactionType().equals("S"))
		{
			sb.append("        <Sale>\r\n");
			sb.append("          <PayData>\r\n");
			sb.append("            <Invoice>\r\n");
			sb.append("              <NationalTaxIncl>N</NationalTaxIncl>\r\n");
			// Uses the #0.00 US-locale amount format, e.g. 14.42 stays 14.42 and 14.5 becomes
			// 14.50.
			sb.append("              <TotalAmt>"+params.getAmountAsString()+"</TotalAmt>\r\n");
			sb.append("            </Invoice>\r\n");
			sb.append("            <Tender>\r\n");
			sb.append("              <Card>\r\n");
			sb.append("                <CardType>visa</CardType>\r\n");
			sb.append("                <CardNum>"+escape(params.getAccountNumber())+"</CardNum>\r\n");
			// yyyyMM gives six digits with the year first, unlike the MMyy form in the name-value
			// requests.
			sb.append("                <ExpDate>"+params.getExpDateAsString("yyyyMM")+"</ExpDate>\r\n");
			sb.append("                <NameOnCard/>\r\n");
			sb.append("              </Card>\r\n");
			sb.append("            </Tender>\r\n");
			sb.append("          </PayData>\r\n");
			sb.append("        </Sale>\r\n");
		}
		sb.append("      </Transaction>\r\n");
		sb.append("    </Transactions>\r\n");

		return sb.toString();
	}

	/* escapes XML special characters in element text */
	private static String escape(String value)
	{
		// A null value becomes the four-letter text null, the same as string concatenation would
		// produce.
		if (value == null) return "null";
		// "&" is replaced first so the ampersands in the entities added afterwards are not escaped
		// again, e.g. "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
