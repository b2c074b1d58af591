/*
 * Holds one named option of a query definition and converts it between typed fields and a flat map
 * of column keys to values. initializeProps reads a row map whose ids arrive as BigDecimal and
 * wraps them in typed id objects, while serializeProps does the reverse, so the same key constants
 * tie both directions together. translateProps is a static variant that converts a caller's map of
 * typed values into that same BigDecimal form without needing an instance. equals, hashCode and
 * toString all work from the same six fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.QueryDefinitionOptionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class QueryDefinitionOption_ extends PersistentObject 
{
	public static final java.lang.String QUERY_DEFINITION_OPTION_ID =
        "queryDefinitionOptionId";

    public static final java.lang.String QUERY_DEFINITION_ID =
        "optionQueryDefinitionId";

    public static final java.lang.String OPTION_NAME =
        "optionName";

    public static final java.lang.String OPTION_VALUE =
        "optionValue";

    public static final java.lang.String MODIFIED_DATE =
        "optionModifiedDate";

    public static final java.lang.String MODIFIED_BY =
        "optionModifiedBy";

    public static final java.lang.String TYPE_CHECK_ACL =
        "check_acl";

    public static final java.lang.String TYPE_MAX_RESULTS =
        "max_results";

    public static final java.lang.String TYPE_RESULTS_PER_PAGE =
        "results_per_page";

    public static final java.lang.String TYPE_PAGING_ON =
        "paging_on";

    public static final java.lang.String TYPE_INCLUDE_VERSION =
        "include_version";

    public static final java.lang.String TYPE_INCLUDE_LOCKS =
        "include_locks";

    public static final java.lang.String TYPE_INCLUDE_CUSTOM_PROPS =
        "include_custom_props";

    /**
     * Static table of recognised option names, filled once by the static block below; each name
     * maps to the same shared Byte marker, so only key presence carries meaning.
     */
    private static java.util.HashMap validOptions =
        new java.util.HashMap();

    private static Byte byteCheck =
        new Byte((byte) 1);

    static
    {
        validOptions.put(TYPE_CHECK_ACL, byteCheck);

        validOptions.put(TYPE_MAX_RESULTS, byteCheck);

        validOptions.put(TYPE_RESULTS_PER_PAGE, byteCheck);

        validOptions.put(TYPE_PAGING_ON, byteCheck);

        validOptions.put(TYPE_INCLUDE_VERSION, byteCheck);

        validOptions.put(TYPE_INCLUDE_LOCKS, byteCheck);

        validOptions.put(TYPE_INCLUDE_CUSTOM_PROPS, byteCheck);
    } // static

    /**
     * Instance state set either through the setters or by initializeProps; all six fields may be
     * null.
     */
    private QueryDefinitionOptionId queryDefinitionOptionId;
    private QueryDefinitionId queryDefinitionId;
    private String optionName;
    private String optionValue;
    private Date modifiedDate;
    private ActorId modifiedBy;

    public QueryDefinitionOptionId getQueryDefinitionOptionId()
    {
        return this.queryDefinitionOptionId;
    } // getQueryDefinitionOptionId

    public void setQueryDefinitionOptionId(QueryDefinitionOptionId newQueryDefinitionOptionId)
    {
        this.queryDefinitionOptionId = newQueryDefinitionOptionId;
    } // setQueryDefinitionOptionId

    public QueryDefinitionId getQueryDefinitionId()
    {
        return this.queryDefinitionId;
    } // getQueryDefinitionId

    public void setQueryDefinitionId(QueryDefinitionId newQueryDefinitionId)
    {
        this.queryDefinitionId = newQueryDefinitionId;
    } // setQueryDefinitionId

    public String getOptionName()
    {
        return this.optionName;
    } // getOptionName

    public void setOptionName(String newOptionName)
    {
        this.optionName = newOptionName;
    } // setOptionName

    public String getOptionValue()
    {
        return this.optionValue;
    } // getOptionValue

    public void setOptionValue(String newOptionValue)
    {
        this.optionValue = newOptionValue;
    } // setOptionValue

    public Date getModifiedDate()
    {
        return this.modifiedDate;
    } // getModifiedDate

    public void setModifiedDate(Date newModifiedDate)
    {
        this.modifiedDate = newModifiedDate;
    } // setModifiedDate

    public ActorId getModifiedBy()
    {
        return this.modifiedBy;
    } // getModifiedBy

    public void setModifiedBy(ActorId newModifiedBy)
    {
        this.modifiedBy = newModifiedBy;
    } // setModifiedBy


	   /**
	    * Initialize the object from the row values.
	    * @param props HashMap containing the object values.
	    */
	   public void initializeProps(java.util.HashMap props) {
          // An empty map leaves every field as it was; a null map throws NullPointerException
          // here, so callers must pass a map.
          if (props.isEmpty()) return;
 		  // Each key is applied only when its value is non-null, so missing or null columns keep
 		  // the field's prior value rather than clearing it. Id columns must hold BigDecimal
 		  // values or the cast throws ClassCastException.
 		  if (props.get(QUERY_DEFINITION_OPTION_ID) != null) {
 			  this.queryDefinitionOptionId = new
 			   QueryDefinitionOptionId(TypeConverter.bigDecimalToLong(
 			    		   (java.math.BigDecimal)
 			    		   props.get(QUERY_DEFINITION_OPTION_ID)));
 		  }
 		  if (props.get(QUERY_DEFINITION_ID) != null) {
 			  this.queryDefinitionId = new
 			  	QueryDefinitionId(TypeConverter.bigDecimalToLong(
 			  			(java.math.BigDecimal)
 			  			props.get(QUERY_DEFINITION_ID)));
 		  }
 		  if (props.get(OPTION_NAME) != null) {
 			  this.optionName = (String) props.get(OPTION_NAME);
 		  }
 		  if (props.get(OPTION_VALUE) != null) {
 			  this.optionValue = (String) props.get(OPTION_VALUE);
 		  }
 		  // The date is taken as-is, so the row value must already be a java.util.Date.
 		  if (props.get(MODIFIED_DATE) != null) {
 			  this.modifiedDate = (java.util.Date)props.get(MODIFIED_DATE);
 		  }
 		  if (props.get(MODIFIED_BY) != null) {
 			  this.modifiedBy = new
 			   ActorId(TypeConverter.bigDecimalToLong(
 						(java.math.BigDecimal) props.get(MODIFIED_BY)));
 		  }
 	   }

 	   /**
 	    * Store the object's values in a HashMap.  The HashMap definition is
 	    * intended to be easily persistable into a database.
 	    * @return A HashMap containing the object's values.
 	    */
 	   public java.util.HashMap serializeProps() {
           java.util.HashMap props = new java.util.HashMap();
 		   // Id fields are written only when set, so a new object without an id yields a map with
 		   // no id key at all.
 		   if (queryDefinitionOptionId != null) {
 			   props.put(QUERY_DEFINITION_OPTION_ID,
 					   TypeConverter.idToBigDecimal(this.queryDefinitionOptionId));
 		   }
 		   if (queryDefinitionId != null) {
 			   props.put(QUERY_DEFINITION_ID,
 					   TypeConverter.idToBigDecimal(this.queryDefinitionId));
 		   }
 		   // Name, value and date are always written, even when null, so these three keys are
 		   // present in every result.
 		   props.put(OPTION_NAME,
 				   this.optionName);
 		   props.put(OPTION_VALUE,
 				   this.optionValue);
 		   props.put(MODIFIED_DATE,
 				   this.modifiedDate);
 		   if (modifiedBy != null) {
 			   props.put(MODIFIED_BY,
 					   TypeConverter.idToBigDecimal(this.modifiedBy));
 		   }
 		   return props;
 	   }

 	   /**
 	    * Copy the known properties of a HashMap, converting id values to
 	    * their database form.
 	    * @param source HashMap containing the property values.
 	    * @return HashMap with the known properties and converted id values.
 	    */
	   public static java.util.HashMap translateProps(HashMap source) {
 		   // Only the six known keys are copied; any other key in source is dropped. Presence is
 		   // tested with containsKey, so a key mapped to null is still passed on.
 		   HashMap dest = new HashMap();
 		   if (source.containsKey(QUERY_DEFINITION_OPTION_ID)) {
 		       // Id values must already be the typed id classes, not BigDecimal, because they are
 		       // cast before conversion; a BigDecimal here throws ClassCastException.
 		       dest.put(QUERY_DEFINITION_OPTION_ID,
 		    		   TypeConverter.idToBigDecimal(
 		    				   (QueryDefinitionOptionId)
 		    				   		source.get(QUERY_DEFINITION_OPTION_ID)));
 		   }
 		   if (source.containsKey(QUERY_DEFINITION_ID)) {
 		       dest.put(QUERY_DEFINITION_ID,
 		    		   TypeConverter.idToBigDecimal(
 		    				   (QueryDefinitionId)
 		    				   		source.get(QUERY_DEFINITION_ID)));
 		   }
 		   if (source.containsKey(OPTION_NAME)) {
 		       dest.put(OPTION_NAME,
 		    		   source.get(OPTION_NAME));
 		   }
 		   if (source.containsKey(OPTION_VALUE)) {
 		       dest.put(OPTION_VALUE,
 		    		   source.get(OPTION_VALUE));
 		   }
 		   if (source.containsKey(MODIFIED_DATE)) {
 		       dest.put(MODIFIED_DATE,
 		    		   source.get(MODIFIED_DATE));
 		   }
 		   if (source.containsKey(MODIFIED_BY)) {
 		       dest.put(MODIFIED_BY,
 		    		   TypeConverter.idToBigDecimal(
 		    				   (ActorId)
 		    				   		source.get(MODIFIED_BY)));
 		   }
 		   return dest;
	   }

 	  /**
 	    * Get the property id to use for queries based on the id.
 	    * @return String id property code.
 	    */
 	  public static String getId() {
 		  // Returns the property key of the id column, not an id value.
 		  return QUERY_DEFINITION_OPTION_ID;
 	  }

 	  /**
 	    * Get the id class for the persistent object.
 	    * @return String id class.
 	    */
 	  public static String getIdClass() {
 		  // Returns the id type's simple class name as a plain string.
 		  return "QueryDefinitionOptionId";
 	  }

 	  /**
 	   * @return ObjectId
 	   */
 	  public com.prilaro.sdk.common.ObjectId getIdObject() {
 	  	// Each call returns a new, empty id object rather than this object's own id.
 	  	return new com.prilaro.aurora.common.objectid.QueryDefinitionOptionId();
 	  }

   public boolean equals(Object obj) {
      // A null argument fails this instanceof test, so equals(null) is false.
      if (!(obj instanceof QueryDefinitionOption_)) {
         return false;
      }
      
      QueryDefinitionOption_ tmp = (QueryDefinitionOption_) obj;
      
      // All six fields must match, each compared null-aware through MiscUtil.safeEquals.
      if (MiscUtil.safeEquals(this.queryDefinitionOptionId, tmp.queryDefinitionOptionId) &&
         MiscUtil.safeEquals(this.queryDefinitionId, tmp.queryDefinitionId) &&
         MiscUtil.safeEquals(this.optionName, tmp.optionName) &&
         MiscUtil.safeEquals(this.optionValue, tmp.optionValue) &&
         MiscUtil.safeEquals(this.modifiedDate, tmp.modifiedDate) &&
         MiscUtil.safeEquals(this.modifiedBy, tmp.modifiedBy)) {
    	  return true;
      }
      else {
    	  return false;
      }
   }

   public int hashCode() {
      // The hash comes from the text built by toString, which covers the same six fields that
      // equals compares.
      return this.toString().hashCode();
   }

   public String toString() {
      // Renders one line per field as "Label : value" ending in a newline, with "null" for unset
      // fields; for example, an option name of max_results gives the line "OptionName :
      // max_results".
      String result = 
           "QueryDefinitionOptionId : " +
           ((this.queryDefinitionOptionId != null) ?
                (this.queryDefinitionOptionId.toString()) + "\n" :
                "null" + "\n") +
           "QueryDefinitionId : " +
           ((this.queryDefinitionId != null) ?
                (this.queryDefinitionId.toString()) + "\n" :
                "null" + "\n") +
           "OptionName : " +
           ((this.optionName != null) ?
                (this.optionName.toString()) + "\n" :
                "null" + "\n") +
           "OptionValue : " +
           ((this.optionValue != null) ?
                (this.optionValue.toString()) + "\n" :
                "null" + "\n") +
           "ModifiedDate : " +
           ((this.modifiedDate != null) ?
                (this.modifiedDate.toString()) + "\n" :
                "null" + "\n") +
           "ModifiedBy : " +
           ((this.modifiedBy != null) ?
                (this.modifiedBy.toString()) + "\n" :
                "null" + "\n");
      return result;                           
   }
}
