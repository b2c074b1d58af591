/*
 * Void parameters retagged as type "I"; the request carries only credentials and ORIGID.
 */
package com.prilaro.aurora.util.verisign;

/**
 *  Wrapper for credit card inquiry information.
 */
public class CCInquiryParams extends CCVoidParams
{
	public CCInquiryParams()
	{
		super();
		transType="I";
	}
}
