package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * The <code>LocationNotFoundException</code> signals that the node was not found on the system.<br><br>
 * <p>The following error codes are defined:
 * <table border="1"><tt>
 * <tr><td>Code</td>      <td>Description</td></tr>
 * <tr><td><tt>-3120</tt></td><td>Generic node is not found.</td></tr>
 * <tr><td><tt>-3121</tt></td><td>The folder is not found.</td></tr>
 * <tr><td><tt>-3122</tt></td><td>Access to the folder is denied.</td></tr></table></KBD>
 */

public class LocationNotFoundException extends OpenpagesException {

    /**
     * Error codes from the table above; callers compare the exception's code against these values.
     */
    public static final int DEFAULT = -3120;
    public static final int FOLDER_NOT_FOUND = -3121;
    public static final int FOLDER_ACCESS_DENIED = -3122;

    /**
     * The constructors are protected, so instances are created only from this package or from
     * subclasses.
     */
    protected LocationNotFoundException(AuroraAccessToken _token, ErrorMessage messageData, String msgText, Throwable throwable) {
        super (_token, messageData, msgText, throwable);
    }

    protected LocationNotFoundException(AuroraAccessToken _token, ErrorMessage messageData, String msgText, List parameters, Throwable throwable) {
        super (_token, messageData, msgText, parameters, throwable);
    }
     
}
