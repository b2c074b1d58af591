/*
 * An exception for a module that already exists, carrying its error code, access token and message
 * parameters to AuroraException.
 */
package com.prilaro.aurora.service.admin.module;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class ModuleAlreadyExistsException extends AuroraException {
    public final static int MODULE_EXISTS = -19004;

    public ModuleAlreadyExistsException(AuroraAccessToken token, int errorCode, List parameters) {
        super(token, errorCode, parameters);
    }
}
