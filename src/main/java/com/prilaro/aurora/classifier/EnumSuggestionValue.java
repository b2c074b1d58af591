/*
 * One enum value of a suggestion: its system name, its resolved id (null if it did not resolve)
 * and the enum type id of its property. The valid flag is final and excluded from JSON; it is read
 * by the helper's all-valid check. The label starts null and is left out of the output until
 * setLabel gives it a value.
 */
package com.prilaro.aurora.classifier;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EnumSuggestionValue {
	@JsonProperty private String value;
	@JsonProperty private String label;
	@JsonProperty private Long id;
	@JsonProperty private Long enumTypeId;
	@JsonIgnore
	private final boolean valid;
	
	public EnumSuggestionValue(String value, Long id, Long enumTypeId, boolean valid) {
		this.value = value;
		this.id = id;
		this.enumTypeId = enumTypeId;
		this.valid = valid;
	}
	
	public Long getEnumTypeId() {
		return enumTypeId;
	}

	public String getValue() {
		return value;
	}
	
	public String getLabel() {
		return label;
	}
	
	public boolean getValid() {
		return valid;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public Long getId() {
		return id;
	}
}
