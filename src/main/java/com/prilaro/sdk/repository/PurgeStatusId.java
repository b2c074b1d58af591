package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * This class represents PurgeStatusId used by {@link PurgeStatus}
 * 
 */
@SuppressWarnings("serial")
public class PurgeStatusId extends ObjectId
{
   /**
    * Constructs a PurgeStatusId object
    */
   public PurgeStatusId()
   {
      super();
   }

   /**
    * Constructs a new PurgeStatusId object from a long value
    * 
    * @param newId
    *           new ID to set for this object
    */
   public PurgeStatusId(long newId)
   {
      // Wraps the numeric id of a single purge status entry, as returned by
      // PurgeStatus.getPurgeStatusId.
      super(newId);
   }
}
