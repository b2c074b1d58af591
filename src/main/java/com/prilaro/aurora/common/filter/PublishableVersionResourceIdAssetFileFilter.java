/*
 * Adds a file type id list to the resource-id asset filter, so one filter carries the parent's
 * actor, dates, statuses and resource id plus an asset type list and a file type list. This class
 * has no join method of its own. The protected convertListToString inherited from
 * PublishableVersionResourceIdAssetFilter turns each list into comma-joined ids, and equals
 * compares that text after the parent's checks.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublishableVersionResourceIdAssetFileFilter extends
        PublishableVersionResourceIdAssetFilter {
    private static String filterName = "publishableversionresourceidassetfile";
    private String fileTypes;
    private ArrayList fileTypeList;


    public PublishableVersionResourceIdAssetFileFilter(
            ActorId newActorId,
            Timestamp newHoldUntilDate,
            Timestamp newExpiryDate,
            String newStatus1,
            String newStatus2,
            Timestamp newQueryDate,
            ResourceId resourceId,
            ArrayList newAssetTypeList,
            ArrayList newFileTypeList) {
        // The parent builds assetTypes before fileTypes is built here, so both lists must be
        // non-empty lists of ObjectId or construction throws.
        super(newActorId, newHoldUntilDate,
                newExpiryDate, newStatus1, newStatus2, newQueryDate,
                resourceId, newAssetTypeList);
        fileTypeList = newFileTypeList;
        fileTypes = convertListToString(newFileTypeList);
    }

    public ArrayList getFileTypeList() {
        return this.fileTypeList;
    }

    public String getFileTypes() {
        return fileTypes;
    }

    public void setFileTypeList(ArrayList newFileTypeList) {
        fileTypeList = newFileTypeList;
        fileTypes =convertListToString(newFileTypeList);
    }

    public String getFilterName() {
        return this.filterName;
    }

   public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }
        PublishableVersionResourceIdAssetFileFilter other = (PublishableVersionResourceIdAssetFileFilter) otherObj;
        if (super.equals(otherObj) &&
                fileTypes.equals(other.fileTypes)) {
            return true;
        }
        return false;
    }

    public String toString() {
        // The parent's text ends with the asset list and no newline, so this one follows on the
        // same line, as in "AssetTypeList : [..]FileTypeList : [..]".
        return super.toString() + "FileTypeList : " + fileTypeList.toString();
    }


}
