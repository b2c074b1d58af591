/*
 * Holds one access-token record (its own id, an actor id, a name, an integer type, creation and
 * expiry dates, and the remote address and host) and converts it to and from the property maps of
 * the relational store. initializeProps reads a store-side map with BigDecimal ids, and
 * serializeProps writes one. The static translateProps converts a caller's map of typed ids into
 * that form. equals compares every field, while hashCode hashes the toString text, so changing a
 * token changes its hash.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AccessTokenId;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Represents a single access token for the rdbms store in Aurora
 */

public class AccessToken_ extends PersistentObject {
    static EventLogger logger = EventLogger.getInstance( AccessToken_.class.getName(), AccessToken_.componentName );

    // attribute constants
    public final static String ACCESS_TOKEN_ID = "accessTokenId";
    public final static String ACTOR_ID = "actorId";
    public final static String NAME = "name";
    public final static String TYPE = "type";
    public final static String CREATION_DATE = "creationDate";
    public final static String EXPIRY_DATE = "expiryDate";
    public final static String REMOTE_ADDR = "remoteAddr";
    public final static String REMOTE_HOST = "remoteHost";

    private AccessTokenId accessTokenId = null;
    private ActorId actorId = null;
    private String name;
    /**
     * A plain int with no range check. It is stored as an Integer and printed as a number by
     * toString.
     */
    private int type;
    /**
     * Date is mutable, so cloneObject copies both dates. The getters and setters hand over the
     * same Date object, so a caller who changes it changes this token.
     */
    private Date creationDate;
    private Date expiryDate;
    private String remoteAddr;
    private String remoteHost;

    public AccessTokenId getAccessTokenId()
    {
        return accessTokenId;
    }

    public void setAccessTokenId(AccessTokenId newAccessTokenId)
    {
        accessTokenId = newAccessTokenId;
    }

    public ActorId getActorId()
    {
        return actorId;
    }

    public void setActorId(ActorId newActorId)
    {
        actorId = newActorId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int newType)
    {
        type = newType;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(Date newCreationDate)
    {
        creationDate = newCreationDate;
    }

    public Date getExpiryDate()
    {
        return expiryDate;
    }

    public void setExpiryDate(Date newExpiryDate)
    {
        expiryDate = newExpiryDate;
    }

    public String getRemoteAddr()
    {
        return remoteAddr;
    }

    public void setRemoteAddr(String newRemoteAddr)
    {
        remoteAddr = newRemoteAddr;
    }

    public String getRemoteHost()
    {
        return remoteHost;
    }

    public void setRemoteHost(String newRemoteHost)
    {
        remoteHost = newRemoteHost;
    }

    /**
     * An empty map returns at once, and a missing or null value leaves its field unchanged. Ids
     * must be BigDecimal, TYPE must be an Integer and the dates must be java.util.Date, or the
     * casts throw ClassCastException.
     */
    public void initializeProps(HashMap props) {
		if (props.isEmpty()) return;

        if (props.containsKey(ACCESS_TOKEN_ID) && props.get(ACCESS_TOKEN_ID) != null)
        {
            accessTokenId = new AccessTokenId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACCESS_TOKEN_ID)));
        }

        if (props.containsKey(ACTOR_ID) && props.get(ACTOR_ID) != null)
        {
            actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTOR_ID)));
        }
        
        if (props.containsKey(NAME) && props.get(NAME) != null)
        {
            name = (String)props.get(NAME);
        }

        if (props.containsKey(TYPE) && props.get(TYPE) != null)
        {
            type = ((Integer)props.get(TYPE)).intValue();
        }

        if (props.containsKey(CREATION_DATE) && props.get(CREATION_DATE) != null)
        {
            creationDate = (Date)props.get(CREATION_DATE);
        }

        if (props.containsKey(EXPIRY_DATE) && props.get(EXPIRY_DATE) != null)
        {
            expiryDate = (Date)props.get(EXPIRY_DATE);
        }

        if (props.containsKey(REMOTE_ADDR) && props.get(REMOTE_ADDR) != null)
        {
            remoteAddr = (String)props.get(REMOTE_ADDR);
        }

        if (props.containsKey(REMOTE_HOST) && props.get(REMOTE_HOST) != null)
        {
            remoteHost = (String)props.get(REMOTE_HOST);
        }
	}

	/**
	 * The ids are added only when non-null. name, type, both dates, address and host are always
	 * put, even when null, so the map can hold those keys with null values, and initializeProps
	 * skips such nulls when reading back.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

        if (accessTokenId != null)
        {
            props.put(ACCESS_TOKEN_ID, TypeConverter.idToBigDecimal(accessTokenId));
        }

        if (actorId != null)
        {
            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
        }

        props.put(NAME, name);
        props.put(TYPE, new Integer(type));
        props.put(CREATION_DATE, creationDate);
        props.put(EXPIRY_DATE, expiryDate);
        props.put(REMOTE_ADDR, remoteAddr);
        props.put(REMOTE_HOST, remoteHost);

		return props;
	}

    /**
     * AccessTokenId and ActorId values become the BigDecimal form from TypeConverter, and the
     * other known keys are copied through their casts. Unknown keys are dropped, and only keys
     * present in sourceProps appear in the result.
     */
    public static HashMap translateProps( HashMap sourceProps ) {
        HashMap result = new HashMap();

        if (sourceProps.containsKey( ACCESS_TOKEN_ID )) {
            result.put(ACCESS_TOKEN_ID,
                TypeConverter.idToBigDecimal(
                    (AccessTokenId)sourceProps.get( ACCESS_TOKEN_ID )
                )
            );
        }

        if (sourceProps.containsKey( ACTOR_ID )) {
            result.put(ACTOR_ID,
                TypeConverter.idToBigDecimal(
                    (ActorId)sourceProps.get( ACTOR_ID )
                )
            );
        }

        if (sourceProps.containsKey( NAME )) {
            result.put( NAME, (String)sourceProps.get( NAME ) );
        }

        if (sourceProps.containsKey( TYPE )) {
            result.put( TYPE, (Integer)sourceProps.get( TYPE ) );
        }

        if (sourceProps.containsKey( CREATION_DATE )) {
            result.put( CREATION_DATE, (Date)sourceProps.get( CREATION_DATE ) );
        }

        if (sourceProps.containsKey( EXPIRY_DATE )) {
            result.put( EXPIRY_DATE, (Date)sourceProps.get( EXPIRY_DATE ) );
        }

        if (sourceProps.containsKey( REMOTE_ADDR )) {
            result.put( REMOTE_ADDR, (String)sourceProps.get( REMOTE_ADDR ) );
        }

        if (sourceProps.containsKey( REMOTE_HOST )) {
            result.put( REMOTE_HOST, (String)sourceProps.get( REMOTE_HOST ) );
        }

        return result;
    }

	/**
	 * Get the IdPropName
	 * @return String idPropName
	 */
	public static String getId() {
		return ACCESS_TOKEN_ID;
	}

	public static String getIdClass() {
		// A literal, so it does not follow a rename of AccessTokenId.
		return "AccessTokenId";
	}

	public ObjectId getIdObject() {
		// Returns a new, empty AccessTokenId and does not read accessTokenId.
		return new AccessTokenId();
	}

    public boolean equals(Object o)
	{
	    // one is null or of another type so return false quickly
	    if (!(o instanceof AccessToken_)) return false;

	    AccessToken_ o2 = (AccessToken_) o;

	    // Every field takes part: object fields go through MiscUtil.safeEquals and type is
	    // compared with ==. So two tokens that differ only in remote host are not equal.
	    if (MiscUtil.safeEquals(accessTokenId, o2.accessTokenId) &&
	        MiscUtil.safeEquals(actorId, o2.actorId) &&
	        MiscUtil.safeEquals(name, o2.name) &&
	        type == o2.type &&
	        MiscUtil.safeEquals(creationDate, o2.creationDate) &&
	        MiscUtil.safeEquals(expiryDate, o2.expiryDate) &&
					MiscUtil.safeEquals(remoteAddr, o2.remoteAddr) &&
					MiscUtil.safeEquals(remoteHost, o2.remoteHost))
	    {
	    	return true;
	    }
	    else return false;
	}

    /**
     * super.clone copies the fields. Then the ids and both dates are replaced by copies, so the
     * clone can change without touching this token, while the Strings are shared because they are
     * immutable.
     */
    public AccessToken_ cloneObject()
	{
		AccessToken_ result = null;

		try{
            result = (AccessToken_) super.clone();
            result.accessTokenId = (accessTokenId == null) ? null : (AccessTokenId) accessTokenId.cloneObject();
            result.actorId = (actorId == null) ? null : (ActorId) actorId.cloneObject();
            result.creationDate = (creationDate == null) ? null : (Date) creationDate.clone();
            result.expiryDate = (expiryDate == null) ? null : (Date) expiryDate.clone();
        }
		catch (CloneNotSupportedException e) {
			// The error is only logged, and null is returned to the caller.
			logger.error( "COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e );
		}
		return result;
	}
    public int hashCode() {
        // Taken from toString, which prints every field that equals compares. The dates go through
        // DateUtil.dateToString, so the hash depends on that formatting.
        return toString().hashCode();
    }

    public String toString() {
        // A null name, address or host is appended by StringBuilder as the text null.
        String result = new StringBuilder()
            .append("AccessTokenId : { ").append((accessTokenId != null) ? accessTokenId.toString() : "null").append(" } ")
            .append("ActorId : { ").append((actorId != null) ? actorId.toString() : "null").append(" } ")
            .append("Name : ").append(name)
            .append("Type : ").append(type)
            .append("CreationDate : ").append((creationDate == null) ? "null" : DateUtil.dateToString(creationDate))
            .append("ExpiryDate : ").append((expiryDate == null) ? "null" : DateUtil.dateToString(expiryDate))
            .append("Remote Address : ").append(remoteAddr)
            .append("Remote Host : ").append(remoteHost)
            .toString();
        return result;
    }
}
