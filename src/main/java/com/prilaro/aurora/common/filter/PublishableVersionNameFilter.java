package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;

/**
 *
 * <p/>
 * Title: PublishableVersionNameFilter.java
 * </p>
 * <p/>
 * Description: PublishableVersionNameFilter
 * </p>
 *
 */
public class PublishableVersionNameFilter extends PublishableVersionFilter {

    /**
     * Returned by getFilterName(). The inherited equals and toString still use
     * PublishableVersionFilter's own static name.
     */
    private static String filterName = "publishableversionname";

    /**
     * PublishableVersionNameFilter
     * @param newActorId Actor Id
     * @param newResourceId ResourceId
     * @param newHoldUntilDate Timestamp
     * @param newExpiryDate Timestamp
     * @param newStatus1 String
     * @param newStatus2 String
     * @param newQueryDate Timestamp
     * @param newName String
     */
    public PublishableVersionNameFilter(ActorId newActorId, ResourceId newResourceId,
                                        Timestamp newHoldUntilDate, Timestamp newExpiryDate,
                                        String newStatus1, String newStatus2, Timestamp newQueryDate,
                                        String newName) {
        super(newActorId, newResourceId, newHoldUntilDate, newExpiryDate, newStatus1, newStatus2,
                newQueryDate);
        this.name = newName;
    }

    /**
     * get the name
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * set the name
     *
     * @param newName String
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * get the filterName
     *
     * @return filterName
     */
    public String getFilterName() {
        return PublishableVersionNameFilter.filterName;
    }

    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        PublishableVersionNameFilter other = (PublishableVersionNameFilter)otherObj;
        // Adds name to the parent's rule. name must be non-null on this side, and the argument
        // must be this class or a subclass.
        boolean result = super.equals(otherObj) && this.name.equals(other.name);
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        return super.toString() + "name : " + this.name;
    }

    // Variables
    private String name;
}
