package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * Id for unique identification of the ProfileObjectType.
 * <p>
 * <i>To construct a new ProfileObjectTypeId object:</i>
 * <pre>
 *  <code>
 *  // Create a new ID to get a ProfileObjectType with
 *  ProfileObjectTypeId oid = new ProfileObjectTypeId(10);
 *  </code>
 * </pre>
 * @see com.prilaro.sdk.admin.objectprofile.ProfileObjectType
 */
public class ProfileObjectTypeId extends ObjectId
{
    /**
     * Fixed serial version so serialized ids stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 6955502430099141538L;

    /**
   * Constructs an empty ProfileObjectType Id.
   */
  public ProfileObjectTypeId()
  {
    super();
  }
  /**
   * Constructs the ProfileObjectType Id with the Id supplied.
   * @param id the id of the ProfileObjectType
   */
  public ProfileObjectTypeId(long id)
  {
    // The long becomes the id value held by ObjectId.
    super(id);
  }
}
