package com.prilaro.aurora.service.publish.aggregator;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.framework.Service;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.EJBObject;

/**
 * Defines the remote interface for the Aggregator service.
 *
 */
public interface AggregatorService extends EJBObject, Service
{
    /**
     * Evaluates the given aggregate specification and returns the result as a String.
     *
     * @param accessToken Aurora access token
     * @param aggSpecResourceId Resource identifier for the aggregate specification
     * @param parameterBindings Values for parameters defined in aggregate spec
     * @param manifestOnly Indicates whether only the manifest is requested
     * @return The aggregation results as a String
     * @exception InvalidAccessTokenException Provided access token is invalid
     * @exception RemoteException Failure creating and invoking the service
     */
    String evaluateAggregateSpec(AuroraAccessToken accessToken,
            ResourceId aggSpecResourceId, Properties parameterBindings, boolean manifestOnly)
        throws InvalidAccessTokenException, RemoteException;          

    /**
     * Gets the parameters defined in the given aggregate specification.
     *
     * @param accessToken Aurora access token
     * @param aggSpecResourceId Resource identifier for the aggregate specification
     * @return The list of parameters as a String
     * @exception InvalidAccessTokenException Provided access token is invalid
     * @exception RemoteException Failure creating and invoking the service
     */
    String getAggregateParameters(AuroraAccessToken accessToken,
    		ResourceId aggSpecResourceId)
        throws InvalidAccessTokenException, RemoteException;

    /**
     * Finds files in the specified source folder whose file name
     * match the specified file name pattern, and returns the requested
     * properties of the matching files as a String.
     *
     * @param accessToken Aurora access token
     * @param sourceFolder Path to folder where files reside
     * @param contentType Mime type of files
     * @param filenamePattern File name pattern
     * @param version Document version selector
     * @param properties Array of names of properties to return
     * @return The list of files as a String
     * @exception InvalidAccessTokenException Provided access token is invalid
     * @exception RemoteException Failure creating and invoking the service
     */
    String fileQuery(AuroraAccessToken accessToken, String sourceFolder, String contentType,
    		String filenamePattern, String version, String[] properties)
    	throws InvalidAccessTokenException, RemoteException;
}
