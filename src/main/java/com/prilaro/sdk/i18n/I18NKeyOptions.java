package com.prilaro.sdk.i18n;

/** 
 * 
 * Options to use when retrieving I18N strings.
 *
 */

public class I18NKeyOptions extends I18NOptions {

	/**
	 * Stays null until setCategoryId is called.
	 */
	private KeyCategoryId categoryId;
		
    /**
     * Get the category Id .  
     *   
     * @return the categoryId
     */
    public KeyCategoryId getCategoryId() {
        return categoryId;
    }

    /**
     * Set the category Id. 
     *   
     * @param categoryId the category Id to set
     */
    public void setCategoryId(KeyCategoryId categoryId) {
        this.categoryId = categoryId;
    }
	
}
