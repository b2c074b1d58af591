package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;
import java.util.Map;

/**
 * An i18n string identified by an ObjectId. getKeyForString returns that id, so the string cache
 * files these strings under the object id within each locale.
 */
public abstract class AbstractI18NObjectString extends AbstractI18NString
		implements I18NObjectString {
	private static final long serialVersionUID = 2659661547499183502L;

	/** Constant: Property name for objectId **/
	public static final String OBJECT_ID = "objectId";

	/**
	 * validate requires this id, and equals and hashCode both use it, so two strings that differ
	 * only here are neither equal nor interchangeable as cache entries.
	 */
	private ObjectId i18nObjectId;

	protected AbstractI18NObjectString(I18NTranslationId objectId,
			Date lastModifyDate, LocaleId localeId, ObjectId i18nObjectId,
			boolean isSuppliedByVendor, boolean isOverridenByUser) {
		super(objectId, lastModifyDate, localeId, isSuppliedByVendor,
				isOverridenByUser);
		this.i18nObjectId = i18nObjectId;
	}

	public I18NTranslationId getTranslationId() {
		return (I18NTranslationId) this.objectId;
	}

	public ObjectId getI18NObjectId() {
		return i18nObjectId;
	}

	abstract void setParams(Map params);

	/**
	 * <p>
	 * The equals method compares two AbstractI18NObjectString objects. Beyond
	 * the checks of the superclass, the i18n object ids must be equal. You
	 * should provide the same definition of equality if you override the
	 * <code>hashCode</code> method.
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

		// This cast works only if super.equals has already rejected arguments of another class. An
		// argument of another type that passes super.equals would throw ClassCastException here.
		AbstractI18NObjectString other = (AbstractI18NObjectString) object;
		// Two null ids count as equal. A null id never equals a non-null one, in either direction.
		if (this.i18nObjectId == null && other.i18nObjectId != null)
			return false;

		if (this.i18nObjectId != null
				&& !this.i18nObjectId.equals(other.i18nObjectId))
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
		// equals compares i18nObjectId, so it must feed the hash too. Otherwise equal objects
		// could land in different hash buckets.
		int hash = super.hashCode();
		hash = HashCodeUtil.hash(hash, this.i18nObjectId);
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
		sb.append("\nObjectId: " + this.i18nObjectId);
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
	 * AbstractI18NObjectString changes the object references in the clone to
	 * new objects which are exactly same but do not point to some one else's
	 * references. Subclasses of AbstractI18NObjectString should change all
	 * their object references (including the inherited ones) as shown in the
	 * above example.
	 * </p>
	 * 
	 * @return The cloned object as type Object.
	 */
	public Object clone() {
		AbstractI18NObjectString cloned = (AbstractI18NObjectString) super
				.clone();

		try {
			// If cloneHelper throws, the exception is swallowed and the clone keeps sharing the
			// original's id reference.
			cloned.i18nObjectId = super.cloneHelper(i18nObjectId);
		} catch (CloneNotSupportedException e) {
			// Assert false.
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

		// A null id fails validation whatever the value of forUpdate.
		if (i18nObjectId == null)
			return false;

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#getKeyForString()
	 */
	Object getKeyForString() {
		// This is the key the string cache combines with the locale to file this string.
		return i18nObjectId;
	}

}
