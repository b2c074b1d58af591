/*
 * Extends the rendition asset-type filter with a second list of file type ids. Each list is stored
 * next to a comma-joined string of its ids, and equals compares those strings. For that reason the
 * constructor and setFileTypeList both rebuild the string through convertListToString.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *
 * <p/>
 * Title: PublishableVersionRenditionAssetFileFilter.java
 * </p>
 * <p/>
 * Description: PublishableVersionRenditionAssetFileFilter
 * </p>
 *
 */
public class PublishableVersionRenditionAssetFileFilter extends
        PublishableVersionRenditionAssetFilter {

    private static String filterName = "publishableversionrenditionassetfile";
    private ArrayList fileTypeList;

    public PublishableVersionRenditionAssetFileFilter(ActorId newActorId, ResourceId newResourceId,
                                                      Timestamp newHoldUntilDate,
                                                      Timestamp newExpiryDate, String newStatus1,
                                                      String newStatus2, Timestamp newQueryDate,
                                                      ArrayList newAssetTypeList,
                                                      ArrayList newFileTypeList) {
        // The parent builds the asset type string first, so an empty or null asset list fails
        // before the file list is read.
        super(newActorId, newResourceId, newHoldUntilDate, newExpiryDate, newStatus1, newStatus2,
                newQueryDate, newAssetTypeList);
        this.fileTypeList = newFileTypeList;
        // convertListToString reads element 0 unconditionally, so an empty list throws
        // IndexOutOfBoundsException; ids 3 and 7 give "3,7".
        this.fileTypes = convertListToString(newFileTypeList);
    }

    /**
     * Returns the stored list itself; changes made through it do not update fileTypes.
     */
    public ArrayList getFileTypeList() {
        return fileTypeList;
    }

    public String getFileTypes() {
        return fileTypes;
    }

    public void setFileTypeList(ArrayList newFileTypeList) {
        fileTypeList = newFileTypeList;
        fileTypes = convertListToString(newFileTypeList);
    }

    public String getFilterName() {
        return PublishableVersionRenditionAssetFileFilter.filterName;
    }

    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        PublishableVersionRenditionAssetFileFilter other = (PublishableVersionRenditionAssetFileFilter)otherObj;
        // The joined string is compared, so the same ids in another order, such as "7,3" against
        // "3,7", make the filters unequal.
        boolean result = super.equals(otherObj) && this.fileTypes.equals(other.fileTypes);
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        // Prints the list's own toString rather than the joined fileTypes string.
        return super.toString() + "FileTypeList : " + this.fileTypeList.toString();
    }

    private String fileTypes;
}
