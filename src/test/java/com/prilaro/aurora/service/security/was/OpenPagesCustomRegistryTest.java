/*
 * Drives the custom registry the way its host server would: it is initialized with properties
 * naming a temporary users file, then asked to check passwords and search users and groups. The
 * single test uses one registry instance for every call, so initialize must run first.
 */
package com.prilaro.aurora.service.security.was;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.websphere.security.PasswordCheckFailedException;
import com.ibm.websphere.security.Result;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The registry is called as the application server calls it: initialized with its users file
 * (user=password lines, whose passwords it stores encrypted), then asked to check passwords and to
 * list users and groups.
 */
public class OpenPagesCustomRegistryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void usersFileChecksPasswordsAndListsUsersAndGroups() throws Exception {
		File usersFile = folder.newFile("users.props");
		// Three users, two starting with "al", so the pattern search below finds more matches than
		// its limit.
		Files.write(usersFile.toPath(), Arrays.asList("alice=alice-pw", "albert=albert-pw", "bob=bob-pw"));
		Properties props = new Properties();
		props.setProperty("usersFile", usersFile.getPath());
		OpenPagesCustomRegistry registry = new OpenPagesCustomRegistry();
		registry.initialize(props);
		// After initialize, the file no longer holds alice's password in plain text.
		assertFalse(new String(Files.readAllBytes(usersFile.toPath())).contains("alice-pw"));

		assertEquals("alice", registry.checkPassword("alice", "alice-pw"));
		try {
			registry.checkPassword("alice", "bob-pw");
			fail("a wrong password was accepted");
		} catch (PasswordCheckFailedException e) {
			// refused
		}

		// A limit of 1 with two matching users returns one entry and sets hasMore.
		Result found = registry.getUsers("al*", 1);
		assertEquals(1, found.getList().size());
		assertTrue(found.hasMore());
		// The group pattern finds only Administrators, and bob, who has no group in the file, is
		// still reported as a member of it.
		assertEquals(Collections.singletonList("Administrators"), registry.getGroups("Admin*", 0).getList());
		assertEquals(Collections.singletonList("Administrators"), registry.getGroupsForUser("bob"));
	}
}
