/*
 * Holds the definition of a process type, which many process runs can share, and moves it between
 * object form and a flat property map. initializeProps reads a stored map in which the id is a
 * BigDecimal and the two flags are strings, and serializeProps writes that same shape back. The
 * static translateProps turns a caller's map of typed values, an id object and Boolean flags, into
 * the stored shape. equals compares all six fields, and hashCode hashes the toString text built
 * from the same six.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

/**
 * ProcessType_ represents a type of process.    ProcessType_ objects can
 * be used for multiple Processes (ie they are a concept/idea).  It is not an
 * instance of the type itself (that would be a Process instance).
 */
public class ProcessType_ extends PersistentObject {

  // Attribute static finals
  public static final String PROCESS_TYPE_ID = "processTypeId";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  public static final String IS_MULTI_INSTANCE = "isMultiInstance";
  public static final String DEFAULT_TIMEOUT = "defaultTimeout";
  public static final String IS_TERMINATE_UPON_STARTUP = "isTerminateUponStartup";

  // Attribute variables
  // Id
  private ProcessTypeId processTypeId;
  // Attributes
  private String name;
  private String description;
  private boolean isMultiInstance;
  private int defaultTimeout;
  private boolean isTerminateUponStartup;

  public ProcessTypeId getProcessTypeId() {
    return processTypeId;
  }

  public void setProcessTypeId(ProcessTypeId newProcessTypeId) {
    this.processTypeId = newProcessTypeId;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    this.name = newName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    this.description = newDescription;
  }

  public boolean getIsMultiInstance() {
    return isMultiInstance;
  }

  public void setIsMultiInstance(boolean newIsMultiInstance) {
    this.isMultiInstance = newIsMultiInstance;
  }

  public int getDefaultTimeout() {
    return defaultTimeout;
  }

  public void setDefaultTimeout(int newDefaultTimeout) {
    this.defaultTimeout = newDefaultTimeout;
  }

  public boolean getIsTerminateUponStartup() {
    return isTerminateUponStartup;
  }

  public void setIsTerminateUponStartup(boolean newIsTerminateUponStartup) {
    this.isTerminateUponStartup = newIsTerminateUponStartup;
  }

  /**
   * Returns at once on an empty map; otherwise only non-null entries overwrite fields, so absent
   * keys keep their current values. processTypeId must arrive as BigDecimal and defaultTimeout as
   * Integer. Both flags must arrive as String, which TypeConverter.stringToBoolean turns back into
   * booleans.
   */
  public void initializeProps(HashMap props) {
    if (props.isEmpty()) {
      return;
    } else {
      if (props.get("processTypeId") != null) {
        processTypeId = new ProcessTypeId(
            TypeConverter.bigDecimalToLong((BigDecimal) props
                .get("processTypeId")));
      }
      if (props.get("name") != null) {
        name = (String) props.get("name");
      }
      if (props.get("description") != null) {
        description = (String) props.get("description");
      }
      if (props.get("isMultiInstance") != null) {
        isMultiInstance = TypeConverter.stringToBoolean((String) props
            .get("isMultiInstance"));
      }
      if (props.get("defaultTimeout") != null) {
        defaultTimeout = ((Integer) props.get("defaultTimeout")).intValue();
      }
      if (props.get("isTerminateUponStartup") != null) {
        isTerminateUponStartup = TypeConverter.stringToBoolean((String) props
            .get("isTerminateUponStartup"));
      }

    }
  }

  /**
   * Omits processTypeId when it is null but always writes the other five keys. For example, a new
   * instance with nothing set yields null name and description, defaultTimeout 0, and both flags
   * as booleanToYNString(false).
   */
  public HashMap serializeProps() {
    HashMap props = new HashMap();

    if (processTypeId != null) {
      props.put("processTypeId", TypeConverter.idToBigDecimal(processTypeId));
    }
    props.put("name", name);
    props.put("description", description);
    // Flags are stored as strings rather than Boolean, the same form that initializeProps casts to
    // String when reading.
    props.put("isMultiInstance", TypeConverter
        .booleanToYNString(isMultiInstance));
    props.put("defaultTimeout", new Integer(defaultTimeout));
    props.put("isTerminateUponStartup", TypeConverter
        .booleanToYNString(isTerminateUponStartup));

    return props;
  }

  /**
   * Converts only the keys present in the input. processTypeId must be a ProcessTypeId, and the
   * two flags must be Boolean objects, which become the stored string form. name, description and
   * defaultTimeout are copied unchanged.
   */
  public static HashMap translateProps(HashMap props) {
    HashMap translatedProps = new HashMap();

    if (props.containsKey("processTypeId")) {
      translatedProps.put("processTypeId", TypeConverter
          .idToBigDecimal((ProcessTypeId) props.get("processTypeId")));
    }
    if (props.containsKey("name")) {
      translatedProps.put("name", props.get("name"));
    }
    if (props.containsKey("description")) {
      translatedProps.put("description", props.get("description"));
    }
    if (props.containsKey("isMultiInstance")) {
      translatedProps.put("isMultiInstance", TypeConverter
          .booleanToYNString((Boolean) props.get("isMultiInstance")));
    }
    if (props.containsKey("defaultTimeout")) {
      translatedProps.put("defaultTimeout", props.get("defaultTimeout"));
    }
    if (props.containsKey("isTerminateUponStartup")) {
      translatedProps.put("isTerminateUponStartup", TypeConverter
          .booleanToYNString((Boolean) props.get("isTerminateUponStartup")));
    }

    return translatedProps;
  }

  /**
   * Names processTypeId as the identity attribute; getIdClass below names its type as text.
   */
  public static String getId() {
    return PROCESS_TYPE_ID;
  }

  public static String getIdClass() {
    return "ProcessTypeId";
  }

  /**
   * Returns a fresh empty ProcessTypeId rather than this object's processTypeId.
   */
  public ObjectId getIdObject() {
    return new ProcessTypeId();
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ProcessType_)) {
      return false;
    }
    ProcessType_ obj2 = (ProcessType_) obj;
    if (Objects.equals(processTypeId, obj2.processTypeId)
        && Objects.equals(name, obj2.name)
        && Objects.equals(description, obj2.description)
        && isMultiInstance == obj2.isMultiInstance
        && defaultTimeout == obj2.defaultTimeout
        && isTerminateUponStartup == obj2.isTerminateUponStartup) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Hashes the toString text, which lists the same six fields that equals compares; keep the two
   * methods in step when adding a field.
   */
  public int hashCode() {
    return this.toString().hashCode();
  }

  public String toString() {
    String result = "ProcessTypeId : "
        + (processTypeId != null ? processTypeId.toString() : "null")
        + "\n"
        + "Name : "
        + (name != null ? name.toString() : "null")
        + "\n"
        + "Description : "
        + (description != null ? description.toString() : "null")
        + "\n"
        + "IsMultiInstance : "
        + String.valueOf(isMultiInstance)
        + "\n"
        + "DefaultTimeout : "
        + String.valueOf(defaultTimeout)
        + "\n"
        + "IsTerminateUponStartup : "
        + String.valueOf(isTerminateUponStartup) + "\n";

    return result;
  }

}
