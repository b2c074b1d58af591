package com.prilaro.aurora.clientapi.metadata;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * 
 * thrown when a new asset type being added is not unique.
 *
 */
public class AssetTypeExistsException extends ClientException {

	/**
	 * Takes no detail; the type alone signals a non-unique asset type.
	 */
	public AssetTypeExistsException() {
		super(null);
	}
}
