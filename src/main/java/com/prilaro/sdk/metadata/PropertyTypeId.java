package com.prilaro.sdk.metadata;

/**
 * The PropertyTypeId object that uniquely identifies an instance of a PropertyType object.
 *
 */
public class PropertyTypeId extends com.prilaro.sdk.common.ObjectId {

    /**
     * No argument constructor. <p>
     * The PropertyTypeId that is constructed with this method is <b>not</b> guaranteed to match
     * a PropertyType that already exists in the database.
     */
    public PropertyTypeId() {
        super();
    }

    /**
     * @param newId the actual id with which to instantiate a PropertyTypeId.
     */
    public PropertyTypeId(long newId) {
        super(newId);
    }

    /**
     * Returns this class's own name. A subclass that does not override this also reports
     * PropertyTypeId.
     */
    protected String getIdClass() {
        return PropertyTypeId.class.getName();
    }

}
