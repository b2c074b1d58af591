package com.prilaro.aurora.service.publish.aggregator;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

/**
 * Defines the stateless session-specific functionality of the Aggregator service.
 * 
 */
public class AggregatorServiceBean extends AbstractService implements SessionBean {

    /**
     * Defined in AggregatorService EJB; see {@link AggregatorService#evaluateAggregateSpec}
     */
    public String evaluateAggregateSpec(AuroraAccessToken accessToken, ResourceId aggSpecResourceId, Properties parameterBindings,
            boolean manifestOnly) throws InvalidAccessTokenException, RemoteException {
        try {
            checkAccessToken(accessToken);
        } catch (InvalidAccessTokenException e) {
            logger.error(e.getMessage());
            throw e;
        }
        return null;
    }

    /**
     * Defined in AggregatorService EJB; see {@link AggregatorService#getAggregateParameters}
     */
    public String getAggregateParameters(AuroraAccessToken accessToken, ResourceId aggSpecResourceId) throws InvalidAccessTokenException,
            RemoteException {
        try {
            checkAccessToken(accessToken);
        } catch (InvalidAccessTokenException e) {
            logger.error(e.getMessage());
            throw e;
        }
        return null;
    }

    /**
     * Defined in AggregatorService EJB; see {@link AggregatorService#fileQuery}
     */
    public String fileQuery(AuroraAccessToken accessToken, String sourceFolder, String contentType, String filenamePattern, String version,
            String[] properties) throws InvalidAccessTokenException, RemoteException {
        try {
            checkAccessToken(accessToken);
        } catch (InvalidAccessTokenException e) {
            logger.error(e.getMessage());
            throw e;
        }
        return null;
    }

    /**
     * Stores the passed-in SessionContext.
     * 
     * @param sessionContext
     *                A SessionContext
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Called when the bean instance transitions from "pooled" to "ready" state (no-op implementation).
     */
    public void ejbActivate() {
    }

    /**
     * Called when the bean instance transitions from "ready" to "pooled" state.
     */
    public void ejbPassivate() {
    }

    /**
     * A required method per EJB specification but not used within this service.
     */
    public void ejbRemove() {
    }

    /**
     * Called on the bean instance in the "pooled" state and ready to transition to the "ready" state.
     * 
     * @exception CreateException
     *                    Standard EJB container signature for container-defined exceptions.
     */
    public void ejbCreate() throws CreateException {
        // Runs once per bean instance, when the container creates it, before any business method
        // is called on that instance.
        AuroraEnv.setup();
    }

    /**
     * Both a null token and one whose isValid() is false are rejected with
     * InvalidAccessTokenException.
     */
    private void checkAccessToken(AuroraAccessToken accessToken) throws InvalidAccessTokenException {
        // The null test comes first so isValid() is never called on a null token.
        if ((accessToken == null) || !(accessToken.isValid())) {
            throw new InvalidAccessTokenException();
        }
        return;
    }

    /**
     * One logger is shared by all bean instances and is registered under the "Default Suite"
     * component name.
     */
    private static EventLogger logger = EventLogger.getInstance(AggregatorServiceBean.class.getName(), "Default Suite");

    private SessionContext sessionContext;

    private InitialContext initialContext;
}
