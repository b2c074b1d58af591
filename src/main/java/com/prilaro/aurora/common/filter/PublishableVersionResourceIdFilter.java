/*
 * Holds the criteria of a publishable-version query by resource id: an actor, a file resource id,
 * two status strings and three timestamps. The constructor stores them through the public setters,
 * and cloneObject copies each one. equals compares all seven together with the parent's check, and
 * toString prints one labelled line per field. The asset and file subclasses shown build on this
 * class and call its equals and toString first.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;

public class PublishableVersionResourceIdFilter extends AbstractFilter
        implements RepositoryFilter {
    private ResourceId fileResourceId = null;
    private ActorId actorId = null;
    private Timestamp holdUntilDate = null;
    private Timestamp expiryDate = null;
    private String status1 = null;
    private String status2 = null;
    private Timestamp queryDate = null;
    /**
     * Each subclass declares its own static filterName, and this.filterName in each getFilterName
     * binds at compile time to its own class's field, so the overriding method, not the field,
     * decides the name reported.
     */
    private static String filterName = "publishableversionresourceid";

    public PublishableVersionResourceIdFilter(ActorId newActorId,
            Timestamp newHoldUntilDate,
            Timestamp newExpiryDate,
            String newStatus1,
            String newStatus2,
            Timestamp newQueryDate,
            ResourceId resourceId) {
        setActorId(newActorId);
        setFileResourceId(resourceId);
        setStatus1(newStatus1);
        setStatus2(newStatus2);
        setHoldUntilDate(newHoldUntilDate);
        setExpiryDate(newExpiryDate);
        setQueryDate(newQueryDate);
    }

    public boolean allowDuplicates() {
        return false;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public void setActorId(ActorId newActorId) {
        actorId = newActorId;
    }

    public Timestamp getHoldUntilDate() {
        return holdUntilDate;
    }

    public void setHoldUntilDate(Timestamp newHoldUntilDate) {
        holdUntilDate = newHoldUntilDate;
    }

    public Timestamp getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Timestamp newExpiryDate) {
        expiryDate = newExpiryDate;
    }

    public String getStatus1() {
        return status1;
    }

    public void setStatus1(String newStatus1) {
        status1 = newStatus1;
    }

    public String getStatus2() {
        return status2;
    }

    public void setStatus2(String newStatus2) {
        status2 = newStatus2;
    }

    public void setQueryDate(Timestamp newQueryDate) {
        queryDate = newQueryDate;
    }

    public Timestamp getQueryDate() {
        return queryDate;
    }

    public ResourceId getFileResourceId() {
        return fileResourceId;
    }

    public void setFileResourceId(ResourceId v) {
        this.fileResourceId = v;
    }

    public String getFilterName() {
        return this.filterName;
    }

    
    /**
     * {@inheritDoc}
     */
    public Filter cloneObject() {
    	// Stays null if super.clone throws CloneNotSupportedException, which is caught and
    	// printed, so callers can get null back.
    	PublishableVersionResourceIdFilter result = null;

        try {
            result = (PublishableVersionResourceIdFilter) super.clone();
            // Timestamps are cloned and strings copied with new String, so changing the clone's
            // timestamps leaves this filter's untouched. A null field throws NullPointerException
            // here, and that exception is not caught.
            result.setActorId((ActorId)actorId.cloneObject());
            result.setFileResourceId((ResourceId) fileResourceId.cloneObject());
            result.setStatus1(new String(status1));
            result.setStatus2(new String(status2));	
            result.setQueryDate((Timestamp)queryDate.clone());     			
            result.setHoldUntilDate((Timestamp)holdUntilDate.clone());
            result.setExpiryDate((Timestamp)expiryDate.clone());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return result;
    }
    

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is Filter.
     */
    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }
        // A Filter of any other class fails this cast with ClassCastException rather than
        // returning false.
        PublishableVersionResourceIdFilter other = (PublishableVersionResourceIdFilter) otherObj;
        // All seven fields must be non-null on this side, since each is dereferenced.
        // Timestamp.equals also compares nanoseconds.
        if (super.equals(otherObj) &&
                actorId.equals(other.actorId) &&
                fileResourceId.equals(other.fileResourceId) &&
                status1.equals(other.status1) &&
                status2.equals(other.status2) &&
                queryDate.equals(other.queryDate) &&
                holdUntilDate.equals(other.holdUntilDate) &&
                expiryDate.equals(other.expiryDate)) {
            return true;
        }
        return false;
    }


    public String toString() {
        // Each line ends with a newline, and the subclasses append their lists directly after the
        // last one.
        StringBuffer sb = new StringBuffer();
        sb.append("ActorId : " + actorId + "\n");
        sb.append("File ResourceId : " + fileResourceId + "\n");
        sb.append("Status1 : " + status1 + "\n");
        sb.append("Status2 : " + status2 + "\n");
        sb.append("QueryDate : " + queryDate + "\n");
        sb.append("HoldUntilDate : " + holdUntilDate + "\n");
        sb.append("ExpiryDate : " + expiryDate + "\n");
        return sb.toString();
    }


}
