package com.prilaro.sdk.admin.globalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.common.OpenpagesContext;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import searchserver.SearchServer;

/**
 * Indexes the repository on the search server stand-in through the SDK, reads the index status,
 * finds a folder by a word of its name, and sees the process fail when the server is away.
 */
public class GlobalSearchTest {

	private static final String URL_KEY = "/OpenPages/Platform/Search/Admin/Search Server Administration URL";
	private static OpenpagesSession session;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
	}

	private static void run(AdminService admin, GlobalSearchProcessAction action) throws Exception {
		GlobalSearchProcessOptions options = new GlobalSearchProcessOptions();
		options.setAction(action);
		admin.runGlobalSearchProcess(options);
	}

	@Test
	public void theIndexFindsAnObjectByAWordOfItsName() throws Exception {
		HttpServer server = SearchServer.start(0);
		String url = "http://localhost:" + server.getAddress().getPort();
		session.setContextParameters();
		AuroraRegistry.setRegistryValue(OpenpagesContext.getContext().getToken(), URL_KEY, url);
		AdminService admin = session.getAdminService();
		String word = "budget" + System.nanoTime();
		String folder = "/Search" + System.nanoTime() + "/Quarterly " + word;
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(folder);
		session.getRepositoryService().createFolders(paths);
		try {
			run(admin, GlobalSearchProcessAction.CREATE_INDEX);
			assertEquals(ProcessConstants.STATUS_FINISHED_SUCCESS, admin.getLatestProcess(ProcessConstants.TYPE_GLOBAL_SEARCH).getStatus());
			assertTrue(admin.getGlobalSearchStatus().getIsReadyForUse());
			try (InputStream in = new URL(url + "/solr/opsearchtool/select?q=" + word.toUpperCase()).openStream()) {
				String hits = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				assertTrue(hits, hits.endsWith("\t" + folder + "\n"));
			}
			run(admin, GlobalSearchProcessAction.DROP_INDEX);
			assertFalse(admin.getGlobalSearchStatus().getIsReadyForUse());
		} finally {
			server.stop(0);
		}
		// with the search server away, the process ends in error
		run(admin, GlobalSearchProcessAction.SYNC_INDEX);
		assertEquals(ProcessConstants.STATUS_FINISHED_ERROR, admin.getLatestProcess(ProcessConstants.TYPE_GLOBAL_SEARCH).getStatus());
	}
}
