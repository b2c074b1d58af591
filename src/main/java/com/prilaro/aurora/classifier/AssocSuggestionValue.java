/*
 * Value object for one suggestion. Jackson writes the four annotated fields directly and leaves
 * out any that are null, so a suggestion without a description has no such key. Only the id has a
 * getter.
 */
package com.prilaro.aurora.classifier;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The resource an association suggestion points to: the class name the classifier returned, the
 * resource's name and description as shown to the user, and its id, which is -1 when no resource
 * of that name was found.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AssocSuggestionValue {
	@JsonProperty private String value;
	@JsonProperty private String name;
	@JsonProperty private String description;
	@JsonProperty private Long id;

	public AssocSuggestionValue(String value, String name, String description, Long id) {
		this.value = value;
		this.name = name;
		this.description = description;
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
