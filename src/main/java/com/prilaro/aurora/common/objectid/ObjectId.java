package com.prilaro.aurora.common.objectid;

/**
 * ObjectId is an abstract class that is the root of the object identifier
 * class hierarchy within the Open Pages domain.
 * <p>
 * This class is the Aurora-specific version of the base ObjectId class, which
 * contains static definitions that are needed for the various ObjectId types.
 * Typically you will not operate directly upon this class, although it is
 * provided as an interface class.
 */
public abstract class ObjectId extends com.prilaro.sdk.common.ObjectId {

    /**
     * Constructor. Internal use only.
     */
    public ObjectId() {
        // These constructors are public, but only subclasses can reach them because the class is
        // abstract.
        super();
    }

    /**
     * Constructor. Internal use only.
     */
    public ObjectId(long newId) {
        // Forwards the long unchanged; subclasses here that extend plain ObjectId end up in this
        // class.
        super(newId);
    }
}
