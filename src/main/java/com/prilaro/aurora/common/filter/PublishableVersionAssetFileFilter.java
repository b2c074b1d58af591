/*
 * Extends the asset-type version filter with a list of file types, so one filter carries both
 * asset and file restrictions. The constructor and setFileTypeList keep fileTypeList and its
 * comma-joined id string fileTypes in step, using the inherited convertListToString. equals checks
 * the parent's criteria, asset types included, before fileTypes.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublishableVersionAssetFileFilter extends PublishableVersionAssetFilter
{
   /**
    * Static and declared per class, it hides the parent's field, so getFilterName here reports
    * this filter's own name.
    */
   private static String filterName = "publishableversionassetfile";
   private String fileTypes;
   private ArrayList fileTypeList;

   public PublishableVersionAssetFileFilter(ActorId newActorId,
                                ResourceId newResourceId,
                                Timestamp newHoldUntilDate,
                                Timestamp newExpiryDate,
                                String newStatus1,
                                String newStatus2,
                                Timestamp newQueryDate,
                                ArrayList newAssetTypeList,
                                ArrayList newFileTypeList)
   {
      super(newActorId,
            newResourceId,
            newHoldUntilDate,
            newExpiryDate,
            newStatus1,
            newStatus2,
            newQueryDate,
            newAssetTypeList);

      this.fileTypeList = newFileTypeList;

      // Fails on a null or empty list, because the join reads element 0 first; ids 4 and 9 give
      // "4,9".
      this.fileTypes = convertListToString(newFileTypeList);
   }

   public ArrayList getFileTypeList() 
   {
      return this.fileTypeList;
   }

   public String getFileTypes() 
   {
      return this.fileTypes;
   }

   public void setFileTypeList(ArrayList newFileTypeList) 
   {
      this.fileTypeList = newFileTypeList;
      // fileTypes is rebuilt only here and in the constructor, so editing the returned list in
      // place leaves it stale.
      this.fileTypes = convertListToString(newFileTypeList); 
   }

    /**
    * for aurora dao resource filter
    */
    public String getFilterName()
    {
        return filterName;
    }

   public boolean equals(Filter otherObj) {
      if (otherObj == null)
         return false;

      PublishableVersionAssetFileFilter other = (PublishableVersionAssetFileFilter)otherObj;

      // Compares the joined strings, so the same types in another order, "9,4" against "4,9",
      // count as unequal.
      if (super.equals(otherObj) == true && this.fileTypes.equals(other.fileTypes) == true )
         return true;
      else
         return false;      
   }

   public String toString() {
      String result = super.toString()+
                      "FileTypeList : "+fileTypeList.toString();

      return result;
   }
}
