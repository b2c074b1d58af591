package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * Object ID for object profile/resource association object. This object identifies the uniqueness of
 * the associaion between an object profile and <code>Resource</code>.
 */
public class ObjectProfileResourceAssociationId extends ObjectId
{
    /**
     * UID required for serialization.
     */
    private static final long serialVersionUID = 2171759865028874497L;

    /**
     * Constructor.
     */
    public ObjectProfileResourceAssociationId()
    {
        // Default constructor.
    }

    /**
     * Constructor.
     *
     * @param aValue the id value
     */
    public ObjectProfileResourceAssociationId(final long aValue)
    {
        // Wraps the long as the association's ID. The no-argument constructor leaves the value to
        // the ObjectId default.
        super(aValue);
    }

}
