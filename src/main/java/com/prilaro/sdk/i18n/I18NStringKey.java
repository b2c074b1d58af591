package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Represents an I18N string key together with its category.
 * 
 * @see com.prilaro.sdk.i18n.I18NString
 * @see com.prilaro.sdk.i18n.KeyCategory
 */
public class I18NStringKey extends BaseObject {
	/**
	 * Every constructor assigns isEnabled, so equals and hashCode unbox it without a null check.
	 */
	private static final long serialVersionUID = 2908068038806355780L; 
	/**
	 * Property Id for Key Category
	 */
	public static final String CATEGORY_ID = "categoryId";

	/**
	 * Property Id for Key Value
	 */
	public static final String KEY_VALUE = "keyValue";

	/**
	 * Property Id for Is Enabled flag
	 */
	public static final String IS_ENABLED = "isEnabled";

	/**
	 * Property Id for IsSuppliedByVendor
	 */
	public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";

	/**
	 * Property Id for IsOverridenByUser
	 */
	public static final String IS_OVERRIDEN_BY_USER = "isOverriddenByUser";

	protected KeyCategoryId categoryId;

	protected String keyValue;

	protected Boolean isEnabled;

	/**
	 * These defaults apply to the public constructors. A new key starts as overridden by the user,
	 * and the constructor argument then replaces the vendor flag.
	 */
	protected Boolean isSuppliedByVendor = new Boolean(false);
	protected Boolean isOverriddenByUser = new Boolean(true);

	// Class constructor.
	public I18NStringKey(final String name, final KeyCategoryId categoryId,
			final boolean isSuppliedByVendor) {
		// Initial values go through the setters, so each is reported to propertyChanged. The
		// package-private constructor assigns fields directly instead.
		super();
		this.setName(name);
		this.setCategoryId(categoryId);
		this.setIsEnabled(true);
		this.setIsSuppliedByVendor(isSuppliedByVendor);
	}

	// Class constructor.
	public I18NStringKey(final String name, final KeyCategoryId categoryId,
			final String description, final String keyValue,
			final boolean isSuppliedByVendor) {
		// Chains to the shorter constructor, so the key starts enabled before the description and
		// value are applied.
		this(name, categoryId, isSuppliedByVendor);
		this.setDescription(description);
		this.setKeyValue(keyValue);
	}

	/**
	 * Class constructor. The created instance is read-only.
	 * 
	 * @param keyId
	 * @param name
	 * @param categoryId
	 * @param description
	 * @param keyValue
	 * @param isEnabled
	 * @param lastUpdateedDate
	 * @param lastUpdateedBy
	 * @param isSuppliedByVendor
	 * @param isOverridenByUser
	 */
	I18NStringKey(final KeyId keyId, final String name,
			final KeyCategoryId categoryId, final String description,
			final String keyValue, final boolean isEnabled,
			final Date lastUpdateedDate, final ActorId lastUpdateedBy,
			final boolean isSuppliedByVendor, final boolean isOverridenByUser) {
		// The keyId becomes objectId, which getKeyId casts back.
		super(keyId, name, description, lastUpdateedDate, lastUpdateedBy);

		this.categoryId = categoryId;
		this.keyValue = keyValue;
		this.isEnabled = new Boolean(isEnabled);
		this.isSuppliedByVendor = new Boolean(isSuppliedByVendor);
		this.isOverriddenByUser = new Boolean(isOverridenByUser);

		// Marked read-only only after every field has been assigned directly.
		this.setIsObjectInstanceReadOnly(true);
	}

	/**
	 * Gets the id of this key.
	 * 
	 * @return The Id of this key.
	 */
	public KeyId getKeyId() {
		// The cast holds when objectId was set from a KeyId, as the package-private constructor
		// does.
		return (KeyId) this.objectId;
	}

	/**
	 * Sets the description for this key. User must have Update privileges on
	 * this key.
	 * 
	 * @param description
	 */
	@Override
	public void setDescription(final String description) {
		super.setDescription(description);
	}
	
	/**
	 * Gets the id of the category.
	 * 
	 * @return A KeyCategoryId.
	 */
	public KeyCategoryId getCategoryId() {
		return this.categoryId;
	}

	/**
	 * Sets the category of this key. User must have Update privileges on this
	 * key.
	 * 
	 * @param categoryId
	 */
	protected void setCategoryId(final KeyCategoryId categoryId) {
		// propertyChanged receives the old value, so it has to run before the assignment.
		this.propertyChanged(CATEGORY_ID, this.categoryId, categoryId);
		this.categoryId = categoryId;
	}

	/**
	 * Gets the value for this key.
	 * 
	 * @return A String.
	 */
	public String getKeyValue() {
		return this.keyValue;
	}

	/**
	 * Sets the value for this key. User must have Update privileges on this
	 * key.
	 * 
	 * @param keyValue
	 */
	public void setKeyValue(final String keyValue) {
		this.propertyChanged(KEY_VALUE, this.keyValue, keyValue);
		this.keyValue = keyValue;
	}

	/**
	 * Gets the Enabled/Disabled status of this I18N String key.
	 * 
	 * @return
	 */
	public boolean getIsEnabled() {
		return this.isEnabled;
	}

	/**
	 * Sets the Enabled/Disabled status of thia I18N String key.
	 * 
	 * User must have Update privileges on this key.
	 * 
	 * @param isEnabled
	 *            true = Enabled, false = Disabled
	 */
	public void setIsEnabled(final boolean isEnabled) {
		this.propertyChanged(IS_ENABLED, this.isEnabled, new Boolean(
				isEnabled));
		this.isEnabled = new Boolean(isEnabled);
	}

	/**
	 * Determines if a key is supplied with the Openpages product
	 * 
	 * @return
	 */
	public boolean getIsSuppliedByVendor() {
		return this.isSuppliedByVendor;
	}

	/**
	 * Set the IsSuppliedByVendor status of thia I18N String key.
	 * 
	 * 
	 * @param isSuppliedByVendor
	 *            true = Supplied by vendor, false = Not supplied by vendor
	 */
	protected void setIsSuppliedByVendor(final boolean isSuppliedByVendor) {
		this.propertyChanged(IS_SUPPLIED_BY_VENDOR, this.isSuppliedByVendor,
				new Boolean(isSuppliedByVendor));
		this.isSuppliedByVendor = new Boolean(isSuppliedByVendor);
	}

	/**
	 * Determine if a key is overriden by a user
	 * 
	 * @return
	 */
	public boolean getIsOverriddenByUser() {
		return this.isOverriddenByUser;
	}

	/**
	 * Set the IsOverridenByUser status of thia I18N String key.
	 * 
	 * 
	 * @param isOverriddenByUser
	 *            true = Overriding key, false = Original key
	 */
	public void setIsOverriddenByUser(final boolean isOverriddenByUser) {
		this.propertyChanged(IS_OVERRIDEN_BY_USER, this.isOverriddenByUser,
				new Boolean(isOverriddenByUser));
		this.isOverriddenByUser = new Boolean(isOverriddenByUser);
	}
	
	/**
	 * Indicates if object is equal to this I18NStringKey
	 * 
	 * @param object
	 *            Object to compare to
	 * @return
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		// The cast below relies on super.equals returning false for objects that are not an
		// I18NStringKey.
		if (!super.equals(object)) {
			return false;
		}

		final I18NStringKey other = (I18NStringKey) object;

		// Null-safe comparison: two null categories count as equal.
		if (this.categoryId == null && other.categoryId != null) {
			return false;
		} else if (this.categoryId != null
				&& !this.categoryId.equals(other.categoryId)) {
			return false;
		}

		if (this.keyValue == null && other.keyValue != null) {
			return false;
		} else if (this.keyValue != null
				&& !this.keyValue.equals(other.keyValue)) {
			return false;
		}

		if (!this.isEnabled.equals(other.isEnabled)) {
			return false;
		}

		if (!this.isSuppliedByVendor.equals(other.isSuppliedByVendor)) {
			return false;
		}

		if (!this.isOverriddenByUser.equals(other.isOverriddenByUser)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Mixes the same fields that equals compares, so equal keys hash alike.
		int hash = super.hashCode();

		hash = HashCodeUtil.hash(hash, this.categoryId);
		hash = HashCodeUtil.hash(hash, this.keyValue);
		hash = HashCodeUtil.hash(hash, this.isEnabled.booleanValue());
		hash = HashCodeUtil.hash(hash, this.isSuppliedByVendor.booleanValue());
		hash = HashCodeUtil.hash(hash, this.isOverriddenByUser.booleanValue());

		return hash;
	}

	/**
	 * Returns a string representation of this key.
	 * 
	 * @return String representation
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();

		sb.append(super.toString());
		sb.append("\nCategoryId: " + this.categoryId);
		sb.append("\nKeyValue: " + this.keyValue);
		sb.append("\nIsEnabled: " + this.isEnabled);
		sb.append("\nIsSuppliedByVendor: " + this.isSuppliedByVendor);
		sb.append("\nIsOverriddenByUser: " + this.isOverriddenByUser);

		return sb.toString();
	}

	@Override
	public Object clone() {
		final I18NStringKey stringKey = (I18NStringKey) super.clone();

		// If cloneHelper throws, the remaining fields keep the values super.clone gave the copy.
		try {
			stringKey.categoryId = (KeyCategoryId) super.cloneHelper(this.categoryId);
			stringKey.keyValue = super.cloneHelper(this.keyValue);
			stringKey.isEnabled = super.cloneHelper(this.isEnabled);
			stringKey.isSuppliedByVendor = super
					.cloneHelper(this.isSuppliedByVendor);
			stringKey.isOverriddenByUser = super
					.cloneHelper(this.isOverriddenByUser);
		} catch (CloneNotSupportedException ex) {
			// Ignored.
		}

		return stringKey;
	}

	@Override
	public boolean validate(final boolean isForUpdate) {
		if (!super.validate(isForUpdate)) {
			return false;
		}
		
		// A key needs a category and a value; the description may stay null. A key built with the
		// three-argument constructor fails here until setKeyValue is called.
		if (this.categoryId == null || this.keyValue == null) {
			return false;
		}
		
		return true;
	}
}
