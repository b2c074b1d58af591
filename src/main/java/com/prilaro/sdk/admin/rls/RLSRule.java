/*
 * A single row-level security rule made up of a name, a description, condition text, a
 * logical-operator code, an enabled flag and a list of access entries keyed by an integer type. It
 * also holds validation errors that are kept out of JSON. The access helpers search the entry list
 * linearly by type, and RLSContentTypeRules.hasErrors reads the error list.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class RLSRule implements IRule {

	public static final int SECURITY_RESTRICT = 1;
	public static final int SECURITY_EXTEND = 2;

	private static final long serialVersionUID = 7172647236131742629L;

	private ContentTypeId _contentTypeId;

	private Integer _labelNumber;
	private String _name;
	private String _description;
	/**
	 * New rules default to the SECURITY_RESTRICT code of 1.
	 */
	private Integer _rbsLogicalOperator = SECURITY_RESTRICT;
	private String _conditions = "";

	private List<RLSAccess> _access;

	private Boolean _enabled = true;

	public RLSRule() {
		super();

		this._access = RLSAccess.getSet();
	}
	
	public Integer getRbsLogicalOperator() {
		return _rbsLogicalOperator;
	}

	public void setRbsLogicalOperator(Integer rbsLogicalOperator) {
		this._rbsLogicalOperator = rbsLogicalOperator;
	}

	public ContentTypeId getContentTypeId() {
		return _contentTypeId;
	}

	public void setContentTypeId(ContentTypeId contentTypeId) {
		this._contentTypeId = contentTypeId;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		this._description = description;
	}

	public String getConditions() {
		return _conditions;
	}

	public void setConditions(String conditions) {
		this._conditions = conditions;
	}

	public Boolean getEnabled() {
		return _enabled;
	}

	public void setEnabled(Boolean enabled) {
		this._enabled = enabled;
	}

	public List<RLSAccess> getAccess() {
		return _access;
	}

	/**
	 * Returns the selected flag of the first entry whose type equals access, or false when no
	 * entry has that type; if types repeat, later entries are ignored.
	 */
	@JsonIgnore
	public boolean isAccessOn( int access ) {
		for( RLSAccess accessDef : this._access ) 
			if( accessDef.getType() == access )
				return accessDef.getSelected();
	
		return false;
	}

	/**
	 * Works like isAccessOn but returns the first matching entry itself, or null when none
	 * matches, so callers must check for null.
	 */
	@JsonIgnore
	public RLSAccess getAccessFor( int access ) {
		for( RLSAccess accessDef : this._access ) 
			if( accessDef.getType() == access )
				return accessDef;
	
		return null;
	}

	
	public void setAccess(List<RLSAccess> access) {
		this._access = access;
	}
	
	public Integer getLabelNumber() {
		return _labelNumber;
	}

	public void setLabelNumber(Integer labelNumber) {
		this._labelNumber = labelNumber;
	}
	

	@JsonIgnore
	private List<RLSRuleException> errors = new ArrayList<RLSRuleException>();
	
	@JsonIgnore
	public List<RLSRuleException> getErrors() {
		return errors;
	}

	@JsonIgnore
	public void setErrors(List<RLSRuleException> errors) {
		this.errors = errors;
	}
}
