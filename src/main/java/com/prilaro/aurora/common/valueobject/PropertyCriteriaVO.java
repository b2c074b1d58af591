package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.PropertyCriteriaId;

import java.util.Date;

/**
 * The property criteria class represents a value object holding a property
 * definition, a relationship and a value.
 */
public class PropertyCriteriaVO extends AbstractValueObject
{

  //     ----------------------------------------------------------------------
  // Constants
  //     ----------------------------------------------------------------------

  /**
   * Resource file reference
   */
  private final static String METADATA_RESOURCE = "com.prilaro.aurora.locale.metadata.Metadata";

  //     ----------------------------------------------------------------------
  // Public Constants
  //     ----------------------------------------------------------------------

  /** The PropertyCriteriaId property name. */
  public static final String PROPERTY_CRITERIA_ID = "propertyCriteriaId";

  /** The PropertyDefinition property name */
  public static final String PROPERTY_DEFINITION = "propertyDefinition";

  /** The relationship code member variable name. */
  public static final String RELATIONSHIP_CODE = "relationshipCode";

  /** The Name of the relationship string member variable . */
  public static final String RELATIONSHIP_STRING = "relationshipString";

  /** The Name of the value member variable . */
  public static final String VALUE = "value";

  /** The Name of the value string member variable . */
  public static final String VALUE_STRING = "valueString";

  //     ----------------------------------------------------------------------
  // Private member variables.
  //     ----------------------------------------------------------------------

  private PropertyDefinitionVO propertyDefinition;

  /**
   * This is a primitive, so it is 0 after the default constructor and can never be null, unlike
   * the other fields.
   */
  private int relationshipCode;

  private String relationshipString;

  private String value;

  private String valueString;

  //     ----------------------------------------------------------------------
  // Constructor
  //     ----------------------------------------------------------------------

  /**
   * Public default constructor
   */
  public PropertyCriteriaVO()
  {
    super();
  }

  /**
   * Constructs a new PropertyCriteriaVO.
   * 
   * @param propertyCriteriaId
   *          ID of this particular PropertyCriteriaVO
   * @param lastModifyDate
   * @param retrieveDate
   * @param propertyDefinition
   * @param relationshipCode
   * @param relationshipString
   * @param value
   * @param valueString
   */
  public PropertyCriteriaVO(
    PropertyCriteriaId propertyCriteriaId,
    Date lastModifyDate,
    Date retrieveDate,
    PropertyDefinitionVO propertyDefinition,
    int relationshipCode,
    String relationshipString,
    String value,
    String valueString)
  {
    // The id is stored only in the parent. This class keeps no separate id field.
    super(propertyCriteriaId, lastModifyDate, retrieveDate);

    this.propertyDefinition = propertyDefinition;
    this.relationshipCode = relationshipCode;
    this.relationshipString = relationshipString;
    this.value = value;
    this.valueString = valueString;
  }

  //     ----------------------------------------------------------------------
  // Accessors / Mutators
  //     ----------------------------------------------------------------------

  /**
   * @return PropertyCriteriaId for this instance
   */
  public PropertyCriteriaId getPropertyCriteriaId()
  {
    // The parent stores the id as objectId. The cast holds when the id was set through the
    // constructor above, which only accepts a PropertyCriteriaId.
    return (PropertyCriteriaId) objectId;
  }

  /**
   * @return PropertyDefinition for this instance
   */
  public PropertyDefinitionVO getPropertyDefinition()
  {
    return propertyDefinition;
  }

  /**
   * The setters in this class assign directly and make no propertyChanged call.
   */
  public void setPropertyDefinition(PropertyDefinitionVO propertyDefinition)
  {
    this.propertyDefinition = propertyDefinition;
  }

  public int getRelationshipCode()
  {
    return relationshipCode;
  }

  public void setRelationshipCode(int relationshipCode)
  {
    this.relationshipCode = relationshipCode;
  }

  public String getRelationshipString()
  {
    return this.relationshipString;
  }

  public void setRelationshipString(String relationshipString)
  {
    this.relationshipString = relationshipString;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValueString()
  {
    return this.valueString;
  }

  public void setValueString(String valueString)
  {
    this.valueString = valueString;
  }

  //     ----------------------------------------------------------------------
  // Object Override Methods
  //     ----------------------------------------------------------------------

  @Override
  public String toString()
  {
    // Each reference field is printed as "null" when unset, so a missing property definition or
    // value does not throw here.
    StringBuffer sBuffer = new StringBuffer();

    sBuffer.append(super.toString());
    sBuffer
      .append("PropertyDefinition : "
                + (null != this.propertyDefinition ? this.propertyDefinition
                  .toString() : "null") + "\n");
    sBuffer.append("RelationshipCode: " + this.relationshipCode + "\n");
    sBuffer.append("RelationshipString: "
                     + (null != this.relationshipString ? this.relationshipString
                       .toString() : "null")
                     + "\n");
    sBuffer.append("Value : "
                     + (null != this.value ? this.value.toString() : "null"));
    sBuffer.append("ValueString : "
                   + (null != this.valueString ? this.valueString : "null"));

    return sBuffer.toString();
  }

  //     ----------------------------------------------------------------------
  // Overridden Cloneable interface method
  //     ----------------------------------------------------------------------

  public PropertyCriteriaVO cloneObject()
  {
    // Only propertyDefinition is cloned again. The strings are immutable and relationshipCode is a
    // primitive, so sharing them with the copy is harmless.
    PropertyCriteriaVO clone = null;

    // Clone using parent first.
    clone = (PropertyCriteriaVO) super.cloneHelper();

    // Clone my local value objects
    clone.propertyDefinition = this.propertyDefinition.cloneObject();

    // propertyDefinition is dereferenced above, so it must be set before cloning.
    return (clone);
  }

}
