package com.prilaro.aurora.common;

public class Copyright {
	public static String PID_APP_ONLY  = "5725-D51";
	/**
	 * Copies the reference at class initialization, so later reassigning PID_APP_ONLY does not
	 * change PID_ALL.
	 */
	public static String PID_ALL = PID_APP_ONLY;

    final static String IBM_COPYRIGHT_FULL = 
	"\n\nLicensed Materials - Property of Example Corp\n"
	+ "5725-D51, 5725-D52, 5725-D53, 5725-D54" + "\n"
	+ "\ufffd Copyright Example Corp 2003, 2015" + "All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
	+ "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	final static public String PREFIX_SHORT = "\ufffd Copyright Example Corp ";
}
