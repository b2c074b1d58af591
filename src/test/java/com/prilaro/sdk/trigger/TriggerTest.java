/*
 * Integration tests for trigger configurations. useConfig stores a configuration XML as a file in
 * the configuration folder, names that file in a registry entry and refreshes the trigger cache,
 * so the rules take effect at once. Every test clears the entry and refreshes again in its finally
 * block. The author helper creates a file whose Author is "Ann" and returns the stored Author, so
 * a result of "checked Ann" shows that a pre-create action ran on that file. The custom actions
 * prefix current values with "checked ". CleanedAction uses static latches to run two creations at
 * once and records which action instances were cleaned up.
 */
package com.prilaro.sdk.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Bundle;

import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;
import com.prilaro.sdk.trigger.object.SetPropertiesAction;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A trigger configuration file in /TriggerConfigFiles, named in the registry, makes a folder rule
 * run an action on the files created in that folder, and on no others.
 */
public class TriggerTest {

	/**
	 * Registry entry that names the configuration file in force; an empty value is written in each
	 * finally block.
	 */
	private static final String KEY = TriggerDefinitionConstants.CONFIG_FILES_REGISTRY_KEY;
	private static RepositoryService repository;
	private static AdminService admin;

	/** The configured action: the author of a file created under the rule's folder is marked. */
	public static class MarkAuthorAction extends SetPropertiesAction {
		public MarkAuthorAction(OpenpagesSession session, Map<String, Object> attributes) {
			super(session, attributes);
		}

		/**
		 * Builds a fresh map with the same keys as currentValues, each value prefixed, so an
		 * Author of "Ann" becomes "checked Ann".
		 */
		protected Map<PropertyTypeId, Object> getNewValues(Map<PropertyTypeId, Object> currentValues) {
			Map<PropertyTypeId, Object> values = new HashMap<PropertyTypeId, Object>();
			for (Map.Entry<PropertyTypeId, Object> value : currentValues.entrySet())
				values.put(value.getKey(), "checked " + value.getValue());
			return values;
		}
	}

	/** An action that records its cleaning; the first one waits until a second has run. */
	public static class CleanedAction extends MarkAuthorAction {
		/**
		 * Vectors are synchronized, so actions made and run on two threads can add to them safely;
		 * made keeps construction order, and cleaned records every cleanUp call.
		 */
		static final List<CleanedAction> made = new Vector<CleanedAction>(), cleaned = new Vector<CleanedAction>();
		/**
		 * Each latch counts down once and is never reset, so the handshake only covers the first
		 * two instances made while the class is loaded.
		 */
		static final CountDownLatch firstWaits = new CountDownLatch(1), secondRan = new CountDownLatch(1);

		public CleanedAction(OpenpagesSession session, Map<String, Object> attributes) {
			super(session, attributes);
			made.add(this);
		}

		protected Map<PropertyTypeId, Object> getNewValues(Map<PropertyTypeId, Object> currentValues) {
			try {
				// The first instance made signals that it has started, then blocks until another
				// instance has run its values; the 20-second await returns even if that never
				// happens.
				if (this == made.get(0)) {
					firstWaits.countDown();
					secondRan.await(20, TimeUnit.SECONDS);
				} else {
					secondRan.countDown();
				}
			} catch (InterruptedException e) {
				// Rethrown unchecked because this override declares no checked exception.
				throw new IllegalStateException(e);
			}
			return super.getNewValues(currentValues);
		}

		/**
		 * Only records the instance; the concurrency test checks that the first action made
		 * appears here.
		 */
		protected void cleanUp() {
			cleaned.add(this);
		}
	}

	/** Stores a trigger configuration file and makes it the one in force. */
	private static void useConfig(String fileName, String config) throws Exception {
		try {
			// A failure to read the folder's summary is taken to mean the folder is missing, and
			// the folder is then created.
			repository.getResourceSummary(TriggerDefinitionConstants.CONFIG_FILES_FOLDER);
		} catch (Exception e) {
			folder(TriggerDefinitionConstants.CONFIG_FILES_FOLDER);
		}
		// The configuration XML becomes the file content; the Author value that the helper returns
		// is ignored here.
		author(repository.getResourceSummary(TriggerDefinitionConstants.CONFIG_FILES_FOLDER).getResourceId(), fileName, config);
		admin.setEntryValue(KEY, fileName);
		// Refreshes now, so the registry value just set is used by the next creation.
		TriggerDefinitionCache.getCache().doRefresh(0, null);
	}

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		repository = session.getRepositoryService();
		admin = session.getAdminService();
	}

	private static ResourceId folder(String path) throws Exception {
		// Creates a single folder path through the list-taking API.
		repository.createFolders(new ArrayList(Collections.singletonList(path)));
		return repository.getResourceSummary(path).getResourceId();
	}

	private static String author(ResourceId folder, String name, String text) throws Exception {
		// Every file is created with the same fixed type ids and an Author of "Ann" in its
		// Document Details bundle.
		Resource file = new Resource(name, "a file", new ResourceTypeId(1), new SubResourceTypeId(1), folder, true, null,
				new FileTypeId(2), new ContentTypeId(1), null, new VisibilityTypeId(1), true);
		BundleType details = MetadataCache.getBundleType("Document Details");
		ArrayList<Property> values = new ArrayList<Property>();
		values.add(new Property("Ann", MetadataCache.getPropertyType("Document Details.Author")));
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		bundles.add(new Bundle(values, details));
		ArrayList versions = new ArrayList();
		// text.length() serves as the size; it equals the UTF-8 byte count because all texts
		// passed here are ASCII.
		versions.add(new Version("first", text.length(), bundles));
		file.setVersions(versions);
		ResourceSummary created = repository.createResource(file, new ByteArrayInputStream(text.getBytes("UTF-8")));
		// Reads the created file back, so any change a pre-create action made to Author is what
		// gets returned.
		return (String) repository.getResource(created.getResourceId(), true).getLatestVersion()
				.getBundle(details.getBundleTypeId()).getProperty("Author").getValue();
	}

	@Test
	public void folderRuleRunsItsActionOnFilesCreatedThere() throws Exception {
		long n = System.nanoTime();
		ResourceId watched = folder("/Watched" + n);
		ResourceId other = folder("/Other" + n);
		// Three rules: "mark" covers /Watched with self scope, "deep" covers /Deep recursively,
		// and "bad" is bound to deletes in /Watched with scope "sideways".
		String config = "<triggerConfig><trigger name=\"mark" + n + "\" operation=\"create.object\" position=\"pre\" type=\"folder.match\">"
				+ "<attribute name=\"folder.path\" value=\"/Watched" + n + "\"/><attribute name=\"scope\" value=\"self\"/>"
				+ "<actions><action type=\"custom\" classname=\"" + MarkAuthorAction.class.getName() + "\">"
				+ "<attribute name=\"properties\" value=\"Document Details.Author\"/></action></actions></trigger>"
				+ "<trigger name=\"deep" + n + "\" operation=\"create.object\" position=\"pre\" type=\"folder.match\">"
				+ "<attribute name=\"folder.path\" value=\"/Deep" + n + "\"/><attribute name=\"scope\" value=\"recursive\"/>"
				+ "<actions><action type=\"custom\" classname=\"" + MarkAuthorAction.class.getName() + "\">"
				+ "<attribute name=\"properties\" value=\"Document Details.Author\"/></action></actions></trigger>"
				+ "<trigger name=\"bad" + n + "\" operation=\"delete.objects\" position=\"pre\" type=\"folder.match\">"
				+ "<attribute name=\"folder.path\" value=\"/Watched" + n + "\"/><attribute name=\"scope\" value=\"sideways\"/>"
				+ "<actions><action type=\"custom\" classname=\"" + MarkAuthorAction.class.getName() + "\"/></actions></trigger></triggerConfig>";
		useConfig("triggers" + n + ".xml", config);
		try {
			// /Watched matches the self-scope rule, while /Other matches no rule and keeps "Ann".
			assertEquals("checked Ann", author(watched, "a.txt", "watched"));
			assertEquals("Ann", author(other, "b.txt", "not watched"));
			// recursive scope: a subfolder matches, a sibling whose name starts the same does not
			assertEquals("checked Ann", author(folder("/Deep" + n + "/In"), "c.txt", "below"));
			// /Deep plus n plus "x" only shares the path prefix and lies outside /Deep plus n, so
			// the file is expected to stay unmarked.
			assertEquals("Ann", author(folder("/Deep" + n + "x"), "d.txt", "sibling"));
			try {
				// Deleting a.txt fires the "bad" rule, which is expected to throw a
				// TriggerException carrying a generic message.
				repository.deleteResource(repository.getResourceSummary("/Watched" + n + "/a.txt").getResourceId());
				fail("a trigger with an unknown scope lets the delete through");
			} catch (TriggerException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("An unexpected error occurred in the trigger."));
			}
		} finally {
			// Clears the configuration so that later tests run without these rules.
			admin.setEntryValue(KEY, "");
			TriggerDefinitionCache.getCache().doRefresh(0, null);
		}
	}

	@Test
	public void eachCallCleansTheActionItRan() throws Exception {
		long n = System.nanoTime();
		// Final so that the anonymous thread below can read it.
		final ResourceId watched = folder("/Cleaned" + n);
		String config = "<triggerConfig><trigger name=\"clean" + n + "\" operation=\"create.object\" position=\"pre\" type=\"folder.match\">"
				+ "<attribute name=\"folder.path\" value=\"/Cleaned" + n + "\"/><attribute name=\"scope\" value=\"self\"/>"
				+ "<actions><action type=\"custom\" classname=\"" + CleanedAction.class.getName() + "\">"
				+ "<attribute name=\"properties\" value=\"Document Details.Author\"/></action></actions></trigger></triggerConfig>";
		useConfig("cleaned" + n + ".xml", config);
		try {
			// two files are created at once: the first call's action is still running when the second's runs
			Thread first = new Thread() {
				public void run() {
					try {
						author(watched, "first.txt", "first");
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			};
			first.start();
			// Waits until the first action is blocked; without this wait, the second creation
			// could make its action first and take the blocking role.
			CleanedAction.firstWaits.await(20, TimeUnit.SECONDS);
			// This second action counts down secondRan, which releases the first, and is itself
			// marked at once.
			assertEquals("checked Ann", author(watched, "second.txt", "second"));
			// An exception on the other thread ends only that thread, so the assertions below
			// detect a failed first creation.
			first.join();
			// One action instance is expected for each creation.
			assertEquals(2, CleanedAction.made.size());
			assertTrue("the first call's action was not cleaned", CleanedAction.cleaned.contains(CleanedAction.made.get(0)));
		} finally {
			admin.setEntryValue(KEY, "");
			TriggerDefinitionCache.getCache().doRefresh(0, null);
		}
	}
}
