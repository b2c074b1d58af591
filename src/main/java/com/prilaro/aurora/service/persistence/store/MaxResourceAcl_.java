/*
 * Holds the highest ACL mask one actor has on one content type, plus whether row-level security
 * rules apply to that pair. In memory the flag is a boolean; in the property map it is a Y/N
 * string, and the two ids are BigDecimal values. initializeProps fills fields from such a map,
 * skipping null entries, while serializeProps always writes all four keys. One constructor takes
 * the flag as a boolean and the other parses it from a string. equals and hashCode both use all
 * four fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Max Acl per ContentType and Actor and RLS Rule enabled or not defined
 */
public class MaxResourceAcl_ extends PersistentObject implements Serializable {

  private static final long serialVersionUID = 1568704850272390234L;

  /**
   * Lowercase column keys; ACTOR_ID fills the userId field and ASSET_TYPE_ID fills contentTypeId.
   */
  public static final String ACTOR_ID = "actorid";
  public static final String ASSET_TYPE_ID = "assettypeid";
  public static final String MAX_ACL = "max_acl";
  public static final String IS_RLS_ENABLED = "is_rls_enabled";

  private ActorId userId;
  private ContentTypeId contentTypeId;
  private int maxAclMask;
  private boolean rlsRulesEnabled; // Y/N column in DB, convert to boolean

  public MaxResourceAcl_() {
    super();
  }

  
  /**
   * Takes the row-level security flag already as a boolean.
   */
  public MaxResourceAcl_(ActorId userId, ContentTypeId contentTypeId, int maxAclMask,
      boolean hasRLSRule) {
    super();
    this.userId = userId;
    this.contentTypeId = contentTypeId;
    this.maxAclMask = maxAclMask;
    this.rlsRulesEnabled = hasRLSRule;
  }

  /**
   * The identifying key is ASSET_TYPE_ID, not the actor key.
   */
  public static String getId() {
    return ASSET_TYPE_ID;
  }

  /**
   * Parses the flag from text. Null gives false; otherwise only "Y" in either case gives true, so
   * "y" is true while "N", "yes" and "" are false.
   */
  public MaxResourceAcl_(ActorId userId, ContentTypeId contentTypeId, int maxAclMask,
      String hasRLSRule) {
    super();
    this.userId = userId;
    this.contentTypeId = contentTypeId;
    this.maxAclMask = maxAclMask;
    if (hasRLSRule == null) {
      this.rlsRulesEnabled = false;
    } else {
      this.rlsRulesEnabled = "Y".equalsIgnoreCase(hasRLSRule);
    }
  }

  public int getMaxAclMask() {
    return maxAclMask;
  }

  public void setMaxAclMask(int maxAclMask) {
    this.maxAclMask = maxAclMask;
  }


  public ActorId getUserId() {
    return userId;
  }


  public ContentTypeId getContentTypeId() {
    return contentTypeId;
  }

  /**
   * Combines all four fields with the usual multiplier of 31, matching the fields equals checks.
   * Null ids add 0, and 1231 and 1237 are the values Boolean.hashCode uses for true and false.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((contentTypeId == null) ? 0 : contentTypeId.hashCode());
    result = prime * result + maxAclMask;
    result = prime * result + (rlsRulesEnabled ? 1231 : 1237);
    result = prime * result + ((userId == null) ? 0 : userId.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Uses instanceof, so a subclass instance with the same four fields compares equal.
    if (!(obj instanceof MaxResourceAcl_)) {
      return false;
    }
    MaxResourceAcl_ other = (MaxResourceAcl_) obj;
    if (contentTypeId == null) {
      if (other.contentTypeId != null) {
        return false;
      }
    } else if (!contentTypeId.equals(other.contentTypeId)) {
      return false;
    }

    if (maxAclMask != other.maxAclMask) {
      return false;
    }

    if (rlsRulesEnabled != other.rlsRulesEnabled) {
      return false;
    }

    if (userId == null) {
      if (other.userId != null) {
        return false;
      }
    } else if (!userId.equals(other.userId)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null ids are left out entirely instead of being printed as null.
    builder.append("TypeMaxAcl [");
    builder.append(userId != null ? "userId=" + userId + ", " : "");
    builder.append(contentTypeId != null ? "contentTypeId=" + contentTypeId + ", " : "");
    builder.append("maxAclMask=").append(maxAclMask).append(", ");
    builder.append("rlsRulesEnabled=").append(rlsRulesEnabled).append("]");
    return builder.toString();
  }

  /**
   * Returns at once on a null or empty map. The generic cast is unchecked, so values are only
   * checked at use: MAX_ACL must be an Integer, the ids BigDecimal and the flag a String, or
   * ClassCastException follows.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void initializeProps(HashMap props) {
    if (props == null || props.isEmpty()) {
      return;
    }
    HashMap<String, Object> propertyMap = (HashMap<String, Object>) props;
    if (hasValidMapEntry(propertyMap, MAX_ACL)) {
      this.maxAclMask = (Integer) propertyMap.get(MAX_ACL);
    }
    if (hasValidMapEntry(propertyMap, ASSET_TYPE_ID)) {
      this.contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) propertyMap.get(ASSET_TYPE_ID)));
    }
    if (hasValidMapEntry(propertyMap, ACTOR_ID)) {
      this.userId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) propertyMap.get(ACTOR_ID)));
    }
    if (hasValidMapEntry(propertyMap, IS_RLS_ENABLED)) {
      // Goes through TypeConverter.stringToBoolean here, whereas the String constructor tests for
      // "Y" itself.
      this.rlsRulesEnabled = TypeConverter.stringToBoolean((String) propertyMap.get(IS_RLS_ENABLED));
    }
  }

  /**
   * True only when the key is present with a non-null value, so a key mapped to null is handled as
   * absent.
   */
  private boolean hasValidMapEntry(HashMap<String, Object> props, String keyName) {
    if (props.containsKey(keyName) && props.get(keyName) != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Writes all four keys on every call. A null id is still passed to idToBigDecimal rather than
   * skipped. The initial capacity of 4 matches the four entries.
   */
  @Override
  public HashMap serializeProps() {
    HashMap<String, Object> props = new HashMap<String, Object>(4);

    props.put(ACTOR_ID, TypeConverter.idToBigDecimal(this.userId));
    props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(this.contentTypeId));
    props.put(IS_RLS_ENABLED, TypeConverter.booleanToYNString(this.rlsRulesEnabled));
    props.put(MAX_ACL, new Integer(this.maxAclMask));

    return props;
  }

  /**
   * @return the rlsRulesEnabled
   */
  public boolean isRlsRulesEnabled() {
    return rlsRulesEnabled;
  }

  /**
   * @param userId the userId to set
   */
  public void setUserId(ActorId userId) {
    this.userId = userId;
  }

  /**
   * @param contentTypeId the contentTypeId to set
   */
  public void setContentTypeId(ContentTypeId contentTypeId) {
    this.contentTypeId = contentTypeId;
  }

  /**
   * @param rlsRulesEnabled the rlsRulesEnabled to set
   */
  public void setRlsRulesEnabled(boolean rlsRulesEnabled) {
    this.rlsRulesEnabled = rlsRulesEnabled;
  }

}
