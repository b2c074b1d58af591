package com.prilaro.sdk.admin;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * The constructor is protected, so only subclasses and this package create instances. The int
 * constants are the error codes for each kind of duplicate.
 */
public class ProfileExistsException extends OpenpagesException
{
    /**
     * Error code for an object profile with the name specified that already exists
     */
    public static final int OBJECT_PROFILE = -2016;
    
    /**
     * Error code for an object profile view with the name specified that already exists
     */
    public static final int OBJECT_PROFILE_VIEW = -2017;
    
    /**
     * Error code for an object profile section with the name specified that already exists
     */
    public static final int OBJECT_PROFILE_SECTION = -2018;
    
    /**
     * General error code for a profile element with the name specified that already exists
     */
    public static final int GENERAL = -2024;
    
    /**
     * The name of the profile element that is already used
     */
    private String name;

    /**
     * Creates a new instance of ProfileExistsException
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param parameters 
     * @param cause the cause
     * @param name name of the profile element that already exists
     */
    protected ProfileExistsException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause, String name)
    {
        super(token, errorMessage, errorNumber, parameters, cause);
        // The name is kept apart from parameters so callers can read it without parsing the
        // message parameters.
        this.name = name;
    }


    /**
     * Returns the name of the profile element that was already found
     * @return the name
     */
    public String getName()
    {
        return name;
    }
}
