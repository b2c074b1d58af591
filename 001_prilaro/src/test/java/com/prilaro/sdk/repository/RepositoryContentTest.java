package com.prilaro.sdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;

import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetadataCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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

	static ResourceSummary folder(String path) throws Exception {
		ArrayList paths = new ArrayList();
		paths.add(path);
		repository.createFolders(paths);
		return repository.getResourceSummary(path);
	}

	static Resource newFile(ResourceId parent, String name, String text) throws Exception {
		Resource file = new Resource(name, "a text file", new ResourceTypeId(1), new SubResourceTypeId(1), parent,
			true, null, new FileTypeId(2), new ContentTypeId(1), null, new VisibilityTypeId(1), true);
		BundleType details = MetadataCache.getBundleType("Document Details");
		ArrayList<Property> values = new ArrayList<Property>();
		values.add(new Property("Ann", MetadataCache.getPropertyType("Document Details.Author")));
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		bundles.add(new Bundle(values, details));
		ArrayList versions = new ArrayList();
		versions.add(new Version("first", text.length(), bundles));
		file.setVersions(versions);
		ResourceSummary created = repository.createResource(file, new ByteArrayInputStream(text.getBytes("UTF-8")));
		return repository.getResource(created.getResourceId(), true);
	}

	static String content(Resource file) throws Exception {
		FileLocation location = repository.getFileLocation(file.getResourceId(), file.getVersionId());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		location.read(out);
		return out.toString("UTF-8");
	}

	@Test
	public void fileIsCreatedWithContentAndReadBack() throws Exception {
		ResourceSummary parent = folder("/Files" + System.nanoTime());
		Resource file = newFile(parent.getResourceId(), "notes.txt", "hello repository");
		assertEquals(parent.getFullPath() + "/notes.txt", file.getFullPath());
		assertEquals("hello repository", content(file));
		assertEquals("Ann", author(file));
	}

	@Test
	public void fileIsUpdatedRenamedMovedCopiedAndDeleted() throws Exception {
		String base = "/Edit" + System.nanoTime();
		ResourceSummary from = folder(base + "/From");
		ResourceSummary to = folder(base + "/To");
		Resource file = newFile(from.getResourceId(), "a.txt", "moving text");

		Resource draft = repository.checkoutFileWithoutNewVersion(file.getResourceId(), new ResourceCheckoutOptions());
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Bob");
		repository.updateResource(draft, null);
		repository.checkinFile(file.getResourceId());
		assertEquals("Bob", author(repository.getResource(file.getResourceId())));

		repository.renameResource(file.getResourceId(), "b.txt");
		assertEquals(base + "/From/b.txt", repository.getResourceSummary(file.getResourceId()).getFullPath());

		repository.moveResource(file.getResourceId(), to.getResourceId());
		assertEquals(base + "/To/b.txt", repository.getResourceSummary(file.getResourceId()).getFullPath());

		repository.copyResource(file.getResourceId(), from.getResourceId());
		Resource copy = repository.getResource(base + "/From/b.txt");
		assertEquals("moving text", content(copy));
		assertEquals("Bob", author(copy));

		repository.deleteResource(file.getResourceId());
		assertEquals(false, repository.exists(to.getResourceId(), "b.txt"));
	}

	static Object author(Resource file) {
		return file.getLatestVersion().getBundle(MetadataCache.getBundleType("Document Details").getBundleTypeId()).getProperty("Author").getValue();
	}
}
