package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *
 * <p/>
 * Title: PublishableVersionNameFileFilter.java
 * </p>
 * <p/>
 * Description: PublishableVersionNameFileFilter
 * </p>
 *
 */
public class PublishableVersionNameFileFilter extends PublishableVersionNameFilter {

    private static String filterName = "publishableversionnamefile";

    /**
     * PublishableVersionNameFileFilter
     * @param newActorId ActorId
     * @param newResourceId ResourceId
     * @param newHoldUntilDate Timestamp
     * @param newExpiryDate Timestamp
     * @param newStatus1 String
     * @param newStatus2 String
     * @param newQueryDate Timestamp
     * @param newName String
     * @param newFileTypeList ArrayList
     */
    public PublishableVersionNameFileFilter(ActorId newActorId, ResourceId newResourceId,
                                            Timestamp newHoldUntilDate, Timestamp newExpiryDate,
                                            String newStatus1, String newStatus2,
                                            Timestamp newQueryDate, String newName,
                                            ArrayList newFileTypeList) {
        super(newActorId, newResourceId, newHoldUntilDate, newExpiryDate, newStatus1, newStatus2,
                newQueryDate, newName);
        this.fileTypeList = newFileTypeList;
        // Uses this class's private convertListToString. The list must be non-empty and hold only
        // ObjectId elements.
        this.fileTypes = convertListToString(newFileTypeList);
    }

    //utils
    /**
     * convert list object to string object
     *
     * @param list ArrayList
     * @return String
     */
    private String convertListToString(ArrayList list) {
        // Same joining as in PublishableVersionNameAssetFilter: ids 5 and 8 give "5,8". An empty
        // list makes get(0) throw IndexOutOfBoundsException.
        StringBuffer str = new StringBuffer();

        str.append(((ObjectId)list.get(0)).getId());
        for (int i = 1; i < list.size(); ++i) {
            str.append(",");
            str.append(((ObjectId)list.get(i)).getId());
        }
        return str.toString();
    }

    /**
     * get the FileTypeList
     *
     * @return ArrayList
     */
    public ArrayList getFileTypeList() {
        // Returned as stored. Later changes to it do not reach fileTypes until setFileTypeList is
        // called again.
        return fileTypeList;
    }

    /**
     * get the fileTypes
     * @return String
     */
    public String getFileTypes() {
        return fileTypes;
    }

    /**
     * Set the FileTypeList
     * @param newFileTypeList ArrayList
     */
    public void setFileTypeList(ArrayList newFileTypeList) {
        fileTypeList = newFileTypeList;
        // Recomputes fileTypes so that equals sees the new list.
        fileTypes = convertListToString(newFileTypeList);
    }

    /**
     * Get the Filter name
     *
     * @return filterName
     */
    public String getFilterName() {
        return PublishableVersionNameFileFilter.filterName;
    }

    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        PublishableVersionNameFileFilter other = (PublishableVersionNameFileFilter)otherObj;
        // Compares the joined strings, so the same file types in another order do not match. The
        // argument must be this class or a subclass, or the cast throws ClassCastException.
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

    private ArrayList fileTypeList;
    private String fileTypes;
}
