/*
 * Publishes cache sync events to a JMS topic and, when the listener property is set, also
 * subscribes to that topic so received messages reach the cache message processor. init reads the
 * JMS settings from the map the subclass supplies, gives this instance a generated server id, then
 * builds the inner notifier, which owns the publishing connection, session and publisher. notify
 * must follow init: before it the notifier is null and events are dropped. Each published
 * CacheSyncMessage carries the server id, so isLocalMessage can pick out this instance's own
 * messages.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.ErrorHandlingUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * A cache synchronizer that publishes cache sync events to a JMS topic.
 *
 */
public abstract class AbstractJMSCacheSynchronizer extends AbstractCacheSynchronizer {

    static {
    	// Runs the environment setup once, when the class loads, before any instance can call
    	// init.
    	AuroraEnv.setup();
    }
    
    
    public static final String ADMIN_SRV_INIT_CTX_FACTORY = "JMS_INIT_CTX_FACTORY";
    public static final String ADMIN_SRV_PROVIDER_URL     = "JMS_PROVIDER_URL";
    
    private String serverId = null;
    private SyncNotifier notifier;  //Responsible for Publishing the Sync Message.
    
    protected abstract Map<String, Object> getJMSServerProperties(Properties props) throws Exception;
    
    
    /**
     * Initializer.
     */
    @Override
    public void init(Properties env) throws Exception {
    	
 	   Map<String,Object> serverEnv  = getJMSServerProperties(env);
 	   String ictxFactory = (String) serverEnv.get("jms.initialcontext.factory");
 	   String jmsConnFactory = (String) serverEnv.get("jms.connection.factory");
 	   String topicName = (String) serverEnv.get("jms.topic.CacheTopic");
 	   String notifierUrl = (String) serverEnv.get("jms.providerurl");
 	   
       // The generated value serves only as this instance's id: it is stamped on outgoing messages
       // and compared in isLocalMessage.
       serverId = ErrorHandlingUtil.getUniqueErrorNumber();
       
       notifier = new SyncNotifier(ictxFactory,jmsConnFactory,topicName,notifierUrl,serverId);
       notifier.init();
       // parseBoolean yields false for a missing property, so the subscriber stays off unless the
       // property is exactly true, ignoring case.
       if (Boolean.parseBoolean(env.getProperty(LISTENER_ENABLED))) {
           listen(ictxFactory, jmsConnFactory, topicName, notifierUrl);
       }
    }

    /**
     * Hands the cache topic's messages to the cache message processor, on a node that no
     * message-driven bean serves (a client's JVM).
     */
    private void listen(String ictxFactory, String jmsConnFactory, String topicName, String providerUrl) throws Exception {
        Properties connEnv = new Properties();
        // The initial-context factory is optional; when it is null or empty the JNDI defaults
        // decide which factory is used.
        if (ictxFactory != null && !ictxFactory.isEmpty())
            connEnv.put(Context.INITIAL_CONTEXT_FACTORY, ictxFactory);
        connEnv.put(Context.PROVIDER_URL, providerUrl);
        InitialContext jndi = new InitialContext(connEnv);
        TopicConnection connection = ((TopicConnectionFactory) jndi.lookup(jmsConnFactory)).createTopicConnection();
        // The session is non-transacted with auto-acknowledge, and the listener catches every
        // exception, so a message whose processing fails is logged and still acknowledged.
        TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        session.createSubscriber((Topic) jndi.lookup(topicName)).setMessageListener(message -> {
            try {
                processMessage((CacheSyncMessage) ((ObjectMessage) message).getObject());
            } catch (Exception e) {
                LoggerFactory.getLogger().error("Cache Listener Error: URL = " + providerUrl, e);
            }
        });
        // Messages are delivered to the listener only after the connection is started.
        connection.start();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLocalMessage(CacheSyncMessage message) {
        // A message that arrives without a server id makes this throw NullPointerException.
        return message.getServerId().equals(serverId);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void notify(Serializable event) throws Exception {
        // cnt starts at 0, which gives publishMessage room for one retry.
        if (notifier != null)
			notifier.publishMessage(event,0);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void processEvent(Serializable event) throws Exception {
    }

    
    /**
     * Holds a single connection, session and publisher; a non-null error marks them unusable and
     * makes the next publish rebuild them first.
     */
    private class SyncNotifier {

        private String providerUrl;
        private String ictxFactory;
        private String jmsConnFactory;
        private String topicName;
        private String serverId;
        
        private TopicConnection connection;
        private TopicSession session;
        private TopicPublisher publisher;
        private Throwable error = null;
        
		public SyncNotifier(String ictxFactory,String jmsConnFactory,String topicName, String providerUrl,String serverId) {
			this.ictxFactory = ictxFactory;
			this.jmsConnFactory = jmsConnFactory;
			this.topicName = topicName;
			this.providerUrl = providerUrl;
			this.serverId = serverId;
		}
    	
		/**
		 * cleanup runs first so that a re-init closes the old objects before opening new ones;
		 * failures are stored in error and logged, never thrown to the caller.
		 */
		public void init(){
    		try{
            	cleanup();
            	Properties connEnv = new Properties();
            	if(ictxFactory != null && !ictxFactory.isEmpty())
            		connEnv.put(Context.INITIAL_CONTEXT_FACTORY,ictxFactory);
            	connEnv.put(Context.PROVIDER_URL,providerUrl);
            	
            	InitialContext jndi=new InitialContext(connEnv);
    			TopicConnectionFactory conFactory=(TopicConnectionFactory)jndi.lookup(jmsConnFactory);
                connection=conFactory.createTopicConnection();
                session=connection.createTopicSession(false,Session.AUTO_ACKNOWLEDGE);
                Topic topic=(Topic)jndi.lookup(topicName);
                publisher = session.createPublisher(topic);
                connection.start();
                error = null;
            }catch(Throwable t){
            	error = t;
            	LoggerFactory.getLogger().error("Cache Listener Error: URL = "+providerUrl,t);
            }
    	}
    	
    	/**
    	 * cnt limits the retries. At 0, a failed send closes everything, records the error and
    	 * calls again with cnt 1, which re-inits before it sends. At 1, failures are only logged
    	 * and not retried.
    	 */
    	public void publishMessage(Serializable obj, int cnt){
    		if(error != null){
    			init();
    		}
    		if(obj instanceof CacheSyncMessage)
    			((CacheSyncMessage) obj).setServerId(serverId);
    		try{
		    	ObjectMessage objectMessage = session.createObjectMessage();
		        objectMessage.setObject(obj);
		        
		        if (publisher == null && cnt == 0){
		        	if(error == null)
		        		error = new JMSException("not connected");
		        	publishMessage(obj,cnt + 1);
		        }
		        if(cnt > 0 && error != null){
		        	LoggerFactory.getLogger().error("JMS Publisher is not initialized!",error);
		        	return;
		        }
		        publisher.publish(objectMessage);
    		}catch(Throwable t){
    			if(cnt > 0)
    				LoggerFactory.getLogger().error("The following exception occurred: ",t);
    			else{
    				cleanup();
    				error = t;
    				publishMessage(obj,cnt + 1);
    			}
    		}
    	}
    	
    	/**
    	 * Each close has its own try, so a failure in one still lets the others close; a field is
    	 * set to null only after its close succeeds or when it was already null.
    	 */
    	private void cleanup(){
            try{
                if(publisher != null)
                    publisher.close();
                publisher=null;
            } catch(Throwable t){/*discard*/}
             
            try{
                if(session != null)
                    session.close();
                session=null;
            } catch(Throwable t){/*discard*/}
             
            try{
                if(connection != null)
                    connection.close();
                connection=null;
            } catch (Throwable t){/*discard*/}
    	}
    	
    } //notifier class
       
    
}
