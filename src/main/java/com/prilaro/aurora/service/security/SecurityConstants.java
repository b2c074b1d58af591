/*
 * Shared constants for the security service, built on AuroraConstants: LDAP configuration keys,
 * labels, JCE names and Cipher transformations for password encryption, and int and boolean codes
 * for authentication, user operations, locks, password expiry and status. The final String fields
 * are compile-time constants, so a changed value reaches calling classes only once they are
 * rebuilt; the int and boolean fields are plain statics set once when the class initialises.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.sdk.common.OpenpagesConstants;

public class SecurityConstants extends AuroraConstants {

	public static final String LDAP_PROVIDER_URL_KEY 	= "provider.url";
	public static final String LDAP_SECURITY_AUTH_KEY 	= "security.authentication";
	public static final String LDAP_ADMIN_PRINCIPAL 	= "security.search.user.dn";
	public static final String LDAP_ADMIN_CREDENTIALS 	= "security.search.user.credentials";
	/**
	 * The only LDAP key here that ends in a dot, so it is a prefix rather than a whole key.
	 */
	public static final String LDAP_CTX_ENV_PREFIX_KEY = "ctx.env.";	
	public static final String LDAP_BASE_DN_KEY 		= "base.dn";
	public static final String LDAP_USER_ATTR_ID_KEY 	= "user.attr.id";
	public static final String LDAP_STRING_DELIM = ";";
	
	/**
	 * Short labels: 3DES and AES match the JCE names DESede and AES below, while OP-CUSTOM has no
	 * JCE name or transformation here.
	 */
	public static final String PASSWORD_ENCRYPTION_MODULE_NAME = "PASSWORD_ENCRYPTION_MODULE";
	public static final String TRIPLE_DES_ENCRYPTION_ALGORITHM = "3DES";
	public static final String AES_ENCRYPTION_ALGORITHM = "AES";
	public static final String OPCUSTOM_ENCRYPTION_ALGORITHM = "OP-CUSTOM";
	
	public static final String TRIPLE_DES_ALGORITHM_NAME = "DESede";
	public static final String AES_ALGORITHM_NAME = "AES";
	
	/**
	 * Algorithm/mode/padding strings for Cipher.getInstance; CBC needs an IV of one block, 8 bytes
	 * for DESede and 16 for AES.
	 */
	public static final String TRIPLE_DES_TRANSFORMATION_PARAMS = "DESede/CBC/PKCS5Padding";
	public static final String AES_TRANSFORMATION_PARAMS = "AES/CBC/PKCS5Padding";
	

	/*-****************************************************************************
	 * Constants wrapped from OpenpagesConstants.
	 ******************************************************************************/

	// Authentication type
	public static int AUTH_UNKNOWN = OpenpagesConstants.AUTH_UNKNOWN;
	/**
	 * Not final, so each copy can be reassigned at runtime and will not follow changes made to
	 * OpenpagesConstants after this class initialises.
	 */
	public static int AUTH_DEFAULT = OpenpagesConstants.AUTH_DEFAULT;
	public static int AUTH_LDAP = OpenpagesConstants.AUTH_LDAP;
	public static int AUTH_SITEMINDER = OpenpagesConstants.AUTH_SITEMINDER;
	public static int AUTH_APP_SERVER = OpenpagesConstants.AUTH_APP_SERVER;
	
	public static boolean CATEGORY_EXTERNAL = OpenpagesConstants.CATEGORY_EXTERNAL;
	public static boolean CATEGORY_INTERNAL = OpenpagesConstants.CATEGORY_INTERNAL;

	// User operation types
	public static int USER_OPERATION_ALL = OpenpagesConstants.USER_OPERATION_ALL;
	public static int USER_OPERATION_LOGIN = OpenpagesConstants.USER_OPERATION_LOGIN;
	public static int USER_OPERATION_LOGOUT = OpenpagesConstants.USER_OPERATION_LOGOUT;
	public static int USER_OPERATION_PASSWORD_CHANGE = OpenpagesConstants.USER_OPERATION_PASSWORD_CHANGE;
	
	public static int USER_OPERATION_LOCK = OpenpagesConstants.USER_OPERATION_LOCK;
	public static int USER_OPERATION_UNLOCK = OpenpagesConstants.USER_OPERATION_UNLOCK;
	public static int USER_OPERATION_CREATE = OpenpagesConstants.USER_OPERATION_CREATE;
	public static int USER_OPERATION_DISABLED = OpenpagesConstants.USER_OPERATION_DISABLED;
	public static int USER_OPERATION_ENABLED = OpenpagesConstants.USER_OPERATION_ENABLED;
	
	public static int USER_OPERATION_MEMBER_ADDED = OpenpagesConstants.USER_OPERATION_MEMBER_ADDED;
	public static int USER_OPERATION_MEMBER_REMOVED = OpenpagesConstants.USER_OPERATION_MEMBER_REMOVED;
	
	// User lock type
	public static int USER_LOCK_LOGIN = OpenpagesConstants.USER_LOCK_LOGIN;
	public static int USER_LOCK_ADMIN = OpenpagesConstants.USER_LOCK_ADMIN;
        
	// User password expires types
	public static int PSWD_NEVER_EXPIRES = 1;
	/**
	 * Unlike the entries above, these are literals here rather than copies from
	 * OpenpagesConstants.
	 */
	public static int PSWD_EXPIRES_DAYS = 2;
	
	// Status flags
	public static int STATUS_SUCCESS = 1;
	/**
	 * Success is 1 and failure is 0.
	 */
	public static int STATUS_FAILED = 0;	
		
	public static int FUTURE = 9999;

	// Error code for concurrent membership modification
	public static int CONCURRENT_MEMBERSHIP_MODIFY_ERROR_CODE = -5302;
	
}
