/*
 * Holds one stored query definition and moves it between three map forms that share the same
 * string keys. initializeProps fills the fields from a database row map, serializeProps builds a
 * map from the fields, and the static translateProps converts a caller-supplied map of SDK id
 * objects and Booleans into those keys with the values passed through TypeConverter. Query options
 * are kept as QueryDefinitionOption_ objects. Each row handed to initializeProps that has an
 * "optionName" value appends one option, and serializeProps and translateProps hand each option to
 * that class's own methods. equals, hashCode and toString cover every field except the options
 * list.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.rule.RulesetId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides PersistentObject's initializeProps, serializeProps and getIdObject. The constructor
 * sets no field, so the ids, text and dates start as null, the ints as 0 and the flags as false
 * until a setter or initializeProps assigns them.
 */
public class QueryDefinition_
    extends PersistentObject
{
    // Fields
    public static final String QUERY_DEFINITION_ID = "queryDefinitionId"; 
    public static final String NAME = "name"; 
    public static final String DESCRIPTION = "description";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MODIFIED_BY = "modifiedBy";
    public static final String CREATED_DATE = "createdDate";
    public static final String CREATED_BY = "createdBy";
    public static final String CONTENT_TYPE_ID = "contentTypeId";
    public static final String VISIBILITY = "visibility";
    public static final String TYPE = "type";
    public static final String RULE_SET_ID = "ruleSetId";
    /**
     * The same key strings are used in row maps, serialized maps and SDK maps, so renaming a value
     * here changes what all three directions read and write.
     */
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
    /**
     * PROFILE_VIEW_ID and ACTOR_ID have no matching instance field, and only translateProps reads
     * them.
     */
    public static final String PROFILE_VIEW_ID = "profileViewId"; //$NON-NLS-1$
    public static final String ACTOR_ID = "actorId"; //$NON-NLS-1$
    /**
     * Used only by serializeProps and translateProps, for a list of option maps. initializeProps
     * never reads this key and collects options through the "optionName" key instead.
     */
    public static final String OPTIONS = "options";
    /**
     * The key string is "isInXml" although the constant is named IS_DEF_IN_XML.
     */
    public static final String IS_DEF_IN_XML = "isInXml";
    public static final String XML = "xml";
    
    // Instance Properties
    private QueryDefinitionId queryDefinitionId;
    private String name;
    private String description;
    private Date modifiedDate;
    private ActorId modifiedBy;
    private Date createdDate;
    private ActorId createdBy;
    private ContentTypeId contentTypeId;
    private int visibility;
    private int type;
    private RulesetId ruleSetId;
    private boolean isSuppliedByVendor;

    private boolean isInXml = false;
    private String xml;

    /**
     * Raw list that must hold only QueryDefinitionOption_ elements, because serializeOptions casts
     * each one. It starts empty so that addOption and initializeProps can append without a null
     * check.
     */
    private List options = new ArrayList();

    public QueryDefinition_()
    {
        super();
    }

    // QueryDefinitionId
    public com.prilaro.sdk.common.QueryDefinitionId getQueryDefinitionId() 
    {
        return this.queryDefinitionId;
    }

    public void setQueryDefinitionId( com.prilaro.sdk.common.QueryDefinitionId newQueryDefinitionId ) 
    {
        this.queryDefinitionId = newQueryDefinitionId;
    }

    // Name
    public String getName() 
    {
        return this.name;
    }

    public void setName( String newName ) 
    {
        this.name = newName;
    }

    // Description
    public String getDescription() 
    {
        return this.description;
    }

    public void setDescription( String newDescription ) 
    {
        this.description = newDescription;
    }

    // ModifiedDate
    public Date getModifiedDate() 
    {
        return this.modifiedDate;
    }

    public void setModifiedDate( Date newModifiedDate ) 
    {
        this.modifiedDate = newModifiedDate;
    }

    // ModifiedBy
    public com.prilaro.sdk.security.ActorId getModifiedBy() 
    {
        return this.modifiedBy;
    }

    public void setModifiedBy( com.prilaro.sdk.security.ActorId newModifiedBy) 
    {
        this.modifiedBy = newModifiedBy;
    }

    // CreatedDate
    public Date getCreatedDate() 
    {
        return this.createdDate;
    }

    public void setCreatedDate( Date newCreatedDate ) 
    {
        this.createdDate = newCreatedDate;
    }

    // CreatedBy
    public com.prilaro.sdk.security.ActorId getCreatedBy() 
    {
        return this.createdBy;
    }

    public void setCreatedBy( com.prilaro.sdk.security.ActorId newCreatedBy) 
    {
        this.createdBy = newCreatedBy;
    }

    // ContentTypeId
    public com.prilaro.sdk.metadata.ContentTypeId getContentTypeId() 
    {
        return this.contentTypeId;
    }

    public void setContentTypeId( com.prilaro.sdk.metadata.ContentTypeId newContentTypeId ) 
    {
        this.contentTypeId = newContentTypeId;
    }

    // Visibility
    public int getVisibility() 
    {
        return this.visibility;
    }

    public void setVisibility( int newVisibility ) 
    {
        this.visibility = newVisibility;
    }

    // Type
    public int getType() 
    {
        return this.type;
    }

    public void setType( int newType ) 
    {
        this.type = newType;
    }

    // RuleSetId
    public com.prilaro.sdk.rule.RulesetId getRuleSetId() 
    {
        return this.ruleSetId;
    }

    public void setRuleSetId( com.prilaro.sdk.rule.RulesetId newRuleSetId ) 
    {
        this.ruleSetId = newRuleSetId;
    }

    // IsSuppliedByVendor
    public boolean getIsSuppliedByVendor() 
    {
        return this.isSuppliedByVendor;
    }

    public void setIsSuppliedByVendor( boolean newIsSuppliedByVendor ) 
    {
        this.isSuppliedByVendor = newIsSuppliedByVendor;
    }

    /**
     * Returns the live list, so changes made through it show up in later serializeProps output.
     */
    public List getOptions()
    {
    	return this.options;
    }
    
    public void addOption( QueryDefinitionOption_ option )
    {
    	this.options.add( option );
    }
    
    /**
     * Replaces the list by reference. A null argument makes a later serializeProps throw
     * NullPointerException when serializeOptions reads the size.
     */
    public void setOptions( List options )
    {
    	this.options = options;
    }
    
    // initializeProps(props) -- use when loading data from a row read from the db
    @Override
    public void initializeProps( HashMap props )
    {   
        // An empty row leaves every field unchanged, the options included.
        if ( props.isEmpty() ) 
        {
            return;
        }
        
        // Each key is copied only when its value is non-null, so an absent or null column keeps
        // the field's earlier value instead of clearing it. Values must be of the cast type
        // (BigDecimal for ids, String for flags, Integer for visibility and type, Date for dates),
        // or a ClassCastException stops the load part way, with the earlier fields already set.
        if ( (BigDecimal)props.get( QueryDefinition_.QUERY_DEFINITION_ID ) != null)
        {
            this.queryDefinitionId = new com.prilaro.sdk.common.QueryDefinitionId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get("queryDefinitionId") ) ));
        }
        if ( (String)props.get( QueryDefinition_.NAME ) != null)
        {
            this.name = (String)props.get( QueryDefinition_.NAME );
        }
        if ( (String)props.get( QueryDefinition_.DESCRIPTION ) != null)
        {
            this.description = (String)props.get( QueryDefinition_.DESCRIPTION );
        }
        if ( (Date)props.get( QueryDefinition_.MODIFIED_DATE ) != null)
        {
            this.modifiedDate = (Date)props.get( QueryDefinition_.MODIFIED_DATE );
        }
        if ( (BigDecimal)props.get( QueryDefinition_.MODIFIED_BY ) != null)
        {
            this.modifiedBy = new ActorId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get("modifiedBy") ) ));
        }
        if ( (Date)props.get( QueryDefinition_.CREATED_DATE ) != null )
        {
            this.createdDate = (Date)props.get( QueryDefinition_.CREATED_DATE );
        }
        if ( (BigDecimal)props.get( QueryDefinition_.CREATED_BY ) != null )
        {
            this.createdBy = new ActorId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get("createdBy") ) ));
        }
        if ( (BigDecimal)props.get( QueryDefinition_.CONTENT_TYPE_ID ) != null)
        {
            this.contentTypeId = new com.prilaro.sdk.metadata.ContentTypeId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get("contentTypeId") ) ));
        }
        if ( (Integer)props.get( QueryDefinition_.VISIBILITY ) != null)
        {
            this.visibility = ( (Integer)props.get( QueryDefinition_.VISIBILITY ) ).intValue();
        }
        if ( (Integer)props.get( QueryDefinition_.TYPE ) != null)
        {
            this.type = ( (Integer)props.get( QueryDefinition_.TYPE ) ).intValue();
        }
        if ( (BigDecimal)props.get( QueryDefinition_.RULE_SET_ID ) != null)
        {
            this.ruleSetId = new com.prilaro.sdk.rule.RulesetId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get("ruleSetId") ) ));
        }
        if ( (String)props.get( QueryDefinition_.IS_SUPPLIED_BY_VENDOR ) != null)
        {
            this.isSuppliedByVendor = TypeConverter.stringToBoolean( (String)props.get( QueryDefinition_.IS_SUPPLIED_BY_VENDOR ) );
        }
        if ( (String)props.get( QueryDefinition_.IS_DEF_IN_XML ) != null)
        {
            this.isInXml = TypeConverter.stringToBoolean( (String)props.get( QueryDefinition_.IS_DEF_IN_XML ) );
        }
        if ( (String)props.get( QueryDefinition_.XML ) != null)
        {
            this.xml = (String)props.get( QueryDefinition_.XML );
        }
        // a row joined with an option row also carries that option
        if ( props.get( "optionName" ) != null )
        {
        	QueryDefinitionOption_ qdo = new QueryDefinitionOption_();
        	qdo.initializeProps( props );
        	this.options.add( qdo );
        }
    }

    // serializeProps -- creates a Hashmap with the property names and values
    @Override
    public HashMap serializeProps()
    {
        HashMap props = new HashMap( );

        // Id fields are put only when they are set. Name, description, the dates and xml are put
        // even when null, so the map holds those keys with null values.
        if ( this.queryDefinitionId != null ) 
        {
            props.put( QueryDefinition_.QUERY_DEFINITION_ID, TypeConverter.idToBigDecimal( queryDefinitionId ) );
        }
        props.put( QueryDefinition_.NAME, name );
        props.put( QueryDefinition_.DESCRIPTION, description );
        props.put( QueryDefinition_.MODIFIED_DATE, modifiedDate );
        if ( this.modifiedBy != null ) 
        {
            props.put( QueryDefinition_.MODIFIED_BY, TypeConverter.idToBigDecimal( modifiedBy ) );
        }
        props.put( QueryDefinition_.CREATED_DATE, createdDate );
        if ( this.createdBy != null ) 
        {
            props.put( QueryDefinition_.CREATED_BY, TypeConverter.idToBigDecimal( createdBy ) );
        }
        if ( this.contentTypeId != null ) 
        {
            props.put( QueryDefinition_.CONTENT_TYPE_ID, TypeConverter.idToBigDecimal( contentTypeId ) );
        }
        // Primitives are always present: visibility and type are boxed as Integer, and both flags
        // go through booleanToYNString.
        props.put( QueryDefinition_.VISIBILITY, new Integer( visibility ) );
        props.put( QueryDefinition_.TYPE, new Integer( type ) );
        if ( this.ruleSetId != null ) 
        {
            props.put( QueryDefinition_.RULE_SET_ID, TypeConverter.idToBigDecimal( ruleSetId ) );
        }
        props.put( QueryDefinition_.IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString( new Boolean( isSuppliedByVendor ) ) );

        props.put( QueryDefinition_.IS_DEF_IN_XML, TypeConverter.booleanToYNString( new Boolean( isInXml ) ) );
        props.put( QueryDefinition_.XML, xml );

        // The OPTIONS key is added only when at least one option exists, so an object with no
        // options serializes without that key at all.
        ArrayList optionHashMaps = this.serializeOptions();
        if ( optionHashMaps != null && optionHashMaps.size() > 0 )
        {
        	props.put( QueryDefinition_.OPTIONS, optionHashMaps );
        }
        
        return props;
    }
    
    /**
     * Builds one map per option by calling its serializeProps, keeping the list order. An element
     * that is not a QueryDefinitionOption_ throws ClassCastException.
     */
    private ArrayList serializeOptions()
    {
    	ArrayList optionHashMaps = new ArrayList();
    	
    	for( int i=0;i<this.options.size();i++ )
    	{
    		QueryDefinitionOption_ option = (QueryDefinitionOption_)this.options.get(i);
    		HashMap hm = option.serializeProps();
    		optionHashMaps.add( hm );
    	}
    	
    	return optionHashMaps;
    }
    
    // translateProps( props ) -- translate the Map from SDK format to PE format
    public static HashMap translateProps( HashMap props )
    {
        HashMap newProps = new HashMap();
        
        try
        {
        // Only keys present in the input are written. Ids and Boolean flags go through
        // TypeConverter. Name, description, dates, visibility, type and xml are copied unchanged,
        // so visibility and type keep whatever object the caller supplied.
        if ( props.containsKey( QueryDefinition_.QUERY_DEFINITION_ID ) )
        {
            newProps.put( QueryDefinition_.QUERY_DEFINITION_ID, TypeConverter.idToBigDecimal( (QueryDefinitionId)props.get( QueryDefinition_.QUERY_DEFINITION_ID ) ) );
        }
        if ( props.containsKey( QueryDefinition_.NAME ) )
        {
            newProps.put( QueryDefinition_.NAME, props.get( QueryDefinition_.NAME ) );
        }
        if ( props.containsKey( QueryDefinition_.DESCRIPTION ) )
        {
            newProps.put( QueryDefinition_.DESCRIPTION, props.get( QueryDefinition_.DESCRIPTION ) );
        }
        if ( props.containsKey( QueryDefinition_.MODIFIED_DATE ) )
        {
            newProps.put( QueryDefinition_.MODIFIED_DATE, props.get( QueryDefinition_.MODIFIED_DATE ) );
        }
        if ( props.containsKey( QueryDefinition_.MODIFIED_BY ) )
        {
            newProps.put( QueryDefinition_.MODIFIED_BY, TypeConverter.idToBigDecimal( (ActorId)props.get( QueryDefinition_.MODIFIED_BY ) ) );
        }
        if ( props.containsKey( QueryDefinition_.CREATED_DATE ) )
        {
            newProps.put( QueryDefinition_.CREATED_DATE, props.get( QueryDefinition_.CREATED_DATE ) );
        }
        
        if ( props.containsKey( QueryDefinition_.CREATED_BY ) )
        {
            newProps.put( QueryDefinition_.CREATED_BY, TypeConverter.idToBigDecimal( (ActorId)props.get( QueryDefinition_.CREATED_BY ) ) );
        }
        if ( props.containsKey( QueryDefinition_.CONTENT_TYPE_ID ) )
        {           
            newProps.put( QueryDefinition_.CONTENT_TYPE_ID, TypeConverter.idToBigDecimal( (ContentTypeId)props.get( QueryDefinition_.CONTENT_TYPE_ID ) ) );            
        }
        if ( props.containsKey( QueryDefinition_.VISIBILITY ) )
        {
            newProps.put( QueryDefinition_.VISIBILITY, props.get( QueryDefinition_.VISIBILITY ) );
            
        }
        if ( props.containsKey( QueryDefinition_.TYPE ) )
        {
            newProps.put( QueryDefinition_.TYPE, props.get( QueryDefinition_.TYPE ) );
            
        }
        if ( props.containsKey( QueryDefinition_.RULE_SET_ID ) )
        {
            newProps.put( QueryDefinition_.RULE_SET_ID, TypeConverter.idToBigDecimal( (RulesetId)props.get( QueryDefinition_.RULE_SET_ID ) ) );            
        }
        if ( props.containsKey( QueryDefinition_.IS_SUPPLIED_BY_VENDOR ) )
        {
            newProps.put( QueryDefinition_.IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString( (Boolean)props.get( QueryDefinition_.IS_SUPPLIED_BY_VENDOR ) ) );
            
        }
        if ( props.containsKey( QueryDefinition_.IS_DEF_IN_XML ) )
        {
            newProps.put( QueryDefinition_.IS_DEF_IN_XML, TypeConverter.booleanToYNString( (Boolean)props.get( QueryDefinition_.IS_DEF_IN_XML ) ) );
            
        }
        if ( props.containsKey( QueryDefinition_.XML ) )
        {
            newProps.put( QueryDefinition_.XML, props.get( QueryDefinition_.XML ) );
            
        }
        // These two keys have no instance field and appear nowhere else in this class, so they
        // pass through only this translation.
        if ( props.containsKey( QueryDefinition_.PROFILE_VIEW_ID ) )
        {
            newProps.put( QueryDefinition_.PROFILE_VIEW_ID, TypeConverter.idToBigDecimal( (ProfileViewId)props.get( QueryDefinition_.PROFILE_VIEW_ID ) ) );
            
        }
        if ( props.containsKey( QueryDefinition_.ACTOR_ID ) )
        {
        	newProps.put( QueryDefinition_.ACTOR_ID, TypeConverter.idToBigDecimal( (ActorId)props.get( QueryDefinition_.ACTOR_ID ) ) );
        }
        if ( props.containsKey( QueryDefinition_.OPTIONS ) )
        {
            // The value must be a list of HashMaps, each translated by
            // QueryDefinitionOption_.translateProps.
            ArrayList options = translateOptions( ( ArrayList )props.get( QueryDefinition_.OPTIONS ) );
            
            newProps.put( QueryDefinition_.OPTIONS, options );
        }

        }
        catch ( Throwable t)
        {
            // Any failure is printed and swallowed, and the partly filled map is still returned.
            // Keys are processed in the order above. For example, if MODIFIED_BY holds something
            // other than an ActorId, the result has the id, name, description and modified date,
            // and nothing after them.
            t.printStackTrace();
        }
        
        return newProps;
    }
    
    /**
     * Returns a new list of translated maps in the same order, reading the input list without
     * changing it.
     */
    private static ArrayList translateOptions( ArrayList options )
    {
        ArrayList retOptions = new ArrayList();
    
        for ( int i = 0; i < options.size(); i++ )
        {
            retOptions.add( QueryDefinitionOption_.translateProps( (HashMap)options.get(i) ) );
        }
        return retOptions;
    }

    /**
     * Returns the key name, not an id value. getIdClass gives the matching id type name as a plain
     * string.
     */
    public static String getId()
    {
        return QueryDefinition_.QUERY_DEFINITION_ID;
    }
    
    public static String getIdClass()
    {
        return "QueryDefinitionId";
    }
    
    @Override
    public com.prilaro.sdk.common.ObjectId getIdObject()
    {
        // Returns a new, unset QueryDefinitionId on each call, not this object's own id.
        return new com.prilaro.sdk.common.QueryDefinitionId();
    }
    
    // equals( other )
    @Override
    public boolean equals( Object other )
    {
        // instanceof also makes a null argument return false.
        if ( !(other instanceof QueryDefinition_) )
        {
            return false;
        }
        
        QueryDefinition_ otherObj = (QueryDefinition_)other;
        
        // Options are left out of the comparison, so two definitions that differ only in their
        // options are equal.
        if ( valuesEqual( this.queryDefinitionId, otherObj.queryDefinitionId ) &&
            valuesEqual( this.name, otherObj.name ) &&
            valuesEqual( this.description, otherObj.description ) &&
            valuesEqual( this.modifiedDate, otherObj.modifiedDate ) &&
            valuesEqual( this.modifiedBy, otherObj.modifiedBy ) &&
            valuesEqual( this.createdDate, otherObj.createdDate ) &&
            valuesEqual( this.createdBy, otherObj.createdBy ) &&
            valuesEqual( this.contentTypeId, otherObj.contentTypeId ) &&
            this.visibility == otherObj.visibility &&
            this.type == otherObj.type &&
            valuesEqual( this.ruleSetId, otherObj.ruleSetId ) &&
            this.isSuppliedByVendor == otherObj.isSuppliedByVendor &&
            this.isInXml == otherObj.isInXml &&
            valuesEqual( this.xml, otherObj.xml ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Null-safe comparison: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean valuesEqual( Object a, Object b )
    {
        return a == null ? b == null : a.equals( b );
    }
    
    // hashCode()
    @Override
    public int hashCode()
    {
        // Hashes the toString text, which prints the same fields that equals compares, so changing
        // any field changes the hash. An object kept in a hash-based collection must not be
        // changed afterwards.
        return this.toString().hashCode();
    }
    
    // toString()
    @Override
    public String toString()
    {
        // Missing objects print as "null", and the options list is not printed.
        String result = "QueryDefinitionId : " + ( queryDefinitionId != null ? queryDefinitionId.toString() : "null" ) + "\n" +
            "Name : " + ( name != null ? name.toString() : "null" ) + "\n" +
            "Description : " + ( description != null ? description.toString() : "null" ) + "\n" +
            "ModifiedDate : " + ( modifiedDate != null ? modifiedDate.toString() : "null" ) + "\n" +
            "ModifiedBy : " + ( modifiedBy != null ? modifiedBy.toString() : "null" ) + "\n" +
            "CreatedDate : " + ( createdDate != null ? createdDate.toString() : "null" ) + "\n" +
            "CreatedBy : " + ( createdBy != null ? createdBy.toString() : "null" ) + "\n" +
            "ContentTypeId : " + ( contentTypeId != null ? contentTypeId.toString() : "null" ) + "\n" +
            "Visibility : " + visibility + "\n" +
            "Type : " + type + "\n" +
            "RuleSetId : " + ( ruleSetId != null ? ruleSetId.toString() : "null" ) + "\n" +
            "IsSuppliedByVendor : " + isSuppliedByVendor + "\n" +
            "Is In XML : " + isInXml + "\n" +
            "XML : " + xml + "\n";
        return result;
    }

    public boolean getIsInXml() {
        return isInXml;
    }

    /**
     * The setter is named setInXml while the getter is getIsInXml. Both work on the flag stored
     * under the "isInXml" key.
     */
    public void setInXml(boolean isInXml) {
        this.isInXml = isInXml;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

}
