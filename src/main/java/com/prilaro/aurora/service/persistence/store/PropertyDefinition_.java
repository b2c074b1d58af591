/*
 * Holds one property definition as a persistable entity and converts it to and from string-keyed
 * maps. initializeProps fills the fields from a map in which ids arrive as BigDecimal, flags as
 * Integer or String, and counts as Integer. It also builds one ComputationAttributeValue_ from
 * that same map. serializeProps writes the fields back in the same form and nests each stored
 * attribute value as its own map in a list. The static translateProps converts a map of
 * object-typed values, such as ids and Boolean, for only the keys present, then merges in what
 * BundleDefinition_.translateProps returns. The attribute map created by the constructor is shared
 * state: initializeProps adds to it, and serializeProps and equals read it.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * PropertyDefinition_.java Declaration of persistable entity PropertyDefinition.
 */
public class PropertyDefinition_ extends PersistentObject
{    
  /**
   * Keys of the property maps; initializeProps, serializeProps and translateProps all use these
   * same constants, so changing a value changes the key in all three methods at once.
   */
  public static final String PROPERTY_DEF_ID = "propertyDefId";
  public static final String BUNDLE_DEF_ID = "bundleDefId";
  /**
   * Only translateProps handles this key; initializeProps and serializeProps neither read nor
   * write bundleName.
   */
  public static final String BUNDLE_NAME = "bundleName";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  public static final String DATATYPE = "dataType";
  public static final String IS_REQUIRED = "isRequired";
  public static final String DEFAULT_VALUE = "defaultValue";
  public static final String MIN_RANGE = "minRange";
  public static final String MAX_RANGE = "maxRange";
  public static final String ENUM_TYPE_ID = "enumTypeId";
  public static final String IS_MULTI_VALUED = "isMultiValued";
  public static final String NESTED_BUNDLE_DEF_ID = "nestedBundleDefId";
  public static final String TEMPLATE_PDEF_ID = "templatePdefId";
  public static final String LOOKUP_TABLE = "lookupTable";
  public static final String LOOKUP_COLUMN = "lookupColumn";
  public static final String IS_HIDDEN = "isHidden";
  public static final String COMPUTATION_HANDLER_ID = "computationHandlerId";
  /**
   * Under this key serializeProps writes a list of per-attribute maps, only when the list is
   * non-empty; translateProps expects the value to be an ArrayList of HashMap.
   */
  public static final String COMPUTATION_HANDLER_ATTRIBUTES = "computationHandlerAttributes";
  public static final String IS_SUPPLIED_BY_VENDOR = "propertyDefIsSuppliedByVendor";
  public static final String IS_FACT = "isFact";
  public static final String IS_DIMENSION = "isDimension";
  public static final String LENGTH_QUALIFIER = "lengthQualifier";
  public static final String IS_ENCRYPTED = "isEncrypted";
  public static final String IS_FTS_ENABLED = "isFtsEnabled";
  /**
   * Only translateProps uses this key; no field holds it, so initializeProps and serializeProps
   * pass it by.
   */
  public static final String IS_DB_ENCRYPTED = "isDBEncrypted";
  public static final String ORDINAL_NUMBER = "ordinalNumber";
  
  /**
   * Identity of the definition: equals compares it first and hashCode uses it alone, so changing
   * it while the object sits in a hash-based collection makes the object unreachable there.
   */
  private PropertyDefId propertyDefId;
  private BundleDefId bundleDefId;
  private String bundleName;
  private String name;
  private String description;
  /**
   * Held as an int unboxed from an Integer in the map; stays 0 until a value is set.
   */
  private int dataType;
  private boolean isRequired;
  /**
   * defaultValue, minRange and maxRange are kept as plain strings; nothing here parses them or
   * checks one range against the other.
   */
  private String defaultValue;
  private String minRange;
  private String maxRange;
  private EnumTypeId enumTypeId;
  /**
   * Persisted, translated and shown by toString, but equals does not compare it and cloneObject
   * does not copy it.
   */
  private BundleDefId nestedBundleDefId;
  private PropertyDefId templatePdefId;
  private String lookupTable;
  private String lookupColumn;
  private boolean isMultiValued;
  private boolean isHidden;
  private ComputationHandlerId computationHandlerId;
  /**
   * Raw map keyed by attribute name whose values must be ComputationAttributeValue_, because
   * getHandlerAttributeHashMaps casts every value to that type.
   */
  private Map computationHandlerAttributes;
  private boolean isSuppliedByVendor;
  /**
   * The explicit false here and on the flags below is the same as Java's default for boolean.
   */
  private boolean isFact = false;
  private boolean isDimension = false;
  /**
   * lengthQualifier and ordinalNumber start at 0 and are always written by serializeProps, even
   * when never set.
   */
  private int lengthQualifier;
  private boolean isEncrypted = false;
  private boolean isFtsEnabled = false;
  private int ordinalNumber;

      
  /**
   * The explicit nulls match the defaults; the empty map is what matters, since initializeProps,
   * getHandlerAttributeHashMaps and equals call methods on computationHandlerAttributes with no
   * null check.
   */
  public PropertyDefinition_ ()
  {
    propertyDefId = null;
    bundleDefId = null;
    nestedBundleDefId = null;
    enumTypeId = null;
    templatePdefId = null;
    computationHandlerId = null;
    computationHandlerAttributes = new HashMap();
  }

  // get/set property accessor methods
  public PropertyDefId getPropertyDefId()
  {
    return propertyDefId;
  }
  
  public void setPropertyDefId(PropertyDefId newPropertyDefId)
  {
    this.propertyDefId = newPropertyDefId;
  }
  
  public BundleDefId getBundleDefId()
  {
    return bundleDefId;
  }
  
  public void setBundleDefId(BundleDefId newBundleDefId)
  {
    this.bundleDefId = newBundleDefId;
  }
  
  public BundleDefId getNestedBundleDefId()
  {
    return nestedBundleDefId;
  }
  
  public void setNestedBundleDefId(BundleDefId newNestedBundleDefId)
  {
    this.nestedBundleDefId = newNestedBundleDefId;
  }
  
  public String getBundleName()
  {
    return bundleName;
  }
  
  public void setBundleName(String newBundleName)
  {
    this.bundleName = newBundleName;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setName(String newName)
  {
    this.name = newName;
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public void setDescription(String newDescription)
  {
    this.description = newDescription;
  }
  
  public int getDataType()
  {
    return dataType;
  }
  
  public void setDataType(int newDataType)
  {
    this.dataType = newDataType;
  }
  
  public boolean getIsRequired()
  {
    return isRequired;
  }
  
  public void setIsRequired(boolean newIsRequired)
  {
    this.isRequired = newIsRequired;
  }
  
  public String getDefaultValue()
  {
    return defaultValue;
  }
  
  public void setDefaultValue(String newDefaultValue)
  {
    this.defaultValue = newDefaultValue;
  }
  
  public String getMinRange()
  {
    return minRange;
  }
  
  public void setMinRange(String newMinRange)
  {
    this.minRange = newMinRange;
  }
  
  public String getMaxRange()
  {
    return maxRange;
  }

  public int getLengthQualifier()
  {
    return lengthQualifier;
  }

  public void setLengthQualifier(int lengthQualifier)
  {
    this.lengthQualifier = lengthQualifier;
  }

  public int getOrdinalNumber()
  {
    return ordinalNumber;
  }

  public void setOrdinalNumber(int ordinalNumber)
  {
    this.ordinalNumber = ordinalNumber;
  }

  public void setMaxRange(String newMaxRange)
  {
    this.maxRange = newMaxRange;
  }
  
  public EnumTypeId getEnumTypeId()
  {
    return enumTypeId;
  }
  
  public void setEnumTypeId(EnumTypeId newEnumTypeId)
  {
    this.enumTypeId = newEnumTypeId;
  }
  
  public PropertyDefId getTemplatePdefId()
  {
    return templatePdefId;
  }
  
  public void setTemplatePdefId(PropertyDefId newTemplatePdefId)
  {
    this.templatePdefId = newTemplatePdefId;
  }

  public String getLookupTable() 
  {
      return lookupTable;
  }      

  public void setLookupTable(String lookupTable) 
  {
      this.lookupTable = lookupTable;
  }

  public String getLookupColumn() 
  {
      return lookupColumn;
  }      

  public void setLookupColumn(String lookupColumn) 
  {
      this.lookupColumn = lookupColumn;
  }

  
  public boolean getIsMultiValued()
  {
    return isMultiValued;
  }
  
  public void setIsMultiValued(boolean newIsMultiValued)
  {
    this.isMultiValued = newIsMultiValued;
  }
  
  public boolean getIsHidden()
  {
    return isHidden;
  }
  
  public void setIsHidden(boolean newIsHidden)
  {
    this.isHidden = newIsHidden;
  }
  
  public ComputationHandlerId getComputationHandlerId()
  {
    return computationHandlerId;
  }
  
  public void setComputationHandlerId(ComputationHandlerId newComputationHandlerId)
  {
    this.computationHandlerId = newComputationHandlerId;
  }
  
  /**
   * Returns the live map, not a copy, so entries a caller adds or removes show up in
   * serializeProps and equals.
   */
  public Map getComputationHandlerAttributes()
  {
    return computationHandlerAttributes;
  }
  
  /**
   * Stores the given map by reference; after passing null, equals and serializeProps throw
   * NullPointerException when they reach the map, and so does initializeProps when it stores an
   * attribute.
   */
  public void setComputationHandlerAttributes(Map newComputationHandlerAttributes)
  {
    this.computationHandlerAttributes = newComputationHandlerAttributes;
  }
  
  // Method to initilize the simple objects data members.
  public void initializeProps(HashMap hm)
  {
    // An empty map returns before anything changes. Otherwise, after the plain fields, the same
    // map goes to a new ComputationAttributeValue_. If that yields an attribute name, the value is
    // put into computationHandlerAttributes under the name, replacing any earlier value with that
    // name, so calls over several maps can gather several attributes.
    if (hm.isEmpty())
    {
        return;
    }

    // Each key is applied only when its value is non-null; an absent or null entry leaves the
    // field as it was, so a call on a filled object merges. Values must have exactly the cast
    // types (BigDecimal for ids, String, Integer), or a ClassCastException stops the method with
    // the earlier fields already set.
    if (hm.get(PROPERTY_DEF_ID) != null)
    {
        this.propertyDefId = new PropertyDefId(
            TypeConverter.bigDecimalToLong((BigDecimal) hm.get(PROPERTY_DEF_ID)));
    }

        if (hm.get(BUNDLE_DEF_ID) != null)
        {
            this.bundleDefId =  new BundleDefId(
              TypeConverter.bigDecimalToLong((BigDecimal) hm.get(BUNDLE_DEF_ID)));
        }

    if (hm.get(NESTED_BUNDLE_DEF_ID) != null)
    {
        this.nestedBundleDefId =  new BundleDefId(
          TypeConverter.bigDecimalToLong((BigDecimal) hm.get(NESTED_BUNDLE_DEF_ID)));
    }
        
    if (hm.get(NAME) != null) 
        this.name = (String) hm.get(NAME);
    
    if (hm.get(DESCRIPTION) != null)
      this.description = (String) hm.get(DESCRIPTION);
    
    // The Integer is unboxed into the int field; a value of another numeric type fails the cast.
    if (hm.get(DATATYPE) != null)
      this.dataType =  (Integer) hm.get(DATATYPE);
    
    // IS_REQUIRED and IS_MULTI_VALUED arrive as Integer and go through integerToBoolean, while the
    // other flags arrive as String and go through stringToBoolean; serializeProps writes each back
    // in the same form.
    if (hm.get(IS_REQUIRED) != null)
      this.isRequired = TypeConverter.integerToBoolean((Integer) hm.get(IS_REQUIRED));
    
    if (hm.get(DEFAULT_VALUE) != null)
      this.defaultValue = (String) hm.get(DEFAULT_VALUE);
    
    if (hm.get(MIN_RANGE) != null)
      this.minRange = (String) hm.get(MIN_RANGE);
    
    if (hm.get(MAX_RANGE) != null)
      this.maxRange = (String) hm.get(MAX_RANGE);
    
    if (hm.get(ENUM_TYPE_ID) != null)
    {
      this.enumTypeId = new EnumTypeId(
          TypeConverter.bigDecimalToLong((BigDecimal) hm.get(ENUM_TYPE_ID)));
    }
    
    if (hm.get(TEMPLATE_PDEF_ID) != null)
    {
      this.templatePdefId = new PropertyDefId(
          TypeConverter.bigDecimalToLong((BigDecimal) hm.get(TEMPLATE_PDEF_ID)));
    }
    
    if (hm.get(LOOKUP_TABLE) != null)
      this.lookupTable = (String) hm.get(LOOKUP_TABLE);
    
    if (hm.get(LOOKUP_COLUMN) != null)
      this.lookupColumn = (String) hm.get(LOOKUP_COLUMN);

    if (hm.get(IS_MULTI_VALUED) != null)
      this.isMultiValued = TypeConverter.integerToBoolean(
                                         (Integer) hm.get(IS_MULTI_VALUED));
    
    // Read as a String here, matching serializeProps, which writes this flag with
    // booleanToYNString rather than as an integer.
    if (hm.get(IS_HIDDEN) != null)
      this.isHidden = TypeConverter.stringToBoolean((String) hm.get(IS_HIDDEN));
    
    if (hm.get(COMPUTATION_HANDLER_ID) != null)
    {
      this.computationHandlerId = new ComputationHandlerId(
          TypeConverter.bigDecimalToLong(
              (BigDecimal) hm.get(COMPUTATION_HANDLER_ID)));
    }
    
    if (hm.get(IS_SUPPLIED_BY_VENDOR) != null) 
     this.isSuppliedByVendor = TypeConverter.stringToBoolean((String) hm.get(IS_SUPPLIED_BY_VENDOR));
    
    if (hm.get(IS_FACT) != null) 
     this.isFact =  TypeConverter.stringToBoolean((String) hm.get(IS_FACT));

    if (hm.get(IS_DIMENSION) != null) 
     this.isDimension = TypeConverter.stringToBoolean((String) hm.get(IS_DIMENSION));

      if (hm.get(IS_ENCRYPTED) != null) 
     this.isEncrypted = TypeConverter.stringToBoolean((String) hm.get(IS_ENCRYPTED));

      if (hm.get(IS_FTS_ENABLED) != null) 
     this.isFtsEnabled = TypeConverter.stringToBoolean((String) hm.get(IS_FTS_ENABLED));
        
    // lengthQualifier and ordinalNumber are unboxed the same way as dataType; a map with these
    // keys but no attribute name still adds no attribute entry.
    if (hm.get(LENGTH_QUALIFIER) != null) 
     this.lengthQualifier =  (Integer) hm.get(LENGTH_QUALIFIER);
        
    if (hm.get(ORDINAL_NUMBER) != null) 
     this.ordinalNumber =  (Integer) hm.get(ORDINAL_NUMBER);
    
    // Create a new handler attribute value
    ComputationAttributeValue_ computationAttributeValue =
      new ComputationAttributeValue_();
    
    // Initialize the new handler attribute value
    computationAttributeValue.initializeProps(hm);
    
    // Get the attribute name
    String attribute = computationAttributeValue.getAttributeName();
    
    // If there is an attribute name
    if (attribute != null)
    {
      // Add the attribute value to the hash map keyed by attribute name
      this.computationHandlerAttributes.put(attribute,
                                            computationAttributeValue);
    }
  }
  
  // Method to serialize the simple objects data members.
  public HashMap serializeProps()
  {
    // Create a hash map
    HashMap hm = new HashMap();
    
    // An id is written, as BigDecimal via idToBigDecimal, only when it is set, so a missing id
    // produces no key at all rather than a null value.
    if (propertyDefId != null)
    {
      hm.put(PROPERTY_DEF_ID,
          TypeConverter.idToBigDecimal(this.propertyDefId));
    }

        if (bundleDefId != null)
        {
            hm.put(BUNDLE_DEF_ID,
                TypeConverter.idToBigDecimal(this.bundleDefId));
        }

        if (nestedBundleDefId != null)
    {
      hm.put(NESTED_BUNDLE_DEF_ID,
          TypeConverter.idToBigDecimal(this.nestedBundleDefId));
    }
    
    // Unlike the ids, name, description, defaultValue, minRange and maxRange are always put, even
    // when null, so the returned map always contains these keys.
    hm.put(NAME, this.name);
    hm.put(DESCRIPTION, this.description);
    // Boxed so the map holds an Integer, the type initializeProps casts back to.
    hm.put(DATATYPE, new Integer(this.dataType));
    
    // Written as an integer through booleanToInteger, the form initializeProps reads back through
    // integerToBoolean.
    hm.put(IS_REQUIRED, TypeConverter.booleanToInteger((new Boolean(this.isRequired))));
    hm.put(DEFAULT_VALUE, this.defaultValue);
    hm.put(MIN_RANGE, this.minRange);
    hm.put(MAX_RANGE, this.maxRange);
    
    if (enumTypeId != null)
    {
      hm.put(ENUM_TYPE_ID,
          TypeConverter.idToBigDecimal(this.enumTypeId));
    }

    if (templatePdefId != null)
    {
      hm.put(TEMPLATE_PDEF_ID,
          TypeConverter.idToBigDecimal(this.templatePdefId));
    }
    // lookupTable and lookupColumn are added only when non-null, unlike the strings above.
    if (lookupTable != null)
      hm.put(LOOKUP_TABLE, this.lookupTable);

    if (lookupColumn != null)
      hm.put(LOOKUP_COLUMN, this.lookupColumn);
    // isMultiValued goes out as an integer and isHidden as a string, mirroring the two conversions
    // initializeProps applies.
    hm.put(IS_MULTI_VALUED, TypeConverter.booleanToInteger(new Boolean(this.isMultiValued)));
    hm.put(IS_HIDDEN, TypeConverter.booleanToYNString(new Boolean(this.isHidden)));

    if (computationHandlerId != null)
    {
      hm.put(COMPUTATION_HANDLER_ID,
          TypeConverter.idToBigDecimal(this.computationHandlerId));
    }

    // getHandlerAttributeHashMaps serializes each attribute value into its own map, in the key-set
    // order of computationHandlerAttributes, which for the constructor's HashMap is unspecified. A
    // null value there throws NullPointerException and a value of another type throws
    // ClassCastException. For example, two stored attributes give a list of two maps, while none
    // leaves the key out entirely.
    ArrayList hmList = getHandlerAttributeHashMaps();
    
    // If there is an array list
    if ((hmList != null) &&
        (hmList.size() > 0))
    {
      // Add the attribute list keyed by key
      hm.put(COMPUTATION_HANDLER_ATTRIBUTES,
             hmList);
    }
    // The five flags below are always written as strings through booleanToYNString, which
    // initializeProps reads back with stringToBoolean.
    hm.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(this.isSuppliedByVendor));
    hm.put(IS_FACT, TypeConverter.booleanToYNString(this.isFact));
    hm.put(IS_DIMENSION, TypeConverter.booleanToYNString(this.isDimension));
    hm.put(IS_ENCRYPTED, TypeConverter.booleanToYNString(this.isEncrypted));
    hm.put(IS_FTS_ENABLED, TypeConverter.booleanToYNString(this.isFtsEnabled));
    // Always present, boxed to Integer; 0 is written when the field was never set.
    hm.put(LENGTH_QUALIFIER, new Integer(this.lengthQualifier));
    hm.put(ORDINAL_NUMBER, new Integer(this.ordinalNumber));

    // Return the hash map
    return hm;
  }
  
  // Method to get the computation handler attribute hash maps
  private ArrayList getHandlerAttributeHashMaps()
  {
    // Create an array list
    ArrayList hmList = new ArrayList();
    
    // Get the keys
    Object [] keys = this.computationHandlerAttributes.keySet().toArray();
    
    // For each key
    for (int i = 0; i < keys.length; ++i)
    {
      // Get the attribute value
      ComputationAttributeValue_ handlerAttribute =
        (ComputationAttributeValue_) this.computationHandlerAttributes.get(keys[i]);
      
      // Serialize the data members
      HashMap hm = handlerAttribute.serializeProps();
      
      // Add the hash map
      hmList.add(hm);
    }
    
    // Return the array list
    return hmList;
  }
  
  // Method to translate from an object to a hash map.
  public static HashMap translateProps(HashMap props)
  {
    // Create a containing hash map
    HashMap parentContainer = new HashMap();

    // Input values are object types such as PropertyDefId, BundleDefId and Boolean. The test is
    // containsKey, so a key mapped to null is still translated and its null passed to the
    // converter. String and Integer entries are copied unchanged.
    if (props.containsKey(PROPERTY_DEF_ID))
    {
      parentContainer.put(PROPERTY_DEF_ID,
          TypeConverter.idToBigDecimal(
              (PropertyDefId) props.get(PROPERTY_DEF_ID)));
    }

    if (props.containsKey(BUNDLE_DEF_ID))
    {
        parentContainer.put(BUNDLE_DEF_ID,
                TypeConverter.idToBigDecimal(
                        (BundleDefId) props.get(BUNDLE_DEF_ID)));
    }

    if (props.containsKey(NESTED_BUNDLE_DEF_ID))
    {
      parentContainer.put(NESTED_BUNDLE_DEF_ID,
          TypeConverter.idToBigDecimal(
              (BundleDefId) props.get(NESTED_BUNDLE_DEF_ID)));
    }
    
    // Copied as is; bundleName has no other path through this class.
    if (props.containsKey(BUNDLE_NAME))
    {
      parentContainer.put(BUNDLE_NAME,
                          props.get(BUNDLE_NAME));
    }

    if (props.containsKey(NAME))
    {
      parentContainer.put(NAME,
                          props.get(NAME));
    }
    
    if (props.containsKey(DESCRIPTION))
      parentContainer.put(DESCRIPTION,
                          props.get(DESCRIPTION));
    
    if (props.containsKey(DATATYPE))
      parentContainer.put(DATATYPE,
                          props.get(DATATYPE));
    
    // The Boolean becomes an integer, the same form serializeProps uses, whereas the flags further
    // down become strings.
    if (props.containsKey(IS_REQUIRED))
      parentContainer.put(IS_REQUIRED,
          TypeConverter.booleanToInteger(
              (Boolean) props.get(IS_REQUIRED)));
    
    if (props.containsKey(DEFAULT_VALUE))
      parentContainer.put(DEFAULT_VALUE,
                          props.get(DEFAULT_VALUE));

    if (props.containsKey(MIN_RANGE))
      parentContainer.put(MIN_RANGE,
                          props.get(MIN_RANGE));
    
    if (props.containsKey(MAX_RANGE))
      parentContainer.put(MAX_RANGE,
                          props.get(MAX_RANGE));

    if (props.containsKey(ENUM_TYPE_ID))
      parentContainer.put(ENUM_TYPE_ID,
          TypeConverter.idToBigDecimal(
              (EnumTypeId) props.get(ENUM_TYPE_ID)));
    
    if (props.containsKey(TEMPLATE_PDEF_ID))
      parentContainer.put(TEMPLATE_PDEF_ID,
          TypeConverter.idToBigDecimal(
              (PropertyDefId) props.get(TEMPLATE_PDEF_ID)));
    
    if (props.containsKey(LOOKUP_TABLE))
      parentContainer.put(LOOKUP_TABLE,
                          props.get(LOOKUP_TABLE));

    if (props.containsKey(LOOKUP_COLUMN))
      parentContainer.put(LOOKUP_COLUMN,
                          props.get(LOOKUP_COLUMN));
    
    if (props.containsKey(IS_MULTI_VALUED))
      parentContainer.put(IS_MULTI_VALUED,
          TypeConverter.booleanToInteger(
              (Boolean) props.get(IS_MULTI_VALUED)));
    
    // Unlike IS_REQUIRED, this flag is translated with booleanToYNString, matching how
    // serializeProps writes isHidden.
    if (props.containsKey(IS_HIDDEN))
      parentContainer.put(IS_HIDDEN,
          TypeConverter.booleanToYNString(
              (Boolean) props.get(IS_HIDDEN)));
    
    if (props.containsKey(COMPUTATION_HANDLER_ID))
      parentContainer.put(COMPUTATION_HANDLER_ID,
          TypeConverter.idToBigDecimal(
              (ComputationHandlerId) props.get(COMPUTATION_HANDLER_ID)));
    
    // translateHandlerAttributes casts the value to ArrayList and each element to HashMap. It runs
    // each element through ComputationAttributeValue_.translateProps and returns a new list in the
    // same order, so an input of 3 maps yields 3 translated maps. A null value here throws
    // NullPointerException.
    if (props.containsKey(COMPUTATION_HANDLER_ATTRIBUTES))
      parentContainer.put(COMPUTATION_HANDLER_ATTRIBUTES,
          translateHandlerAttributes(props));

    if (props.containsKey(IS_SUPPLIED_BY_VENDOR))
    {
      parentContainer.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString((Boolean)props.get(IS_SUPPLIED_BY_VENDOR)));
    }
    
    if (props.containsKey(IS_FACT))
    {
      parentContainer.put(IS_FACT, TypeConverter.booleanToYNString((Boolean)props.get(IS_FACT)));
    }

    if (props.containsKey(IS_DIMENSION))
    {
      parentContainer.put(IS_DIMENSION, TypeConverter.booleanToYNString((Boolean)props.get(IS_DIMENSION)));
    }

    if (props.containsKey(IS_ENCRYPTED))
    {
      parentContainer.put(IS_ENCRYPTED, TypeConverter.booleanToYNString((Boolean)props.get(IS_ENCRYPTED)));
    }

    if (props.containsKey(IS_FTS_ENABLED))
    {
      parentContainer.put(IS_FTS_ENABLED, TypeConverter.booleanToYNString((Boolean)props.get(IS_FTS_ENABLED)));
    }

    // This key is translated only here; no field of this class stores it.
    if (props.containsKey(IS_DB_ENCRYPTED))
    {
      parentContainer.put(IS_DB_ENCRYPTED, TypeConverter.booleanToYNString((Boolean)props.get(IS_DB_ENCRYPTED)));
    }

    // lengthQualifier and ordinalNumber pass through with no conversion, so they keep whatever
    // type the caller put in.
    if (props.containsKey(LENGTH_QUALIFIER))
    {
      parentContainer.put(LENGTH_QUALIFIER, props.get(LENGTH_QUALIFIER));
    }
    
    if (props.containsKey(ORDINAL_NUMBER))
    {
      parentContainer.put(ORDINAL_NUMBER, props.get(ORDINAL_NUMBER));
    }

    // Translate the bundle definition
    BundleDefinition_ bd = new BundleDefinition_();
      // putAll runs last, so any key that BundleDefinition_.translateProps returns overwrites the
      // entry computed above for the same key.
      parentContainer.putAll(bd.translateProps(props));
    
    return parentContainer;
  }
  
  // Method to translate the computation handler attributes
  private static ArrayList translateHandlerAttributes(HashMap props)
  {
    // Create an array list of parent containers
    ArrayList parentContainers = new ArrayList();
    
    // Get the array list
    ArrayList hms = (ArrayList) props.get(COMPUTATION_HANDLER_ATTRIBUTES);
    
    // For each hash map in the array list
    for (int i = 0; i < hms.size(); ++i)
    {
      // Translate the hash map
      HashMap hm = 
        ComputationAttributeValue_.translateProps((HashMap) hms.get(i));
      
      // Add the hash map to the parent containers
      parentContainers.add(hm);
    }
    
    // Return the parent containers
    return parentContainers;
  }
  
  /**
   * Returns the name of the id key, not an id value.
   */
  public static String getId()
  {
    return PropertyDefinition_.PROPERTY_DEF_ID;
  }

  /**
   * A literal string: renaming the PropertyDefId class does not change what this returns.
   */
  public static String getIdClass()
  {
    return "PropertyDefId";
  }
  
  /**
   * Returns a fresh, unset PropertyDefId on each call rather than this object's id;
   * getPropertyDefId gives the stored one.
   */
  public ObjectId getIdObject()
  {
    return new PropertyDefId();
  }

  /**
   * instanceof is false for null, so no separate null test is needed; a subclass instance passes
   * it too. Fields are checked one by one, and the method returns at the first mismatch.
   */
  public boolean equals(Object in)
  {
    // If we get a null object, we're not equal to it
    if (!(in instanceof PropertyDefinition_))
    {
      return false;
    }
    
    PropertyDefinition_ c = (PropertyDefinition_) in;
    
    // Compare attributes
    // If the propertyDefId isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.propertyDefId, c.propertyDefId))
    {
      return false;
    } 
    
    // If the bundleDefId isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.bundleDefId, c.bundleDefId))
    {
      return false;
    }
    
    // If the name isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.name, c.name))
    {
      return false;
    }
    
    // If the description isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.description, c.description))
    {
      return false;
    }
    
    // If the dataType isn't equal, the objects aren't equal
    if (this.dataType != c.dataType)
    {
      return false;
    }
    
    // If the isRequired isn't equal, the objects aren't equal
    if (this.isRequired != c.isRequired)
    {
      return false;
    }
    
    // If the defaultValue isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.defaultValue, c.defaultValue))
    {
      return false;
    }
    
    // If the minRange isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.minRange, c.minRange))
    {
      return false;
    }
    
    // If the maxRange isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.maxRange, c.maxRange))
    {
      return false;
    }
    
    // If the enumTypeId isn't equal, the objects aren't equal
    if (this.enumTypeId == null ? c.enumTypeId != null : !this.enumTypeId.equals(c.enumTypeId))
    {
      return false;
    }
    
    // If the templatePdefId isn't equal, the objects aren't equal
    if (this.templatePdefId == null ? c.templatePdefId != null : !this.templatePdefId.equals(c.templatePdefId))
    {
      return false;
    }

    if (!MiscUtil.safeEquals(this.lookupTable, c.lookupTable))
    {
      return false;
    }
    
    // If the lookupColumn isn't equal, the objects aren't equal
    if (!MiscUtil.safeEquals(this.lookupColumn, c.lookupColumn))
    {
      return false;
    }
    
    // If the isMultiValued isn't equal, the objects aren't equal
    if (this.isMultiValued != c.isMultiValued)
    {
      return false;
    }
    
    // If the isHidden isn't equal, the objects aren't equal
    if (this.isHidden != c.isHidden)
    {
      return false;
    }
    
    // If the computationHandlerId isn't equal, the objects aren't equal
    if (this.computationHandlerId == null ? c.computationHandlerId != null : !this.computationHandlerId.equals(c.computationHandlerId))
    {
      return false;
    }

    // If the computationHandlerAttributes isn't equal, the objects aren't equal
    if (!this.computationHandlerAttributes.equals(c.computationHandlerAttributes))
    {
      return false;
    }
    
     // If the isSuppliedByVendor isn't equal, the objects aren't equal
    if (this.isSuppliedByVendor != c.isSuppliedByVendor)
    {
      return false;
    }
    
    // If the isFact isn't equal, the objects aren't equal
    if (this.isFact != c.isFact)
    {
      return false;
    }
    
    // If the isDimension isn't equal, the objects aren't equal
    if (this.isDimension != c.isDimension)
    {
      return false;
    }

    // If the isEncrypted isn't equal, the objects aren't equal
    if (this.isEncrypted != c.isEncrypted)
    {
      return false;
    }

    // If the isFtsEnabled isn't equal, the objects aren't equal
    if (this.isFtsEnabled != c.isFtsEnabled)
    {
      return false;
    }
    
    // If the lengthQualifier isn't equal, the objects aren't equal
    if (this.lengthQualifier != c.lengthQualifier)
    {
      return false;
    }
    
    // If the ordinalNumber isn't equal, the objects aren't equal
    if (this.ordinalNumber != c.ordinalNumber)
    {
      return false;
    }

    // The objects are equal
    return true;
  }
  
  /**
   * Returns null when CloneNotSupportedException is caught, so callers must check the result. Only
   * propertyDefId, bundleDefId and enumTypeId are replaced with their cloneObject copies.
   * nestedBundleDefId, templatePdefId, computationHandlerId and computationHandlerAttributes keep
   * whatever super.clone gave them.
   */
  public PropertyDefinition_ cloneObject()
  {
    // The clone object we're going to return
    PropertyDefinition_ clonedObject = null;
    
    // Try to clone the object
    try
    {
      // Clone the object
      clonedObject = (PropertyDefinition_) super.clone();
      
      // Clone the properties which are objects
      if (this.propertyDefId != null)
        clonedObject.propertyDefId = (PropertyDefId) this.propertyDefId.cloneObject();
      // Each id is copied only when set; a null stays null in the clone.
      if (this.bundleDefId != null)
        clonedObject.bundleDefId = (BundleDefId) this.bundleDefId.cloneObject();
      if (this.enumTypeId != null)
        clonedObject.enumTypeId = (EnumTypeId) this.enumTypeId.cloneObject();
      
    }
    catch(CloneNotSupportedException ex)
    {
    }
    
    // Return the cloned object
    return clonedObject;
  }
  
  /**
   * The hash is derived from the id alone, which equals always compares; toString also shows
   * fields that equals leaves out.
   */
  public int hashCode()
  {
    // Every object with a null propertyDefId hashes to 0.
    return (this.propertyDefId != null) ? this.propertyDefId.hashCode() : 0;
  }
  
  public String toString()
  {
    String retval = new String();
    
    // Ids are wrapped in braces and print "null" when unset, and flags print TRUE or FALSE. The
    // plain fields have no separator after their value, so name "a" followed by description "b"
    // reads "Name : aDescription : b".
    retval = "PropertyDefId : { " +
            (this.propertyDefId != null ? this.propertyDefId.toString() : "null") +
             " } " +
             "BundleDefId : { " + (this.bundleDefId != null ? 
                                   this.bundleDefId.toString() :
                                   "null") +
             " } " +
             "Name : " + this.name +
             "Description : " + this.description +
             "DataType : " + this.dataType +
             "IsRequired : " + ((this.isRequired == true) ? "TRUE" : "FALSE") +
             "DefaultValue : " + this.defaultValue +
             "MinRange : " + this.minRange +
             "MaxRange : " + this.maxRange +
             "EnumTypeId : { " + (this.enumTypeId != null ? 
                                  this.enumTypeId.toString() :
                                  "null") +
             " } " +
             "NestedBundleDefId : { " + (this.nestedBundleDefId != null ?
                                         this.nestedBundleDefId.toString() :
                                         "null") +
             " } " +
             "TemplatePdefId : { " + (this.templatePdefId != null ?
                                      this.templatePdefId.toString() :
                                      "null") +
             " } " +
             "LookupTable : " + this.lookupTable +
             "LookupColumn : " + this.lookupColumn +
             "IsMultiValued : " + ((this.isMultiValued == true) ? "TRUE" : "FALSE") +
             "IsHidden : " + ((this.isHidden == true) ? "TRUE" : "FALSE") +
             "ComputationHandlerId : { " +
             (this.computationHandlerId != null ? 
              this.computationHandlerId.toString() :
              "null") +
             " } " +
             "IsSuppliedByVendor : " + ((this.isSuppliedByVendor == true) ? "TRUE" : "FALSE") +
             "IsFact : " + ((this.isFact == true) ? "TRUE" : "FALSE") +
             "IsDimension : " + ((this.isDimension == true) ? "TRUE" : "FALSE") +
             "IsEncrypted : " + ((this.isEncrypted == true) ? "TRUE" : "FALSE") +
             "IsFtsEnabled : " + ((this.isFtsEnabled == true) ? "TRUE" : "FALSE") +
             "LengthQualifier : " + this.lengthQualifier + 
             "OrdinalNumber : " + this.ordinalNumber;
    return retval;
  }

    /**
     * These flag accessors back fields that serializeProps always writes and that initializeProps
     * changes only when the map holds a non-null value for them.
     */
    public boolean getIsSuppliedByVendor() 
    {
        return isSuppliedByVendor;
    }

    public void setIsSuppliedByVendor(boolean isSuppliedByVendor) 
    {
        this.isSuppliedByVendor = isSuppliedByVendor;
    }

    public boolean getIsFact() 
    {
        return isFact;
    }

    public void setIsFact(boolean isFact) 
    {
        this.isFact = isFact;
    }

    public boolean getIsDimension() 
    {
        return isDimension;
    }

    public void setIsDimension(boolean isDimension) 
    {
        this.isDimension = isDimension;
    }

    public boolean getIsEncrypted() 
    {
        return isEncrypted;
    }

    public void setIsEncrypted(boolean isEncrypted) 
    {
        this.isEncrypted = isEncrypted;
    }

    public boolean getIsFtsEnabled() 
    {
        return isFtsEnabled;
    }

    public void setIsFtsEnabled(boolean isFtsEnabled) 
    {
        this.isFtsEnabled = isFtsEnabled;
    }

} // PropertyDefinition_
