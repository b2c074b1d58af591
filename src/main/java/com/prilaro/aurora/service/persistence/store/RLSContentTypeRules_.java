/*
 * Maps one row-level security rule set between typed fields and a property map keyed by the string
 * constants below. initializeProps reads a map in storage form (BigDecimal ids, Date timestamps, a
 * string flag) into the fields. serializeProps builds the same form back from the fields. The
 * static translateProps turns a map of typed values into that form without needing an instance.
 * equals and hashCode cover the same fourteen fields, so an instance works as a hash key as long
 * as those fields are not changed after it is inserted.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeRlsId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class RLSContentTypeRules_ extends PersistentObject {

  /**
   * Each key is used by all three map methods, so changing one string changes the property name in
   * every direction at once; the strings must match the keys of the maps handed to
   * initializeProps.
   */
  public static final String ASSET_TYPE_RLS_ID = "assetTypeRlsId";
  public static final String ASSET_TYPE_ID = "assetTypeId";
  public static final String RLS_CONFIGURATION = "rlsConfiguration";
  public static final String IS_RLS_ENABLED = "isRlsEnabled";
  public static final String RLS_SQL_READ = "rlsSqlRead";
  public static final String RLS_SQL_UPDATE = "rlsSqlUpdate";
  public static final String RLS_SQL_RELATE = "rlsSqlRelate";
  public static final String RLS_SQL_DELETE = "rlsSqlDelete";
  public static final String RLS_SQL_CREATE = "rlsSqlCreate";
  public static final String FLS_SQL = "flsSql";
  public static final String CREATED_ON = "createdOn";
  public static final String CREATED_BY = "createdBy";
  public static final String LAST_MODIFIED_ON = "lastModifiedOn";
  public static final String LAST_MODIFIED_BY = "lastModifiedBy";

  /**
   * Returns the property key of the primary key, the same string serializeProps uses for
   * assetTypeRlsId.
   */
  public static String getId() {
    return ASSET_TYPE_RLS_ID;
  }

  /**
   * Returns the id type's simple name as a literal, so it does not follow a rename of
   * AssetTypeRlsId.
   */
  public static String getIdClass() {
    return "AssetTypeRlsId";
  }

  /**
   * Gives a new, empty AssetTypeRlsId on each call, not the assetTypeRlsId held by this object.
   */
  @Override
  public ObjectId getIdObject() {
    return new AssetTypeRlsId();
  }

  /**
   * Primary key; it stays null until it is set, or until it is read from a map holding a non-null
   * value under ASSET_TYPE_RLS_ID.
   */
  private AssetTypeRlsId assetTypeRlsId;

  public AssetTypeRlsId getAssetTypeRlsId() {
    return assetTypeRlsId;
  }

  public void setAssetTypeRlsId(AssetTypeRlsId assetTypeRlsId) {
    this.assetTypeRlsId = assetTypeRlsId;
  }

  private ContentTypeId assetTypeId;

  public ContentTypeId getAssetTypeId() {
    return assetTypeId;
  }

  public void setAssetTypeId(ContentTypeId assetTypeId) {
    this.assetTypeId = assetTypeId;
  }

  private String rlsConfiguration;

  public String getRlsConfiguration() {
    return rlsConfiguration;
  }

  public void setRlsConfiguration(String rlsConfiguration) {
    this.rlsConfiguration = rlsConfiguration;
  }

  /**
   * The five SQL strings and rlsConfiguration pass through the maps unchanged, with no conversion
   * in either direction.
   */
  private String rlsSqlRead;

  public String getRlsSqlRead() {
    return rlsSqlRead;
  }

  public void setRlsSqlRead(String rlsSqlRead) {
    this.rlsSqlRead = rlsSqlRead;
  }

  private String rlsSqlUpdate;

  public String getRlsSqlUpdate() {
    return rlsSqlUpdate;
  }

  public void setRlsSqlUpdate(String rlsSqlUpdate) {
    this.rlsSqlUpdate = rlsSqlUpdate;
  }

  private String rlsSqlRelate;

  public String getRlsSqlRelate() {
    return rlsSqlRelate;
  }

  public void setRlsSqlRelate(String rlsSqlRelate) {
    this.rlsSqlRelate = rlsSqlRelate;
  }

  private String rlsSqlDelete;

  public String getRlsSqlDelete() {
    return rlsSqlDelete;
  }

  public void setRlsSqlDelete(String rlsSqlDelete) {
    this.rlsSqlDelete = rlsSqlDelete;
  }

  private String rlsSqlCreate;

  public String getRlsSqlCreate() {
    return rlsSqlCreate;
  }

  public void setRlsSqlCreate(String rlsSqlCreate) {
    this.rlsSqlCreate = rlsSqlCreate;
  }
  
  /**
   * Primitive, so it starts as false and is never null; a map without IS_RLS_ENABLED leaves it
   * false on a new object, and serializeProps always writes it.
   */
  private boolean isRlsEnabled;

  public boolean getIsRlsEnabled() {
    return isRlsEnabled;
  }

  public void setIsRlsEnabled(boolean isRlsEnabled) {
    this.isRlsEnabled = isRlsEnabled;
  }


  /**
   * createdBy and lastModifiedBy are stored as BigDecimal ids, while createdOn and lastModifiedOn
   * pass through as Date values.
   */
  private ActorId createdBy;

  public ActorId getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(ActorId createdBy) {
    this.createdBy = createdBy;
  }

  private Date createdOn;

  public Date getCreatedOn() {
    return createdOn;
  }

  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }

  private ActorId lastModifiedBy;

  public ActorId getLastModifiedBy() {
    return lastModifiedBy;
  }

  public void setLastModifiedBy(ActorId lastModifiedBy) {
    this.lastModifiedBy = lastModifiedBy;
  }

  private Date lastModifiedOn;

  public Date getLastModifiedOn() {
    return lastModifiedOn;
  }

  public void setLastModifiedOn(Date lastModifiedOn) {
    this.lastModifiedOn = lastModifiedOn;
  }


  /**
   * Copies each non-null entry into its field, converting BigDecimal ids with bigDecimalToLong and
   * the flag string with stringToBoolean. A key that is absent or maps to null keeps the field's
   * current value, so on a populated object this merges rather than resets. A value of the wrong
   * type throws ClassCastException at its cast, after the fields before it have already been
   * assigned.
   */
  @Override
  public void initializeProps(HashMap props) {
    // An empty map changes nothing; the early return gives the same result the null checks below
    // would, but skips all of them.
    if (props.isEmpty()) {
      return;
    }
    if (props.get(ASSET_TYPE_RLS_ID) != null) {
      assetTypeRlsId =
          new AssetTypeRlsId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ASSET_TYPE_RLS_ID)));
    }

    if (props.get(ASSET_TYPE_ID) != null) {
      assetTypeId =
          new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ASSET_TYPE_ID)));
    }

    if (props.get(CREATED_BY) != null) {
      createdBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CREATED_BY)));
    }

    if (props.get(CREATED_ON) != null) {
      createdOn = (Date) props.get(CREATED_ON);
    }

    // The flag is read as a String, not a Boolean, matching what serializeProps writes with
    // booleanToYNString.
    if (props.get(IS_RLS_ENABLED) != null) {
      isRlsEnabled = TypeConverter.stringToBoolean((String) props.get(IS_RLS_ENABLED));
    }

    if (props.get(LAST_MODIFIED_BY) != null) {
      lastModifiedBy =
          new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(LAST_MODIFIED_BY)));
    }

    if (props.get(LAST_MODIFIED_ON) != null) {
      lastModifiedOn = (Date) props.get(LAST_MODIFIED_ON);
    }

    if (props.get(RLS_CONFIGURATION) != null) {
      rlsConfiguration = (String) props.get(RLS_CONFIGURATION);
    }
    if (props.get(RLS_SQL_DELETE) != null) {
      rlsSqlDelete = (String) props.get(RLS_SQL_DELETE);
    }
    if (props.get(RLS_SQL_READ) != null) {
      rlsSqlRead = (String) props.get(RLS_SQL_READ);
    }
    if (props.get(RLS_SQL_RELATE) != null) {
      rlsSqlRelate = (String) props.get(RLS_SQL_RELATE);
    }
    if (props.get(RLS_SQL_UPDATE) != null) {
      rlsSqlUpdate = (String) props.get(RLS_SQL_UPDATE);
    }
    if (props.get(RLS_SQL_CREATE) != null) {
      rlsSqlCreate = (String) props.get(RLS_SQL_CREATE);
    }

    // flsSql is declared near the end of the class; field order has no effect on this assignment.
    if (props.get(FLS_SQL) != null) {
      flsSql = (String) props.get(FLS_SQL);
    }
  }

  /**
   * Builds a new map with the same keys and value types that initializeProps reads. Id and date
   * entries are left out when null, while the seven string entries and the flag are always put.
   */
  @Override
  public HashMap serializeProps() {

    HashMap props = new HashMap();

    if (assetTypeRlsId != null) {
      props.put(ASSET_TYPE_RLS_ID, TypeConverter.idToBigDecimal(assetTypeRlsId));
    }

    if (assetTypeId != null) {
      props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(assetTypeId));
    }

    if (createdBy != null) {
      props.put(CREATED_BY, TypeConverter.idToBigDecimal(createdBy));
    }

    if (createdOn != null) {
      props.put(CREATED_ON, createdOn);
    }

    if (lastModifiedBy != null) {
      props.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal(lastModifiedBy));
    }

    if (lastModifiedOn != null) {
      props.put(LAST_MODIFIED_ON, lastModifiedOn);
    }
    // These seven keys are put even when the field is null, so a reader of the map finds the key
    // with a null value rather than no key.
    props.put(RLS_CONFIGURATION, rlsConfiguration);
    props.put(RLS_SQL_DELETE, rlsSqlDelete);
    props.put(RLS_SQL_READ, rlsSqlRead);
    props.put(RLS_SQL_RELATE, rlsSqlRelate);
    props.put(RLS_SQL_CREATE, rlsSqlCreate);
    props.put(RLS_SQL_UPDATE, rlsSqlUpdate);
    props.put(FLS_SQL, flsSql);
    // The flag is stored as a string, the form stringToBoolean reads back in initializeProps.
    props.put(IS_RLS_ENABLED, TypeConverter.booleanToYNString(isRlsEnabled));

    return props;
  }

  /**
   * Converts a map of typed values (AssetTypeRlsId, ContentTypeId, ActorId, Date, String, Boolean)
   * into the storage form serializeProps produces, copying only keys that are present. Unlike
   * initializeProps it tests containsKey, so a key mapped to null is still handed to its converter
   * or copied. A value of any other type fails at its cast. Example: a map holding only
   * IS_RLS_ENABLED mapped to Boolean.TRUE yields a one-entry map whose value is
   * booleanToYNString(TRUE).
   */
  public static HashMap translateProps(HashMap source) {

    HashMap dest = new HashMap();
    if (source.containsKey(ASSET_TYPE_RLS_ID)) {
      dest.put(ASSET_TYPE_RLS_ID,
          TypeConverter.idToBigDecimal((AssetTypeRlsId) source.get(ASSET_TYPE_RLS_ID)));
    }
    if (source.containsKey(ASSET_TYPE_ID)) {
      dest.put(ASSET_TYPE_ID,
          TypeConverter.idToBigDecimal((ContentTypeId) source.get(ASSET_TYPE_ID)));
    }
    if (source.containsKey(CREATED_BY)) {
      dest.put(CREATED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(CREATED_BY)));
    }
    // Dates need no conversion, so the same Date object is placed in the result.
    if (source.containsKey(CREATED_ON)) {
      dest.put(CREATED_ON, source.get(CREATED_ON));
    }
    if (source.containsKey(LAST_MODIFIED_BY)) {
      dest.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(LAST_MODIFIED_BY)));
    }
    if (source.containsKey(LAST_MODIFIED_ON)) {
      dest.put(LAST_MODIFIED_ON, source.get(LAST_MODIFIED_ON));
    }
    if (source.containsKey(RLS_CONFIGURATION)) {
      dest.put(RLS_CONFIGURATION, (String)source.get(RLS_CONFIGURATION));
    }
    if (source.containsKey(RLS_SQL_DELETE)) {
      dest.put(RLS_SQL_DELETE, (String)source.get(RLS_SQL_DELETE));
    }
    if (source.containsKey(RLS_SQL_READ)) {
      dest.put(RLS_SQL_READ, (String)source.get(RLS_SQL_READ));
    }
    if (source.containsKey(RLS_SQL_RELATE)) {
      dest.put(RLS_SQL_RELATE, (String)source.get(RLS_SQL_RELATE));
    }
    if (source.containsKey(RLS_SQL_CREATE)) {
      dest.put(RLS_SQL_CREATE, (String)source.get(RLS_SQL_CREATE));
    }
    if (source.containsKey(RLS_SQL_UPDATE)) {
      dest.put(RLS_SQL_UPDATE, (String)source.get(RLS_SQL_UPDATE));
    }
    if (source.containsKey(FLS_SQL)) {
      dest.put(FLS_SQL, (String)source.get(FLS_SQL));
    }
    
    if (source.containsKey(IS_RLS_ENABLED)) {
      dest.put(IS_RLS_ENABLED, TypeConverter.booleanToYNString((Boolean)source.get(IS_RLS_ENABLED)));
    }

    return dest;
  }

  /**
   * Compares all fourteen fields, using Objects.equals (two nulls count as equal) for references
   * and == for the flag. The instanceof test rejects null and admits subclass instances.
   */
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof RLSContentTypeRules_)) {
      return false;
    }
    RLSContentTypeRules_ otherObj = (RLSContentTypeRules_) other;

    if ((!Objects.equals(assetTypeRlsId, otherObj.getAssetTypeRlsId())
        || !Objects.equals(assetTypeId, otherObj.getAssetTypeId())
        || !Objects.equals(rlsConfiguration, otherObj.getRlsConfiguration())
        || isRlsEnabled != otherObj.getIsRlsEnabled()
        || !Objects.equals(rlsSqlRead, otherObj.getRlsSqlRead())
        || !Objects.equals(rlsSqlCreate, otherObj.getRlsSqlCreate())
        || !Objects.equals(rlsSqlUpdate, otherObj.getRlsSqlUpdate())
        || !Objects.equals(rlsSqlDelete, otherObj.getRlsSqlDelete())
        || !Objects.equals(rlsSqlRelate, otherObj.getRlsSqlRelate())
        || !Objects.equals(flsSql, otherObj.getFlsSql())
        || !Objects.equals(createdBy, otherObj.getCreatedBy())
        || !Objects.equals(createdOn, otherObj.getCreatedOn())
        || !Objects.equals(lastModifiedBy, otherObj.getLastModifiedBy()) || !Objects
          .equals(lastModifiedOn, otherObj.getLastModifiedOn()))) {
      return false;

    }
    return true;
  }

  /**
   * Combines the same fourteen fields as equals with the multiply-by-31 scheme, counting null as 0
   * and the flag as 1231 or 1237. Example: with every field null and the flag false, the first
   * four steps give 31^4 = 923521, and the flag step gives 923521 * 31 + 1237 = 28630388; later
   * steps overflow int and wrap silently.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((this.assetTypeRlsId == null) ? 0 : this.assetTypeRlsId.hashCode());
    result = prime * result + ((this.assetTypeId == null) ? 0 : this.assetTypeId.hashCode());
    result = prime * result + ((this.createdBy == null) ? 0 : this.createdBy.hashCode());
    result = prime * result + ((this.createdOn == null) ? 0 : this.createdOn.hashCode());
    result = prime * result + (isRlsEnabled ? 1231 : 1237);
    result = prime * result + ((this.lastModifiedBy == null) ? 0 : this.lastModifiedBy.hashCode());
    result = prime * result + ((this.lastModifiedOn == null) ? 0 : this.lastModifiedOn.hashCode());
    result =
        prime * result + ((this.rlsConfiguration == null) ? 0 : this.rlsConfiguration.hashCode());
    result = prime * result + ((this.rlsSqlDelete == null) ? 0 : this.rlsSqlDelete.hashCode());
    result = prime * result + ((this.rlsSqlRead == null) ? 0 : this.rlsSqlRead.hashCode());
    result = prime * result + ((this.rlsSqlRelate == null) ? 0 : this.rlsSqlRelate.hashCode());
    result = prime * result + ((this.rlsSqlCreate == null) ? 0 : this.rlsSqlCreate.hashCode());
    result = prime * result + ((this.rlsSqlUpdate == null) ? 0 : this.rlsSqlUpdate.hashCode());
    result = prime * result + ((this.flsSql == null) ? 0 : this.flsSql.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Uses the platform line separator, so the text differs between operating systems.
    final String NEW_LINE = System.getProperty("line.separator");

    StringBuilder sb = new StringBuilder();

    sb.append("AssetTypsRlsId: ");
    sb.append(assetTypeRlsId != null ? assetTypeRlsId.toString() : "null");
    sb.append(NEW_LINE);

    sb.append("AssetTypeId: ");
    sb.append(assetTypeId != null ? assetTypeId.toString() : "null");
    sb.append(NEW_LINE);

    sb.append("CreatedBy: ");
    sb.append(createdBy != null ? createdBy.toString() : "null");
    sb.append(NEW_LINE);

    sb.append("CreatedOn: ");
    sb.append(createdOn != null ? createdOn.toString() : "null");
    sb.append(NEW_LINE);

    sb.append("IsRlsEnabled: ");
    sb.append(String.valueOf(isRlsEnabled));
    sb.append(NEW_LINE);

    sb.append("LastModifiedBy: ");
    sb.append(lastModifiedBy != null ? lastModifiedBy.toString() : "null");
    sb.append(NEW_LINE);

    sb.append("LastModifiedOn: ");
    sb.append(lastModifiedOn != null ? lastModifiedOn.toString() : "null");
    sb.append(NEW_LINE);

    // String fields are appended directly, because StringBuilder writes a null as the text null,
    // so no check is needed.
    sb.append("RlsConfiguration: ");
    sb.append(rlsConfiguration);
    sb.append(NEW_LINE);

    sb.append("RlsSqlDelete: ");
    sb.append(rlsSqlDelete);
    sb.append(NEW_LINE);

    sb.append("RlsSqlRead: ");
    sb.append(rlsSqlRead);
    sb.append(NEW_LINE);

    sb.append("RlsSqlRelate: ");
    sb.append(rlsSqlRelate);
    sb.append(NEW_LINE);

    sb.append("RlsSqlCreate: ");
    sb.append(rlsSqlCreate);
    sb.append(NEW_LINE);

    sb.append("RlsSqlUpdate: ");
    sb.append(rlsSqlUpdate);
    sb.append(NEW_LINE);

    sb.append("FlsSql: ");
    sb.append(flsSql);
    sb.append(NEW_LINE);

    return sb.toString();
  }
  
  /**
   * Declared after the other members, yet handled by the map methods, equals, hashCode and
   * toString like the other string fields.
   */
  private String flsSql;

	public String getFlsSql() {
		return flsSql;
	}

	public void setFlsSql(String flsSql) {
		this.flsSql = flsSql;
	}
}
