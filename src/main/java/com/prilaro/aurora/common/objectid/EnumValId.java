package com.prilaro.aurora.common.objectid;

/**
 * EnumValId is a specialized ObjectId for EnumVal objects.
 */
public class EnumValId extends com.prilaro.sdk.metadata.EnumValId {

	/**
	 * The full SDK name is needed because the simple name EnumValId refers to this class itself.
	 */
	public EnumValId() {
		super();
	}

	public EnumValId(long newId) {
		super(newId);
	}
}
