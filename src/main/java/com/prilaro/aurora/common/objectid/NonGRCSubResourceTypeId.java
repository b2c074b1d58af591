package com.prilaro.aurora.common.objectid;

/**
 * NonGRCSubResourceTypeId is a specialized ObjectID for
 * SubResourceType objects that may be embedded in other
 * resources and do not extend ResourceBase.
 */
public class NonGRCSubResourceTypeId extends com.prilaro.sdk.common.ObjectId {

	/**
	 * Unlike NonGRCSubResourceId, this extends the SDK ObjectId, not the local abstract one.
	 */
	public NonGRCSubResourceTypeId() {
		super();
	}
	
	public NonGRCSubResourceTypeId(long id) {
		super(id);
	}

}
