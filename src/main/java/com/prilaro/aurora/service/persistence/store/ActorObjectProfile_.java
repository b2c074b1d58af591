/*
 * Holds the link between an actor and an object profile, together with a not-preferred flag, and
 * converts it to and from a HashMap whose ids are BigDecimal values passed through TypeConverter.
 * On the way out the flag is not a plain 0 or 1: serializeProps and translateProps write 0 for
 * false and the record's own actor-object-profile id for true, and initializeProps reads it back
 * through bigDecimalToBoolean. translateProps applies the same encoding to a map of typed ids and
 * a Boolean, with no instance needed. hashCode hashes the toString text, which prints all four
 * fields that equals compares.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ActorObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ActorObjectProfile_ extends PersistentObject {
     /**
      * Map keys shared by initializeProps, serializeProps and translateProps; ACTOR_OBJ_PROF_ID is
      * also the key that getId returns.
      */
     public static final String ACTOR_OBJ_PROF_ID = "actorObjProfId";
     public static final String ACTOR_ID = "actorId";
     public static final String IS_NOT_PREFERRED = "isNotPreferred";
     public static final String OBJECT_PROFILE_ID = "objectProfileId";
     
     private ActorObjectProfileId actorObjectProfileId;
     
     private ActorId actorId;
     
     private ObjectProfileId objectProfileId;
     
     /**
      * Defaults to false; initializeProps changes it only when the map holds a non-null value for
      * it.
      */
     private boolean isNotPreferred;

    
    /**
     * @return Returns the actorObjectProfileId.
     */
    public ActorObjectProfileId getActorObjectProfileId () {
        return actorObjectProfileId;
    }
    /**
     * @param actorObjectProfileId The actorObjectProfileId to set.
     */
    public void setActorObjectProfileId ( ActorObjectProfileId actorObjectProfileId ) {
        this.actorObjectProfileId = actorObjectProfileId;
    }
    /**
     * @return Returns the actorId.
     */
    public ActorId getActorId () {
        return actorId;
    }
    /**
     * @param actorId The actorId to set.
     */
    public void setActorId ( ActorId actorId ) {
        this.actorId = actorId;
    }
    /**
     * @return Returns the objectProfileId.
     */
    public ObjectProfileId getObjectProfileId () {
        return objectProfileId;
    }
    /**
     * @param objectProfileId The objectProfileId to set.
     */
    public void setObjectProfileId ( ObjectProfileId objectProfileId ) {
        this.objectProfileId = objectProfileId;
    }
    public boolean getIsNotPreferred () {
        return isNotPreferred;
    }
    public void setIsNotPreferred ( boolean isNotPreferred ) {
        this.isNotPreferred = isNotPreferred;
    }
    
    
	/**
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#initializeProps(java.util.HashMap)
	 */
	@Override
	public void initializeProps(HashMap props) {
        // Defensive check that assumes not providing any attributes in hashmap is valid.
        if (props.isEmpty()) return;
        
        // An absent or null key leaves its field as it was; a present id must be a BigDecimal, or
        // the cast throws ClassCastException.
        if(props.get(ActorObjectProfile_.ACTOR_OBJ_PROF_ID) != null){
            this.actorObjectProfileId = new ActorObjectProfileId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ActorObjectProfile_.ACTOR_OBJ_PROF_ID)));
        }
        if(props.get(ActorObjectProfile_.OBJECT_PROFILE_ID) != null){
            this.objectProfileId = new ObjectProfileId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ActorObjectProfile_.OBJECT_PROFILE_ID)));
        }
        if(props.get(ActorObjectProfile_.ACTOR_ID) != null){        
            this.actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ActorObjectProfile_.ACTOR_ID)));
        }
        if(props.get(ActorObjectProfile_.IS_NOT_PREFERRED) != null){
            // serializeProps writes 0 for false or the record's id for true, so whether the flag
            // survives a round trip depends on how bigDecimalToBoolean maps 0 and a nonzero id.
            this.isNotPreferred = TypeConverter.bigDecimalToBoolean((BigDecimal)props.get(ActorObjectProfile_.IS_NOT_PREFERRED));
        }
    }

	/**
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#serializeProps()
	 */
	@Override
	public HashMap serializeProps() {
		// The three ids are written only when set, but IS_NOT_PREFERRED is written on every call.
		HashMap props = new HashMap();
        
        if(this.actorObjectProfileId != null){
            props.put(ActorObjectProfile_.ACTOR_OBJ_PROF_ID, TypeConverter.idToBigDecimal(this.actorObjectProfileId));
        }
        if(this.objectProfileId != null){        
            props.put(ActorObjectProfile_.OBJECT_PROFILE_ID, TypeConverter.idToBigDecimal(this.objectProfileId));
        }
        if(this.actorId != null){
            props.put(ActorObjectProfile_.ACTOR_ID, TypeConverter.idToBigDecimal(this.actorId));
        }
        // Encodes true as the actorObjectProfileId's own value and false as 0: with id 42, true
        // gives 42 and false gives 0. A true flag needs actorObjectProfileId set, because getId is
        // called on it and a null id throws NullPointerException.
        props.put(ActorObjectProfile_.IS_NOT_PREFERRED, this.isNotPreferred ? new BigDecimal(this.actorObjectProfileId.getId()): new BigDecimal(0));
		return props;
	}
    
    /**
     * Converts a map of typed ids and a Boolean flag into the BigDecimal form that serializeProps
     * produces, without building an instance, and returns a new map. Each id key is copied only
     * when present, and its value is cast to that key's id type.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        
        if(source.containsKey(ActorObjectProfile_.OBJECT_PROFILE_ID)) {
            dest.put(ActorObjectProfile_.OBJECT_PROFILE_ID, TypeConverter.idToBigDecimal((ObjectProfileId)source.get(ActorObjectProfile_.OBJECT_PROFILE_ID)));
        }

        if(source.containsKey(ActorObjectProfile_.ACTOR_OBJ_PROF_ID)) {
            dest.put(ActorObjectProfile_.ACTOR_OBJ_PROF_ID, TypeConverter.idToBigDecimal((ActorObjectProfileId)source.get(ActorObjectProfile_.ACTOR_OBJ_PROF_ID)));
        }
        
        if(source.containsKey(ActorObjectProfile_.ACTOR_ID)) {
            dest.put(ActorObjectProfile_.ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)source.get(ActorObjectProfile_.ACTOR_ID)));
        }
        
        // Writes 0 only when IS_NOT_PREFERRED is present and false; when it is true or absent, the
        // converted ACTOR_OBJ_PROF_ID is written. For example, isNotPreferred true with an
        // actorObjProfId of 7 gives idToBigDecimal of that id, and isNotPreferred false gives 0. A
        // present key holding null throws NullPointerException at booleanValue.
        dest.put(ActorObjectProfile_.IS_NOT_PREFERRED, 
                         (source.containsKey(ActorObjectProfile_.IS_NOT_PREFERRED) && 
                          !((Boolean)source.get(ActorObjectProfile_.IS_NOT_PREFERRED)).booleanValue()) ? 
                          new BigDecimal(0) : 
                          TypeConverter.idToBigDecimal((ActorObjectProfileId)source.get(ActorObjectProfile_.ACTOR_OBJ_PROF_ID)) );
        
        return dest;
    }
    
    
    /**
     * Name of the map key that carries this record's id.
     */
    public static String getId(){
        return ACTOR_OBJ_PROF_ID;
    }
    
    /**
     * Simple name of the id class that getIdObject instantiates.
     */
    public static String getIdClass(){
        return "ActorObjectProfileId";
    }
    
    /**
     * Each call returns a fresh ActorObjectProfileId from its no-argument constructor, not this
     * record's id.
     */
    @Override
    public ObjectId getIdObject(){
        return new ActorObjectProfileId();
    }
    
    @Override
    public int hashCode() {        
        // The hash follows toString, which prints every field equals compares, so equal records
        // hash alike as long as equal ids print the same text. Changing a field while the object
        // sits in a hash-based collection changes its hash.
        return this.toString().hashCode();
    }    
    
    @Override
    public String toString() {
        String result = new StringBuilder()
        .append("ObjectProfileId : ").append( this.objectProfileId != null ? 
                                              this.objectProfileId.toString() : "null").append( "\n")
        .append("ActorObjectProfileId : ").append( this.actorObjectProfileId != null ? 
                                                   this.actorObjectProfileId.toString() : "null").append( "\n")        
        .append("ActorId : ").append( this.actorId != null ? 
                                      this.actorId.toString() : "null").append( "\n")         
        .append("isNotPreferred : ").append ( this.isNotPreferred ).append( "\n")
        .toString();
		return result;
    }
    
	/**
	 * An id unset on both sides counts as equal. Objects of any other type are never equal.
	 */
	@Override
	public boolean equals(Object other) {
        if ( other != null  &&  other instanceof ActorObjectProfile_ ) {
            ActorObjectProfile_ otherObj = (ActorObjectProfile_) other;
            if ( MiscUtil.safeEquals(this.objectProfileId, otherObj.objectProfileId)  &&  
                 MiscUtil.safeEquals(this.actorObjectProfileId, otherObj.actorObjectProfileId)  &&
                 MiscUtil.safeEquals(this.actorId, otherObj.actorId)  &&
                 this.isNotPreferred == otherObj.isNotPreferred)
                return true;
            else 
                return false;
        }
        return false;    
    }     
}
