package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * This class represents the id of a purge job.
 */
@SuppressWarnings("serial")
public class PurgeJobId extends ObjectId
{
   /**
    * Constructs a PurgeJobId object
    */
   public PurgeJobId()
   {
      super();
   }

   /**
    * Constructs a new PurgeJobId object from a long value
    * 
    * @param newId
    *           new ID to set for this object
    */
   public PurgeJobId(long newId)
   {
      // Wraps the numeric id of a purge job.
      super(newId);
   }
}
