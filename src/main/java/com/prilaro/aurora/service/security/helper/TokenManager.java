/*
 * Creates and ends persisted access tokens, and creates, checks and expires short-lived security
 * tokens stored as SecurityToken_ rows keyed by their token string. generateAccessToken looks up
 * the actor by login name, persists an AccessToken_ record, then builds an AuroraAccessToken
 * carrying that record's id, a timeout, the actor, the caller's address and a locale;
 * terminateToken later stamps an expiry date on the same record. Security tokens that are not
 * keep-alive are put in a static map with their registration time. The first TokenManager
 * constructed seeds that map with every stored security token and starts a background thread that
 * deletes entries older than two minutes. removeSecurityTokens deletes every security token linked
 * to an access token's id.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AccessTokenId;
import com.prilaro.aurora.service.admin.i18n.I18NManager;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.DataTypeUtil;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistenceUtil;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.AccessToken_;
import com.prilaro.aurora.service.persistence.store.Actor_;
import com.prilaro.aurora.service.persistence.store.SecurityToken_;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InternalLoginInfo;
import com.prilaro.aurora.service.security.SSEnv;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.tool.encrypt.CryptUtil;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Aurora token generation and removal.
 */
public class TokenManager {

    /**
     * Each instance has its own PersistenceManager; the cleanup thread is a non-static inner
     * class, so it uses the pm of the instance that started it.
     */
    private PersistenceManager pm = new PersistenceManager(11);

    // Internal structure for tracking cleanup of security tokens (tokenname, registration timestamp)
    private static final Map<String,Long> securityTokensToExpire = new ConcurrentMap<String,Long>(
            new HashMap<String,Long>()
    );
    /**
     * Static, so the map seeding and thread start in startCleanupThread happen on the first
     * construction; later constructors find it true and skip both steps.
     */
    private static boolean cleanupInitialized = false;

    /**
     * Constructor
     */
    public TokenManager() {
        // Called on every construction; cleanupInitialized keeps the bootstrap and thread start
        // from repeating.
        startCleanupThread();
    }

    /**
     * Generate an access token
     *
     * When passed an InternalLoginInfo marked as fake, the token gets no
     * timeout and no system default locale is looked up.
     *
     * @param loginInfo User information
     * @return Aurora access token
     * @throws ActorNotFoundException
     */
    public synchronized AuroraAccessToken generateAccessToken(LoginInfo loginInfo)
            throws ActorNotFoundException, SecurityServiceException {

        // Failures are mapped three ways: ActorNotFoundException passes through unchanged,
        // SecurityException is wrapped without a message, and any other exception is wrapped with
        // "Failed to generate token.".
        try {

            // Internally generated tokens (from InternalLoginInfo) may be fake
            boolean isFake = false;
            // Only an InternalLoginInfo can be fake; every other LoginInfo gets a normal, expiring
            // token.
            if( loginInfo instanceof InternalLoginInfo )
                isFake = ((InternalLoginInfo)loginInfo).isFake();

            // Get user name and Actor_:
            String name = loginInfo.getUsername();
            // An unknown name raises ActorNotFoundException here, before any record is written, so
            // no token row is left behind for a missing actor.
            Actor_ actor = getActor_(name);

            // Create a new date:
            Date createdAt = new Date();
            // The same instant is stored as the record's creationDate and as the returned token's
            // creation time, so both agree.
            Timestamp timestamp = new Timestamp(createdAt.getTime());

            // Persist access token
            HashMap hm = new HashMap();
            hm.put("actorId", actor.getActorId());
            hm.put("name", name);
            hm.put("type", new Integer(2));

            // Set token's real creation date as login time:
            hm.put("creationDate", timestamp);

            // Update remote address and host:
            if (loginInfo.getRemoteAddr() != null)
                hm.put("remoteAddr", loginInfo.getRemoteAddr());
            if (loginInfo.getRemoteHost() != null)
                hm.put("remoteHost", loginInfo.getRemoteHost());

            // Create the object and get the ID:
            AccessToken_ token = (AccessToken_) pm.createObject("AccessToken_", hm);
            // The id assigned on persist becomes the AuroraAccessToken id, which terminateToken
            // and removeSecurityTokens later use to find the record and its linked security
            // tokens.
            long tokenId = token.getAccessTokenId().getId();

            // Create Aurora AccessToken:
            long timeout = Long.MAX_VALUE;
            // Fake tokens keep Long.MAX_VALUE and never time out; others read the property as
            // minutes, e.g. 30 gives 30 * 60000 = 1,800,000 ms. A missing or non-numeric property
            // makes parseLong throw, which surfaces as SecurityServiceException.
            if (!isFake)
            {
                // Set timeout using security.accesstoken.timeout property (minutes):
                timeout = Long.parseLong(SSEnv.getProperty("security.accesstoken.timeout")) * 60000L;
            }

            AuroraAccessToken aat = new AuroraAccessToken(tokenId, name, timeout);
            aat.setCreationTime(createdAt);
            aat.setActorId(actor.getActorId());
            aat.setPassword(loginInfo.getPassword());
            aat.setApplicationId(loginInfo.getAppID());
            aat.setRemoteAddress(loginInfo.getRemoteAddr());
            aat.setRemoteHost(loginInfo.getRemoteHost());

            // The locale is chosen in order: the login options, then the actor's default, then the
            // system default, which is not looked up for fake tokens.
            LocaleId localeId = loginInfo.getLoginOptions().getLocaleId();

            // No locale was provided with login, try the actor's default
            if (localeId == null)
            {
                localeId = actor.getLocaleId();
            }

            // Still no locale, try to find the system default
            // Continue to create user token even if system's default locale is null
            try
            {
                // A PersistentObjectNotFoundException from the system-default lookup leaves the
                // locale null instead of failing token creation; other exceptions reach the outer
                // handler.
                if (localeId == null && !isFake)
                {
                    localeId = new I18NManager(null).getDefaultLocaleId();
                }
            }
            catch (PersistentObjectNotFoundException e1)
            {
                // Set to null to be consistent with the rest of the system
                localeId = null;
            }

            aat.setLocaleId(localeId);

            return aat;
        }

        catch( ActorNotFoundException e)
        {
            // do not alter/disguise this exception
            throw e;
        }

        catch( SecurityException e )
        {
            throw new SecurityServiceException(e);
        }

        catch (Exception e) {
            throw new SecurityServiceException("Failed to generate token.", e);
        }
    }

    /**
     * Terminate an access token
     *
     * @param tokenId Access token Id
     */
    public synchronized void terminateToken(long tokenId) {
        // Ends the token by setting its expiry date to now rather than deleting the record; any
        // failure, including an unknown id, is swallowed, so the call never throws.
        try {
            Date expiredAt = new Date();
            Timestamp timestamp = new Timestamp(expiredAt.getTime());
            AccessTokenId accessTokenId = new AccessTokenId(tokenId);
            AccessToken_ token = (AccessToken_) pm.getObject("AccessToken_", accessTokenId);
            token.setExpiryDate(timestamp);
            pm.updateObject(token);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Get Aurora Actor according to user name
     * @param name  The login name
     * @return Aurora Actor with given name
     */
    private Actor_ getActor_(String name) throws Exception {
        // Matches the actor by exact Actor_.NAME; only a not-found result is translated, other
        // persistence errors propagate to the caller.
        try {
            HashMap hm = new HashMap();
            hm.put(Actor_.NAME, name);
            return (Actor_) pm.getObject("Actor_", hm);
        }  catch (PersistentObjectNotFoundException e) {
            throw new ActorNotFoundException(name);
        }
    }

    // SECURITY TOKEN ACCESS

    /**
     * Check whether a security token exists
     *
     * @param tokenString  Security token string
     * @return true if token exists
     * @throws Exception
     */
    public boolean validateSecurityToken(String tokenString) throws Exception {
        HashMap hm = new HashMap() ;
        hm.put("token", tokenString) ;

        // Look for existing token
        try {
            // A found token makes this return true; a token without keep-alive is deleted at once,
            // so validating the same string a second time returns false.
            SecurityToken_ token = (SecurityToken_) pm.getObject("SecurityToken_", hm);

            // If token is not marked "keep alive", delete it so it can only be used once
            if( ! token.getKeepAlive() ) {
                pm.deleteObject("SecurityToken_", token.getAccessTokenId());
            }

            return true;

        } catch (PersistentObjectNotFoundException e) {
            // A missing token and any other error both yield false; only the other errors are
            // logged.
            return false;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Terminate token error!", e);
            return false;
        }
    }

    /**
     * Terminate a security token (e.g. delete it)
     *
     * @param tokenString
     */
    public void terminateSecurityToken(String tokenString) {
        // Deletes by token string and ignores a missing token or any error, so the cleanup thread
        // can call it for tokens that validateSecurityToken has already consumed.
        HashMap hm = new HashMap() ;
        hm.put("token", tokenString) ;

        try {
            SecurityToken_ token = (SecurityToken_) pm.getObject("SecurityToken_", hm);
            pm.deleteObject("SecurityToken_",token.getAccessTokenId());
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Create a security token and return the token string
     *
     * @param username
     * @param additionalInfo
     * @param subSystem
     * @param keepAlive
     * @param accessToken
     * @return
     * @throws Exception
     */
    public String generateSecurityToken(String username, String additionalInfo,
                                        String subSystem, boolean keepAlive, AuroraAccessToken accessToken) throws Exception {
        // Build unique string from username
        String token = CryptUtil.createSecurityToken(username);

        // The generated string is both the returned value and the lookup key used by validate,
        // terminate and info calls.
        HashMap hm = new HashMap();
        hm.put("token", token);
        hm.put("additionalInfo", additionalInfo);
        hm.put("sourceSystem", subSystem);
        hm.put("keepAlive", new Boolean(keepAlive));
        // persist the session token ID so the tokens can be removed with the session
        if (accessToken != null) {
            // Recording the access token id as sessionTokenId is what lets removeSecurityTokens
            // delete all security tokens created under that session.
            hm.put("sessionTokenId", accessToken.getTokenId());
        }

        pm.createObject("SecurityToken_", hm);

        // Only non-keep-alive tokens are queued for expiry here; at the next startup the bootstrap
        // queues every stored token, keep-alive or not.
        if (!keepAlive) {
            securityTokensToExpire.put(token, System.currentTimeMillis());
        }

        return token;
    }

    /**
     * Gets security token information.
     *
     * @param tokenString  Security token string.
     *
     * @return Security token information.
     * @throws Exception
     */
    public Map<String,String> getSecurityTokenInfo(String tokenString) throws Exception {
        // Reads the token without consuming it, even when it is not keep-alive, and returns its
        // fields as strings under the keys additional_info, source_system, keep_alive and
        // session_token_id.
        HashMap hm = new HashMap() ;
        hm.put("token", tokenString) ;

        try {
            SecurityToken_ token = (SecurityToken_) pm.getObject("SecurityToken_", hm);
            Map<String,String> info = new HashMap<String,String>();
            info.put("additional_info", token.getAdditionalInfo());
            info.put("source_system", token.getSourceSystem());
            info.put("keep_alive", String.valueOf(token.getKeepAlive()));
            info.put("session_token_id", String.valueOf(token.getSessionTokenId()));
            return info;
        } catch (PersistentObjectNotFoundException e) {
            // Not-found is reported as the SDK ObjectNotFoundException; every other exception
            // reaches the caller unchanged.
            throw new ObjectNotFoundException();

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Starts the cleanup thread that handles security tokens generated to auto-log in a particular user.<br>
     * <br>
     * If a certain period elapses before the caller logs in with the username and security token,
     * the token is deleted.
     */
    private void startCleanupThread() {
        // Tokens already in the database are stamped with the current time, so each gets at least
        // the full timeout from startup before deletion. A query failure is logged, and the thread
        // is still started.
        if (!cleanupInitialized) {
            // Handle bootstrapping at startup
            // Queue the security tokens already in the database for expiry
            try {
                List<SecurityToken_> tokens = pm.query("SecurityToken_", new Criteria());
                for (SecurityToken_ token : tokens) {
                    securityTokensToExpire.put(token.getToken(), System.currentTimeMillis());
                }
            } catch (Exception e) {
                LoggerFactory.getLogger().error("Error initializing security token cleanup!", e);
            }

            new Thread(new SecurityTokenCleanupThread()).start();
            cleanupInitialized = true;
        }
    }

    /*
     * Runs in its own thread and ensures that security tokens do not remain
     * in the database forever.
     *
     * Every CLEANUP_INTERVAL, tokens registered longer than TIMEOUT_MILLIS ago are deleted.
     */
    private class SecurityTokenCleanupThread implements Runnable {

        /**
         * Combined with the sweep interval, a token is deleted after more than two and up to about
         * seven minutes: one registered a minute before a sweep is one minute old there and
         * survives until the next sweep, six minutes after registration.
         */
        private static final long TIMEOUT_MILLIS = 1000L * 60L * 2L; // 2 minutes
        private static final long CLEANUP_INTERVAL = 1000L * 60L * 5L; // 5 minutes

        /**
         * Sleeps before the first sweep, so nothing is deleted in the first five minutes after
         * start; any Throwable, including an interrupted sleep, is logged and the loop continues.
         */
        public void run() {
            while (true) {
                try {
                    Thread.sleep(CLEANUP_INTERVAL);

                    // Check the token expiry:
                    for (Iterator<Map.Entry<String,Long>> it = securityTokensToExpire.entrySet().iterator();
                         it.hasNext();) {

                        Map.Entry<String,Long> entry = it.next();
                        // An age equal to TIMEOUT_MILLIS is not yet expired; the test is strictly
                        // greater.
                        if (System.currentTimeMillis() - entry.getValue() > TIMEOUT_MILLIS) {
                            // It has timed out--remove the token from the database and the map.
                            terminateSecurityToken(entry.getKey());
                            // The entry leaves the map even if the database delete failed, because
                            // terminateSecurityToken swallows its errors.
                            it.remove();
                        }
                    }

                } catch (Throwable t) {
                    LoggerFactory.getLogger().error("Security Token Cleanup Error!", t);
                }
            }
        }
    }
    /**
     * Deletes every SecurityToken_ whose sessionTokenId equals the access token's id, converting
     * the id with DataTypeUtil into a where-clause value; errors are logged and never thrown.
     */
    public void removeSecurityTokens(AuroraAccessToken token) {
        try {
            long sessionId = token.getTokenId() ;

            Criteria deleteCriteria = new Criteria() ;
            deleteCriteria.setAndOrFlag("and") ;

            DataTypeUtil dtUtil = PersistenceUtil.getDataTypeUtil() ;
            deleteCriteria.addCondition("sessionTokenId", "=",
                    dtUtil.objectToWhereClauseValue(Long.valueOf(token.getTokenId()))) ;

            // Matching entries in securityTokensToExpire stay; a later sweep calls
            // terminateSecurityToken for them, which finds nothing and returns quietly.
            pm.deleteObjects("SecurityToken_",deleteCriteria) ;
        }
        catch (Exception e) {
            LoggerFactory.getLogger().error("Security Token Removal Error!",e) ;
        }
    }
}
