package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * This class implements a persisted file extension record.
 */
public class FileExtension_ extends PersistentObject
{
   /**
    * Shared by all instances; it is used only on the clone failure path.
    */
   static EventLogger logger = EventLogger.getInstance(FileExtension_.class.getName(), componentName);

   public static final String FILE_EXTENSION_ID = "fileExtensionId";
   public static final String NAME = "name";
   public static final String IS_SYSTEM = "isSystem";

   private FileExtensionId fileExtensionId = null;
   private String name;
   private boolean isSystem;

   /**
    * This method gets the ID of FileExtension
    *
    * @return ID of FileExtension
    */
   public FileExtensionId getFileExtensionId()
   {
      return this.fileExtensionId;
   }


   /**
    * This method sets the ID of FileExtension
    */
   public void setFileExtensionId(FileExtensionId newFileExtensionId)
   {
      fileExtensionId = newFileExtensionId;
   }


   /**
    * This method gets the name of FileExtension
    *
    * @return name of FileExtension
    */
   public String getName()
   {
      return name;
   }

   /**
    * This method sets the name of FileExtension
    */
   public void setName(String newName)
   {
      name = newName;
   }


   /**
    * This method gets the boolean value of isSystem
    *
    * @return boolean value of isSystem
    */
   public boolean getIsSystem(){
     return isSystem;
   }


   /**
    * This method sets the isSystem boolean value
    */
   public void setIsSystem(boolean newIsSystem){
      isSystem = newIsSystem;
   }


   /**
    * This method initializes properties of FileExtension with values from this HashMap
    */
   public void initializeProps(HashMap props)
   {
      if (props.isEmpty() == true)
         return;
      if (props.get(FILE_EXTENSION_ID)!= null)
         fileExtensionId = new FileExtensionId(TypeConverter.bigDecimalToLong(
                 (BigDecimal) props.get(FILE_EXTENSION_ID)));
      if (props.get(NAME) != null)
         name = (String) props.get(NAME);
      // Read as an Integer and converted by integerToBoolean, the counterpart of booleanToInteger
      // in serializeProps. A value of any other type throws ClassCastException.
      if (props.get(IS_SYSTEM) != null){
         isSystem =TypeConverter.integerToBoolean((Integer) props.get(IS_SYSTEM));

      }
   }


   /**
    * This method serializes the properties of the current FileExtension into a HashMap
    *
    * @return props HashMap of serialized property values
    */
   public HashMap serializeProps()
   {
      HashMap props = new HashMap();
      if (fileExtensionId != null)
         props.put(FILE_EXTENSION_ID, TypeConverter.idToBigDecimal(
                 fileExtensionId));
      // NAME and IS_SYSTEM are always written, NAME possibly with a null value. Only a null ID is
      // left out.
      props.put(NAME, name);
      props.put(IS_SYSTEM, TypeConverter.booleanToInteger(
              new Boolean(isSystem)));
      return props;
   }


   /**
    * This method translates the input props to a props HashMap object
    */
   public static HashMap translateProps(HashMap props)
   {
      HashMap props_ = new HashMap();
      if (props.containsKey(FILE_EXTENSION_ID))
         props_.put(FILE_EXTENSION_ID, TypeConverter.idToBigDecimal(
                 (FileExtensionId) props.get(FILE_EXTENSION_ID)));
      if (props.containsKey(NAME))
         props_.put(NAME, props.get(NAME));
      // Here the input flag must be a Boolean; the output is the Integer form used when
      // persisting.
      if (props.containsKey(IS_SYSTEM))
         props_.put(IS_SYSTEM, TypeConverter.booleanToInteger(
                 (Boolean) props.get(IS_SYSTEM)));
      return props_;
   }


   /**
    * This method gets the string representation of the fileExtensionId property name
    */
   public static String getId()
   {
      return FILE_EXTENSION_ID;
   }


   /**
    * This method returns the class name of the fileExtensionId property type
    */
   public static String getIdClass()
   {
      return "FileExtensionId";
   }


   /**
    * This method return an instance of <code>FileExtensionId</code> object
    */
   public ObjectId getIdObject()
   {
      return new FileExtensionId();
   }


   public boolean equals(Object otherObject)
   {
      if (!(otherObject instanceof FileExtension_))
         return false;
      FileExtension_ otherFileExtension_ = (FileExtension_)otherObject;
      if ((this.fileExtensionId == null ? otherFileExtension_.fileExtensionId == null
              : this.fileExtensionId.equals(otherFileExtension_.fileExtensionId)) &&
          (this.name == null ? otherFileExtension_.name == null
              : this.name.equals(otherFileExtension_.name)) &&
          (this.isSystem == otherFileExtension_.isSystem))
         return true;
      else
         return false;
   }

   /**
    * Copies this record with super.clone, then replaces the copied ID reference with the ID's own
    * cloneObject result. If CloneNotSupportedException is thrown, it is logged and null is
    * returned, so callers must check for null.
    */
   public FileExtension_ cloneObject()
   {
      FileExtension_ clonedObject = null;
      try {
          clonedObject = (FileExtension_)super.clone();
          if (fileExtensionId != null)
             clonedObject.fileExtensionId = (FileExtensionId)fileExtensionId.cloneObject();
      }
      catch (CloneNotSupportedException cns) {
          logger.error("COMMON.notLocalizedOneArg",
             new Object[] { "The following exception occurred: " }, cns);
      }

      return clonedObject;
   }

   /**
    * Built from toString, which contains the ID, name and flag compared in equals, so equal
    * objects hash alike.
    */
   public int hashCode()
   {
      return toString().hashCode();
   }

   public String toString()
   {
      return "FileExtensionId : { " + (this.fileExtensionId != null ?
                                       this.fileExtensionId.toString() : "null") + " } " + " Name : " +
              this.name + " Is System: " + this.isSystem;
   }
}
