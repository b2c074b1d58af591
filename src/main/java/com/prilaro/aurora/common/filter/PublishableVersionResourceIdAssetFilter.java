/*
 * Adds an asset type id list to PublishableVersionResourceIdFilter and stores it with a
 * comma-joined text of its ids. The constructor and setAssetTypeList rebuild that text. equals
 * first checks the parent's seven fields, then compares the text, so two lists holding the same
 * ids in a different order are unequal.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublishableVersionResourceIdAssetFilter extends
        PublishableVersionResourceIdFilter {
    private static String filterName = "publishableversionresourceidasset";
    private String assetTypes;
    private ArrayList assetTypeList;


    public PublishableVersionResourceIdAssetFilter(ActorId newActorId,
            Timestamp newHoldUntilDate,
            Timestamp newExpiryDate,
            String newStatus1,
            String newStatus2,
            Timestamp newQueryDate,
            ResourceId resourceId,
            ArrayList newAssetTypeList) {
        super(newActorId, newHoldUntilDate,
                newExpiryDate, newStatus1, newStatus2, newQueryDate,resourceId);
        assetTypeList = newAssetTypeList;
        assetTypes = convertListToString(newAssetTypeList);
    }

    /**
     * Protected, and PublishableVersionResourceIdAssetFileFilter also calls it for its file type
     * list. It joins ids with commas, so ids 3 and 7 give "3,7". It throws on an empty or null
     * list or on a non-ObjectId element.
     */
    protected String convertListToString(ArrayList list) {
        StringBuffer str = new StringBuffer();
        str.append(((ObjectId) list.get(0)).getId());
        for (int i = 1; i < list.size(); i++) {
            str.append(",");
            str.append(((ObjectId) list.get(i)).getId());
        }
        return str.toString();
    }

    /**
     * Returns the stored list itself; editing it does not update assetTypes, which only
     * setAssetTypeList does.
     */
    public ArrayList getAssetTypeList() {
        return this.assetTypeList;
    }

    public String getAssetTypes() {
        return assetTypes;
    }

    public void setAssetTypeList(ArrayList newAssetTypeList) {
        assetTypeList = newAssetTypeList;
        assetTypes =convertListToString(newAssetTypeList);
    }

    public String getFilterName() {
        return this.filterName;
    }

   public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }
        PublishableVersionResourceIdAssetFilter other = (PublishableVersionResourceIdAssetFilter) otherObj;
        if (super.equals(otherObj) &&
                assetTypes.equals(other.assetTypes)) {
            return true;
        }
        return false;
    }

    public String toString() {
        return super.toString() + "AssetTypeList : " + assetTypeList.toString();
    }


}
