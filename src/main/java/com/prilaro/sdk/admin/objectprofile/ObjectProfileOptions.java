package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;

/**
 Options for listing object profiles.
 */
public class ObjectProfileOptions implements Serializable
{
    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor Co. 2006.";

    /**
     * This field is package-private, but Java serialization still uses it because it is static
     * final long. Changing it breaks reading previously serialized options.
     */
    static final long serialVersionUID = 1337881399924252479L;

    /**
     Constant to be supplied to setDepth that indicates that only the main
     object profile information should be retrieved and no views/filters of the
     object profile object types.
     */
    public static final int DEPTH_OBJECT_PROFILE = 1;
    /**
     Constant to be supplied to setDepth that indicates that the object profile
     object types and the views proceeding from the table of content view should
     also be retrieved. This is the default.
     */
    public static final int DEPTH_OBJECT_TYPES = 2;
    private ActorId _actorId;
    private boolean _isAssociatedToActor;
    private boolean _isDefault;
    private boolean _isFallback;
    private boolean _isPreferred;
    /**
     * This may hold any int. setDepth does not limit it to DEPTH_OBJECT_PROFILE or
     * DEPTH_OBJECT_TYPES.
     */
    private int _depth;

    /**
     Default constructor.
     <br>Sets default, fallback and preferred to false; associated to actor
     to true; no actor; depth to DEPTH_OBJECT_TYPES.
     */
    public ObjectProfileOptions()
    {
        super();
        _isDefault = false;
        _isFallback = false;
        _isPreferred = false;
        // By default, profiles associated to the actor are requested even though _actorId starts
        // as null.
        _isAssociatedToActor = true;
        _actorId = null;
        // default to returning the tocs and object types, but not all of the
        // other object profile configuration
        _depth = DEPTH_OBJECT_TYPES;
    }

    /**
     Gets the ID of the actor.
     
     @return   The ID of the actor. Returns null if the ActorId has not been previously set
     */
    public ActorId getActorId()
    {
        return _actorId;
    }

    /**
     Sets the actor ID, to get only the profiles associated to that actor.
     
     @param id   The ID of the actor.
     */
    public void setActorId(ActorId id)
    {
        _actorId = id;
    }

    /**
     Indicates if only the ObjectProfiles associated to the specified user
     will be returned.
     
     @return true if so.
     */
    public boolean getIsAssociatedToActor()
    {
        return _isAssociatedToActor;
    }

    /**
     Specifies that only the ObjectProfiles associated to the specified
     user will be returned.
     
     @param associatedToActor boolean value indicating if only the ObjectProfiles associated to the specified user
     will be returned
     */
    public void setIsAssociatedToActor(boolean associatedToActor)
    {
        _isAssociatedToActor = associatedToActor;
    }

    /**
     Indicates if this object profile is assigned to be the system-level default
     for the current actor (OpenPages administrator).
     
     @return   true if so identified.
     */
    public boolean getIsDefault()
    {
        return _isDefault;
    }

    /**
     Sets the default option.
     
     @param isDefault   Indicates if this object profile is to be set as the
     default object profile.
     */
    public void setIsDefault(boolean isDefault)
    {
        _isDefault = isDefault;
    }

    /**
     Indicates if this object profile is assigned to be the system-level fallback
     default for the current actor (OpenPages administrator).
     
     @return   true if so identified.
     */
    public boolean getIsFallback()
    {
        return _isFallback;
    }

    /**
     Sets the fallback option.
     
     @param fallback   Indicates if this object profile is to be set as the
     fallback default object profile.
     */
    public void setIsFallback(boolean fallback)
    {
        _isFallback = fallback;
    }

    /**
     Indicates if this object profile is assigned to be preferred for the current actor.
     
     @return   true if so identified.
     */
    public boolean getIsPreferred()
    {
        return _isPreferred;
    }

    /**
     Sets the preferred option.
     
     @param preferred   Indicates if this object profile is to be set as the
     preferred object profile.
     */
    public void setIsPreferred(boolean preferred)
    {
        _isPreferred = preferred;
    }

    /**
     Returns the depth setting.
     
     @return the value of the depth property.
     */
    public int getDepth()
    {
        return _depth;
    }

    /**
     Sets the depth of information to retrieve. For example, if only the object
     profile information should be retrieved and not the details of the object
     types, views or fields, set the depth to DEPTH_OBJECT_PROFILE.
     <br>Defaults to DEPTH_OBJECT_TYPES (value 2).
     
     @param depth   The depth value to specify.
     */
    public void setDepth(int depth)
    {
        // The value is stored without validation. For example, setDepth(3) is kept as 3.
        _depth = depth;
    }
} // end class ObjectProfileOptions
