/*
 * Declares the properties every rule shares: content type, name, description, conditions, enabled
 * flag and a list of errors.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public interface IRule extends Serializable
{

	public static final int AND = 1;
	public static final int OR = 2;

	public ContentTypeId getContentTypeId();

	public void setContentTypeId(ContentTypeId contentTypeId);

	public String getName();

	public void setName(String name);

	public String getDescription();

	public void setDescription(String description);

	public String getConditions();

	public void setConditions(String conditions);
	
	public Boolean getEnabled();
	
	public void setEnabled(Boolean enabled);	
	
	/**
	 * The annotation keeps the error list out of JSON for every implementation.
	 */
	@JsonIgnore
	public List<RLSRuleException> getErrors();
	
	@JsonIgnore
	public void setErrors(List<RLSRuleException> errors);
}
