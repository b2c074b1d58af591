/*
 * Nested exception for copy failures, created either empty or from a nested exception message.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraNestedException;

public class CopyException extends AuroraNestedException
{
    public CopyException(){}
    
    public CopyException(String nestedExceptionMessage)
    {
        super(nestedExceptionMessage);
    }
}
