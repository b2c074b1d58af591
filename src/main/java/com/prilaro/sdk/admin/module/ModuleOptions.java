package com.prilaro.sdk.admin.module;

import java.io.Serializable;

/**
 * The ModuleOptions object is used to specify the options supported for a
 * specific search.
 *
 *  */
public class ModuleOptions implements Serializable {

	private final static String COPYRIGHT = "\ufffd Copyright Example Vendor 2006, 2007.";

	//whether to retrieve installed modules only.
	private boolean retrieveInstalledOnly = false;
	
	/**
	 * @return the retrieveInstalledOnly
	 */
	public boolean getRetrieveInstalledOnly() {
		// False unless set, so a new ModuleOptions does not limit the search to installed modules.
		return retrieveInstalledOnly;
	}
	/**
	 * @param retrieveInstalledOnly Whether to retrieve installed modules only
	 */
	public void setRetrieveInstalledOnly(boolean retrieveInstalledOnly) {
		this.retrieveInstalledOnly = retrieveInstalledOnly;
	}
	
}
