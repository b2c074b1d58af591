package com.prilaro.sdk.i18n;

/**
 * These options are used to specify search criteria for
 * I18NAuditLog objects.
 */
public class I18NAuditLogOptions extends AbstractI18NStringOptions
{
	/**
	 * Serialization version ID
	 */
	private static final long serialVersionUID = 2669933969574833329L;
	
}
