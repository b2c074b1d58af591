/*
 * Describes a repository query keyed on a resource and a modification date, with the acting actor
 * carried alongside. Values come from the constructor or setters, and cloneObject, equals and
 * toString work from them. Subclasses reuse all three while reporting their own name through
 * getFilterName.
 */
package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.util.DateUtil;

import java.sql.Timestamp;

public class PublishableVersionModifyDateFilter extends AbstractFilter
        implements RepositoryFilter {

    /**
     * equals reads this field directly, so even for subclasses that declare their own filterName
     * the comparison sees this value.
     */
    private static String filterName = "publishableversionmodifydate";

    /**
     * PublishableVersionModifyDateFilter
     * 
     * @param newActorId
     *            ActorId
     * @param newResourceId
     *            ResourceId
     * @param newModifyDate
     *            Timestamp
     */
    public PublishableVersionModifyDateFilter(ActorId newActorId,
            ResourceId newResourceId, Timestamp newModifyDate) {
        actorId = newActorId;
        resourceId = newResourceId;
        modifyDate = newModifyDate;
    }

    /**
     * Is duplicate allowed.
     * 
     * @return false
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
     * @param newActorId
     *            ActorId
     */
    public void setActorId(ActorId newActorId) {
        actorId = newActorId;

    }

    /**
     * Get the Resource Id
     * 
     * @return ResourceId
     */
    public ResourceId getResourceId() {
        return resourceId;
    }

    /**
     * Set the Resource Id
     * 
     * @param newResourceId
     *            ResourceId
     */
    public void setResourceId(ResourceId newResourceId) {
        this.resourceId = newResourceId;
    }

    /**
     * Get the Filter name
     * 
     * @return String
     */
    public String getFilterName() {
        return PublishableVersionModifyDateFilter.filterName;

    }

    /**
     * Get the Modify date Filter
     * 
     * @return Timestamp
     */
    public Timestamp getModifyDate() {
        return modifyDate;

    }

    /**
     * Set the Modify Date
     * 
     * @param newModifyDate
     */
    public void setModifydate(Timestamp newModifyDate) {
        modifyDate = newModifyDate;

    }

    public Filter cloneObject() {
        PublishableVersionModifyDateFilter obj = null;

        try {
            // super.clone copies fields by reference; the next two lines give the copy its own
            // resource id and date, while actorId stays shared with the original. A null in either
            // field throws NullPointerException.
            obj = (PublishableVersionModifyDateFilter) super.clone();

            obj.resourceId = (ResourceId) this.resourceId.cloneObject();
            obj.modifyDate = (Timestamp) this.modifyDate.clone();

        } catch (CloneNotSupportedException e) {
            // obj is then still null, so null is returned.
            e.printStackTrace();
        }

        return (Filter) obj;
    }

    public boolean equals(Filter otherObj) {
        if (otherObj == null) {
            return false;
        }

        // Throws ClassCastException unless otherObj is this class or a subclass of it.
        PublishableVersionModifyDateFilter other = (PublishableVersionModifyDateFilter) otherObj;
        // The filterName term always holds, so equality rests on resourceId and modifyDate alone
        // and actorId is ignored. A null resourceId or modifyDate on this filter throws
        // NullPointerException.
        boolean result = this.filterName.equals(other.filterName)
                && this.resourceId.equals(other.resourceId)
                && this.modifyDate.equals(other.modifyDate);
        if (result == true)
            return true;
        else
            return false;
    }

    public String toString() {
        // getFilterName is dispatched virtually, so subclasses print their own name here. The
        // parts run together, e.g. FilterName publishableversionmodifydateResourceId : { ... }
        // ModifyDate : ...
        String result = new StringBuilder("FilterName ").append(getFilterName())
                .append("ResourceId : { ").append(this.resourceId.toString())
                .append(" } ").append("ModifyDate : ").append(
                        DateUtil.dateToString(this.modifyDate)).toString();
        return result;

    }

    // Variables
    private ActorId actorId;
    private ResourceId resourceId;
    private Timestamp modifyDate;

}
