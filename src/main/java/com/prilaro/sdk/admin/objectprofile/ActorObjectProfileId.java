package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * An ActorObjectProfileId similar to all other ObjectId classes that
 * correlates an ActorObjectProfileId to an ActorObjectProfileAssociation
 *
 *  */
public class ActorObjectProfileId extends ObjectId {


    /**
     * Default constructor
     */
    public ActorObjectProfileId() {
        super();
    }//constructor


    /**
     * Constructor using identity value
     * @param identity long -- Value identifying the ActorObjectProfile
     */
    public ActorObjectProfileId(long identity) {
        // ObjectId holds the value. This class only gives association IDs their own type, so they
        // cannot be passed where another ObjectId subtype is expected.
        super(identity);
    }//constructor


}//class ActorObjectProfileId
