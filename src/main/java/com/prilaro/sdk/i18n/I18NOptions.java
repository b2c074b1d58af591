package com.prilaro.sdk.i18n;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/** 
 * 
 * Options to use when retrieving I18N strings.
 *
 */

public class I18NOptions implements Serializable {
	
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	static final long serialVersionUID = 3045673795477154682L;
	
	public final static int ALL_STRINGS = 0;
	public final static int APPLICATION_STRINGS = 1;
	public final static int ERROR_STRINGS = 2;
	
	/**
	 * I18NHelper.getAuditLog tests for these same codes, 3 to 5, against the mapped audit object
	 * type.
	 */
	public static final int CONTENT_TYPE_STRINGS = 3;
	public static final int PROPERTY_TYPE_STRINGS = 4;
	public static final int ENUM_VAL_STRINGS = 5;
	
	protected LocaleId localeId;
	/**
	 * Defaults to true; a caller has to call setIgnoreDisabled(false) to change it.
	 */
	protected boolean ignoreDisabled = true;
	/**
	 * Null and empty are treated the same by I18NObjectStringCache: both mean fetch for every
	 * locale. The list is held by reference, not copied.
	 */
	protected List updateStrings = null;
	
	// filters
    protected Set<KeyCategoryId> categoryFilters = null;
    protected Set<String> names = null;
	
	/**
	 * Get the locale Id to return string changes for.
	 *   
	 * @return LocaleId
	 * @see LocaleId
	 */
	public LocaleId getLocaleId() {
		return localeId;
	}

	/**
	 * Set the locale Id to return string changes for.
	 * 
	 *  @param localeId
	 *  @see LocaleId
	 */
	public void setLocaleId(LocaleId localeId) 
	{
		this.localeId = localeId;
	}
	
	/** 
	 * Ignore disabled KeyIds
	 * @return boolean
	 */
	public boolean getIgnoreDisabled() {
	    return ignoreDisabled;
	}
	
	/**
	 * Set the ignore disabled flag 
	 * @param ignoreDisabled
	 */
	public void setIgnoreDisabled(boolean ignoreDisabled)
	{
	    this.ignoreDisabled = ignoreDisabled;
	}
	
	/**
	 * Method validates the options to ensure a request would be valid.
	 * @return boolean
	 */
	public boolean validate() {
		// Only the locale id is required; the filters and update list may stay null.
		if (localeId == null) {
			return false;
		}

		return true;
	}
	
	public List getUpdateStrings() {
		return updateStrings;
	}
	
	public void setUpdateStrings(List updateStrings) {
		this.updateStrings = updateStrings;
	}
	
    public Set<KeyCategoryId> getCategoryFilters() {
        return categoryFilters;
    }
    
    public void setCategoryFilters(Set<KeyCategoryId> categoryFilters) {
        this.categoryFilters = categoryFilters;
    }

    public Set<String> getNameFilters() {
        return names;
    }

    public void setNameFilters(Set<String> names) {
        this.names = names;
    }
}
