package com.prilaro.aurora.service.publish.aggregator;

import com.prilaro.aurora.service.framework.ServiceHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Defines the home interface of the Aggregator service. See {@link AggregatorService} for details.
 * 
 */
public interface AggregatorServiceHome extends ServiceHome {
    /**
     * Home method to create the Aggregator service.
     * 
     * @exception CreateException
     *                Failure to create service instance.
     * @exception RemoteException
     *                Failure to invoke the service.
     * @return An instance of the Aggregator service
     */
    public AggregatorService create() throws CreateException, RemoteException;
}
