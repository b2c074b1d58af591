package com.prilaro.sdk.repository;

import com.prilaro.sdk.search.IFindResourceOptions;

/**
 * Contains optional parameters to pass to a batch copy operation. 
 * The FindResourceOptions is used to determine which "child" resources to copy to a 
 * destination parent resource.
 */

public class BatchCopyOptions extends CopyOptions {

	/**
	 * Null unless set. All other copy settings are inherited from CopyOptions, so this only
	 * narrows which child resources are copied.
	 */
	private IFindResourceOptions findResourceOptions;
	

	/**
	 * @return Find Resource Options for restricting the resources being copied
	 */
	public IFindResourceOptions getFindResourceOptions() {
		return findResourceOptions;
	}

	/**
	 * @param findResourceOptions Find Resource Options for restricting the resources being copied
	 */
	public void setFindResourceOptions(IFindResourceOptions findResourceOptions) {
		this.findResourceOptions = findResourceOptions;
	}

	
}
