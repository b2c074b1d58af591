/*
 * Maps security-related values between the SDK and the internal layer. It covers user group codes,
 * which every overload returns with the same numeric value, admin levels that are fixed at zero,
 * and client message keys turned into negative error codes.
 */
package com.prilaro.sdk.helper;

import com.prilaro.sdk.common.InvalidArgumentException;

public class SecurityConstantsMapper {
    /**
     * Mapper for group constants.
     * 
     * @param auroraConstant
     * @return
     */
    public static int getOPUserGroup(int auroraConstant) {
    	int ret = -1;
    	switch (auroraConstant) {
    		case 1:
    	    	ret = 1;
    	    	break;
    	    case 2:
    	    	ret = 2;
    	    	break;
    	    default:
    	    	ret = auroraConstant;
    	}
        return ret;
    }

    /**
     * An input of 1 or 2 is replaced by a new Integer of equal value, and any other input is
     * returned as the same instance.
     */
    public static Integer getOPUserGroup(Integer auroraConstant) {
    	Integer ret = new Integer(-1);
    	switch (auroraConstant.intValue()) {
    		case 1:
    	    	ret = new Integer(1);
    	    	break;
    	    case 2:
    	    	ret = new Integer(2);
    	    	break;
    	    default:
    	    	ret = auroraConstant;
    	}
        return ret;
    }
        
    public static int getVOUserGroup(int sdkConstant) {
    	int ret = -1;
    	switch (sdkConstant) {
    		case 1:
    	    	ret = 1;
    	    	break;
    		case 2:
    	    	ret = 2;
    	    	break;
    	    default:
    	    	ret = sdkConstant;
    	}
        return ret;
    }

    public static Integer getVOUserGroup(Integer sdkConstant) {
    	// A null input returns null before intValue is read.
    	if (sdkConstant == null) return null;
    	Integer ret = new Integer(-1);
    	switch (sdkConstant.intValue()) {
    		case 1:
    	    	ret = new Integer(1);
    	    	break;
    		case 2:
    	    	ret = new Integer(2);
    	    	break;
    	    default:
    	    	ret = sdkConstant;
    	}
        return ret;
    }

    public static int getOPAdminLevel() {
    	return 0;
    }

    public static Integer getOPAdminLevelInteger() {
    	return new Integer(0);
    }

    public static int getVOAdminLevel() {
    	return 0;
    }

    public static Integer getVOAdminLevelInteger() {
    	return new Integer(0);
    }

    public static int mapClientConstant(String key) {
    	// Keys are compared exactly, in this order; the null-user key throws instead of returning
    	// a code, and any unmatched key falls through to -24.
    	if (key.equals("actor.user.null")) throw new InvalidArgumentException(-100);
    	if (key.equals("actor.notfound")) return -5060;
    	if (key.equals("actor.user.notfound")) return -5062;
    	if (key.equals("actor.group.notfound")) return -5064;
        return -24;
    }
}
