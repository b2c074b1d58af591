/*
 * Integration tests for saved query definitions, run through a search service that one
 * administrator session sets up before any test. The first test builds a definition whose criteria
 * hold a condition on a null value and an in-list with a comma, a pipe and a date. It saves the
 * definition, reads it back by name and checks that these values and the sort direction survive
 * the round trip. It then updates the definition from a clone, lists it, renames it and renames it
 * back, deletes it by id and checks the not-found error code. The second test creates authored
 * files, saves a definition that filters them by name prefix and author, runs it while a reporting
 * schema exists, and expects a condition valued "?" to be refused.
 */
package com.prilaro.sdk.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.RepositoryContentTest;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionNotFoundException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saved query definitions with their options and sort orders through the SDK's SearchService.
 */
public class QueryDefinitionTest {

	static SearchService search;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		search = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSearchService();
	}

	@Test
	public void definitionIsSavedListedReadAndDeleted() throws Exception {
		// The nanoTime suffix gives each run its own name, so a definition left over from an
		// earlier run is not read by mistake.
		String name = "Docs" + System.nanoTime();
		QueryDefinition definition = new QueryDefinition();
		definition.setName(name);
		definition.setDescription("documents by author");
		definition.setContentTypeId(new ContentTypeId(1));
		HierFindResourceOptions options = new HierFindResourceOptions();
		ContentTypeCriteria rules = new ContentTypeCriteria(new ContentTypeId(1));
		// a condition on an empty value is stored and read back
		rules.addCondition(new SimpleCondition(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), RelationalOperators.EQUAL_TO, (String) null));
		// list values holding the list's own separators, and a date, are read back whole
		InCondition authors = new InCondition();
		authors.setAttribute(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId());
		authors.addValue("Smith, Jo");
		authors.addValue("A|B");
		// 86400000 ms is exactly one day after the epoch.
		authors.addValue(new Date(86400000L));
		rules.addCondition(authors);
		options.addCriteria(rules);
		options.addSortOrder(new QuerySortOrder(new ContentTypeId(1),
			MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), SearchConstants.DSC));
		definition.setOptions(options);
		// The returned definition carries the id the server assigned; later lines compare it with
		// the read copy and delete by it.
		QueryDefinition saved = search.saveQueryDefinition(definition);

		QueryDefinition read = search.getQueryDefinition(name);
		assertEquals(saved.getQueryDefinitionId(), read.getQueryDefinitionId());
		assertEquals("documents by author", read.getDescription());
		// Index 1 is the InCondition, because the null-valued SimpleCondition was added to the
		// same criteria first and sits at index 0.
		List inValues = ((MultiValueCondition) ((HierFindResourceOptions) read.getOptions()).getCriteriaList().get(0).getConditions().get(1)).getValues();
		assertEquals("Smith, Jo", ((Value) inValues.get(0)).getStringValue());
		assertEquals("A|B", ((Value) inValues.get(1)).getStringValue());
		assertEquals(new Date(86400000L), ((Value) inValues.get(2)).getDateValue());
		// Edits go into a clone, so the read copy keeps the values that the sort-order check below
		// inspects.
		QueryDefinition changed = (QueryDefinition) read.clone();
		changed.setDescription("documents by their author");
		search.saveQueryDefinition(changed);
		assertEquals("documents by their author", search.getQueryDefinition(name).getDescription());
		List sortOrders = ((HierFindResourceOptions) read.getOptions()).getSortOrders();
		// The DSC order added above is expected to be the last sort order in the list read back.
		assertEquals(SearchConstants.DSC, ((QuerySortOrder) sortOrders.get(sortOrders.size() - 1)).getDirection());
		List<String> names = new ArrayList<String>();
		for (Object listed : search.getQueryDefinitions()) {
			names.add(((QueryDefinition) listed).getName());
		}
		assertTrue(names.contains(name));
		// a renamed definition is no longer found by its old name
		changed.setName(name + "b");
		search.saveQueryDefinition(changed);
		try {
			search.getQueryDefinition(name);
			fail("a renamed definition was read by its old name");
		} catch (QueryDefinitionNotFoundException expected) {
		}
		// The original name is restored so that the lookup after the delete checks that name.
		changed.setName(name);
		search.saveQueryDefinition(changed);

		search.deleteQueryDefinition(saved.getQueryDefinitionId());
		try {
			search.getQueryDefinition(name);
			fail("a deleted definition was read");
		} catch (QueryDefinitionNotFoundException expected) {
			// Splitting at " [" drops any bracketed suffix, so "OP-03651: Query definition not
			// found. [detail]" compares as "OP-03651: Query definition not found.".
			assertEquals("OP-03651: Query definition not found.", expected.getMessage().split(" \\[")[0]);
		}
	}

	/**
	 * Sets the Author of an existing file in four steps: check out without a new version, set the
	 * property on the draft, update, then check the file back in.
	 */
	private static void author(RepositoryService repository, Resource file, String author) throws Exception {
		Resource draft = repository.checkoutFileWithoutNewVersion(file.getResourceId(), new ResourceCheckoutOptions());
		draft.setPropertyValue(MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), author);
		repository.updateResource(draft, null);
		repository.checkinFile(file.getResourceId());
	}

	@Test
	public void savedDefinitionRunsWithItsConditionsInItsSortOrder() throws Exception {
		// Reuses the repository session and the folder and file helpers of the repository content
		// tests.
		RepositoryContentTest.startup();
		RepositoryService repository = RepositoryContentTest.repository;
		String tag = "q" + System.nanoTime();
		ResourceSummary folder = RepositoryContentTest.folder("/" + tag);
		// Of the four files, only the three starting with the tag match the LIKE condition; a and
		// b get the authors Zed and Bea through the helper.
		author(repository, RepositoryContentTest.newFile(folder.getResourceId(), tag + "-a.txt", "a"), "Zed");
		author(repository, RepositoryContentTest.newFile(folder.getResourceId(), tag + "-b.txt", "b"), "Bea");
		RepositoryContentTest.newFile(folder.getResourceId(), tag + "-c.txt", "c");
		RepositoryContentTest.newFile(folder.getResourceId(), "other.txt", "d");
		PropertyTypeId author = MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId();
		AdminService admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAdminService();
		// The query is run only while the reporting schema exists; the finally block drops it even
		// when an assertion fails.
		admin.createReportingSchema();
		try {
			ContentTypeCriteria rules = new ContentTypeCriteria(new ContentTypeId(1));
			rules.addCondition(new SimpleCondition(MetadataCache.getPropertyType("Core Attributes.Resource Name").getPropertyTypeId(), RelationalOperators.LIKE, tag + "%"));
			rules.addCondition(new SimpleCondition(author, RelationalOperators.NOT_EQUAL_TO, "Ann"));
			HierFindResourceOptions options = new HierFindResourceOptions();
			options.addCriteria(rules);
			options.addSortOrder(new QuerySortOrder(new ContentTypeId(1), author, SearchConstants.ASC));
			QueryDefinition definition = new QueryDefinition();
			definition.setName(tag);
			definition.setContentTypeId(new ContentTypeId(1));
			definition.setOptions(options);
			search.saveQueryDefinition(definition);

			List<String> names = new ArrayList<String>();
			for (Object found : search.executeQuery(search.getQueryDefinition(tag))) {
				names.add(((ResourceSummary) found).getName());
			}
			// The expected result leaves out c and other.txt and puts b (Bea) before a (Zed),
			// following the ascending Author order.
			assertEquals("[" + tag + "-b.txt, " + tag + "-a.txt]", names.toString());

			// a condition whose value was left unspecified ("?") is refused
			rules.addCondition(new SimpleCondition(author, RelationalOperators.EQUAL_TO, "?"));
			try {
				search.executeQuery(definition);
				fail("a condition without a value was run");
			} catch (OpenpagesServiceException expected) {
				// The message is also passed as the assertion text, so a different error shows up
				// in the failure.
				assertTrue(expected.getMessage(), expected.getMessage().startsWith("OP-00731"));
			}
		} finally {
			admin.dropReportingSchema();
		}
	}
}
