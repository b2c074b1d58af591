/*
 * Gives connections an identifier taken from the connection object's own toString text.
 */
package com.prilaro.aurora.service.persistence;

import java.sql.Connection;

/**
 * Provides a default mechanism for generating the connection id.
 */
public class DefaultConnectionHelper extends AbstractConnectionHelper {
	/**
	 * Returns the connection id by calling toString() method on the 
	 * connection object.
	 * 
	 * @param connection the connection object.
	 */
	public String getConnectionId(Connection connection) throws Exception {
		// A null connection throws NullPointerException. Two connections share an id only if their
		// toString text matches.
		return connection.toString();
	}
}
