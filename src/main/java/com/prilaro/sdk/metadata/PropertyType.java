/*
 * Holds one property type definition: its name, data type, value bounds and defaults, flags, enum
 * type, nested bundle type, lookup settings and computation handler settings. A
 * PropertyDefinitionVO mirror is kept in step: most setters first report the old and new value
 * through propertyChanged, then assign the field, then write the same value into the VO. The
 * package-private constructors build a read-only instance from a VO or from its values, with ids
 * converted by ObjectIdMapper. Because the VO is transient, readObject rebuilds it from the
 * fields, and clone gives the copy its own VO, enum type, attribute map and nested bundle type.
 * validate checks the name, the data type and the long-string length qualifier, then delegates to
 * the enum type.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OpenpagesConstants;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinition;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinitionCache;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a Property Type definition.
 * 
 */
public class PropertyType extends AbstractObject implements PropertyTypeConstants
{
    static final private long serialVersionUID = -370010962644108976L;

    /**
     * Change keys passed to propertyChanged as the name of the value being changed; each setter
     * that reports a change uses the key matching its own field.
     */
    public static final String PROPERTY_TYPE_ID = "propertyTypeId";
    public static final String BUNDLE_TYPE_ID = "bundleTypeId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String DATA_TYPE = "dataTypeId";
    public static final String MIN_VALUE = "minValue";
    public static final String MAX_VALUE = "maxValue";
    public static final String DEFAULT_VALUE = "defaultValue";
    public static final String IS_REQUIRED = "isRequired";
    public static final String IS_MULTI_VALUED = "isMultiValued";
    public static final String ENUM_TYPE = "enumType";
    public static final String NESTED_BUNDLE_TYPE = "nestedBundleType";
    public static final String TEMPLATE_PROPERTY_TYPE_ID = "templatePropertyTypeId";
    public static final String LOOKUP_TABLE = "lookupTable";
    public static final String LOOKUP_COLUMN = "lookupColumn";
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String IS_PROTECTED = "isProtected";
    public static final String IS_HIDDEN = "isHidden";
    public static final String COMPUTATION_HANDLER_ID = "computationHandlerId";
    public static final String COMPUTATION_HANDLER_ATTRIBUTE_VALUES = "computationHandlerAttributeValues";
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
    public static final String IS_FACT = "isFact";
    public static final String IS_DIMENSION = "isDimension";
    public static final String IS_ENCRYPTED = "isEncrypted";
    public static final String IS_FtsEnabled = "isFtsEnabled";
    public static final String LENGTH_QUALIFIER = "lengthQualifier";

    private String name;
    private String description;
    private Integer dataTypeId;
    private Object minValue;
    private Object maxValue;
    private Object defaultValue;
    private Boolean isRequired;
    private Boolean isMultiValued;
    private EnumType enumType;
    private BundleTypeId nestedBundleTypeId;
    private BundleType nestedBundleType;
    private PropertyTypeId templatePropertyTypeId;
    private String lookupTable;
    private String lookupColumn;
    private String currencyCode;
    /**
     * isProtected has no setter and is not assigned by any constructor here, so getIsProtected
     * returns false unless deserialization restores another value.
     */
    private Boolean isProtected = new Boolean(false);
    private Boolean isHidden = new Boolean(false);
    private ComputationHandlerId computationHandlerId;
    private Map computationHandlerAttributeValues;
    private BundleTypeId bundleTypeId;
    
    /**
     * These flags start as false for instances made by the public constructors; the
     * package-private constructor overwrites them with whatever values it is given.
     */
    private Boolean isSuppliedByVendor = new Boolean(false);
	private Boolean isFact = new Boolean(false);
	private Boolean isDimension = new Boolean(false);
	private Boolean isEncrypted = new Boolean(false);
	private Boolean isFTSEnabled = new Boolean(false);
	private Integer lengthQualifier;
	/**
	 * Has no accessor in this class; it is taken from the VO by the package-private constructors
	 * and written back into the rebuilt VO by readObject.
	 */
	private Integer orinalNumber;
	
    //transient; rebuilt from the fields in readObject
    private transient PropertyDefinitionVO propertyDefinitionVO = new PropertyDefinitionVO();
    
    public PropertyType()
    {
    	// Goes through the setter so the VO receives the flag as well as the field.
    	setIsSuppliedByVendor(false);
    }

    /**
     * Convenience constructor that initialises the PropertyType with the given values.
     */
    public PropertyType(String name, String description, int dataType, Object minValue, Object maxValue,
                        Object defaultValue, boolean isRequired, boolean isMultiValued, EnumType enumType,
                        String currencyCode)
    {
        setName(name);
        setDescription(description);
        // Must run before setEnumType, which unboxes dataTypeId to decide whether an enum type is
        // allowed; for the currency data type this call also installs the currency bundle type as
        // the nested bundle.
        setDataType(dataType);
        setMinValue(minValue);
        setMaxValue(maxValue);
        setDefaultValue(defaultValue);
        setIsRequired(isRequired);
        setIsMultiValued(isMultiValued);
        setEnumType(enumType);
        setCurrencyCode(currencyCode);
        // Instances made through this constructor always start with the vendor flag false.
        setIsSuppliedByVendor(false);
    }
    
    /**
     * Convenience constructor that initialises the PropertyType with a name and data type.
     */
    public PropertyType(String name, int dataType)
    {
        setName(name);
        // The data type can be set only once, so a later setDataType with a different value
        // throws.
        setDataType(dataType);
        setIsSuppliedByVendor(false);
    }

    
    /**
     * Fields are assigned directly rather than through the setters, so no changes are reported and
     * nothing is written to a VO; the propertyDefinitionVO field keeps the empty VO from its
     * initializer unless the VO-based constructor replaces it. The maxDataLength argument is
     * stored as lengthQualifier.
     */
    PropertyType(PropertyTypeId propertyTypeId,
                 Date lastModifyDate,
                 Date retrieveDate,
                 String name,
                 String description,
                 Integer dataTypeId,
                 Object minValue,
                 Object maxValue,
                 Object defaultValue,
                 Boolean isRequired,
                 Boolean isMultiValued,
                 EnumType enumType,
                 BundleTypeId nestedBundleTypeId,
                 PropertyTypeId templatePropertyTypeId,
                 String lookupTable,
                 String lookupColumn,
                 String currencyCode,
                 Boolean isHidden,
                 Boolean isSuppliedByVendor,
                 ComputationHandlerId computationHandlerId,
                 Map computationHandlerAttributeValues,
                 BundleTypeId bundleTypeId,
                 Boolean isFact,
                 Boolean isDimension,
                 Boolean isEncrypted,
                 Boolean isFtsEnabled,
                 Integer maxDataLength,
                 Integer orinalNumber)
    {
        super(propertyTypeId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.dataTypeId = dataTypeId;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.isRequired = isRequired;
        this.isMultiValued = isMultiValued;
        this.enumType = enumType;
        this.currencyCode = currencyCode;
        this.nestedBundleTypeId = nestedBundleTypeId;
        this.templatePropertyTypeId = templatePropertyTypeId;
        this.lookupTable = lookupTable;
        this.lookupColumn = lookupColumn;
        this.isHidden = isHidden;
        this.isSuppliedByVendor = isSuppliedByVendor;
        this.computationHandlerId = computationHandlerId;
        this.computationHandlerAttributeValues = computationHandlerAttributeValues;
        this.bundleTypeId = bundleTypeId;
        this.isFact = isFact;
        this.isDimension = isDimension;
        this.isEncrypted = isEncrypted;
        this.isFTSEnabled = isFtsEnabled;
        this.lengthQualifier = maxDataLength;
        this.orinalNumber = orinalNumber;
        // The instance is marked read-only only after every field has been filled in.
        super.setIsObjectInstanceReadOnly(true);
    }

    /**
     * Converts a stored definition: the VO ids become SDK ids through ObjectIdMapper and the enum
     * VO becomes an EnumType through MetadataVOMapper, with all other values passed through as
     * they are.
     */
    PropertyType(PropertyDefinitionVO vo)
    {
        this(ObjectIdMapper.getSDKPropertyTypeId(vo.getPropertyDefId()), vo.getModifyDate(), vo.getRetrieveDate(), vo.getName(), vo
                .getDescription(), vo.getDataTypeId(), vo.getMinValue(), vo.getMaxValue(), vo.getDefaultValue(), vo
                .getIsRequired(), vo.getIsMultiValued(),
                MetadataVOMapper.getEnumType(vo.getEnumType()), ObjectIdMapper.getSDKBundleTypeId(vo
                        .getNestedBundleDefId()), ObjectIdMapper.getSDKPropertyTypeId(vo.getTemplatePdefId()), vo
                        .getLookupTable(), vo.getLookupColumn(), vo.getCurrencyCode(), vo.getIsHidden(), vo.getIsSuppliedByVendor(),vo
                        .getComputationHandlerId(), vo.getComputationHandlerAttributes(),
                        ObjectIdMapper.getSDKBundleTypeId(vo.getBundleDefId()), vo.getIsFact(), vo.getIsDimension(), vo.getIsEncrypted(), vo.getIsFtsEnabled(),
                        vo.getLengthQualifier(), vo.getOrdinalNumber());
        // Replaces the empty VO created by the field initializer during the this(...) call, so
        // getPropertyDefinitionVO returns the very VO this instance was built from.
        this.propertyDefinitionVO = vo;
    }

    /**
     * Package-private access to the mirror that the setters keep in step with the fields.
     */
    PropertyDefinitionVO getPropertyDefinitionVO()
    {
        return this.propertyDefinitionVO;
    }

    public PropertyTypeId getPropertyTypeId()
    {
        // The inherited id is supplied as a PropertyTypeId by the package-private constructors.
        return (PropertyTypeId) this.objectId;
    }
    
    public BundleTypeId getBundleTypeId()
    {
        return bundleTypeId;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public int getDataType()
    {
        // Unboxes the stored id; setDataType is the only public way to set it.
        return dataTypeId.intValue();
    }
 
    public Object getMinValue()
    {
        return minValue;
    }

    public Object getMaxValue()
    {
        return maxValue;
    }

    public Object getDefaultValue()
    {
        return defaultValue;
    }

    public boolean getIsRequired()
    {
        return isRequired.booleanValue();
    }

    public boolean getIsMultiValued()
    {
        return isMultiValued.booleanValue();
    }

    public EnumType getEnumType()
    {
        return enumType;
    }

    public BundleType getNestedBundleType()
    {
        // Loaded lazily: instances built from stored values know only nestedBundleTypeId, so the
        // first call fetches the bundle type from MetadataCache and stores it, and later calls
        // return the stored object.
        if(nestedBundleType == null)
        {
            nestedBundleType = MetadataCache.getBundleType(this.nestedBundleTypeId);
        }

        return nestedBundleType;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public boolean getIsProtected()
    {
        return isProtected.booleanValue();
    }

    public boolean getIsHidden()
    {
        return isHidden.booleanValue();
    }

    public ComputationHandlerId getComputationHandlerId()
    {
        return computationHandlerId;
    }

    public ComputationHandlerDefinition getComputationHandlerDefinition()
    {
        // A property without a handler id is not computed, so there is no definition to look up.
        if(computationHandlerId == null)
        {
            return null;
        }
        return ComputationHandlerDefinitionCache.getHandlerDefinition(computationHandlerId);
    }

    public Map getComputationHandlerAttributeValues()
    {
        return computationHandlerAttributeValues;
    }

    public boolean getIsComputed()
    {
        // A property counts as computed exactly when it has a handler id; the attribute map plays
        // no part in this.
        if (computationHandlerId != null)
        {
            return true;
        }
        return false;
    }

    public String getComputationHandlerAttributeValue(String attributeName)
    {
        if(computationHandlerAttributeValues == null)
        {
            return null;
        }
        // Values are cast to String, which matches what putComputationHandlerAttributeValue
        // stores.
        return (String) computationHandlerAttributeValues.get(attributeName);
    }
    
    public Boolean getIsSuppliedByVendor()
    {
        // Returns the Boolean wrapper itself rather than a primitive, unlike the other flag
        // getters.
        return isSuppliedByVendor;
    }

    public boolean getIsComplexProperty()
    {
        // A nested bundle can be known by id (loaded instances) or by object (set through
        // setNestedBundleType, including the currency case), so either one makes the property
        // complex.
        if (nestedBundleTypeId == null && nestedBundleType == null)
        {
            return false;
        }

        return true;
    }
    
    /**
     * Returns true if this PropertyType is a fact.  False otherwise.
     */
    public boolean getIsFact()
    {
    	return isFact.booleanValue();
    }
    
    /**
     * Returns true if this PropertyType is a dimension.  False otherwise.
     */
    public boolean getIsDimension()
    {
    	return isDimension.booleanValue();
    }
    
    /**
     * Returns true if this PropertyType is encrypted.  False otherwise.
     */
    public boolean getIsEncrypted()
    {
    	return isEncrypted.booleanValue();
    }
    
    public boolean getIsFtsEnabled()
    {
        return isFTSEnabled.booleanValue();
    }
    
    /**
     * Returns the length qualifier; for data type 11 it must be 1 or 2.
     */
    public int getLengthQualifier()
    {
    	return lengthQualifier.intValue();
    }
    
    public void setName(String name)
    {
        // The trimmed value is what gets reported, stored and written to the VO; for example "
        // Risk " is kept as "Risk".
        name = name.trim();
        // propertyChanged runs before the assignment so that it still sees the old value in the
        // field; the setters below follow the same order.
        propertyChanged(NAME, this.name, name);
        this.name = name;
        propertyDefinitionVO.setName(name);
    }

    public void setDescription(String description)
    {
        propertyChanged(DESCRIPTION, this.description, description);
        this.description = description;
        propertyDefinitionVO.setDescription(description);
    }

    public void setDataType(int dataType)
    {
        // Once a data type is set it cannot be changed: a different value throws
        // SET_DATA_TYPE_NOT_ALLOWED with the old and new ids.
        if (dataTypeId != null && dataTypeId.intValue() != dataType)
        {
            throw new IllegalOperationException(IllegalOperationException.SET_DATA_TYPE_NOT_ALLOWED, new ArgumentList(this.dataTypeId, new Integer(dataType)));
        }

        // Repeating the current type returns here, so no change is reported and the currency
        // bundle is not installed a second time.
        if (dataTypeId != null && dataTypeId.intValue() == dataType)
        {
            //setting the same data type again is ignored
            return;
        }

        Integer newDataType = new Integer(dataType);
        propertyChanged(DATA_TYPE, this.dataTypeId, newDataType);
        this.dataTypeId = newDataType;
        propertyDefinitionVO.setDataTypeId(newDataType);

        //currency properties get the currency bundle type as their nested bundle type
        if (dataType == PropertyTypeConstants.CURRENCY_TYPE)
        {
            BundleType bt = MetadataVOMapper.getCurrencyBundleTypeInstance();
            setNestedBundleType(bt);
        }
    }

    public void setMinValue(Object minValue)
    {
        propertyChanged(MIN_VALUE, this.minValue, minValue);
        this.minValue = minValue;
        propertyDefinitionVO.setMinValue(minValue);
    }

    public void setMaxValue(Object maxValue)
    {
        propertyChanged(MAX_VALUE, this.maxValue, maxValue);
        this.maxValue = maxValue;
        propertyDefinitionVO.setMaxValue(maxValue);
    }

    public void setDefaultValue(Object defaultValue)
    {
        propertyChanged(DEFAULT_VALUE, this.defaultValue, defaultValue);
        this.defaultValue = defaultValue;
        propertyDefinitionVO.setDefaultValue(defaultValue);
    }

    public void setIsRequired(boolean isRequired)
    {
        // The wrapped value is both the one reported as new and the one stored, so the change
        // record and the field match.
        Boolean newIsRequired = new Boolean(isRequired);
        propertyChanged(IS_REQUIRED, this.isRequired, newIsRequired);
        this.isRequired = newIsRequired;
        propertyDefinitionVO.setIsRequired(newIsRequired);
    }

    public void setIsMultiValued(boolean isMultiValued)
    {
        Boolean newMultiValued = new Boolean(isMultiValued);
        propertyChanged(IS_MULTI_VALUED, this.isMultiValued, newMultiValued);
        this.isMultiValued = newMultiValued;
        propertyDefinitionVO.setIsMultiValued(newMultiValued);
    }

    public void setEnumType(EnumType enumType)
    {
        // Requires the data type to be set first, because it is unboxed here; an ENUM_TYPE
        // property that already has a nested bundle object is rejected with INVALID_TYPE.
        if (dataTypeId.intValue() == PropertyTypeConstants.ENUM_TYPE && nestedBundleType != null)
        {
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_TYPE);
        }
        propertyChanged(ENUM_TYPE, this.enumType, enumType);
        this.enumType = enumType;
        // The VO stores the enum type in its VO form, converted by MetadataVOMapper.
        propertyDefinitionVO.setEnumType(MetadataVOMapper.getEnumTypeVO(enumType));
    }

    public void setNestedBundleType(BundleType nestedBundleType)
    {
        // A currency-type property that already has an enum type is rejected with INVALID_TYPE;
        // the data type must be set first, because it is unboxed here.
        if (dataTypeId.intValue() == PropertyTypeConstants.CURRENCY_TYPE && enumType != null)
        {
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_TYPE);
        }

        propertyChanged(NESTED_BUNDLE_TYPE, this.nestedBundleType, nestedBundleType);
        // Only the bundle object is stored; nestedBundleTypeId stays as it was, and the VO
        // receives the bundle definition in VO form.
        this.nestedBundleType = nestedBundleType;
        propertyDefinitionVO.setNestedBundleDef(MetadataVOMapper.getBundleDefinitionVO(nestedBundleType));
    }

    public PropertyTypeId getTemplatePropertyTypeId()
    {
        return templatePropertyTypeId;
    }

    void setTemplatePropertyTypeId(PropertyTypeId templatePropertyTypeId)
    {
        propertyChanged(TEMPLATE_PROPERTY_TYPE_ID, this.templatePropertyTypeId, templatePropertyTypeId);
        this.templatePropertyTypeId = templatePropertyTypeId;
        // The SDK id is converted to the VO id form before it is written to the VO.
        propertyDefinitionVO.setTemplatePdefId(ObjectIdMapper.getVOPropertyDefId(templatePropertyTypeId));
    }

    public String getLookupTable()
    {
        return lookupTable;
    }

    public void setLookupTable(String lookupTable)
    {
        propertyChanged(LOOKUP_TABLE, this.lookupTable, lookupTable);
        this.lookupTable = lookupTable;
        propertyDefinitionVO.setLookupTable(lookupTable);
    }

    public String getLookupColumn()
    {
        return lookupColumn;
    }

    public void setLookupColumn(String lookupColumn)
    {
        propertyChanged(LOOKUP_COLUMN, this.lookupColumn, lookupColumn);
        this.lookupColumn = lookupColumn;
        propertyDefinitionVO.setLookupColumn(lookupColumn);
    }

    public void setCurrencyCode(String currencyCode)
    {
        propertyChanged(CURRENCY_CODE, this.currencyCode, currencyCode);
        this.currencyCode = currencyCode;
        propertyDefinitionVO.setCurrencyCode(currencyCode);
    }

    public void setIsHidden(boolean isHidden)
    {
        Boolean newIsHidden = new Boolean(isHidden);
        propertyChanged(IS_HIDDEN, this.isHidden, newIsHidden);
        this.isHidden = newIsHidden;
        propertyDefinitionVO.setIsHidden(newIsHidden);
    }

    public void setComputationHandlerId(ComputationHandlerId computationHandlerId)
    {
        propertyChanged(COMPUTATION_HANDLER_ID, this.computationHandlerId, computationHandlerId);
        this.computationHandlerId = computationHandlerId;
        propertyDefinitionVO.setComputationHandlerId(computationHandlerId);
    }

    public void setComputationHandlerAttributeValues(Map computationHandlerAttributeValues)
    {
        propertyChanged(COMPUTATION_HANDLER_ATTRIBUTE_VALUES, this.computationHandlerAttributeValues, computationHandlerAttributeValues);
        this.computationHandlerAttributeValues = computationHandlerAttributeValues;
        propertyDefinitionVO.setComputationHandlerAttributes(computationHandlerAttributeValues);
    }
    
    public void setIsSuppliedByVendor(boolean isSuppliedByVendor)
    {
        // The vendor flag can be set only while the instance has no id; once it has one this
        // throws SETTER_NOT_ALLOWED naming the flag.
        if (this.objectId != null)
        {
            throw new IllegalOperationException(IllegalOperationException.SETTER_NOT_ALLOWED, new ArgumentList("isSuppliedByVendor"));
        }

        // Unlike the other setters, this one does not call propertyChanged, so the change is not
        // reported.
        this.isSuppliedByVendor = new Boolean(isSuppliedByVendor);
        propertyDefinitionVO.setIsSuppliedByVendor(this.isSuppliedByVendor);
    }

    
    public void putComputationHandlerAttributeValue(String attributeName, String attributeValue)
    {
        // When a map already exists, the entry is put into that same map, so the setter below
        // receives the already-updated map as both the old and the new value.
        Map handlerAttributeValues = getComputationHandlerAttributeValues();
        if(handlerAttributeValues == null)
        {
            handlerAttributeValues = new HashMap();
        }
        handlerAttributeValues.put(attributeName, attributeValue);
        // Passing the map back through the setter reports the change and gives the VO the map.
        setComputationHandlerAttributeValues(handlerAttributeValues);
    }
    
    /**
     * Sets whether this PropertyType is a fact.
     */
    public void setIsFact(boolean isFact)
    {
    	Boolean newIsFact = new Boolean(isFact);
        propertyChanged(IS_FACT, this.isFact, newIsFact);
        this.isFact = newIsFact;
        propertyDefinitionVO.setIsFact(newIsFact);
    }
    
    /**
     * Sets whether this PropertyType is a dimension.
     */
    public void setIsDimension(boolean isDimension)
    {
    	Boolean newIsDimension = new Boolean(isDimension);
        propertyChanged(IS_DIMENSION, this.isDimension, newIsDimension);
        this.isDimension = newIsDimension;
        propertyDefinitionVO.setIsDimension(newIsDimension);
    }
    
    /**
     * Sets this PropertyType's isEncrypted flag.
     */
    public void setIsEncrypted(boolean isEncrypted)
    {
        Boolean newIsEncrypted = new Boolean(isEncrypted);
        propertyChanged(IS_ENCRYPTED, this.isEncrypted, newIsEncrypted);
        this.isEncrypted = newIsEncrypted;
        propertyDefinitionVO.setIsEncrypted(newIsEncrypted);
    }

    public void setIsFtsEnabled(boolean isFtsEnabled)
    {
        Boolean newIsFtsEnabled = new Boolean(isFtsEnabled);
        propertyChanged(IS_FtsEnabled, this.isFTSEnabled, newIsFtsEnabled);
        this.isFTSEnabled = newIsFtsEnabled;
        propertyDefinitionVO.setIsFtsEnabled(newIsFtsEnabled);
    }
    
    /**
     * Sets the length qualifier; for data type 11 it must be 1 or 2.
     */
    public void setLengthQualifier(int lengthQualifier)
    {
        // The int is autoboxed for the change record, the field and the VO.
        propertyChanged(LENGTH_QUALIFIER, this.lengthQualifier, lengthQualifier);
        this.lengthQualifier = lengthQualifier;
        propertyDefinitionVO.setLengthQualifier(lengthQualifier);
    }
    
    @Override
    public boolean equals(Object object)
    {
        // Equality is left to AbstractObject; none of the fields declared here take part in it.
        return super.equals(object);
    }

    @Override
    public String toString()
    {

        // Appends one "Label : value" line per field after the superclass text; null values print
        // as "null", and the vendor flag prints as TRUE or FALSE.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(super.toString());
        sBuffer.append("Name : " + (name != null ? name.toString() : "null") + "\n");
        sBuffer.append("BundleTypeId : " + (bundleTypeId != null ? bundleTypeId.toString() : "null") + "\n");
        sBuffer.append("Description : " + (description != null ? description.toString() : "null") + "\n");
        sBuffer.append("DataTypeId : " + (dataTypeId != null ? dataTypeId.toString() : "null") + "\n");
        sBuffer.append("MinValue : " + (minValue != null ? minValue.toString() : "null") + "\n");
        sBuffer.append("MaxValue : " + (maxValue != null ? maxValue.toString() : "null") + "\n");
        sBuffer.append("DefaultValue : " + (defaultValue != null ? defaultValue.toString() : "null") + "\n");
        sBuffer.append("IsRequired : " + (isRequired != null ? isRequired.toString() : "null") + "\n");
        sBuffer.append("IsMultiValued : " + (isMultiValued != null ? isMultiValued.toString() : "null") + "\n");
        sBuffer.append("EnumType : " + (enumType != null ? enumType.toString() : "null") + "\n");
        sBuffer.append("LookupTable : " + (lookupTable) + "\n");
        sBuffer.append("LookupColumn : " + (lookupColumn) + "\n");
        sBuffer.append("CurrencyCode : " + (currencyCode != null ? currencyCode.toString() : "null") + "\n");
        sBuffer.append("IsHidden : " + (isHidden != null ? isHidden.toString() : "null") + "\n");
        sBuffer.append("ComputationHandlerId : " + (computationHandlerId != null ? computationHandlerId.toString() : "null") + "\n");
        sBuffer.append("ComputationHandlerAttributeValues : "
                + (computationHandlerAttributeValues != null ? computationHandlerAttributeValues.toString() : "null") + "\n");
        sBuffer.append("SuppliedByVendor : " + (isSuppliedByVendor.booleanValue() ? "TRUE" : "FALSE") + "\n");
        sBuffer.append("IsFact : " + (isFact != null ? isFact.toString() : "null") + "\n");
        sBuffer.append("IsDimension : " + (isDimension != null ? isDimension.toString() : "null") + "\n");
        sBuffer.append("IsEncrypted : " + (isEncrypted != null ? isEncrypted.toString() : "null") + "\n");
        sBuffer.append("IsFtsEnabled : " + (isFTSEnabled != null ? isFTSEnabled.toString() : "null") + "\n");
        sBuffer.append("LengthQualifier : " + (lengthQualifier != null ? lengthQualifier.toString() : "null") + "\n");
        
        return sBuffer.toString();
    }
   
    @Override
    public Object clone()
    {
        PropertyType clone = null;

        try
        {
            // cloneHelper produces the copy; the steps below replace the mutable members it shares
            // with the original.
            clone = (PropertyType) super.cloneHelper();

            //copy the mutable members
            if (propertyDefinitionVO != null)
            {
                clone.propertyDefinitionVO = (PropertyDefinitionVO) propertyDefinitionVO.clone();
            }

            if (enumType != null)
            {
                clone.enumType = (EnumType) enumType.clone();
            }

            // The copy gets its own HashMap, but the keys and values themselves are the same
            // objects the original holds.
            if (computationHandlerAttributeValues != null)
            {
                clone.computationHandlerAttributeValues = new HashMap();
                clone.computationHandlerAttributeValues.clear();
                clone.computationHandlerAttributeValues.putAll(computationHandlerAttributeValues);
            }

            clone.isSuppliedByVendor = super.cloneHelper(this.isSuppliedByVendor);
            
            // getNestedBundleType may first load the bundle from MetadataCache and store it on the
            // original; setting the cloned bundle through the setter also reports the change and
            // writes it into the copy's VO.
            if (nestedBundleTypeId != null || nestedBundleType != null)
            {
                clone.setNestedBundleType((BundleType) this.getNestedBundleType().clone());
            }
        }
        catch (CloneNotSupportedException e)
        {

        }

        return clone;
    }

    /**
     * The VO is transient, so after the default field restore it is rebuilt from the restored
     * fields, with ids converted back to VO ids and the enum type turned into its VO form; the
     * rebuild has to come after defaultReadObject because it reads those fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {

        // Call default deserialize method.
        in.defaultReadObject();

        //rebuild the transient value object from the fields
        propertyDefinitionVO = new PropertyDefinitionVO(ObjectIdMapper.getVOPropertyDefId(this.getPropertyTypeId()), getModifyDate(),
                getRetrieveDate(), name, description, dataTypeId, minValue, maxValue, defaultValue, isRequired, isMultiValued,
                enumType != null ? enumType.getEnumTypeVO() : null,
                ObjectIdMapper.getVOBundleDefId(nestedBundleTypeId), ObjectIdMapper.getVOPropertyDefId(templatePropertyTypeId),
                lookupTable, lookupColumn, currencyCode, isHidden, isSuppliedByVendor, computationHandlerId, computationHandlerAttributeValues, 
                ObjectIdMapper.getVOBundleDefId(bundleTypeId), isFact, isDimension, isEncrypted, isFTSEnabled, lengthQualifier, orinalNumber);
    } 
    
    public void setIsEnumShared(boolean isEnumShared)
    {
    	// The flag is held only in the VO, with no field of its own; since readObject rebuilds the
    	// VO from fields, this setting does not survive serialization and does not appear in
    	// toString.
    	propertyDefinitionVO.setSharedEnum(isEnumShared);
    }
    
    
    /**
     * Returns the nested PropertyType based on the template Property Type name, or null if none matches.
     */
    public PropertyType getNestedPropertyType(String templatePropertyName) {
		// Resolves the template name to its template id through MetadataCache.BundleTypeCache,
		// then scans the nested bundle's property types in order; this requires both the template
		// and a nested bundle to exist.
		PropertyTypeId templateId = MetadataCache.BundleTypeCache.getTemplatePropertyType(templatePropertyName).getPropertyTypeId();
		List ptList = this.getNestedBundleType().getPropertyTypes();
		for (int i=0; i<ptList.size(); i++) {
			PropertyType pt = (PropertyType) ptList.get(i);
			// The match is tested from the template id's side, so a nested property type whose
			// template id is null never matches, and the first match found wins.
			if (templateId.equals(pt.getTemplatePropertyTypeId())) {
				return pt;
			}
					
		}
		return null;
	}

    /**
     * Checks the name, data type and length qualifier, then validates the enum type.
     */
    @Override
    public boolean validate( boolean forUpdate ) {
        // The superclass check always runs with false, whatever forUpdate is; if it fails, false
        // is returned and none of the checks below run.
        boolean b = super.validate(false);
        if( b == false ) {
            return false;
        }
        if( ! StringUtil.isGood(this.name) ) {
            throw new NullArgumentException( NullArgumentException.NAME );
        }
        if (this.dataTypeId == null) {
            throw new NullArgumentException( NullArgumentException.TYPE );
        }
        // A long-string property must have a length qualifier; a missing one is reported with the
        // same TYPE code as a missing data type.
        if (this.dataTypeId.intValue() == PropertyTypeConstants.LONG_STRING_TYPE && (this.lengthQualifier == null)) {
            throw new NullArgumentException( NullArgumentException.TYPE );
        }
        // The qualifier must equal either the medium or the large long-string constant; any other
        // value throws INVALID_PARAMETER carrying the value.
        if (this.dataTypeId.intValue() == PropertyTypeConstants.LONG_STRING_TYPE && (this.lengthQualifier.intValue() != OpenpagesConstants.LONG_STRING_QUALIFIER_MEDIUM && this.lengthQualifier.intValue() != OpenpagesConstants.LONG_STRING_QUALIFIER_LARGE)) {
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_PARAMETER, new ArgumentList(this.lengthQualifier) );
        }
        // A property without an enum type passes once the checks above succeed.
        if( this.enumType == null ) {
            return true;
        }
        try {
            // The enum type is validated with the caller's forUpdate, unlike the superclass check
            // above.
            b = this.enumType.validate( forUpdate );
            if( b ) {
                return true;
            }
            return false;
        }
        catch( InvalidArgumentException e ) {
            // An enum-type error with code -1317 is thrown again as EMPTY_ENUM_TYPE_WITH_PROPERTY
            // carrying this property's name; any other code is rethrown unchanged.
            if( e.getCode() == -1317 ) {
                throw new InvalidArgumentException(InvalidArgumentException.EMPTY_ENUM_TYPE_WITH_PROPERTY, new ArgumentList(this.name) );
            }
            else {
                throw e;
            }
        }
    }
}
