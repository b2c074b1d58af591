package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Value Object that represents a PropertyDefinition.
 * A PropertyDefinition holds the name, datatype, default value, min, max length, is required,
 * is multi-valued, isHidden and isSuppliedByVendor attributes of a property.
 * An Enum type (if the data type is Enum) can also be associated with the PropertyDefinition.
 */

public class PropertyDefinitionVO extends AbstractMetadataValueObject {

    /**
     * The resource used when internationalizing the names of the data types.
     */
    private static final String METADATA_RESOURCE =
         "com.prilaro.aurora.locale.metadata.Metadata";

    /**
     * String representing the PropertyDefinitionId property.
     */
    public static final String PROPERTY_DEF_ID = "propertyDefId";

     /**
     * String representing the ObjectId of the BundleDefinition that owns this PropertyDefinition
     */
    public static final String BUNDLE_DEF_ID = "bundleDefId";

    /**
     * String representing the DataTypeId property.
     */
    public static final String DATA_TYPE_ID = "dataTypeId";

    /**
     * String representing the MinValue property.
     */
    public static final String MIN_VALUE = "minValue";

    /**
     * String representing the MaxValue property.
     */
    public static final String MAX_VALUE = "maxValue";

    /**
     * String representing the DefaultValue property.
     */
    public static final String DEFAULT_VALUE = "defaultValue";

    /**
     * String representing the IsRequired property.
     *
     */
    public static final String IS_REQUIRED = "isRequired";

    /**
     * String representing the IsMultiValued property.
     *
     */
    public static final String IS_MULTI_VALUED = "isMultiValued";


    /**
     * String representing the EnumType property.
     *
     */
    public static final String ENUM_TYPE = "enumType";

    /**
     * String representing the NestedBundleDef property.
     *
     */
    public static final String NESTED_BUNDLE_DEF = "nestedBundleDef";

    /**
     * String representing the TemplatePdefId property.
     *
     */
    public static final String TEMPLATE_PDEF_ID = "templatePdefId";

    /**
     * String representing the LookupTable property.
     */
    public static final String LOOKUP_TABLE = "lookupTable";

    /**
     * String representing the LookupColumn property.
     */
    public static final String LOOKUP_COLUMN = "lookupColumn";

    /**
     * String representing the CurrencyCode property.
     *
     */
    public static final String CURRENCY_CODE = "currencyCode";

    /**
    * String representing the IsHidden property.
    *
    */
    public static final String IS_HIDDEN = "isHidden";

    /**
    * String representing the computationHandlerId property.
    *
    */
    public static final String COMPUTATION_HANDLER_ID = "computationHandlerId";

    /**
    * String representing the computationHandlerAttributes property.
    *
    */
    public static final String COMPUTATION_HANDLER_ATTRIBUTES = "computationHandlerAttributes";

    /**
     * String representing the IsFact property.
     *
     */
    public static final String IS_FACT = "isFact";

    /**
     * String representing the isDimension property.
     *
     */
    public static final String IS_DIMENSION = "isDimension";

    /**
     * String representing the isEncrypted property.
     *
     */
    public static final String IS_ENCRYPTED = "isEncrypted";

    /**
     * String representing the IsFts propery.
     *
     */
    public static final String IS_FTS = "isFtsEnabled";

    /**
     * String representing the Length Qualifier property.
     *
     */
    public static final String LENGTH_QUALIFIER = "lengthQualifier";

    /*
     * Instance Variables
     */
    private Integer dataTypeId = new Integer(1);
    /**
     * The dataTypeId field declared just above defaults to 1, which getDataTypeString names
     * through the "integer.type" key. minValue, maxValue and defaultValue are typed Object because
     * their kind follows the data type. This class never checks that they match dataTypeId, or
     * that minValue does not exceed maxValue.
     */
    private Object minValue ;
    private Object maxValue ;
    private Object defaultValue ;
    /**
     * The Boolean flags start as false only with the default constructor. The full constructors
     * assign whatever is passed, including null, so callers must null-check these getters before
     * unboxing.
     */
    private Boolean isRequired = new Boolean(false);
    private Boolean isMultiValued = new Boolean(false);
    private EnumTypeVO enumType ;
    private BundleDefId nestedBundleDefId ;
    private PropertyDefId templatePdefId ;
    private String lookupTable;
    private String lookupColumn;
    private BundleDefinitionVO nestedBundleDef;
    private String currencyCode ;
    /**
     * isSharedEnum is a primitive that no constructor sets. It changes only through setSharedEnum,
     * is not reported through propertyChanged and is not printed by toString.
     */
    private boolean isSharedEnum =false;
    private Boolean isHidden = new Boolean(false);
    private ComputationHandlerId computationHandlerId;
    /**
     * Raw Map that stays null until a map is set or an attribute is put.
     * putComputationHandlerAttribute stores String names and String values in it.
     */
    private Map computationHandlerAttributes;
    private BundleDefId bundleDefId;
    private Boolean isFact = new Boolean(false);
    private Boolean isDimension = new Boolean(false);
    private Boolean isEncrypted = new Boolean(false);
    private Boolean isFtsEnabled = new Boolean(false);
    /**
     * Stays null unless the constructor that takes maxLength, or setLengthQualifier, supplies it.
     */
    private Integer lengthQualifier;
    /**
     * There is no setter for ordinalNumber, so only the constructors fix it. It is neither printed
     * by toString nor reassigned in clone.
     */
    private Integer ordinalNumber;

    /**
     * Default constructor.
     */
    public PropertyDefinitionVO() {
    }

    /**
     * Constructs a new property definition with the supplied initial values and the passed-in
     * max Data Length.
     *
     * @param objId                     the PropertyDefId of the PropertyDefinition constructed
     * @param lastModifyDate            last modification time of the PropertyDefinition
     * @param retrieveDate              retrieval time of the PropertyDefinition
     * @param name                      Name of the PropertyDefinition
     * @param description               Description
     * @param dataTypeId                Datatype
     * @param minValue                  Min value (depends on the datatype)
     * @param maxValue                  Max value (depends on the datatype)
     * @param defaultValue              Default value (depends on the datatype)
     * @param isRequired                If the property value is required
     * @param isMultiValued             If the property is allowed to have multiple values
     * @param enumType                  Enum type (if property is of enum datatype)
     * @param nestedBundleDefId         Nested bundle def id
     * @param templatePdefId            Template pdef id
     * @param lookupTable               Table name of Lookup datatype
     * @param lookupColumn              Column name of Lookup datatype
     * @param currencyCode              Currency code of Currency datatype
     * @param isHidden                  If the property is hidden
     * @param isSuppliedByVendor        If the property is supplied by vendor
     * @param computationHandlerId      the computation handler associated with this property.
     * @param computationHandlerAttributes  the attributes associated with the computation
     * @param bundleDefId               the BundleDefId that owns this PropertyDefinition
     * @param isFact                    If the property is a Fact
     * @param isDimension               If the property is a dimension
     * @param isEncrypted               If the property value is encrypted
     * @param isFts                     If the property is indexed in the full-text search index
     * @param maxLength                 The length qualifier of the property
     * @param ordinalNumber             Ordinal number
     */
    public PropertyDefinitionVO(PropertyDefId objId, Date lastModifyDate, Date retrieveDate,
                                String name, String description, Integer dataTypeId,
                                Object minValue, Object maxValue, Object defaultValue,
                                Boolean isRequired, Boolean isMultiValued, EnumTypeVO enumType,
                                BundleDefId nestedBundleDefId, PropertyDefId templatePdefId,
                                String lookupTable, String lookupColumn, String currencyCode,
                                Boolean isHidden, Boolean isSuppliedByVendor,
                                ComputationHandlerId computationHandlerId, Map computationHandlerAttributes,
                                BundleDefId bundleDefId, Boolean isFact, Boolean isDimension,  Boolean isEncrypted,
                                Boolean isFts, Integer maxLength, Integer ordinalNumber) {
        // All shared fields are set by the other constructor first, because a this(...) call must
        // be the first statement. lengthQualifier is the only field this constructor adds.
        this( objId,  lastModifyDate,  retrieveDate,
                  name, description, dataTypeId,
                  minValue, maxValue, defaultValue,
                  isRequired, isMultiValued, enumType,
                  nestedBundleDefId, templatePdefId,
                  lookupTable, lookupColumn, currencyCode,
                  isHidden, isSuppliedByVendor,
                  computationHandlerId, computationHandlerAttributes, 
                  bundleDefId, isFact,  isDimension, isEncrypted,
                  isFts, ordinalNumber);
        
        // Assigned directly rather than through setLengthQualifier, so no change is reported for
        // it during construction.
        this.lengthQualifier = maxLength;
    }


    /**
     * Constructs a new property definition with the supplied initial values.
     *
     * @param objId                     the PropertyDefId of the PropertyDefinition constructed
     * @param lastModifyDate            last modification time of the PropertyDefinition
     * @param retrieveDate              retrieval time of the PropertyDefinition
     * @param name                      Name of the PropertyDefinition
     * @param description               Description
     * @param dataTypeId                Datatype
     * @param minValue                  Min value (depends on the datatype)
     * @param maxValue                  Max value (depends on the datatype)
     * @param defaultValue              Default value (depends on the datatype)
     * @param isRequired                If the property value is required
     * @param isMultiValued             If the property is allowed to have multiple values
     * @param enumType                  Enum type (if property is of enum datatype)
     * @param nestedBundleDefId         Nested bundle def id
     * @param templatePdefId            Template pdef id
     * @param lookupTable               Table name of Lookup datatype
     * @param lookupColumn              Column name of Lookup datatype
     * @param currencyCode              Currency code of Currency datatype
     * @param isHidden                  If the property is hidden
     * @param isSuppliedByVendor        If the property is supplied by vendor
     * @param computationHandlerId      the computation handler associated with this property.
     * @param computationHandlerAttributes  the attributes associated with the computation
     * @param bundleDefId               the BundleDefId that owns this PropertyDefinition
     * @param isFact                    If the property is a Fact
     * @param isDimension               If the property is a dimension
     * @param isEncrypted               If the property value is encrypted
     * @param isFts                     If the property is indexed in the full-text search index
     * @param ordinalNumber             Ordinal number
     */
    public PropertyDefinitionVO(PropertyDefId objId, Date lastModifyDate, Date retrieveDate,
                                String name, String description, Integer dataTypeId,
                                Object minValue, Object maxValue, Object defaultValue,
                                Boolean isRequired, Boolean isMultiValued, EnumTypeVO enumType,
                                BundleDefId nestedBundleDefId, PropertyDefId templatePdefId,
                                String lookupTable, String lookupColumn, String currencyCode,
                                Boolean isHidden, Boolean isSuppliedByVendor,  
                                ComputationHandlerId computationHandlerId, Map computationHandlerAttributes,
                                BundleDefId bundleDefId, Boolean isFact, Boolean isDimension,  Boolean isEncrypted,
                                Boolean isFts, Integer ordinalNumber) {
        // Fields are assigned directly, not through the setters, so building an instance reports
        // no property changes. name, description and isSuppliedByVendor belong to the superclass.
        // Any argument may be null and replaces the field's initial value; for example, passing
        // null for isRequired overwrites the initial false.
        super(objId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.dataTypeId =  dataTypeId;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.isRequired = isRequired;
        this.isMultiValued = isMultiValued;
        this.enumType = enumType;
        this.nestedBundleDefId = nestedBundleDefId;
        this.templatePdefId = templatePdefId;
        this.lookupTable = lookupTable;
        this.lookupColumn = lookupColumn;
        this.currencyCode = currencyCode;
        this.isHidden = isHidden;
        this.isSuppliedByVendor = isSuppliedByVendor;
        this.computationHandlerId = computationHandlerId;
        this.computationHandlerAttributes = computationHandlerAttributes;
        this.bundleDefId = bundleDefId;
        this.isFact = isFact;
        this.isDimension = isDimension;
        this.isEncrypted = isEncrypted;
        this.isFtsEnabled = isFts;
        this.ordinalNumber = ordinalNumber;
    }
    
    /*------------------------------AOD Methods----------------------------------------------------*/

    /**
     * Returns the object id of the associated PropertyDefinition, read from the superclass
     * object id.
     *
     * @return PropertyDefId object id of the associated PropertyDefinition
     */
    public PropertyDefId getPropertyDefId() {
        // The cast throws ClassCastException if the superclass holds an id of another type. A null
        // objectId is returned as null.
        return (PropertyDefId)super.objectId;
    }

    /*-------------------------------Accessors-----------------------------------------------------*/


    /**
     * Gets the Metadata datatype id.
     */
    public Integer getDataTypeId() {
        return this.dataTypeId;
    }

    /**
     * Sets the data type id.
     *
     * @param dataTypeId the data type id to set
     */
    public void setDataTypeId(final Integer dataTypeId) {
        // Fire a property changed.
        propertyChanged(DATA_TYPE_ID, this.dataTypeId, dataTypeId);
        // The field is assigned only after propertyChanged has read the old value. Reversing the
        // two steps would pass the new value as both old and new, and every reporting setter below
        // relies on the same order.
        this.dataTypeId = dataTypeId;
    }

    /**
     * Gets the localized data type name.
     */
    public String getDataTypeString() {
           
       // dataTypeId must be non-null here, or unboxing throws NullPointerException. That happens
       // after constructing with a null id or calling setDataTypeId(null).
       switch( dataTypeId.intValue() ) {
            case 1: return I18n.getMessage(METADATA_RESOURCE, "integer.type", null);
            case 2: return I18n.getMessage(METADATA_RESOURCE, "float.type", null);
            case 3: return I18n.getMessage(METADATA_RESOURCE, "string.type", null);
            case 4: return I18n.getMessage(METADATA_RESOURCE, "date.type", null);
            case 5: return I18n.getMessage(METADATA_RESOURCE, "currency.type", null);
            case 6: return I18n.getMessage(METADATA_RESOURCE, "boolean.type", null);
            case 7: return I18n.getMessage(METADATA_RESOURCE, "enum.type", null);
            case 8: return I18n.getMessage(METADATA_RESOURCE, "reference.type", null);
            case 10: return I18n.getMessage(METADATA_RESOURCE, "report.type", null);
            case 11: return I18n.getMessage(METADATA_RESOURCE, "long.string.type", null);
            case 12: return I18n.getMessage(METADATA_RESOURCE, "classifier.type", null);
                        
            // Ids without a case fall through to "unknown.type" with the id as the only message
            // argument. For example, dataTypeId 9 passes new Object[] { 9 }, and so would 0 or 13.
            default: return I18n.getMessage(METADATA_RESOURCE, "unknown.type", new Object[] { dataTypeId });
        }   
    }

    /**
     * Gets the minimum value for the property definition.
     *
     * @return the minimum value
     */
    public Object getMinValue() {
        return this.minValue;
    }

    /**
     * Sets the minimum value for the property definition.
     *
     * @param minValue the minimum value to set
     */
    public void setMinValue(final Object minValue) {
        // Fire a property changed.
        propertyChanged(MIN_VALUE, this.minValue, minValue);
        this.minValue = minValue;
    }

    /**
     * Gets the maximum value for the property definition.
     *
     * @return the maximum value
     */
    public Object getMaxValue() {
        return this.maxValue;
    }

    /**
     * Sets the maximum value for the property definition.
     *
     * @param maxValue the maximum value to set
     */
    public void setMaxValue(final Object maxValue) {
        // Fire a property changed.
        propertyChanged(MAX_VALUE, this.maxValue, maxValue);
        this.maxValue = maxValue;
    }

    /**
     * Gets the default value for the property definition.
     *
     * @return the default value
     */
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Sets the default value for the property definition.
     *
     * @param defaultValue the default value to set.
     */
    public void setDefaultValue(final Object defaultValue) {
        // Fire a property changed.
        propertyChanged(DEFAULT_VALUE, this.defaultValue, defaultValue);
        this.defaultValue = defaultValue;
    }

    /**
     * Gets whether the value of the property is required for the Object.
     *
     * @return true if the value of the property is required
     */
    public Boolean getIsRequired() {
        return this.isRequired;
    }

    /**
     * Sets whether a value for this property is required.
     *
     * @param required true or false
     */
    public void setIsRequired(final Boolean required) {
        // Fire a property changed.
        propertyChanged(IS_REQUIRED, this.isRequired, required);
        this.isRequired = required;
    }

    /**
     * Gets whether the property can contain multiple values.
     *
     * @return true if the property can contain multiple values
     */
    public Boolean getIsMultiValued() {
        return this.isMultiValued;
    }

    /**
     * Sets whether the property can contain multiple values.
     *
     * @param multivalued true or false
     */
    public void setIsMultiValued(final Boolean multivalued) {
        // Fire a property changed.
        propertyChanged(IS_MULTI_VALUED, this.isMultiValued, multivalued);
        this.isMultiValued = multivalued;
    }

    /**
     * Gets the enumeration type for the Enum property definition.
     *
     * @return the enumeration type
     */
    public EnumTypeVO getEnumType() {
        return this.enumType;
    }

    /**
     * Sets the enumeration type for the property definition.
     *
     * @param enumType the enumeration type to set
     */
    public void setEnumType(final EnumTypeVO enumType) {
        // Fire a property changed.
    	propertyChanged(ENUM_TYPE, this.enumType, enumType);
    	this.enumType = enumType;
    }

    /**
     * Gets the currency code for the Currency property definition.
     *
     * @return the currency code
     */
    public String getCurrencyCode() {
        return this.currencyCode;
    }

    /**
     * Sets the currency code for the property definition.
     *
     * @param currencyCode the currency code to set
     */
    public void setCurrencyCode(final String currencyCode) {
        // Fire a property changed.
    	propertyChanged(CURRENCY_CODE, this.currencyCode, currencyCode);
    	this.currencyCode = currencyCode;
    }

    /**
     * Gets the Nested Bundle Def Id of the property definition.
     *
     * @return the BundleDefId of the nested bundle definition
     */
    public BundleDefId getNestedBundleDefId() {
        // nestedBundleDefId has no setter. Only the constructors set it, and clone copies it.
        return this.nestedBundleDefId;
    }

    /**
     * Gets the BundleDefId that owns this PropertyDefinition
     */
    public BundleDefId getBundleDefId() {
        return this.bundleDefId;
    }

    /**
     * Gets the Nested Bundle Def of the property definition.
     *
     * @return the nested bundle definition
     */
    public BundleDefinitionVO getNestedBundleDef() {
        return this.nestedBundleDef;
    }

    /**
     * Sets the nested bundle definition of the property definition.
     *
     * @param nestedBundleDef the nested bundle definition to set
     */
    public void setNestedBundleDef(final BundleDefinitionVO nestedBundleDef) {
        // Fire a property changed.
    	propertyChanged(NESTED_BUNDLE_DEF, this.nestedBundleDef, nestedBundleDef);
    	// Setting nestedBundleDef leaves nestedBundleDefId untouched, so the two can refer to
    	// different bundles. getIsComplexProperty treats either one as enough.
    	this.nestedBundleDef = nestedBundleDef;
    }
    
    /**
     * Returns "true" if the property has nested bundle.
     * @return true if a nested bundle def id or nested bundle def is set
     */
    public boolean getIsComplexProperty() {
        // True when either the id or the loaded definition is present. A property therefore counts
        // as complex even when only its nested bundle id is known.
        if (nestedBundleDefId!=null || nestedBundleDef!=null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets the PropertyDefId of the Template property.
     *
     * @return the PropertyDefId of the template property
     */
    public PropertyDefId getTemplatePdefId() {
        return this.templatePdefId;
    }

    /**
     * Sets the template propery defintion id.
     *
     * @param templatePdefId the template property definition id
     */
    public void setTemplatePdefId(final PropertyDefId templatePdefId) {
        // Fire a property changed.
    	propertyChanged(TEMPLATE_PDEF_ID, this.templatePdefId, templatePdefId);
    	this.templatePdefId = templatePdefId;
    }

    /**
     * Gets the lookup table name for the  Lookup property definition.
     *
     * @return the lookup table name
     */
    public String getLookupTable() {
        return this.lookupTable;
    }

    /**
     * Sets the lookup table name for the Lookup property definition.
     *
     * @param lookupTable the lookup table name to set
     */
    public void setLookupTable(final String lookupTable) {
    	// Unlike most setters in this class, this assigns without calling propertyChanged, so a
    	// new lookup table is not reported as a change.
    	this.lookupTable = lookupTable;
    }

    /**
     * Gets the lookup column for the  Lookup property definition.
     *
     * @return the lookup column name
     */
    public String getLookupColumn() {
        return this.lookupColumn;
    }

    /**
     * Sets the lookup column name for the Lookup property definition.
     *
     * @param lookupColumn the lookup column name to set
     */
    public void setLookupColumn(final String lookupColumn) {
        // Like setLookupTable, this assigns without calling propertyChanged, so the change is not
        // reported.
        this.lookupColumn = lookupColumn;
    }

    /**
     * Gets whether the property definition is hidden.
     *
     * @return true if the property definition is hidden
     */
    public Boolean getIsHidden() {
        return this.isHidden;
    }

    /**
     * Sets whether a value for this property is hidden.
     *
     * @param hidden true or false
     */
    public void setIsHidden(final Boolean hidden) {
        // Fire a property changed.
        propertyChanged(IS_HIDDEN, this.isHidden, hidden);
        this.isHidden = hidden;
    }

    /**
     * Gets whether the property value is treated as a fact.
     *
     * @return true if the property value is treated as a fact.
     */
    public Boolean getIsFact() {
        return this.isFact;
    }

    /**
     * Sets whether the property should be treated as a Fact.
     *
     * @param isFact true or false
     */
    public void setIsFact(final Boolean isFact) {
        // Fire a property changed.
        propertyChanged(IS_FACT, this.isFact, isFact);
        this.isFact = isFact;
    }

    /**
     * Gets whether the property value is treated as a dimension.
     *
     * @return true if the property value is treated as a dimension.
     */
    public Boolean getIsDimension() {
        return this.isDimension;
    }

    /**
     * Sets whether the property value should be treated as a dimension.
     *
     * @param isDimension true or false
     */
    public void setIsDimension(final Boolean isDimension) {
        // Fire a property changed.
    	propertyChanged(IS_DIMENSION, this.isDimension, isDimension);
    	this.isDimension = isDimension;
    }

    /**
     * Gets whether the property value is to be stored as an encrypted value.
     *
     * @return true if the property value is to be stored as an encrypted value.
     */
    public Boolean getIsEncrypted() {
        return this.isEncrypted;
    }

    /**
     * Sets whether the property value is to be stored as an encrypted value.
     *
     * @param isEncrypted true or false
     */
    public void setIsEncrypted(final Boolean isEncrypted) {
        // Fire a property changed.
        propertyChanged(IS_ENCRYPTED, this.isEncrypted, isEncrypted);
        this.isEncrypted = isEncrypted;
    }

    /**
     * Gets whether the property should be indexed in the Full Text Search (FTS) index.
     *
     * @return true if the property value should be indexed in the Full Text Search (FTS) index.
     */
    public Boolean getIsFtsEnabled() {
        return this.isFtsEnabled;
    }

    /**
     * Sets whether the property should be indexed in the Full Text Search (FTS) index.
     *
     * @param isFtsEnabled true or false
     */
    public void setIsFtsEnabled(final Boolean isFtsEnabled) {
        // Fire a property changed.
        propertyChanged(IS_FTS, this.isFtsEnabled, isFtsEnabled);
        this.isFtsEnabled = isFtsEnabled;
    }

    /**
     * Length qualifier.
     *
     * @return The length qualifier.
     */
    public Integer getLengthQualifier() {
        return this.lengthQualifier;
    }

    /**
     * Length qualifier.
     *
     * @param lengthQualifier The length qualifier to set.
     */
    public void setLengthQualifier(final Integer lengthQualifier) {
        // Fire a property changed.
        propertyChanged(LENGTH_QUALIFIER, this.lengthQualifier, lengthQualifier);
        this.lengthQualifier = lengthQualifier;
    }
       
    /**
     * Returns the id of the Calculation Handler.
     *
     * @return the Id to identify the Calculation Hander that computes the property value.
     */
    public ComputationHandlerId getComputationHandlerId() {
        return this.computationHandlerId;
    }

    /**
     * Sets the computation hadler id.
     *
     * @param computationHandlerId the Id of the Calculation Handler
     */
    public void setComputationHandlerId(final ComputationHandlerId computationHandlerId) {
        // Fire a property changed.
    	propertyChanged(COMPUTATION_HANDLER_ID, this.computationHandlerId, computationHandlerId);
    	this.computationHandlerId = computationHandlerId;
    }

    /**
     * Returns the attributes of the Calculation Handler.
     *
     * @return the attributes the Calculation Handler that computes the property value.  Can be null
     *         if there are no attributes defined for the property.
     */
    public Map getComputationHandlerAttributes() {
        return this.computationHandlerAttributes;
    }

    /**
     * Sets the computation handler attributes.
     *
     * @param computationHandlerAttributes the attributes of the Calculation Handler
     */
    public void setComputationHandlerAttributes(final Map computationHandlerAttributes) {
        propertyChanged(COMPUTATION_HANDLER_ATTRIBUTES, this.computationHandlerAttributes,
                        computationHandlerAttributes);
        // The map is stored by reference, not copied. Later changes the caller makes to the passed
        // map show through this object.
        this.computationHandlerAttributes = computationHandlerAttributes;
    }

    /**
     * Sets the specified attribute value in the map.
     *
     * @param attributeName  The key.
     * @param attributeValue The value of the attribute.
     */
    public void putComputationHandlerAttribute(String attributeName, String attributeValue) {
        // An existing map is changed in place before setComputationHandlerAttributes runs. As a
        // result, propertyChanged receives the same map as both old and new value, already holding
        // the new entry.
        Map handlerAttributes = getComputationHandlerAttributes();
        if (handlerAttributes == null) {
            // A new HashMap is created only when no attributes map exists yet. The setter call
            // below makes it the stored map.
            handlerAttributes = new HashMap();
        }

        // An existing entry with the same attribute name is replaced. A HashMap also accepts a
        // null name or value here.
        handlerAttributes.put(attributeName, attributeValue);
        setComputationHandlerAttributes(handlerAttributes);
    }

    /*-----------------------------VirtualObject Methods-------------------------------*/

    /**
     * @see com.prilaro.aurora.common.valueobject.AbstractMetadataValueObject#toString()
     */
    public String toString() {
        // Each line follows the superclass text and ends with "\n". nestedBundleDefId,
        // nestedBundleDef, templatePdefId, the computation handler fields, ordinalNumber and
        // isSharedEnum are not printed.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(super.toString());

        sBuffer.append("BundleDefId : " + ((bundleDefId != null) ? bundleDefId.toString() : "null")
                       + "\n");
        sBuffer.append("DataTypeId : " + ((dataTypeId != null) ? dataTypeId.toString() : "null")
                       + "\n");
        sBuffer.append("MinValue : " + ((minValue != null) ? minValue.toString() : "null") + "\n");
        sBuffer.append("MaxValue : " + ((maxValue != null) ? maxValue.toString() : "null") + "\n");
        sBuffer.append("DefaultValue : "
                       + ((defaultValue != null) ? defaultValue.toString() : "null") + "\n");
        sBuffer.append("IsRequired : " + ((isRequired != null) ? isRequired.toString() : "null")
                       + "\n");
        sBuffer.append("IsMultiValued : "
                       + ((isMultiValued != null) ? isMultiValued.toString() : "null") + "\n");
        sBuffer.append("EnumType : " + ((enumType != null) ? enumType.toString() : "null") + "\n");
        // String concatenation already renders a null lookupTable or lookupColumn as "null", so
        // these two lines need no explicit check.
        sBuffer.append("LookupTable : " + lookupTable + "\n");
        sBuffer.append("LookupColumn : " + lookupColumn + "\n");
        sBuffer.append("CurrencyCode : "
                       + ((currencyCode != null) ? currencyCode.toString() : "null") + "\n");
        sBuffer.append("IsHidden : " + ((isHidden != null) ? isHidden.toString() : "null") + "\n");
        sBuffer.append("IsFact : " + ((isFact != null) ? isFact.toString() : "null") + "\n");
        sBuffer.append("IsDimension : "
                       + ((isDimension != null) ? isDimension.toString() : "null") + "\n");
        sBuffer.append("IsEncrypted : "
                       + ((isEncrypted != null) ? isEncrypted.toString() : "null") + "\n");
        sBuffer.append("IsFtsEnabled : "
                       + ((isFtsEnabled != null) ? isFtsEnabled.toString() : "null") + "\n");
        sBuffer.append("LengthQualifier : "
                       + ((lengthQualifier != null) ? lengthQualifier.toString() : "null") + "\n");
        return sBuffer.toString();
    }

    /**
     * Creates a clone of the property definition.
     *
     * @return a clone of the cloned object
     */
    public PropertyDefinitionVO cloneObject() {
        // clone below returns the PropertyDefinitionVO it obtained from super.clone(), so this
        // cast matches what it returns.
        return (PropertyDefinitionVO) this.clone();
    }
    
    /**
     * @see com.prilaro.aurora.common.valueobject.VirtualObject#clone()
     */
    public Object clone() {
        // super.clone() produces the copy first, and the block below then replaces each field that
        // needs its own copy. Fields not reassigned here (computationHandlerId, ordinalNumber and
        // isSharedEnum) keep whatever super.clone() gave them.
        PropertyDefinitionVO cloned = (PropertyDefinitionVO) super.clone();
        try {
            cloned.defaultValue = super.cloneHelper(this.defaultValue);
            cloned.currencyCode = super.cloneHelper(this.currencyCode);
            cloned.dataTypeId = super.cloneHelper(this.dataTypeId);
            // enumType, the id fields, nestedBundleDef and the lookup strings are recopied only
            // when non-null. Otherwise the clone keeps the value super.clone() produced.
            if (this.enumType != null) {
                cloned.enumType = this.enumType.cloneObject();
            }
            cloned.isMultiValued = super.cloneHelper(this.isMultiValued);
            cloned.isRequired = super.cloneHelper(this.isRequired);
            cloned.isHidden = super.cloneHelper(this.isHidden);
            cloned.isFact = super.cloneHelper(this.isFact);
            cloned.isDimension = super.cloneHelper(this.isDimension);
            cloned.isEncrypted = super.cloneHelper(this.isEncrypted);
            cloned.isFtsEnabled = super.cloneHelper(this.isFtsEnabled);
            cloned.minValue = super.cloneHelper(this.minValue);
            cloned.maxValue = super.cloneHelper(this.maxValue);
            cloned.lengthQualifier = super.cloneHelper(this.lengthQualifier);
            if (this.bundleDefId != null) {
                // Ids are copied through their own cloneObject and cast back. This assumes
                // cloneObject returns the same id type as the original.
                cloned.bundleDefId = (BundleDefId) this.bundleDefId.cloneObject();
            }
            if (this.nestedBundleDefId != null) {
               cloned.nestedBundleDefId = (BundleDefId) this.nestedBundleDefId.cloneObject();
            }
            if (this.nestedBundleDef != null) {
               cloned.nestedBundleDef = this.nestedBundleDef.cloneObject();
            }
            if (this.templatePdefId != null) {
               cloned.templatePdefId = (PropertyDefId) this.templatePdefId.cloneObject();
            }
            if (this.lookupTable != null) {
                cloned.lookupTable = super.cloneHelper(this.lookupTable);
            }
            if (this.lookupColumn != null) {
                cloned.lookupColumn = super.cloneHelper(this.lookupColumn);
            }
            // The clone gets its own HashMap holding the same keys and values. The two maps can
            // then change independently, but their entries are shared.
            if (this.computationHandlerAttributes != null) {
                cloned.computationHandlerAttributes = new HashMap(); 
                cloned.computationHandlerAttributes.clear();
                cloned.computationHandlerAttributes.putAll(this.computationHandlerAttributes);
            }
        } catch (CloneNotSupportedException c) {
            // ignored
        }

        // If a copy inside the block throws CloneNotSupportedException, copying stops at that
        // field. The remaining fields keep what super.clone() produced, and the partly copied
        // clone is still returned.
        return cloned;

    } 
    
    /**
     * Returns whether the property value is a shared Enum
     *
     * @return true if the enum is shared
     */
    public boolean isSharedEnum() {
        // This flag is not touched by the constructors, propertyChanged, toString or the explicit
        // field copies in clone.
        return this.isSharedEnum;
    }
    
    /**
     * Assigns without reporting the change through propertyChanged.
     */
    public void setSharedEnum(boolean isShared) {
        isSharedEnum = isShared;
    }

	/**
	 * Returns the value given at construction. The default constructor leaves it null.
	 */
	public Integer getOrdinalNumber() {
		return this.ordinalNumber;
	}
}
