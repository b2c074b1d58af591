/*
 * Runs two reporting framework refreshes end to end on the running server. The first test builds a
 * package with two models and a report tied to the older one through the Content Manager port. It
 * then refreshes with updateReports and checks process status, logs, the process tree, the
 * rewritten report specification and the refresh module's reply. The second test serves a local
 * HTTP endpoint that passes request bodies to FrameworkRefresh.refresh and points the refresh
 * servlet property at it. It then runs an HTTPFrameworkGenerator and the module's object refresh
 * and checks the published model. Both tests share one session opened before the class.
 */
package com.prilaro.aurora.service.admin.rps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cognos.developer.schemas.bibus._3.AddOptions;
import com.cognos.developer.schemas.bibus._3.AnyTypeProp;
import com.cognos.developer.schemas.bibus._3.BaseClass;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.Model;
import com.cognos.developer.schemas.bibus._3.PropEnum;
import com.cognos.developer.schemas.bibus._3.QueryOptions;
import com.cognos.developer.schemas.bibus._3.Report;
import com.cognos.developer.schemas.bibus._3.SearchPathMultipleObject;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.Sort;
import com.cognos.developer.schemas.bibus._3.TokenProp;
import com.cognos.developer.schemas.bibus._3._package;
import com.prilaro.aurora.cognos.CognosPortCache;
import com.cognos.developer.schemas.bibus._3.FrameworkRefresh;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.management.RefreshReportingFrameworkModule;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.process.LogOptions;
import com.prilaro.sdk.admin.process.Process;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessLog;
import com.prilaro.sdk.admin.process.ProcessOptions;
import com.prilaro.sdk.common.OpenpagesContext;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Refreshes the reporting framework through the SDK with the report update: a report on the
 * reporting-server stand-in that names an older model of its package is pointed at the package's
 * last model.
 */
public class ReportingFrameworkTest {

	/**
	 * Opened once in startup; each test calls setContextParameters on it before reading the
	 * context token.
	 */
	private static OpenpagesSession session;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
	}

	/**
	 * Sets the default name through a TokenProp and returns the same object, so objects can be
	 * named inline inside an array literal.
	 */
	private static BaseClass named(BaseClass object, String name) {
		TokenProp p = new TokenProp();
		p.setValue(name);
		object.setDefaultName(p);
		return object;
	}

	/**
	 * Wraps a path as the single-object search path that port.add takes as the parent.
	 */
	private static SearchPathSingleObject at(String path) {
		SearchPathSingleObject p = new SearchPathSingleObject();
		p.set_value(path);
		return p;
	}

	/**
	 * Joins the status messages of the latest process of the given type, one per line, so that a
	 * test can search the whole log with contains or a regular expression; earlier processes of
	 * the same type are not read.
	 */
	private static String log(AdminService admin, int type) throws Exception {
		Process p = admin.getLatestProcess(type);
		StringBuilder log = new StringBuilder();
		for (Object o : admin.getProcessLogs((ProcessId) p.getObjectId(), new LogOptions())) {
			log.append(((ProcessLog) o).getStatusMessage()).append('\n');
		}
		return log.toString();
	}

	@Test
	public void theReportsAreMovedToTheLastModelOfTheirPackage() throws Exception {
		session.setContextParameters();
		AuroraAccessToken token = OpenpagesContext.getContext().getToken();
		// The port is opened for the token's id and name in the OpenPagesSecurityRealm namespace,
		// at the server given by the cognos.server property.
		ContentManagerService_PortType port = CognosPortCache.getContentManagerService(CognosPortCache.getCognosPort(
				String.valueOf(token.getTokenId()), AuroraEnv.getProperty("cognos.server"), "OpenPagesSecurityRealm", token.getName()));
		// The nanoTime name keeps each run's package apart from earlier ones.
		String name = "P" + System.nanoTime();
		String pkg = "/content/package[@name='" + name + "']";
		port.add(at("/content"), new BaseClass[] {named(new _package(), name)}, new AddOptions());
		port.add(at(pkg), new BaseClass[] {named(new Model(), "m1")}, new AddOptions());
		// The pause separates the two models' creation, so m2 is the later model of the package.
		Thread.sleep(5);
		port.add(at(pkg), new BaseClass[] {named(new Model(), "m2")}, new AddOptions());
		Report report = (Report) named(new Report(), "R");
		AnyTypeProp spec = new AnyTypeProp();
		// The specification points at m1 and carries an old model modification time; the check on
		// that date near the end detects whether the refresh rewrote it.
		spec.setValue("<report><modelPath>" + pkg + "/model[@name='m1']</modelPath><XMLAttributes>"
				+ "<XMLAttribute name=\"RS_modelModificationTime\" value=\"2000-01-01T00:00:00.000Z\"/></XMLAttributes></report>");
		report.setSpecification(spec);
		port.add(at(pkg), new BaseClass[] {report}, new AddOptions());

		AdminService admin = session.getAdminService();
		Map<String, Object> params = new HashMap<String, Object>();
		// With updateReports set to 1 the refresh also updates reports; the type 112 process
		// checked below is that update.
		params.put("updateReports", 1);
		admin.refreshReportingFramework(params);

		// The status is checked straight after refreshReportingFramework returns, so the refresh
		// has to be finished by then.
		assertEquals(16, admin.getLatestProcess(36).getStatus());
		String log = log(admin, 36);
		assertTrue(log, log.contains("Completed updating reports"));
		String update = log(admin, 112);
		// The backreference requires the updated count to equal the total: Updated 3 of 3 reports
		// matches, Updated 2 of 3 reports does not; (?s) lets .* run across the log's line breaks.
		assertTrue(update, update.matches("(?s).*Updated (\\d+) of \\1 reports.*") && !update.contains("WARNING"));
		// the report update is listed under the framework refresh that started it
		ProcessOptions options = new ProcessOptions();
		options.setProcessId((ProcessId) admin.getLatestProcess(36).getObjectId());
		// Depth 2 lists the chosen process together with its children; the single root's first
		// child must be the latest type 112 process.
		options.setDepth(2);
		List<Process> tree = admin.getProcessList(options);
		assertEquals(1, tree.size());
		assertEquals(admin.getLatestProcess(112).getObjectId(), ((Process) tree.get(0).getChildProcesses().get(0)).getObjectId());
		String updated = ((Report) port.query(new SearchPathMultipleObject(pkg + "/report[@name='R']"),
				new PropEnum[] {PropEnum.specification}, new Sort[0], new QueryOptions())[0]).getSpecification().getValue();
		// The old modification time being gone shows the report specification was rewritten.
		assertFalse(updated, updated.contains("2000-01-01"));

		// the refresh module reports the last run
		RefreshReportingFrameworkModule module = new RefreshReportingFrameworkModule();
		// With 3 as the first argument the module's reply describes the finished refresh; the
		// other test passes 1 and gets a kicked-off reply instead.
		assertEquals("Reporting Framework Refresh - Finished with Success",
				module.process(module.convert(new String[] {"3", "127.0.0.1", "8080", "Administrator", "aurora-admin", "test"})));
	}

	@Test
	public void theModelGeneratorPublishesTheModelOnTheReportingServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the servlet
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/opx/frameworkRefresh", exchange -> {
			// The log bytes returned by FrameworkRefresh.refresh are sent back with status 200 and
			// their exact length before the exchange is closed.
			byte[] log = FrameworkRefresh.refresh(exchange.getRequestBody().readAllBytes());
			exchange.sendResponseHeaders(200, log.length);
			exchange.getResponseBody().write(log);
			exchange.close();
		});
		server.start();
		// Set before the generator starts, so that calls to the framework refresh servlet reach
		// this server instead of the configured one.
		Environment.getProperties().setProperty("cognos.framework.refresh.servlet",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/opx/frameworkRefresh");
		String pkg = "P" + System.nanoTime();
		// The metadata names the model, the publish folder, the package, one namespace and two
		// tables; the log check below looks for the RT_CONTROL query subject and the model name.
		String metadata = "<objects><model type=\"2\">OPModel</model><pubfolder>Packages</pubfolder><package>" + pkg
				+ "</package><namespaces><namespace>Reporting</namespace></namespaces><object-types>"
				+ "<object-type name=\"RT_RISK\"/><object-type name=\"RT_CONTROL\"/></object-types></objects>";
		session.setContextParameters();
		AuroraAccessToken token = OpenpagesContext.getContext().getToken();
		try {
			HTTPFrameworkGenerator generator = new HTTPFrameworkGenerator(token, null, 1, "Generating Namespace. [Reporting]",
					metadata.getBytes(StandardCharsets.UTF_8), null);
			// The generator's status is read right after startProcess returns, so it must have
			// finished by then.
			ProcessUtil.startProcess(generator);
			assertEquals(16, generator.getStatus());
			String log = log(session.getAdminService(), 40);
			assertTrue(log, log.contains("Query subject RT_CONTROL") && log.contains("Published model OPModel"));
			// the refresh module's refresh of the objects generates and publishes each model
			RefreshReportingFrameworkModule module = new RefreshReportingFrameworkModule();
			assertEquals("Kicked off Reporting Framework Refresh - Objects",
					module.process(module.convert(new String[] {"1", "127.0.0.1", "8080", "Administrator", "aurora-admin", "test"})));
			// The object refresh leaves a type 38 process whose description names the model from
			// the metadata.
			assertEquals("Generating Framework Model [OPModel]", session.getAdminService().getLatestProcess(38).getDescription());
			assertEquals(16, session.getAdminService().getLatestProcess(36).getStatus());
			assertTrue(log(session.getAdminService(), 40).contains("Published model OPModel"));
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails; the
			// check that follows talks to the reporting server directly.
			server.stop(0);
		}
		ContentManagerService_PortType port = CognosPortCache.getContentManagerService(CognosPortCache.getCognosPort(
				String.valueOf(token.getTokenId()), AuroraEnv.getProperty("cognos.server"), "OpenPagesSecurityRealm", token.getName()));
		// Exactly one model must exist under the new package in the publish folder named in the
		// metadata.
		assertEquals(1, port.query(new SearchPathMultipleObject("/content/folder[@name='Packages']/package[@name='" + pkg + "']/model"),
				new PropEnum[0], new Sort[0], new QueryOptions()).length);
	}
}
