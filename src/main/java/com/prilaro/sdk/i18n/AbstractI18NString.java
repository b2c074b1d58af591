package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * Base class for a translated string. It carries the locale and the vendor and override flags.
 * Subclasses supply getKeyForString, which the cache pairs with the locale id to file each string.
 */
public abstract class AbstractI18NString extends AbstractObject implements
		I18NString {
	private static final long serialVersionUID = 4612269608017794676L;

	/** Constant: Property name for locale id **/
	public static final String LOCALE_ID = "localeId";

	/** Constant: Property name for isSuppliedByVendor **/
	public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";

	/** Constant: Property name for isOverridenByUser **/
	public static final String IS_OVERRIDEN_BY_USER = "isOverriddenByUser";

	protected LocaleId localeId;
	/**
	 * equals, hashCode and the getters dereference both flags without null checks. The
	 * initializers and setters always assign a non-null Boolean and must keep doing so.
	 */
	protected Boolean isSuppliedByVendor = new Boolean(false);
	protected Boolean isOverriddenByUser = new Boolean(true);

	/**
	 * The default constructor.
	 */
	protected AbstractI18NString() {
		return;
	}

	/**
	 * The constructor for this class. The parameters correspond to the values
	 * of the instance variables of <code>AbstractI18NString</code> that are
	 * part of persistent data.
	 * 
	 * @param objectId
	 *            The id uniquely identifying the object in the persistent
	 *            storage.
	 * @param lastModifyDate
	 *            Last modified date for the i18n string.
	 * @param localeId
	 *            The locale that this string is for.
	 * @param isSuppliedByVendor
	 *            Indicates whether the string came with the installation of a
	 *            vendor provided language pack.
	 * @param isOverridenByUser
	 *            Indicates whether the string was overridden by the user.
	 */
	protected AbstractI18NString(I18NTranslationId objectId,
			Date lastModifyDate, LocaleId localeId, boolean isSuppliedByVendor,
			boolean isOverridenByUser) {
		// The third argument is the time this instance is constructed, not a value read from
		// storage.
		super(objectId, lastModifyDate, new Date());

		this.localeId = localeId;
		this.isSuppliedByVendor = new Boolean(isSuppliedByVendor);
		this.isOverriddenByUser = new Boolean(isOverridenByUser);

		// Instances built through this constructor are read-only.
		setIsObjectInstanceReadOnly(true);
	}

	public I18NTranslationId getTranslationId() {
		return (I18NTranslationId) this.objectId;
	}

	public LocaleId getLocaleId() {
		return localeId;
	}

	public boolean getIsSuppliedByVendor() {
		return isSuppliedByVendor.booleanValue();
	}

	protected void setIsSuppliedByVendor(boolean isSuppliedByVendor) {
		// The change is reported before the field is replaced, so the old value passed is still
		// the current one. Swapping these two lines would report the new value as both old and
		// new.
		propertyChanged(IS_SUPPLIED_BY_VENDOR, this.isSuppliedByVendor,
				new Boolean(isSuppliedByVendor));
		this.isSuppliedByVendor = new Boolean(isSuppliedByVendor);
	}

	public boolean getIsOverriddenByUser() {
		return isOverriddenByUser.booleanValue();
	}

	public void setIsOverridenByUser(boolean isOverriddenByUser) {
		propertyChanged(IS_OVERRIDEN_BY_USER, this.isOverriddenByUser,
				new Boolean(isOverriddenByUser));
		this.isOverriddenByUser = new Boolean(isOverriddenByUser);
	}

	/**
	 * <p>
	 * The equals method compares two AbstractI18NString objects. Beyond the
	 * checks of the superclass, the locale and the vendor/override flags must
	 * be equal. You should provide the same definition of equality if you
	 * override the <code>hashCode</code> method.
	 * </p>
	 * <p>
	 * The implementation of this method in the superclass
	 * <code>AbstractObject</code> compares the class of the argument with the
	 * class of the object. If they are different this method returns
	 * <code>false</code>. Otherwise, it compares the objectId of the argument
	 * with the objectId of the object being compared. If they are equal it
	 * returns <code>true</code>, otherwise it returns <code>false</code>.
	 * </p>
	 * 
	 * @param object
	 *            The object being compared to "this" object.
	 * @return true if the argument is equal to the "this" object else return
	 *         <code>false</code>.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;

		if (!super.equals(object))
			return false;

		// The cast depends on super.equals having rejected arguments of another class. Without
		// that, a mismatched argument throws ClassCastException here.
		AbstractI18NString other = (AbstractI18NString) object;
		// Two null locales count as equal. A null locale never equals a non-null one.
		if (this.localeId == null && other.localeId != null)
			return false;

		if (this.localeId != null && !this.localeId.equals(other.localeId))
			return false;

		// The flags are compared by value, so separately created Boolean objects with the same
		// value are equal.
		if (!this.isSuppliedByVendor.equals(other.isSuppliedByVendor))
			return false;

		if (!this.isOverriddenByUser.equals(other.isOverriddenByUser))
			return false;

		return true;
	}

	/**
	 * <p>
	 * The hashCode method returns a hash code for the object. The value
	 * returned is based upon the values of all the non-transient instance
	 * variables of the object. You should provide the same definition of
	 * equality if you override the equals method.
	 * </p>
	 * <p>
	 * The default implementation in the superclass combines the attributes of
	 * AbstractObject. Subclasses should override this method and as
	 * HashCodeUtil.hash() to hash the attributes declared in the subclass and
	 * then call super.hashCode().
	 * </p>
	 * 
	 */
	public int hashCode() {
		int hash = super.hashCode();
		hash = HashCodeUtil.hash(hash, this.localeId);
		// The primitive values are hashed rather than the Boolean objects, matching the value
		// comparison in equals.
		hash = HashCodeUtil.hash(hash, this.isSuppliedByVendor.booleanValue());
		hash = HashCodeUtil.hash(hash, this.isOverriddenByUser.booleanValue());
		return hash;
	}

	/**
	 * A method for printing an object to a human readable form. It is intended
	 * for debugging purposes and the representation may change in future
	 * release.
	 * 
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append("\nLocaleId: " + this.localeId);
		sb.append("\nIsSuppliedByVendor: " + this.isSuppliedByVendor);
		sb.append("\nIsOverriddenByUser: " + this.isOverriddenByUser);
		return sb.toString();
	}

	/**
	 * <p>
	 * This method clones an object. It performs a "deep copy" of this object.
	 * It is an override of the Object implementation.
	 * </p>
	 * <p>
	 * More details on how object is cloned: 1) First the superclass creates a
	 * clone object of the same runtime class of this object. All its object
	 * reference fields are shallow copied. Object references of the clone now
	 * point to the same objects as the original counter parts. 2)
	 * AbstractI18NString changes the object references in the clone to new
	 * objects which are exactly same but do not point to some one else's
	 * references. Subclasses of AbstractI18NString should change all their
	 * object references (including the inherited ones) as shown in the above
	 * example.
	 * </p>
	 * 
	 * @return The cloned object as type Object.
	 */
	public Object clone() {
		AbstractI18NString cloned = (AbstractI18NString) super.clone();

		try {
			// If any cloneHelper call throws, the exception is swallowed. The fields not yet
			// replaced stay shared with the original.
			cloned.localeId = (LocaleId) super.cloneHelper(localeId);
			cloned.isSuppliedByVendor = super
					.cloneHelper(isSuppliedByVendor);
			cloned.isOverriddenByUser = super
					.cloneHelper(isOverriddenByUser);
		} catch (CloneNotSupportedException e) {
		}
		return cloned;
	}

	/**
	 * Checks whether this object is in correct state for either constructing or
	 * persisting in the database. If this object is in correct state it returns
	 * <code>true</code> otherwise <code>false</code>
	 * 
	 * @param forUpdate
	 *            whether the object is being checked for persisting in the
	 *            database
	 * @return boolean indicating whether the object is valid or not
	 */
	public boolean validate(boolean forUpdate) {
		if (!super.validate(forUpdate))
			return false;

		// A string without a locale cannot be filed in the per-locale cache, and validate rejects
		// it whatever forUpdate is.
		if (localeId == null)
			return false;

		return true;
	}

	/**
	 * Returns the object identifying this string within its locale.
	 * 
	 * @return the key of this string
	 */
	abstract Object getKeyForString();
}
