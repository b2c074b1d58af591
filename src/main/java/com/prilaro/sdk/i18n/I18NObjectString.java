package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.ObjectId;

public interface I18NObjectString extends I18NString 
{
    /**
     * Fields in an interface are implicitly public static final. This one does not set the
     * serialization id of implementing classes.
     */
    static final long serialVersionUID = -7877317174240118671L;
    
    /**
     * Get the I18N Object Id
     * @return ObjectId
     * @see ObjectId
     */
    public ObjectId getI18NObjectId();

    /**
     * Clone the object 
     * @return Object
     */
    public Object clone();
}
