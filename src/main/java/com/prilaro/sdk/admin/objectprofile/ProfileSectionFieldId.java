package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * Representation of an ID for the field of a ProfileSection - a wrapper for the Long value representing the actual Id
 */
public class ProfileSectionFieldId extends ObjectId
{
  /**
   * Initialization void constructor
   */
  public ProfileSectionFieldId()
  {
    // Empty id. The value is left to the ObjectId default constructor.
    super();
  }

  /**
   * Creates the ProfileSectionFieldId with the passed in ID
   * 
   * @param newId Long identifier for the ProfileSectionFieldId.
   */
  public ProfileSectionFieldId(long newId)
  {
    // The given long becomes the id value held by ObjectId.
    super(newId);
  }
}
