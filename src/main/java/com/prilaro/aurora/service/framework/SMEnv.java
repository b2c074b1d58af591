/*
 * Subclass of AuroraEnv whose private constructor keeps other classes from instantiating it.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.common.AuroraEnv;

public class SMEnv extends AuroraEnv
{
	private SMEnv() { }	
}
