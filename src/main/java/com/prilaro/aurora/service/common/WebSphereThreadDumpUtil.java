/*
 * Asks the application server's JVM to write a thread dump and reports where the dump went. It
 * opens a JMX connection through a naming service reached over IIOP and finds the JVM MBean whose
 * process matches this server's instance name. It then invokes dumpThreads on that MBean. Next it
 * reads the server's native stderr log to its last line and takes the text after the "Java dump
 * written to " marker as the dump path. The connector is closed in the finally block whatever the
 * outcome.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class WebSphereThreadDumpUtil implements IThreadDumpUtil {
    /**
     * Generate a thread dump file for the application server.
     * 
     * @return Thread dump filename and WebSphere's description of the dump
     */
    public String[] getThreadDump() {
        // Declared before the try so the finally block can close a connector that opened even when
        // a later step throws.
        JMXConnector jmxc = null;
        
        try {
            String serverName = Environment.getOpenpagesInstanceName();
            
            JMXServiceURL url = new JMXServiceURL(
            "service:jmx:rmi:///jndi/JMXConnector" );
            Hashtable<String, String> h = new Hashtable<String, String>();
            String dmgrHost = 
                AuroraEnv.getProperty("dmgr.hostname", "localhost");
            String dmgrPort = 
                AuroraEnv.getProperty("dmgr.iiop.port", "9809");
            // With both properties unset this yields
            // "corbaloc:iiop:localhost:9809/WsnAdminNameService".
            String providerUrl = "corbaloc:iiop:" +
                    dmgrHost + ":" + dmgrPort + "/WsnAdminNameService";
            h.put("java.naming.provider.url", providerUrl);
            jmxc = JMXConnectorFactory.connect(url, h);
            MBeanServerConnection mbsc = jmxc.getMBeanServerConnection();
            
            // The wildcard lets the query match any WebSphere MBean of type JVM for this process,
            // whatever its other key properties.
            String query = "WebSphere:*,type=JVM,process=" + serverName;
            ObjectName queryName = new ObjectName(query);
            
            Set<ObjectName> s = mbsc.queryNames(queryName, null);
            // Only the first match is invoked; with no match the method returns null instead of a
            // two-element array.
            if (s.iterator().hasNext()) {
                ObjectName jvmObject = s.iterator().next();
                // dumpThreads takes no arguments, so both the parameter array and the signature
                // array are empty.
                mbsc.invoke(jvmObject, "dumpThreads", new String[0],
                        new String[0]);
                String logFolder = System.getProperty("SERVER_LOG_ROOT");
                // For example, SERVER_LOG_ROOT "/logs" and server "srv1" give "/logs/srv1", while
                // "/logs/srv1" is left as is; an unset property throws here and ends in the catch
                // block.
                if(!logFolder.endsWith(serverName)) {
                    logFolder += System.getProperty("file.separator") +
                    serverName;
                }
                String stdErrLogFile = logFolder +
                        System.getProperty("file.separator") +
                        "native_stderr.log";
                FileInputStream in =
                        new FileInputStream(stdErrLogFile);
                BufferedReader br =
                        new BufferedReader(new InputStreamReader(in));
                String lastLine = null;
                String tmp = null;
                // The last line of the native stderr log names the dump file
                while ((tmp = br.readLine()) != null) {
                    lastLine = tmp;
                }
                br.close();
                // The marker is 21 characters long. If it is absent, indexOf gives -1 and the
                // substring starts at index 20. An empty log leaves lastLine null, which throws
                // into the catch block.
                int ind = lastLine.indexOf("Java dump written to ");
                String dumpFilePath = lastLine.substring(
                        ind + "Java dump written to ".length());
                
                return new String[] { dumpFilePath,
                        "The Java core dump is located at " + dumpFilePath };
            }
            return null;
        } catch (Exception e) {
            // Failures are logged and also returned, with a null path and the stack trace text as
            // the second element, so callers can tell the two results apart by the first element.
            LoggerFactory.getLogger().error("Error getting thread dump!", e);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            
            return new String[] { null, sw.toString() };
        } finally {
            // Errors from close are swallowed so they cannot replace the value already being
            // returned.
            if (jmxc != null) {
                try {
                    jmxc.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
