/*
 * Extends the base rule with a content type id and an ordered list of criteria, and carries both
 * through the map round trip. A flat row can hold rule columns and criterion columns together, so
 * initializeProps builds a criterion from the same row and appends it. On output, each criterion
 * is serialized into its own map and nested under one list key. translateProps follows the same
 * nesting, translating each list entry through Criterion_.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.rule.Criterion_;
import com.prilaro.aurora.service.persistence.store.rule.RuleHelper;
import com.prilaro.aurora.service.persistence.store.rule.Rule_;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryDefinitionRule_ 
                   extends Rule_ 
{
	
	/**
	 * Map keys shared by the serialize, initialize and translate methods.
	 */
	public static String CONTENT_TYPE_ID = "contentTypeId";
	public static String CRITERIA_LIST   = "criteriaList";
	
	public ContentTypeId getContentTypeId() 
	{
		return contentTypeId;
	}

	public void setContentTypeId(ContentTypeId typeId) 
	{
		this.contentTypeId = typeId;
	}
	
	public List getCriteriaList() {
		// Returns the live list itself, so changes made by the caller change this rule's criteria.
		return criteriaList;
	}
	
	public void addCriteria( Criterion_ criteria ) {
		criteriaList.add( criteria );
	}
	
	public void setCriteriaList(ArrayList criteriaList) {
		this.criteriaList = criteriaList;
	}

	private ContentTypeId contentTypeId;
	/**
	 * Starts as an empty list so addCriteria and initializeProps can append without a prior
	 * setCriteriaList call.
	 */
	private List criteriaList = new ArrayList();

	public void initializeProps(java.util.HashMap props) 
	{
	  if( props == null || props.isEmpty() ) {
		  return;
	  }
	  super.initializeProps(props);
	  if (props.get(CONTENT_TYPE_ID) != null) {
		  this.contentTypeId = new ContentTypeId(TypeConverter
			        .bigDecimalToLong((java.math.BigDecimal) props
			          .get(CONTENT_TYPE_ID)));
	  }
	  // Each call whose row holds a criterion property id appends a new criterion, so feeding
	  // several joined rows collects several criteria; repeated rows are not de-duplicated.
	  if( props.get(Criterion_.PROPERTY_DEF_ID) != null ) {
		  // the row also carries a criterion
		  Criterion_ criteria = new Criterion_();
		  criteria.initializeProps(props);
		  criteriaList.add( criteria );
	  }
	}

	/* (non-Javadoc)
	 * @see Rule_#serializeProps()
	 */
	public java.util.HashMap serializeProps() 
	{
		// Defaults to the query-string form of serialization.
		return serializeProps(true);
	}
	
	/* (non-Javadoc)
	 * @see Rule_#serializeProps(boolean)
	 */
	public java.util.HashMap serializeProps(boolean toQueryString) 
	{
	  HashMap props = super.serializeProps(toQueryString);
	 
	  RuleHelper.serializeId( 
			    props, CONTENT_TYPE_ID, contentTypeId, toQueryString );
	  // The criteria key is added only when at least one criterion exists, so a rule without
	  // criteria yields a map without that key.
	  ArrayList criteria = serializeOptions(toQueryString);
	  if( criteria != null && criteria.size() > 0 ) {
		  // add the serialized criteria list to the props map.
          props.put( CRITERIA_LIST, criteria );
	  }
	  return props;
	}
	
	/**
	 * Translate the criteria options into an array of hash maps.
	 * @param toQueryString boolean
	 * @return ArrayList
	 */
    private ArrayList serializeOptions(boolean toQueryString) 
    {
    	ArrayList criterionHashMaps = new ArrayList();
    	// Criteria are serialized in list order with the same toQueryString flag the rule uses.
    	for( int i = 0; i < criteriaList.size(); i++ ) {
    		Criterion_ criterion = (Criterion_) criteriaList.get(i);
    		HashMap hm = criterion.serializeProps(toQueryString);
    		criterionHashMaps.add(hm);
    	} // for i
       	return criterionHashMaps;
	}

    public static java.util.HashMap translateProps(HashMap source) 
    {
       // Any failure, such as a list entry that is not a HashMap, is printed and turned into a
       // null return, so callers must check for null.
       try {
            HashMap dest = Rule_.translateProps(source);
            if (source.containsKey(CONTENT_TYPE_ID)) {
                dest.put(CONTENT_TYPE_ID, 
                         TypeConverter.idToBigDecimal(
                             (ContentTypeId) source.get(CONTENT_TYPE_ID)));
            } // if
            if( source.containsKey(CRITERIA_LIST) ) {
            	// special case - each entry in this list is a HashMap
            	ArrayList al = (ArrayList) source.get(CRITERIA_LIST);
            	dest.put(CRITERIA_LIST, translateOptions(al));
            } // if
            return dest;
        } // try
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    private static ArrayList translateOptions( ArrayList criteria ) 
    {
    	ArrayList retCriteria = new ArrayList();
    	for( int i = 0; i < criteria.size(); i++ ) {
    		retCriteria.add(
    				Criterion_.translateProps( (HashMap) criteria.get(i) ));
    	} // for i
    	return retCriteria;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) 
	{
		boolean eq = false;
		if( obj != null ){
			if( obj instanceof QueryDefinitionRule_ ){
				QueryDefinitionRule_ otherObj = (QueryDefinitionRule_)obj;
				// Only the rule id is compared: two rules with the same id but different content
				// types or criteria are equal, and two rules with null ids are equal.
				if( ruleId == null ? otherObj.getRuleId() == null : ruleId.equals( otherObj.getRuleId() ) ){
					eq = true;
				}
			} // if obj
		} // if obj != null
		return eq;
	} // equals
	
	public int hashCode() 
	{
		// Uses 0 for a null id, which keeps it consistent with equals on the rule id alone.
		return ruleId == null ? 0 : ruleId.hashCode();
	} // hashCode



	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		StringBuffer buf = new StringBuffer();
		buf.append( getClass().getName() + " { " );
		buf.append( super.toString() );
		buf.append( "Content Type ID : " + contentTypeId +
				   " }" );
		return buf.toString();
	} // toString	
}
