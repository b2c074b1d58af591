/*
 * Contract for deriving an identifier string from a JDBC connection.
 */
package com.prilaro.aurora.service.persistence;

import java.sql.Connection;

public interface IConnectionHelper {
	public String getConnectionId(Connection connection) throws Exception; 
}
