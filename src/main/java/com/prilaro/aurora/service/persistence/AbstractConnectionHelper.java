/*
 * Base for connection helpers. It sets up the environment once when the class loads.
 * isDriverConnection reports whether a connection's class name equals the configured
 * database.DRIVER property.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;

import java.sql.Connection;

public abstract class AbstractConnectionHelper implements IConnectionHelper {
	static {
		AuroraEnv.setup();
	}

	protected boolean isDriverConnection(Connection c) {
		String driverClass = AuroraEnv.getProperty("database.DRIVER");
		
		if (c.getClass().getName().equals(driverClass)) {
			return true;
		}
		
		return false;
	}
}
