package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * Represents the identity of a Bundle object.
 * 
 */
public class BundleId extends ObjectId
{

    /**
     * Constructor
     */
    public BundleId()
    {
	super();
    }

    /**
     * Constructor
     * @param newId Identity object Id 
     */
    public BundleId(long newId)
    {
	super(newId);
    }

    /**
     * Gets the class for the object.
     * @return IdClass 
     */
    protected String getIdClass()
    {
	// For example, this returns com.prilaro.sdk.repository.BundleId.
	return BundleId.class.getName();
    }

}
