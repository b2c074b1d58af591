/*
 * An immutable holder of retrieval criteria: the constructor sets all four fields and only getters
 * follow, so an instance can be passed around and serialized without changing. Nothing is
 * validated here, so a null actor is stored as given.
 */
package com.prilaro.sdk.admin.user;

import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;

/**
 * Selects the user configurations to retrieve: those of one actor, optionally narrowed to a
 * profile, a category and a key. A null or blank profile, category or key does not narrow.
 */
public class UserConfigurationOptions implements Serializable {

    private static final long serialVersionUID = -5517617707916519628L;

    /**
     * The constructor does not check this for null; meeting the requirement is up to the caller.
     */
    private ActorId actorId;
    private ObjectProfileId profileId;
    private String category;
    private String key;

    /**
     * @param actorId the actor whose configurations are retrieved; required
     * @param profileId the profile, or null for any
     * @param category the category, or null for any
     * @param key the key, or null for any
     */
    public UserConfigurationOptions(ActorId actorId, ObjectProfileId profileId, String category, String key) {
        this.actorId = actorId;
        this.profileId = profileId;
        this.category = category;
        this.key = key;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public ObjectProfileId getProfileId() {
        return profileId;
    }

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }
}
