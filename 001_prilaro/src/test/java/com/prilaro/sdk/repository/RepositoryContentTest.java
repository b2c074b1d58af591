package com.prilaro.sdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Folders, files, versions and properties through the SDK's RepositoryService in the code's
 * container-less mode.
 */
public class RepositoryContentTest {

	static RepositoryService repository;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		repository = session.getRepositoryService();
	}

	@Test
	public void folderIsCreatedAndReadBack() throws Exception {
		ResourceSummary root = repository.getRootFolder();
		assertEquals("/", root.getFullPath());
		String path = "/Test" + System.nanoTime();
		ArrayList paths = new ArrayList();
		paths.add(path + "/Sub");
		ArrayList created = repository.createFolders(paths);
		assertNotNull(created);
		assertEquals(path + "/Sub", repository.getResourceSummary(path + "/Sub").getFullPath());
	}
}
