package com.prilaro.sdk.admin;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Indicates that an Object Profile, Object Profile View, etc. was not found.
 *
 */
public class ProfileNotFoundException extends OpenpagesException
{
    /**
     * Error codes for each kind of element that was not found.
     */
    public static final int GENERAL = -2032;
    public static final int OBJECT_PROFILE = -2040;
    public static final int OBJECT_TYPE = -2048;
    public static final int FIELD = -2056;
    public static final int DISPLAY_TYPE = -2064;
    public static final int VIEW = -2072;

    /**
     * The name of the type that was not found
     */
    private String name;

    /**
     * The id of the type that was not found
     */
    private ObjectId objectId;

    /**
     * Creates a new instance of ProfileNotFoundException
     * @param name the name of the the type that was not found
     */
    public ProfileNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, String name)
    {
       // Only the name is set; getId() returns null for exceptions built this way.
       super(token, errorMessage, errorNumber, params(name), cause);
       this.name = name;
    }

    /**
     * Creates a new instance of ProfileNotFoundException
     * @param objectId the id of the type that was not found
     */
    public ProfileNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, ObjectId objectId)
    {
        // Only the id is set; getName() returns null for exceptions built this way.
        super(token, errorMessage, errorNumber, params(objectId), cause);
        this.objectId = objectId;
    }

    /**
     * Creates a new instance of ProfileNotFoundException without parameters
     */
    public ProfileNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause)
    {
        // Both getName() and getId() return null for exceptions built this way.
        super(token, errorMessage, errorNumber, null, cause);
    }

    /**
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param parameters
     * @param cause
     * @param name
     * @param objectId
     */
    public ProfileNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause, String name, ObjectId objectId)
    {
        // The parameters are used as given and are not derived from name or objectId, so the two
        // may differ.
        super(token, errorMessage, errorNumber, parameters, cause);
        this.name = name;
        this.objectId = objectId;
    }

    /**
     * Returns a String, the name of the type that was not found
     * @return a String that is the name of the type that was not found
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns an ObjectId, the id of the type that was not found
     * @return an ObjectId that is the id of the type that was not found
     */
    public ObjectId getId()
    {
        return objectId;
    }
}
