package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *
 * <p/>
 * Title: PublishableVersionNameAssetFilter.java
 * </p>
 * <p/>
 * Description: PublishableVersionNameAssetFilter
 * </p>
 *
 */
public class PublishableVersionNameAssetFilter extends PublishableVersionNameFilter {

    private static String filterName = "publishableversionnameasset";

// Constructor(s)
    /**
     * PublishableVersionNameAssetFilter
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
     */
    public PublishableVersionNameAssetFilter(ActorId newActorId, ResourceId newResourceId,
                                             Timestamp newHoldUntilDate, Timestamp newExpiryDate,
                                             String newStatus1, String newStatus2,
                                             Timestamp newQueryDate, String newName,
                                             ArrayList newAssetTypeList) {
        super(newActorId, newResourceId, newHoldUntilDate, newExpiryDate, newStatus1, newStatus2, newQueryDate,
                newName);
        this.assetTypeList = newAssetTypeList;
        // Computed here and again in setAssetTypeList. equals compares this string, not the list.
        this.assetTypes = convertListToString(newAssetTypeList);
    }

    /**
     * convert a list of object ids to a comma-separated string
     *
     * @param list ArrayList
     * @return String
     */
    protected String convertListToString(ArrayList list) {
        // Joins the ids with commas and no spaces, so ids 3, 7 and 12 give "3,7,12". An empty list
        // makes get(0) throw IndexOutOfBoundsException, and an element that is not an ObjectId
        // makes the cast throw ClassCastException.
        StringBuffer str = new StringBuffer();

        str.append(((ObjectId)list.get(0)).getId());
        for (int i = 1; i < list.size(); ++i) {
            str.append(",");
            str.append(((ObjectId)list.get(i)).getId());
        }
        return str.toString();
    }

// Access method(s)
    /**
     * get assetTypeList
     *
     * @return ArrayList
     */
    public ArrayList getAssetTypeList() {
        // Returned as stored. Changes made through it leave assetTypes as it was until
        // setAssetTypeList is called.
        return assetTypeList;
    }

    public String getAssetTypes() {
        return assetTypes;
    }

    /**
     * set assetTypeList
     *
     * @param newAssetTypeList ArrayList
     */
    public void setAssetTypeList(ArrayList newAssetTypeList) {
        assetTypeList = newAssetTypeList;
        assetTypes = convertListToString(newAssetTypeList);
    }

    /**
     * get filter name
     *
     * @return filterName
     */
    public String getFilterName() {
        return PublishableVersionNameAssetFilter.filterName;
    }

    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        PublishableVersionNameAssetFilter other = (PublishableVersionNameAssetFilter)otherObj;
        // Compares the joined id strings, so the same asset types in another order do not match.
        // The argument must be this class or a subclass, or the cast throws ClassCastException.
        boolean result = super.equals(otherObj) && this.assetTypes.equals(other.assetTypes);
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        // Prints the list's own toString, not the joined id string.
        return super.toString() + "AssetTypeList : " + this.assetTypeList.toString();
    }

    // Variables
    private ArrayList assetTypeList;
    private String assetTypes;
}
