/*
 * Persistence exception for a failed object update, wrapping the cause and optional SQL error
 * info.
 */
package com.prilaro.aurora.service.persistence;

public class UpdateObjectFailedException extends PersistenceException
{
    public UpdateObjectFailedException(Exception e)
    {
        super(e);
    }

    public UpdateObjectFailedException(ISqlErrorInfo info, Exception e)
    {
        super(info, e);
    }
}
