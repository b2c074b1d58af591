/*
 * Adds a file type id list to PublishableVersionResourceIdFilter and stores it with a comma-joined
 * text of its ids, which the constructor and setFileTypeList rebuild. equals needs the parent's
 * seven fields to match and then compares the text, so list order counts.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublishableVersionResourceIdFileFilter extends
        PublishableVersionResourceIdFilter {
    private static String filterName = "publishableversionresourceidfile";
    private String fileTypes;
    private ArrayList fileTypeList;


    public PublishableVersionResourceIdFileFilter(ActorId newActorId,
            Timestamp newHoldUntilDate,
            Timestamp newExpiryDate,
            String newStatus1,
            String newStatus2,
            Timestamp newQueryDate,
            ResourceId resourceId,
            ArrayList newFileTypeList) {
        super(newActorId, newHoldUntilDate,
                newExpiryDate, newStatus1, newStatus2, newQueryDate,resourceId);
        fileTypeList = newFileTypeList;
        fileTypes = convertListToString(newFileTypeList);
    }

    /**
     * Joins the ids with commas, so ids 3 and 7 give "3,7". get(0) throws
     * IndexOutOfBoundsException on an empty list, so callers must pass at least one element, and
     * every element must be an ObjectId.
     */
    private String convertListToString(ArrayList list) {
        StringBuffer str = new StringBuffer();
        str.append(((ObjectId) list.get(0)).getId());
        for (int i = 1; i < list.size(); i++) {
            str.append(",");
            str.append(((ObjectId) list.get(i)).getId());
        }
        return str.toString();
    }

    /**
     * Returns the stored list itself, so changing it leaves fileTypes stale until setFileTypeList
     * is called.
     */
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
        PublishableVersionResourceIdFileFilter other = (PublishableVersionResourceIdFileFilter) otherObj;
        if (super.equals(otherObj) &&
                fileTypes.equals(other.fileTypes)) {
            return true;
        }
        return false;
    }

    public String toString() {
        // The parent ends each of its lines with a newline, so "FileTypeList : [...]" starts on
        // its own line after the ExpiryDate line.
        return super.toString() + "FileTypeList : " + fileTypeList.toString();
    }


}
