/*
 * ObjectId subclass whose two constructors forward unchanged to super.
 */
package com.prilaro.aurora.common.objectid;

public class RegistryEntryId extends com.prilaro.sdk.common.ObjectId {

	public RegistryEntryId() {
		super();
	}
	
	public RegistryEntryId( long newId ) {
		super( newId );
	}

}
