package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.Locale;

/**
 * Represents a locale. The OpenpagesLocale class contains details specific to
 * one particular locale.
 */
public class OpenpagesLocale extends BaseObject {
	private static final long serialVersionUID = 8928841441684236270L;
	/**
	 * Property Id for Locale ID
	 */
	public static final String LOCALE_ID = "localeId";

	/**
	 * Property Id for ISO Language Code
	 */
	public static final String ISO_LANGUAGE_CODE = "isoLanguageCode";

	/**
	 * Property Id for ISO Territory Code
	 */
	public static final String ISO_TERRITORY_CODE = "isoTerritoryCode";

	/**
	 * Property Id for NLS Sort
	 */
	public static final String NLS_SORT = "nlsSort";

	/**
	 * Property Id for NLS Language
	 */
	public static final String NLS_LANGUAGE = "nlsLanguage";

	/**
	 * Property Id for NLS Territory
	 */
	public static final String NLS_TERRITORY = "nlsTerritory";

	/**
	 * Property Id for Enabled Flag
	 */
	public static final String IS_ENABLED = "isEnabled";

	/**
	 * The ISO code setters are protected, so callers in other packages set these codes only
	 * through a constructor.
	 */
	private String isoLanguageCode;
	private String isoTerritoryCode;
	private String nlsSort;
	private String nlsLanguage;
	private String nlsTerritory;
	/**
	 * Starts true, and every assignment is a non-null Boolean, which hashCode relies on when it
	 * unboxes the flag.
	 */
	private Boolean isEnabled = new Boolean(true);

	/**
	 * Class Constructor
	 * 
	 * @param name
	 * @param isoLanguageCode
	 * @param isoTerritoryCode
	 */
	public OpenpagesLocale(final String name,
			final String isoLanguageCode, final String isoTerritoryCode) {
		super();

		// nlsLanguage and nlsTerritory stay null here, so validate returns false until both are
		// set.
		this.setName(name);
		this.setDescription(this.description);
		this.setIsoLanguageCode(isoLanguageCode);
		this.setIsoTerritoryCode(isoTerritoryCode);
	}

	/**
	 * Class Constructor. The created instance is read-only.
	 */
	OpenpagesLocale(final LocaleId localeId, final String name,
			final String description, final String isoLanguageCode,
			final String isoTerritoryCode, final String nlsSort,
			final String nlsLanguage, final String nlsTerritory,
			final boolean isEnabled, final Date lastUpdateedDate,
			final ActorId lastUpdateedBySeid) {
		super(localeId, name, description, lastUpdateedDate, lastUpdateedBySeid);

		// Fields are assigned directly, without propertyChanged, and the instance is then marked
		// read-only.
		this.isoLanguageCode = isoLanguageCode;
		this.isoTerritoryCode = isoTerritoryCode;
		this.nlsSort = nlsSort;
		this.nlsLanguage = nlsLanguage;
		this.nlsTerritory = nlsTerritory;

		this.isEnabled = new Boolean(isEnabled);

		this.setIsObjectInstanceReadOnly(true);
	}

	/**
	 * Gets the id of this locale.
	 * 
	 * @return The Id of this locale.
	 */
	public LocaleId getLocaleId() {
		return (LocaleId) this.objectId;
	}

	/**
	 * Sets the name for this locale.
	 * 
	 * @param name
	 */
	@Override
	public void setName(final String name) {
		super.setName(name);
	}

	/**
	 * Sets the description for this locale.
	 * 
	 * @param description
	 */
	@Override
	public void setDescription(final String description) {
		super.setDescription(description);
	}

	/**
	 * Gets the ISO language code. This is a two character string indicating
	 * language, ex. "en", "de", "fr".
	 * 
	 * @return
	 */
	public String getIsoLanguageCode() {
		return this.isoLanguageCode;
	}

	/**
	 * Sets the ISO language code. This is a two character string indicating
	 * language, ex. "en", "de", "fr".
	 * 
	 * @param isoLanguageCode
	 */
	protected void setIsoLanguageCode(final String isoLanguageCode) {
		// propertyChanged receives the old value, so it has to run before the assignment.
		this.propertyChanged(ISO_LANGUAGE_CODE, this.isoLanguageCode,
				isoLanguageCode);
		this.isoLanguageCode = isoLanguageCode;
	}

	/**
	 * Returns the ISO territory code of this locale, ex. "US", "DE", "FR".
	 * 
	 * @return ISO territory code for this Locale
	 */
	public String getIsoTerritoryCode() {
		return this.isoTerritoryCode;
	}

	/**
	 * Set the ISO Country code. This is a two character string, ex. "US", "DE",
	 * "FR".
	 * 
	 * @param isoTerritoryCode
	 */
	protected void setIsoTerritoryCode(final String isoTerritoryCode) {
		this.propertyChanged(ISO_TERRITORY_CODE, this.isoTerritoryCode,
				isoTerritoryCode);
		this.isoTerritoryCode = isoTerritoryCode;
	}

	/**
	 * Returns the NLS Sort property.
	 * 
	 * @return
	 */
	public String getNlsSort() {
		return this.nlsSort;
	}

	/**
	 * Set the NLS_SORT property
	 * 
	 * @param sort
	 */
	public void setNlsSort(final String sort) {
		this.propertyChanged(NLS_SORT, this.nlsSort, sort);
		this.nlsSort = sort;
	}

	/**
	 * Returns the NLS_LANGUAGE property, ex. "English".
	 * 
	 * @return
	 */
	public String getNlsLanguage() {
		return this.nlsLanguage;
	}

	/**
	 * Set the NLS_LANGUAGE property
	 * 
	 * @param language
	 */
	public void setNlsLanguage(final String language) {
		this.propertyChanged(NLS_LANGUAGE, this.nlsLanguage, language);
		this.nlsLanguage = language;
	}

	/**
	 * Returns the NLS_TERRITORY property, ex. "United States".
	 * 
	 * @return
	 */
	public String getNlsTerritory() {
		return this.nlsTerritory;
	}

	/**
	 * Set the NLS_TERRITORY property
	 * 
	 * @param territory
	 */
	public void setNlsTerritory(final String territory) {
		this.propertyChanged(NLS_TERRITORY, this.nlsTerritory, territory);
		this.nlsTerritory = territory;
	}

	/**
	 * Returns true if this locale is enabled.
	 * 
	 * @return true if this Locale is enabled, false otherwise
	 */
	public boolean getIsEnabled() {
		return this.isEnabled;
	}

	/**
	 * Set flag to mark whenther this Locale is enabled or not.
	 * 
	 * @param isEnabled
	 *            set to true to enable the Locale, false to disable it.
	 */
	void setIsEnabled(final boolean isEnabled) {
		// Package-private, so only code in this package can enable or disable a locale.
		this.propertyChanged(IS_ENABLED, this.isEnabled, new Boolean(
				isEnabled));
		this.isEnabled = new Boolean(isEnabled);
	}

	/**
	 * Gets a java.util.Locale built from the ISO language and territory codes.
	 * 
	 * @return the Java locale
	 */
	public Locale getJavaLocale() {
		// java.util.Locale throws NullPointerException when either code is null.
		return new Locale(this.isoLanguageCode, this.isoTerritoryCode);
	}

	/**
	 * Gets the locale code for this Locale
	 * 
	 * @return the locale code, which is isoLanguageCode + "_" + isoTerritoryCode
	 */
	public String getLocaleCode() {
		// For example, "en" and "US" give "en_US". A null code is written out as "null", so a
		// missing territory gives "en_null".
		return this.isoLanguageCode + "_" + this.isoTerritoryCode;
	}

	/**
	 * Indicates if object is equal to this OpenpagesLocale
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
		// OpenpagesLocale.
		if (!super.equals(object)) {
			return false;
		}

		final OpenpagesLocale other = (OpenpagesLocale) object;

		// Null-safe comparison: two null values count as equal. The same pattern repeats for each
		// field below.
		if (this.isoLanguageCode == null && other.isoLanguageCode != null) {
			return false;
		} else if (this.isoLanguageCode != null
				&& !this.isoLanguageCode.equals(other.isoLanguageCode)) {
			return false;
		}

		if (this.isoTerritoryCode == null && other.isoTerritoryCode != null) {
			return false;
		} else if (this.isoTerritoryCode != null
				&& !this.isoTerritoryCode.equals(other.isoTerritoryCode)) {
			return false;
		}

		if (this.nlsSort == null && other.nlsSort != null) {
			return false;
		} else if (this.nlsSort != null && !this.nlsSort.equals(other.nlsSort)) {
			return false;
		}

		if (this.nlsLanguage == null && other.nlsLanguage != null) {
			return false;
		} else if (this.nlsLanguage != null
				&& !this.nlsLanguage.equals(other.nlsLanguage)) {
			return false;
		}

		if (this.nlsTerritory == null && other.nlsTerritory != null) {
			return false;
		} else if (this.nlsTerritory != null
				&& !this.nlsTerritory.equals(other.nlsTerritory)) {
			return false;
		}

		if (this.isEnabled == null && other.isEnabled != null) {
			return false;
		} else if (this.isEnabled != null
				&& !this.isEnabled.equals(other.isEnabled)) {
			return false;
		}

		return true;
	}

	/**
	 * Get hash code for this object
	 * 
	 */
	@Override
	public int hashCode() {
		// Mixes the same fields that equals compares, so equal locales hash alike.
		int hash = super.hashCode();

		hash = HashCodeUtil.hash(hash, this.isoLanguageCode);
		hash = HashCodeUtil.hash(hash, this.isoTerritoryCode);

		hash = HashCodeUtil.hash(hash, this.nlsSort);
		hash = HashCodeUtil.hash(hash, this.nlsLanguage);
		hash = HashCodeUtil.hash(hash, this.nlsTerritory);

		hash = HashCodeUtil.hash(hash, this.isEnabled.booleanValue());

		return hash;
	}

	/**
	 * Returns a string representation of this object
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();

		sb.append(super.toString());
		sb.append("\nIsoLanguageCode: " + this.isoLanguageCode);
		sb.append("\nIsoTerritoryCode: " + this.isoTerritoryCode);
		sb.append("\nNLS Sort: " + this.nlsSort);
		sb.append("\nNLS Language: " + this.nlsLanguage);
		sb.append("\nNLS Territory: " + this.nlsTerritory);
		sb.append("\nIsEnabled: " + this.isEnabled);

		return sb.toString();
	}

	/**
	 * Support clone operation .
	 */
	@Override
	public Object clone() {
		final OpenpagesLocale locale = (OpenpagesLocale) super.clone();

		// If cloneHelper throws, the remaining fields keep the values super.clone gave the copy.
		try {
			locale.isoLanguageCode = super
					.cloneHelper(this.isoLanguageCode);
			locale.isoTerritoryCode = super
					.cloneHelper(this.isoTerritoryCode);
			locale.nlsSort = super.cloneHelper(this.nlsSort);
			locale.nlsLanguage = super.cloneHelper(this.nlsLanguage);
			locale.nlsTerritory = super.cloneHelper(this.nlsTerritory);
			locale.isEnabled = super.cloneHelper(this.isEnabled);
		} catch (CloneNotSupportedException e) {
			// Ignored.
		}

		return locale;
	}

	@Override
	public boolean validate(final boolean isForUpdate) {
		if (!super.validate(isForUpdate)) {
			return false;
		}

		// Name, both ISO codes, nlsLanguage and nlsTerritory are required; nlsSort and the
		// description may be null.
		if (this.name == null || this.isoLanguageCode == null
				|| this.isoTerritoryCode == null || this.nlsLanguage == null
				|| this.nlsTerritory == null) {
			return false;
		}

		return true;
	}
}
