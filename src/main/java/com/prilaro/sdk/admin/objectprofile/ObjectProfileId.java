package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 Object ID for the AdminService interface.
 Objects of this type represent the unique identifier of an object profile
 within the persistent store.
 
 @see  com.prilaro.sdk.common.ObjectId
 */
public class ObjectProfileId extends ObjectId
{
    /**
     * This value is fixed so that earlier serialized instances still deserialize. Changing it
     * makes those instances unreadable.
     */
    private static final long serialVersionUID = 2171759865028874497L;

    /**
     Default constructor.
     */
    public ObjectProfileId()
    {
        super();
    }

    /**
     Construct an object profile identifier with the given integer value.
     Identifies a given object profile in the OpenPages data store.
     
     @param  id   The new ID to use for the object profile.
     */
    public ObjectProfileId(long id)
    {
        super(id);
    }
}
