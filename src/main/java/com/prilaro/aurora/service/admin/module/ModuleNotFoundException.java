package com.prilaro.aurora.service.admin.module;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * An exception for a module that cannot be found, carrying its error code, access token and
 * message parameters to AuroraException.
 */
public class ModuleNotFoundException extends AuroraException {
    public static final int MODULE_NOT_FOUND = -19001;
    public ModuleNotFoundException(AuroraAccessToken token, int errorCode, List parameters) {
        super(token, errorCode, parameters);
    }
}
