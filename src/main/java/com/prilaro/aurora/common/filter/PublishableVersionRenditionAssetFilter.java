package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *
 * <p/>
 * Title: PublishableVersionRenditionAssetFilter.java
 * </p>
 * <p/>
 * Description: PublishableVersionRenditionAssetFilter
 * </p>
 *
 */
public class PublishableVersionRenditionAssetFilter extends PublishableVersionRenditionFilter {

    private static String filterName = "publishableversionrenditionasset";

    /**
     * PublishableVersionRenditionAssetFilter constructor
     * @param newActorId Actor Id
     * @param newResourceId ResourceId
     * @param newHoldUntilDate Timestamp
     * @param newExpiryDate Timestamp
     * @param newStatus1 String
     * @param newStatus2 String
     * @param newQueryDate Timestamp
     * @param newAssetTypeList ArrayList
     */
    public PublishableVersionRenditionAssetFilter(ActorId newActorId, ResourceId newResourceId,
                                                  Timestamp newHoldUntilDate, Timestamp newExpiryDate,
                                                  String newStatus1, String newStatus2,
                                                  Timestamp newQueryDate,
                                                  ArrayList newAssetTypeList) {
        super(newActorId, newResourceId, newHoldUntilDate, newExpiryDate, newStatus1, newStatus2,
                newQueryDate);
        this.assetTypeList = newAssetTypeList;
        // Computed here and again in setAssetTypeList. equals compares this string, not the list.
        this.assetTypes = convertListToString(newAssetTypeList);
    }

    /**
     * convert List to String
     *
     * @param list ArrayList
     * @return String
     */
    protected String convertListToString(ArrayList list) {
        StringBuffer str = new StringBuffer();

        // Joins the ids with commas and no spaces, so ids 2 and 6 give "2,6". An empty list makes
        // get(0) throw IndexOutOfBoundsException, and a non-ObjectId element makes the cast throw
        // ClassCastException.
        str.append(((ObjectId)list.get(0)).getId());
        for (int i = 1; i < list.size(); ++i) {
            str.append(",");
            str.append(((ObjectId)list.get(i)).getId());
        }
        return str.toString();
    }

    /**
     * Get Asset Type List
     *
     * @return ArrayList
     */
    public ArrayList getAssetTypeList() {
        // Returned as stored. Changes made through it leave assetTypes as it was until
        // setAssetTypeList is called.
        return assetTypeList;
    }

    /**
     * Get Asset Types
     *
     * @return String
     */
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
        return PublishableVersionRenditionAssetFilter.filterName;
    }

    /**
     * is equal
     *
     * @param otherObj Filter
     * @return boolean
     */
    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        PublishableVersionRenditionAssetFilter other = (PublishableVersionRenditionAssetFilter)otherObj;
        // Adds the joined asset ids to the parent's check, so the same ids in another order do not
        // match. The argument must be this class or a subclass.
        boolean result = super.equals(otherObj) && this.assetTypes.equals(other.assetTypes);
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * toString
     *
     * @return String
     */
    public String toString() {
        // Prints the list's own toString, not the joined id string.
        return super.toString() + "AssetTypeList : " + this.assetTypeList.toString();
    }

    // Variables
    private ArrayList assetTypeList;
    private String assetTypes;
}
