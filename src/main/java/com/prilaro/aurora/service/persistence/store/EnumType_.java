/*
 * Gathers one enum type and its values from a series of property maps and writes them back out as
 * a single map. Each initializeProps call reads the type fields and also builds an EnumVal_ from
 * the same map, adding it to enumVals under its name. Calling it once per row with the same type
 * id therefore builds up all the values. serializeProps nests the values as a list of maps under
 * ENUM_VALS. translateProps converts typed ids to BigDecimal and passes each nested map through
 * EnumVal_.translateProps. equals, hashCode and toString all rest on the same four fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Persistent object wrapper that combines an enum type
 * with its enum vals, keyed by enum val name.
 */
public class EnumType_  extends PersistentObject {

	// Internal class constant
	static EventLogger logger = 
		EventLogger.getInstance( EnumType_.class.getName(), EnumType_.componentName );

	/**
	 * Keys for setting properties.
	 */
	public static final String ENUM_TYPE_ID = "enumType_.enumTypeId";
	public static final String NAME = "enumType_.name";
	public static final String DESCRIPTION = "description";
	public static final String ENUM_VALS = "enumVals";
	public static final String BUNDLE_DEF_ID = "bundleDefId";
	public static final String PROPERTY_DEF_ID = "propertyDefId";
	
	// Properties
	private EnumTypeId enumTypeId = null;
	private String name;
	private String description;
	/**
	 * Maps each enum val name to its EnumVal_; it starts empty so initializeProps can add to it
	 * directly.
	 */
	private HashMap enumVals = new HashMap();

	// Setters and getters.
    public EnumTypeId getEnumTypeId() {
        return enumTypeId;
    }
    
    public void setEnumTypeId( EnumTypeId newEnumTypeId )  {
        enumTypeId = newEnumTypeId;
    }	
    
    public String getName() {
        return name;
    }

    public void setName( String newName ) {
        name = newName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String newDescription ) {
        description = newDescription;
    }
    
    public HashMap getEnumVals() {
        return enumVals;
    }
    
    /**
     * Replaces the map by reference, so the caller's map is the one that later initializeProps
     * calls add to.
     */
    public void setEnumVals( HashMap newEnumVals ) {
    	enumVals = newEnumVals;
    }

    // Object methods
    
    /**
     *  Initializes the object from the given properties and adds
     *  the enum val they describe, if it has a name.
     */
    public void initializeProps( HashMap props ) {
	
        if( props.isEmpty() ) {
            return;
        }

        // The id is taken only while it is still null, so repeated calls keep the first id seen
        // and later rows cannot change it.
        if( props.containsKey( EnumType_.ENUM_TYPE_ID ) 
                && props.get( EnumType_.ENUM_TYPE_ID ) != null
                && enumTypeId == null ) {
            enumTypeId = new EnumTypeId(
                    TypeConverter.bigDecimalToLong( 
                    		(BigDecimal)props.get( EnumType_.ENUM_TYPE_ID ) ) );
        }

        // Unlike the id, name and description are overwritten by each map that carries them.
        if( props.get( EnumType_.NAME ) != null) {
            name = (String)props.get( EnumType_.NAME );
        }

        if( props.get( EnumType_.DESCRIPTION ) != null) {
        	description = (String)props.get( EnumType_.DESCRIPTION );
        }
        
        // Runs on every non-empty map, so one row yields both type data and a value. A later row
        // whose val name matches an earlier one replaces that entry, so rows RED, BLUE, RED leave
        // two entries.
        EnumVal_ enumVal = new EnumVal_();
        enumVal.initializeProps( props );
        String enumValName = enumVal.getName();
        if( enumValName != null ) {        	
        	enumVals.put( enumValName, enumVal );
        }   	        
    }
    
    /**
     * Serializes object data into a property map.
     */
    public HashMap serializeProps() {
	
        HashMap props = new HashMap();

        if( enumTypeId != null) {
            props.put( EnumType_.ENUM_TYPE_ID,
                    TypeConverter.idToBigDecimal( enumTypeId ) );
        }

        props.put( EnumType_.NAME,
                name );

        props.put( EnumType_.DESCRIPTION, 
        		description );
        
        // The values are written as a list, not a map, and the key is left out when there are
        // none.
        ArrayList enumValList = this.getEnumValHashMaps();
        if (enumValList != null && enumValList.size() > 0)
            props.put( EnumType_.ENUM_VALS, enumValList );
        
        return props;
    }
    
    private ArrayList getEnumValHashMaps() {
    	ArrayList hashMaps = new ArrayList();
        // Iterates in HashMap key order, so the list order follows neither insertion order nor the
        // sort order of the names.
        Object[] keys = enumVals.keySet().toArray();    
        for( int i = 0; i < keys.length; i++ ) {    		
        	EnumVal_ enumVal = (EnumVal_)enumVals.get( keys[i] );
        	HashMap hm = enumVal.serializeProps();
        	hashMaps.add( hm );  
    	}
        
        return hashMaps;
    }
    
    /**
     *  Returns a translated hashmap.
     */
    public static HashMap translateProps( HashMap source ) {	    
        HashMap dest = new HashMap();

        if( source.containsKey( EnumType_.ENUM_TYPE_ID ) ) {
            dest.put( EnumType_.ENUM_TYPE_ID,
                    TypeConverter.idToBigDecimal( ( EnumTypeId )source.get
                            ( EnumType_.ENUM_TYPE_ID ) ) );
        }

        if( source.containsKey( EnumType_.NAME ) ) {
            dest.put( EnumType_.NAME, 
            		( String )source.get( EnumType_.NAME ) );
        }

        if( source.containsKey( EnumType_.DESCRIPTION ) ) {
            dest.put( EnumType_.DESCRIPTION,
            		( String )source.get( EnumType_.DESCRIPTION ) );
        }
        
        // Nested val maps are translated one by one instead of being copied as they are.
        if( source.containsKey( EnumType_.ENUM_VALS ) ) {
        	dest.put( EnumType_.ENUM_VALS,
        			EnumType_.translateEnumVals( source ) );
        }        
        
        return dest;
    }
    
    private static ArrayList translateEnumVals( HashMap source ) {
    	ArrayList destEnumVals = new ArrayList();
    	
    	// ENUM_VALS must hold an ArrayList of HashMaps, or the casts here throw
    	// ClassCastException.
    	ArrayList enumVals = (ArrayList)source.get( EnumType_.ENUM_VALS );
    	for( int i=0; i<enumVals.size(); i++ ) {
    		HashMap hm = EnumVal_.translateProps( ( HashMap )enumVals.get( i ) );
    		destEnumVals.add( hm );
    	}
    	
    	return destEnumVals;
    }	
	    	
    /**
     * Returns the id constant specific to this subclass.
     */
    public static String getId() {
    	return EnumType_.ENUM_TYPE_ID;
    }

    /**
     * Returns the id class name specific to this subclass.
     */
    public static String getIdClass() {
    	return "EnumTypeId";
    }

    public ObjectId getIdObject() {
        return new EnumTypeId();
    }

    public boolean equals( Object other ) {
        if( !(other instanceof EnumType_) ) {
            return false;
        }
        
        EnumType_ otherObj = (EnumType_)other;
        
        // enumVals is compared with HashMap.equals, which matches entries by key and by each
        // value's own equals.
        if(  ( enumTypeId == null ? otherObj.enumTypeId == null : enumTypeId.equals( otherObj.enumTypeId ) ) &&
             ( name == null ? otherObj.name == null : name.equals( otherObj.name ) ) &&
             ( description == null ? otherObj.description == null
                     : description.equals( otherObj.description ) ) &&
             enumVals.equals( otherObj.enumVals ) ) {
            return true;
        }

        return false;
    }

    public EnumType_ cloneObject() {
        EnumType_ result = null;
        try {
            // clone and do deep copy here for mutable objects
            result = (EnumType_)super.clone();
            result.enumTypeId = ( enumTypeId == null ) ? null : (EnumTypeId)enumTypeId.cloneObject();
            // HashMap.clone copies only the map, so the clone shares the same EnumVal_ objects,
            // and a change to one of them is seen through both.
            result.enumVals = (HashMap)enumVals.clone();
        } catch( CloneNotSupportedException e ) {
            // Only logged; the method then returns null.
            logger.error( "COMMON.notLocalizedOneArg",
                    new Object[] {"The following exception occurred: " }, e );
        }
        
        return result;
    }

    public int hashCode() {
        // Hashes the string built from the fields equals compares, so changing any of them,
        // including an entry in enumVals, changes the hash.
        return toString().hashCode();
    }

    public String toString() {
        String result =
            "EnumTypeId : " + "{ " +
            	( enumTypeId != null ? enumTypeId.toString() : 
            		"null" ) +
            " } " +
			" Name : " + name +
			" Description : " + description +
			" EnumVals : " + "{ " + enumVals.toString() + " }";
        return result;
    }	
}
