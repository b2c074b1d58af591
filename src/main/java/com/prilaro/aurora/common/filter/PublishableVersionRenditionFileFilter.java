/*
 * Extends the rendition filter with a list of file type ids and keeps a comma-joined text of those
 * ids alongside it. The constructor and setFileTypeList both rebuild that text from the list.
 * equals compares the text after the parent's checks, so the order of the ids matters. Every list
 * given must be non-empty and hold only ObjectId values.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublishableVersionRenditionFileFilter extends PublishableVersionRenditionFilter {
    private static String filterName = "publishableversionrenditionfile";
    private String fileTypes;
    private ArrayList fileTypeList;

    public PublishableVersionRenditionFileFilter(ActorId newActorId,
            ResourceId newResourceId,
            Timestamp newHoldUntilDate,
            Timestamp newExpiryDate,
            String newStatus1,
            String newStatus2,
            Timestamp newQueryDate,
            ArrayList newFileTypeList) {
        super(newActorId, newResourceId,
                newHoldUntilDate, newExpiryDate,
                newStatus1, newStatus2, newQueryDate);
        fileTypeList = newFileTypeList;
        fileTypes = convertListToString(newFileTypeList);
    }

    /**
     * Joins the ids with commas and no spaces: elements with ids 3 and 7 give "3,7". An empty list
     * throws IndexOutOfBoundsException at get(0), a null list throws NullPointerException, and a
     * non-ObjectId element throws ClassCastException.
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
     * Returns the stored list itself, so editing its contents leaves fileTypes unchanged; only
     * setFileTypeList refreshes it.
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
        // A Filter of any other class fails this cast with ClassCastException instead of returning
        // false.
        PublishableVersionRenditionFileFilter other = (PublishableVersionRenditionFileFilter) otherObj;
        if (super.equals(otherObj) &&
                fileTypes.equals(other.fileTypes)) {
            return true;
        }
        return false;
    }

    public String toString() {
        return super.toString() + "FileTypeList : " + fileTypeList.toString();
    }


}
