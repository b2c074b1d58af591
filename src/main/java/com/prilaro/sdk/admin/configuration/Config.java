/*
 * Holds one configuration as a map of named property values, a last-modified time and the result
 * of validation (a validated flag and a list of issues). Jackson ignores unknown JSON fields when
 * reading, writes the property map only when it is non-null, and never writes the error number or
 * the validated flag.
 */
package com.prilaro.sdk.admin.configuration;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@SuppressWarnings( { "serial" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class Config implements IConfig {

	@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
	private Map<String, Object> properties;
	
	protected long configLastModifiedDate;

	@Deprecated
	@JsonIgnore
	private String errorNumber;

	@JsonIgnore
	private boolean validated = false;

	private List<ConfigIssue> configIssues;

	public Map<String, Object> getProperties() {
		return this.properties;
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}

	// Returns null both when no map is set and when the key is absent, so callers cannot tell
	// these cases apart.
	public Object getProperty(String key) {
		return (this.properties != null) ? (this.properties.get(key)) : null;
	}

	public String getPropertyAsString(String key) {
		Object v = getProperty(key);
		// A missing value becomes an empty string, never null; any other value uses toString, so
		// an Integer 8080 gives "8080".
		return v == null ? "" : v.toString();
	}

	public long getConfigLastModifiedDate() {
		return configLastModifiedDate;
	}

	public void setConfigLastModifiedDate(long configLastModifiedDate) {
		this.configLastModifiedDate = configLastModifiedDate;
	}

	@Override
	@Deprecated
	public String getErrorNumber() {
		return errorNumber;
	}

	@Override
	@Deprecated
	public void setErrorNumber(String errorNumber) {
		this.errorNumber = errorNumber;			
	}

	@Override
	public boolean isValidated() {
		return validated;
	}

	@Override
	public void setValidated(boolean isValidated) {
		this.validated = isValidated;		
	}

	@Override
	public List<ConfigIssue> getConfigIssues() {
		return configIssues;
	}

	@Override
	public void setConfigIssues(List<ConfigIssue> configIssues) {
		this.configIssues = configIssues;
	}

}
