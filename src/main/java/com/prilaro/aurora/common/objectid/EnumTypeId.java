package com.prilaro.aurora.common.objectid;

/**
 * EnumTypeId is a specialized ObjectId for ListObject objects.
 */
public class EnumTypeId extends com.prilaro.sdk.metadata.EnumTypeId {

	/**
	 * The parent is named in full because plain EnumTypeId here means this class.
	 */
	public EnumTypeId() {
		super();
	}

	public EnumTypeId(long newId) {
		super(newId);
	}
}
