/*
 * Defines an unchecked application error identified by a negative numeric code. Both constructors
 * resolve the code to a message through the error message cache and pass the current context token
 * and any message parameters to the superclass.
 */
package com.prilaro.sdk.application.util;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class ApplicationException extends OpenpagesRuntimeException {

    public static final int OBJECT_TYPE_NAME_INVALID = -50522;

    public static final int NAME_GENERATOR_FORMAT_MISSING = -51000;
    public static final int NAME_GENERATOR_MISSING_PARENT_KEY = -51001;
    public static final int NAME_GENERATOR_MISSING_USER_KEY = -51002;
    public static final int NAME_GENERATOR_INVALID_NUMBER_FORMAT = -51003;
    public static final int NAME_GENERATOR_INVALID_FORMAT = -51004;


    public ApplicationException(int errorCode) {
        // Supplies a new empty list so the superclass always gets a non-null parameter list from
        // this constructor.
        this(errorCode, new ArrayList<String>());
    }

    public ApplicationException(int errorCode, List<String> parameters) {
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);
    }

}
