// The README's cache-sync example: a second node (this JVM, through bin/run) changes file types in
// the database and notifies the cluster through the program's own synchronizer; the server of
// ./start.sh refreshes its content type cache from the JMS message (see /opx/newContentType.do).
import com.prilaro.aurora.cache.*;
import com.prilaro.aurora.common.AuroraEnv;
import java.sql.*;
import java.util.*;
AuroraEnv.setup();
Map<String, Object> env = new HashMap<>();
env.put("SERVICE_ICF", "com.ibm.websphere.naming.WsnInitialContextFactory");
env.put("SERVICE_URL", "iiop://127.0.0.1:" + System.getProperty("server.port", "8080"));
CacheMessageProcessor.startCacheSynchronizer(env);
CacheListenerNotifier.initSynchronizer();
long id = System.currentTimeMillis() % 100000000;
Connection c = DriverManager.getConnection(AuroraEnv.getProperty("database.URL"));
for (String sql : new String[] { "INSERT INTO MIME_TYPES (MIME_TYPE_ID, NAME) VALUES (?, ?)", "INSERT INTO FILE_EXTENSIONS (FILE_EXTENSION_ID, NAME, IS_SYSTEM) VALUES (?, ?, 0)" }) { PreparedStatement s = c.prepareStatement(sql); s.setLong(1, id); s.setString(2, sql.contains("MIME") ? "application/x-node-" + id : "node" + id); s.executeUpdate(); }
PreparedStatement s = c.prepareStatement("INSERT INTO CONTENT_TYPES (CONTENT_TYPE_ID, FILE_EXTENSION_ID, MIME_TYPE_ID, IS_SYSTEM) VALUES (?, ?, ?, 0)");
s.setLong(1, id); s.setLong(2, id); s.setLong(3, id); s.executeUpdate();
CacheListenerNotifier.notify(CacheSyncMessage.CONTENT_TYPE);
System.out.println("added file type application/x-node-" + id + " (node" + id + ") and published CONTENT_TYPE");
/exit
