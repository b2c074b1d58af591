// Stand-in for the application server's security token helper. A unique id names the realm
// before the user, as in "user:realm/uid=user1,o=example"; the user part is what follows the
// realm.
package com.ibm.wsspi.security.token;

public class WSSecurityPropagationHelper {

	/**
	 * Returns the user part of a unique id ("uid=user1,o=example" above); an id without a realm
	 * prefix is returned as it is.
	 */
	public static String getUserFromUniqueID(String uniqueId) {
		if (uniqueId != null && uniqueId.startsWith("user:")) {
			int slash = uniqueId.indexOf('/');
			if (slash >= 0) {
				return uniqueId.substring(slash + 1);
			}
		}
		return uniqueId;
	}
}
