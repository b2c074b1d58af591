package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.persistence.store.ComputationAttributeValue_;
import com.prilaro.aurora.service.persistence.store.EnumType_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Translates persistence objects to value objects, and vice versa
 */
public class PropertyDefinitionHelper extends AbstractValueObjectHelper {
	
    /**
     * The only currency code this helper ever sets, and only for data type 5.
     */
    public static final String US_DOLLAR_CURRENCY = "USD";

	

    /**
	 * This method returns the values of the user modified properties. It correlates the field names in AbstractValueObject to those in PersistentObject
	 * and returns values in a HashMap consisting of the PersistentObject field names to the values. This is similar to behavior of getObject of the PersistenceManger
	 * @param valueObject - contains that object that has user modified its properties
	 * @return HashMap - the HashMap containing the PersistentObject search criteria properties.
	 */
	public HashMap getChangedAttributes(AbstractValueObject valueObject){
		try{
			if (valueObject == null){
				return new HashMap();
			}
			PropertyDefinitionVO vo = (PropertyDefinitionVO)valueObject;

			HashMap vohm = vo.getChangedProperties();
			HashMap pohm = new HashMap();

			if (vohm.containsKey("propertyDefId") )pohm.put("propertyDefId",vohm.get("propertyDefId"));

			if (vohm.containsKey("name") )pohm.put("name",vohm.get("name"));

			if (vohm.containsKey("description") )pohm.put("description",vohm.get("description"));

			// Renamed keys: dataTypeId becomes dataType, minValue becomes minRange and maxValue
			// becomes maxRange. All other listed keys keep their names.
			if (vohm.containsKey("dataTypeId") )pohm.put("dataType",vohm.get("dataTypeId"));

			if (vohm.containsKey("minValue") )pohm.put("minRange",vohm.get("minValue"));

			if (vohm.containsKey("maxValue") )pohm.put("maxRange",vohm.get("maxValue"));

			if (vohm.containsKey("defaultValue") )pohm.put("defaultValue",vohm.get("defaultValue"));

			if (vohm.containsKey("isRequired") )pohm.put("isRequired",vohm.get("isRequired"));

			if (vohm.containsKey("isMultiValued") )pohm.put("isMultiValued",vohm.get("isMultiValued"));

			// The persistence key for the enum type is EnumType_.
			if (vohm.containsKey("enumType") )pohm.put("EnumType_",vohm.get("enumType"));

			if (vohm.containsKey("lookupTable") )pohm.put("lookupTable",vohm.get("lookupTable"));

			if (vohm.containsKey("lookupColumn") )pohm.put("lookupColumn",vohm.get("lookupColumn"));

			if (vohm.containsKey("isHidden") )pohm.put("isHidden",vohm.get("isHidden"));

			if (vohm.containsKey("isFact") )pohm.put("isFact",vohm.get("isFact"));

			if (vohm.containsKey("isDimension") )pohm.put("isDimension",vohm.get("isDimension"));

			if (vohm.containsKey("computationHandlerId") )pohm.put("computationHandlerId", vohm.get("computationHandlerId"));

			if (vohm.containsKey("computationHandlerAttributes") ){
				pohm.put("computationHandlerAttributes", vohm.get("computationHandlerAttributes"));
			}

			if (vohm.containsKey("lengthQualifier") ){
				pohm.put("lengthQualifier", vohm.get("lengthQualifier"));
			}
			if (vohm.containsKey("isEncrypted") ){
				pohm.put("isEncrypted", vohm.get("isEncrypted"));
			}
			if (vohm.containsKey("isFtsEnabled") ){
				pohm.put("isFtsEnabled", vohm.get("isFtsEnabled"));
			}			
			return pohm;
		}
		catch(Exception e){
			return new HashMap();
		}
	}
    /**
	 * This method takes the persistence objects of a property definition (and optionally its enum type) and returns the
	 * corresponding value object.
	 * @param persistentObjects - the property definition, optionally followed by its enum type
	 * @return AbstractValueObject - the resulting value object, or null if there is none
	 */
	public AbstractValueObject getValueObject(PersistentObject[] persistentObjects){

            // A null or empty array returns null. The first element must be a PropertyDefinition_,
            // and an optional second element must be an EnumType_. Further elements are ignored.
            if (persistentObjects == null) {
                return null;
            }

            PropertyDefinition_ propertyDef = null;
            EnumType_ enumType = null;
            if (persistentObjects.length > 0) {
                propertyDef = (PropertyDefinition_) persistentObjects[0];
                if (persistentObjects.length > 1) {
                    enumType = (EnumType_) persistentObjects[1];
                }
            } else {
                return null;
            }
            
            String currencyCode = null;            
            int dataType = propertyDef.getDataType();
            if( dataType == 5 ){
            		// currency is set only for data type 5
            		currencyCode = US_DOLLAR_CURRENCY;  	
            }
        
            
            EnumTypeVO enumTypeVO = null;
            // The enum value object is built only when a second element was supplied.
            if(enumType != null){
            	PersistentObject[] po = {enumType};
            	EnumTypeHelper helper = new EnumTypeHelper();
            	enumTypeVO = (EnumTypeVO)helper.getValueObject(po);
            }
            ResourcePropertyHelper rph = new ResourcePropertyHelper();
            
            int dataTypeId = propertyDef.getDataType();
            Object defaultValue;
            // Data type 11 always gets a null default. Other types parse the stored default by
            // data type, taking the multi-valued flag into account.
            if (dataTypeId == 11) {
                defaultValue = null; // data type 11 carries no default value
            } else {
                defaultValue = ResourcePropertyHelper.getObjectValue(dataTypeId, propertyDef.getDefaultValue(),
                        propertyDef.getIsMultiValued());
            }
            
            // Min and max are parsed by data type without the multi-valued flag.
            Object minRange = ResourcePropertyHelper.getObjectValue(dataTypeId, propertyDef.getMinRange());
            Object maxRange = ResourcePropertyHelper.getObjectValue(dataTypeId, propertyDef.getMaxRange());
          
            // Create a map of attribute names to values from the computation handler attributes
            Map computationHandlerAttributes = propertyDef.getComputationHandlerAttributes();
            Map computationAttributeValues = createComputationAttributeValuesMap( computationHandlerAttributes );

            // Both Date arguments take the time of this conversion, not stored times.
            PropertyDefinitionVO propertyDefVO =
                    new PropertyDefinitionVO(propertyDef.getPropertyDefId(),
                            new Date(),
                            new Date(),
                            propertyDef.getName(),
                            propertyDef.getDescription(),
                            new Integer(dataTypeId),
                            minRange,
                            maxRange,
                            defaultValue,
                            new Boolean(propertyDef.getIsRequired()),
                            new Boolean(propertyDef.getIsMultiValued()),
                            enumTypeVO,
                    		propertyDef.getNestedBundleDefId(),
                    		propertyDef.getTemplatePdefId(),
                            propertyDef.getLookupTable(),
                            propertyDef.getLookupColumn(),
                            currencyCode,
                            new Boolean(propertyDef.getIsHidden()),
                            new Boolean(propertyDef.getIsSuppliedByVendor()),
                            propertyDef.getComputationHandlerId(),
                            computationAttributeValues,
                            propertyDef.getBundleDefId(),
                            Boolean.valueOf(propertyDef.getIsFact()),
                            Boolean.valueOf(propertyDef.getIsDimension()),
                            Boolean.valueOf(propertyDef.getIsEncrypted()),
                            Boolean.valueOf(propertyDef.getIsFtsEnabled()),
                            Integer.valueOf(propertyDef.getLengthQualifier()),
                            Integer.valueOf(propertyDef.getOrdinalNumber()));
            return propertyDefVO;
	}
	
	

	/**
	 * Creates the computation attribute values map.
	 * @param computationHandlerAttributes the computation handler attributes
	 * @return the computation attribute values map
	 */
	public Map createComputationAttributeValuesMap( Map computationHandlerAttributes )
	{	
		HashMap computationAttributeValues = new HashMap();
		if ( computationHandlerAttributes != null && !computationHandlerAttributes.isEmpty() )
		{
			Iterator attributesIterator = computationHandlerAttributes.values().iterator();
			while( attributesIterator.hasNext() )
			{
				ComputationAttributeValue_ attributeValue_ = ( ComputationAttributeValue_ )attributesIterator.next();
				computationAttributeValues.put( attributeValue_.getAttributeName(), attributeValue_.getFullAttributeValue() );
			}
			
			return computationAttributeValues;
		}
		else
			return computationAttributeValues;
	}
}
