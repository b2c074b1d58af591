package com.prilaro.sdk.admin.globalsearch;

import java.io.Serializable;

/**
 * Methods to manage options for running an OpenPages Global Search action
 * 
 */
public class GlobalSearchProcessOptions implements Serializable {
	private static final long serialVersionUID = -1008617543615761505L;
	
	/**
	 * Null until setAction is called. GlobalSearchProcessHandler switches on this value, so a null
	 * action makes doAction throw.
	 */
	private GlobalSearchProcessAction action;
	
	/**
     * Retrieves the action type for the process options
     * 
     * @return action action type
     */
	public GlobalSearchProcessAction getAction() {
		return action;
	}
	
	/**
	 * Sets the action type for the process. By default, 
	 * no action type is selected
	 * 
	 * @param action action type
	 */
	public void setAction(GlobalSearchProcessAction action) {
		this.action = action;
	}
}
