/*
 * Holds the row-level rules and field-level rules of one content type along with an on/off flag,
 * and converts the two rule lists to and from a JSON string with Jackson. serialize() writes only
 * the rule lists, so the content type id and the flag travel outside that JSON. deserialize()
 * reads such a string back into an existing object. hasErrors() reports whether any rule in either
 * list carries validation errors.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeRlsId;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;

public class RLSContentTypeRules extends AbstractObject{
	private static final long serialVersionUID = -1582656973251036101L;

	private ContentTypeId _contentTypeId;

	/**
	 * Both lists start empty, so addRule and addFLSRule work on a fresh object; the setters and
	 * deserialize replace the list object itself rather than adding to it.
	 */
	private List<RLSRule> _rules = new ArrayList<RLSRule>();
	private List<FLSRule> _flsRules = new ArrayList<FLSRule>();

	private Boolean _enabled = true;

	RLSContentTypeRules( AssetTypeRlsId contentTypeRulesId,
				  		 ContentTypeId contentTypeId, 
				  		 Boolean enabled, 
				  		 ActorId createdBy,
				  		 Date createdOn,
				  		 ActorId lastModifiedBy,
				  		 Date lastModifiedOn
	) {
		// Only the id and lastModifiedOn from the arguments reach the base class, together with
		// the current time taken at construction.
		super(contentTypeRulesId, lastModifiedOn, new Date());

		this._contentTypeId = contentTypeId;

		this._enabled  = enabled;
	}
	
	public RLSContentTypeRules() {
		super();
	}
	

	public ContentTypeId getContentTypeId() {
		return _contentTypeId;
	}

	public void setContentTypeId(ContentTypeId contentTypeId) {
		this._contentTypeId = contentTypeId;
	}

	public List<RLSRule> getRules() {
		return _rules;
	}

	public void setRules(List<RLSRule> rules) {
		this._rules = rules;
	}
	
	public void addRule(RLSRule rule){
		this._rules.add(rule);
	}
	
	public void addFLSRule(FLSRule flsRule){
		this._flsRules.add(flsRule);
	}
	
	public List<FLSRule> getFlsRules() {
		return _flsRules;
	}

	public void setFlsRules(List<FLSRule> flsRules) {
		this._flsRules = flsRules;
	}

	public Boolean getEnabled() {
		return _enabled;
	}

	public void setEnabled(Boolean enabled) {
		this._enabled = enabled;
	}
	
	@JsonIgnore
	public String serialize() throws Exception {
		Map<String, Object> rulesData = new HashMap<String, Object>();
		// These keys match the property names Jackson derives from getRules and getFlsRules, which
		// lets deserialize bind this output back onto the two lists.
		rulesData.put("rules", this._rules);
		rulesData.put("flsRules", this._flsRules);

		ObjectMapper mapper = new ObjectMapper();
		StringWriter writer = new StringWriter();
		mapper.writeValue(writer, rulesData);
		
		return writer.toString();
	}

	public void deserialize(String data) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		
		// Jackson builds a separate instance through the public no-arg constructor, so a list
		// absent from the JSON keeps that instance's empty default rather than becoming null.
		RLSContentTypeRules Rules = mapper.readValue(data, RLSContentTypeRules.class);

		// When the JSON has no enabled value, as with serialize() output, this object's flag is kept.
		if( mapper.readTree(data).get("enabled") != null )
			this._enabled 	= Rules._enabled;
		this._rules 	= Rules._rules;
		this._flsRules 	= Rules._flsRules;
	}
	
	@JsonIgnore
	public boolean hasErrors() {
		boolean errors = false;
		
		for( RLSRule rule : this._rules )
			if( rule.getErrors().size() > 0 ) {
				errors = true;
				break;
			}

		// The break above leaves only the first loop, so the FLS list is still scanned after an
		// RLS error is found; the returned value is the same either way.
		for( FLSRule flsRule : this._flsRules )
			if( flsRule.getErrors().size() > 0 ) {
				errors = true;
				break;
			}
		
		return errors;
	}
}
