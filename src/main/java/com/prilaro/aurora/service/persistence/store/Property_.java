/*
 * Maps one property value record between typed id objects and a flat map keyed by column-style
 * names. initializeProps reads a map whose ids arrive as BigDecimal and wraps them in typed ids,
 * and serializeProps does the reverse. translateProps converts a caller's map of typed ids into
 * the same BigDecimal form and merges in the keys that Bundle_.translateProps returns. toXML
 * renders a serialized map, and equals, hashCode and toString all work over the same six fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.PropertyValId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import com.prilaro.aurora.util.MiscUtil;

public class Property_ extends PersistentObject
{

	public static final String PROPERTY_VAL_ID = "propertyValId";
	public static final String BUNDLE_LIST_ID = "bundleListId";
	public static final String BUNDLE_DEF_ID = "bundleDefId";
	public static final String PROPERTY_DEF_ID = "propertyDefId";
	public static final String PROPERTY_NAME = "propertyName";
	public static final String VALUE = "value";
	/**
	 * Key that initializeProps accepts as a second source for value; serializeProps and
	 * translateProps never write it.
	 */
	public static final String DECRYPTED_VALUE = "decryptedValue";

	private PropertyValId propertyValId = null;
	private BundleListId bundleListId = null;
	private BundleDefId bundleDefId = null;
	private PropertyDefId propertyDefId = null;
	private String propertyName;
	private String value;
	
	    
	public PropertyValId getPropertyValId()
		{
			return propertyValId;
		}
	    public void setPropertyValId(PropertyValId newPropertyValId)
		{
			propertyValId = newPropertyValId;
		}
    
    
	    public BundleDefId  getBundleDefId()
		{
			return bundleDefId;
		}
	    public void setBundleDefId(BundleDefId newBundleDefId)
		{
			bundleDefId = newBundleDefId;
		}
	    
	    
	    public BundleListId getBundleListId()
		{
			return bundleListId;
		}
	    public void setBundleListId(BundleListId newBundleListId)
		{
			bundleListId = newBundleListId;
		}
	    
	    
	    public PropertyDefId  getPropertyDefId()
		{
			return propertyDefId;
		}
	    public void setPropertyDefId(PropertyDefId newPropertyDefId)
		{
			propertyDefId = newPropertyDefId;
		}
	    
	    
	    
	    
		    public String  getPropertyName()
			{
				return propertyName;
			}
			public void setPropertyName(String newPropertyName)
			{
				propertyName = newPropertyName;
			}		    
		    
		    
		    public String  getValue()
			{
				return value;
			}
			public void setValue(String newValue)
			{
				value = newValue;
			}		    
		    

	/**
	 * Copies each non-null entry into its field, and keys that are absent or null leave the
	 * current field untouched, so an empty map changes nothing. Id entries must be BigDecimal and
	 * name entries String, or the casts throw ClassCastException.
	 */
	public void initializeProps(HashMap props)
	{
		if(props.isEmpty()) return ;
		if(props.get(PROPERTY_VAL_ID) != null)
			propertyValId =new PropertyValId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_VAL_ID)));
		if(props.get(BUNDLE_DEF_ID) != null)
			bundleDefId =new BundleDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_DEF_ID)));
		if(props.get(BUNDLE_LIST_ID) != null)
			bundleListId =new BundleListId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_LIST_ID)));
		if(props.get(PROPERTY_DEF_ID) != null)
			propertyDefId = new PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_DEF_ID)));
		if(props.get(PROPERTY_NAME) != null)
			propertyName = (String)props.get(PROPERTY_NAME);
		if(props.get(VALUE) != null)
			value = (String)props.get(VALUE);
		// Checked after VALUE, so when both keys are present the decrypted text wins: VALUE "x"
		// with DECRYPTED_VALUE "y" leaves value as "y".
		if(props.get(DECRYPTED_VALUE) != null)
			value = (String)props.get(DECRYPTED_VALUE);
	}


	/**
	 * Ids are written only when set, but PROPERTY_NAME and VALUE are always put, so a fresh object
	 * yields a map with exactly those two keys, both mapped to null.
	 */
	public HashMap serializeProps()
	{		
        HashMap props = new HashMap();
        if(propertyValId != null)
        	props.put(PROPERTY_VAL_ID, TypeConverter.idToBigDecimal(propertyValId));
        if(bundleDefId != null)
        	props.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal(bundleDefId));
        if(bundleListId != null)
        	props.put(BUNDLE_LIST_ID, TypeConverter.idToBigDecimal(bundleListId));
        if(propertyDefId != null)
        	props.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal(propertyDefId));
        props.put(PROPERTY_NAME,propertyName);
        props.put(VALUE,value);
        return props;
	}


	/**
	 * Turns a map of typed ids, as callers build it, into the BigDecimal form that serializeProps
	 * produces. Only keys present in source are written, and a key present with a null value still
	 * goes through the cast and conversion.
	 */
	public static HashMap translateProps(HashMap source)
	{		
        HashMap dest = new HashMap();
        if(source.containsKey(PROPERTY_VAL_ID))
        	dest.put(PROPERTY_VAL_ID, TypeConverter.idToBigDecimal((PropertyValId)source.get(PROPERTY_VAL_ID)));
        if(source.containsKey(BUNDLE_DEF_ID))
        	dest.put(BUNDLE_DEF_ID,TypeConverter.idToBigDecimal((BundleDefId)source.get(BUNDLE_DEF_ID)));
        if(source.containsKey(BUNDLE_LIST_ID))
        	dest.put(BUNDLE_LIST_ID, TypeConverter.idToBigDecimal((BundleListId)source.get(BUNDLE_LIST_ID)));
        if(source.containsKey(PROPERTY_DEF_ID))
        	dest.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal((PropertyDefId)source.get(PROPERTY_DEF_ID)));
        if(source.containsKey(PROPERTY_NAME))
        	dest.put(PROPERTY_NAME, (String)source.get(PROPERTY_NAME));
        if(source.containsKey(VALUE))
        	dest.put(VALUE,(String)source.get(VALUE ));
        // Merged last, so any key that Bundle_.translateProps also returns replaces the entry
        // written above.
        dest.putAll(Bundle_.translateProps(source));

        return dest;
	}




	public static String getId()
	{		
		return "propertyValId";
	}

	public static String getIdClass()
	{		
		return "PropertyValId";
	}

	/**
	 * Returns a new PropertyValId made with no arguments, not this object's propertyValId.
	 */
	public ObjectId getIdObject()
	{
		return new PropertyValId();
	}

    /**
     * Expects the serialized form, with ids as BigDecimal written through longValue, so any
     * fraction is dropped (12.9 becomes 12). Text values are escaped for XML. Elements follow a
     * fixed order, and null entries are left out.
     */
    public static String toXML(HashMap source)
    {	
    	StringBuffer sb = new StringBuffer();
    	sb.append("<PROPERTY>"+"\n");
    	if(source.get(PROPERTY_VAL_ID) != null)
    	{
    		addStartTag(sb,PROPERTY_VAL_ID);
    		sb.append(String.valueOf( ((BigDecimal)source.get(PROPERTY_VAL_ID)).longValue()));
    		addEndTag(sb,PROPERTY_VAL_ID);
    		sb.append("\n");  		
    	}
    	if(source.get(BUNDLE_DEF_ID) != null)
    	{
    		addStartTag(sb,BUNDLE_DEF_ID);
    		sb.append(String.valueOf( ((BigDecimal)source.get(BUNDLE_DEF_ID)).longValue()));
    		addEndTag(sb,BUNDLE_DEF_ID);
    		sb.append("\n");  		
    	}
    	if(source.get(BUNDLE_LIST_ID) != null)
    	{
    		addStartTag(sb,BUNDLE_LIST_ID);
    		sb.append(String.valueOf( ((BigDecimal)source.get(BUNDLE_LIST_ID)).longValue()));
    		addEndTag(sb,BUNDLE_LIST_ID);
    		sb.append("\n");  		
    	}
    	if(source.get(PROPERTY_DEF_ID) != null)
    	{
    		addStartTag(sb,PROPERTY_DEF_ID);
    		sb.append(String.valueOf( ((BigDecimal)source.get(PROPERTY_DEF_ID)).longValue()));
    		addEndTag(sb,PROPERTY_DEF_ID);
    		sb.append("\n");  		
    	}
    	if(source.get(PROPERTY_NAME) != null)
    	{
    		addStartTag(sb,PROPERTY_NAME);	
    		// escapeXml turns markup characters into entities, so a name such as a<b is written as
    		// a&lt;b.
    		sb.append(StringEscapeUtils.escapeXml((String)source.get(PROPERTY_NAME)));
    		addEndTag(sb,PROPERTY_NAME);
    		sb.append("\n");
    	}
    	if(source.get(VALUE) != null)
    	{
    		addStartTag(sb,VALUE);	
    		sb.append(StringEscapeUtils.escapeXml((String)source.get(VALUE)));
    		addEndTag(sb,VALUE);
    		sb.append("\n");
    	}
    	sb.append("</PROPERTY>"+"\n");
        return sb.toString();				
    }

    /**
     * Equal only to another Property_ whose six fields all match through MiscUtil.safeEquals; a
     * subclass instance also passes the instanceof check.
     */
    public boolean equals(final Object other)
	{
		if(!(other instanceof Property_)) return false;
		
		final Property_ otherObj = (Property_) other;
		
		if(MiscUtil.safeEquals(propertyValId, otherObj.propertyValId) &&
		   MiscUtil.safeEquals(bundleDefId, otherObj.bundleDefId) &&
		   MiscUtil.safeEquals(bundleListId, otherObj.bundleListId) &&
		   MiscUtil.safeEquals(propertyDefId, otherObj.propertyDefId) &&
		   MiscUtil.safeEquals(propertyName, otherObj.propertyName) &&
		   MiscUtil.safeEquals(value, otherObj.value) )
			return true;
		else return false;
	}
	
	/**
	 * super.clone gives a field-by-field copy, then each non-null id is replaced with its own
	 * cloneObject copy so the clone does not share id objects; the strings stay shared. If the
	 * clone is refused, the exception is dropped and null is returned.
	 */
	public Property_ cloneObject()
	{
		Property_ result = null;
		
        try 
        {
        	result = ( Property_) super.clone();
			if(propertyValId != null)
				result.propertyValId = (PropertyValId)propertyValId.cloneObject();
		    if(bundleDefId != null)
		    	result.bundleDefId= (BundleDefId)bundleDefId.cloneObject();
		    if(bundleListId != null)
		    	result.bundleListId= (BundleListId)bundleListId.cloneObject();
    	    if(propertyDefId != null)
    	    	result.propertyDefId= (PropertyDefId)propertyDefId.cloneObject();    	  
    	}
        catch( CloneNotSupportedException e ) 
        {
        }
        
        return result;
	}
		 
	/**
	 * Hashes the toString text, which lists the same six fields that equals compares, so changing
	 * any field changes the hash; an object should not be changed while it sits in a hash-based
	 * collection.
	 */
	public int hashCode()
	{
		return toString().hashCode();
	}

	/**
	 * Null ids are printed as the word null, and a null name or value prints as null through
	 * string concatenation.
	 */
	public String toString()
	{
		final String result = 
		"PropertyValId : { " + (propertyValId != null ? propertyValId.toString() : "null") + " } " +
		" BundleDefId : { " + (bundleDefId != null ? bundleDefId.toString() : "null") + " } " +
		 " BundleListId : { "+ (bundleListId != null ? bundleListId.toString() : "null") + " } " +
		" PropertyDefId : { "+ (propertyDefId != null ? propertyDefId.toString() : "null") + " } " +
		" PropertyName : "+ propertyName +
		" value : "+ value;
		
		return result;
	}
}
