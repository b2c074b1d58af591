/*
 * Identifier type for a key, a plain ObjectId subclass with two constructors.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.ObjectId;

public class KeyId extends ObjectId {
	private static final long serialVersionUID = 4230080582395025702L;

	public KeyId() {
		super();
	}

	public KeyId(final long idValue) {
		super(idValue);
	}
}
