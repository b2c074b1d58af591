package com.prilaro.sdk.metadata.dependency;

/**
 * DependencyConstants defines the constants that are used in association
 * with dependency interface.
 */
public class DependencyConstants {
  // Behavior types
  /** Pick list behavior. */
  public static final int TYPE_PICKLIST    = 4;
  /** Visibility behavior. */
  public static final int TYPE_VISIBILITY  = 8;
  /** Editable behavior. */
  public static final int TYPE_EDITABLE    = 12;
  /** Required behavior. */
  public static final int TYPE_REQUIRED    = 16;
  // Logical operators
  /** AND logical operator. */
  public static final int AND              = 1; 
  /** OR logical operator. */
  public static final int OR               = 2; 
}
