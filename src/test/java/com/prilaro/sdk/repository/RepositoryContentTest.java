/*
 * Drives the repository service through folders, files, versions, sets and node options, each test
 * under a root path made unique with System.nanoTime so runs never collide with data left by
 * earlier ones. The static startup starts the platform and opens an administrator session whose
 * repository service is kept in a static field; every helper and test uses that field, so startup
 * must run first. RepositoryControlTest calls startup, folder, newFile and content itself. newFile
 * gives each file one version carrying a Document Details bundle with an Author value, and the
 * helpers read content back by writing a file location into an in-memory stream.
 */
package com.prilaro.sdk.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.IllegalOperationException;

import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.search.SearchCriteria;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Folders, files, versions and properties through the SDK's RepositoryService in the code's
 * container-less mode.
 */
public class RepositoryContentTest {

	/**
	 * Administrator session shared with RepositoryControlTest, which takes its security, admin,
	 * search and Aurora services from it.
	 */
	static OpenpagesSession session;
	/**
	 * Public and static so RepositoryControlTest can reuse it; null until startup has run.
	 */
	public static RepositoryService repository;

	/**
	 * Runs once per class, but RepositoryControlTest also calls it, and each call replaces session
	 * and repository with a new session.
	 */
	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		repository = session.getRepositoryService();
	}

	@Test
	public void folderIsCreatedAndReadBack() throws Exception {
		ResourceSummary root = repository.getRootFolder();
		assertEquals("/", root.getFullPath());
		// The nanoTime suffix keeps the folder name unused by any earlier run, so creation cannot
		// hit an existing name.
		String path = "/Test" + System.nanoTime();
		ArrayList paths = new ArrayList();
		paths.add(path + "/Sub");
		// Only the leaf path is listed, yet its parent is read back by path below, so
		// createFolders makes missing ancestors too.
		ArrayList created = repository.createFolders(paths);
		assertNotNull(created);
		assertEquals(path + "/Sub", repository.getResourceSummary(path + "/Sub").getFullPath());

		ResourceSummary parent = repository.getResourceSummary(path);
		// The resource is created with a null content stream; its name and parent id fix where it
		// lands, giving parent path plus "/Other".
		Resource other = new Resource("Other", "made by createResource", new ResourceTypeId(2), new SubResourceTypeId(1),
			parent.getResourceId(), false, null, null, null, null, new VisibilityTypeId(1), true);
		assertEquals(path + "/Other", repository.createResource(other, null).getFullPath());
		try {
			// The very same Resource is sent again, so name and parent match exactly and only the
			// name clash can cause the refusal.
			repository.createResource(other, null);
			fail("a second folder of the same name was created");
		} catch (ResourceExistsException e) {
			// the name is taken
		}
	}

	/**
	 * Creates path, with any missing ancestors, and returns its summary by looking the path up
	 * again; the list createFolders returns is not used.
	 */
	public static ResourceSummary folder(String path) throws Exception {
		ArrayList paths = new ArrayList();
		paths.add(path);
		repository.createFolders(paths);
		return repository.getResourceSummary(path);
	}

	/**
	 * Creates a text file under parent with one version holding an Author value, uploads text as
	 * UTF-8 bytes and returns the stored file read back by id.
	 */
	public static Resource newFile(ResourceId parent, String name, String text) throws Exception {
		Resource file = new Resource(name, "a text file", new ResourceTypeId(1), new SubResourceTypeId(1), parent,
			true, null, new FileTypeId(2), new ContentTypeId(1), null, new VisibilityTypeId(1), true);
		// The bundle and property types are found by name in MetadataCache, so the metadata must
		// define Document Details with an Author field.
		BundleType details = MetadataCache.getBundleType("Document Details");
		ArrayList<Property> values = new ArrayList<Property>();
		values.add(new Property("Ann", MetadataCache.getPropertyType("Document Details.Author")));
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		bundles.add(new Bundle(values, details));
		ArrayList versions = new ArrayList();
		// The version size is text.length(), a character count that equals the UTF-8 byte count
		// for ASCII text such as "hello repository", 16 either way.
		versions.add(new Version("first", text.length(), bundles));
		file.setVersions(versions);
		ResourceSummary created = repository.createResource(file, new ByteArrayInputStream(text.getBytes("UTF-8")));
		// Re-reading by id gives the caller the stored resource with its full path and version id
		// instead of the summary createResource returns.
		return repository.getResource(created.getResourceId(), true);
	}

	/**
	 * Reads the version the Resource points to, not necessarily the latest, so a resource read at
	 * a label yields its labelled content.
	 */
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
		// a clone of the version takes a field value of its own
		((Version) file.getLatestVersion().clone()).setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Cy");
		assertEquals("Ann", author(file));
		// the field group now holds values: its picklist values may not be dropped
		assertEquals(false, session.getMetaDataService().isBundleTypeOperationValid(MetadataCache.getBundleType("Document Details"), 2));
	}

	/**
	 * Covers, in order, a property edit without new content, rename, move, copy and delete, each
	 * step working on the state the previous one left.
	 */
	@Test
	public void fileIsUpdatedRenamedMovedCopiedAndDeleted() throws Exception {
		String base = "/Edit" + System.nanoTime();
		ResourceSummary from = folder(base + "/From");
		ResourceSummary to = folder(base + "/To");
		Resource file = newFile(from.getResourceId(), "a.txt", "moving text");

		// The Author edit is saved with updateResource and null content, and checkinFile by id
		// then ends the checkout without supplying new content.
		Resource draft = repository.checkoutFileWithoutNewVersion(file.getResourceId(), new ResourceCheckoutOptions());
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Bob");
		repository.updateResource(draft, null);
		repository.checkinFile(file.getResourceId());
		assertEquals("Bob", author(repository.getResource(file.getResourceId())));

		repository.renameResource(file.getResourceId(), "b.txt");
		assertEquals(base + "/From/b.txt", repository.getResourceSummary(file.getResourceId()).getFullPath());

		repository.moveResource(file.getResourceId(), to.getResourceId());
		assertEquals(base + "/To/b.txt", repository.getResourceSummary(file.getResourceId()).getFullPath());

		// The move freed the name b.txt in From, so the copy can take it there and is then found
		// by that path.
		repository.copyResource(file.getResourceId(), from.getResourceId());
		Resource copy = repository.getResource(base + "/From/b.txt");
		assertEquals("moving text", content(copy));
		assertEquals("Bob", author(copy));

		repository.deleteResource(file.getResourceId());
		// Only the original, now under To, is deleted; the copy in From stays.
		assertEquals(false, repository.exists(to.getResourceId(), "b.txt"));
	}

	/**
	 * Takes the latest version, picks its Document Details bundle by type id and returns the
	 * Author property's value as stored.
	 */
	static Object author(Resource file) {
		return file.getLatestVersion().getBundle(MetadataCache.getBundleType("Document Details").getBundleTypeId()).getProperty("Author").getValue();
	}

	@Test
	public void checkInMakesVersionsThatReadBackAndRevert() throws Exception {
		ResourceSummary parent = folder("/Versions" + System.nanoTime());
		Resource file = newFile(parent.getResourceId(), "v.txt", "first text");
		VersionId first = file.getVersionId();

		Resource draft = repository.checkoutFile(file.getResourceId());
		// The bytes 0 and 0xff make this content that is not valid UTF-8 text, so it is compared
		// with the raw bytes helper instead of content.
		byte[] second = new byte[] { 0, 1, (byte) 0xff, 'b' };
		repository.checkinFile(draft, new ByteArrayInputStream(second));

		// The initial version plus the check-in give two versions.
		ArrayList versions = repository.getVersionList(file.getResourceId());
		assertEquals(2, versions.size());
		Resource latest = repository.getResource(file.getResourceId());
		assertNotEquals(first, latest.getVersionId());
		assertArrayEquals(second, bytes(file.getResourceId(), latest.getVersionId()));
		assertEquals("first text", new String(bytes(file.getResourceId(), first), "UTF-8"));

		AssetClient assets = session.getAuroraSession().getAssetClientInstance();
		// The SDK ids are mapped to the id types the asset client takes before the first version
		// is made the latest again.
		assets.setLatestVersion(ObjectIdMapper.getVOResourceId(file.getResourceId()), ObjectIdMapper.getVOVersionId(first));
		Resource reverted = repository.getResource(file.getResourceId());
		assertEquals("first text", content(reverted));
		// Making an earlier version the latest adds a third version to the list instead of
		// removing the second.
		assertEquals(3, repository.getVersionList(file.getResourceId()).size());
	}

	@Test
	public void refusedContentUpdateLeavesTheFileCheckedIn() throws Exception {
		ResourceSummary parent = folder("/Stale" + System.nanoTime());
		Resource file = newFile(parent.getResourceId(), "s.txt", "first");
		// Read before the next update, so this copy's retrieval date is older than the stored
		// change.
		Resource stale = repository.getResource(file.getResourceId());
		Thread.sleep(1100); // dates are stored to the second
		// A fresh read is updated, so this update is current and must succeed.
		repository.updateResource(repository.getResource(file.getResourceId()), new ByteArrayInputStream("second".getBytes("UTF-8")), null);
		try {
			repository.updateResource(stale, new ByteArrayInputStream("third".getBytes("UTF-8")), null);
			fail("a copy read before the last change overwrote it");
		} catch (OpenpagesServiceException e) {
			// the copy is out of date
		}
		Resource latest = repository.getResource(file.getResourceId());
		// After the refusal the file is not left checked out and still holds the content of the
		// accepted update.
		assertEquals(false, latest.getCheckedOut());
		assertEquals("second", content(latest));
		// checked without a service and a date, a copy just read is up to date
		latest.getObjectOptions().setRetrievedDate(latest.getRetrieveDate());
		ResourceUtil.checkForUpToDate(latest, null);
	}

	/**
	 * Like content but for an explicit version id and returning raw bytes, which binary content
	 * needs.
	 */
	static byte[] bytes(ResourceId id, VersionId version) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		repository.getFileLocation(id, version).read(out);
		return out.toByteArray();
	}

	/**
	 * Each refusal is checked by its exception type and, where given, by message text; each
	 * message is cut at the first " [", so "OP-00134: Version id missing. [...]" compares as
	 * "OP-00134: Version id missing.".
	 */
	@Test
	public void mistakesAreRefused() throws Exception {
		ResourceSummary parent = folder("/Mistakes" + System.nanoTime());
		Resource file = newFile(parent.getResourceId(), "same.txt", "once");
		try {
			newFile(parent.getResourceId(), "same.txt", "twice");
			fail("a second file of the same name was created");
		} catch (ResourceExistsException e) {
			// the name is taken
		}
		try {
			// Long.MAX_VALUE serves as an id no folder has, so creation fails on the missing
			// parent.
			newFile(new ResourceId(Long.MAX_VALUE), "orphan.txt", "no parent");
			fail("a file was created in a folder that does not exist");
		} catch (OpenpagesServiceException e) {
			assertEquals("The resource was not found.", e.getErrorMessage().getExceptionText());
		}
		try {
			repository.checkinFile(file.getResourceId());
			fail("a file that is not checked out was checked in");
		} catch (CheckOutException e) {
			// nothing to check in
		}
		try {
			// The cast selects the overload that takes a VersionId, so the null reaches the
			// version-id argument.
			repository.getResourceSummary(file.getResourceId(), (VersionId) null);
			fail("a version was read without its id");
		} catch (com.prilaro.sdk.common.NullArgumentException e) {
			assertEquals("OP-00134: Version id missing.", e.getMessage().split(" \\[")[0]);
		}
		// This checkout is never ended, so the folder and its file stay in place after the test.
		repository.checkoutFile(file.getResourceId());
		try {
			repository.deleteResource(parent.getResourceId());
			fail("a folder holding a checked-out file was deleted");
		} catch (ResourceLockedException e) {
			assertEquals("OP-03547: File checked out.", e.getMessage().split(" \\[")[0]);
		}
		// The subfolder is created inside parent so that moving parent into it would put a folder
		// inside its own subtree.
		ResourceSummary inner = folder(parent.getFullPath() + "/Inner");
		try {
			repository.moveResource(parent.getResourceId(), inner.getResourceId());
			fail("a folder was moved into its own subfolder");
		} catch (IllegalOperationException e) {
			assertEquals("OP-00001: Operation not allowed.", e.getMessage().split(" \\[")[0]);
		}
		try {
			repository.moveResource(inner.getResourceId(), new ResourceId(Long.MAX_VALUE));
			fail("a folder was moved into a folder that does not exist");
		} catch (TargetFolderNotFoundException e) {
			assertEquals("OP-03128: Target folder not found.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void folderChildrenAreListedAndTheTreeWalked() throws Exception {
		String base = "/Browse" + System.nanoTime();
		// folder creates both base and Inner; the outer folder is then read by path.
		ResourceSummary top = folder(base + "/Inner");
		ResourceSummary outer = repository.getResourceSummary(base);
		newFile(outer.getResourceId(), "one.txt", "1");
		newFile(top.getResourceId(), "two.txt", "2");

		ArrayList<String> names = new ArrayList<String>();
		for (Object child : repository.getChildren(outer.getResourceId())) {
			names.add(((ResourceSummary) child).getName());
		}
		// The expected order puts the subfolder before the file; here that is also the order of
		// the names, since "Inner" sorts before "one.txt".
		assertEquals(java.util.Arrays.asList("Inner", "one.txt"), names);
		FolderListOptions options = new FolderListOptions();
		options.setIncludeAll();
		names.clear();
		for (Object child : repository.listFolder(outer.getResourceId(), options)) {
			names.add(((ResourceSummary) child).getName());
		}
		assertEquals(java.util.Arrays.asList("Inner", "one.txt"), names);
		// The administrator may access both children, so the accessible listing has the same two
		// entries.
		assertEquals(2, repository.getAccessibleChildren(outer.getResourceId()).size());
		ArrayList children = repository.getChildren(top.getResourceId());
		// Inner holds only two.txt, and one.txt is not among them, so listings cover direct
		// children only.
		assertEquals(1, children.size());
		assertEquals(base + "/Inner/two.txt", ((ResourceSummary) children.get(0)).getFullPath());
		assertEquals(2, repository.getResourceViewOfChildren(outer.getResourceId()).size());
		assertEquals(2, repository.getResourceViewOfAccessibleChildren(outer.getResourceId()).size());
		// the deepest folder of a relative path that exists
		assertEquals(base + "/Inner", repository.getValidFolderInPath(base, "Inner/Deeper/Deepest").getFullPath());
	}

	@Test
	public void childrenAreAssociatedListedAndRemovedWithTheirLog() throws Exception {
		ResourceSummary parent = folder("/Assoc" + System.nanoTime());
		Resource top = newFile(parent.getResourceId(), "parent.txt", "p");
		Resource first = newFile(parent.getResourceId(), "child1.txt", "c1");
		Resource second = newFile(parent.getResourceId(), "child2.txt", "c2");
		ResourceSet set = new ResourceSet();
		set.setName("Set" + System.nanoTime());
		set.setRoot(new SetNode(top.getResourceId()));
		set = repository.createSet(set);
		// Two seconds before now, so the association log read after the adds and the removal below
		// takes all three in.
		Date before = new Date(System.currentTimeMillis() - 2000);

		ArrayList children = new ArrayList();
		children.add(first.getResourceId());
		children.add(second.getResourceId());
		repository.addAssociationsToSet(set.getSetId(), top.getResourceId(), children);
		assertEquals(2, repository.getNodes(set.getSetId(), top.getResourceId(), 1).getAssociations().size());
		// with no level order, the parent's content type orders its children, and equal values keep both
		NodeListOptions byType = new NodeListOptions();
		byType.setDefaultLevelOptions(new LevelOptions());
		for (String name : new String[] { "_System_.name", "_System_.description" }) {
			ContentTypeSortOptions order = new ContentTypeSortOptions(top.getContentTypeId());
			order.addOrderBy(null, name, -1);
			byType.setContentTypeSortOptions(order);
			ArrayList<ResourceNode> sorted = repository.getNodes(set.getSetId(), top.getResourceId(), 1, byType).getAssociations();
			assertEquals(2, sorted.size());
			assertEquals(name.endsWith("name") ? "child2.txt" : "child1.txt", sorted.get(0).getResource().getName());
		}
		ArrayList one = new ArrayList();
		one.add(first.getResourceId());
		try {
			// child1 is still associated under top, so adding it again is refused.
			repository.addAssociationsToSet(set.getSetId(), top.getResourceId(), one);
			fail("a child was associated twice under the same parent");
		} catch (NodeExistsException e) {
			assertEquals("OP-04064: Association exists.", e.getMessage().split(" \\[")[0]);
		}
		repository.removeAssociationsFromSet(set.getSetId(), top.getResourceId(), one);

		ArrayList logs = repository.getAssociationLogs(set.getSetId(), before);
		// Two adds and one removal give three entries, oldest first, so the removal of child1 is
		// the third with operation code 2.
		assertEquals(3, logs.size());
		AssociationLog removed = (AssociationLog) logs.get(2);
		assertEquals(first.getResourceId(), removed.getResourceId());
		assertEquals(2, removed.getOperation());
		ArrayList<ResourceNode> left = repository.getNodes(set.getSetId(), top.getResourceId(), 1).getAssociations();
		assertEquals(1, left.size());
		// Only child2 is left, and its content "c2" proves it is the remaining node.
		assertEquals("c2", content(left.get(0).getResource()));

		// a third level: the tree is walked two levels deep, with and without the ACL check
		Resource third = newFile(parent.getResourceId(), "grandchild.txt", "g");
		ArrayList grand = new ArrayList();
		grand.add(third.getResourceId());
		// child2 is the only child left under top, so the grandchild hangs below the first
		// association of each tree read next.
		repository.addAssociationsToSet(set.getSetId(), second.getResourceId(), grand);
		NodeListOptions noAcl = new NodeListOptions();
		noAcl.setDoAclCheck(false);
		for (ResourceNode tree : new ResourceNode[] { repository.getNodes(set.getSetId(), top.getResourceId(), 2),
				repository.getNodes(set.getSetId(), top.getResourceId(), 2, noAcl) }) {
			ArrayList<ResourceNode> below = tree.getAssociations().get(0).getAssociations();
			assertEquals(1, below.size());
			assertEquals("g", content(below.get(0).getResource()));
		}
		// a leaf, with no associations of its own, is read as its node alone
		assertEquals("g", content(repository.getNodes(set.getSetId(), third.getResourceId()).getResource()));
		try {
			// The catch takes any Exception, so the test only requires that a null set id is
			// refused somehow.
			repository.getNodes(null, top.getResourceId(), 2);
			fail("a tree was read without its set");
		} catch (Exception e) {
			// the set is required
		}
		// an updated or deleted set reads back changed, not as it was before
		ResourceSet stored = repository.getSet(set.getName());
		stored.setDescription("changed");
		// a child added to the root and removed again before the update is not associated
		stored.getRoot().addAssociation(first.getResourceId());
		stored.getRoot().removeAssociation(first.getResourceId());
		repository.updateSet(stored);
		assertEquals("changed", repository.getSet(set.getName()).getDescription());
		// The add and removal before updateSet cancel out, so top keeps its single association.
		assertEquals(1, repository.getNodes(set.getSetId(), top.getResourceId(), 1).getAssociations().size());
		repository.deleteSet(set.getSetId());
		try {
			repository.getSet(set.getName());
			fail("a deleted set was read");
		} catch (com.prilaro.sdk.common.OpenpagesException e) {
			// After deleteSet, reading by name throws with the set-not-found text.
			assertEquals("OP-04008: Set not found.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void nodeListCriteriaKeepTheirLevelsAndAFailedFetchIsThrown() throws Exception {
		// One added association criteria already makes a search-criteria list of two, and the
		// second ends up at index 2: association criteria fill the indices from 1 up, behind one
		// entry at index 0.
		NodeListOptions options = new NodeListOptions();
		SearchCriteria first = new SearchCriteria();
		SearchCriteria second = new SearchCriteria();
		options.addAssociationCriteria(first);
		assertEquals(2, options.getSearchCriteria().size());
		options.addAssociationCriteria(second);
		assertEquals(2, options.getAssociationCriteria().size());
		assertSame(second, options.getSearchCriteria(2));

		// a node fetched through a session that has ended fails instead of reading as null
		OpenpagesSession ended = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		ended.logout();
		// The list holds a bare node and the ended session, so reading it goes through that
		// session, and the service failure comes wrapped in a RuntimeException.
		ResourceNodeList nodes = new ResourceNodeList();
		nodes.add(new ResourceNode());
		nodes.setOpenpagesSession(ended);
		try {
			nodes.get(0);
			fail("a node was read through an ended session");
		} catch (RuntimeException e) {
			// The cause's class is compared exactly, so a subclass of OpenpagesServiceException
			// would fail this check.
			assertEquals(OpenpagesServiceException.class, e.getCause().getClass());
		}
	}

	@Test
	public void contentTypeCounterCountsOn() throws Exception {
		// Two calls in a row for the same content type return consecutive values, such as 7 and
		// then 8.
		int first = session.getMetaDataService().getNextCounter(new ContentTypeId(1));
		assertEquals(first + 1, session.getMetaDataService().getNextCounter(new ContentTypeId(1)));
	}

	@Test
	public void questionResponseReportsAChangedAssignedDate() throws Exception {
		com.prilaro.sdk.repository.subresource.QuestionResponseSubResource response =
			new com.prilaro.sdk.repository.subresource.QuestionResponseSubResource(new ResourceId(1), java.util.UUID.randomUUID());
		Date assigned = new Date();
		response.setAssignedToDate(assigned);
		// Setting the assigned date records it among the changed properties under the key
		// "assignedToDate".
		assertEquals(assigned, response.getChangedProperties().get("assignedToDate"));
	}
}
