/*
 * Checks the configuration manager MBean end to end. The class setup starts the services once,
 * reads the instance name and registers one OPConfigurationManager under that instance's object
 * name in the platform MBean server. Each test then reaches it either through
 * ModuleConfiguration.execute or through a raw server.invoke. The tests share the static server
 * and instance, so they depend on startup having registered the manager first.
 */
package com.prilaro.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JMX management tool's path: the manager of this instance loads its modules from
 * jmxmodules.xml and is registered in the MBean server, then ModuleConfiguration invokes an option
 * by name, as CommandLineTool does against the server.
 */
public class OPConfigurationManagerTest {

	/**
	 * The JVM-wide platform server. A manager registered by another test class in the same run is
	 * still there, which is why startup checks isRegistered.
	 */
	private static MBeanServer server = ManagementFactory.getPlatformMBeanServer();
	private static String instance;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		instance = Environment.getOpenpagesInstanceName();
		ObjectName name = OPConfigurationManager.getObjectName(instance);
		// registerMBean throws if the name is already taken, so an existing registration is kept
		// and reused instead.
		if (!server.isRegistered(name))
			server.registerMBean(new OPConfigurationManager(instance), name);
	}

	@Test
	public void debugOptionsSwitchTheServersDebugMode() throws Exception {
		ModuleConfiguration conf = new ModuleConfiguration();
		assertEquals("[" + instance + "] Turned debgging ON!", conf.execute(server, instance, "debugOn", null));
		// The MBean runs in the test's own JVM, so the option's effect can be checked on AuroraEnv
		// directly and not only through the reply text.
		assertTrue(AuroraEnv.isDebugOn());
		assertEquals("[" + instance + "] Turned debgging OFF!", conf.execute(server, instance, "debugOff", null));
		assertFalse(AuroraEnv.isDebugOn());
	}

	@Test
	public void aModuleNameThatIsNotLoadedIsRefused() throws Exception {
		// Calls the execute operation directly with a module name and an empty argument array. The
		// signature array must name the parameter types as the operation declares them, or the
		// server cannot match the operation.
		assertEquals("Module [x] is not registered.", server.invoke(OPConfigurationManager.getObjectName(instance),
				"execute", new Object[] { "x", new Object[0] }, new String[] { String.class.getName(), Object[].class.getName() }));
	}

	@Test
	public void saveProfileWritesTheCallsThatTheWovenAspectCounted() throws Exception {
		ModuleConfiguration conf = new ModuleConfiguration();
		// Clearing first means the counts below hold only the two logins that follow.
		assertEquals("[" + instance + "] Statistics cleaned!", conf.execute(server, instance, "clearProfile", null));
		Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		File file = File.createTempFile("profile", "");
		conf.execute(server, instance, "saveProfile", new String[] { "save", file.getPath(), "Y" });
		// The profile is read from the given path with ".txt" appended.
		String stats = new String(Files.readAllBytes(new File(file.getPath() + ".txt").toPath()));
		// a line a login since the clear, with its arguments (a null one among them)
		assertTrue(stats, stats.contains("com.prilaro.aurora.service.security.SecurityServiceBean.login\t"));
		// split with limit -1 keeps trailing empty pieces, so N matches give N+1 pieces. At least
		// 3 pieces therefore means at least two counted logins, one for each createSession above.
		assertTrue(stats, stats.split("null,  \\| Username : Administrator \\|", -1).length >= 3);
	}
}
