package com.prilaro.sdk.admin;

import com.prilaro.sdk.common.ObjectId;

/**
 * An ID object used to identify a View Type.
 */
public class ViewTypeId extends ObjectId
{
    private static final String COPYRIGHT = "\ufffd Copyright Acme Widgets 2005, 2007.";
    
    /**
     * Construct an empty ID object.
     */
    public ViewTypeId() {};
    
    /**
     * Constructs an ID using the specified ID value.
     * @param id    The ID value.
     */
    public ViewTypeId(long id)
    {
        // The value goes to ObjectId unchanged, with no range check. The trailing semicolons after
        // both constructors are empty declarations.
        super(id);
    };
}
