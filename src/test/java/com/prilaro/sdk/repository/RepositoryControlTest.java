/*
 * Checks repository controls as seen by two users: the administrator's repository service shared
 * from RepositoryContentTest, and a second service logged in as a user created at startup. Startup
 * must go in this order: platform start, RepositoryContentTest.startup to fill its shared session
 * and repository, then the new user is created through that session, then a session is opened for
 * the new user. Tests build their files with RepositoryContentTest's folder and newFile helpers
 * under nanoTime-unique names, then use the second service to show where locks and ACLs refuse or
 * allow the other user. Failure messages are compared only up to the first " [".
 */
package com.prilaro.sdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.AdvancedSearchCriteria;
import com.prilaro.sdk.search.RelationalOperators;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.search.SearchConstants;
import com.prilaro.sdk.search.SearchCriteria;
import com.prilaro.sdk.security.User;

import com.prilaro.aurora.clientapi.AbstractClient;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Repository control through the SDK in the code's container-less mode: locks, resource ACLs,
 * labels, audit trail, recycle bin and search.
 */
public class RepositoryControlTest {

	/**
	 * Administrator repository, the same object as RepositoryContentTest.repository.
	 */
	static RepositoryService repository;
	/**
	 * Repository service of the user created at startup, used to try operations without
	 * administrator rights.
	 */
	static RepositoryService other;
	/**
	 * The created user; its actor id is the one ACLs are set and checked for.
	 */
	static User otherUser;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		RepositoryContentTest.startup();
		repository = RepositoryContentTest.repository;
		String name = "ctl" + System.nanoTime();
		// The user name carries a nanoTime suffix so each run creates a new user, and the
		// administrator session creates it, which requires RepositoryContentTest.startup to have
		// run.
		otherUser = RepositoryContentTest.session.getSecurityService()
			.createUser(new User(name, "secret-7", null, null, 0, true, null, null, null));
		other = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-7", true).getRepositoryService();
	}

	@Test
	public void connectionMetaDataAnswersAfterThePoolClosesItsConnection() throws Exception {
		// A first call before the pool is closed, so the call after it shows the service still
		// answers once the pool is shut.
		repository.getConnectionMetaData();
		ConnectionManager.closeConnectionPool();
		// The "%" pattern matches every table name, so next() is true when the database lists at
		// least one table.
		assertTrue(repository.getConnectionMetaData().getTables(null, null, "%", null).next());
	}

	@Test
	public void treeLockRefusesAnotherUsersWriteUntilUnlocked() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Locked" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "held.txt", "locked text");
		// The two true flags make the lock exclusive and inheritable, so it reaches held.txt
		// inside the folder.
		ResourceLock lock = repository.lockTree(null, new ResourceLock(2, folder.getResourceId(), true, true, null));
		assertEquals(folder.getResourceId(), lock.getResourceId());
		// The lock was taken on the folder but is reported for the file inside it.
		assertEquals(1, repository.getLocks(file.getResourceId()).size());
		try {
			repository.lockTree(null, new ResourceLock(2, folder.getResourceId(), true, true, null));
			fail("a second lock was taken");
		} catch (ResourceLockedException expected) {
		}
		try {
			other.deleteResource(file.getResourceId());
			fail("another user wrote in a locked tree");
		} catch (ResourceLockedException expected) {
		}
		// Once unlocked by lock id, the file shows no locks and the other user's delete goes
		// through.
		repository.unlockTree(null, lock.getLockId());
		assertEquals(0, repository.getLocks(file.getResourceId()).size());
		other.deleteResource(file.getResourceId());
		assertFalse(repository.exists(folder.getResourceId(), "held.txt"));
	}

	@Test
	public void aLockKeepsItsExclusiveAndInheritableFlagsApart() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Flags" + System.nanoTime());
		// Exclusive true and inheritable false are set in the third and fourth constructor
		// arguments; having different values shows a swap of the two would be caught.
		ResourceLock lock = repository.lockTree(null, new ResourceLock(2, folder.getResourceId(), true, false, null));
		assertTrue(lock.getIsExclusive());
		assertFalse(lock.getIsHeritable());
		ResourceLock read = (ResourceLock) repository.getLocks(folder.getResourceId()).get(0);
		assertTrue(read.getIsExclusive());
		assertFalse(read.getIsHeritable());
		repository.unlockTree(null, lock.getLockId());
	}

	/**
	 * Collects the id of each summary; every element must be a ResourceSummary or the cast fails.
	 */
	static List<ResourceId> resourceIds(List summaries) {
		List<ResourceId> ids = new ArrayList<ResourceId>();
		for (Object summary : summaries) {
			ids.add(((ResourceSummary) summary).getResourceId());
		}
		return ids;
	}

	@Test
	public void labelIsAppliedToVersionsListedFinalizedAndRemoved() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Labelled" + System.nanoTime());
		Resource a = RepositoryContentTest.newFile(folder.getResourceId(), "a.txt", "first");
		Resource b = RepositoryContentTest.newFile(folder.getResourceId(), "b.txt", "second");
		Resource c = RepositoryContentTest.newFile(folder.getResourceId(), "c.txt", "third");
		String name = "Q" + System.nanoTime();
		Label label = repository.createLabel(new Label(name, "quarter end"), false);
		assertEquals(Label.STATE_ACTIVE, label.getState());
		try {
			repository.createLabel(new Label(name, "again"), false);
			fail("a second label of the same name was made");
		} catch (LabelExistsException expected) {
			assertEquals("OP-07012: Label name exists.", expected.getMessage().split(" \\[")[0]);
		}
		ArrayList applied = new ArrayList();
		applied.add(a.getResourceId());
		applied.add(b.getResourceId());
		// a and b get the active label, c does not, so the label search below must find exactly
		// the first two.
		repository.applyActiveLabel(new SetId(1), applied);

		LabelOptions options = new LabelOptions();
		options.setLabelId(label.getLabelId());
		options.includeContentType(new ContentTypeId(1));
		options.showLabeledResources();
		List<ResourceId> labelled = resourceIds(repository.findLabeledResources(options));
		assertTrue(labelled.contains(a.getResourceId()) && labelled.contains(b.getResourceId()));
		assertFalse(labelled.contains(c.getResourceId()));
		assertEquals(name, ((Label) repository.getLabelList(a.getResourceId()).get(0)).getName());
		// an unlabelled file has no list, as ResourceManager.getLabelList documents
		assertNull(repository.getLabelList(c.getResourceId()));
		// read at the label: a keeps its labelled version after a check-in, and c, unlabelled, is not there
		repository.checkinFile(repository.checkoutFile(a.getResourceId()), new java.io.ByteArrayInputStream("later".getBytes("UTF-8")));
		// Reading at the label gives a's first version, "first", though a check-in has since made
		// "later" the latest.
		assertEquals("first", RepositoryContentTest.content(repository.getResource(a.getResourceId(), label.getLabelId())));
		// c carries no label, so only a and b are children at the label.
		assertEquals(2, repository.getAccessibleChildren(folder.getResourceId(), label.getLabelId()).size());
		// Whichever child comes first, it reads as version 1 at the label, hiding a's later
		// check-in.
		assertEquals(1, ((ResourceView) repository.getResourceViewOfChildren(folder.getResourceId(), label.getLabelId()).get(0)).getLatestVersion().getVersionNumber());

		try {
			repository.finalizeActiveLabel();
			fail("a label was finalized outside system administration mode");
		} catch (OpenpagesServiceException expected) {
		}
		AdminService admin = RepositoryContentTest.session.getAdminService();
		// Finalizing needs system administration mode; the finally block turns it off again so
		// later tests do not run in it.
		admin.setSystemAdministrationMode(true);
		try {
			repository.finalizeActiveLabel();
			assertEquals(Label.STATE_FINALIZED, repository.getLabel(label.getLabelId()).getState());
			options.showLabeledAndFinalizedResources();
			// With finalized resources included, the finalized label still finds a and b.
			assertEquals(2, repository.findLabeledResources(options).size());
			repository.removeLabel(label.getLabelId());
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		try {
			repository.getLabel(label.getLabelId());
			fail("the removed label was read");
		} catch (LabelNotFoundException expected) {
		}
		try {
			repository.applyActiveLabel(new SetId(1), applied);
			fail("a label was applied with no active label");
		} catch (OpenpagesServiceException expected) {
			// With the label finalized and then removed, applying the active label fails with
			// label-not-found.
			assertEquals("OP-07024: Label not found.", expected.getMessage().split(" \\[")[0]);
		}
	}

	/**
	 * Builds a one-entry ACL list for user's actor id on resourceId, with the four rights passed
	 * in the order read, write, delete, manage.
	 */
	static ArrayList acl(ResourceId resourceId, User user, int read, int write, int delete, int manage) {
		ArrayList acls = new ArrayList();
		acls.add(new Acl(resourceId, user.getActorId(), read, write, delete, manage, 0));
		return acls;
	}

	@Test
	public void folderAclIsInheritedChangedAndRevoked() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Guarded" + System.nanoTime() + "/Inner");
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "secret.txt", "guarded");
		// The ACLs go on the parent of Inner, two levels above the file, so every right checked on
		// the file is inherited.
		ResourceId top = folder.getParentFolderId();
		User keeper = RepositoryContentTest.session.getSecurityService()
			.createUser(new User("keep" + System.nanoTime(), "secret-7", null, null, 0, true, null, null, null));
		// keeper's full-rights entry stays when otherUser's is removed, so the entry count drops
		// from 2 to 1 instead of to none.
		repository.setResourceAcls(acl(top, keeper, 1, 1, 1, 1));
		repository.setResourceAcls(acl(top, otherUser, 1, 0, 0, 0));
		assertEquals(2, repository.getResourceAcls(top).size());

		assertEquals("guarded", RepositoryContentTest.content(other.getResource(file.getResourceId())));
		// A right given as 0 on the folder reads as -1 in the file's effective ACL, while read,
		// given as 1, reads as 1.
		Acl effective = repository.getEffectiveResourceAcl(otherUser.getActorId(), file.getResourceId());
		assertEquals(1, effective.getCanRead().intValue());
		assertEquals(-1, effective.getCanDelete().intValue());
		try {
			other.deleteResource(file.getResourceId());
			fail("a file was deleted without the delete right");
		} catch (AccessDeniedException expected) {
		}
		try {
			// otherUser holds no manage right, so changing ACLs is refused even for that user's
			// own entry.
			other.setResourceAcls(acl(top, otherUser, 1, 1, 1, 1));
			fail("rights were granted without the manage right");
		} catch (AccessDeniedException expected) {
		}

		// Setting rights again for the same actor changes its entry, and the effective delete
		// right on the file becomes 1.
		repository.setResourceAcls(acl(top, otherUser, 1, 1, 1, 0));
		assertEquals(1, repository.getEffectiveResourceAcl(otherUser.getActorId(), file.getResourceId()).getCanDelete().intValue());

		// Removal matches the entry by resource and actor, although all rights passed here are 0.
		repository.removeResourceAcls(acl(top, otherUser, 0, 0, 0, 0));
		assertEquals(1, repository.getResourceAcls(top).size());
		try {
			other.getResource(file.getResourceId());
			fail("a file was read after the right was revoked");
		} catch (AccessDeniedException expected) {
		}
	}

	@Test
	public void auditTrailGivesNameAndPropertyChangesInOrder() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Audited" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "a.txt", "audited");
		repository.renameResource(file.getResourceId(), "b.txt");
		repository.renameResource(file.getResourceId(), "c.txt");
		Resource draft = repository.checkoutFile(file.getResourceId());
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), "Cy");
		repository.checkinFile(draft, new java.io.ByteArrayInputStream("audited twice".getBytes("UTF-8")));

		ResourceLog log = repository.getAuditTrail(file.getResourceId(), new LogOptions());
		List<String> names = new ArrayList<String>();
		for (Object entry : log.getNameLog()) {
			names.add(((ResourceNameLog) entry).getOldName() + ">" + ((ResourceNameLog) entry).getName());
		}
		// Each rename is logged as old name to new name, oldest first, so two renames give
		// a.txt>b.txt then b.txt>c.txt.
		assertEquals("[a.txt>b.txt, b.txt>c.txt]", names.toString());
		assertEquals(2, log.getVersionLog().size());
		// The version log is oldest first, so index 1 is the checked-in version whose first
		// property change is the Author edit.
		PropertyLog author = (PropertyLog) ((VersionLog) log.getVersionLog().get(1)).getPropertyLog().get(0);
		assertEquals("Author: Ann>Cy", author.getName() + ": " + author.getOldValue() + ">" + author.getValue());
	}

	@Test
	public void purgeJobEmptiesTheRecycleBinAndLogsTheFiles() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Binned" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "old.txt", "to purge");
		// Deleting the folder sends it and its file to the recycle bin, which the purge then
		// empties.
		repository.deleteResource(folder.getResourceId());
		com.prilaro.aurora.common.objectid.PurgeJobId job = new com.prilaro.aurora.common.objectid.PurgeJobId(
			repository.purge(new Date(System.currentTimeMillis() + 1000)).getId());
		// Job status and log are read through the repository service delegate reached by casting
		// the asset client to AbstractClient.
		IRepositoryServiceDelegate service = ((AbstractClient) RepositoryContentTest.session.getAuroraSession().getAssetClientInstance()).getRepositoryService();
		// Polls every 100 ms at most 50 times, about five seconds, while the job is still CREATED
		// or IN_PROGRESS.
		for (int i = 0; i < 50 && service.getPurgeJobStatus(job).getStatus().matches("CREATED|IN_PROGRESS"); i++) {
			Thread.sleep(100);
		}
		assertEquals("COMPLETED_WITH_SUCCESS", service.getPurgeJobStatus(job).getStatus());
		List<String> purged = new ArrayList<String>();
		for (Object status : service.getPurgeJobLog(job).getStatusList()) {
			purged.add(((PurgeStatus) status).getFullPath() + " " + ((PurgeStatus) status).getStatus());
		}
		// The purged list is the failure message, so a failed check shows what the job actually
		// logged.
		assertTrue(purged.toString(), purged.contains(file.getFullPath() + " Deleted"));
	}

	@Test
	public void archiveSessionArchivesAndRestoresOlderVersions() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Archived" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "old.txt", "first");
		VersionId first = file.getVersionId();
		repository.checkinFile(repository.checkoutFile(file.getResourceId()), new java.io.ByteArrayInputStream("second".getBytes("UTF-8")));
		VersionId latest = repository.getResource(file.getResourceId()).getVersionId();

		ArchiveSession session = new ArchiveSession();
		session.setName("Archive" + System.nanoTime());
		session.setDescription("old versions");
		session.setSelectionSource(ArchiveSession.SelectionSource.DOCUMENT_LIST);
		session.setSessionType(ArchiveSession.SessionType.ARCHIVE);
		session = repository.createArchiveSession(session);
		assertEquals(ArchiveSession.SelectionSource.DOCUMENT_LIST, session.getSelectionSource());
		ArchiveSessionId id = session.getArchiveSessionId();
		// Archiving the older version succeeds once, a repeat is skipped as already archived, and
		// the latest version is skipped outright.
		assertEquals(ArchiveResult.COMPLETED_SUCCESSFULLY, repository.archiveVersion(id, first));
		assertEquals(ArchiveResult.SKIPPED_ALREADY_ARCHIVED, repository.archiveVersion(id, first));
		assertEquals(ArchiveResult.SKIPPED_LATEST_VERSION, repository.archiveVersion(id, latest));
		assertEquals(ArchiveResult.COMPLETED_SUCCESSFULLY, repository.restoreVersion(id, first));
		assertEquals(ArchiveResult.SKIPPED_ALREADY_RESTORED, repository.restoreVersion(id, first));
		repository.terminateArchiveSession(id, ArchiveSession.Status.COMPLETED);
		assertEquals(ArchiveSession.Status.COMPLETED, repository.getArchiveSession(session.getName()).getStatus());
		boolean listed = false;
		for (ArchiveSession each : repository.getArchiveSessions(new ArchiveOptions())) {
			// Scans all sessions, since any number may exist from earlier runs.
			listed |= each.getArchiveSessionId().equals(id);
		}
		assertTrue(listed);
		// the sessions that archived or restored a version, also with another option
		ArchiveOptions ofFirst = new ArchiveOptions();
		ofFirst.setVersionId(first);
		List<ArchiveSession> sessions = repository.getArchiveSessions(ofFirst);
		// Only this session archived or restored the new file's first version, so filtering by
		// that version id finds exactly one.
		assertEquals(1, sessions.size());
		assertEquals(id, sessions.get(0).getArchiveSessionId());
		ofFirst.setStatus(ArchiveSession.Status.IN_PROGRESS);
		// The status filter combines with the version filter, and this session is COMPLETED, so
		// none is IN_PROGRESS.
		assertTrue(repository.getArchiveSessions(ofFirst).isEmpty());
		try {
			repository.getArchiveSession("none" + System.nanoTime());
			fail("an unknown archive session was read");
		} catch (com.prilaro.sdk.common.ObjectNotFoundException expected) {
			assertEquals("OP-23004: Archive session not found.", expected.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void basicSearchFindsFilesByNameInAFolder() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Found" + System.nanoTime());
		RepositoryContentTest.newFile(folder.getResourceId(), "report-a.txt", "a");
		RepositoryContentTest.newFile(folder.getResourceId(), "report-b.txt", "b");
		RepositoryContentTest.newFile(folder.getResourceId(), "memo.txt", "c");
		SearchCriteria criteria = new SearchCriteria("name", RelationalOperators.LIKE, "report%");
		criteria.setSearchScopeDir(folder.getResourceId());
		List<String> names = new ArrayList<String>();
		for (Object found : RepositoryContentTest.session.getSearchService().searchBasic(criteria)) {
			names.add(((Resource) found).getName());
		}
		// Sorted before comparing, so the check does not depend on result order.
		java.util.Collections.sort(names);
		assertEquals("[report-a.txt, report-b.txt]", names.toString());

		// conditions joined by or, then the second page of one result a page, by name
		criteria = new SearchCriteria("name", RelationalOperators.EQUAL_TO, "report-b.txt");
		criteria.addCondition("name", RelationalOperators.EQUAL_TO, "memo.txt");
		criteria.setAndOrFlag(SearchConstants.OR);
		criteria.setSearchScopeDir(folder.getResourceId());
		criteria.getSearchOptions().setSortBy("name");
		assertEquals(2, RepositoryContentTest.session.getSearchService().searchBasic(criteria).size());
		criteria.getSearchOptions().setResultsPerPage(1);
		criteria.setRequestedPageNumber(2);
		assertEquals("report-b.txt", ((Resource) RepositoryContentTest.session.getSearchService().searchBasic(criteria).get(0)).getName());
	}

	@Test
	public void advancedSearchFindsFilesByFieldValue() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Fields" + System.nanoTime());
		Resource ann = RepositoryContentTest.newFile(folder.getResourceId(), "by-ann.txt", "a");
		Resource bob = RepositoryContentTest.newFile(folder.getResourceId(), "by-bob.txt", "b");
		Resource draft = repository.checkoutFileWithoutNewVersion(bob.getResourceId(), new ResourceCheckoutOptions());
		PropertyTypeId author = MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId();
		draft.setPropertyValue(author, "Bob");
		// Only by-bob.txt gets the Author value "Bob"; by-ann.txt keeps the value newFile gave it.
		repository.updateResource(draft, null);
		repository.checkinFile(bob.getResourceId());

		AdvancedSearchCriteria criteria = new AdvancedSearchCriteria();
		criteria.setSearchScopeDir(folder.getResourceId());
		ArrayList conditions = new ArrayList();
		conditions.add(new SimpleCondition(author, RelationalOperators.EQUAL_TO, "Bob"));
		criteria.setPropertyConditions(conditions);
		List found = RepositoryContentTest.session.getSearchService().searchAdvanced(criteria);
		assertEquals(1, found.size());
		assertEquals("by-bob.txt", ((Resource) found.get(0)).getName());
		// the Author values among the files that the conditions find, each with its count
		List values = RepositoryContentTest.session.getSearchService().searchPropertyValues(criteria, author);
		// One file matches, so the value list has one entry, "Bob", with quantity 1, written as "1
		// Bob 1".
		assertEquals("1 Bob 1", values.size() + " " + ((PropertyValueSearchResult) values.get(0)).getValue() + " " + ((PropertyValueSearchResult) values.get(0)).getQuantity());
		// any of the field conditions, with no other condition
		conditions.add(new SimpleCondition(author, RelationalOperators.EQUAL_TO, "Zed"));
		criteria.setAllOrAny(AdvancedSearchCriteria.ANY);
		// No file has the Author "Zed", so the Bob-or-Zed search still finds only by-bob.txt.
		assertEquals(1, RepositoryContentTest.session.getSearchService().searchAdvanced(criteria).size());
	}
}
