package com.prilaro.sdk.admin;

import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.user.UserConfigurationId;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Implementation of a user configuration, which is a server-side key/value pair
 * of arbitrary length string content for storing user-specific data.
 */
public class UserConfiguration extends AbstractObject {

    private UserConfigurationId userConfigurationId;
    private ObjectProfileId profileId;
    private String category;
    private String key;
    private String value;
    /**
     * Defaults to 0 for the public constructor. The package constructor stores whatever it is
     * given, including null.
     */
    private Integer valuePart = 0;
    private Date modifiedDate;
    private ActorId modifiedBy;
    private ActorId actorId;

    /**
     * Constructs a user configuration given all required parameters
     * 
     * @param actorId
     *            the Actor Id
     * @param key
     *            the key used to access the value
     * @param value
     *            the arbitrary length string to be stored
     */
    public UserConfiguration(ActorId actorId, String key, String value) {
        // Only actor, key and value are set here. The id, profile, category, modified date and
        // modifier stay null.
        this.actorId = actorId;
        this.key = key;
        this.value = value;
    }

    /**
     * Constructs a user configuration given all parameters
     * 
     * @param userConfigurationId
     * @param actorId
     * @param profileId
     * @param category
     * @param key
     * @param value
     * @param valuePart
     * @param modifiedDate
     * @param modifiedBy
     */
    UserConfiguration(UserConfigurationId userConfigurationId,
            ActorId actorId,
            ObjectProfileId profileId,
            String category,
            String key,
            String value,
            Integer valuePart,
            Date modifiedDate,
            ActorId modifiedBy) {
        // Every field is stored as given, with no checks. None of them is passed to
        // AbstractObject.
        this.userConfigurationId = userConfigurationId;
        this.actorId = actorId;
        this.profileId = profileId;
        this.category = category;
        this.key = key;
        this.value = value;
        this.valuePart = valuePart;
        this.modifiedDate = modifiedDate;
        this.modifiedBy = modifiedBy;
    }

    /**
     * Get the user configuration ID.
     * 
     * @return UserConfigurationId
     */
    public UserConfigurationId getUserConfigurationId() {
        // Null for objects built with the public constructor.
        return this.userConfigurationId;
    }

    /**
     * Get the profile ID.
     * 
     * @return profile id
     */
    public ObjectProfileId getProfileId() {
        return this.profileId;
    }

    /**
     * Set the profile ID.
     * 
     * @param profileId
     *            profile id
     */
    public void setProfileId(ObjectProfileId profileId) {
        this.profileId = profileId;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key
     *            the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the valuePart
     */
    public Integer getValuePart() {
        // May be null when the package constructor was given null.
        return valuePart;
    }

    /**
     * @param valuePart
     *            the valuePart to set
     */
    public void setValuePart(Integer valuePart) {
        this.valuePart = valuePart;
    }

    /**
     * @return the modifiedDate
     */
    public Date getModifiedDate() {
        // Has no setter, so only the package constructor fills it. It is separate from the modify
        // date kept by AbstractObject, which this class never sets.
        return modifiedDate;
    }

    /**
     * @return the modifiedBy
     */
    public ActorId getModifiedBy() {
        return modifiedBy;
    }

    /**
     * @return the actorId
     */
    public ActorId getActorId() {
        return actorId;
    }
}
