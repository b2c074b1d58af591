/*
 * Narrows a publishable-version filter by a list of asset types, each an ObjectId. The list is
 * kept as given and also as a comma-joined string of ids, and the constructor and setAssetTypeList
 * rebuild both together. equals matches on the parent's criteria and that string, while toString
 * prints the list itself. convertListToString is protected so the asset-file subclass reuses it
 * for its file types.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublishableVersionAssetFilter extends PublishableVersionFilter
{
   /**
    * Static and per class, it hides the parent's name so getFilterName reports this filter's own.
    */
   private static String filterName = "publishableversionasset";
   private String assetTypes;
   private ArrayList assetTypeList;

   public PublishableVersionAssetFilter(ActorId newActorId,
                                ResourceId newResourceId,
                                Timestamp newHoldUntilDate,
                                Timestamp newExpiryDate,
                                String newStatus1,
                                String newStatus2,
                                Timestamp newQueryDate,
                                ArrayList newAssetTypeList)
   {
      super(newActorId,
             newResourceId,
             newHoldUntilDate,
             newExpiryDate,
             newStatus1,
             newStatus2,
             newQueryDate);

      this.assetTypeList = newAssetTypeList;

      this.assetTypes = convertListToString(newAssetTypeList);
   }

   /**
    * Joins getId() of each element with commas, writing element 0 before the loop so no separator
    * leads: ids 2, 5, 8 become "2,5,8". An empty list throws IndexOutOfBoundsException, a null
    * list NullPointerException, and an element that is not an ObjectId ClassCastException.
    */
   protected String convertListToString(ArrayList list) {
      StringBuffer str = new StringBuffer();
      str.append(((ObjectId)list.get(0)).getId());
      for (int i=1; i<list.size(); i++) {
         str.append(",");
         str.append(((ObjectId)list.get(i)).getId());
      }
      return str.toString();
   }

   public ArrayList getAssetTypeList() 
   {
      return this.assetTypeList;
   }

   public String getAssetTypes() 
   {
      return this.assetTypes;
   }

   public void setAssetTypeList(ArrayList newAssetTypeList) 
   {
      this.assetTypeList = newAssetTypeList;
      this.assetTypes = convertListToString(newAssetTypeList); 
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

      // The cast throws ClassCastException for a Filter of another class instead of returning
      // false.
      PublishableVersionAssetFilter other = (PublishableVersionAssetFilter)otherObj;

      // Parent criteria are checked first; asset types compare as joined strings, so list order
      // matters.
      if (super.equals(otherObj) == true && this.assetTypes.equals(other.assetTypes) == true )
         return true;
      else
         return false;      
   }

   public String toString() {
      String result = super.toString()+
                      "AssetTypeList : "+assetTypeList.toString();

      return result;
   }

}
