package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/** 
 * <p>
 * Identifies a <code>Version</code> object in the OpenPages Repository system. 
 * This is a data far object, so it has no local operations. 
 *      
 * @see     Version
 */
public class VersionId extends ObjectId
{
  /**
   * The value is whatever the ObjectId no-argument constructor sets.
   */
  public VersionId()
  {
    super();
  }
  
  /**
   * Wraps the numeric id of one Version.
   */
  public VersionId(long newId)
  {
    super(newId);
  }
}
