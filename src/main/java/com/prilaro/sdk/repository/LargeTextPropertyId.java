package com.prilaro.sdk.repository;

/**
 * <p><code> LargeTextPropertyId </code> is a wrapper class that contains a unique identifier for a Large Text Property.
 */
public class LargeTextPropertyId extends PropertyId {

    /**
     * Fixed so that serialized instances stay readable; changing it makes earlier serialized forms
     * fail to deserialize.
     */
    private static final long serialVersionUID = 8942811524681140765L;

    /**
    Default constructor. Creates a new instance of <code> LargeTextPropertyId </code>
    */
    public LargeTextPropertyId() {}

    /**
    Creates a new instance of <code> LargeTextPropertyId </code> for the specified object.

    @param newId indicates the database identifier for the object represented by this instance of <code> LargeTextPropertyId </code>.
    */
    public LargeTextPropertyId(long newId) {
        super(newId);
    }

    protected String getIdClass() {
        // Uses the runtime class, so a subclass reports its own name rather than this one.
        return this.getClass().getName();
    }    
    
}
