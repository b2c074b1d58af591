/*
 * Collects RLS rules for one asset type in a map keyed by rule name, along with an enabled flag
 * and an operator string. Rules are added first-wins: a name that is already present keeps its
 * existing rule.
 */
package com.prilaro.aurora.common.rls;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.sdk.admin.rls.RLSRule;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class RLSContentTypeRuleSet implements Serializable
{
	private static final long serialVersionUID = -4678688020204788612L;
	private AssetTypeId _assetTypeId = null;
	/**
	 * Keyed by RLSRule.getName(), so each name holds at most one rule.
	 */
	private HashMap<String, RLSRule> _rules = new HashMap<String, RLSRule>();
	private boolean isEnabled;
	private String operator = null;
		
	public String getOperator() 
	{
		return operator;
	}

	public void setOperator(String operator) 
	{
		this.operator = operator;
	}

	public boolean isEnabled() 
	{
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) 
	{
		this.isEnabled = isEnabled;
	}

	/**
	 * Returns the stored AssetTypeId typed as ContentTypeId, which compiles only because
	 * AssetTypeId is assignable to ContentTypeId.
	 */
	public ContentTypeId getAssetTypeId() 
	{
		return _assetTypeId;
	}
	
	public void setAssetTypeId(AssetTypeId assetTypeId) 
	{
		this._assetTypeId = assetTypeId;
	}
	
	/**
	 * Returns the live map itself, so callers' changes alter this rule set directly.
	 */
	public HashMap<String, RLSRule> getRules() 
	{
		return _rules;
	}
	
	/**
	 * Replaces the map reference rather than copying entries; passing null makes any later addRule
	 * or addRules call fail with a NullPointerException.
	 */
	public void setRules(HashMap<String, RLSRule> rules) 
	{
		this._rules = rules;
	}
	
	/**
	 * A null rule throws a NullPointerException from getName; a rule whose name is already present
	 * is silently ignored.
	 */
	public void addRule(RLSRule rule)
	{
		if(!this._rules.containsKey(rule.getName()))
		{
			this._rules.put(rule.getName(), rule);
		}
	}
	
	/**
	 * Merges the incoming map key by key; existing names keep their current rule. For example,
	 * merging {a, b} into {b} adds only a.
	 */
	public void addRules(HashMap<String, RLSRule> rules)
	{
		Set<String> ruleNames = rules.keySet();
		
		Iterator<String> iter = ruleNames.iterator();
		
		while(iter.hasNext())
		{
			String ruleName = iter.next().toString();
			
			if(!this._rules.containsKey(ruleName))
			{
				this._rules.put(ruleName, rules.get(ruleName));
			}
		}		
	}
}
