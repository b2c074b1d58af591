/*
 * Stores one impersonation pair: an actor and the actor it impersonates, both held as ActorId.
 * initializeProps turns BigDecimal values from a map into ActorIds, and serializeProps turns them
 * back, leaving out any id that is null. equals and hashCode both use exactly these two fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

public class Impersonates_ extends PersistentObject {
    public static final String ACTOR_ID = "actorId";

    public static final String IMPERSONATES = "impersonates";

    private ActorId actorId = null;
    private ActorId impersonates = null;

    @Override
    public void initializeProps(HashMap props) {
        // With an empty map, both fields keep their current values, which start as null.
        if (props.isEmpty()) {
            return;
        }

        // actorId
        if (props.get(ACTOR_ID) != null) {
            // The value must be a BigDecimal; it is narrowed to a long before being wrapped in an
            // ActorId.
            this.actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ACTOR_ID)));
        }

        // impersonates
        if (props.get(IMPERSONATES) != null) {
            this.impersonates = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(IMPERSONATES)));
        }
    }

    @Override
    public HashMap serializeProps() {
        HashMap<String, Object> props = new HashMap<String, Object>();

        // Null ids are omitted rather than stored as null, so an object with neither id set
        // serializes to an empty map.
        if (this.actorId != null) {
            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(this.actorId));
        }
        if (this.impersonates != null) {
            props.put(IMPERSONATES, TypeConverter.idToBigDecimal(this.impersonates));
        }
        return props;

    }

    /**
     * @return the actorId
     */
    public ActorId getActorId() {
        return this.actorId;
    }

    /**
     * @param actorId
     *            the actorId to set
     */
    public void setActorId(ActorId actorId) {
        this.actorId = actorId;
    }

    /**
     * @return the impersonates
     */
    public ActorId getImpersonates() {
        return this.impersonates;
    }

    /**
     * @param impersonates
     *            the impersonates to set
     */
    public void setImpersonates(ActorId impersonates) {
        this.impersonates = impersonates;
    }

    public static String getId() {
        // Returns the key name of the impersonates field, not an id value.
        return Impersonates_.IMPERSONATES;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the usual 31-based combination. With both ids null, the result is 31 * (31 * 1 + 0)
        // + 0 = 961.
        result = prime * result + ((this.actorId == null) ? 0 : this.actorId.hashCode());
        result = prime * result + ((this.impersonates == null) ? 0 : this.impersonates.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Impersonates_)) {
            return false;
        }
        Impersonates_ other = (Impersonates_) obj;
        // Two null actorIds count as equal, while a null on only one side does not; impersonates
        // is checked the same way below.
        if (this.actorId == null) {
            if (other.actorId != null) {
                return false;
            }
        } else if (!this.actorId.equals(other.actorId)) {
            return false;
        }
        if (this.impersonates == null) {
            if (other.impersonates != null) {
                return false;
            }
        } else if (!this.impersonates.equals(other.impersonates)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Each ActorId is appended through StringBuilder.append(Object), so a null field prints as
        // "null".
        return new StringBuilder("Impersonates_ [").append("actorId=").append(this.actorId).append(", ").append("impersonates=").append(this.impersonates)
                .append("]").toString();
    }

}
