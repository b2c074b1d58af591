/*
 * Identifier type for an OpenpagesLocale, a plain ObjectId subclass with default and long-valued
 * constructors.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.ObjectId;

/**
 * Uniquely identifies a OpenpagesLocale.
 * 
 * 
 */
public class LocaleId extends ObjectId {
	private static final long serialVersionUID = 6916556706119541572L;

	public LocaleId() {
		super();
	}

	public LocaleId(final long id) {
		super(id);
	}
}
