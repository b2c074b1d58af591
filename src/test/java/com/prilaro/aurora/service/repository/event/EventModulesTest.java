/*
 * Checks in a file with a changed author and builds the repository message for that version by
 * hand. The message goes to ResourceAuditTrailModule, then to AutoTransformModule. The audit check
 * reads PROPERTY_LOG directly for the version. For the transform, a TransformationServiceBean is
 * injected into the module's static field and an upper-casing transformer is registered for
 * content type 1 and file type 2. Flipping AUTO_XML_TRANSFORM then shows the module acts only when
 * the flag is on. The XML rendition is read back from beside the file.
 */
package com.prilaro.aurora.service.repository.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.Transformer_;
import com.prilaro.aurora.service.transformation.TransformationServiceBean;
import com.prilaro.aurora.service.transformation.TransformationServiceTest;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.RepositoryContentTest;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.Test;

/**
 * A checked-in file's repository event, as the check-in publishes it, is taken by both event
 * modules: the audit trail logs the version's changed field values, and the automatic XML
 * transform writes an XML rendition beside the file once a transformer to XML is registered
 * and the transform is switched on for the file's content and file type.
 */
public class EventModulesTest {

	@Test
	public void checkedInFileIsAuditedAndTransformed() throws Exception {
		RepositoryContentTest.startup();
		AuroraSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAuroraSession();
		String folder = "/Events" + System.nanoTime();
		// The file starts with the content draft, which the rendition at the end is expected to
		// hold in upper case.
		Resource file = RepositoryContentTest.newFile(RepositoryContentTest.folder(folder).getResourceId(), "minutes.txt", "draft");
		Resource draft = RepositoryContentTest.repository.checkoutFileWithoutNewVersion(file.getResourceId(), new ResourceCheckoutOptions());
		// The author is changed on the checked-out draft and saved before the check-in, so the
		// check-in produces a version with a changed field value.
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Bob");
		RepositoryContentTest.repository.updateResource(draft, null);
		RepositoryContentTest.repository.checkinFile(file.getResourceId());
		ResourceSummaryVO summary = session.getAssetClientInstance().getResourceSummaryByFullPath(folder + "/minutes.txt");
		// The message carries the checked-in version's ids, name and path, with 2, text/plain and
		// txt as the file type; the second message below swaps these for 1 and Unknown.
		RepositoryMessage message = new RepositoryMessage("UpdateAsset", summary.getResourceId(), summary.getVersionId(),
				summary.getResourceTypeId(), summary.getSubResourceTypeId(), summary.getName(), summary.getFullPath(), 2,
				"text/plain", "txt", 1, "SOXDocument", summary.getCreator(), summary.getModifiedById(), "Administrator", true);

		assertEquals(EventConstants.STATUS_DONE, new ResourceAuditTrailModule().execute(message));
		try (Connection c = DriverManager.getConnection(com.prilaro.aurora.common.AuroraEnv.getProperty("database.URL"));
				ResultSet rs = c.createStatement().executeQuery("select NEW_VALUE, OLD_VALUE from PROPERTY_LOG where VERSION_ID = "
						+ summary.getVersionId().getId() + " and NEW_VALUE = 'Bob'")) {
			assertTrue("the new author was not audited", rs.next());
			// The log row pairs the new author with the value it replaced, which must be Ann.
			assertEquals("Ann", rs.getString(2));
		}

		AutoTransformModule transform = new AutoTransformModule();
		// the transformation bean as the unit-test mode makes it: there is no container to look it up in
		Field service = AutoTransformModule.class.getDeclaredField("ts");
		service.setAccessible(true);
		// ts is static, as the null target shows, so this sets it for every AutoTransformModule,
		// including transform above.
		service.set(null, new TransformationServiceBean());
		// no transformer takes files of type Unknown to XML: nothing to do
		assertEquals(EventConstants.STATUS_NOT_NEEDED, transform.execute(new RepositoryMessage("UpdateAsset", summary.getResourceId(),
				summary.getVersionId(), summary.getResourceTypeId(), summary.getSubResourceTypeId(), summary.getName(), summary.getFullPath(),
				1, "Unknown", "Unknown", 1, "SOXDocument", summary.getCreator(), summary.getModifiedById(), "Administrator", true)));
		// The PersistenceManager creates the Transformer_ and TransformerRegistry_ rows from maps
		// of field values.
		PersistenceManager pm = new PersistenceManager(15);
		HashMap hm = new HashMap();
		hm.put("name", "ToXml" + System.nanoTime());
		// TransformationServiceTest.UpperCase is the transformer class; its output is the content
		// checked at the end.
		hm.put("className", TransformationServiceTest.UpperCase.class.getName());
		Transformer_ transformer = (Transformer_) pm.createObject("Transformer_", hm);
		hm = new HashMap();
		hm.put("transformerId", transformer.getTransformerId());
		// The registry entry links the new transformer to content type 1 and source file type 2,
		// the same pair the update below switches, with file type 3 as the target.
		hm.put("srcContentTypeId", new AssetTypeId(1));
		hm.put("srcFileTypeId", new ContentTypeId(2));
		hm.put("destFileTypeId", new ContentTypeId(3));
		pm.createObject("TransformerRegistry_", hm);
		// One prepared statement on the same pair is run twice, first with 0 and then with 1, so
		// the module is seen both with the flag off and on.
		String autoTransform = "update ASSET_TYPE_CONTENT_TYPES set AUTO_XML_TRANSFORM = ? where ASSET_TYPE_ID = 1 and CONTENT_TYPE_ID = 2";
		try (Connection c = DriverManager.getConnection(com.prilaro.aurora.common.AuroraEnv.getProperty("database.URL"));
				PreparedStatement switchOn = c.prepareStatement(autoTransform)) {
			// the transform is possible, but not switched on for the file's content and file type
			switchOn.setInt(1, 0);
			switchOn.executeUpdate();
			assertEquals(EventConstants.STATUS_NOT_NEEDED, transform.execute(message));
			// The flag is left at 1, which lets the next execute run the transform; nothing here
			// sets it back.
			switchOn.setInt(1, 1);
			switchOn.executeUpdate();
		}
		assertEquals(EventConstants.STATUS_DONE, transform.execute(message));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The rendition is found in the same folder under the file's name with an xml extension.
		ResourceSummaryVO rendition = session.getAssetClientInstance().getResourceSummaryByFullPath(folder + "/minutes.xml");
		session.getAssetClientInstance().getAssetLocation(rendition.getResourceId(), rendition.getVersionId()).read(out);
		// The UpperCase transformer turned draft into DRAFT; trim drops any whitespace around it.
		assertEquals("DRAFT", out.toString("UTF-8").trim());
	}
}
