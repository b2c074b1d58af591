/*
 * Mirrors local OSCache adds and updates to other nodes over a JMS topic, and applies the updates
 * they send. initialize reads the JNDI and topic settings, opens one connection and session, and
 * creates both a publisher and a subscriber on the same topic. Local add and update events are
 * published as type 1 ClusterNotification objects. Incoming messages arrive in the subscriber's
 * listener and go to handleClusterNotification, which updates only keys already cached here. An
 * origin tag on those puts keeps them from being published again.
 */
package com.prilaro.sdk.cache;

import com.prilaro.sdk.repository.ResourceCacheInfo;
import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.Config;
import com.opensymphony.oscache.base.FinalizationException;
import com.opensymphony.oscache.base.InitializationException;
import com.opensymphony.oscache.base.LifecycleAware;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.base.events.CacheEntryEvent;
import com.opensymphony.oscache.base.events.CacheEntryEventListener;
import com.opensymphony.oscache.base.events.CacheGroupEvent;
import com.opensymphony.oscache.base.events.CachePatternEvent;
import com.opensymphony.oscache.base.events.CachewideEvent;

import java.io.Serializable;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * JMS based clustered cache implementation. Once an object is added to or updated in the cache
 * it is broadcasted through JMS to all of the clustered cache instances.
 * 
 * The listener is only active when the cache is configured to use it.
 *
 */

public class JMSListener implements CacheEntryEventListener, LifecycleAware 
{
    public static final String INITIAL_CTX_FACTORY_KEY = "cache.cluster.jms.initialcontext.factory";
    public static final String PROVIDER_URL_KEY = "cache.cluster.jms.providerurl";
    public static final String TOPIC_NAME_KEY = "cache.cluster.jms.topic.name";
    public static final String JMS_CONNECTION_FACTORY_KEY = "cache.cluster.jms.topic.factory";
    public static final String DEBUG_ON_KEY = "cache.cluster.jms.debug.on";

    /**
     * Set by initialize. Until then, handleClusterNotification drops every message.
     */
    protected Cache cache = null; 
    protected boolean isDebugOn = false;

    /**
     * One session creates outgoing messages and also owns the subscriber. Only the connection is
     * closed in finialize.
     */
    private TopicConnection connection;
    private TopicPublisher publisher;
    private TopicSession subSession;

    public void cacheEntryFlushed(CacheEntryEvent event) {}

    public void cacheGroupFlushed(CacheGroupEvent event) {}

    public void cachePatternFlushed(CachePatternEvent event) {}

    public void cacheFlushed(CachewideEvent event) {}

    /**
     * Entries put by handleClusterNotification carry the origin JMS_ON_MESSAGE and are not sent
     * again, so a received update does not echo round the cluster. Every other add is broadcast
     * with the entry's content, which must be Serializable or the cast fails.
     */
    public void cacheEntryAdded(CacheEntryEvent event) {
        if (event.getOrigin() == null || !event.getOrigin().equals("JMS_ON_MESSAGE")) {
            debug("cacheEntryAdded invoked.");
            sendNotification(new ClusterNotification(1, event.getKey(), (Serializable) event.getEntry().getContent()));
        }
    }

    /**
     * Removals are only traced; nothing is published for them.
     */
    public void cacheEntryRemoved(CacheEntryEvent event) {
        if (event.getOrigin() == null || !event.getOrigin().equals("JMS_ON_MESSAGE")) {
            debug("cacheEntryRemoved invoked.");
        }
    }

    public void cacheEntryUpdated(CacheEntryEvent event) {
        // Updates are sent with the same type 1 as adds, so a receiver cannot tell the two apart.
        if (event.getOrigin() == null || !event.getOrigin().equals("JMS_ON_MESSAGE")) {
            debug("cacheEntryUpdated invoked.");
            sendNotification(new ClusterNotification(1, event.getKey(), (Serializable) event.getEntry().getContent()));
        }
    }

    public void cacheGroupAdded(CacheGroupEvent event) {}

    public void cacheGroupEntryAdded(CacheGroupEvent event) {}

    public void cacheGroupEntryRemoved(CacheGroupEvent event) {}

    public void cacheGroupRemoved(CacheGroupEvent event) {}

    public void cacheGroupUpdated(CacheGroupEvent event) {}

    public void initialize(Cache cache, Config config) throws InitializationException {
        this.cache = cache;

        String sIsDebugOn = config.getProperty(DEBUG_ON_KEY);
        // A missing property counts as false. Only text equal to true, ignoring case, turns debug
        // on: TRUE enables it and yes does not.
        isDebugOn = new Boolean((sIsDebugOn == null ? "false" : sIsDebugOn).toLowerCase()).booleanValue();

        String INITIAL_CTX_FACTORY = config.getProperty(INITIAL_CTX_FACTORY_KEY);
        debug("INITIAL_CTX_FACTORY = " + INITIAL_CTX_FACTORY);

        String PROVIDER_URL = config.getProperty(PROVIDER_URL_KEY);
        debug("PROVIDER_URL = " + PROVIDER_URL);

        String TOPIC_NAME = config.getProperty(TOPIC_NAME_KEY);
        debug("TOPIC_NAME = " + TOPIC_NAME);

        String JMS_CONNECTION_FACTORY = config.getProperty(JMS_CONNECTION_FACTORY_KEY);
        debug("JMS_CONNECTION_FACTORY = " + JMS_CONNECTION_FACTORY);

        try {

            // Properties is a Hashtable, so a missing factory or provider URL makes put throw
            // NullPointerException. The catch below turns that into an InitializationException.
            Properties env = new Properties();
            env.put(Context.INITIAL_CONTEXT_FACTORY, INITIAL_CTX_FACTORY);
            env.put(Context.PROVIDER_URL, PROVIDER_URL);

            InitialContext jndi = new InitialContext(env);
            debug("Initialized JNDI context.");

            TopicConnectionFactory conFactory = (TopicConnectionFactory) jndi.lookup(JMS_CONNECTION_FACTORY);
            debug("Looked up jms connection factory.");

            connection = conFactory.createTopicConnection();
            debug("Created topic connection.");

            subSession = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            debug("Created topic session.");

            Topic topic = (Topic) jndi.lookup(TOPIC_NAME);
            debug("Found topic.");

            publisher = subSession.createPublisher(topic);
            debug("Created publisher.");

            // The third argument is noLocal, so messages published on this connection are not
            // delivered back to this subscriber.
            TopicSubscriber subscriber = subSession.createSubscriber(topic, null, true);
            debug("Created subscriber.");

            // The listener is attached before connection.start, because JMS delivers nothing until
            // the connection starts. No message can therefore arrive before it is handled.
            subscriber.setMessageListener(new MessageListener() {
                public void onMessage(Message message) {
                    try {
                        debug("Got CACHE topic message.");

                        ObjectMessage objectMessage = null;
                        objectMessage = (ObjectMessage) message;

                        // Payloads of any other class are logged and dropped. A JMSException while
                        // reading a message is swallowed.
                        if (!(objectMessage.getObject() instanceof ClusterNotification)) {
                            debug("An unknown cluster notification message received (class=" + objectMessage.getObject().getClass().getName() + "). Notification ignored.");
                            return;
                        }

                        ClusterNotification notification = (ClusterNotification) objectMessage.getObject();
                        handleClusterNotification(notification);
                    } catch (JMSException e) {
                        // ignored
                    }
                }
            });

            connection.start();
            debug("Started connection.");
        } catch (Exception e) {
            // Any setup failure prints its stack trace and aborts cache start-up as an
            // InitializationException.
            e.printStackTrace();
            throw new InitializationException("Initialization of the JMSBroadcastingListener failed: " + e);
        }
    }

    /**
     * Applies a received notification only to entries this node already holds, so a remote add
     * never fills a key that was absent here.
     */
    public void handleClusterNotification(ClusterNotification message) {
        if (cache == null) {
            debug("handleClusterNotification: cache is NULL.");
            return;
        }

        // check if the object is in the local cache...

        try {
            if (cache.getFromCache(message.getKey()) == null) {
                return;
            }
        } catch (NeedsRefreshException ne) {
            // A stale entry still counts as present if it has content. A stale entry with no
            // content is skipped like a miss.
            if (ne.getCacheContent() == null) {
                return;
            }
        }

        // ADD  
        switch (message.getType()) {
        // Type 1 data must be a ResourceCacheInfo, because the cast in the debug argument runs
        // whether or not debug output is on. The put uses origin JMS_ON_MESSAGE, so
        // cacheEntryUpdated does not broadcast it again.
        case 1:
            debug("Refreshing resource "+ ((ResourceCacheInfo)message.getData()).getResource().getFullPath());
            cache.putInCache(message.getKey(), message.getData(), null, null, "JMS_ON_MESSAGE");
            debug("handleClusterNotification: put object in cache.");

            break;
        default:
            break;
        }

    }

    /**
     * Closing the connection also closes its session, publisher and subscriber. A JMSException
     * during close is ignored.
     */
    public void finialize() throws FinalizationException {
        try {
            debug("finilize invoked.");
            connection.close();
        } catch (JMSException e) {
        	 // ignored
        }
    }

    /**
     * Sends a notification of the specified cache event to the cluster.
     */
    protected void sendNotification(ClusterNotification message) {
        // Failures show up only in debug output, so a local cache change stands even when its
        // broadcast is lost.
        try {
            debug("creating cache event notification.");

            ObjectMessage objectMessage = subSession.createObjectMessage();
            objectMessage.setObject(message);
            publisher.publish(objectMessage);

            debug("sent cache event notification.");
        } catch (JMSException e) {
            debug("SEND NOTIFICATION FAILED:\n" + e.toString());
        }
    }

    /**
     * Prints to standard output with a fixed prefix, and only after initialize has turned debug
     * on.
     */
    private void debug(Object message) {
        if (isDebugOn)
            System.out.println("CACHE-JMS-LISTN: " + message.toString());
    }
}
