// Stand-in for the application server's user registry exception: the registry does not offer this optional method.
package com.ibm.websphere.security;

public class NotImplementedException extends Exception {

	private static final long serialVersionUID = 1L;
}
