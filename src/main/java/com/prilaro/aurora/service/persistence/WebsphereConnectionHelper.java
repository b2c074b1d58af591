package com.prilaro.aurora.service.persistence;

import java.sql.Connection;

public class WebsphereConnectionHelper extends AbstractConnectionHelper
{
	/**
	 * Both branches return the connection's hashCode as decimal text, so the driver-connection
	 * check does not change the result.
	 */
	public String getConnectionId(Connection connection) throws Exception {
		if (isDriverConnection(connection))
		{
			return String.valueOf(connection.hashCode());
		}
		else
		{
			return String.valueOf(connection.hashCode());
		}
	}
 }
