/*
 * Identifier type for a key category, built on the shared ObjectId with no extra state.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.ObjectId;

/**
 * Uniquely identifies a KeyCategory.
 * 
 */
public class KeyCategoryId extends ObjectId {
	private static final long serialVersionUID = -196821246390629918L;

	public KeyCategoryId() {
		super();
	}

	public KeyCategoryId(final long id) {
		super(id);
	}
}
