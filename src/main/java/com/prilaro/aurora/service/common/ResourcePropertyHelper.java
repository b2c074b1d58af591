/*
 * Translates between the string form in which a Property_ stores its value and the typed Java
 * objects carried by ResourcePropertyVO. getValueObject builds a property VO from a Property_ plus
 * an optional PropertyDefinition_ and EnumType_. It hands the definition to
 * PropertyDefinitionHelper and the value to getObjectValue. getStringValue goes the other way,
 * turning a typed value back into a string for storage. getObjectValue splits multi-valued strings
 * on MULTI_VAL_SEPARATOR and passes each piece to getValueForType, which picks a Java type from
 * the numeric data type id. getMultiPropValue writes lists with the same separator, so the two
 * directions match.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.DataTypeUtil;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.service.persistence.store.EnumType_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.persistence.store.Property_;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.util.OPStringTokenizer;
import com.prilaro.sdk.common.NumberUtil;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.repository.BundleId;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Helper class for the ResourcePropertyVO.
 */
public class ResourcePropertyHelper extends AbstractValueObjectHelper {
    
   /**
    * Delimiter between the entries of a multi-valued property, written by getMultiPropValue and
    * split on by getObjectValue; a list of "a" and "b" is stored as "$;a$;b$;".
    */
   public static final String MULTI_VAL_SEPARATOR = "$;";
    
    public ResourcePropertyHelper () {}
    

    /*
     * the persistentObjects[0] should be an instance of Property_ persistent object
     * the persistentObjects[1] should be an instance of PropertyDefinition_ persistent object
     * the persistentObjects[2] should be an instance of EnumType_ persistent object
     */
    public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
        if (null == persistentObjects) { return null; }
        Property_ property = null;
        PropertyDefinition_ propertyDef = null;
        EnumType_ enumType = null;
        
        //Get the persistent objects from the array, in the order of property, property definition and system enum type
        //if specified.
        if (persistentObjects.length > 0) {
            // Element 0 must be a Property_, or the cast throws ClassCastException; a zero-length
            // array skips this block and returns null.
            property = (Property_) persistentObjects[0];
            if (persistentObjects.length > 1){
                propertyDef = (PropertyDefinition_) persistentObjects[1];
            }
            
            // The EnumType_ is only used inside the definition branch below, so it has no effect
            // when element 1 is absent.
            if (persistentObjects.length > 2){
                enumType = (EnumType_) persistentObjects[2];
            }
            
            
            PropertyDefinitionVO propertyDefVO = null;
            // Without a definition the raw stored string is kept as the value and the definition
            // VO stays null.
            Object value = property.getValue();
            if (null != propertyDef) {
                //Get the property value object first using Property Definition (and EnumTyep if necessary)
                //to construct persistent objects array.
                PersistentObject[] po;
                // PropertyDefinitionHelper receives the definition first and the enum type, when
                // there is one, second.
                if (enumType != null) {
                    po = new PersistentObject[2];
                    po[0] = propertyDef;
                    po[1] = enumType;
                } else {
                    po = new PersistentObject[1];
                    po[0] = propertyDef;
                }
                PropertyDefinitionHelper helper = new PropertyDefinitionHelper ();
                propertyDefVO = (PropertyDefinitionVO)helper.getValueObject (po);
                
    
                //Get the correct object value for the property based on the property data type
                
                boolean isMultiValued = propertyDef.getIsMultiValued();
                // Converts the stored string according to the definition's data type; a
                // multi-valued definition yields an ArrayList instead of a single object.
                value = getObjectValue (propertyDef.getDataType(), property.getValue(), isMultiValued); 
            }
            // The id, name and bundle list id come from the Property_, while both dates are left
            // null.
            ResourcePropertyVO resourcePropertyVO = ResourceBundleHelper.createPropertyVO (
                                                    property.getPropertyValId(),        //PropertyValId propertyId,
                                                    null,                               //Date masterLastModifyDate,
                                                    null,                               //Date lastModifyDate,
                                                    property.getPropertyName(),         //String name,
                                                    value,                              //Object value,
                                                    property.getBundleListId(),         //BundleListId bundleId,
                                                    propertyDefVO);                     //propertyDefinitionVO propertyDefVO,
        
            return resourcePropertyVO;
        }
        return null;
    }
    
   
    /**
     * Renames changed VO keys to Property_ field names, for example propertyId becomes
     * propertyValId and bundleId becomes bundleListId; any other changed key is dropped. A null
     * VO, or any exception such as a VO of another class, yields an empty map.
     */
    public HashMap getChangedAttributes(AbstractValueObject valueObject) {
      try {
        if (null == valueObject) { return new HashMap(); }
        ResourcePropertyVO vo = (ResourcePropertyVO) valueObject;
        HashMap vohm = vo.getChangedProperties ();
        HashMap pohm = new HashMap ();
        if(vohm.containsKey ("propertyId")) {
            pohm.put ("propertyValId", (vohm.get ("propertyId")));
        }
        if(vohm.containsKey ("name")) {
            pohm.put ("propertyName", (vohm.get ("name")));
        }
        if(vohm.containsKey ("value")) {
            pohm.put ("value", (vohm.get ("value")));
        }
        if(vohm.containsKey ("bundleId")) {
            pohm.put ("bundleListId", (vohm.get ("bundleId")));
        }
        return pohm;
      } catch (Exception e) {
        return new HashMap();
      }
    }
    
    /*
     * Converts the properties to String so they can be set correctly in
     * ProfileProperties 
     */
    public static String getStringValue (Object value, PropertyDefId pdefId)  throws InvalidProfileException, InvalidPropertyValueException {
    	String sValue = null;
    	// A null value passes through as null, not as an empty string.
    	if(value == null) {
    		return null;
    	}
    	if(value instanceof Integer) {
    		sValue = NumberUtil.numberToString((Integer)value);
    	} else if(value instanceof Double) {
    		// A Double rejected by DataTypeUtil.validateDouble is reported with the definition id
    		// and the offending value as the exception parameters.
    		if (!DataTypeUtil.validateDouble(value))
    		{
				List params = new ArrayList();
				params.add(pdefId);
				params.add(value);
				throw new InvalidPropertyValueException(null, -3387, params);
    			
    		}
    		sValue = NumberUtil.numberToString((Double)value);
    	} else if(value instanceof Timestamp) {
    		sValue = value.toString();
    	} else if(value instanceof Boolean) {
    		sValue =  value.toString();	
    	} else if (value instanceof String){
    		sValue = (String)value;
    	} else if (value instanceof ObjectId){
    		// ObjectId and BundleId values are stored as their numeric id only.
    		sValue = String.valueOf(((ObjectId)value).getId());
    	} else if (value instanceof ArrayList) {
    		sValue = getMultiPropValue((ArrayList)value);
    	} else if ((value instanceof BundleId)) {
    	    sValue = String.valueOf(((BundleId)value).getId());
    	} else {
    		// Any class not matched above, including a list that is not an ArrayList, is logged
    		// and rejected.
    		Class objectClass = value.getClass();
    		String className =  objectClass.getName();
    		LoggerFactory.getLogger().error("Invalid class type for property value: " + className);
    		throw new InvalidProfileException(23, "Invalid class type for property value: " + className);
    		
    	}
    	
    	return sValue;
    	
    }
    
    /*
     * Convert an arraylist to a string , with each individual value
     * separated by $;
     */
    private static String getMultiPropValue (ArrayList valueList) {
    	
    	StringBuffer sb = new  StringBuffer();
    	if(valueList != null && valueList.size() > 0) {
    		// One separator is written before the first value and one after every value, so [7]
    		// gives "$;7$;". A null or empty list gives an empty string.
    		sb.append(MULTI_VAL_SEPARATOR);
    		sb.append(valueList.get(0) + MULTI_VAL_SEPARATOR);
    		
    		for(int i =1; i < valueList.size(); i++ ) {
    			sb.append(valueList.get(i) + MULTI_VAL_SEPARATOR);
    		}
    	}
    	
    	return sb.toString();
    }
    
    
    /* static method that gets the object value for a particular property.
     * Because the Property_ persistent object stores its value as a string,
     * this method is necessary to cast the returned property value back to
     * a different object per the data type assigned the property when it was defined.
     */
    
    public static Object getObjectValue(int dataTypeId, String sValue) {
    	// Shorter overloads default isMultiValued and strictMode to false.
    	return  getObjectValue(dataTypeId, sValue, false);
    }
    
    public static Object getObjectValue(int dataTypeId, String sValue, boolean isMultiValued) {
    	return  getObjectValue(dataTypeId, sValue, isMultiValued, false);
    }
    
    public static Object getObjectValue(int dataTypeId, String sValue, boolean isMultiValued, boolean strictMode) {
        // A null stored value stays null whatever the data type or multi-valued flag.
        if (sValue == null) {
            return null;
        }
        
           if (isMultiValued) {
                ArrayList valueList = new ArrayList();
            
                // Each token is converted with the same data type and strict mode, so the list
                // holds typed values in the order they were stored.
                OPStringTokenizer tok = new OPStringTokenizer (sValue, MULTI_VAL_SEPARATOR);
                while (tok.hasMoreTokens()) {
                    String singleValue = tok.nextToken();
                    valueList.add(getValueForType(dataTypeId, singleValue, strictMode));
                }
                    
                return valueList;
            } else {
                return getValueForType(dataTypeId, sValue, strictMode);
            }
        }
    
    public static Object getValueForType(int dataTypeId, String sValue) {
    	return getValueForType (dataTypeId, sValue, false);
    }
    /**
     * Chooses a parser by data type id; strictMode only reaches the integer and double cases that
     * go through NumberUtil.
     */
    public static Object getValueForType(int dataTypeId, String sValue, boolean strictMode) {

        Object value = null;

          switch (dataTypeId) {
                case 1 :
                case 7 :
                    value = NumberUtil.stringToInteger(sValue, strictMode);
                    break;
                case 8 :
                    // Long.parseLong throws NumberFormatException for a non-numeric string, and
                    // nothing here catches it.
                    long lValue = Long.parseLong(sValue);
                    value = new ResourceId(lValue);
                    break;
                case 6 :
                    // Boolean.valueOf gives true only for "true" in any letter case; every other
                    // string becomes false.
                    value = Boolean.valueOf(sValue);
                    break;
                case 4:
                    // Timestamp.valueOf accepts the yyyy-mm-dd hh:mm:ss[.f] form that
                    // Timestamp.toString writes in getStringValue, and throws
                    // IllegalArgumentException for anything else.
                    value = Timestamp.valueOf(sValue);
                    break;
                case 5:
                    // This type id always yields null, regardless of the stored string.
                    value = null;
                    break;
                case 2 :
                    value = NumberUtil.stringToDouble(sValue, strictMode);
                    break;
                default :
                    // An id outside the explicit cases returns the string unchanged only if
                    // STRING_TYPES contains it; any other id gives null.
                    if (PropertyTypeConstants.STRING_TYPES.contains(dataTypeId)) {
                    	value = sValue;
                    } 
                    break;
            }
        return value;
    } 
}
