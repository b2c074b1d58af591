/*
 * Models a field level security rule for one content type: a name, a description, a condition
 * string, an enabled flag, and a list of per-property read and update permissions. Validation
 * errors are kept in a separate list that Jackson leaves out of JSON. clone copies the rule so
 * that its permission list can be edited without changing the original's.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A field level security rule.
 */
public class FLSRule implements IRule, Cloneable
{

	private static final long serialVersionUID = 7172647236131742629L;
	private ContentTypeId _contentTypeId;
	private String _name;
	private String _description;
	/**
	 * Defaults give an empty condition string, an enabled rule and an empty access list, so a rule
	 * built by the no-argument constructor is usable at once.
	 */
	private String _conditions = "";
	private List<FLSPropertyAccess> _access = new ArrayList<FLSPropertyAccess>();	
	private Boolean _enabled = true;
	@JsonIgnore
	private List<RLSRuleException> errors = new ArrayList<RLSRuleException>();

	@Override
	public ContentTypeId getContentTypeId()
	{
		return _contentTypeId;
	}

	@Override
	public void setContentTypeId(ContentTypeId contentTypeId)
	{
		_contentTypeId = contentTypeId;
	}

	@Override
	public String getName()
	{
		return _name;
	}

	@Override
	public void setName(String name)
	{
		_name = name;
	}

	@Override
	public String getDescription()
	{
		return _description;
	}

	@Override
	public void setDescription(String description)
	{
		_description = description;
	}

	@Override
	public String getConditions()
	{
		return _conditions;
	}

	@Override
	public void setConditions(String conditions)
	{
		_conditions = conditions;
	}
	
	@Override
	public Boolean getEnabled()
	{
		return _enabled;
	}
	
	@Override
	public void setEnabled(Boolean enabled)
	{
		_enabled = enabled;
	}

	public List<FLSPropertyAccess> getAccess()
	{
		return _access;
	}
	
	public void setAccess(List<FLSPropertyAccess> access)
	{
		_access = access;
	}
	
	@JsonIgnore
	public void addAccess(FLSPropertyAccess access)
	{
		_access.add(access);
	}
	
	@Override
	@JsonIgnore
	public List<RLSRuleException> getErrors() {
		return errors;
	}
	
	@Override
	@JsonIgnore
	public void setErrors(List<RLSRuleException> errors) {
		this.errors = errors;
	}
	
	@Override
	public Object clone()
	{
		FLSRule newOne = new FLSRule();
		newOne.setContentTypeId(getContentTypeId());
		newOne.setName(getName());
		newOne.setDescription(getDescription());
		newOne.setEnabled(getEnabled());
		newOne.setConditions(getConditions());
		newOne.setErrors(getErrors());
		List<FLSPropertyAccess> accessList = getAccess();
		List<FLSPropertyAccess> newAccessList = new ArrayList<FLSPropertyAccess>();
		Iterator<FLSPropertyAccess> it = accessList.iterator();
		while(it.hasNext()) {
			FLSPropertyAccess access = it.next();
			newAccessList.add((FLSPropertyAccess) access.clone());
		}
		newOne.setAccess(newAccessList);
		return newOne;
	}
}
