/*
 * EJB home interface whose create returns the remote subscriber interface, or throws
 * CreateException or RemoteException if creation fails.
 */
package com.prilaro.aurora.service.jms.repositorytopic;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Home interface for the RepositoryTopicSubscriberBean
 *  
 */
public interface RepositoryTopicSubscriberHome extends EJBHome {
	RepositoryTopicSubscriber create() throws CreateException, RemoteException;
}
