/*
 * Maps a registered module's id, name, description, version, two dates and enabled flag to and
 * from a property map keyed by the constants below. The enabled flag is a boolean in memory and a
 * Y/N string in the map, converted in each direction by TypeConverter. initializeProps copies only
 * non-null values. serializeProps writes every key except the id, even when the value is null.
 * translateProps converts a caller's map of typed values into the same form. equals compares all
 * seven fields, and hashCode hashes toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.module.ModuleId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class Module_ extends PersistentObject {
  // Entities Columns
  public static final String MODULE_ID = "moduleId";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  public static final String VERSION = "version";
  public static final String REGISTERED_ON = "registredon";
  public static final String LAST_MODIFIED_ON = "lastModifiedOn";
  public static final String IS_ENABLED = "isEnabled";
  private ModuleId moduleId;
  private String name;
  private String description;
  private String version;
  private java.util.Date registeredOn;
  private java.util.Date lastModifiedOn;

  /**
   * Primitive, so a new module is disabled until setEnabled or initializeProps sets it.
   */
  private boolean isEnabled;


  public Module_() {
    super();
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.persistence.store.PersistentObject#initializeProps(java.util.HashMap)
   */
  public void initializeProps(HashMap props) {
    // An empty map returns at once. Each non-null value overwrites its field, and absent or null
    // keys leave the field as it was. The id must be a BigDecimal, the texts and flag Strings and
    // the dates java.util.Date, or the casts throw ClassCastException.
    if (props.isEmpty()) {return;}
    if (props.get(MODULE_ID) != null) {
      moduleId = new ModuleId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODULE_ID)));
    }
    if (props.get(NAME) != null) {
      name = (String) props.get(NAME);
    }
    if (props.get(DESCRIPTION) != null) {
      description = (String) props.get(DESCRIPTION);
    }
    if (props.get(VERSION) != null) {
      version = (String) props.get(VERSION);
    }
    if (props.get(LAST_MODIFIED_ON) != null) {
      // Keeps the same Date object held in the map, so later changes to that Date show through
      // this field.
      lastModifiedOn = (java.util.Date) props.get(LAST_MODIFIED_ON);
    }
    if (props.get(REGISTERED_ON) != null) {
      registeredOn = (java.util.Date) props.get(REGISTERED_ON);
    }

    if (props.get(IS_ENABLED) != null) {
      // The flag arrives as text and is turned into the boolean by TypeConverter.stringToBoolean.
      isEnabled = TypeConverter.stringToBoolean((String) props.get(IS_ENABLED));
    }

  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.persistence.store.PersistentObject#serializeProps()
   */
  public HashMap serializeProps() {
    // Only the id is skipped when null. Name, description, version and both dates are written even
    // when null, so their keys are always present.
    HashMap props = new HashMap();
    if (moduleId != null) {
      props.put(MODULE_ID, TypeConverter.idToBigDecimal(moduleId));
    }

    props.put(NAME, name);
    props.put(DESCRIPTION, description);
    props.put(VERSION, version);
    props.put(LAST_MODIFIED_ON, lastModifiedOn);
    props.put(REGISTERED_ON, registeredOn);
    // Boxes the flag into a Boolean, the same type translateProps receives from callers, before
    // converting it to a Y/N string.
    props.put(IS_ENABLED, TypeConverter.booleanToYNString(new Boolean(isEnabled)));

    return props;
  }


  /**
   * Keys are tested with containsKey, so a key mapped to null still passes through. Texts and
   * dates are copied unchanged, and unlisted keys are dropped.
   */
  public static HashMap translateProps(HashMap source) {
    HashMap dest = new HashMap();
    if (source.containsKey(MODULE_ID))
      dest.put(MODULE_ID, TypeConverter.idToBigDecimal((ModuleId) source.get(MODULE_ID)));
    if (source.containsKey(NAME))
      dest.put(NAME, source.get(NAME));
    if (source.containsKey(DESCRIPTION))
      dest.put(DESCRIPTION, source.get(DESCRIPTION));
    if (source.containsKey(VERSION))
      dest.put(VERSION, source.get(VERSION));
    // IS_ENABLED must hold a Boolean here, not a String.
    if (source.containsKey(IS_ENABLED))
      dest.put(IS_ENABLED, TypeConverter.booleanToYNString((Boolean) source.get(IS_ENABLED)));
    if (source.containsKey(LAST_MODIFIED_ON))
      dest.put(LAST_MODIFIED_ON, source.get(LAST_MODIFIED_ON));
    if (source.containsKey(REGISTERED_ON))
      dest.put(REGISTERED_ON, source.get(REGISTERED_ON));

    return dest;
  }

  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.persistence.store.PersistentObject#getIdObject()
   */
  public ObjectId getIdObject() {
    // Returns a new ModuleId from the no-argument constructor; the stored moduleId is not read.
    return new ModuleId();
  }

  public static String getId() {
    return MODULE_ID;
  }

  public static String getIdClass() {
    return "ModuleId";
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object other) {
    // Equal only to another Module_ (or subclass) whose seven fields all match, using
    // MiscUtil.safeEquals for objects and == for the flag.
    if (!(other instanceof Module_)) {
      return false;
    }
    final Module_ otherObj = (Module_) other;
    if ((MiscUtil.safeEquals(moduleId, otherObj.moduleId))
        && (MiscUtil.safeEquals(name, otherObj.name))
        && (MiscUtil.safeEquals(description, otherObj.description))
        && (MiscUtil.safeEquals(version, otherObj.version))
        && (MiscUtil.safeEquals(registeredOn, otherObj.registeredOn))
        && (MiscUtil.safeEquals(lastModifiedOn, otherObj.lastModifiedOn))  
        && (isEnabled == otherObj.isEnabled)) {
      return true;
    } else {
      return false;
    }
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Hashes the toString text, which covers the same seven fields equals compares.
    return toString().hashCode();
  }


  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // One "Label : value" line per field, with nulls printed as null. IsEnabled comes last, with
    // no trailing newline.
    final String result = new StringBuilder()
        .append("ModuleId : ").append((moduleId != null) ? moduleId.toString() : "null").append("\n")
        .append("Name : ").append((name != null) ? name.toString() : "null").append("\n")
        .append("Description : ").append((description != null) ? description.toString() : "null").append("\n")
        .append("Version : ").append((version != null) ? version.toString() : "null").append("\n")
        .append("LastModifiedOn : ").append((lastModifiedOn != null) ? lastModifiedOn.toString() : "null").append("\n")
        .append("RegisteredOn : ").append((registeredOn != null) ? registeredOn.toString() : "null").append("\n")
        .append("IsEnabled : ").append(isEnabled).toString();

    return result;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  public void setEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public java.util.Date getLastModifiedOn() {
    return lastModifiedOn;
  }

  public void setLastModifiedOn(java.util.Date lastModifiedOn) {
    this.lastModifiedOn = lastModifiedOn;
  }

  public ModuleId getModuleId() {
    return moduleId;
  }

  public void setModuleId(ModuleId moduleId) {
    this.moduleId = moduleId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Reads the registeredOn field, which is stored and loaded under the REGISTERED_ON key.
   */
  public java.util.Date getRegistredOn() {
    return registeredOn;
  }

  public void setRegistredOn(java.util.Date registredOn) {
    this.registeredOn = registredOn;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
