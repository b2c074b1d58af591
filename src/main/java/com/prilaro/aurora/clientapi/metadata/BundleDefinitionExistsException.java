package com.prilaro.aurora.clientapi.metadata;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * thrown when a bundle definition being added is not unique.
 * 
 */
public class BundleDefinitionExistsException extends ClientException {
	
	/**
	 * Takes no detail; the type alone signals a non-unique bundle definition.
	 */
	public BundleDefinitionExistsException() {
		super(null);
	}
}
