package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.ObjectId;

/**
 * Uniquely identifies an object representing the translated strings for an
 * instance of com.prilaro.sdk.i18n.I18NString.
 * 
 */
public class I18NTranslationId extends ObjectId {
	private static final long serialVersionUID = -99878348316681651L;

	/**
	 * The no-argument form leaves the id value to ObjectId's default.
	 */
	public I18NTranslationId() {
		super();
	}

	public I18NTranslationId(final long id) {
		super(id);
	}
}
