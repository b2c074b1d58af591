/*
 * Sale parameters retagged as type "C"; everything else is inherited unchanged.
 */
package com.prilaro.aurora.util.verisign;

/**
 *  Wrapper for credit card credit information.
 */
public class CCCreditParams extends CCSaleParams
{
	public CCCreditParams()
	{
		super();
		transType="C";
	}
}
