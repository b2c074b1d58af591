/*
 * Narrows a publishable-version filter by file types, apart from the asset-type filters: it
 * extends PublishableVersionFilter directly and has its own private list-joining method. The
 * file-type list is stored together with a comma-joined string of its ids, which the constructor
 * and setFileTypeList rebuild together. equals relies on that string after the parent's check, and
 * toString prints the list.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublishableVersionFileFilter extends PublishableVersionFilter
{
   /**
    * Static and per class, it hides the parent's field so getFilterName reports this filter's own
    * name.
    */
   private static String filterName = "publishableversionfile";
   private String fileTypes;
   private ArrayList fileTypeList;

   public PublishableVersionFileFilter(ActorId newActorId,
                                ResourceId newResourceId,
                                Timestamp newHoldUntilDate,
                                Timestamp newExpiryDate,
                                String newStatus1,
                                String newStatus2,
                                Timestamp newQueryDate,
                                ArrayList newFileTypeList)
   {
      super(newActorId,
             newResourceId,
             newHoldUntilDate,
             newExpiryDate,
             newStatus1,
             newStatus2,
             newQueryDate);

      this.fileTypeList = newFileTypeList;

      // The list must be non-null and non-empty, since the join reads element 0 first.
      this.fileTypes = convertListToString(newFileTypeList);
   }

   /**
    * Same join as the asset filter's: ids 1 and 6 give "1,6"; an empty list throws
    * IndexOutOfBoundsException.
    */
   private String convertListToString(ArrayList list) {
      StringBuffer str = new StringBuffer();
      str.append(((ObjectId)list.get(0)).getId());
      for (int i=1; i<list.size(); i++) {
         str.append(",");
         str.append(((ObjectId)list.get(i)).getId());
      }
      return str.toString();
   }

   public ArrayList getFileTypeList() 
   {
      // Returns the stored list itself; changing it in place does not rebuild fileTypes, which
      // only setFileTypeList does.
      return this.fileTypeList;
   }

   public String getFileTypes() 
   {
      return this.fileTypes;
   }

   public void setFileTypeList(ArrayList newFileTypeList) 
   {
      this.fileTypeList = newFileTypeList;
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

      // The cast throws ClassCastException when the Filter is of another class.
      PublishableVersionFileFilter other = (PublishableVersionFileFilter)otherObj;

      // File types compare as joined strings, so "6,1" and "1,6" are unequal.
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
