/*
 * Serializable result returned to callers, built only by VeriSignResultParser. The constructor
 * takes the parsed fields, and the parser then attaches the raw response text through
 * setUnparsedResult.
 */
package com.prilaro.aurora.util.verisign;

import java.io.Serializable;

/**
 *  Wrapper for results of credit card transaction to Verisign.
 */
public class VeriSignResult implements Serializable
{
	/* the following contain values of the transaction result */
	protected String transType;
	/**
	 * Compare with VeriSignConstants; the parser leaves -1 when a name-value reply has no RESULT
	 * pair, and 1000 when the XML path finds no Result tag or fails.
	 */
	protected int result;
	protected String pnref;
	protected String authCode;
	protected String message;
	/**
	 * Stays null until the parser calls setUnparsedResult; getActualResult exposes it.
	 */
	protected String unparsedResult;

	/** constructor */
	VeriSignResult(
		String transType,
		int result,
		String pnref,
		String authCode,
		String message)
	{
		this.transType = transType;
		this.result = result;
		this.pnref = pnref;
		this.authCode = authCode;
		this.message = message;
	}

	/** retrieve (transaction type) */
	public String getTransactionType()
	{
		return transType;
	}

	/** retrieve (result code) */
	public int getResult()
	{
		return result;
	}

	/** retrieve (reference Id) */
	public String getReferenceId()
	{
		return pnref;
	}

	/** retrieve (authorization code) */
	public String getAuthorizationCode()
	{
		return authCode;
	}

	/** retrieve (message) */
	public String getMessage()
	{
		return message;
	}

	/** retrieve (actual result from Verisign) */
	public String getActualResult()
	{
		return unparsedResult;
	}

	/** assign (actual result from Verisign) */
	void setUnparsedResult(String unparsedResult)
	{
		this.unparsedResult = unparsedResult;
	}

	/** Displays object string */
	public String toString()
	{
		// Uses CRLF separators; a null authCode prints as empty, while the other null fields print
		// as the text null.
		String s="";
		s += ("TYPE      = "+ transType);
		s += ("\r\nRESULT    = "+ result);
		s += ("\r\nPNREF     = "+ pnref);
		s += ("\r\nAUTHCODE  = "+ (authCode != null ? authCode : ""));
		s += ("\r\nMESSGAE   = "+ message);
		return s;
	}
}
