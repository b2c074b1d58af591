package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.BaseObject;

import java.util.Date;

/**
 * Defines the properties of a KeyCategory instance.
 * 
 */
public class KeyCategory extends BaseObject {
  private static final long serialVersionUID = -3009550819007361843L;
	/**
	 * Represents a key category. The created instance is read-only.
	 * 
	 * @param categoryId
	 * @param lastUpdateedDate
	 * @param name
	 * @param description
	 */
	KeyCategory(final KeyCategoryId categoryId, final Date lastUpdateedDate,
			final String name, final String description) {

		// No last-updated-by actor is passed, so a category carries only its date.
		super(categoryId, name, description, lastUpdateedDate, null);

		// Read-only once built; only code in this package can construct a category.
		this.setIsObjectInstanceReadOnly(true);
	}

	/**
	 * Gets the id of this category.
	 * 
	 * @return The Id of this category.
	 */
	public KeyCategoryId getKeyCategoryId() {
		// The cast holds because the constructor passes a KeyCategoryId.
		return (KeyCategoryId) this.objectId;
	}

}
