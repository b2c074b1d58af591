/*
 * Inserts a content type row straight into ASSET_TYPES and uses the TestAssetType tool to check
 * that the row is not deleted, then deleted after deleteAssetType. The row is committed and its
 * connection released before the tool reads it.
 */
package com.prilaro.aurora.service.persistence.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.persistence.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.Test;

/**
 * The TestAssetType tool's delete marks the content type deleted; the tool only logs a failure.
 */
public class TestAssetTypeDeleteTest {

	@Test
	public void deleteMarksTheContentTypeDeleted() throws Exception {
		OpenpagesStartup.startup(true);
		// For a non-negative nanoTime the remainder is 0 to 99999, so the id falls in 900000 to
		// 999999; a remainder of 12345 gives 912345.
		long id = 900000 + System.nanoTime() % 100000;
		Connection con = ConnectionManager.getConnection(1);
		PreparedStatement stmt = con.prepareStatement("insert into ASSET_TYPES (ASSET_TYPE_ID, NAME, IS_MULTI_VERSIONABLE, TYPE, ROOT_FOLDER_ID) values (?, ?, 0, 1, 1)");
		stmt.setLong(1, id);
		stmt.setString(2, "Deleted" + System.nanoTime());
		stmt.execute();
		stmt.close();
		// Committing first makes the row visible to the tool, which reads it on its own
		// connection.
		con.commit();
		ConnectionManager.releaseConnection(1, con);

		TestAssetType tool = new TestAssetType();
		assertFalse(tool.getAssetType(new AssetTypeId(id)).getIsDeleted());
		tool.deleteAssetType(new AssetTypeId(id));
		assertTrue(tool.getAssetType(new AssetTypeId(id)).getIsDeleted());
	}
}
