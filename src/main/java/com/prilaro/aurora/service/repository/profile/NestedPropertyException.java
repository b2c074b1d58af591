/*
 * Subclass of AuroraNestedException with no code constants; it passes either nothing or a message
 * string to the superclass.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraNestedException;

public class NestedPropertyException extends AuroraNestedException
{
	public NestedPropertyException()
	{
		super();
	}

    public NestedPropertyException(String msg)
    {
        super(msg);
    }
}
