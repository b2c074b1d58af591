package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * The requested AssignmentRule does not exist in the repository.
 * 
 */
public class AssignmentRuleNotExistException extends ClientException {
    
    /**
     * Package-private constructor: only classes in this package can create one.
     */
    AssignmentRuleNotExistException() {super(null);}

}
