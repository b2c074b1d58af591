/*
 * Keeps one logged-on Cognos AuthService port per session id in a static map and builds
 * ReportDataService ports that reuse its session header. A lookup reuses the cached entry and
 * checks it with a small request only after a configured idle interval. Otherwise it logs on with
 * the namespace and an encrypted security token from CognosReportsUtil, then caches the new port.
 * Faults become ComputationException codes. The methods that touch the map are synchronized on the
 * class, and removeMashupService drops an entry and logs it off.
 */
package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.AuthServiceLocator;
import com.cognos.developer.schemas.bibus._3.AuthServicePort;
import com.cognos.developer.schemas.bibus._3.ReportDataServiceLocator;
import com.cognos.developer.schemas.bibus._3.ReportDataServicePort;
import com.cognos.developer.schemas.ccs.auth.types._1.CredentialElementType;
import com.cognos.developer.schemas.ccs.auth.types._1.CredentialType;
import com.cognos.developer.schemas.ccs.auth.types._1.LogoffRequestType;
import com.cognos.developer.schemas.ccs.auth.types._1.LogonRequestType;
import com.cognos.developer.schemas.ccs.auth.types._1.ValueElementType;
import com.cognos.developer.schemas.rds.types._2.CCSAuthenticationFault;
import com.cognos.developer.schemas.rds.types._2.CCSGeneralFault;
import com.cognos.developer.schemas.rds.types._2.GetCognosURLRequest;
import com.cognos.developer.schemas.rds.types._2.SourceTypeEnum;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.repository.computation.ComputationException;
import com.prilaro.tool.encrypt.CryptUtil;

import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * Maintains a cache of authenticated Cognos sessions used to create ReportDataService ports.
 */
public class MashupServiceCache {
	
	/**
     * To reduce time spent re-authenticating, MashupServiceCache 
     * maintains per session a cache of logged-on Cognos AuthService
     * ports and the time at which each was last used.  
     * The entries are used to avoid repeated logon and 
     * logoff calls to Cognos.
     */
    private static HashMap< String, MashupServiceCacheEntry > mashupServiceCache =
        new HashMap< String, MashupServiceCacheEntry >();
	
	/**
	 * Helper class for MashupServiceCache
	 */
	private static class MashupServiceCacheEntry
    {
        /**
         * Port that performed the logon; its response headers carry the Cognos session handed to
         * each new ReportDataService port.
         */
        AuthServicePort authServicePort;
        /**
         * Milliseconds of the last successful use or validation of this entry.
         */
        long timestamp;

        MashupServiceCacheEntry( AuthServicePort authServicePort, long timestamp )
        {
            this.authServicePort = authServicePort;
            this.timestamp = timestamp;
        }
    }
    
    /**
     * Utility method for MashupServicePort by ID; the password is ignored
     */
    public static synchronized ReportDataServicePort getMashupService(
        String opSessionId, String cognosServerUrl, String namespace, 
        String username, String password) 
    throws CCSGeneralFault, CCSAuthenticationFault, AxisFault, Exception {
        // Delegates without the password while already holding the same class lock.
        return getMashupService(opSessionId, cognosServerUrl, namespace, username);
    }

    /**
     * Utility method for MashupServicePort by ID
     */
    public static synchronized ReportDataServicePort getMashupService(
            String opSessionId, String cognosServerUrl, String namespace, String username ) 
    throws CCSGeneralFault, CCSAuthenticationFault, AxisFault, Exception {
    	Calendar cal = Calendar.getInstance();
        MashupServiceCacheEntry mashupServiceCacheEntry = MashupServiceCache.mashupServiceCache.get( opSessionId );
        if ( mashupServiceCacheEntry != null)
        {
			AuthServicePort authServicePort = mashupServiceCacheEntry.authServicePort;
    		// A new ReportDataService port is built on every call, carrying the first response
    		// header of the cached logon port.
    		SOAPHeaderElement[] headers = ((Stub) authServicePort).getResponseHeaders();
    		ReportDataServiceLocator rdsLocator = new ReportDataServiceLocator();
    		ReportDataServicePort mashupService = rdsLocator.getReportDataServiceBinding( new URL(cognosServerUrl) );
       		((Stub) mashupService).setHeader( headers[0] );
       		
       		boolean isValid = true;
            int mins = Registry.getIntValue( "/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Validate Cognos Session Interval", 30 );
            // Example: with the default of 30 minutes the limit is 1,800,000 ms, so an entry used
            // 10 minutes ago is returned without a check. Because each successful lookup refreshes
            // the timestamp below, the check runs only after that much idle time.
            if ( ( cal.getTimeInMillis() - mashupServiceCacheEntry.timestamp ) >= ( mins * 60 * 1000 ) ) { //Only validate once the configured interval has passed
                if ( isValidMashupService( mashupService ) ) {
                    mashupServiceCacheEntry.timestamp = cal.getTimeInMillis();
                } else {
                    // A failed check leaves the entry in place and falls through to a new logon,
                    // whose put replaces it.
                    isValid = false; 
                }
            }
            
       		if ( isValid )
       		{
                mashupServiceCacheEntry.timestamp = cal.getTimeInMillis();
       		    return mashupService;
       		}
        }
        try
        {
            AuthServiceLocator authlocator = new AuthServiceLocator();
            
    		AuthServicePort authServicePort = 
    			authlocator.getAuthServicePort( new URL(cognosServerUrl) );
    		
    		CredentialType credentialType = new CredentialType();
    		CredentialElementType namespaceElement = new CredentialElementType();
    		ValueElementType namespaceValue = new ValueElementType();
    		namespaceValue.setActualValue(namespace);
    		namespaceElement.setName( "CAMNamespace" );
    		namespaceElement.setValue(namespaceValue);
    		
    		CredentialElementType tokenElement = new CredentialElementType();
    		ValueElementType tokenValue = new ValueElementType();
    		// The user's security token is encrypted before it is sent under the element name
    		// optoken, alongside the namespace element.
    		String token = CognosReportsUtil.createAccessToken( username );
	    	token = CryptUtil.encrypt( token , false );
    		tokenValue.setActualValue( token );
    		
    		tokenElement.setName( "optoken" );
    		tokenElement.setValue(tokenValue);
    		
    		credentialType.setCredentialElements( new CredentialElementType[] { namespaceElement, tokenElement });
    		
        	LogonRequestType logonRequest = new LogonRequestType( credentialType, null );
        	
        	authServicePort.logon( logonRequest );

        	
    		// As in the cached path, only the first response header of the logon is copied onto
    		// the new port.
    		SOAPHeaderElement[] headers = ((Stub) authServicePort).getResponseHeaders();
    		ReportDataServiceLocator rdsLocator = new ReportDataServiceLocator();
    		ReportDataServicePort mashupService = rdsLocator.getReportDataServiceBinding( new URL(cognosServerUrl) );
       		((Stub) mashupService).setHeader( headers[0] );
       		
        	mashupServiceCacheEntry = 
        		new MashupServiceCacheEntry( authServicePort, cal.getTimeInMillis() );
        	// Replaces any stale entry for the same session id.
        	MashupServiceCache.mashupServiceCache.put( opSessionId, mashupServiceCacheEntry );
	        
        	return mashupService;
        }
        catch ( CCSGeneralFault fault )
        {
            // General and authentication faults map to codes -12013 and -12014, with the helper's
            // converted exception as cause. A server-not-available Axis fault maps to -12011, and
            // other Axis faults are rethrown.
            throw new ComputationException( -12013, MashupServiceComputationHelper.faultToException( fault ) );
        }
        catch ( CCSAuthenticationFault fault )
        {
            throw new ComputationException( -12014, MashupServiceComputationHelper.faultToException( fault ) );
        }
        catch ( AxisFault fault )
        {
            String faultCode = fault.getFaultCode().toString();
            if ( MashupServiceComputationConstants.SERVER_NOT_AVAILABLE.equals( faultCode ) )
            {
                throw new ComputationException( -12011 );
            }
            throw fault;
        }
        catch ( Exception exception )
        {
            throw exception;
        }
    }
    
    /**
     * Removes the cached entry for the session and logs it off from Cognos
     */
    public static synchronized void removeMashupService(String opSessionId )
    {

    	AuthServicePort authServicePort = null;
        try
        {
            // Any Exception from here on, including one for an id with no entry or a failed
            // logoff, is swallowed, so removal returns quietly.
            MashupServiceCacheEntry mashupServiceCacheEntry = 
            	MashupServiceCache.mashupServiceCache.remove( opSessionId );
            authServicePort = mashupServiceCacheEntry.authServicePort;
            if (authServicePort != null)
            {
        		LogoffRequestType LogoffRequest = new LogoffRequestType();
        		authServicePort.logoff( LogoffRequest );
            }
        }
        catch (Exception exception)
        {
            authServicePort = null;
        }
        finally
        {
            authServicePort = null;
        }
    }
    
    /**
     * Returns true if the passed in ReportDataService port still has
     * a valid Cognos session.
     */
    public static boolean isValidMashupService( ReportDataServicePort mashupService )
    {
        try {
            // Probes the session by asking for the Cognos URL of the /content search path; any
            // exception makes the port count as invalid.
            GetCognosURLRequest cognosUrlRequest = new GetCognosURLRequest();
            cognosUrlRequest.setSourceID("/content");
            cognosUrlRequest.setSourceType(SourceTypeEnum.searchPath);
            mashupService.getCognosURL(cognosUrlRequest);
            return true;
        } catch ( Exception e ) {
            return false;
        }
    }
}
