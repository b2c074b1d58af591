/*
 * Names the numeric result codes a caller can compare with VeriSignResult.getResult(), plus the
 * package-private XML tag names that VeriSignResultParser looks up in XML responses.
 */
package com.prilaro.aurora.util.verisign;

/**
 *  Defines constants for credit card transaction results.
 */
public class VeriSignConstants
{
	/* constants */
	/** code for approved transaction */
	public static final int R_APPROVED = 0;

	/** code for rejected transaction */
	public static final int R_DECLINED = 12;

	/** code for transaction to be verified by a human */
	public static final int R_REFERRAL = 13;

	/** card has invalid account number */
	public static final int R_INVALID_ACCTNO = 23;

	/** card has invalid expiry date */
	public static final int R_INVALID_EXPDT = 24;

	/** card's assumed transaction is actually a duplicate */
	public static final int R_DUPLICATE = 30;

	/** insufficient funds available */
	public static final int R_INSUFFICIENT_FUNDS = 50;

	/** AVS mismatch */
	public static final int R_FAILED_AVS_CHECK = 112;

	/** CSC mismatch */
	public static final int R_CSC_MISMATCH = 114;

	/** Verisign did not have enough resources to process transaction */
	public static final int R_SYSTEM_BUSY = 115;

	/* XML parameters */
	static final String XMLTAG_RESULT = "Result";
	/**
	 * These four tags are the only ones parseXML reads. A missing Result gives code 1000, and a
	 * missing PNRef, AuthCode or Message leaves that field null.
	 */
	static final String XMLTAG_PNREF = "PNRef";
	static final String XMLTAG_AUTHCODE = "AuthCode";
	static final String XMLTAG_MESSAGE = "Message";


	/** private constructor */
	private VeriSignConstants() {}
}
