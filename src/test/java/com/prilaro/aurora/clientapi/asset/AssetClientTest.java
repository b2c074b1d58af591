/*
 * Exercises the AssetClient of one Administrator session, shared by the class, through the whole
 * life of a file. Two folders are made under a unique base path, and a file is created, written
 * and checked in. Its content is read back, then it is renamed, moved and deleted, with each step
 * checked by path or by folder contents.
 */
package com.prilaro.aurora.clientapi.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Folders and files through the older client API's AssetClient, as the web screens and applets
 * reach the repository.
 */
public class AssetClientTest {

	static AssetClient assets;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		assets = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true)
			.getAuroraSession().getAssetClientInstance();
	}

	@Test
	public void folderAndFileAreCreatedReadRenamedMovedAndDeleted() throws Exception {
		// The nanoTime suffix keeps the base folder new on every run, so folder counts start at
		// zero.
		String base = "/Assets" + System.nanoTime();
		ArrayList paths = new ArrayList();
		paths.add(base + "/A");
		paths.add(base + "/B");
		assets.createFolders(paths);
		ResourceSummaryVO a = assets.getResourceSummaryByFullPath(base + "/A");
		ResourceSummaryVO b = assets.getResourceSummaryByFullPath(base + "/B");

		ResourceSummaryVO file = new ResourceSummaryVO();
		file.setName("data.txt");
		file.setParentFolderId(a.getResourceId());
		file.setResourceTypeId(new ResourceTypeId(1));
		file.setAssetTypeId(new AssetTypeId(1));
		file.setContentTypeId(new ContentTypeId(2));
		file.setIsMultiVersionable(Boolean.TRUE);
		byte[] bytes = "asset client bytes".getBytes("UTF-8");
		// createFile is told the byte count and the MIME type up front; the returned location is
		// where the bytes are written.
		AssetLocation location = assets.createFile(file, bytes.length, "text/plain");
		location.write(new ByteArrayInputStream(bytes));
		// a new file stays checked out until its content is in
		assets.checkin(location.getResourceId());

		ResourceSummaryVO created = assets.getResourceSummaryByFullPath(base + "/A/data.txt");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reading takes the version id as well as the resource id, so the summary is fetched by
		// path first.
		assets.getAssetLocation(created.getResourceId(), created.getVersionId()).read(out);
		assertEquals("asset client bytes", out.toString("UTF-8"));

		assets.rename(created.getResourceId(), "renamed.txt");
		assets.move(created.getResourceId(), b.getResourceId());
		// The full path shows both the new name and the new parent folder.
		assertEquals(base + "/B/renamed.txt", assets.getSummary(created.getResourceId()).getFullPath());
		assertEquals(1, assets.getFolderContents(b.getResourceId()).size());

		assets.delete(created.getResourceId());
		assertEquals(0, assets.getFolderContents(b.getResourceId()).size());
		try {
			assets.getResourceSummaryByFullPath(base + "/B/renamed.txt");
			// Reached only if the lookup succeeds; fail throws AssertionError, which the
			// NotFoundException catch does not take.
			fail("a deleted file was found by its path");
		} catch (NotFoundException e) {
			// deleted
		}
	}
}
