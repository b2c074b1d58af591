/*
 * Contract for configuration objects: property map access, last-modified time, validation state
 * and issues, plus property key constants for remote connection settings.
 */
package com.prilaro.sdk.admin.configuration;

import java.util.List;
import java.util.Map;

public interface IConfig {
	
	public static final String CONFIG_KEY_REMOTE = "remote";

	public static final String CONFIG_KEY_REMOTE_HOST = "remote.host";

	public static final String CONFIG_KEY_REMOTE_PORT = "remote.port";

	public static final String CONFIG_KEY_REMOTE_PROTOCOL = "remote.protocol";

	public static final String CONFIG_KEY_REMOTE_USER = "remote.user";

	public static final String CONFIG_KEY_REMOTE_PWD = "remote.password";

	/**
	 * Comma used as the separator for list-valued configuration properties.
	 */
	public static final String CONFIG_LIST_SEPERATOR = ",";

	public Map<String, Object> getProperties();

	public void setProperties(Map<String, Object> properties);

	/**
	 * Config returns null for an absent key or an unset map.
	 */
	public Object getProperty(String key);

	/**
	 * Config turns a missing value into an empty string rather than null.
	 */
	public String getPropertyAsString(String key);

	public long getConfigLastModifiedDate();
	
	public void setConfigLastModifiedDate(long configLastModifiedDate);

	/**
	 * Config keeps this value out of JSON.
	 */
	@Deprecated
	public String getErrorNumber();

	@Deprecated
	public void setErrorNumber(String errorNumber);
	
	public boolean isValidated();

	public void setValidated(boolean isValidated);

	public List<ConfigIssue> getConfigIssues();

	public void setConfigIssues(List<ConfigIssue> configIssues);

}
