/*
 * Failure raised by the metadata client. The keyed constructors pass the metadata locale bundle to
 * ClientException, where the message keys, and any arguments, are resolved.
 */
package com.prilaro.aurora.clientapi.metadata;

import com.prilaro.aurora.clientapi.ClientException;

public class MetadataException extends ClientException
{
    public MetadataException (Throwable t)       {
        super ( t );
    }
	
	
	public MetadataException (String messageKey, Throwable t)  {
		super ( "com.prilaro.aurora.locale.metadata.Metadata", messageKey, t );
	}

	
	public MetadataException (String messageKey, Object [] messageArgs, Throwable t)   {
		super ( "com.prilaro.aurora.locale.metadata.Metadata", messageKey, messageArgs, t );
	}
}
