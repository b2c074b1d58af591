package com.prilaro.aurora.common.objectid;

/**
 * LabelId is a specialized ObjectId for Label objects.
 */
public class LabelId extends com.prilaro.sdk.repository.LabelId {

	/**
	 * The parent is named in full because the simple name LabelId means this class here.
	 */
	public LabelId() {
		super();
	}

	public LabelId(long newId) {
		super(newId);
	}
}
