/*
 * Looks up users' e-mail addresses and names for the site generator through UserGroupCache. Once
 * per class load, it also obtains a security service delegate using a JNDI environment built from
 * configuration.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;

import java.util.Properties;

import javax.naming.Context;

public class SGUserHelper
{
    private static EventLogger logger = EventLogger.getInstance(SGUserHelper.class.getName(), "Site Generator Service");
    private static boolean initialized = false;

    /**
     * The JNDI provider URL and the initial context factory come from SGEnv. A naming failure is
     * logged and rethrown, and initialized is set only after the delegate lookup succeeds, so a
     * failed call is retried next time.
     */
    public static void init(AuroraAccessToken token) throws SiteGeneratorException
    {
        try
        {
            if (initialized)
                return;
            
            Properties env = new Properties();
            env.put(Context.PROVIDER_URL, SGEnv.getProperty("url.service.security"));
            env.put(Context.INITIAL_CONTEXT_FACTORY, SGEnv.getProperty("aurora.initialcontext.factory"));
            
            ISecurityServiceDelegate securityDelegate = (ISecurityServiceDelegate) ServiceDelegateFactory.getDelegate(
                    token, ISecurityServiceDelegate.class, 1, env);
    
            initialized = true;
        }
        catch (AuroraNamingException e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
    }

    /**
     * Any exception from the cache lookup or from reading the user is wrapped in
     * SiteGeneratorException, so callers handle a single exception type.
     */
    public static String getEmail(ActorId actorId) throws SiteGeneratorException
    {
        try
        {
            return UserGroupCache.getUser(actorId).getEmailAddress();
        }
        catch (Exception e)
        {
            throw new SiteGeneratorException(e);
        }
    }

    /**
     * Uses the same lookup and wrapping as getEmail, but returns the user's name.
     */
    public static String getUsername(ActorId actorId) throws SiteGeneratorException
    {
        try
        {
            return UserGroupCache.getUser(actorId).getName();
        }
        catch (Exception e)
        {
            throw new SiteGeneratorException(e);
        }
    }
}
