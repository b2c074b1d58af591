package com.prilaro.aurora.service.transformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.clientapi.AbstractClient;
import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.Transformer_;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.sdk.Openpages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;

import org.junit.Test;

/**
 * A transformer registered for a content type's file type pair is found by the transformation
 * service and run on a file's content.
 */
public class TransformationServiceTest {

	/** The transformer the test registers: upper-cases the text of the source, after its template's. */
	public static class UpperCase implements Transformer {
		public long transform(Location from, Location to, String propName, HashMap params) throws TransformerException {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (propName != null) {
					out.write(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(propName)));
				}
				from.read(out);
				return to.write(new ByteArrayInputStream(out.toString("UTF-8").toUpperCase().getBytes("UTF-8")));
			} catch (Exception e) {
				throw new TransformerException();
			}
		}

		public java.io.InputStream getMetadata(Location from) {
			return null;
		}
	}

	@Test
	public void registeredTransformerIsFoundForItsTypesAndRun() throws Exception {
		OpenpagesStartup.startup(true);
		AuroraSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAuroraSession();
		IRepositoryServiceDelegate rsa = ((AbstractClient) session.getAssetClientInstance()).getRepositoryService();

		// register: text files (file type 2) of content type 1 become file type 1
		register(null, 2, 1);

		// the bean as the unit-test mode makes it, with no container to look it up in
		ITransformationService ts = new TransformationServiceBean();
		assertTrue(ts.isTransformPossible(session.getAccessToken(), new AssetTypeId(1), new ContentTypeId(2), new ContentTypeId(1)));
		// no mapping the other way round
		assertFalse(ts.isTransformPossible(session.getAccessToken(), new AssetTypeId(1), new ContentTypeId(1), new ContentTypeId(2)));

		String folder = "/Transform" + System.nanoTime();
		java.util.ArrayList paths = new java.util.ArrayList();
		paths.add(folder);
		session.getAssetClientInstance().createFolders(paths);
		ResourceSummaryVO parent = session.getAssetClientInstance().getResourceSummaryByFullPath(folder);
		Location src = rsa.createAsset(file(parent, "note.txt", 2));
		src.write(new ByteArrayInputStream("hello there".getBytes("UTF-8")));
		Location dest = rsa.createAsset(file(parent, "note.out", 1));
		ts.transform(session.getAccessToken(), src, dest, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dest.read(out);
		assertEquals("HELLO THERE", out.toString("UTF-8"));
		try {
			ts.transform(session.getAccessToken(), dest, src, null);
			fail("a transform with no registered transformer ran");
		} catch (TransformationServiceException e) {
			// the registry found no transformer from file type 1 to 2
		}
	}

	@Test
	public void templateIsTakenAtItsLatestVersion() throws Exception {
		OpenpagesStartup.startup(true);
		AuroraSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAuroraSession();
		AssetClient assets = session.getAssetClientInstance();
		IRepositoryServiceDelegate rsa = ((AbstractClient) assets).getRepositoryService();
		String folder = "/Template" + System.nanoTime();
		java.util.ArrayList paths = new java.util.ArrayList();
		paths.add(folder);
		assets.createFolders(paths);
		ResourceSummaryVO parent = assets.getResourceSummaryByFullPath(folder);
		Location template = rsa.createAsset(file(parent, "head.txt", 2));
		template.write(new ByteArrayInputStream("first ".getBytes("UTF-8")));
		assets.checkin(template.getResourceId());

		// an earlier run's mapping between the same file types would be found before this one
		try (Connection c = DriverManager.getConnection(AuroraEnv.getProperty("database.URL"));
				PreparedStatement earlier = c.prepareStatement("delete from TRANSFORMER_REGISTRY where SRC_FILE_TYPE_ID = ? and DEST_FILE_TYPE_ID = ?")) {
			earlier.setLong(1, 3);
			earlier.setLong(2, 2);
			earlier.executeUpdate();
		}
		// register: xml files (file type 3) of content type 1 become text files, after the template
		register(template.getResourceId(), 3, 2);

		ITransformationService ts = new TransformationServiceBean();
		Location src = rsa.createAsset(file(parent, "note.xml", 3));
		src.write(new ByteArrayInputStream("note".getBytes("UTF-8")));
		Location dest = rsa.createAsset(file(parent, "note.txt", 2));
		ts.transform(session.getAccessToken(), src, dest, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dest.read(out);
		assertEquals("FIRST NOTE", out.toString("UTF-8"));

		// a new version of the template is used from then on
		assets.checkout(template.getResourceId()).write(new ByteArrayInputStream("second ".getBytes("UTF-8")));
		assets.checkin(template.getResourceId());
		ts.transform(session.getAccessToken(), src, dest, null);
		out = new ByteArrayOutputStream();
		dest.read(out);
		assertEquals("SECOND NOTE", out.toString("UTF-8"));
	}

	/** Registers the upper-case transformer for content type 1's files of one file type to another, with a template or none. */
	static void register(ResourceId template, long srcFileType, long destFileType) throws Exception {
		PersistenceManager pm = new PersistenceManager(15);
		HashMap hm = new HashMap();
		hm.put("name", "UpperCase" + System.nanoTime());
		hm.put("className", UpperCase.class.getName());
		Transformer_ transformer = (Transformer_) pm.createObject("Transformer_", hm);
		hm = new HashMap();
		hm.put("transformerId", transformer.getTransformerId());
		if (template != null) {
			hm.put("transformerTemplateId", template);
		}
		hm.put("srcContentTypeId", new AssetTypeId(1));
		hm.put("srcFileTypeId", new ContentTypeId(srcFileType));
		hm.put("destFileTypeId", new ContentTypeId(destFileType));
		pm.createObject("TransformerRegistry_", hm);
	}

	static ResourceSummaryVO file(ResourceSummaryVO parent, String name, long fileType) {
		ResourceSummaryVO file = new ResourceSummaryVO();
		file.setName(name);
		file.setParentFolderId(parent.getResourceId());
		file.setResourceTypeId(new ResourceTypeId(1));
		file.setAssetTypeId(new AssetTypeId(1));
		file.setContentTypeId(new ContentTypeId(fileType));
		file.setIsMultiVersionable(Boolean.TRUE);
		return file;
	}
}
