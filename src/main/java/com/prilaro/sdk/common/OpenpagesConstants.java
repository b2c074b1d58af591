package com.prilaro.sdk.common;

import com.prilaro.sdk.metadata.PropertyTypeConstants;

/**
 * Class that holds various Openpages Constants.<br>
 *
 */
public class OpenpagesConstants implements PropertyTypeConstants
{
   /**
    * Protected, so only subclasses can create instances, and the constants are read statically.
    * Constants from PropertyTypeConstants are also reachable through this class. User operation
    * codes step by 4 from 0 to 40. MULTI_VALUE_SEPARATOR_REGEX escapes '$' because it is a regex
    * anchor, so splitting "a$;b" with it gives "a" and "b". NLS_SORT_BINARY keeps its single
    * quotes in the string.
    */
   protected OpenpagesConstants()
   {

   }

   /**
    * ORDER_ASC Order by ascending.
    */
   public static final int ORDER_ASC = 1;

   /**
    * ORDER_DESC Order by descending.
    */
   public static final int ORDER_DESC = -1;

   /**
    * Resource Sort name constant.
    */
   public static final String SORT_RESOURCE_NAME = "_System_.name";
   /**
    * Resource Sort description constant.
    */
   public static final String SORT_RESOURCE_DESC = "_System_.description";
   /**
    * Resource Sort path constant.
    */
   public static final String SORT_RESOURCE_PATH = "_System_.fullPath";
   /**
    * Resource Sort modified date constant.
    */
   public static final String SORT_RESOURCE_MODIFIED_DATE = "_System_.modifiedDate";
   /**
    * Resource Sort ContentTypeString constant.
    */
   public static final String SORT_RESOURCE_CONTENT_TYPE_STRING = "ContentTypeString";

   /**
    * Unknown Authentication.
    */
   public static int AUTH_UNKNOWN = 0;

   /**
    * Default Authentication.
    */
   public static int AUTH_DEFAULT = 1;

   /**
    * LDAP Authentication.
    */
   public static int AUTH_LDAP = 2;

   /**
    * Site Minder Authentication.
    */
   public static int AUTH_SITEMINDER = 3;

   /**
    * Application Server Authentication.
    */
   public static int AUTH_APP_SERVER = 4;

   /**
    * Permission for Remove All Tree Locks.
    */
   public static final String PERM_REMOVE_ALL_TREE_LOCKS  = "All/Files/Remove All Tree Locks";

   /**
    * Permission for Cancel Check Out.
    */
   public static final String PERM_CANCEL_CHECKOUT  = "All/Files/Cancel Checkout";

   /**
    * Permission for changing the primary association of a file.
    */
   public static final String PERM_REASSIGN_PRIMARY_ASSOCIATION  = "All/Files/Reassign Primary Association";

   /**
    * Permission for performing System Administration operations.
    */
   public static final String PERM_SYS_ADMIN_MODE  = "All/Administration/System Administration Mode";

   /**
    * External category.
    */
   public static boolean CATEGORY_EXTERNAL = false;

   /**
    * Internal category.
    */
   public static boolean CATEGORY_INTERNAL = true;

   /**
    * User operation - any.
    */
   public static int USER_OPERATION_ALL = 0;

   /**
    * User operation - login.
    */
   public static int USER_OPERATION_LOGIN = 4;

   /**
    * User operation - logout.
    */
   public static int USER_OPERATION_LOGOUT = 8;

   /**
    * User operation - change password.
    */
   public static int USER_OPERATION_PASSWORD_CHANGE = 12;

   /**
    * User operation - lock.
    */
   public static int USER_OPERATION_LOCK = 16;

   /**
    * User operation - unlock.
    */
   public static int USER_OPERATION_UNLOCK = 20;

   /**
    * User operation - create.
    */
   public static int USER_OPERATION_CREATE = 24;

   /**
    * User operation - disabled.
    */
   public static int USER_OPERATION_DISABLED = 28;

   /**
    * User operation - enabled.
    */
   public static int USER_OPERATION_ENABLED = 32;

   /**
    * User operation - member added.
    */
   public static int USER_OPERATION_MEMBER_ADDED = 36;

   /**
    * User operation - member removed.
    */
   public static int USER_OPERATION_MEMBER_REMOVED = 40;

   /**
    * User lock - none.
    */
   public static int USER_UNLOCK = 0;

   /**
    * User lock - Login engaged.
    */
   public static int USER_LOCK_LOGIN = 4;

   /**
    * User lock - Lock engaged.
    */
   public static int USER_LOCK_ADMIN = 8;

   /**
    * NLS_SORT_BINARY
    */
   public static final String NLS_SORT_BINARY = "'BINARY'";

   /**
    * T3 Protocol Text.
    */
   public static final String PROTOCOL_T3 = "t3";

   /**
    * IIOP Protocol Text.
    */
   public static final String PROTOCOL_IIOP = "iiop";

   /**
    * A medium long string qualifier.
    */
   public static final int LONG_STRING_QUALIFIER_MEDIUM = 1;
   
   /**
    * A large long string qualifier.
    */
   public static final int LONG_STRING_QUALIFIER_LARGE = 2;
   
   /**
    * A long string qualifier that allows unlimited length.
    */
   public static final int LONG_STRING_QUALIFIER_UNLIMITED = 3;
   
   /** Delimiter used to separate multiple values in a multi-valued property string representation. */
   public static final String MULTI_VALUE_SEPARATOR = "$;";
   /** Regular expression matching MULTI_VALUE_SEPARATOR. */
   public static final String MULTI_VALUE_SEPARATOR_REGEX = "\\$;";
}
