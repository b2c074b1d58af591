package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.util.DateUtil;

import java.sql.Timestamp;

/**
 * <p/>
 * Title: PublishableVersionFilter.java
 * </p>
 * <p/>
 * Description: PublishableVersionFilter
 * </p>
 *
 */

public class PublishableVersionFilter extends AbstractFilter
        implements RepositoryFilter {

    /**
     * Each subclass hides this static field with its own. Code that reads it directly always gets
     * "publishableversion", while getFilterName() returns the subclass's name.
     */
    private static String filterName = "publishableversion";

    /**
     * PublishableVersionFilter
     *
     * @param newActorId       Actor Id
     * @param newResourceId    ResourceId
     * @param newHoldUntilDate Timestamp
     * @param newExpiryDate    Timestamp
     * @param newStatus1       String
     * @param newStatus2       String
     * @param newQueryDate     Timestamp
     */
    public PublishableVersionFilter(ActorId newActorId, ResourceId newResourceId, Timestamp newHoldUntilDate, Timestamp newExpiryDate, String newStatus1, String newStatus2, Timestamp newQueryDate) {
        actorId = newActorId;
        resourceId = newResourceId;
        holdUntilDate = newHoldUntilDate;
        expiryDate = newExpiryDate;
        status1 = newStatus1;
        status2 = newStatus2;
        queryDate = newQueryDate;
    }

    /**
     * Is duplicate allowed
     *
     * @return boolean
     */
    public boolean allowDuplicates() {
        return false;
    }

    /**
     * get the Actor Id
     *
     * @return ActorId
     */
    public ActorId getActorId() {
        return actorId;
    }

    /**
     * set the Actor Id
     *
     * @param newActorId ActorId
     */
    public void setActorId(ActorId newActorId) {
        actorId = newActorId;
    }

    /**
     * get the Resource Id
     *
     * @return ResourceId
     */
    public ResourceId getResourceId() {
        return resourceId;
    }

    /**
     * set the ResourceId
     *
     * @param newResourceId ResourceId
     */
    public void setResourceId(ResourceId newResourceId) {
        resourceId = newResourceId;
    }

    /**
     * get the hold until date
     *
     * @return Timestamp
     */
    public Timestamp getHoldUntilDate() {
        return holdUntilDate;
    }

    /**
     * set the Hold until Date
     *
     * @param newHoldUntilDate Timestamp
     */
    public void setHoldUntilDate(Timestamp newHoldUntilDate) {
        holdUntilDate = newHoldUntilDate;
    }

    /**
     * get the expiry date
     *
     * @return Timestamp
     */
    public Timestamp getExpiryDate() {
        return expiryDate;
    }

    /**
     * set the Expiry Date
     *
     * @param newExpiryDate Timestamp
     */
    public void setExpiryDate(Timestamp newExpiryDate) {
        expiryDate = newExpiryDate;
    }

    /**
     * Get the Status1
     *
     * @return String
     */
    public String getStatus1() {
        return status1;
    }

    /**
     * set the status1
     *
     * @param newStatus1 String
     */
    public void setStatus1(String newStatus1) {
        status1 = newStatus1;
    }

    /**
     * get the Status2
     *
     * @return status2
     */
    public String getStatus2() {
        return status2;
    }

    /**
     * set the Status2
     *
     * @param newStatus2 String
     */
    public void setStatus2(String newStatus2) {
        status2 = newStatus2;
    }

    /**
     * Get the filter name
     *
     * @return filterName
     */
    public String getFilterName() {
        return PublishableVersionFilter.filterName;

    }

    /**
     * get the Querydate
     *
     * @return Timestamp
     */
    public Timestamp getQueryDate() {
        return queryDate;
    }

    /**
     *  set the query date
     *
     * @param newQueryDate Timestamp
     */
    public void setQuerydate(Timestamp newQueryDate) {
        queryDate = newQueryDate;
    }

    /**
     * The copy gets its own ResourceId, Timestamps and status Strings, so calling setTime on a
     * copied date leaves this filter unchanged. resourceId, all three dates and both statuses must
     * be non-null. actorId is not copied here.
     */
    public Filter cloneObject() {
        PublishableVersionFilter obj = null;

        try {
            obj = (PublishableVersionFilter)super.clone();

            obj.resourceId = (ResourceId)this.resourceId.cloneObject();
            obj.holdUntilDate = (Timestamp)this.holdUntilDate.clone();
            obj.expiryDate = (Timestamp)this.expiryDate.clone();
            obj.queryDate = (Timestamp)this.queryDate.clone();
            obj.status1 = new String(this.status1);
            obj.status2 = new String(this.status2);

        } catch (CloneNotSupportedException e) {
            // If cloning is refused, the trace is printed and null is returned.
            e.printStackTrace();
        }

        return (Filter)obj;
    }

    /**
     * Two filters match when resourceId, both dates, both statuses and queryDate are equal.
     * actorId is not compared. The argument must be this class or a subclass, or the cast throws
     * ClassCastException, and every compared field must be non-null on this side.
     */
    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        PublishableVersionFilter other = (PublishableVersionFilter)otherObj;
        // Both sides read this class's static filterName, so this term never tells a subclass
        // apart from this class.
        boolean result = this.filterName.equals(other.filterName) &&
                         this.resourceId.equals(other.resourceId) &&
                         this.holdUntilDate.equals(other.holdUntilDate) &&
                         this.expiryDate.equals(other.expiryDate) &&
                         this.status1.equals(other.status1) &&
                         this.status2.equals(other.status2) &&
                         this.queryDate.equals(other.queryDate);
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses this class's static filterName, so subclasses also print "publishableversion" here.
     * resourceId must be non-null. Parts are appended with no separator between them.
     */
    public String toString() {
        String result = new StringBuilder("FilterName ").append(this.filterName).append(
                "ResourceId : { ").append(this.resourceId.toString()).append(" } ").append(
                "HoldUntilDate : { ").append(
                DateUtil.dateToString(this.holdUntilDate)).append(" } ").append("ExpiryDate : { ").
                append(DateUtil.dateToString(this.expiryDate)).append(" } ").append("Status1 : ").
                append(this.status1).append("Status2 : ").append(this.status2).
                append("QueryDate : ").append(DateUtil.dateToString(this.queryDate)).toString();
        return result;

    }

    private ActorId actorId;
    private ResourceId resourceId;
    private Timestamp holdUntilDate;
    private Timestamp expiryDate;
    private String status1;
    private String status2;
    private Timestamp queryDate;
}
