package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeRlsId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * This class implements a persisted field-level security rule for a property type.
 */
public class FLSPropertyTypeRule_ extends PersistentObject {

  /**
   * Property keys for the persisted map. Changing a value changes the key under which the three
   * map methods read and write.
   */
  public static final String ASSET_TYPE_FLS_ID = "assetTypeFlsId";
  public static final String ASSET_TYPE_ID = "assetTypeId";
  public static final String PROPERTY_TYPE_ID = "propertyTypeId";
  public static final String IS_FLS_ENABLED = "isFlsEnabled";
  public static final String FLS_RULES_SQL = "flsRulesSql";
  public static final String CREATED_ON = "createdOn";
  public static final String CREATED_BY = "createdBy";
  public static final String LAST_MODIFIED_ON = "lastModifiedOn";
  public static final String LAST_MODIFIED_BY = "lastModifiedBy";


  /**
   * The key is ASSET_TYPE_FLS_ID, while the type and accessors use the AssetTypeRlsId name; both
   * refer to this one field.
   */
  private AssetTypeRlsId assetTypeFlsId;
  private ContentTypeId assetTypeId;
  private PropertyTypeId propertyTypeId;
  private String flsRulesSql;
  private ActorId createdBy;
  private Date createdOn;
  private ActorId lastModifiedBy;
  private Date lastModifiedOn;
  /**
   * This is a primitive, so it defaults to false and has no unset state; serializeProps always
   * writes it.
   */
  private boolean isFlsEnabled;

  /**This method returns the ID of this object.
   *@return the ID of this object
   */
   public static String getId(){
     return ASSET_TYPE_FLS_ID;
   }

  /**This method returns the class name of the ID of this object.
   *@return the class name
   */
  public static String getIdClass(){
    return "AssetTypeRlsId";
  }

  /** This method returns a new, empty ID object of this object's ID type.
   * @return approprite ID object
   */
  public ObjectId getIdObject(){
    return new AssetTypeRlsId();
  }


  /**
   * Gets the FLS ContentType rule ID
   * @return associated FLSPropertyTypeRule ID of ContentType rule.
   */
  public AssetTypeRlsId getAssetTypeRlsId() {
    return assetTypeFlsId;
  }


  /**
   * Sets the ContentType rule on FLSPropertyTypeRule ID
   */
  public void setAssetTypeRlsId(AssetTypeRlsId assetTypeRlsId) {
    this.assetTypeFlsId = assetTypeRlsId;
  }


  /**
   * Get the ID of the ContentType associated with current FLS rules
   * @return The ContentType ID
   */
  public ContentTypeId getAssetTypeId() {
    return assetTypeId;
  }


  /**
   * Set the ID of the ContentType
   */
  public void setAssetTypeId(ContentTypeId assetTypeId) {
    this.assetTypeId = assetTypeId;
  }


  /**
   * Get the ID of the property type that to which this FLSPropertyTypeRule is applied
   * @return The associated PropertyType ID
   */
  public PropertyTypeId getPropertyTypeId()
  {
    return this.propertyTypeId;
  }


  /**
   * Set the property type ID for this FLSPropertyTypeRule
   */
  public void setPropertyTypeId(PropertyTypeId propertyTypeId)
  {
    this.propertyTypeId = propertyTypeId;
  }


  /**
   * Get the FLS rules of this FLSPropertyTypeRule in SQL format.
   * @return The FLS rules SQL
   */
  public String getFlsRulesSql() {
    return flsRulesSql;
  }


  /**
   * Set the FLS rules in SQL format
   */
  public void setFlsRulesSql(String newFlsRulesSql) {
    this.flsRulesSql = newFlsRulesSql;
  }

  /**
   * Checks if the current FLSPropertyTypeRule is enabled..
   * @return true of false depends if FLS is enabled
   */
  public boolean getIsFlsEnabled() {
    return isFlsEnabled;
  }


  /**
   * Set indicator whether the current FLS-rule is enabled or not
   */
  public void setIsFlsEnabled(boolean isFlsEnabled) {
    this.isFlsEnabled = isFlsEnabled;
  }


  /**
   * Gets the User ID who created current FLS-rule
   * @return The associated User ID
   */
  public ActorId getCreatedBy() {
    return this.createdBy;
  }


  /**
   * Set the User ID who created current FLS-rule
   */
  public void setCreatedBy(ActorId createdBy) {
    this.createdBy = createdBy;
  }


  /**
   * Get the date and time when current FLS-rule was created
   * @return The date and time
   */
  public Date getCreatedOn() {
    return createdOn;
  }


  /**
   * Set the date and time when current FLS-rule was created
   */
  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }

  public ActorId getLastModifiedBy() {
    return lastModifiedBy;
  }


  public void setLastModifiedBy(ActorId lastModifiedBy) {
    this.lastModifiedBy = lastModifiedBy;
  }


  /**
   * Get the date and time when this FLS-rule was last modifed
   * @return last modification date and time
   */
  public Date getLastModifiedOn() {
    return lastModifiedOn;
  }


  /**
   * Set the date and time when current FLS-rule was modified
   */
  public void setLastModifiedOn(Date lastModifiedOn) {
    this.lastModifiedOn = lastModifiedOn;
  }

  /**
   * This method initializes the properties of the current FLSPropertyTypeRule object and sets
   * their value to values from the props HashMap.
   */
  public void initializeProps(HashMap props){
    // An empty map leaves every field untouched. Otherwise a missing or null key leaves only that
    // field unchanged.
    if (props.isEmpty() == true){
      return;
    }
    if (props.get(ASSET_TYPE_FLS_ID) != null){
      assetTypeFlsId = new AssetTypeRlsId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ASSET_TYPE_FLS_ID)));
    }
    if (props.get(ASSET_TYPE_ID) != null){
      assetTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ASSET_TYPE_ID)));
    }
    if (props.get(PROPERTY_TYPE_ID) != null)
    {
      propertyTypeId = new PropertyTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_TYPE_ID)));
    }
    if (props.get(CREATED_BY) != null){
      createdBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CREATED_BY)));
    }
    if (props.get(CREATED_ON) != null) {
      // The same Date instance from the map is kept, so later changes to that Date show through
      // this object.
      createdOn = (Date)props.get(CREATED_ON);
    }
    if (props.get(IS_FLS_ENABLED) != null) {
      // The flag arrives as a String and is parsed by stringToBoolean, the read-side counterpart
      // of booleanToYNString in serializeProps.
      isFlsEnabled = TypeConverter.stringToBoolean((String)props.get(IS_FLS_ENABLED));
    }
    if (props.get(LAST_MODIFIED_BY) != null) {
      lastModifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(LAST_MODIFIED_BY)));
    }
    if (props.get(LAST_MODIFIED_ON) != null){
      lastModifiedOn = (Date)props.get(LAST_MODIFIED_ON);
    }
    if (props.get(FLS_RULES_SQL) != null){
      flsRulesSql = (String)props.get(FLS_RULES_SQL);
    }
  }


  /**
   * Serialize the FLSPropertyTypeRule properties of the current object and sets their
   * value to the HashMap object
   * @return props HashMap object
   */
  public HashMap serializeProps(){
    HashMap props = new HashMap();
    if (assetTypeFlsId != null){
      props.put(ASSET_TYPE_FLS_ID, TypeConverter.idToBigDecimal(assetTypeFlsId));
    }
    if (assetTypeId != null){
      props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(assetTypeId));
    }
    if (propertyTypeId != null)
    {
      props.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal(this.propertyTypeId));
    }
    if (createdBy != null){
      props.put(CREATED_BY, TypeConverter.idToBigDecimal(createdBy));
    }
    if (createdOn != null){
      props.put(CREATED_ON, createdOn);
    }
    if (lastModifiedBy != null){
      props.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal(lastModifiedBy));
    }
    if (lastModifiedOn != null){
      props.put(LAST_MODIFIED_ON, lastModifiedOn);
    }
    // Always written, even when null, so the map carries the key with a null value. IS_FLS_ENABLED
    // is also always written, unlike the nullable fields above.
    props.put(FLS_RULES_SQL, flsRulesSql);
    props.put(IS_FLS_ENABLED, TypeConverter.booleanToYNString(isFlsEnabled));
    return props;
  }


  /**
   * This method converts the values in the specified HashMap object to their persisted
   * representation and puts them into a new HashMap object under the same keys
   * @param props
   * @return newProps
   */
  public static HashMap translateProps(HashMap props){
    // Uses containsKey, so a key mapped to null is still passed to the converter. Here
    // IS_FLS_ENABLED must be a Boolean, not the String form read by initializeProps.
    HashMap newProps = new HashMap();
    if (props.containsKey(ASSET_TYPE_FLS_ID)){
      newProps.put(ASSET_TYPE_FLS_ID, TypeConverter.idToBigDecimal((AssetTypeRlsId)props.get(ASSET_TYPE_FLS_ID)));
    }
    if (props.containsKey(ASSET_TYPE_ID)){
      newProps.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)props.get(ASSET_TYPE_ID)));
    }
    if (props.containsKey(PROPERTY_TYPE_ID))
    {
      newProps.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal((PropertyTypeId)props.get(PROPERTY_TYPE_ID)));
    }
    if (props.containsKey(CREATED_BY)){
      newProps.put(CREATED_BY, TypeConverter.idToBigDecimal((ActorId)props.get(CREATED_BY)));
    }
    if (props.containsKey(CREATED_ON)){
      newProps.put(CREATED_ON, props.get(CREATED_ON));
    }
    if (props.containsKey(LAST_MODIFIED_BY)){
      newProps.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)props.get(LAST_MODIFIED_BY)));
    }
    if (props.containsKey(LAST_MODIFIED_ON)){
      newProps.put(LAST_MODIFIED_ON, props.get(LAST_MODIFIED_ON));
    }
    if (props.containsKey(FLS_RULES_SQL)){
      newProps.put(FLS_RULES_SQL, (String)props.get(FLS_RULES_SQL));
    }
    if (props.containsKey(IS_FLS_ENABLED)) {
      newProps.put(IS_FLS_ENABLED, TypeConverter.booleanToYNString((Boolean)props.get(IS_FLS_ENABLED)));
    }
    return newProps;
  }

  public boolean equals(Object otherObject) {
    if (!(otherObject instanceof FLSPropertyTypeRule_)) {
      return false;
    }
    FLSPropertyTypeRule_ target = (FLSPropertyTypeRule_) otherObject;
    // Compares all nine fields. flsRulesSql uses String.equals, so the comparison is sensitive to
    // case and whitespace.
    if (MiscUtil.safeEquals(assetTypeFlsId, target.getAssetTypeRlsId()) && MiscUtil.safeEquals(assetTypeId, target.getAssetTypeId())
    && MiscUtil.safeEquals(propertyTypeId, target.getPropertyTypeId())
    && isFlsEnabled==target.getIsFlsEnabled() && MiscUtil.safeEquals(flsRulesSql, target.getFlsRulesSql())
    && MiscUtil.safeEquals(createdBy, target.getCreatedBy()) && MiscUtil.safeEquals(createdOn, target.getCreatedOn()) && MiscUtil.safeEquals(lastModifiedBy, target.getLastModifiedBy())
    && MiscUtil.safeEquals(lastModifiedOn, target.getLastModifiedOn())) {
      return true;
    }
    return false;
  }

  /**
   * Combines the same nine fields as equals with a 31 multiplier in a fixed order. Null fields add
   * 0, and the flag adds 1231 for true or 1237 for false, the values Boolean.hashCode uses. After
   * the first step with a null assetTypeFlsId the result is 31*1+0 = 31. Reordering the steps
   * changes every hash.
   */
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result
            + ((assetTypeFlsId == null) ? 0 : assetTypeFlsId.hashCode());
    result = prime * result
            + ((assetTypeId == null) ? 0 : assetTypeId.hashCode());
    result = prime * result
            + ((propertyTypeId == null) ? 0 : propertyTypeId.hashCode());
    result = prime * result + ((createdBy == null) ? 0 : createdBy.hashCode());
    result = prime * result + ((createdOn == null) ? 0 : createdOn.hashCode());
    result = prime * result + (isFlsEnabled ? 1231 : 1237);
    result = prime * result
            + ((lastModifiedBy == null) ? 0 : lastModifiedBy.hashCode());
    result = prime * result
            + ((lastModifiedOn == null) ? 0 : lastModifiedOn.hashCode());
    result = prime * result
            + ((flsRulesSql == null) ? 0 : flsRulesSql.hashCode());
    return result;
  }

  public String toString() {
    // This is the platform line separator, so the text differs between Windows and Unix-like
    // systems.
    String NEW_LINE = System.getProperty("line.separator");
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("AssetTypsRlsId: ");
    strBuilder.append(
        (assetTypeFlsId != null ? assetTypeFlsId.toString() : "null"));
    strBuilder.append(NEW_LINE);
    strBuilder.append("AssetTypeId: ");
    strBuilder.append(
        (assetTypeId != null ? assetTypeId.toString() : "null"));
    strBuilder.append(NEW_LINE);
    strBuilder.append("PropertyTypeId: ");
    strBuilder.append((propertyTypeId != null ? propertyTypeId.toString() :
                       "null"));
    strBuilder.append(NEW_LINE);
    strBuilder.append("CreatedBy: ");
    strBuilder.append((createdBy != null ? createdBy.toString() : "null"));
    strBuilder.append(NEW_LINE);
    strBuilder.append("CreatedOn: ");
    strBuilder.append((createdOn != null ? createdOn.toString() : "null"));
    strBuilder.append(NEW_LINE);
    strBuilder.append("IsFlsEnabled: ");
    strBuilder.append(String.valueOf(isFlsEnabled));
    strBuilder.append(NEW_LINE);
    strBuilder.append("LastModifiedBy: ");
    strBuilder.append(lastModifiedBy != null ? lastModifiedBy.toString() : "null");
    strBuilder.append(NEW_LINE);
    strBuilder.append("LastModifiedOn: ");
    strBuilder.append((lastModifiedOn != null ? lastModifiedOn.toString() :
                       "null"));
    strBuilder.append(NEW_LINE);
    strBuilder.append("FlsRulesSql: ");
    // StringBuilder appends a null flsRulesSql as the text null, matching how the other fields
    // print.
    strBuilder.append(flsRulesSql);
    strBuilder.append(NEW_LINE);
    return strBuilder.toString();
  }
}
