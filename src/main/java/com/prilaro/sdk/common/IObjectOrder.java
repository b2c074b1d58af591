package com.prilaro.sdk.common;

import java.io.Serializable;

/**
 * Objects that have a sort order should implement this.
 *
 */
public interface IObjectOrder extends Serializable, Comparable {

    /**
     * Returns order of this object.
     *
     * @return The position of this object in a series of objects.
     */
    int getObjectOrder();

    /**
     * Sets order of this object.
     *
     * @param objectOrder  The position of this object in a series of objects.
     */
    void setObjectOrder(int objectOrder);
}
