package com.prilaro.sdk.common;

import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.List;

/**
 * Invoked when an attempt is made to work with an object
 * whose state is out of date.
 * 
 *  
 */
public class NotUpToDateException extends OpenpagesRuntimeException {

    /**
     * A fixed id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -1892647754024711541L;

    /** The server's copy of the resource is out of date. */
    public static final int NOT_UP_TO_DATE = -20;
   
    /**
     * Constructs a new NotUpToDateException instance
     * @param errorCode code looked up with {@link ErrorMessageCache#getMessage(int)}
     */
    public NotUpToDateException(int errorCode) {
        // The token comes from OpenpagesContext.getContext(), so a context must be available. The
        // error number and cause are null.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, null);
    }
    
    public NotUpToDateException(int errorCode, List parameters) {
        // Same as above, with the given parameters attached to the message.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);        
    }
    
}
