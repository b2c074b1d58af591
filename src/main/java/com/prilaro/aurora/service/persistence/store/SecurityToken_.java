/*
 * Holds one session token record in memory and converts it to and from HashMaps keyed by the
 * column-name constants below. initializeProps fills the fields from a row map whose ids arrive as
 * BigDecimal and whose keep-alive flag arrives as a String. serializeProps writes the same shape
 * back. The static translateProps turns a map of bean-typed values into that shape without needing
 * an instance. equals and hashCode both use all six fields, cloneObject copies the two ids deeply,
 * and toString hides the token text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.AccessTokenId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/** <PRE>
 * <p>Title: SecurityToken</p>
 * <p>Description: SecurityToken contains information pertaining to sessions.</p>
 * </PRE>
 */
public class SecurityToken_ extends PersistentObject
{
 // Constants -----------------------------------------------------------------
	
	/** Under case strings corresponding to the table column names. */
	public static final String ACCESS_TOKEN_ID = "accessTokenId";
	public static final String TOKEN = "token";
	public static final String ADDITIONAL_INFO = "additionalInfo";
	public static final String SOURCE_SYSTEM = "sourceSystem";
    public static final String KEEP_ALIVE = "keepAlive";
	public static final String SESSION_TOKEN_ID = "sessionTokenId"; 

 // Instance variables  -------------------------------------------------------
    
    private AccessTokenId     accessTokenId;
    private String            token;
    private String            additionalInfo;
    private String            sourceSystem;
    /**
     * Starts as false rather than null, so a freshly built token still writes a keep-alive entry
     * from serializeProps unless setKeepAlive(null) is called.
     */
    private Boolean           keepAlive = false;
    /**
     * Uses the same id type as accessTokenId and is converted the same way in every map method.
     */
    private AccessTokenId     sessionTokenId;

 // Methods -------------------------------------------------------------------
    
    /** Default constructor. */
    public SecurityToken_()
    {
        this.accessTokenId = null;
    }    
    
    /** @return the accessTokenId */
    public AccessTokenId getAccessTokenId()
    {
        return this.accessTokenId;
    }

    /** @param newAccessTokenId the accessTokenId to set */
    public void setAccessTokenId(AccessTokenId newAccessTokenId)
    {
        this.accessTokenId = newAccessTokenId;
    }

    /** @return the token */
    public String getToken()
    {
        return this.token;
    }

    /** @param newToken the token to set */
    public void setToken(String newToken)
    {
        this.token = newToken;
    }

    /** @return the additionalInfo */
    public String getAdditionalInfo()
    {
        return this.additionalInfo;
    }

    /** @param newAdditionalInfo the additionalInfo to set */
    public void setAdditionalInfo(String newAdditionalInfo)
    {
        this.additionalInfo = newAdditionalInfo;
    }

    /** @return the sourceSystem */
    public String getSourceSystem() 
    {
        return this.sourceSystem;
    }

    /** @param newSourceSystem the sourceSystem to set */
    public void setSourceSystem(String newSourceSystem) 
    {
        this.sourceSystem = newSourceSystem;
    }

    /** @return the keepAlive */
    public Boolean getKeepAlive()
    {
        return this.keepAlive;
    }

    /** @param keepAlive the keepAlive to set */
    public void setKeepAlive(Boolean keepAlive)
    {
        this.keepAlive = keepAlive;
    }
    
    /** @return the sessionTokenId */
    public AccessTokenId getSessionTokenId()
    {
        return this.sessionTokenId;
    }

    /** @param newSessionTokenId the sessionTokenId to set */
    public void setSessionTokenId(AccessTokenId newSessionTokenId)
    {
        this.sessionTokenId = newSessionTokenId;
    }

    /**
     * takes hashmap values and populates the bean with these values.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void initializeProps( HashMap props )
    {
        // An empty map leaves every field as it was, including the false default of keepAlive.
        if (props.isEmpty()) return;
        
        // A key that is missing or mapped to null is skipped, so the field keeps its previous
        // value rather than being cleared. The value must be a BigDecimal or the cast throws
        // ClassCastException.
        if (props.containsKey(ACCESS_TOKEN_ID) 
                && props.get(ACCESS_TOKEN_ID) != null)
        {
            this.accessTokenId =  new AccessTokenId( TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACCESS_TOKEN_ID)) );
        }
        
        if (props.containsKey(TOKEN)
                && props.get(TOKEN) != null)
        {
            this.token = (String)props.get(TOKEN);
        }
        
        if (props.containsKey(ADDITIONAL_INFO)
                && props.get(ADDITIONAL_INFO) != null)
        {
            this.additionalInfo = (String)props.get(ADDITIONAL_INFO);
        }
        
        if (props.containsKey(SOURCE_SYSTEM)
                && props.get(SOURCE_SYSTEM) != null)
        {
            this.sourceSystem = (String)props.get(SOURCE_SYSTEM);
        }
        
        // Only the value is tested here, but get returns null for an absent key too, so the effect
        // matches the two-part checks above. The stored value must be a String for the cast to
        // succeed.
        if (props.get(KEEP_ALIVE) != null)
        {
            this.keepAlive = TypeConverter.stringToBoolean((String)props.get(KEEP_ALIVE));
        }
        
        if (props.get(SESSION_TOKEN_ID) != null)
        {
        	this.sessionTokenId = new AccessTokenId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(SESSION_TOKEN_ID)));
        }
    }
    
    /**
     * takes bean values and adds it to the hashmap.
     * @return HashMap
     */
    @Override
    @SuppressWarnings("unchecked")
    public HashMap serializeProps() 
    {
        // A new map is built on each call, so changing it does not touch this token.
        HashMap props = new HashMap();
        
        if (this.accessTokenId != null)
        {
            props.put(ACCESS_TOKEN_ID, TypeConverter.idToBigDecimal(this.accessTokenId));
        }
        
        // The three string columns are always written, even when null, so a reader finds those
        // keys present with null values. The two ids and keepAlive are written only when set.
        props.put(TOKEN, this.token);
         
        props.put(ADDITIONAL_INFO, this.additionalInfo);
        
        props.put(SOURCE_SYSTEM, this.sourceSystem);
        
        if (this.keepAlive != null)
        {
            props.put(KEEP_ALIVE, TypeConverter.booleanToYNString(this.keepAlive));
        }
        
        if (this.sessionTokenId != null)
        {
        	props.put(SESSION_TOKEN_ID, TypeConverter.idToBigDecimal(this.sessionTokenId));
        }

        return props;    
    }
    
    /**
     * Converts a map keyed by the column constants but holding bean-typed values (AccessTokenId,
     * Boolean, String) into the value types that initializeProps reads. Keys absent from source
     * stay absent from dest, and a value of the wrong type throws ClassCastException at its cast.
     */
    @SuppressWarnings("unchecked")
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();

        if (source.containsKey(ACCESS_TOKEN_ID)) {
            dest.put(ACCESS_TOKEN_ID, TypeConverter.idToBigDecimal((AccessTokenId) source.get(ACCESS_TOKEN_ID)));
        }
        if (source.containsKey(TOKEN)) {
            dest.put(TOKEN, (String) source.get(TOKEN));
        }
        
        if (source.containsKey(ADDITIONAL_INFO)) {
            dest.put(ADDITIONAL_INFO, (String) source.get(ADDITIONAL_INFO));
        }
        
        if (source.containsKey(SOURCE_SYSTEM)) {
            dest.put(SOURCE_SYSTEM, (String) source.get(SOURCE_SYSTEM));
        }
        
        if (source.containsKey(KEEP_ALIVE)) {
            dest.put(KEEP_ALIVE, TypeConverter.booleanToYNString((Boolean) source.get(KEEP_ALIVE)));
        }
        
        // the session token id may arrive either as an id object or as a raw long
        if (source.containsKey(SESSION_TOKEN_ID)) {
        	// A null value, or any type other than the two checked, matches neither branch, so the
        	// key is left out of dest entirely.
        	Object obj = source.get(SESSION_TOKEN_ID);
        	if ( obj instanceof AccessTokenId){
        		dest.put(SESSION_TOKEN_ID, TypeConverter.idToBigDecimal((AccessTokenId) obj));
        	} else if (obj instanceof Long){
        		dest.put(SESSION_TOKEN_ID, TypeConverter.longToBigDecimal((Long) obj));
        		
        	}
        }
        return dest;                                                
    }    
    
    /**
     * Returns the map key under which the primary id travels, not an id value.
     */
    public static String getId() {
        return ACCESS_TOKEN_ID;
    }

    /**
     * Names, as a plain string, the class used for accessTokenId.
     */
    public static String getIdClass() {
        return "AccessTokenId";
    }
    
    @Override
    public ObjectId getIdObject()
    {
    	// Returns a new empty AccessTokenId on each call, not this token's own id; the stored id
    	// comes from getAccessTokenId.
    	return new AccessTokenId();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because getClass is compared, an instance of a subclass never equals a SecurityToken_,
        // even when every field matches.
        if (getClass() != obj.getClass())
            return false;
        final SecurityToken_ other = (SecurityToken_) obj;
        // Each of the six fields is compared with null equal only to null; hashCode folds in the
        // same six, so equal tokens hash alike.
        if (this.accessTokenId == null) {
            if (other.accessTokenId != null)
                return false;
        } else if (!this.accessTokenId.equals(other.accessTokenId))
            return false;
        if (this.additionalInfo == null) {
            if (other.additionalInfo != null)
                return false;
        } else if (!this.additionalInfo.equals(other.additionalInfo))
            return false;
        if (this.keepAlive == null) {
            if (other.keepAlive != null)
                return false;
        } else if (!this.keepAlive.equals(other.keepAlive))
            return false;
        if (this.sessionTokenId == null) {
            if (other.sessionTokenId != null)
                return false;
        } else if (!this.sessionTokenId.equals(other.sessionTokenId))
            return false;
        if (this.sourceSystem == null) {
            if (other.sourceSystem != null)
                return false;
        } else if (!this.sourceSystem.equals(other.sourceSystem))
            return false;
        if (this.token == null) {
            if (other.token != null)
                return false;
        } else if (!this.token.equals(other.token))
            return false;
        return true;
    }
    
    public SecurityToken_ cloneObject()
    {
        SecurityToken_ result = null;
        
        try 
        {
            // super.clone shares the strings and keepAlive with this token; the two ids, when set,
            // are then replaced with the results of their own cloneObject. If CloneNotSupportedException is
            // raised, null is returned.
            result = (SecurityToken_)super.clone();
            result.accessTokenId = (this.accessTokenId == null) ? null : (AccessTokenId)this.accessTokenId.cloneObject();
            result.sessionTokenId = (this.sessionTokenId == null) ? null : (AccessTokenId)this.sessionTokenId.cloneObject();
        } 
        catch (CloneNotSupportedException e) {/*do nothing*/}
        
        // The failure path returns null without logging, so callers must check the result.
        return result;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Worked example: with every field null, each of the six steps multiplies by 31 and adds
        // 0, giving 31^6 = 887503681.
        int result = 1;
        result = PRIME * result + ((this.accessTokenId == null) ? 0 : this.accessTokenId.hashCode());
        result = PRIME * result + ((this.additionalInfo == null) ? 0 : this.additionalInfo.hashCode());
        result = PRIME * result + ((this.keepAlive == null) ? 0 : this.keepAlive.hashCode());
        result = PRIME * result + ((this.sessionTokenId == null) ? 0 : this.sessionTokenId.hashCode());
        result = PRIME * result + ((this.sourceSystem == null) ? 0 : this.sourceSystem.hashCode());
        result = PRIME * result + ((this.token == null) ? 0 : this.token.hashCode());
        return result;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() 
    {
        // The token text itself never appears in the output: only **** when it is set or null when
        // it is not. The ids print through their own toString.
        String result = new StringBuilder().append("AccessTokenId : { ")
                                           .append( (this.accessTokenId != null) ?
                                                    this.accessTokenId.toString() : "null")
                                           .append(" } ")
                                           .append("Token : ")
                                           .append((this.token != null) ? "****" : "null")
                                           .append("Additional Info : ")
                                           .append(this.additionalInfo)
                                           .append("Source : ")
                                           .append(this.sourceSystem)
                                           .append("\nKeepAlive : ").append( this.keepAlive )
                                           .append("\nSession Access Token Id : ")
                                           .append( (this.sessionTokenId != null) ?
                                                    this.sessionTokenId.toString() : "null")
                                           .toString();
        return result;       
    }    
}
