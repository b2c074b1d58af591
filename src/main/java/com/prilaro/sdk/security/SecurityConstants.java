package com.prilaro.sdk.security;

/**
 * Provides the constants used within the security model.
 */
public class SecurityConstants {

	/**
	 * Denotes a user
	 */
	public static final int USER = 1;

    /**
     * Denotes a group
     */
    public static final int GROUP = 2;

	/**
	 * Indicates non administrative access
	 */
	public static final int DEFAULT_ADMIN_LEVEL = 0;

	/**
	 * Indicates the maximum password length
	 */
	public static final int MAX_PASSWORD_LENGTH = 32;

    /**
     * Indicates that access is granted
     */
    public static final int ACCESS_GRANTED = 1;

	/**
	 * Indicates that access is denied
	 */
	public static final int ACCESS_DENIED = -1;

    /**
     * Indicates that access has not been granted
     */
    public static final int ACCESS_NOT_GRANTED = 0;

    /**
	 * Indicates that access has been granted with delegation
	 */
	public static final int DELEGATE_GRANTED = (ACCESS_GRANTED | 2);

    // Access masks
    public static final int BROWSE_ACCESS_MASK = 1;
    /**
     * The two masks are single bits, 1 and 2, so they combine with | and are tested with &.
     * DELEGATE_GRANTED above is 1 | 2 = 3, so it still carries the ACCESS_GRANTED bit.
     */
    public static final int ASSIGN_ROLES_ACCESS_MASK = 2;


    /**
     * Private instance constructor.
     * There are no instances of this static class.
     */
    private SecurityConstants() {}

}
