/*
 * Remote EJB interface that exposes onMessage, so callers pass a JMS message to the bean through
 * the container.
 */
package com.prilaro.aurora.service.jms.repositorytopic;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.jms.Message;

/** Remote interface to the RepositoryTopicSubscriberBean.
 */
public interface RepositoryTopicSubscriber extends EJBObject {
	void onMessage(Message msg) throws RemoteException;
}
