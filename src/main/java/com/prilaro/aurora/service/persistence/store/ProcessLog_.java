/*
 * Holds one log record for a process run and moves it between object form and a flat property map
 * keyed by the attribute names below. initializeProps fills the fields from a stored map in which
 * ids arrive as BigDecimal. serializeProps builds such a map from the fields. The static
 * translateProps converts a caller's map of typed values, with ids as id objects, into the same
 * stored form. equals, hashCode and toString share one field set, and hashCode is taken from the
 * toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.KeyId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * ProcessLog_ represents an instance of a log entry for a process instance.
 */
public class ProcessLog_ extends PersistentObject {

   // Attribute static finals
   public static final String LOG_ID = "logId";
   /**
    * Each constant equals the literal key that initializeProps, serializeProps and translateProps
    * use for that attribute. Those methods spell the keys out, so renaming a constant does not
    * change the map keys.
    */
   public static final String PROCESS_ID = "processId";
   public static final String STATUS = "status";
   public static final String STATUS_MESSAGE = "statusMessage";
   public static final String START_TIME = "startTime";
   public static final String END_TIME = "endTime";
   public static final String ERROR_ID = "errorId";
   public static final String STATUS_APP_STRING_ID = "statusAppStringId";
   public static final String STATUS_APP_STRING_PARAMS = "statusAppStringParams";
   public static final String NAME = "name";
   public static final String DESCRIPTION = "description";

   // Attribute variables
   // Id
   private InternalObjectId logId;
   // Attributes
   private ProcessId processId;
   private String name;
   private String description;
   private int status;
   private String statusMessage;
   private Date startTime;
   private Date endTime;
   private ErrorMessageId errorId;
   private String statusAppStringParams;
   /**
    * Stored under the key statusAppStringId, not statusKeyId, and reached through
    * getStatusTranslationStringId and setStatusKeyId, which carry different names again.
    */
   private KeyId statusKeyId;

   
   public InternalObjectId getLogId() {
      return logId;
   }
   public void setLogId(InternalObjectId newLogId) {
      this.logId = newLogId;
   }

   public ProcessId getProcessId() {
      return processId;
   }
   public void setProcessId(ProcessId newProcessId) {
      this.processId = newProcessId;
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
   
   public int getStatus() {
      return status;
   }
   public void setStatus(int newStatus) {
      this.status = newStatus;
   }
   
   public String getStatusMessage() {
      return statusMessage;
   }
   public void setStatusMessage(String newStatusMessage) {
      this.statusMessage = newStatusMessage;
   }
   
   public KeyId getStatusTranslationStringId() {
      return statusKeyId;
   }
   public void setStatusKeyId(KeyId keyId) {
      this.statusKeyId = keyId;
   }
   
   public String getStatusTranslationParams() {
      return statusAppStringParams;
   }
   public void setStatusTranslationParams(String params) {
      this.statusAppStringParams = params;
   }
   
   public Date getStartTime() {
      return startTime;
   }
   public void setStartTime(Date newStartTime) {
      this.startTime = newStartTime;
   }
   
   public Date getEndTime() {
      return endTime;
   }
   public void setEndTime(Date newEndTime) {
      this.endTime = newEndTime;
   }
   
   public ErrorMessageId getErrorId() {
      return errorId;
   }
   public void setErrorId(ErrorMessageId newErrorId) {
      this.errorId = newErrorId;
   }
   
   
   /**
    * Returns at once on an empty map, changing nothing. Otherwise it copies only keys whose value
    * is non-null, so a missing or null entry leaves that field's current value in place. Id values
    * must be BigDecimal, status an Integer, the texts String and the times Date; any other type
    * ends in a ClassCastException.
    */
   public void initializeProps(HashMap props) {
      if (props.isEmpty()) return;
      else {
         if (props.get("logId") != null) {
            // The BigDecimal is narrowed to a long by TypeConverter before it is wrapped in the id
            // type; processId, statusAppStringId and errorId take the same route.
            logId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("logId")));
         }
         if (props.get("processId") != null) {
            processId = new ProcessId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("processId")));
         }
         if (props.get("name") != null) {
            name = (String)props.get("name");
         }
         if (props.get("description") != null) {
            description = (String)props.get("description");
         }
         if (props.get("status") != null) {
            status = ((Integer)props.get("status")).intValue();
         }
         if (props.get("statusMessage") != null) {
            statusMessage = (String)props.get("statusMessage");
         }
         if (props.get("statusAppStringId") != null) {
            statusKeyId = new KeyId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("statusAppStringId")));
         }
         if (props.get("statusAppStringParams") != null) {
            statusAppStringParams = (String)props.get("statusAppStringParams");
         }
         if (props.get("startTime") != null) {
            startTime = (Date)props.get("startTime");
         }
         if (props.get("endTime") != null) {
            endTime = (Date)props.get("endTime");
         }
         if (props.get("errorId") != null) {
            errorId = new ErrorMessageId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("errorId")));
         }
         
      }      
   }
   
   
   /**
    * Builds a new map on each call. The four ids and statusAppStringParams are left out when null,
    * while name, description, statusMessage and both times are put even when null. For example, a
    * log with only status 2 set yields five null-valued entries plus status 2, and no id or params
    * keys.
    */
   public HashMap serializeProps() {
      HashMap props = new HashMap();
      
      if (logId != null) {
         props.put("logId", TypeConverter.idToBigDecimal(logId));
      }
      if (processId != null) {
         props.put("processId", TypeConverter.idToBigDecimal(processId));
      }
      props.put("name", name);
      props.put("description", description);
      // status is a primitive, so this key is always present, and a status never set is written as
      // 0.
      props.put("status", new Integer(status));
      props.put("statusMessage", statusMessage);
      if (statusKeyId != null) {
         props.put("statusAppStringId", TypeConverter.idToBigDecimal(statusKeyId));
      }
      if (statusAppStringParams != null) {
         props.put("statusAppStringParams", statusAppStringParams);
      }
      props.put("startTime", startTime);
      props.put("endTime", endTime);
      if (errorId != null) {
         props.put("errorId", TypeConverter.idToBigDecimal(errorId));
      }

      return props;
   }
   
   
   /**
    * Each id object (InternalObjectId, ProcessId, KeyId, ErrorMessageId) goes through
    * TypeConverter.idToBigDecimal, and every other value is copied as is. Keys absent from the
    * input stay absent from the result, and the input map is only read, never changed.
    */
   public static HashMap translateProps(HashMap props) {
      HashMap translatedProps = new HashMap();
      
      if (props.containsKey("logId")) {
         translatedProps.put("logId", TypeConverter.idToBigDecimal((InternalObjectId)props.get("logId")));
      }
      if (props.containsKey("processId")) {
         translatedProps.put("processId", TypeConverter.idToBigDecimal((ProcessId)props.get("processId")));
      }
      if (props.containsKey("name")) {
         translatedProps.put("name", props.get("name"));
      }
      if (props.containsKey("description")) {
         translatedProps.put("description", props.get("description"));
      }
      if (props.containsKey("status")) {
         translatedProps.put("status", props.get("status"));
      }
      if (props.containsKey("statusMessage")) {
         translatedProps.put("statusMessage", props.get("statusMessage"));
      }
      if (props.containsKey("statusAppStringId")) {
         translatedProps.put("statusAppStringId", TypeConverter.idToBigDecimal((KeyId)props.get("statusAppStringId")));
      }
      if (props.containsKey("statusAppStringParams")) {
         translatedProps.put("statusAppStringParams", props.get("statusAppStringParams"));
      }
      if (props.containsKey("startTime")) {
         translatedProps.put("startTime", props.get("startTime"));
      }
      if (props.containsKey("endTime")) {
         translatedProps.put("endTime", props.get("endTime"));
      }
      if (props.containsKey("errorId")) {
         translatedProps.put("errorId", TypeConverter.idToBigDecimal((ErrorMessageId)props.get("errorId")));
      }

      return translatedProps;
   }
   
   /**
    * Names the attribute that holds the identity; getIdClass below names that attribute's id type
    * as text.
    */
   public static String getId() {
      return LOG_ID;
   }
   
   public static String getIdClass() {
      return "InternalObjectId";
   }
   
   /**
    * Returns a fresh empty InternalObjectId, not the logId held by this object.
    */
   public ObjectId getIdObject() {
      return new InternalObjectId();
   }
   
   /**
    * Compares nine fields. statusKeyId and statusAppStringParams take no part, so two logs that
    * differ only in their translation key or parameters count as equal.
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof ProcessLog_)) return false;
      ProcessLog_ obj2 = (ProcessLog_)obj;
      if (
            Objects.equals(logId, obj2.logId) &&
            Objects.equals(processId, obj2.processId) &&
            Objects.equals(name, obj2.name) &&
            Objects.equals(description, obj2.description) &&
            status == obj2.status &&
            Objects.equals(statusMessage, obj2.statusMessage) &&
            Objects.equals(startTime, obj2.startTime) &&
            Objects.equals(endTime, obj2.endTime) &&
            Objects.equals(errorId, obj2.errorId)
      ) {
         return true;
      }
      else {
         return false;
      }
   }
   
   /**
    * Hashes the toString text, which lists the same nine fields that equals compares; keep the two
    * field sets aligned when changing either method.
    */
   public int hashCode() {
      return this.toString().hashCode();
   }
   
   /**
    * Writes one "Label : value" line per field, with the word null for unset objects; the
    * translation key and its parameters are not included.
    */
   public String toString() {
      String result =
                      "LogId : " + (logId != null ? logId.toString() : "null") + "\n" +
                      "ProcessId : " + (processId != null ? processId.toString() :  "null") + "\n" +
                      "Name : " + (name != null ? name.toString() :  "null") + "\n" +
                      "Description : " + (description != null ? description.toString() :  "null") + "\n" +
                      "Status : " + String.valueOf(status) + "\n" +
                      "StatusMessage : " + (statusMessage != null ? statusMessage.toString() :  "null") + "\n" +
                      "StartTime : " + (startTime != null ? startTime.toString() :  "null") + "\n" +
                      "EndTime : " + (endTime != null ? endTime.toString() :  "null") + "\n" +
                      "ErrorId : " + (errorId != null ? errorId.toString() :  "null") + "\n";
                      
      return result;
   }
 
}
