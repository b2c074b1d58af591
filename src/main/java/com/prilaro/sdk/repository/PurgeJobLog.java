/*
 * Pairs a purge job's overall status, built from an InternalJobVO, with a list of per-entry
 * PurgeStatus records. clone copies the inherited state and then rebuilds the list by cloning each
 * entry into a new list.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.InternalJobVO;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class PurgeJobLog extends PurgeJobStatus

{
   public static final String STATUS_LIST = "statusList";

   private ArrayList statusList = null;

   public PurgeJobLog()
   {
      super();
   }

   PurgeJobLog(InternalJobVO vo, ArrayList statusList)
   {
      super(vo);
      this.statusList = statusList;
   }

   public ArrayList getStatusList()
   {
      return this.statusList;
   }

   
   public Object clone()
   {
      PurgeJobLog result = null;
      result = (PurgeJobLog) super.cloneHelper();
      result.statusList = cloneStatusList(statusList);
      return result;
   }

   private ArrayList cloneStatusList(ArrayList statusList)
   {
      // A null list and an empty list both yield null, so a clone of a log whose list is empty
      // holds null rather than an empty list.
      if (statusList != null && statusList.size() > 0)
      {
         ArrayList newList = new ArrayList();
         for (int i = 0; i < statusList.size(); i++)
         {
            // Each element must be a PurgeStatus, or this cast throws ClassCastException.
            PurgeStatus logRec = (PurgeStatus) statusList.get(i);
            newList.add(logRec.clone());
         }
         return newList;

      }
      return null;
   }

   /**
    * String representation of the object
    * 
    * @return the String that contains the details about PurgeJobLog
    */
   public String toString()
   {
      StringBuffer s = new StringBuffer();
      s.append(super.toString());
      s.append("\nstatusList : " + (statusList != null ? statusList.toString() : "NULL"));
      return s.toString();
   }
}
