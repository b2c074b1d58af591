package com.prilaro.aurora.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.common.CacheSynchronizerMDBBean;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.framework.ServiceManagerBean;
import com.prilaro.aurora.service.persistence.ConnectionManager;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.spi.InitialContextFactory;
import javax.rmi.CORBA.PortableRemoteObjectDelegate;

import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A cache change on another node reaches this node's cache over the JMS cache topic: this node
 * starts its synchronizer as the start-up does (CacheMessageProcessor, CacheListenerNotifier) and
 * receives the topic with CacheSynchronizerMDBBean, as the server's container does; the other node
 * is a second JMSCacheSynchronizer. An embedded broker, the naming of {@link Naming} and the
 * plain Java narrowing of {@link Narrowing} stand in for the server's.
 */
public class CacheSyncRoundTripTest {

	private static EmbeddedActiveMQ broker;
	/**
	 * Kept so shutdown can close it before the broker stops.
	 */
	private static TopicConnection mdbConnection;

	/** The server's naming: its ServiceManager bean and the broker's objects (both connection factories). */
	public static class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> env) throws javax.naming.NamingException {
			// Each call builds a new broker context; both connection factory names point at the
			// same in-vm broker as the acceptor started in startup.
			Hashtable<Object, Object> jms = new Hashtable<Object, Object>();
			jms.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.artemis.jndi.ActiveMQInitialContextFactory");
			jms.put("connectionFactory.ConnectionFactory", "vm://0");
			jms.put("connectionFactory.JmsXA", "vm://0");
			jms.put("topic.CacheTopic", "CacheTopic");
			Context broker = new InitialContext(jms);
			// A lookup whose name contains ServiceManager returns a new ServiceManagerBean each
			// time; every other call goes on to the broker context.
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
					(proxy, method, args) -> method.getName().equals("lookup") && String.valueOf(args[0]).contains("ServiceManager")
							? new ServiceManagerBean() : method.invoke(broker, args));
		}
	}

	/** The server's PortableRemoteObject.narrow of a bean it looked up: a cast. */
	public static class Narrowing implements PortableRemoteObjectDelegate {
		public Object narrow(Object object, Class<?> type) {
			return type.cast(object);
		}

		public void exportObject(Remote object) {
			// Only narrow is needed here; the remaining delegate methods throw, so any other use
			// shows up as a failure.
			throw new UnsupportedOperationException();
		}

		public Remote toStub(Remote object) {
			throw new UnsupportedOperationException();
		}

		public void unexportObject(Remote object) {
			throw new UnsupportedOperationException();
		}

		public void connect(Remote object, Remote stub) {
			throw new UnsupportedOperationException();
		}
	}

	@BeforeClass
	public static void startup() throws Exception {
		// Set before the start-up so that narrowing of looked-up beans goes through Narrowing.
		System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", Narrowing.class.getName());
		OpenpagesStartup.startup(true);
		broker = new EmbeddedActiveMQ();
		broker.setConfiguration(new ConfigurationImpl().setPersistenceEnabled(false).setSecurityEnabled(false)
				.addAcceptorConfiguration("in-vm", "vm://0"));
		broker.start();
		Properties settings = AuroraEnv.getProperties();
		settings.put("jms.initialcontext.factory", Naming.class.getName());
		settings.put("jms.providerurl", "vm://0");
		settings.put("cache.synchronizer.classname", JMSCacheSynchronizer.class.getName());

		Map<String, Object> cacheEnv = new HashMap<String, Object>();
		cacheEnv.put("SERVICE_ICF", Naming.class.getName());
		cacheEnv.put("SERVICE_URL", "vm://0");
		CacheMessageProcessor.startCacheSynchronizer(cacheEnv);
		CacheListenerNotifier.initSynchronizer();

		Context naming = new Naming().getInitialContext(new Hashtable<Object, Object>());
		mdbConnection = ((TopicConnectionFactory) naming.lookup("ConnectionFactory")).createTopicConnection();
		TopicSession session = mdbConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createSubscriber((Topic) naming.lookup("CacheTopic")).setMessageListener(new CacheSynchronizerMDBBean());
		// JMS delivers nothing until the connection starts, so no message can arrive before the
		// listener is in place.
		mdbConnection.start();
	}

	@AfterClass
	public static void shutdown() throws Exception {
		mdbConnection.close();
		broker.stop();
	}

	@Test
	public void mimeTypeAddedOnAnotherNodeReachesThisNodesCache() throws Exception {
		String name = "application/x-sync-" + System.nanoTime();
		// Loads the cache first, so the row inserted below stays missing from it until a sync
		// message arrives, as the null check confirms.
		MimeTypeCache.getMimeTypes();
		Connection connection = ConnectionManager.getConnection(1);
		PreparedStatement insert = connection.prepareStatement("INSERT INTO MIME_TYPES (MIME_TYPE_ID, NAME) VALUES (?, ?)");
		// A time-based id cut to at most twelve digits; for example, a nanoTime of
		// 1234567890123456 gives 567890123456.
		insert.setLong(1, System.nanoTime() % 1000000000000L);
		insert.setString(2, name);
		insert.executeUpdate();
		insert.close();
		connection.close();
		assertNull(MimeTypeCache.getMimeType(name));

		Properties otherNode = new Properties();
		otherNode.put("JMS_INIT_CTX_FACTORY", Naming.class.getName());
		otherNode.put("JMS_PROVIDER_URL", "vm://0");
		JMSCacheSynchronizer synchronizer = new JMSCacheSynchronizer();
		synchronizer.init(otherNode);
		// The message id joins the MIME_TYPE constant, a dash and the current milliseconds, and
		// the message type is MIME_TYPE.
		synchronizer.notify(new CacheSyncMessage(CacheSyncMessage.MIME_TYPE + "-" + System.currentTimeMillis(), CacheSyncMessage.MIME_TYPE));

		// Polls up to 100 times at 100 ms, ten seconds in all; if the name is still missing,
		// getName below fails with NullPointerException.
		for (int i = 0; i < 100 && MimeTypeCache.getMimeType(name) == null; i++)
			Thread.sleep(100);
		assertEquals(name, MimeTypeCache.getMimeType(name).getName());
	}

	@Test
	public void nodeWithTheListenerEnabledHandsTheTopicsMessagesOnItself() throws Exception {
		String id = "client-" + System.nanoTime();
		// Synchronized because the listener runs on JMS delivery threads while the test thread
		// reads the size.
		List<String> received = Collections.synchronizedList(new ArrayList<String>());
		CacheMessageProcessor.addListener(new ICacheMessageListener() {
			public void processMessage(CacheSyncMessage message) {
				// Filters by the unique id, so messages from the other test are not counted.
				if (message.getId().equals(id))
					received.add(message.getId());
			}

			public String getName() {
				return "client";
			}
		});
		Properties client = new Properties();
		client.put("JMS_INIT_CTX_FACTORY", Naming.class.getName());
		client.put("JMS_PROVIDER_URL", "vm://0");
		client.put("LISTERNER_ENABLED", "true");
		new JMSCacheSynchronizer().init(client);
		// Removed so the sending synchronizer is created without the listener setting, which keeps
		// the expected count at two.
		client.remove("LISTERNER_ENABLED");
		JMSCacheSynchronizer otherNode = new JMSCacheSynchronizer();
		otherNode.init(client);
		otherNode.notify(new CacheSyncMessage(id, 0));

		// once through this node's message-driven bean, once through the listening node
		for (int i = 0; i < 100 && received.size() < 2; i++)
			Thread.sleep(100);
		assertEquals(2, received.size());
	}
}
