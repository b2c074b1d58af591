package com.prilaro.aurora.common.objectid;

/**
 * ImporterId contains the ID for an importer object.
 * See SDK documentation for getId method of ObjectId, as it behaves identically.
 */
public class ImporterId extends com.prilaro.sdk.common.ObjectId {

	public ImporterId() {
		super();
	}

	/**
	 * The superclass stores the long exactly as passed.
	 */
	public ImporterId( long newId) {
		super( newId );
	}
}
