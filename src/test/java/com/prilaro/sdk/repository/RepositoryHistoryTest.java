/*
 * Integration tests that check what a live repository records about its files' past: content-type
 * counts, audit trails of versions and field changes over a file, folder or set tree, lock audit
 * trails, set-tree delete, copy, move and rename, and a version's archive status. All tests share
 * the static repository service that startup takes from RepositoryContentTest once its own startup
 * has run, so every test depends on that class's session and helper methods. Each test builds its
 * own folders, sets and files under names ending in System.nanoTime(), so runs against a
 * repository that keeps earlier data do not collide.
 */
package com.prilaro.sdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the repository tells of its files' past: counts by content type, the audit trail between
 * two dates, the locks' audit trail and the archive status of a version.
 */
public class RepositoryHistoryTest {

	static RepositoryService repository;

	/**
	 * Runs once before any test. The order matters: RepositoryContentTest.startup() must fill its
	 * static repository before the reference is copied, or every test would see null.
	 */
	@BeforeClass
	public static void startup() throws Exception {
		RepositoryContentTest.startup();
		repository = RepositoryContentTest.repository;
	}

	/**
	 * The 1000L literal makes the multiplication long, so large spans cannot overflow int; for
	 * example secondsAgo(3600) is 3,600,000 ms before now. Tests use secondsAgo(2) as a window
	 * start just before their own changes, and 3600 to 1800 as a window that ends before anything
	 * the test creates.
	 */
	static Date secondsAgo(int seconds) {
		return new Date(System.currentTimeMillis() - seconds * 1000L);
	}

	@Test
	public void filesOfAContentTypeAreCounted() throws Exception {
		ContentTypeId soxDocument = new ContentTypeId(1);
		// Reads the count first, so the assertion holds whatever files of this type already exist;
		// it expects the two files created below to raise the count by exactly two.
		int before = RepositoryContentTest.session.getMetaDataService().getCountOfFilesWithContentType(soxDocument);
		ResourceSummary folder = RepositoryContentTest.folder("/Counted" + System.nanoTime());
		RepositoryContentTest.newFile(folder.getResourceId(), "one.txt", "1");
		RepositoryContentTest.newFile(folder.getResourceId(), "two.txt", "2");
		assertEquals(before + 2, RepositoryContentTest.session.getMetaDataService().getCountOfFilesWithContentType(soxDocument));
	}

	@Test
	public void auditTrailBetweenDatesHasEachVersionAndFieldChange() throws Exception {
		Date from = secondsAgo(2);
		ResourceSummary folder = RepositoryContentTest.folder("/Dated" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "a.txt", "first");
		// A checkout without a new version, followed by updateResource and a content-less
		// check-in, saves the author change in place. The checkout and check-in with content
		// further down then produces the next version.
		Resource draft = repository.checkoutFileWithoutNewVersion(file.getResourceId(), new ResourceCheckoutOptions());
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Bob");
		repository.updateResource(draft, null);
		repository.checkinFile(file.getResourceId());
		draft = repository.checkoutFile(file.getResourceId());
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Cy");
		repository.checkinFile(draft, new ByteArrayInputStream("second".getBytes("UTF-8")));

		// one entry a field and version, the last change made to it: the change saved in place
		// replaces the first value; a check-in without a new version numbers the version 2
		assertEquals("[0>2 Ann>Bob, 2>3 Bob>Cy]", entries(repository.getAuditTrail(file.getResourceId(), from, new Date(System.currentTimeMillis() + 2000), new LogOptions())));
		// Without dates the trail covers the whole history, and it must match the dated window, so
		// the window holds every change the file has.
		assertEquals("[0>2 Ann>Bob, 2>3 Bob>Cy]", entries(repository.getAuditTrail(file.getResourceId(), new LogOptions())));
		// from a version on, and up to it
		assertEquals("[0>2 Ann>Bob, 2>3 Bob>Cy]", entries(repository.getAuditTrail(file.getResourceId(), file.getVersionId(), true, new LogOptions())));
		// With false the trail stops at the given version, so only the first entry remains.
		assertEquals("[0>2 Ann>Bob]", entries(repository.getAuditTrail(file.getResourceId(), file.getVersionId(), false, new LogOptions())));
		// a folder's trail covers itself and the files below it
		assertEquals(2, repository.getAuditTrail(from, new Date(System.currentTimeMillis() + 2000), new LogOptions(), folder.getResourceId()).size());
		// A window from an hour to half an hour ago ends before the file existed, so its version
		// log is empty.
		assertTrue(repository.getAuditTrail(file.getResourceId(), secondsAgo(3600), secondsAgo(1800), new LogOptions()).getVersionLog().isEmpty());
	}

	@Test
	public void setAuditTrailCoversTheTreeBelowItsRootAndTheChildrensFieldChanges() throws Exception {
		Date from = secondsAgo(2);
		ResourceSummary folder = RepositoryContentTest.folder("/SetLog" + System.nanoTime());
		Resource top = RepositoryContentTest.newFile(folder.getResourceId(), "top.txt", "t");
		Resource child = RepositoryContentTest.newFile(folder.getResourceId(), "child.txt", "c");
		RepositoryContentTest.newFile(folder.getResourceId(), "outside.txt", "o");
		// The set's root is top.txt with child.txt below it. outside.txt sits in the same folder
		// but is never added to the set, so the set trail must leave it out.
		ResourceSet set = new ResourceSet();
		set.setName("SetLog" + System.nanoTime());
		set.setRoot(new SetNode(top.getResourceId()));
		set = repository.createSet(set);
		ArrayList children = new ArrayList();
		children.add(child.getResourceId());
		repository.addAssociationsToSet(set.getSetId(), top.getResourceId(), children);
		Resource draft = repository.checkoutFileWithoutNewVersion(child.getResourceId(), new ResourceCheckoutOptions());
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Dee");
		repository.updateResource(draft, null);
		repository.checkinFile(child.getResourceId());

		// Both the children and the context are limited to content type 1.
		LogOptions options = new LogOptions();
		options.setChildContentTypeId(new ContentTypeId(1));
		options.setContextContentType(new ContentTypeId(1));
		List<String> logged = new ArrayList<String>();
		ResourceLog topLog = null;
		// Each entry is recorded as its name followed by "<name" for every resource above it, so
		// child.txt under top.txt reads "child.txt<top.txt". The top file's log is kept for the
		// child field-change check below.
		for (Object each : repository.getAuditTrail(set.getSetId(), from, new Date(System.currentTimeMillis() + 2000), options, top.getResourceId())) {
			ResourceLog log = (ResourceLog) each;
			String context = "";
			for (Object above : log.getNodeContext()) context += "<" + ((NodeContext) above).getName();
			logged.add(log.getSummary().getName() + context);
			if (log.getSummary().getName().equals("top.txt")) topLog = log;
		}
		// each with the resources above it in the set
		assertEquals("[child.txt<top.txt, top.txt]", logged.toString());
		assertEquals(2, topLog.getChildPropLogs().size()); // the child's first author and its change
		assertEquals(0, repository.getAuditTrail(set.getSetId(), secondsAgo(3600), secondsAgo(1800), new LogOptions(), top.getResourceId()).size());
		// the tree with its locks
		ResourceLock lock = repository.lockTree(null, new ResourceLock(2, child.getResourceId(), true, false, null));
		NodeListOptions withLocks = new NodeListOptions();
		withLocks.setShowLocks(true);
		// Depth 1 under top returns only the direct child, and showLocks makes its resource carry
		// the lock just taken.
		ResourceNode held = repository.getNodes(set.getSetId(), top.getResourceId(), 1, withLocks).getAssociations().get(0);
		assertEquals(1, held.getResource().getLocks().size());
		// Unlocks before counting, so the lock from this test does not remain on the child.
		repository.unlockTree(null, lock.getLockId());
		NodeListOptions soxDocuments = new NodeListOptions();
		soxDocuments.getContentTypeOptions().includeContentType(new ContentTypeId(1));
		soxDocuments.getContentTypeOptions().includeContentType(new ContentTypeId(2131));
		// Copies the counts into a TreeMap so the keys print in sorted order and the string
		// comparison does not depend on the order of the returned map. Type 1 counts the one
		// child, and the other included type counts none.
		assertEquals("{1=1, 2131=0}", new java.util.TreeMap<Object, Integer>(repository.getAssociationCounts(set.getSetId(), top.getResourceId(), soxDocuments)).toString());
	}

	@Test
	public void hierarchicalDeleteTakesTheSetTreeUnlessAnotherUserHoldsALock() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Pruned" + System.nanoTime());
		Resource top = RepositoryContentTest.newFile(folder.getResourceId(), "top.txt", "t");
		Resource child = RepositoryContentTest.newFile(folder.getResourceId(), "child.txt", "c");
		RepositoryContentTest.newFile(folder.getResourceId(), "other.txt", "o");
		ResourceSet set = new ResourceSet();
		set.setName("Pruned" + System.nanoTime());
		set.setRoot(new SetNode(top.getResourceId()));
		set = repository.createSet(set);
		ArrayList children = new ArrayList();
		children.add(child.getResourceId());
		repository.addAssociationsToSet(set.getSetId(), top.getResourceId(), children);
		String name = "pr" + System.nanoTime();
		// A second user, under a unique name, opens its own session so that the lock below is held
		// by someone other than the deleting session.
		RepositoryContentTest.session.getSecurityService().createUser(new com.prilaro.sdk.security.User(name, "secret-6", null, null, 0, true, null, null, null));
		RepositoryService other = com.prilaro.sdk.Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-6", true).getRepositoryService();
		ResourceLock lock = other.lockTree(null, new ResourceLock(2, child.getResourceId(), true, false, null));

		DeleteOptions inSet = new HierDeleteOptions();
		inSet.setSetId(set.getSetId());
		ArrayList ids = new ArrayList();
		ids.add(top.getResourceId());
		try {
			// Deleting top within the set also reaches child, whose lock belongs to the other
			// user, so the whole call must fail with ResourceLockedException.
			repository.deleteResource(ids, inSet);
			fail("a tree was deleted while another user held a lock in it");
		} catch (ResourceLockedException expected) {
		}
		// The failed delete left top.txt in place.
		assertTrue(repository.exists(folder.getResourceId(), "top.txt"));
		other.unlockTree(null, lock.getLockId());
		// Once unlocked, the delete removes top and its set child, but other.txt, which is not in
		// the set, stays.
		repository.deleteResource(ids, inSet);
		assertFalse(repository.exists(folder.getResourceId(), "top.txt"));
		assertFalse(repository.exists(folder.getResourceId(), "child.txt"));
		assertTrue(repository.exists(folder.getResourceId(), "other.txt"));

		ids.clear();
		ids.add(folder.getResourceId());
		// The same set options are reused to delete the folder itself.
		repository.deleteResource(ids, inSet);
		assertFalse(repository.exists(folder.getResourceId()));
	}

	@Test
	public void associatedCopyCopiesATreeUnderATargetInTheSet() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Copied" + System.nanoTime());
		ResourceSummary dest = RepositoryContentTest.folder(folder.getFullPath() + "/Dest");
		Resource top = RepositoryContentTest.newFile(folder.getResourceId(), "top.txt", "t");
		Resource child = RepositoryContentTest.newFile(folder.getResourceId(), "child.txt", "c");
		Resource target = RepositoryContentTest.newFile(folder.getResourceId(), "target.txt", "x");
		ResourceSet set = new ResourceSet();
		set.setName("Copied" + System.nanoTime());
		set.setRoot(new SetNode(top.getResourceId()));
		set = repository.createSet(set);
		ArrayList children = new ArrayList();
		children.add(child.getResourceId());
		repository.addAssociationsToSet(set.getSetId(), top.getResourceId(), children);

		ArrayList below = new ArrayList();
		// Describes the copy as a tree: top goes into dest with child below it, and child has no
		// children. The cast fixes the parameter type that null is passed as.
		below.add(new CopyResourceNode(child.getResourceId(), dest.getResourceId(), (ArrayList) null));
		CopyResourceNode copyOfTop = new CopyResourceNode(top.getResourceId(), dest.getResourceId(), below);
		// THROW_EXCEPTION makes a second copy into dest, where top.txt already exists, fail rather
		// than replace the file.
		copyOfTop.setConflictOperation(CopyResourceNode.THROW_EXCEPTION);
		repository.copyAssociatedResource(set.getSetId(), target.getResourceId(), copyOfTop);

		// The copy is associated under target, so depth 2 from target returns the copied top with
		// its copied child.
		ResourceNode copied = repository.getNodes(set.getSetId(), target.getResourceId(), 2).getAssociations().get(0);
		assertEquals(dest.getFullPath() + "/top.txt", copied.getResource().getFullPath());
		assertEquals("t", RepositoryContentTest.content(copied.getResource()));
		ResourceNode copiedChild = copied.getAssociations().get(0);
		assertEquals(dest.getFullPath() + "/child.txt", copiedChild.getResource().getFullPath());
		try {
			repository.copyAssociatedResource(set.getSetId(), target.getResourceId(), copyOfTop);
			fail("a copy replaced a file of the same name");
		} catch (AssociatedCopyFailedException expected) {
		}
	}

	@Test
	public void treesAreCopiedMovedAndRenamedUnderAParentOfTheSet() throws Exception {
		String base = "/Tree" + System.nanoTime();
		ResourceSummary from = RepositoryContentTest.folder(base + "/From");
		ResourceSummary to = RepositoryContentTest.folder(base + "/To");
		Resource top = RepositoryContentTest.newFile(from.getResourceId(), "top.txt", "t");
		Resource child = RepositoryContentTest.newFile(from.getResourceId(), "child.txt", "c");
		Resource parent = RepositoryContentTest.newFile(to.getResourceId(), "parent.txt", "p");
		ResourceSet set = new ResourceSet();
		set.setName("Tree" + System.nanoTime());
		set.setRoot(new SetNode(top.getResourceId()));
		set = repository.createSet(set);
		ArrayList children = new ArrayList();
		children.add(child.getResourceId());
		repository.addAssociationsToSet(set.getSetId(), top.getResourceId(), children);

		CopyOptions refuse = new CopyOptions();
		refuse.setConflictResolution(AbstractCopyMoveOptions.CONFLICT_THROW_EXCEPTION);
		// Copies top under parent as copy.txt in parent's folder To. Its set child is copied too
		// and keeps the name child.txt.
		ResourceId copy = repository.copyAssociatedResource(set.getSetId(), top.getResourceId(), parent.getResourceId(), "copy.txt", refuse);
		ResourceNode copied = repository.getNodes(set.getSetId(), parent.getResourceId(), 2).getAssociations().get(0);
		assertEquals(copy, copied.getResource().getResourceId());
		assertEquals(to.getFullPath() + "/copy.txt", copied.getResource().getFullPath());
		assertEquals("t", RepositoryContentTest.content(copied.getResource()));
		assertEquals(to.getFullPath() + "/child.txt", ((ResourceNode) copied.getAssociations().get(0)).getResource().getFullPath());
		try {
			repository.copyAssociatedResource(set.getSetId(), top.getResourceId(), parent.getResourceId(), "copy.txt", refuse);
			fail("a copy replaced a file of the same name");
		} catch (OpenpagesServiceException expected) {
		}

		// the move meets the copied child.txt in the target folder
		MoveOptions renameCopies = new MoveOptions();
		// CREATE_COPY_OF settles a name clash by keeping both files. When top moves into To, its
		// child meets the child.txt copied above and is stored as "Copy of child.txt".
		renameCopies.setConflictResolution(AbstractCopyMoveOptions.CONFLICT_CREATE_COPY_OF);
		repository.moveAssociatedResource(set.getSetId(), top.getResourceId(), parent.getResourceId(), renameCopies);
		// Index 1 is taken because the copy made earlier is parent's first association and the
		// moved top is its second.
		ResourceNode moved = repository.getNodes(set.getSetId(), parent.getResourceId(), 2).getAssociations().get(1);
		assertEquals(to.getFullPath() + "/top.txt", moved.getResource().getFullPath());
		assertEquals(to.getFullPath() + "/Copy of child.txt", ((ResourceNode) moved.getAssociations().get(0)).getResource().getFullPath());
		repository.renameAssociatedResource(set.getSetId(), top.getResourceId(), parent.getResourceId(), "renamed.txt", renameCopies);
		assertEquals(to.getFullPath() + "/renamed.txt", repository.getResourceSummary(top.getResourceId()).getFullPath());

		// a batch copies what a search finds, in a process of its own
		RepositoryContentTest.newFile(from.getResourceId(), "found.txt", "f");
		BatchCopyOptions found = new BatchCopyOptions();
		FindListOptions search = new FindListOptions();
		// After the move, From holds only found.txt, so the scoped search finds just that file. It
		// becomes parent's third association, copied into To.
		search.setScopeFolderId(from.getResourceId());
		found.setFindResourceOptions(search);
		List<BatchCopyOptions> batch = new ArrayList<BatchCopyOptions>();
		batch.add(found);
		repository.copyAssociatedResource(set.getSetId(), parent.getResourceId(), batch);
		assertEquals(3, repository.getNodes(set.getSetId(), parent.getResourceId(), 1).getAssociations().size());
		assertEquals("f", RepositoryContentTest.content(repository.getResource(to.getFullPath() + "/found.txt")));
	}

	/**
	 * Flattens a trail into one "previous>current old>new" string for each field change. For
	 * example, version 0 to 2 with the author going from Ann to Bob gives "0>2 Ann>Bob". A version
	 * with no field changes adds nothing, and the list's toString supplies the brackets and
	 * commas.
	 */
	static String entries(ResourceLog log) {
		List<String> entries = new ArrayList<String>();
		for (Object each : log.getVersionLog()) {
			VersionLog version = (VersionLog) each;
			for (Object change : version.getPropertyLog()) {
				PropertyLog field = (PropertyLog) change;
				entries.add(version.getPreviousVersionNumber() + ">" + version.getVersionNumber() + " " + field.getOldValue() + ">" + field.getValue());
			}
		}
		return entries.toString();
	}

	@Test
	public void locksAuditTrailHasEachLockAndUnlock() throws Exception {
		Date from = secondsAgo(2);
		ResourceSummary folder = RepositoryContentTest.folder("/LockLog" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "held.txt", "locked");
		ResourceLock lock = repository.lockTree(null, new ResourceLock(2, file.getResourceId(), true, false, null));
		repository.unlockTree(null, lock.getLockId());
		ResourceLog log = null;
		// The trail lists every resource locked in the window, including those from other tests,
		// so the loop keeps only the log for this file.
		for (Object each : repository.getLocksAuditTrail(from, new Date(System.currentTimeMillis() + 2000), new LogOptions())) {
			if (((ResourceLog) each).getSummary().getResourceId().equals(file.getResourceId())) log = (ResourceLog) each;
		}
		assertNotNull(log);
		// One entry for the lock and one for the unlock.
		assertEquals(2, log.getlockLogList().size());
		assertEquals(0, repository.getLocksAuditTrail(secondsAgo(3600), secondsAgo(1800), new LogOptions()).size());
		try {
			// Null options are refused with NullArgumentException, not treated as defaults.
			repository.getLocksAuditTrail(from, new Date(), null);
			fail("the locks' audit trail was read without options");
		} catch (NullArgumentException expected) {
		}
	}

	@Test
	public void archivedVersionIsReportedAsArchived() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/ArchStatus" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "old.txt", "first");
		VersionId first = file.getVersionId();
		// Checks in a second version, so the first is no longer the latest and can be archived.
		repository.checkinFile(repository.checkoutFile(file.getResourceId()), new ByteArrayInputStream("second".getBytes("UTF-8")));
		assertEquals(VersionStatus.ARCHIVABLE, repository.getVersionArchiveStatus(first));
		ArchiveSession session = new ArchiveSession();
		session.setName("Status" + System.nanoTime());
		// The session selects from a document list and archives, which is how the single version
		// is handed over below.
		session.setSelectionSource(ArchiveSession.SelectionSource.DOCUMENT_LIST);
		session.setSessionType(ArchiveSession.SessionType.ARCHIVE);
		ArchiveSessionId id = repository.createArchiveSession(session).getArchiveSessionId();
		repository.archiveVersion(id, first);
		assertEquals(VersionStatus.ALREADY_ARCHIVED, repository.getVersionArchiveStatus(first));
		// The file's own version id is still the first one, so the latest version is read again
		// from the repository; the current version reports LATEST_VERSION.
		assertEquals(VersionStatus.LATEST_VERSION, repository.getVersionArchiveStatus(repository.getResource(file.getResourceId()).getVersionId()));
	}
}
