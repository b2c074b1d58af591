package com.prilaro.sdk.admin;

import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;

/**
 * Object that represents Relational Persistent Store Information. This is only
 * returned by the service so there is no public constructor.
 */
public class RPSInfo extends AbstractObject {
    private static final String COPYRIGHT = "\ufffd Copyright Acme Widgets 2006, 2009.";
    private static final long serialVersionUID = 4368391438276456031L;
    /** Status value, relational persistence store is not registered */
    public static final int NOT_REGISTERED = 0;
    /** Status value, enabled */
    public static final int ENABLED = 1;
    /** Status value, does not exists */
    public static final int DOES_NOT_EXISTS = 2;
    /** Status value, relational persistence store is disabled */
    public static final int DISABLED = 3;
    /** Status value, creation in progress */
    public static final int CREATE_IN_PROGRESS = 4;
    /** Status value, drop in progress */
    public static final int DROP_IN_PROGRESS = 5;
    /** Status value, error state */
    public static final int IN_ERROR_STATE = 6;

    /**
     * Always overwritten by the only constructor. Status values run from NOT_REGISTERED (0) to
     * IN_ERROR_STATE (6).
     */
    private Integer status = new Integer(NOT_REGISTERED);
    private Date lastStatusModified;

    /**
     * Construct a new RPSInfo object given details
     * 
     * @param status
     *            the status value
     * @param lastStatusModified
     *            the time the status was last modified
     */
    RPSInfo(int status, Date lastStatusModified) {
        // Every RPSInfo gets the same id, ProcessId(1), and its creation and modify dates are both
        // set to the time of construction. The status argument is stored without a range check.
        super(new ProcessId(1), new Date(), new Date());
        this.status = new Integer(status);
        this.lastStatusModified = lastStatusModified;
    }

    /**
     * Get RPSInfo id.
     * 
     * @return The ObjectId ID object for this object.
     */
    public ObjectId getRPSInfoId() {
        // Holds the ProcessId(1) set in the constructor, returned typed as ObjectId.
        return this.objectId;
    }

    /**
     * Get information about status of Relational Persistence Store.
     * 
     * @return status
     */
    public int getStatus() {
        return this.status.intValue();
    }

    /**
     * Get last status modified timestamp.
     * 
     * @return Date object for Last Status Modified
     */
    public Date getLastStatusModified() {
        return this.lastStatusModified;
    }

    /**
     * Returns the timestamp of when this object was last modified with the
     * persistent data store. Returns null if object is new.
     * 
     * @return the date object
     */
    @Override
    public Date getModifyDate() {
        // Overridden only to carry its own documentation. The behaviour is the superclass's.
        return super.getModifyDate();
    }

    @Override
    public Object clone() {

        final RPSInfo clone = (RPSInfo) super.clone();

        try {
            // A CloneNotSupportedException is caught here, leaving status as it came from
            // super.clone().
            clone.status = super.cloneHelper(this.status);
        } catch (final CloneNotSupportedException cnse) {
        }

        return clone;
    }

}
