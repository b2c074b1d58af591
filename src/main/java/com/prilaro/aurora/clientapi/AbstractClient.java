package com.prilaro.aurora.clientapi;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.service.publish.sitegenerator.ISiteGeneratorServiceDelegate;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.rule.IRuleServiceDelegate;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;

import java.io.Serializable;

/**
 * Abstract base class for all the client APIs that offer access to the CommonWeb remote services.
 */

public abstract class AbstractClient
implements Serializable
{
    /******** Member Fields ********/
    protected AuroraSessionImpl session;
    
    /******** Constructors ********/

    public AbstractClient( AuroraSession session )
    throws AuroraSessionException
    {
        // make sure session isn't null
        if ( session == null )
        {
            // A null session is rejected here so that every later call can dereference the session
            // without a check.
            throw new AuroraSessionException("session.null",new Exception("session is null"));
        }
        // Only AuroraSessionImpl is accepted: any other AuroraSession implementation fails here
        // with a ClassCastException rather than on first use.
        this.session = (AuroraSessionImpl)session;
    }

    /******** Public Methods ********/
    
    /*
     * Check to see if session is still valid.
     */
    public void checkSession()
    throws AuroraSessionException
    {
        // The session itself decides whether its token is still valid; this client keeps no state
        // of its own.
        session.checkAuthToken();
    }

    /*
     * Get a handle to the security service.
     */
    public ISecurityServiceDelegate getSecurityService()
    throws AuroraSessionException, AuroraNamingException
    {
        // Unlike the other getters, this passes a flag through to the session.
        return session.getSecurityService( true );
    }

    /*
     * Get a handle to the repository service
     */
    public IRepositoryServiceDelegate getRepositoryService() 
    throws AuroraSessionException, AuroraNamingException
    {
        return session.getRepositoryServiceDelegate();
    }
    
    /*
     * Get a handle to the site generation/formatting service
     */
    public ISiteGeneratorServiceDelegate getSiteGeneratorService() 
    throws AuroraSessionException, AuroraNamingException
    {
        return session.getSiteGeneratorService();
    }

    /**
     * Each service handle comes from the shared session, so all clients built on one session use
     * the same services.
     */
    public IRuleServiceDelegate getRuleService()
    throws AuroraSessionException, AuroraNamingException
    {
        return session.getRuleServiceDelegate();
    }
    
    /*
     * Get a handle to the admin client.
     */
    public AdminClient getAdminClientInstance()
    throws AuroraSessionException {
        return session.getAdminClientInstance();
    }
    
    /*
     * Get a handle to the asset client.
     */
    public AssetClient getAssetClientInstance()
    throws AuroraSessionException {
        return session.getAssetClientInstance();
    }
    
    /*
     * Get a handle to the metadata field client.
     */
    public MetadataClient getMetadataClientInstance()
    throws AuroraSessionException {
        return session.getMetadataClientInstance();
    }
    
    /*
     * Initialize the session cache.
     */
    public void initializeCache() {
        session.initializeCache();
    }
    
    /*
     * Get reference to Common Web Transaction
     */
    public CWTransaction getCWTransaction() throws Exception{
        // The transaction is owned by the session, not by this client.
        return session.getCWTransaction();
    }

}
