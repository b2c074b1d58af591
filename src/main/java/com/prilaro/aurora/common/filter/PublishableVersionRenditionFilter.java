/*
 * Supplies the filter name "publishableversionrendition". It takes all its criteria, equality and
 * text from PublishableVersionFilter, and the constructor passes its seven arguments straight
 * through.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;

public class PublishableVersionRenditionFilter extends
        PublishableVersionFilter {
    private static String filterName = "publishableversionrendition";

    public PublishableVersionRenditionFilter(ActorId newActorId,
            ResourceId newResourceId,
            Timestamp newHoldUntilDate,
            Timestamp newExpiryDate,
            String newStatus1,
            String newStatus2,
            Timestamp newQueryDate) {
        super(newActorId, newResourceId,
                newHoldUntilDate, newExpiryDate,
                newStatus1, newStatus2, newQueryDate);
    }

    public String getFilterName() {
        return this.filterName;
    }

   public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }
        // For a Filter of this class or a subclass the result is just super.equals; any other
        // Filter type fails this cast with ClassCastException.
        PublishableVersionRenditionFilter other = (PublishableVersionRenditionFilter) otherObj;
        if (super.equals(otherObj)) {
            return true;
        }
        return false;
    }

    public String toString() {
        return super.toString();
    }


}
