package com.prilaro.sdk;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.CommonHelper;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OpenpagesContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * This class is an abstract service class.  All services must
 * extend this class in order for the connection and session
 * information to be retrieved.
 */
public abstract class AbstractOpenpagesService implements OpenpagesService
{
    protected OpenpagesSession session; 
    /**
     * Stays null until setServiceFlushTimestamp is called, and while null isServiceFlushRequired
     * reports true.
     */
    protected Date lastServiceLookupTimestamp;	


    /**
     * This constructor is called from all default implementations.
     * @param session the session the service works in.
     * @param checkForExpiry true will check whether the session has expired.
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     */
    protected AbstractOpenpagesService(OpenpagesSession session, 
    		boolean checkForExpiry) 
    	throws OpenpagesSessionException, OpenpagesServiceException
    {
        // A null session is rejected first with message code -24. The exception carries no token,
        // since there is no session to take one from.
        if (session == null)
        {
            throw new OpenpagesServiceException(null, getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), 
            		null, null);
        }

        // Any return value of hasExpired is ignored, so only an exception thrown from it stops
        // construction.
        if (checkForExpiry)
        	session.hasExpired();        	

        // This must come before the context calls, because getAuroraSession reads this.session;
        // swapping them would throw NullPointerException.
        this.session = session;
        // Each construction sets the context locale and token from this session.
        OpenpagesContext.setLocaleId(session.getLocaleId());
        OpenpagesContext.setToken(getAuroraSession().getAccessToken());
    }

    /**
     * This method returns the name of the service that needs to be 
     * implemented by each service.
     * @return a name of the service
     */
    abstract public String getName();

    /**
     * This method returns a description of the service that needs to 
     * be implemented by each service.
     * @return a description of the service 
     */
    abstract public String getDescription();

    /**
     * This method returns Aurora session.
     * @return an auroraSession
     */
    protected AuroraSession getAuroraSession()
    {
        return session.getAuroraSession();
    }

    /**
     * This method returns the Lookup environment. 
     * @return properties of the lookup environment 
     */
    protected Properties getLookupEnv()
    {
        return session.getInfo().getConnectEnv();
    }

    /**
     * This method returns an integer value for useLocalServices.
     * @return 1 is for using local services or 2 not use local services 
     */
    protected int isUseLocalService()
    {
    	// The numeric form is 1 for local and 2 for remote; no other value is returned.
    	if (session.isUseLocalServices())
    		return 1;
    	else  
    		return 2;
    }
    
    /**
     * A missing Aurora session is rejected with the same code -24 as a null session, and then
     * expiry is checked.
     */
    protected void connect() throws OpenpagesSessionException,
    		OpenpagesServiceException
    {
        if (getAuroraSession() == null)
        {
            throw new OpenpagesServiceException(null, getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), 
            		null, null);
        }

        // this method will verify if the session expired or not
        session.hasExpired();  	
        
    }
       
    
    /**
     * This method carries out a list of validations on a list of objects.
     * @param objectList a list of objects
     * @return true if every object meets the validation criteria. 
     */
    protected boolean validateObjects(List objectList, boolean includeChildren)
    {
        // Stops at the first object that fails validation. An empty list returns true. Elements
        // that are not AbstractObject throw ClassCastException.
        for (int i = 0; i < objectList.size(); i++)
        {
            AbstractObject ao = (AbstractObject) objectList.get(i);
            if (!ao.validate(includeChildren))
                return false;
        }

        return true;
    }

    /**
     * This method returns the error message for the given message ID.
     * @param messageId the unique message ID
     * @return the error message for the passed in code.
     * @throws OpenpagesServiceException
     * @throws OpenpagesSessionException
     */
    protected ErrorMessage getErrorMessage(ErrorMessageId messageId) 
    	throws OpenpagesSessionException, OpenpagesServiceException 

    {
        // Falls back to a placeholder message with "Unknown" fields when the cache has no entry
        // for this id.
        ErrorMessage em =  ErrorMessageCache.getMessage(messageId);

        // If the above didn't work, try this:
        if (em == null)
            em = CommonHelper.constructErrorMessage(messageId, 
            		null, null, null, 
					null, "Unknown", 
					"Unknown", 
					4);
        
        return em;
    }

    protected ErrorMessage getErrorMessage(int messageCode) 
		throws OpenpagesSessionException, OpenpagesServiceException 
	{
    	// A convenience form that wraps the raw code in an ErrorMessageId.
    	return getErrorMessage(new ErrorMessageId(messageCode));    
	}

    
    /**
     * This method checks if the service flush is required.
     * @return true if the services must be flushed.
     */
    protected boolean isServiceFlushRequired()
    {
        // A flush is needed when no lookup has been recorded, or when the session flush time is
        // strictly later than it; equal timestamps need no flush.
        if (lastServiceLookupTimestamp == null ||
                session.getServiceFlushTime().after(lastServiceLookupTimestamp))
            return true;
        else
            return false;
    }

    /**
     * This method sets the service flush timestamp.
     * @param lookupTime the timestamp
     */
    protected void setServiceFlushTimestamp(Date lookupTime)
    {
        lastServiceLookupTimestamp = lookupTime;
    }

    protected void throwInvalidArgError(int code) 
    	throws OpenpagesSessionException, OpenpagesServiceException 
	{
    	// Delegates with an empty parameter list.
    	List list = new ArrayList();
    	throwInvalidArgError(code, list);
	}
    		
    protected void throwInvalidArgError(int code, List params) 
    	throws OpenpagesSessionException, OpenpagesServiceException 
	{
        // These helpers never return normally. They read the token from the Aurora session, so
        // they need a connected session.
        throw new InvalidArgumentException(getAuroraSession().getAccessToken(),
        						getErrorMessage(code),
        						null, params);
	}
    
    protected void throwNullArgError(int code) 
		throws OpenpagesSessionException, OpenpagesServiceException 
	{
        throw new NullArgumentException(getAuroraSession().getAccessToken(),
        						getErrorMessage(code),
        						null, null);
	}

}
