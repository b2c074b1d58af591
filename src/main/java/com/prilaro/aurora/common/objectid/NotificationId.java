/*
 * ObjectId subclass whose no-argument and long constructors just delegate upward.
 */
package com.prilaro.aurora.common.objectid;

public class NotificationId extends com.prilaro.sdk.common.ObjectId {

	public NotificationId() {
		super();
	}

	public NotificationId(long newId) {
		super(newId);
	}
}
