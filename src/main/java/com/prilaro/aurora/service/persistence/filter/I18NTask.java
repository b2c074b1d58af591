/*
 * Describes a locale database task: a task name such as SET_DEFAULT_LOCALE or SET_NLS_FOR_LOCALE,
 * plus an optional locale id. serializeProps puts the locale under "localeId" as a BigDecimal and
 * leaves it out when unset, so a task built with the one-argument constructor gives an empty map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.i18n.LocaleId;

import java.util.HashMap;

public class I18NTask implements DBTask {

	public static final String SET_DEFAULT_LOCALE = "setDefaultLocale";
	public static final String SET_NLS_FOR_LOCALE = "setNLSForLocale";
	
	protected String taskName;
	protected LocaleId localeId;

	public I18NTask(String taskName) {
		setTaskName(taskName);
	}	
	
	public I18NTask(String taskName, LocaleId localeId) {
		this(taskName);
		this.localeId = localeId;
	}
	
	public String getTaskName() {
		return taskName;
	}	
	
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public LocaleId getLocaleId() {
		return localeId;
	}

	public void setLocaleId(LocaleId localeId) {
		this.localeId = localeId;
	}
	
	/**
	 * Sets both fields to null; a later serializeProps then returns an empty map.
	 */
	public void clearValues() {
		taskName = null;
		localeId = null;
	}
	
	public HashMap serializeProps()  {
		HashMap hm = new HashMap();
		if (localeId != null) {
			hm.put("localeId", TypeConverter.idToBigDecimal(localeId));
		}
		
		return hm;
	}
	
	/**
	 * Only the locale id is printed, after a line break; a null id prints as "null".
	 */
	public String toString() {
		String result = "";
		result += "\nLocale ID          : " + localeId;
		
		return result; 
	}	
	
	public DBTask cloneObject() {
		try {
			return (I18NTask) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
