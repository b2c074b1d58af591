package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * This class represents the status of a single entry processed by a purge job.
 * <p>
 * PurgeStatus consists of:
 * <ul>
 * <li><b>Purge Status Id -</b> The purge status id
 * <li><b>Full Path -</b> The full path
 * <li><b>Host -</b> The host
 * <li><b>Root Path -</b> The root path
 * <li><b>Relative Path -</b> The relative path
 * <li><b>Status -</b> The status of this entry
 * <li><b>Error Msg -</b> The error message, if any
 * </ul>
 * 
 */
@SuppressWarnings("serial")
public class PurgeStatus extends AbstractObject
{
   /**
    * Also passed as the base object id by the full constructor.
    */
   private PurgeStatusId purgeStatusId;

   private String fullPath;

   private String host;

   private String rootPath;

   private String relPath;

   /**
    * Kept as the text given, with no mapping, unlike PurgeJobStatus, which maps integer codes.
    */
   private String status;

   private String errorMsg;

   /**
    * Constructs a new PurgeStatus object
    */
   public PurgeStatus()
   {
   }

   PurgeStatus(PurgeStatusId purgeStatusId, Date lastModifyDate,
         Date retrieveDate, String fullPath, String host,
         String rootPath, String relPath, String status, String errorMsg)
   {
      // The status id doubles as the base object id.
      super(purgeStatusId, lastModifyDate, retrieveDate);
      this.purgeStatusId = purgeStatusId;
      this.fullPath = fullPath;
      this.host = host;
      this.rootPath = rootPath;
      this.relPath = relPath;
      this.status = status;
      this.errorMsg = errorMsg;
   }

   /**
    * Gets the purgeStatusId
    * 
    * @return PurgeStatusId - gets the purge status id
    */
   public PurgeStatusId getPurgeStatusId()
   {
      return this.purgeStatusId;
   }

   /**
    * Gets the fullPath
    * 
    * @return String - gets the fullPath
    */
   public String getFullPath()
   {
      return this.fullPath;
   }

   /**
    * Gets the host
    * 
    * @return String - the host
    */
   public String getHost()
   {
      return this.host;
   }

   /**
    * Gets the rootPath
    * 
    * @return String - gets the rootPath
    */
   public String getRootPath()
   {
      return this.rootPath;
   }

   /**
    * Gets the relPath
    * 
    * @return String - gets the relPath
    */
   public String getRelPath()
   {
      return this.relPath;
   }

   /**
    * Gets the status
    * 
    * @return String - the status
    */
   public String getStatus()
   {
      return this.status;
   }

   /**
    * Gets the errorMsg
    * 
    * @return String - the error message
    */
   public String getErrorMsg()
   {
      return this.errorMsg;
   }

   /**
    * This clone method (override from base class)
    * 
    * @return Object - the cloned object
    */
   public Object clone()
   {
      PurgeStatus result = null;
      result = (PurgeStatus) super.cloneHelper();
      // purgeStatusId must be non-null, so an instance from the no-argument constructor cannot be
      // cloned.
      result.purgeStatusId = (PurgeStatusId) this.purgeStatusId.cloneObject();
      return result;
   }

   /**
    * String representation of the object
    * 
    * @return the String that contains the details about PurgeStatus
    */
   public String toString()
   {
      StringBuffer s = new StringBuffer();
      s.append(super.toString());
      s.append("\nPurge Status Id : " + (this.purgeStatusId != null ? this.purgeStatusId.toString() : "NULL"));
      // Null strings print as "null" through concatenation. Only the id gets the "NULL" fallback.
      s.append("\nFull Path: " + this.fullPath);
      s.append("\nHost : " + this.host);
      s.append("\nRootPath : " + this.rootPath);
      s.append("\nRelative Path : " + this.relPath);
      s.append("\nStatus : " + this.status);
      s.append("\nErrorMsg : " + this.errorMsg);
      return s.toString();
   }
}
