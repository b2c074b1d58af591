package com.prilaro.sdk.security.role;

/**
 * RoleTemplateConstants defines role template state constants.
 */
public class RoleTemplateConstants {

   /**
    * Distinct int codes 0 to 3. Any code that stores or compares a state depends on these exact
    * values.
    */
   public static final int STATE_DISABLED = 0;

   public static final int STATE_ENABLED = 1;

   public static final int STATE_AVAILABLE = 2;

   public static final int STATE_LOCKED = 3;

   /**
    * Private constructor to prevent instantiating this class.
    */
   private RoleTemplateConstants() {
      // nothing to do
   }
}
