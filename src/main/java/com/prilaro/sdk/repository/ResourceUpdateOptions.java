package com.prilaro.sdk.repository;

import java.io.Serializable;

/**
 * The <code>ResourceUpdateOptions</code> class enables the developers pass in options required when updating a resource.
 */

public class ResourceUpdateOptions implements Serializable{

	/**
	 * Kept fixed so serialized options stay compatible; change it only when old serialized forms
	 * should be rejected.
	 */
	private static final long serialVersionUID = -4435051276185874532L;

	/**
	 * Both flags default to true, so without setter calls an update creates a new version and
	 * updates the name.
	 */
	private boolean createNewVersion = true;
	private boolean updateResouceName = true;

	/**
	 * A <code>Boolean</code> attribute that specifies whether to create a new version of the content.
	 */
	public void setCreateNewVersion(boolean createNewVersion) {
		this.createNewVersion = createNewVersion;
	}

	public boolean getCreateNewVersion() {
		return createNewVersion;
	}

	/**
	 * Get the updateResouceName flag.
	 * @return true if the Resource Name is to be update in the case of a document rename.
	 */
	public boolean isUpdateResouceName() {
		return updateResouceName;
	}
	/**
	 * Set the updateResouceName flag.
	 * @param updateResouceName to specify whether the Resource Name needs to be update in the case of a document rename.
	 */	
	public void setUpdateResouceName(boolean updateResouceName) {
		this.updateResouceName = updateResouceName;
	}	
	
	
}
