package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *
 * <p/>
 * Title: PublishableVersionNameAssetFileFilter.java
 * </p>
 * <p/>
 * Description: PublishableVersionNameAssetFileFilter
 * </p>
 *
 */
public class PublishableVersionNameAssetFileFilter extends PublishableVersionNameAssetFilter {

    private static String filterName = "publishableversionnameassetfile";

    /**
     * Creates a PublishableVersionNameAssetFileFilter object.
     *
     * @param newActorId       Actor Id
     * @param newResourceId    ResourceId
     * @param newHoldUntilDate Timestamp
     * @param newExpiryDate    Timestamp
     * @param newStatus1       String
     * @param newStatus2       String
     * @param newQueryDate     Timestamp
     * @param newName          String
     * @param newAssetTypeList ArrayList
     * @param newFileTypeList  ArrayList
     */
    public PublishableVersionNameAssetFileFilter(ActorId newActorId, ResourceId newResourceId,
                                                 Timestamp newHoldUntilDate, Timestamp newExpiryDate,
                                                 String newStatus1, String newStatus2,
                                                 Timestamp newQueryDate, String newName,
                                                 ArrayList newAssetTypeList, ArrayList newFileTypeList) {
        super(newActorId, newResourceId, newHoldUntilDate, newExpiryDate, newStatus1, newStatus2, newQueryDate,
                newName, newAssetTypeList);
        this.fileTypeList = newFileTypeList;
        // Uses the convertListToString inherited from PublishableVersionNameAssetFilter. The list
        // must be non-empty and hold only ObjectId elements.
        this.fileTypes = convertListToString(newFileTypeList);
    }

    /**
     * get the fileType List
     *
     * @return ArrayList
     */
    public ArrayList getFileTypeList() {
        // Returned as stored. Later changes to it do not reach fileTypes until setFileTypeList is
        // called again.
        return fileTypeList;
    }

    public String getFileTypes() {
        return fileTypes;
    }

    /**
     * set the fileTypeList
     *
     * @param newFileTypeList ArrayList
     */
    public void setFileTypeList(ArrayList newFileTypeList) {
        fileTypeList = newFileTypeList;
        // Keeps fileTypes in step with the list, since equals compares fileTypes.
        fileTypes = convertListToString(newFileTypeList);
    }

    /**
     * get the filter name
     *
     * @return  String -- the filter name
     */
    public String getFilterName() {
        return PublishableVersionNameAssetFileFilter.filterName;
    }

    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        PublishableVersionNameAssetFileFilter other = (PublishableVersionNameAssetFileFilter)otherObj;
        // Order counts: ids 4 and 9 join to "4,9" and ids 9 and 4 join to "9,4", so those two
        // filters are not equal. The argument must be this class or a subclass.
        boolean result = super.equals(otherObj) && this.fileTypes.equals(other.fileTypes);
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        return super.toString() + "FileTypeList : " + this.fileTypeList.toString();
    }

    // Variables
    private ArrayList fileTypeList;
    private String fileTypes;
}
