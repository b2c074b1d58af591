package com.prilaro.sdk.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionNotFoundException;

import java.util.ArrayList;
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
		String name = "Docs" + System.nanoTime();
		QueryDefinition definition = new QueryDefinition();
		definition.setName(name);
		definition.setDescription("documents by author");
		definition.setContentTypeId(new ContentTypeId(1));
		HierFindResourceOptions options = new HierFindResourceOptions();
		options.addCriteria(new ContentTypeCriteria(new ContentTypeId(1)));
		options.addSortOrder(new QuerySortOrder(new ContentTypeId(1),
			MetadataCache.getPropertyType("Document Details.Author").getPropertyTypeId(), SearchConstants.DSC));
		definition.setOptions(options);
		QueryDefinition saved = search.saveQueryDefinition(definition);

		QueryDefinition read = search.getQueryDefinition(name);
		assertEquals(saved.getQueryDefinitionId(), read.getQueryDefinitionId());
		assertEquals("documents by author", read.getDescription());
		List sortOrders = ((HierFindResourceOptions) read.getOptions()).getSortOrders();
		assertEquals(SearchConstants.DSC, ((QuerySortOrder) sortOrders.get(sortOrders.size() - 1)).getDirection());
		List<String> names = new ArrayList<String>();
		for (Object listed : search.getQueryDefinitions()) {
			names.add(((QueryDefinition) listed).getName());
		}
		assertTrue(names.contains(name));

		search.deleteQueryDefinition(saved.getQueryDefinitionId());
		try {
			search.getQueryDefinition(name);
			fail("a deleted definition was read");
		} catch (QueryDefinitionNotFoundException expected) {
		}
	}
}
