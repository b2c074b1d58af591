/*
 * Defines the serializable session contract that client APIs work through: configuration keys and
 * lookups, login and logout, cache refresh intervals, and getters for the per-area client
 * instances. AbstractClient casts any session it receives to AuroraSessionImpl, so clients built
 * on it need the implementation that AuroraSessionFactory returns.
 */
package com.prilaro.aurora.clientapi;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.clientapi.rule.RuleClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.i18n.LocaleId;

import java.io.Serializable;

public interface AuroraSession
extends Serializable
{
    /**
     * Key strings for the initial context factory, each service URL and the JTA JNDI name, kept as
     * constants that callers and implementations can share.
     */
    public static final String LOOKUP_FACTORY_KEY = "aurora.initialcontext.factory";
    public static final String SECURITY_SERVICE_URL_KEY = "url.service.security";
    public static final String REPOSITORY_SERVICE_URL_KEY = "url.service.repository";
    public static final String WORKFLOW_SERVICE_URL_KEY = "url.service.workflow";
    public static final String TRANSFORMATION_SERVICE_URL_KEY = "url.service.transformation";
    public static final String SITE_GEN_SERVICE_URL_KEY = "url.service.sitegenerator";
    public static final String RULE_SERVICE_URL_KEY = "url.service.rule";
    public static final String JTA_JNDI_NAME_KEY = "jndi.jta";

    public String getReleaseNumber();
    public AuroraAccessToken getAccessToken();
    public String getEnvironmentProperty( final String key );
    public String getEnvironmentProperty( final String key, final String defaultValue );
    public String getInitialContextFactory();
    public String getSecurityServiceURL();
    public String getRepositoryServiceURL();
    public String getWorkflowServiceURL();
    public String getTransformationServiceURL();
    public String getSiteGeneratorServiceURL();
    public String getRuleServiceURL();
    /**
     * Refresh intervals are plain ints with no unit fixed by this contract, and the global and
     * session intervals are set and read separately.
     */
    public void setGlobalCacheRefreshInterval( int interval );
    public int getGlobalCacheRefreshInterval();
    public void setSessionCacheRefreshInterval( int interval );
    public int getSessionCacheRefreshInterval();
    public void setJTAJndiName( String jndiName );
    public boolean isUseLocalService();
    public void login( final LoginInfo loginInfo )
    throws AuroraSessionException;
    public void logout()
    throws AuroraSessionException;
    public void changeLocale( final LocaleId localeId );
    /**
     * AbstractClient's getAdminClientInstance, getAssetClientInstance and
     * getMetadataClientInstance forward to these, so any client can reach sibling clients through
     * its session.
     */
    public AdminClient getAdminClientInstance()
    throws AuroraSessionException;
    public AssetClient getAssetClientInstance()
    throws AuroraSessionException;
    public MetadataClient getMetadataClientInstance()
    throws AuroraSessionException;
    public ChannelClient getChannelClientInstance()
    throws AuroraSessionException;
    public RuleClient getRuleClientInstance()
    throws AuroraSessionException;
    /**
     * Declared to throw plain Exception, so callers such as AbstractClient.getCWTransaction must
     * also declare or catch Exception.
     */
    public CWTransaction getCWTransaction()
    throws Exception;
    public LoginInfo getLoginInfo()
    throws AuroraSessionException;
    public void setLoginInfo( final LoginInfo loginInfo )
    throws AuroraSessionException;
    public void ping()
    throws AuroraSessionException;
    public long getExpiresAt()
    throws AuroraSessionException;
    public ActorId getUserId();
    /**
     * AbstractClient.initializeCache forwards here without any exception handling, because this
     * method declares no checked exceptions.
     */
    public void initializeCache();
    public void setKeepAlive( boolean keepAlive );
    public boolean getKeepAlive();
}
