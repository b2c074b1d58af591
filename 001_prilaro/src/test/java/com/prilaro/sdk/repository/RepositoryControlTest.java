package com.prilaro.sdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.security.User;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Repository control through the SDK in the code's container-less mode: locks, resource ACLs,
 * labels, audit trail, recycle bin and search.
 */
public class RepositoryControlTest {

	static RepositoryService repository;
	static RepositoryService other;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		RepositoryContentTest.startup();
		repository = RepositoryContentTest.repository;
		String name = "ctl" + System.nanoTime();
		Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService()
			.createUser(new User(name, "secret-7", null, null, 0, true, null, null, null));
		other = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-7", true).getRepositoryService();
	}

	@Test
	public void treeLockRefusesAnotherUsersWriteUntilUnlocked() throws Exception {
		ResourceSummary folder = RepositoryContentTest.folder("/Locked" + System.nanoTime());
		Resource file = RepositoryContentTest.newFile(folder.getResourceId(), "held.txt", "locked text");
		ResourceLock lock = repository.lockTree(null, new ResourceLock(2, folder.getResourceId(), true, true, null));
		assertEquals(folder.getResourceId(), lock.getResourceId());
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
		repository.unlockTree(null, lock.getLockId());
		assertEquals(0, repository.getLocks(file.getResourceId()).size());
		other.deleteResource(file.getResourceId());
		assertFalse(repository.exists(folder.getResourceId(), "held.txt"));
	}
}
