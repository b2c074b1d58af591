package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 Object ID for the AdminService interface.
 Objects of this type identify a ProfileField in the OpenPages data store.
 
 @see              AbstractField
 @see              PropertyTypeField
 */
public class ProfileFieldId extends ObjectId
{
    private static final long serialVersionUID = -6809618236647490782L;

    /*----Constructors----*/
    /**
     Default constructor.
     */
    public ProfileFieldId()
    {
        super();
    }

    /**
     Construct a profile field id with the given integer value.  Identifies a
     given profile field in the OpenPages data store.
     
     @param  id   The new ID to use for the profile field.
     */
    public ProfileFieldId(long id)
    {
        // Wraps the long as the field's ID. The no-argument constructor leaves the value to the
        // ObjectId default.
        super(id);
    }
}
