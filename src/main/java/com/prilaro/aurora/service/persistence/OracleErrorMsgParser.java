/*
 * Supplies the Oracle pieces to SqlErrorMsgParser: the stored-procedure error code 20555, the text
 * prefix where parsing starts, and how the remaining tokens become a parameter list.
 */
package com.prilaro.aurora.service.persistence;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class OracleErrorMsgParser extends SqlErrorMsgParser
{
	public static final int GENERIC_SP_ERROR_CODE = 20555;
	public static final String START_PARSE_TOKEN = "ORA-20555: ";

	public int getGenericStoredProcErrorCode()
	{
		return OracleErrorMsgParser.GENERIC_SP_ERROR_CODE;
	}

	public String getStartParseToken()
	{
		return OracleErrorMsgParser.START_PARSE_TOKEN;	
	}
   
	public ArrayList<String> parseParameters(StringTokenizer stTokens)
	{
		ArrayList<String> parameters = new ArrayList<String>();
		
		// Every remaining token is consumed in order through the inherited getNextToken, so the
		// tokenizer is exhausted on return.
		while(stTokens.hasMoreTokens())
		    parameters.add(getNextToken(stTokens));
		
		return parameters;
	}
}
