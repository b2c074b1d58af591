package com.prilaro.sdk.security;

import com.prilaro.sdk.admin.ErrorMessageCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Represents the password policy.
 */

final public class PasswordPolicy implements Serializable{
	private static final long serialVersionUID = -2564941997874870503L;

	/**
	 * Key for the maximum number of accepted characters
	 * in a password.
	 */
	public static final String MAX_ALLOWED_LENGTH = "maxLength";
	
	/**
	 * Key for the minimum number of accepted characters
	 * in a password.
	 */
	public static final String MIN_ALLOWED_LENGTH = "minLength";

	/**
	 * Key for whether a password policy is being enforced.
	 */
	public static final String PASSWORD_POLICY = "passwordPolicy";
	
	/**
	 * Key for whether strong passwords are enforced.
	 * A strong password must contain at least one character from each
	 * configured character group.
	 */
	public static final String STRONG_PASSWORD = "strongPassword";

	/**
	 * Predefined character group1 string, used to create strong
	 * passwords
	 */
	public static final String CHAR_GROUP1 = "charGroup1";
	
	/**
	 * Predefined character group2 string, used to create strong
	 * passwords
	 */
	public static final String CHAR_GROUP2 = "charGroup2";
	
	/**
	 * Predefined character group3 string, used to create strong
	 * passwords
	 */
	public static final String CHAR_GROUP3 = "charGroup3";
	
	/**
	 * Predefined character group4 string, used to create strong
	 * passwords
	 */
	public static final String CHAR_GROUP4 = "charGroup4";

	/**
	 * Used to delimit each character so as to construct the charGroup string
	 */
	public static final String DELIMITER = ",";


	private int minLength = 6;
	private int maxLength = 32;
	private boolean policyEnabled = false;
	private boolean strongPasswordEnabled = false;
	private String charGroup1 = null;
	private String charGroup2 = null;
	private String charGroup3 = null;
	private String charGroup4 = null;


    /**
     * Constructor for PasswordPolicy
     * @param env values used to enforce password policies.
     * @exception PasswordPolicyException Thrown when any fields
     * validated during policy creation has faulty contents.
     */	
    public PasswordPolicy(Map env) throws PasswordPolicyException {
		// Every key must be present with the expected type. A missing flag or length fails on
		// unboxing and a missing group fails on trim, so construction throws rather than keeping
		// the defaults above.
		strongPasswordEnabled = ((Boolean) (env.get(STRONG_PASSWORD))).booleanValue();
		policyEnabled = ((Boolean) (env.get(PASSWORD_POLICY))).booleanValue();
		
		minLength = ((Integer) (env.get(MIN_ALLOWED_LENGTH))).intValue();
		maxLength = ((Integer) (env.get(MAX_ALLOWED_LENGTH))).intValue();

		// Only the whole group string is trimmed; commas inside it split the tokens later.
		charGroup1 = ((String)(env.get(CHAR_GROUP1))).trim();
		charGroup2 = ((String)(env.get(CHAR_GROUP2))).trim();
		charGroup3 = ((String)(env.get(CHAR_GROUP3))).trim();
		charGroup4 = ((String)(env.get(CHAR_GROUP4))).trim();
    }


	/**
	 * Checks password based on the type of policy being enforced on it
	 * @param userName
	 * @param password
	 * @return true if password is in agreement with the password policy
	 * @exception PasswordPolicyException in case it takes issue with the
	 * 		      password contents.
	 */	
	public boolean isValid(String userName, String password) throws PasswordPolicyException{
		// Applies even when the policy is off. The fixed cap of 32 and the no-space rule hold for
		// every password, and both come before the policy's own limits.
		if (password.length() > SecurityConstants.MAX_PASSWORD_LENGTH)
		{
			throw new PasswordPolicyException(null, ErrorMessageCache.getMessage(PasswordPolicyException.MAX_LENGTH), null, null);
		}

		if (password.indexOf(" ") != -1)
		{
			throw new PasswordPolicyException(null, ErrorMessageCache.getMessage(PasswordPolicyException.INCLUDE_SPACES), null, null);
		}
		
		if (policyEnabled) {
			// Overlong and too-short passwords fail before any strength check. An overlong one
			// raises the same MAX_LENGTH code as the fixed cap.
			if (password.length() > maxLength) {
				throw new PasswordPolicyException(null, ErrorMessageCache.getMessage(PasswordPolicyException.MAX_LENGTH), null, null);
			}
			if (password.length() < minLength) {
				throw new PasswordPolicyException(null, ErrorMessageCache.getMessage(PasswordPolicyException.MIN_LENGTH), null, null);
			}
			
			// The user name test is a case-sensitive substring match: user ann rejects Xann9 but
			// not XANN9. An empty userName matches at index 0 and rejects every password.
			if (strongPasswordEnabled) {
				
				//Cannot currently have user name in password.
				if ( password.indexOf(userName) != -1 ){
					throw new PasswordPolicyException(null, ErrorMessageCache.getMessage(PasswordPolicyException.USERNAME), null, null);
				}
				
				boolean isGroup1 = false;
				boolean isGroup2 = false;
				boolean isGroup3 = false;
				boolean isGroup4 = false;
				
				//If the character group isn't configured, treat it as satisfied
				if (charGroup1 == null || charGroup1.length()==0) {
					isGroup1 = true;
				}
				if (charGroup2 == null || charGroup2.length()==0) {
					isGroup2 = true;
				}
				if (charGroup3 == null || charGroup3.length()==0) {
					isGroup3 = true;
				}
				if (charGroup4 == null || charGroup4.length()==0) {
					isGroup4 = true;
				}
					
				// Each configured group needs at least one of its comma-separated tokens somewhere
				// in the password. With group A,B,C the password xBy passes, and a multi-character
				// token must appear whole. A group made only of commas yields no tokens and can
				// never be met.
				if (!isGroup1) {
					ArrayList charList = getTokens(charGroup1);	
					for (int i=0; i < charList.size(); i++){
						if (password.indexOf((String) (charList.get(i))) != -1) {
							isGroup1 = true;
							break;
						}
					}
				}
				
				if (!isGroup2) {
					ArrayList charList = getTokens(charGroup2);	
					for (int i=0; i < charList.size(); i++){
						if (password.indexOf((String) (charList.get(i))) != -1) {
							isGroup2 = true;
							break;
						}
					}
				}

				if (!isGroup3) {
					ArrayList charList = getTokens(charGroup3);	
					for (int i=0; i < charList.size(); i++){
						if (password.indexOf((String) (charList.get(i))) != -1) {
							isGroup3 = true;
							break;
						}
					}
				}

				if (!isGroup4) {
					ArrayList charList = getTokens(charGroup4);	
					for (int i=0; i < charList.size(); i++){
						if (password.indexOf((String) (charList.get(i))) != -1) {
							isGroup4 = true;
							break;
						}
					}
				}

				// This method never returns false. A failed group check throws STRONG, so callers
				// see a rejection only as an exception.
				if ( isGroup1 && isGroup2 && isGroup3 && isGroup4 ) {
					return true;
				}
				else {
					throw new PasswordPolicyException(null, ErrorMessageCache.getMessage(PasswordPolicyException.STRONG), null, null);
				}
			}
		}
		return true;
	}
	
	/** 
	 * get max password length
	 *  @return the max length
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/** 
	 * get min password length
	 *  @return the min length
	 */
	public int getMinLength() {
		return minLength;
	}

	/**
	 * Indicates whether the strong password, specified as a configuration
	 * parameter, is on or off.
	 *
	 * @return true if the strong password is active otherwise false is 
	 *			returned.
	 */
	public boolean isStrongEnabled() {
		return strongPasswordEnabled;
	}

	/**
	 * Internal utility method used to parse all the different character groups
	 *
	 * @return An ArrayList of all tokens(characters) that were parsed from the
	 *		   original string
	 */
	private ArrayList getTokens(String tokenList) {
		// StringTokenizer drops empty tokens, so a,,b gives a and b. A comma can never itself be a
		// group member.
		StringTokenizer stTokenizer = new StringTokenizer(tokenList, DELIMITER);
		ArrayList charList = new ArrayList();
		while (stTokenizer.hasMoreTokens()) {
			charList.add(stTokenizer.nextToken());
		}
		return charList;
	}

}
