/*
 * Selects extension strings by a query name the caller gives and a key category id;
 * LIST_BY_CATEGORY is the one name this class defines. The static serializeProps turns the
 * category into a BigDecimal parameter under CATEGORY_ID. Equality is left to AbstractFilter.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.i18n.KeyCategoryId;

import java.util.HashMap;

public class I18NExtStringFilter extends AbstractFilter implements InternalFilter{

	public final static String LIST_BY_CATEGORY = "listByCategory";
	
	private String name;
	private KeyCategoryId categoryId;
	
	public static String CATEGORY_ID = "categoryId";
	
	public I18NExtStringFilter(String name, KeyCategoryId categoryId) {
		this.name = name;
		this.categoryId = categoryId;
	}
	
	public String getFilterName() {
		return name;
	}

	public boolean allowDuplicates() {
		return false;
	}
	
	public KeyCategoryId getCategoryId() {
		return categoryId;
	}

	/**
	 * If cloning fails, the exception is logged and null is returned.
	 */
	public Filter cloneObject() {
		I18NExtStringFilter result = null;

		try {
			result = (I18NExtStringFilter) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerFactory.getLogger().error("The following exception occurred: ", e);
		}

		return result;
	}
	
	public boolean equals(Filter otherObj) {
		return super.equals(otherObj);
	}
	
	/**
	 * With no category the returned map is empty. The argument must be an I18NExtStringFilter, or
	 * the cast throws ClassCastException.
	 */
	public static HashMap serializeProps(Filter filter) {
		HashMap params = null;
		I18NExtStringFilter i18nFilter = (I18NExtStringFilter) filter;
		params = new HashMap();
		if(i18nFilter.getCategoryId() != null) {
			params.put(I18NExtStringFilter.CATEGORY_ID, TypeConverter.idToBigDecimal(i18nFilter.getCategoryId()));
		}
		return params;		
	}

}
