package com.prilaro.sdk.repository;

import java.io.Serializable;

/**
 * Class containing a set of resource modification options.
 * By default, the fields will have following values :
 *  ignoreRequired = false
 *  checkParentAccess = true
 */
public class ResourceModificationOptions implements Serializable {
	
	
	/**
	 * Defaults to false, so required fields stay mandatory unless a caller opts out.
	 */
	private boolean ignoreRequired = false;
	
	/**
	 * Defaults to true, so parent folder access is checked unless a caller switches it off.
	 */
	private boolean checkParentAccess = true;
	
	/**
	 * Sets whether required fields are ignored. 
	 * 
	 * @param ignoreRequired when true, the fields are not considered mandatory.
	 * @see getIgnoreRequired()
	 */
	public void setIgnoreRequired(boolean ignoreRequired){
		this.ignoreRequired = ignoreRequired;
	}
	
	/**
	 * 
	 * @return a boolean indicating whether required fields are ignored
	 * @see setIgnoreRequired()
	 */
	public boolean getIgnoreRequired(){
		return ignoreRequired;
	}
	
	/**
	 * 
	 * @param checkParentAccess when true, the access rights to the parent folder
	 * are checked before the modification
	 * @see getCheckParentAccess()
	 */
	public void setCheckParentAccess(boolean checkParentAccess){
		this.checkParentAccess = checkParentAccess;
	}
	/**
	 *  
	 * @return a boolean indicating if the access rights to the parent folder
	 * are checked before the modification 
	 * @see setCheckParentAccess
	 */
	public boolean getCheckParentAccess(){
		return checkParentAccess;
	}
	
}
