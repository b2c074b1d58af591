/*
 * Failure type for Aurora authentication; its constructors pass message and cause straight to
 * AuroraException, and AuroraAuthenticate throws it for every rejected or failed login.
 */
package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.service.common.AuroraException;

public class AuroraAuthException extends AuroraException {

    public AuroraAuthException()
    {
        super();
    }

    public AuroraAuthException(String msg)
    {
        super(msg);
    }

    public AuroraAuthException(Exception e)
    {
        super(e);
    }

    public AuroraAuthException(String msg, Exception e)
    {
        super(msg, e);
    }

}
