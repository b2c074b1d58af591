/*
 * ObjectId subclass with no-argument and long constructors forwarding to super.
 */
package com.prilaro.aurora.common.objectid;

public class MessageId extends com.prilaro.sdk.common.ObjectId 
{
	public MessageId() {
		super();
	}


	public MessageId(long newId){
		super(newId);
	}
}
