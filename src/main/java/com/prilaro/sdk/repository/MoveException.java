/*
 * Exception for a failed move, carrying an error code whose message data is read from the error
 * message cache.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class MoveException extends OpenpagesException{

    public static final int TARGET_ALREADY_EXISTS = -3214;

    public MoveException(int errorCode, List parameters) {
      // The token comes from the current context; the message text and cause are passed as null.
      super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);
    }

}
