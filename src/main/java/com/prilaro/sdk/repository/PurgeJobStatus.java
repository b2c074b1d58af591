package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * This class represents the status of a purge job.
 * <p>
 * PurgeJobStatus consists of:
 * <ul>
 * <li><b>Purge Job Id -</b> The purge job id
 * <li><b>Name -</b> The purge job name
 * <li><b>Description -</b> A brief desciption about the purge job
 * <li><b>Creator Id -</b> The actor who submitted the purge job
 * <li><b>Status -</b> The status of the overall purge job
 * <li><b>Creation Time -</b> The job submission time
 * <li><b>Modified Time -</b> The last modified time for the job
 * </ul>
 * 
 */
@SuppressWarnings("serial")
public class PurgeJobStatus extends AbstractObject
{

   /** Key for the Purge Job Id */
   public static final String PURGE_JOB_ID = "purgeJobId";

   /**
    * Key for the Name
    */
   public static final String NAME = "name";

   /**
    * Key for Description
    */
   public static final String DESCRIPTION = "description";

   /**
    * Key for creatorId
    */
   public static final String CREATOR_ID = "creatorId";

   /**
    * Key for the Status
    */
   public static final String STATUS = "status";

   /**
    * Key for the CreationTime
    */
   public static final String CREATION_TIME = "creationTime";

   /**
    * Key for LastModifiedTime
    */
   public static final String LAST_MODIFIED_TIME = "lastModifiedTime";

   private static final int CREATED = 0;
   private static final int IN_PROGRESS = 1;
   private static final int COMPLETED_WITH_SUCCESS = 2;
   private static final int COMPLETED_WITH_ERRORS = 3;
   /**
    * Positions must match the codes above. For example, status 2 reads "COMPLETED_WITH_SUCCESS" in
    * getStatus.
    */
   private static final String[] statusList = { "CREATED", "IN_PROGRESS", "COMPLETED_WITH_SUCCESS",
         "COMPLETED_WITH_ERRORS" };

   private PurgeJobId purgeJobId = null;
   private String name = null;
   private String description = null;
   private ActorId creatorId = null;
   private Integer status = null;
   private Date creationTime = null;
   private Date lastModifiedTime = null;
   /**
    * The no-argument constructor leaves an empty value object. The VO constructor replaces it with
    * its source.
    */
   private InternalJobVO internalJobVO = new InternalJobVO();

   /**
    * Constructs a PurgeJobStatus object
    */
   public PurgeJobStatus()
   {
   }

   PurgeJobStatus(InternalJobVO vo)
   {
      // The value object's creator id must be non-null, because longValue is called on it.
      this(ObjectIdMapper.getSDKPurgeJobId(vo.getJobId()), vo.getModifyDate(), vo.getRetrieveDate(), vo.getName(), vo
            .getDescription(), new ActorId(vo.getCreatorId().longValue()), vo.getStatus(), vo.getCreationTime(), vo
            .getLastModifiedTime());

      this.internalJobVO = vo;
   }

   PurgeJobStatus(PurgeJobId purgeJobId, Date lastModifyDate, Date retrieveDate, String name, String description,
         ActorId creatorId, Integer status, Date creationTime, Date modifiedTime)
   {
      // The job id is kept both as the base object id and in purgeJobId.
      super(purgeJobId, lastModifyDate, retrieveDate);
      this.purgeJobId = purgeJobId;
      this.name = name;
      this.description = description;
      this.creatorId = creatorId;
      this.status = status;
      this.creationTime = creationTime;
      this.lastModifiedTime = modifiedTime;
   }

   /**
    * Gets the purgeJobId
    * 
    * @return PurgeJobId - the Purge Job Id of the job
    */
   public PurgeJobId getPurgeJobId()
   {
      return this.purgeJobId;
   }

   /**
    * Gets the jobName
    * 
    * @return String - the jobName
    */
   public String getName()
   {
      return this.name;
   }

   /**
    * Gets the description
    * 
    * @return String - the description for this job
    */
   public String getDescription()
   {
      return this.description;
   }

   /**
    * Gets the actor that sumitted the job.
    * 
    * @return ActorId - the creator of the job
    */
   public ActorId getCreatorId()
   {
      return this.creatorId;
   }

   /**
    * Gets the status for this purge job
    * 
    * @return String - the status for this purge job
    */
   public String getStatus()
   {
      // A null status falls back to 99, which is outside 0..3, so it reads "UNKNOWN". Any code
      // above 3 or below 0 also maps to "UNKNOWN".
      int st = 99;
      if (this.status != null)
      {
         st = status.intValue();
      }
      if (st >= 0 && st <= 3)
      {
         return statusList[st];
      }
      else
      {
         return "UNKNOWN";
      }
   }

   /**
    * Gets the time at which this job was submitted for processing
    * 
    * @return the Date on which the job was submitted
    */
   public Date getCreationTime()
   {
      return this.creationTime;
   }

   /**
    * Gets the last modfied time for this job
    * 
    * @return the lastModifiedTime
    */
   public Date getModifiedTime()
   {
      return this.lastModifiedTime;
   }

   /**
    * This clone method (override from base class)
    * 
    * @return Object - the cloned object
    */
   public Object clone()
   {
      PurgeJobStatus result = null;
      // Only cloneHelper is used, so no field is cloned separately here.
      result = (PurgeJobStatus) super.cloneHelper();
      return result;
   }

   /**
    * String representation of the object
    * 
    * @return the String that contains the details about PurgeJobStatus
    */
   public String toString()
   {
      StringBuffer s = new StringBuffer();
      s.append(super.toString());
      s.append("\nPurge Job Id : " + (this.purgeJobId != null ? this.purgeJobId.toString() : "NULL"));
      s.append("\nName    : " + this.name);
      s.append("\nDescription :" + this.description);
      s.append("\nCreator Id : " + (this.creatorId != null ? this.creatorId.toString() : "NULL"));
      // Prints the status name, or "UNKNOWN", not the raw code.
      s.append("\nStatus : " + this.getStatus());
      s.append("\nCreation Time : " + (this.creationTime != null ? this.creationTime.toString() : "NULL"));
      s.append("\nLast Modified Time : "
            + (this.lastModifiedTime != null ? this.lastModifiedTime.toString() : "NULL"));
      return s.toString();
   }
}
