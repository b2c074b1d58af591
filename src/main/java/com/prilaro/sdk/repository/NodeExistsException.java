package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.HashMap;
import java.util.List;

/**
 *  The NodeExistsException thrown when a node already exists.<br><br>
 *  <p>The following error codes are defined:
 *
 *  <table border="1"><tt>
 *    <tr><td>Code</td>      <td>Description</td></tr>
 *    <tr><td><tt>-4064</tt></td><td>The node already exists.</td></tr>
 *  </tt></table>
 */
public class NodeExistsException extends OpenpagesException {

    /**
     * The only error code defined for this exception.
     */
    public static final int DEFAULT = -4064;
    /**
     * The empty map is replaced by both constructors, so getDuplicateAssociations returns whatever
     * map was passed in, null included.
     */
    private HashMap errors = new HashMap();
    protected NodeExistsException(AuroraAccessToken _token, ErrorMessage messageData, String msgText, Throwable throwable, HashMap duplicateAssociations) {
        super(_token, messageData, msgText, throwable);
        this.errors = duplicateAssociations;
    }

    protected NodeExistsException(AuroraAccessToken _token,ErrorMessage messageData, String msgText, List parameters, Throwable throwable, HashMap duplicateAssociations) {
        super(_token, messageData, msgText, parameters, throwable);
        this.errors = duplicateAssociations;
    }

    /**
     * Returns duplicate associations that caused this exception.
     *
     * @return duplicate associations that caused this exception.
     */
    public HashMap getDuplicateAssociations() {
        // Returns the stored map itself, not a copy.
        return errors;
    }    
}
