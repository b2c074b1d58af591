/*
 * Exception for rejected actor data that stores its code and passes the user name as the only
 * message parameter.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.ArrayList;
import java.util.List;

public class IllegalActorPropertiesException extends AuroraException {
    public static final int RESERVED_USERNAME = -5014;

    public static final int INVALID_ACTOR_TYPE = -121;

    public IllegalActorPropertiesException(int code,String userName) {
		super(null,code,getParams(userName));
		exceptionCodeNumber = code;
	}

    /**
     * Builds a raw one-element list; a null name is added as is.
     */
    public static List getParams(String userName){
    	List params = new ArrayList();
    	params.add(userName);
    	return params;
    }
}
