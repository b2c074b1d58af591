/*
 * Creates, once per class, a bundle type holding one classifier-computed field, a content type
 * built on that bundle, and a folder. Each test then saves a file whose field carries a
 * two-suggestion classifier response and reads back the audit row stored for it. The static fields
 * are state that startup fills and that saveFile reads. auditRow queries the table directly over a
 * pooled connection, so it sees the stored values rather than any SDK view of them. Both tests use
 * the same suggestions and input text and differ only in whether High is marked selected.
 */
package com.prilaro.aurora.service.repository.profile;

import static org.junit.Assert.assertEquals;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.ClassifierProperty;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A file is saved with the suggestions of a classifier computed field, as a user leaves them: the
 * field keeps the classifier's response, and the audit trail gets a row for each selected
 * suggestion (its rank and confidence, the classifier and the classified text), or one "None" row.
 */
public class ClassifierAuditTrailTest {

	/**
	 * Template for the classifier's JSON response, with Low at confidence 0.25 and High at 0.75.
	 * String.format fills the single %s with High's selected flag, so one template yields either a
	 * selected or an unselected suggestion; Low is never selected.
	 */
	private static final String SUGGESTIONS = "{\"classifierType\":\"Enumeration\",\"classifierId\":\"risk\",\"suggestions\":["
			+ "{\"confidence\":0.25,\"valid\":false,\"selected\":false,\"suggestion\":[{\"value\":\"Low\"}]},"
			+ "{\"confidence\":0.75,\"valid\":true,\"selected\":%s,\"suggestion\":[{\"value\":\"High\"}]}]}";

	/**
	 * Shared setup state: saveFile needs the bundle type to look up the field's property type, the
	 * content type for the new file, and the folder as its parent.
	 */
	private static RepositoryService repository;
	private static MetaDataService metadata;
	private static BundleType group;
	private static ContentType type;
	private static ResourceSummary folder;

	@BeforeClass
	public static void startup() throws Exception {
		// The server side must be up before the SDK session below connects to it.
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		metadata = session.getMetaDataService();
		// The nanoTime suffix keeps the bundle type, content type and folder names unique, so
		// reruns against the same database do not collide with earlier runs.
		String name = "Classified" + System.nanoTime();
		PropertyType field = new PropertyType("Risk Class", PropertyTypeConstants.CLASSIFIER_TYPE);
		// The field is computed: its handler is looked up by definition name, and the attributes
		// name the classifier and the field whose text gets classified.
		field.setComputationHandlerId(metadata.getComputationHandlerDefinition("ClassifierComputationHandler").getComputationHandlerId());
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("Classifier Name", "Risk classes");
		attributes.put("Classifying Field", "Description");
		field.setComputationHandlerAttributeValues(attributes);
		group = new BundleType(name, "classified", new ArrayList(Arrays.asList(field)));
		group.setType(3);
		// addBundleType returns the stored type, which carries the id that saveFile reads, so the
		// local copy is replaced with it.
		group = metadata.addBundleType(group);
		AdminService admin = session.getAdminService();
		// Content types are added with system administration mode on; the finally turns it off
		// even if adding fails, so the session does not stay in that mode.
		admin.setSystemAdministrationMode(true);
		type = new ContentType();
		try {
			type.setName(name);
			type.setBundleTypes(new ArrayList(Arrays.asList(group)));
			// File type 2 is the same id that saveFile gives each file, so the file fits the
			// content type.
			type.setFileTypes(new ArrayList(Arrays.asList(metadata.getFileType(new FileTypeId(2)))));
			type = metadata.addContentType(type);
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		repository = session.getRepositoryService();
		// The summary fetched after creation supplies the parent id for every saved file.
		repository.createFolders(new ArrayList(Arrays.asList("/" + name)));
		folder = repository.getResourceSummary("/" + name);
	}

	/**
	 * Saves one file whose only bundle holds the classifier field, with highSelected written into
	 * High's selected flag. Each call creates a new resource in the shared folder, and the two
	 * tests pass different names.
	 */
	private static ResourceId saveFile(String name, boolean highSelected) throws Exception {
		ClassifierProperty value = new ClassifierProperty(String.format(SUGGESTIONS, highSelected),
				metadata.getPropertyType(group.getBundleTypeId(), "Risk Class"));
		// This text is what the audit row reports back as INPUT_TEXT.
		value.setClassifierInput("Petty cash was stolen");
		ArrayList<Property> values = new ArrayList<Property>(Arrays.asList((Property) value));
		Resource file = new Resource(name, "a case", new ResourceTypeId(1), new SubResourceTypeId(1), folder.getResourceId(),
				true, null, new FileTypeId(2), type.getContentTypeId(), null, new VisibilityTypeId(1), true);
		ArrayList versions = new ArrayList();
		versions.add(new Version("first", 4, new ArrayList<Bundle>(Arrays.asList(new Bundle(values, group)))));
		file.setVersions(versions);
		// The content is a few fixed bytes; only the property values matter to the audit row.
		return repository.createResource(file, new ByteArrayInputStream("case".getBytes("UTF-8"))).getResourceId();
	}

	/** The audit row of the file: selected, rank, confidence, classifier name and id, input, results, usage type. */
	private static String auditRow(ResourceId file) throws Exception {
		// The connection is released in finally, so a failed query or a missing row does not keep
		// it checked out.
		Connection c = ConnectionManager.getConnection(11);
		try {
			PreparedStatement ps = c.prepareStatement("select SELECTED, SUGGESTION_RANK, CONFIDENCE, CLASSIFIER_NAME, CLASSIFIER_ID, INPUT_TEXT,"
					+ " RESULTS, CLASSIFIER_USAGE_TYPE_ID from CLASSIFIER_AUDIT_TRAIL where RESOURCE_ID = ?");
			ps.setLong(1, file.getId());
			ResultSet rs = ps.executeQuery();
			// Only the first row is read. If no row exists for the resource, the getters below
			// throw and the test fails.
			rs.next();
			// Columns are joined with '|' in select order, so one string comparison checks all
			// eight at once. getInt reads CONFIDENCE and SUGGESTION_RANK as whole numbers.
			return rs.getString(1) + "|" + rs.getInt(2) + "|" + rs.getInt(3) + "|" + rs.getString(4) + "|" + rs.getString(5) + "|"
					+ rs.getString(6) + "|" + rs.getString(7) + "|" + rs.getInt(8);
		} finally {
			ConnectionManager.releaseConnection(11, c);
		}
	}

	@Test
	public void selectedSuggestionIsAudited() throws Exception {
		// Worked row: High is the second of two suggestions, so its rank is 2, and 0.75 is stored
		// as 75. SELECTED holds the value in doubled quotes. RESULTS lists every suggestion as
		// confidence : value, joined by ' | ': 25 for Low, then 75 for High.
		assertEquals("\"\"High\"\"|2|75|Risk classes|risk|Petty cash was stolen|25 : \"\"Low\"\" | 75 : \"\"High\"\"|1",
				auditRow(saveFile("chosen.txt", true)));
	}

	@Test
	public void noSelectionIsAuditedAsNone() throws Exception {
		// With nothing selected, the row still records the classifier, the input and the full
		// results, but SELECTED reads None and rank and confidence are 0.
		assertEquals("None|0|0|Risk classes|risk|Petty cash was stolen|25 : \"\"Low\"\" | 75 : \"\"High\"\"|1",
				auditRow(saveFile("unchosen.txt", false)));
	}
}
