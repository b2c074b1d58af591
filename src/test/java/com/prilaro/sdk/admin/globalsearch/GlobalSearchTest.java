/*
 * Drives the global search process end to end against a search server started in the same JVM on a
 * free port. The test writes that server's address into the registry, creates a folder and a file
 * with a field value, and runs index actions through the admin service. It then queries the
 * server's select endpoint directly to see what was indexed. The one session opened in startup is
 * shared by every test and must have its context parameters set before the registry token is read.
 * The server is stopped in a finally block, and the last run comes after that, so it finds no
 * server.
 */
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
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import searchserver.SearchServer;

/**
 * Indexes the repository on the search server stand-in through the SDK, reads the index status,
 * finds a folder by a word of its name and a file by a word of a field value, and sees the process fail when the server is away.
 */
public class GlobalSearchTest {

	/**
	 * The test writes the running server's base URL into this registry entry so that the global
	 * search process talks to that server.
	 */
	private static final String URL_KEY = "/OpenPages/Platform/Search/Admin/Search Server Administration URL";
	private static OpenpagesSession session;

	@BeforeClass
	public static void startup() throws Exception {
		// Runs once before any test; every test uses the single session created right after it.
		OpenpagesStartup.startup(true);
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
	}

	/**
	 * Builds fresh options carrying only the action, so each call runs one index action; the
	 * call's result is ignored and the outcome is read afterwards through getLatestProcess.
	 */
	private static void run(AdminService admin, GlobalSearchProcessAction action) throws Exception {
		GlobalSearchProcessOptions options = new GlobalSearchProcessOptions();
		options.setAction(action);
		admin.runGlobalSearchProcess(options);
	}

	/**
	 * Returns the raw body of the select endpoint for one query word, decoded as UTF-8; the
	 * assertions treat it as lines each ending in a tab-prefixed path. The word is appended
	 * unencoded, so it must hold only URL-safe characters, as the nanoTime-suffixed words do.
	 */
	private static String find(String url, String word) throws Exception {
		try (InputStream in = new URL(url + "/solr/opsearchtool/select?q=" + word).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void theIndexFindsAnObjectByAWordOfItsName() throws Exception {
		// Port 0 lets the operating system pick a free port, which is read back through
		// getAddress, so runs never depend on a fixed port.
		HttpServer server = SearchServer.start(0);
		String url = "http://localhost:" + server.getAddress().getPort();
		// Must come before getContext so that the context holds this session's token for the
		// registry write.
		session.setContextParameters();
		AuroraRegistry.setRegistryValue(OpenpagesContext.getContext().getToken(), URL_KEY, url);
		AdminService admin = session.getAdminService();
		// The nanoTime suffixes keep the word and the folder unique across runs against the same
		// repository, so the queries match only what this run created.
		String word = "budget" + System.nanoTime();
		String folder = "/Search" + System.nanoTime() + "/Quarterly " + word;
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(folder);
		RepositoryService repository = session.getRepositoryService();
		// Only one path is passed, and the resource id of the first returned summary becomes the
		// file's parent.
		ResourceId parent = ((ResourceSummary) repository.createFolders(paths).get(0)).getResourceId();
		// a file whose field value holds another word
		String author = "author" + System.nanoTime();
		Resource file = new Resource("notes.txt", "a text file", new ResourceTypeId(1), new SubResourceTypeId(1), parent,
			true, null, new FileTypeId(2), new ContentTypeId(1), null, new VisibilityTypeId(1), true);
		ArrayList<Property> values = new ArrayList<Property>();
		// The author value holds the unique word, so a query for that word should hit the file
		// alone.
		values.add(new Property("Ann " + author, MetadataCache.getPropertyType("Document Details.Author")));
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		bundles.add(new Bundle(values, MetadataCache.getBundleType("Document Details")));
		ArrayList versions = new ArrayList();
		versions.add(new Version("first", 5, bundles));
		file.setVersions(versions);
		repository.createResource(file, new ByteArrayInputStream("hello".getBytes("UTF-8")));
		try {
			run(admin, GlobalSearchProcessAction.CREATE_INDEX);
			// The process status is read from the latest process of the global search type.
			assertEquals(ProcessConstants.STATUS_FINISHED_SUCCESS, admin.getLatestProcess(ProcessConstants.TYPE_GLOBAL_SEARCH).getStatus());
			assertTrue(admin.getGlobalSearchStatus().getIsReadyForUse());
			// Querying the upper-cased word still finds the folder, so the match ignores case; the
			// folder's full path appears as a tab-prefixed, newline-ended field.
			assertTrue(find(url, word.toUpperCase()).contains("\t" + folder + "\n"));
			// Exactly one result line comes back for the author word: the file matches, and the
			// folder, whose name lacks that word, does not.
			assertEquals(1, find(url, author).split("\n").length);
			assertTrue(find(url, author).endsWith("\t" + folder + "/notes.txt\n"));
			// Dropping the index makes the status report not ready for use.
			run(admin, GlobalSearchProcessAction.DROP_INDEX);
			assertFalse(admin.getGlobalSearchStatus().getIsReadyForUse());
		} finally {
			// A zero delay closes the server at once, so the run below finds nothing listening.
			server.stop(0);
		}
		// with the search server away, the process ends in error
		run(admin, GlobalSearchProcessAction.SYNC_INDEX);
		// The run call itself returns normally; only the stored process status records the
		// failure.
		assertEquals(ProcessConstants.STATUS_FINISHED_ERROR, admin.getLatestProcess(ProcessConstants.TYPE_GLOBAL_SEARCH).getStatus());
	}
}
