/*
 * Client exception that only classes in this package can construct, passing null to its parent.
 */
package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

public class AssignmentRuleTemplateNotExistException extends ClientException {
    
    AssignmentRuleTemplateNotExistException() {super(null);}

}
