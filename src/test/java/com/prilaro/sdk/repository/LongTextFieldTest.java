/*
 * Defines a field group with one long string field, a content type that uses the group, and a file
 * of that type whose field holds a text of 6000 characters. It then checks that the value stored
 * in the field is an id, and that getLargeTextValue turns that id back into the whole text. It
 * also checks that listing the file as a child in a set, with large text retrieval on, returns the
 * text itself in the field. The group, type, folder and set all take a nanosecond-suffixed name,
 * so repeated runs do not collide.
 */
package com.prilaro.sdk.repository;

import static org.junit.Assert.assertEquals;

import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * A long string field keeps its text apart from the field values, and the file reads it back,
 * alone and in a set's listing.
 */
public class LongTextFieldTest {

	@Test
	public void longTextIsSavedAndReadBackWithItsFile() throws Exception {
		// There is no class setup here, so the test opens the shared session itself before it uses
		// the repository.
		RepositoryContentTest.startup();
		RepositoryService repository = RepositoryContentTest.repository;
		MetaDataService metadata = RepositoryContentTest.session.getMetaDataService();
		String name = "Noted" + System.nanoTime();
		PropertyType notesField = new PropertyType("Notes", PropertyTypeConstants.LONG_STRING_TYPE);
		notesField.setLengthQualifier(1);
		BundleType group = new BundleType(name, "notes", new ArrayList(Arrays.asList(notesField)));
		group.setType(3);
		// The stored group is kept in place of the local one, because its bundle type id is needed
		// for the field lookups further down.
		group = metadata.addBundleType(group);
		AdminService admin = RepositoryContentTest.session.getAdminService();
		// The content type is added in system administration mode. The finally block turns the
		// mode off even if adding fails, so the shared session is not left in that mode for later
		// tests.
		admin.setSystemAdministrationMode(true);
		ContentType type = new ContentType();
		try {
			type.setName(name);
			type.setBundleTypes(new ArrayList(Arrays.asList(group)));
			type.setFileTypes(new ArrayList(Arrays.asList(metadata.getFileType(new FileTypeId(2)))));
			type = metadata.addContentType(type);
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		ResourceSummary folder = RepositoryContentTest.folder("/" + name);
		StringBuilder notes = new StringBuilder();
		while (notes.length() < 6000) notes.append("a long note ");
		// The field is read back from the stored group, so the Property carries the stored field
		// type rather than the local notesField.
		PropertyType field = metadata.getPropertyType(group.getBundleTypeId(), "Notes");
		ArrayList<Bundle> bundles = new ArrayList<Bundle>(Arrays.asList(new Bundle(new ArrayList<Property>(Arrays.asList(new Property(notes.toString(), field))), group)));
		// The size of 1 matches the one-byte content "n", just as newFile passes text.length() in
		// this place.
		ArrayList versions = new ArrayList(Arrays.asList(new Version("first", 1, bundles)));
		Resource file = new Resource("noted.txt", "with notes", new ResourceTypeId(1), new SubResourceTypeId(1), folder.getResourceId(),
				true, null, new FileTypeId(2), type.getContentTypeId(), null, new VisibilityTypeId(1), true);
		file.setVersions(versions);
		ResourceId id = repository.createResource(file, new ByteArrayInputStream("n".getBytes("UTF-8"))).getResourceId();

		// the field holds the text's id, which reads the text
		Object textId = repository.getResource(id, true).getLatestVersion().getBundle(group.getBundleTypeId()).getProperty("Notes").getValue();
		// The value goes through toString before parsing, so the id parses whether it comes back
		// as a number or as a string.
		assertEquals(notes.toString(), repository.getLargeTextValue(new LargeTextPropertyId(Long.parseLong(textId.toString()))));

		Resource top = RepositoryContentTest.newFile(folder.getResourceId(), "top.txt", "t");
		ResourceSet set = new ResourceSet();
		set.setName(name);
		// top.txt is the set's root, and the noted file becomes its only child at the next line.
		set.setRoot(new SetNode(top.getResourceId()));
		set = repository.createSet(set);
		repository.addAssociationsToSet(set.getSetId(), top.getResourceId(), new ArrayList(Arrays.asList(id)));
		NodeListOptions withFields = new NodeListOptions();
		withFields.setIncludeCustomProperties(true);
		// Both options are set, so the child comes back with its custom fields and with the text
		// itself in place of the id read above.
		withFields.setRetrieveLargeTextData(true);
		// Level 1 reaches the root's direct children, and the noted file is the only one, at index
		// 0.
		Resource listed = repository.getNodes(set.getSetId(), top.getResourceId(), 1, withFields).getAssociations().get(0).getResource();
		assertEquals(notes.toString(), listed.getLatestVersion().getBundle(group.getBundleTypeId()).getProperty("Notes").getValue());
	}
}
