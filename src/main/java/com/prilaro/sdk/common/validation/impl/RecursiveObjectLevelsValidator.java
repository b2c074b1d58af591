/*
 * Checks that each comma-separated entry of a value names a hierarchy known to the admin service,
 * when the options type is "comma_delim". It reads the repository service URL from the environment
 * and obtains an admin service delegate over EJB with the current context's access token. It then
 * looks up each trimmed entry in turn and stops at the first failure. Null options, a null or
 * blank value, another type or a missing URL all pass without any lookup.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.util.Properties;

import javax.naming.Context;

/**
 * Validation Utility class that provides methods to validate and throw exceptions
 * if the values fail validation
 */
public class RecursiveObjectLevelsValidator extends AbstractValidator {

    /**
     * @param options
     */
    public RecursiveObjectLevelsValidator(ValidationOptions options) {
        super(options);
    }

    /* (non-Javadoc)
     * @see com.prilaro.sdk.common.validation.AbstractValidator#validate(java.lang.String)
     */
    public void validate(String value) throws ValidationException {
        if (this.options != null && value != null && value.trim().length() > 0) {
            if (options.getType().equals("comma_delim")) {
                // Entries are trimmed before lookup, so "a, b" checks "a" and "b"; split drops
                // trailing empty entries, so "a,b," also checks only two.
                String[] levels = value.split(",");
                String asurl = AuroraEnv.getProperty("url.service.repository");
                // Without a configured URL no lookup is made and the value is accepted.
                if (asurl != null) {
                    Properties env = new Properties();
                    env.put(Context.PROVIDER_URL, asurl);
                    try {
                        IAdminServiceDelegate adminSrv = (IAdminServiceDelegate)ServiceDelegateFactory.getDelegate(
                                ServiceContext.getContext().getAccessToken(), IAdminServiceDelegate.class, ServiceDelegateFactory.EJB, env);
                        for (String level : levels) {
                            try {
                                // A null hierarchy for the trimmed level rejects that level.
                                if (adminSrv.getHierarchy(level.trim(), 4) == null) {
                                    throw new ValidationException(-15102, level.trim());
                                }
                            } catch (Exception e) {
                                // The rejection thrown just above lands in this catch as well, so
                                // it is logged and rethrown with the same code and level.
                                LoggerFactory.getLogger().error("Exception validating hierarchy levels registry entry.",e);
                                throw new ValidationException(-15102, level.trim());
                            }
                        }
                    } catch (Exception e) {
                        // Any failure leaving the loop, including the per-level rejection or a
                        // failure to get the delegate, is logged again. It is replaced by an
                        // exception that carries the whole value rather than the single level.
                        LoggerFactory.getLogger().error("Exception validating hierarchy levels registry entry.",e);
                        throw new ValidationException(-15102, value);
                    }
                }
            }
        }
    }
}
