package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * An ActorObjectProfileAssociation is a link between an actor and an object
 * profile. A preferred object profile is the preferred default object profile
 * used when an object that uses this object profile is created.
 *
 *  */
public class ActorObjectProfileAssociation extends AbstractObject {

    public final static String ACTOR_OBJ_PROF_ID = "actorObjProfId";
    /**
     * The actor ID
     */
    public final static String ACTOR_ID          = "actorId";
    /**
     * the preferred flag
     */
    public final static String IS_PREFERRED      = "isPreferred";
    /**
     * The object profile ID
     */
    public final static String OBJECT_PROFILE_ID = "objectProfileId";

    /*
     * Private instance variables
     */
    private ActorId actorId;

    private ObjectProfileId objectProfileId;

    /**
     * The no-arg constructor leaves this null. getIsPreferred unboxes it, so set it before reading
     * it.
     */
    private Boolean isPreferred;

    /**
     * Public no-arg constructor.
     */
    public ActorObjectProfileAssociation() {

    }//constructor


    /**
     * Class constructor
     * @param actorObjectProfileId ActorObjProfieldId -- the actor object profile relationship ID
     * @param actorId ActorId -- the actor ID
     * @param objectProfileId ObjectProfileId -- the object profile ID
     * @param isPreferred Boolean -- is the preferred object profile associated with the
     *   actor <code>true</code> if the relationship indicates the preferred object profile
     *   for the actor; <code>false</code> otherwise
     */
    ActorObjectProfileAssociation(ActorObjectProfileId actorObjectProfileId,
            ActorId actorId,
            ObjectProfileId objectProfileId,
            Boolean isPreferred){

        // Both timestamps are set to the construction time. The association ID becomes the object
        // ID that getActorObjectProfileId casts back.
        super(actorObjectProfileId, new Date(), new Date());
        this.actorId = actorId;
        this.objectProfileId = objectProfileId;
        // The Boolean is kept as passed, so a null here reaches the unboxing in getIsPreferred.
        this.isPreferred = isPreferred;
    }//constructor


    /**
     * Gets actorObjectProfile Id
     * @return <code>ActorObjectProfileId</code> -- Actor object profile Id
     */
    public ActorObjectProfileId getActorObjectProfileId() {
        return (ActorObjectProfileId)getObjectId();
    }//getId()


    /**
     * Gets actor Id
     * @return <code>ActorId</code> -- Actor Id
     */
    public ActorId getActorId(){
        return actorId;
    }//getActorId()


    /**
     * Sets actor Id
     * @param actorId ActorId -- Actor Id
     */
    public void setActorId(ActorId actorId){
        // The old value is read before assignment so the change record holds both values.
        super.propertyChanged(ACTOR_ID, this.actorId, actorId);
        this.actorId = actorId;
    }//setActorId()


    /**
     * Gets object profile ID
     * @return <code>ObjectProfileId</code> -- Object profile ID
     */
    public ObjectProfileId getObjectProfileId(){
        return objectProfileId;
    }//getObjectProfileId()


    /**
     * Sets object profile ID
     * @param objectProfileId ObjectProfileId -- Object profile ID
     */
    public void setObjectProfileId(ObjectProfileId objectProfileId){
        super.propertyChanged(OBJECT_PROFILE_ID, this.objectProfileId, objectProfileId);
        this.objectProfileId = objectProfileId;
    }//setObjectProfileId()


    /**
     * Returns whether the object profile is a preferred object profile
     * for the specified actor.
     * @return boolean -- <code>true</code> if the object profile is a preferred object profile
     *   for the actor; <code>false</code> otherwise
     */
    public boolean getIsPreferred(){
        return isPreferred;
    }//getIsPreferred()


    /**
     * Sets whether the object profile is a preferred object profile
     * for the specified actor.
     * @param isPreferred boolean -- <code>true</code> if the object profile is a preferred object profile
     *   for the actor; <code>false</code> otherwise
     */
    public void setIsPreferred(boolean isPreferred){
        // The old value may be null when the no-arg constructor was used; the new value is always
        // boxed non-null.
        super.propertyChanged(IS_PREFERRED, this.isPreferred, new Boolean(isPreferred));
        this.isPreferred = isPreferred;
    }//setIsPreferred()


}//class ActorObjectProfileAssociation
