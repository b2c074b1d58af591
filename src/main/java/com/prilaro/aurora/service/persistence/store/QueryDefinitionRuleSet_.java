package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.store.rule.Ruleset_;

import java.util.HashMap;

/**
 * Ruleset used by query definitions. Reading, writing and translating properties are entirely
 * those of Ruleset_.
 */
public class QueryDefinitionRuleSet_ 
                   extends Ruleset_ 
{
	    public static final int TYPE_QUERY_DEFINITION_RULE_SET = 3;
	    
	    public QueryDefinitionRuleSet_() 
	    {
	        super();
	    } 
	
		/**
		 * Initialize the object from a set of property values.
		 * @param props HashMap containing the property values.
		 */
	    public void initializeProps(java.util.HashMap props) 
	    {
	        super.initializeProps(props);
	    } // initializeProps
	
	    /**
	     * Store this object's properties into a HashMap for easy persists.
	     * @return HashMap containing this object's property values.
	     */
		public java.util.HashMap serializeProps() 
		{
			return super.serializeProps();
		} // serializeProps
	
		/**
		 * HashMap containing object property values, map keys are the property
		 * name, values are the property values.
		 * @param source HashMap to get original values from.
		 * @return HashMap containing the translated property values.
		 */
	    public static java.util.HashMap translateProps(HashMap source) 
	    {
	        return Ruleset_.translateProps(source);
	    }
	
		public boolean equals(Object obj) 
		{
			boolean eq = false;
			if( obj != null ){
				// Only another QueryDefinitionRuleSet_ can be equal, and only the ruleset id is
				// compared.
				if( obj instanceof QueryDefinitionRuleSet_ ){
					QueryDefinitionRuleSet_ otherObj = 
						                     (QueryDefinitionRuleSet_) obj;
					if( rulesetId == null ? otherObj.getRulesetId() == null : rulesetId.equals( otherObj.getRulesetId() ) ){
						eq = true;
					}
				} // if obj
			} // if obj != null
			return eq;
		} // equals
		
		public int hashCode() 
		{
			return rulesetId == null ? 0 : rulesetId.hashCode();
		} // hashCode
	
		public String toString() 
		{
	        StringBuffer buf = new StringBuffer();
	        // Wraps the parent's text in the runtime class name, e.g. "...QueryDefinitionRuleSet_
	        // { <parent text> }".
	        buf.append( getClass().getName() + " { " );
	        buf.append( super.toString() );
	        buf.append( " }" );
	        return buf.toString();
		} // toString
}
