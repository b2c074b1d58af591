package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * An ACL (access control list) attached to a resource Id.<P>
 * 
 * 
 */

public class FolderAcl extends AbstractObject {
  private ResourceSummary resource;
  private Acl acl;

  /**
   * Creates a Folder ACL pair.
   * 
   * @param resource
   * @param acl
   */
  public FolderAcl(ResourceSummary resource, Acl acl) {
    // resource must be non-null; its id becomes this object's id. Both dates are the creation
    // time.
    super(resource.getResourceId(), new Date(), new Date());
    this.resource = resource;
    this.acl = acl;
  }

  /**
   * Returns the Resource whose ACL this is
   * 
   * @return The Resource whose ACL this is.
   */
  public ResourceSummary getResource() {
    return resource;
  }

  /**
   * Returns the Acl
   * 
   * @return The Acl
   */
  public Acl getAcl() {
    return acl;
  }

  /**
   *  Returns This object's equals.
   *  @param object The object to compare to
   */
  public boolean equals(Object object) {
    // Only the base class comparison applies; resource and acl are not compared here.
    return super.equals(object);
  }

  /**
   *  Prints this object's state.
   */
  public String toString() {
    StringBuffer sBuffer = new StringBuffer();
    sBuffer.append(super.toString());
    // A null acl throws NullPointerException here.
    sBuffer.append(resource.toString() + "\n");
    sBuffer.append(acl.toString() + "\n");
    return sBuffer.toString();
  }

  /**
   * {@inheritDoc}
   */
  public Object clone() {
    FolderAcl clone = null;
    clone = (FolderAcl) super.cloneHelper();
    return clone;
  }
}
