/*
 * Carries one actor audit-trail record and turns it into a flat property map for a database task.
 * A task is built from a task name alone or from a name plus a map, which initializeProps copies
 * into fields and which is also kept as params. serializeProps then writes the fields under column
 * keys taken from ActorAuditTrail_ and adds object-profile entries from params. Only for the
 * PROCESS_UPDATE_ACTOR task does it also add the old and new actor details held in params.
 * Accessors let callers fill or adjust fields between construction and serialization.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.ActorAuditTrail_;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.common.ActorAuditTrailId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActorAuditTrailTask implements DBTask {

    /**
     * Set once by a constructor and never changed afterwards; serializeProps compares it to
     * PROCESS_UPDATE_ACTOR to decide whether to add the update-specific entries.
     */
    private String                  taskName                  = null;

    /**
     * Integer event codes offered to callers; no method in this class reads them.
     */
    public static final int         ADD_USER_EVENT            = 24;
    public static final int         ADD_GROUP_EVENT           = 25;
    public static final int         ADD_GROUP_MEMBER_EVENT    = 36;
    public static final int         REMOVE_GROUP_MEMBER_EVENT = 37;
    public static final int         ENABLE_USER_EVENT         = 32;
    public static final int         ENABLE_GROUP_EVENT        = 33;
    public static final int         DISABLE_USER_EVENT        = 34;
    public static final int         DISABLE_GROUP_EVENT       = 35;
    public static final int         GRANTED_APP_PERMISSION    = 60;
    public static final int         REMOVED_APP_PERMISSION    = 64;

    /**
     * Task names passed to the constructors; serializeProps tests only for PROCESS_UPDATE_ACTOR,
     * so every other name produces the same map.
     */
    public static String            PROCESS_ACTOR_EVENT                    = "processActorEvent";

    
    public static String            PROCESS_UPDATE_ACTOR                   = "processActorUpdate";
    public static String            PROCESS_CHANGE_PASSWORD                = "processChangePassword";
    public static String            PROCESS_LOGON                          = "processLogon";
    public static String            PROCESS_LOGOUT                         = "processLogout";
    public static String            PROCESS_LOCK_BY_ADMIN                  = "processLockByAdmin";
    public static String            PROCESS_UNLOCK                         = "processUnLock";
    public static String            PROCESS_LOCK_BY_FAILED_LOGON           = "processLockByFailedLogon";

    public static String            PROCESS_ASSOC_ACTOR_TO_OBJ_PROF        = "assocActorToObjectProfile";
    public static String            PROCESS_DISASSOC_ACTOR_FROM_OBJ_PROF   = "disassocActorFromObjectProfile";
    public static String            PROCESS_PREFER_OBJ_PROF                = "preferObjectProfile";
    public static String            PROCESS_UNPREFER_OBJ_PROF              = "unpreferObjectProfile";

    /**
     * Map keys for the stored columns, taken from ActorAuditTrail_; these and the keys below are
     * not final, so reassigning one changes the key that both initializeProps and serializeProps
     * use.
     */
    public static String            ACTOR_ID                               = ActorAuditTrail_.ACTOR_ID;
    public static String            ACTOR_NAME                             = ActorAuditTrail_.ACTOR_NAME;
    public static String            AUDIT_TRAIL_TYPE_ID                    = ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID;
    public static String            ATTEMPT_COUNTER                        = ActorAuditTrail_.ATTEMPT_COUNTER;
    public static String            FLAG_IS_SUCCESSFUL                     = ActorAuditTrail_.FLAG_IS_SUCCESSFUL;
    public static String            FLAG_IS_INTERNAL                       = ActorAuditTrail_.FLAG_IS_INTERNAL;
    public static String            INTERNAL_ID                            = ActorAuditTrail_.INTERNAL_ID;
    public static String            EXTERNAL_ID                            = ActorAuditTrail_.EXTERNAL_ID;
    public static String            REMOTE_ADDRESS                         = ActorAuditTrail_.REMOTE_ADDRESS;
    public static String            REMOTE_HOST                            = ActorAuditTrail_.REMOTE_HOST;
    public static String            VALUE_OLD                              = ActorAuditTrail_.VALUE_OLD;
    public static String            VALUE_NEW                              = ActorAuditTrail_.VALUE_NEW;
    public static String            CREATED_ON                             = ActorAuditTrail_.CREATED_ON;
    public static String            CREATED_BY                             = ActorAuditTrail_.CREATED_BY;
    public static String            CREATED_BY_NAME                        = ActorAuditTrail_.CREATED_BY_NAME;
    /**
     * The two keys below are literals rather than column names, yet both directions read and write
     * them exactly like the column keys.
     */
    public static String            FLAG_MODIFY_ACTOR                      = "flagModifyActor";          // Set this field as a parameter.
    public static String            ATTEMPT_START                          = "attemptStart";

    /**
     * Read only from params, and only by serializeProps for PROCESS_UPDATE_ACTOR; initializeProps
     * ignores them, so they never become fields.
     */
    public static String            NEW_EMAIL                              = "newEmail";
    public static String            NEW_LOCALE_ID                          = "newLocaleId";
    public static String            NEW_DESCRIPTION                        = "newDescription";
    public static String            NEW_FIRST_NAME                         = "newFirstName";
    public static String            NEW_MIDDLE_NAME                        = "newMiddleName";
    public static String            NEW_LAST_NAME                          = "newLastName";
    public static String            NEW_CAN_CHANGE_PSWD                    = "newCanChangePassword";
    public static String            NEW_EXPIRES_ON                         = "newExpiresOn";
    public static String            NEW_EXPIRATION_PERIOD                  = "newExpirationPeriod";

    public static String            OLD_EMAIL                              = "oldEmail";
    public static String            OLD_LOCALE_ID                          = "oldLocaleId";
    public static String            OLD_DESCRIPTION                        = "oldDescription";
    public static String            OLD_FIRST_NAME                         = "oldFirstName";
    public static String            OLD_MIDDLE_NAME                        = "oldMiddleName";
    public static String            OLD_LAST_NAME                          = "oldLastName";
    public static String            OLD_CAN_CHANGE_PSWD                    = "oldCanChangePassword";
    public static String            OLD_EXPIRES_ON                         = "oldExpiresOn";
    public static String            OLD_EXPIRATION_PERIOD                  = "oldExpirationPeriod";

    /**
     * Read from params by serializeProps for every task name, and never copied into fields.
     */
    public static String            OBJECT_PROFILE_ID                      = "objectProfileId";
    public static String            FLAG_IS_PREFERRED                      = "isPreferred";

    private ActorId                 actorId;
    private String                  actorName;
    private Integer                 auditTrailTypeId;
    private Integer                 attemptCounter;
    /**
     * Kept as an Integer, not a Boolean, and written to the map unchanged, even when null.
     */
    private Integer                 isFlagSuccessful;
    /**
     * Unlike isFlagSuccessful this is a Boolean; serializeProps converts it with
     * TypeConverter.booleanToInteger and omits the key while it is null.
     */
    private Boolean                 isFlagInternal;
    private ObjectId                internalId;
    private String                  externalId;
    private String                  remoteAddress;
    private String                  remoteHost;
    private String                  oldValue;
    private String                  newValue;
    private Date                    createdOn;
    private ActorId                 createdBy;
    private String                  createdByName;

    /**
     * Starts at 0, so serializeProps writes 0 under FLAG_MODIFY_ACTOR unless a setter or
     * initializeProps supplies another value.
     */
    private Integer                 flagModifyActor  = new Integer(0);            // Set this field as a parameter.
    private Date                    attemptStart;

    /**
     * Raw map of extra parameters; the second constructor keeps the caller's map itself, so
     * entries the caller adds or changes later show up in serializeProps.
     */
    private Map                     params;

    /**
     * With params empty, serializeProps passes null to idToBigDecimal for OBJECT_PROFILE_ID and
     * omits FLAG_IS_PREFERRED.
     */
    public ActorAuditTrailTask(final String taskName) {
        this.taskName = taskName;
        this.params = new HashMap();
    }

    /**
     * initializeProps runs before params is assigned, which works because it reads only its
     * argument; a null map throws NullPointerException there at isEmpty.
     */
    public ActorAuditTrailTask(final String taskName, final HashMap params) {
        this.taskName = taskName;
        initializeProps(params);
        this.params = params;
    }

    public String getTaskName() {
        return this.taskName;
    }

    /**
     * Id-typed fields go through TypeConverter.idToBigDecimal and are added only when non-null,
     * while plain fields are always put, so a task with no actorId and no actorName yields a map
     * lacking ACTOR_ID but holding ACTOR_NAME mapped to null. A fresh map is built on each call.
     */
    public HashMap serializeProps() {
        final HashMap props = new HashMap();

        if (this.actorId != null) {
            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(this.actorId));
        }
        props.put(ACTOR_NAME, this.actorName);
        if (this.auditTrailTypeId != null) {
            props.put(AUDIT_TRAIL_TYPE_ID, this.auditTrailTypeId);
        }
        props.put(ATTEMPT_COUNTER, this.attemptCounter);
        props.put(FLAG_IS_SUCCESSFUL, this.isFlagSuccessful);
        if (this.isFlagInternal != null) {
            props.put(FLAG_IS_INTERNAL, TypeConverter.booleanToInteger(this.isFlagInternal));
        }
        if (this.internalId != null) {
            props.put(INTERNAL_ID, TypeConverter.idToBigDecimal(this.internalId));
        }
        props.put(EXTERNAL_ID, this.externalId);
        props.put(REMOTE_ADDRESS, this.remoteAddress);
        props.put(REMOTE_HOST, this.remoteHost);
        props.put(VALUE_OLD, this.oldValue);
        props.put(VALUE_NEW, this.newValue);
        props.put(CREATED_ON, this.createdOn);
        if (this.createdBy != null) {
            props.put(CREATED_BY, TypeConverter.idToBigDecimal(this.createdBy));
        }
        props.put(CREATED_BY_NAME, this.createdByName);
        props.put(FLAG_MODIFY_ACTOR, this.flagModifyActor);
        props.put(ATTEMPT_START, this.attemptStart);
        // Put for every task; a params value of any type other than ObjectProfileId throws
        // ClassCastException, and a missing one passes null to the converter.
        props.put(OBJECT_PROFILE_ID, (TypeConverter.idToBigDecimal((ObjectProfileId) params.get(OBJECT_PROFILE_ID))));
        // Added only when params holds the flag; the value must be a Boolean and is written as a
        // BigDecimal.
        if (params.get(FLAG_IS_PREFERRED) != null) {
            props.put(FLAG_IS_PREFERRED, ((Boolean) params.get(FLAG_IS_PREFERRED)).booleanValue() == true ? new BigDecimal(0) : new BigDecimal(1));
        }

        /************************************************************************************************
         * // Task specific parameters
         ***********************************************************************************************/
        // Only applicable to update Actor

        if (taskName.equals(PROCESS_UPDATE_ACTOR)) {

            // Reached only when taskName equals PROCESS_UPDATE_ACTOR, and a null taskName throws
            // NullPointerException at that test. Text values are copied straight from params, so a
            // missing key is written as null.
            props.put(NEW_EMAIL, params.get(NEW_EMAIL));
            props.put(NEW_DESCRIPTION, params.get(NEW_DESCRIPTION));
            // Locale ids and the can-change-password flags are converted, so they are added only
            // when present; a locale value that is not an ObjectId, or a flag that is not a
            // Boolean, throws ClassCastException.
            if (params.get(NEW_LOCALE_ID) != null) {
                props.put(NEW_LOCALE_ID, TypeConverter.idToBigDecimal((ObjectId) params.get(NEW_LOCALE_ID)));
            }
            props.put(NEW_FIRST_NAME, params.get(NEW_FIRST_NAME));
            props.put(NEW_MIDDLE_NAME, params.get(NEW_MIDDLE_NAME));
            props.put(NEW_LAST_NAME, params.get(NEW_LAST_NAME));
            if (params.get(NEW_CAN_CHANGE_PSWD) != null) {
                props.put(NEW_CAN_CHANGE_PSWD, TypeConverter.booleanToInteger((Boolean) params.get(NEW_CAN_CHANGE_PSWD)));
            }
            props.put(NEW_EXPIRES_ON, params.get(NEW_EXPIRES_ON));
            props.put(NEW_EXPIRATION_PERIOD, params.get(NEW_EXPIRATION_PERIOD));
    
            // Mirrors the NEW_ entries with the previous values, under the same presence rules.
            props.put(OLD_EMAIL, params.get(OLD_EMAIL));
            props.put(OLD_DESCRIPTION, params.get(OLD_DESCRIPTION));
            if (params.get(OLD_LOCALE_ID) != null) {
                props.put(OLD_LOCALE_ID, TypeConverter.idToBigDecimal((ObjectId) params.get(OLD_LOCALE_ID)));
            }
            props.put(OLD_FIRST_NAME, params.get(OLD_FIRST_NAME));
            props.put(OLD_MIDDLE_NAME, params.get(OLD_MIDDLE_NAME));
            props.put(OLD_LAST_NAME, params.get(OLD_LAST_NAME));
            if (params.get(OLD_CAN_CHANGE_PSWD) != null) {
                props.put(OLD_CAN_CHANGE_PSWD, TypeConverter.booleanToInteger((Boolean) params.get(OLD_CAN_CHANGE_PSWD)));
            }
            props.put(OLD_EXPIRES_ON, params.get(OLD_EXPIRES_ON));
            props.put(OLD_EXPIRATION_PERIOD, params.get(OLD_EXPIRATION_PERIOD));
        }

        return props;
    }

    /**
     * Copies each known key into its field only when the value is non-null, so absent keys keep
     * the current value; for example flagModifyActor stays 0. Values must already have the field
     * types, such as an ActorId for ACTOR_ID rather than the BigDecimal serializeProps writes, or
     * a ClassCastException follows, so a serialized map with an ACTOR_ID entry cannot be fed back
     * in. The NEW_, OLD_ and object-profile keys are ignored here.
     */
    public void initializeProps(final HashMap props) {
        // An empty map returns at once and leaves every field as it was.
        if (props.isEmpty()) {
            return;
        }
        if (props.get(ACTOR_ID) != null) {
            this.actorId = (ActorId) props.get(ACTOR_ID);
        }
        if (props.get(ACTOR_NAME) != null) {
            this.actorName = (String) props.get(ACTOR_NAME);
        }
        if (props.get(AUDIT_TRAIL_TYPE_ID) != null) {
            this.auditTrailTypeId = (Integer) props.get(AUDIT_TRAIL_TYPE_ID);
        }

        if (props.get(ATTEMPT_COUNTER) != null) {
            this.attemptCounter = (Integer) props.get(ATTEMPT_COUNTER);
        }

        if (props.get(FLAG_IS_SUCCESSFUL) != null) {
            this.isFlagSuccessful = (Integer) props.get(FLAG_IS_SUCCESSFUL);
        }

        if (props.get(FLAG_IS_INTERNAL) != null) {
            this.isFlagInternal = (Boolean) props.get(FLAG_IS_INTERNAL);
        }

        if (props.get(INTERNAL_ID) != null) {
            this.internalId = (ObjectId) props.get(INTERNAL_ID);
        }

        if (props.get(EXTERNAL_ID) != null) {
            this.externalId = (String) props.get(EXTERNAL_ID);
        }

        if (props.get(REMOTE_ADDRESS) != null) {
            this.remoteAddress = (String) props.get(REMOTE_ADDRESS);
        }

        if (props.get(REMOTE_HOST) != null) {
            this.remoteHost = (String) props.get(REMOTE_HOST);
        }

        if (props.get(VALUE_OLD) != null) {
            this.oldValue = (String) props.get(VALUE_OLD);
        }

        if (props.get(VALUE_NEW) != null) {
            this.newValue = (String) props.get(VALUE_NEW);
        }

        if (props.get(CREATED_ON) != null) {
            this.createdOn = (Date) props.get(CREATED_ON);
        }

        if (props.get(CREATED_BY) != null) {
            this.createdBy = (ActorId) props.get(CREATED_BY);
        }

        if (props.get(CREATED_BY_NAME) != null) {
            this.createdByName = (String) props.get(CREATED_BY_NAME);
        }

        if (props.get(FLAG_MODIFY_ACTOR) != null) {
            this.flagModifyActor = (Integer) props.get(FLAG_MODIFY_ACTOR);
        }
        if (props.get(ATTEMPT_START) != null) {
            this.attemptStart = (Date) props.get(ATTEMPT_START);
        }
    }//initializeProps

    /**
     * Object.clone copies fields shallowly, so the copy shares params and the Date objects with
     * this task; if cloning throws CloneNotSupportedException, the exception is dropped and null
     * is returned.
     */
    public DBTask cloneObject() {
        ActorAuditTrailTask result = null;
        try {
            result               = (ActorAuditTrailTask) super.clone();
            result.attemptCounter = this.attemptCounter;
        } catch (final CloneNotSupportedException e) {
            // Can't throw an exception in an overriden method.
        }
        return result;
    }

    /**
     * Returns a new ActorAuditTrailId on each call, built with no arguments and not from any field
     * of this task.
     */
    public ObjectId getIdObject() {
        return new ActorAuditTrailId();
    }

    /**
     * @return Returns the actorId.
     */
    public ActorId getActorId() {
        // While this is null, serializeProps leaves ACTOR_ID out of its map.
        return this.actorId;
    }

    /**
     * @param actorId
     *            The actorId to set.
     */
    public void setActorId(final ActorId actorId) {
        this.actorId = actorId;
    }

    /**
     * @return Returns the actorName.
     */
    public String getActorName() {
        return this.actorName;
    }

    /**
     * @param actorName
     *            The actorName to set.
     */
    public void setActorName(final String actorName) {
        this.actorName = actorName;
    }

    /**
     * @return Returns the attemptCounter.
     */
    public Integer getAttemptCounter() {
        // Serialized as is under ATTEMPT_COUNTER, even when null.
        return this.attemptCounter;
    }

    public void setAttemptCounter(final Integer attemptCounter) {
        this.attemptCounter = attemptCounter;
    }

    /**
     * @return Returns the auditTrailTypeId.
     */
    public Integer getAuditTrailTypeId() {
        // A null id leaves AUDIT_TRAIL_TYPE_ID out of the serialized map.
        return this.auditTrailTypeId;
    }

    public void setAuditTrailTypeId(final Integer auditTrailTypeId) {
        this.auditTrailTypeId = auditTrailTypeId;
    }

    /**
     * @return Returns the createdBy.
     */
    public ActorId getCreatedBy() {
        // While null, CREATED_BY is left out; otherwise the id is converted in the same way as
        // actorId.
        return this.createdBy;
    }

    public void setCreatedBy(final ActorId createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return Returns the createdByName.
     */
    public String getCreatedByName() {
        return this.createdByName;
    }

    public void setCreatedByName(final String createdByName) {
        this.createdByName = createdByName;
    }

    /**
     * @return Returns the createdOn.
     */
    public Date getCreatedOn() {
        // Serialized as the Date object itself, with no conversion.
        return this.createdOn;
    }

    public void setCreatedOn(final Date createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * @return Returns the externalId.
     */
    public String getExternalId() {
        return this.externalId;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    /**
     * @return Returns the internalId.
     */
    public ObjectId getInternalId() {
        // Any ObjectId type is accepted; a null id leaves INTERNAL_ID out of the serialized map.
        return this.internalId;
    }

    public void setInternalId(final ObjectId internalId) {
        this.internalId = internalId;
    }

    /**
     * @return Returns the isFlagInternal.
     */
    public Boolean isFlagInternal() {
        // Despite the is prefix this returns a Boolean object, so callers must handle null.
        return this.isFlagInternal;
    }

    public void setFlagInternal(final Boolean isFlagInternal) {
        this.isFlagInternal = isFlagInternal;
    }

    /**
     * @return Returns the isFlagSuccessful.
     */
    public Integer isFlagSuccessful() {
        // Returns an Integer flag rather than a boolean, and null when it was never set.
        return this.isFlagSuccessful;
    }

    public void setFlagSuccessful(final Integer isFlagSuccessful) {
        this.isFlagSuccessful = isFlagSuccessful;
    }

    /**
     * @return Returns the newValue.
     */
    public String getNewValue() {
        // The old and new values are free strings written under VALUE_OLD and VALUE_NEW for any
        // task, separate from the NEW_ and OLD_ params that are used only for updates.
        return this.newValue;
    }

    public void setNewValue(final String newValue) {
        this.newValue = newValue;
    }

    /**
     * @return Returns the oldValue.
     */
    public String getOldValue() {
        return this.oldValue;
    }

    public void setOldValue(final String oldValue) {
        this.oldValue = oldValue;
    }

    /**
     * @return Returns the remoteAddress.
     */
    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /**
     * @return Returns the remoteHost.
     */
    public String getRemoteHost() {
        return this.remoteHost;
    }

    public void setRemoteHost(final String remoteHost) {
        this.remoteHost = remoteHost;
    }

    /**
     * @return Returns the flagModifyActor.
     */
    public Integer isFlagModifyActor() {
        // Returns the Integer flag, which is 0 unless replaced and null only if a setter passes
        // null.
        return this.flagModifyActor;
    }

    public void setFlagModifyActor(final Integer flagModifyActor) {
        this.flagModifyActor = flagModifyActor;
    }

    /**
     * @return Returns the attemptStart.
     */
    public Date getAttemptStart() {
        // Written under the literal ATTEMPT_START key, not under a column name from
        // ActorAuditTrail_.
        return this.attemptStart;
    }

    public void setAttemptStart(final Date attemptStart) {
        this.attemptStart = attemptStart;
    }

}
