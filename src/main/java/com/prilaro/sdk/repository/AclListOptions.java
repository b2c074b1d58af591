package com.prilaro.sdk.repository;

import java.io.Serializable;

/**
 * Contains options for the getAclList request.
 */
public class AclListOptions implements Serializable {
	/**
	 * By default the folder at rootFolderPath is left out of the result set.
	 */
	private boolean includeRootFolder = false;
	/**
	 * Stays null until setRootFolderPath is called.
	 */
	private String rootFolderPath;

	/**
	 * Full path to the resource you wish to retrieve Acl's for.
	 *
	 * @param rootFolderPath path
	 */
	public void setRootFolderPath(String rootFolderPath) {
		// Expects the full path of the folder whose ACLs are wanted.
		this.rootFolderPath = rootFolderPath;
	}

	/**
	 * @return the path
	 */
	public String getRootFolderPath() {
		return rootFolderPath;
	}

	/**
	 * Set to true if you wish to include the base folder that is at the specified rootFolderPath
	 * in the result set.
	 * @param includeRootFolder Set to true if the root base folder should be included in the result set.
	 */
	public void setIncludeRootFolder(boolean includeRootFolder) {
		this.includeRootFolder = includeRootFolder;
	}

	/**
	 * @return True if the root base folder is included in the results.
	 */
	public boolean getIncludeRootFolder() {
		return this.includeRootFolder;
	}
}
