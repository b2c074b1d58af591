/*
 * Runs a sample repository search from the command line, after loading the environment and the
 * static metadata over a naming context. The first argument picks the mode: "std" runs a name-only
 * search, "adv" adds property conditions, and any other value runs neither. Each mode builds its
 * criteria, paging and scope, then hands them to a SearchManager made from an access token and
 * prints the result object.
 */
package com.prilaro.aurora.service.repository.search;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.OPStaticDataInitializer;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.search.SearchOptions;
import com.prilaro.aurora.common.search.SimpleCondition;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.naming.Context;

public class SearchTest {

	public SearchTest() {
		super();
	}

	public static void main(String[] args) {

		// Loads the Aurora environment before AuroraEnv.getProperty is read below for the factory
		// class and provider URL.
		AuroraEnv.setup();
		// the metadata caches through which the search maps its fields
		Properties env = new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY, AuroraEnv.getProperty("aurora.initialcontext.factory"));
		env.put(Context.PROVIDER_URL, AuroraEnv.getProperty("url.service.repository"));
		// The metadata must be initialized here, before either search is built or run.
		OPStaticDataInitializer.initialize(env, ServiceDelegateFactory.EJB, false);
		// The two mode checks are separate ifs, but args[0] can equal only one of "std" and "adv",
		// so at most one search runs.
		if (args[0].equals("std")) {
			try {
				// Create a SearchCriteria using a name search for "%test1"
				SearchCriteria searchCriteria = new SearchCriteria();
				SimpleCondition s1 = new SimpleCondition("name", 1, "%test1");
				ArrayList conditions = new ArrayList();
				conditions.add(s1);
				SearchOptions searchOp = new SearchOptions("name");
				searchOp.setResultsPerPage(25);
				searchCriteria.setConditions(conditions);
				searchCriteria.setSearchOptions(searchOp);
				// Limits the search scope to the directory with resource id 1.
				searchCriteria.setSearchScopeDir(new ResourceId(1L));
				searchCriteria.setRequestedPageNumber(1);
	
				//... now run it!
				AuroraAccessToken accessToken = new AuroraAccessToken(2131L,"ACCESS_TOKEN_PLACEHOLDER",3600L);
				// The manager is built around the token, so every search it runs uses that token's
				// identity.
				SearchManager searchManager = new SearchManager(accessToken);
				SearchResultsVO resultsVO = searchManager.search(searchCriteria);
	 
    			// print the results to system out
				System.out.println(resultsVO.toString());
	
			} catch (Exception e) {
				// Any failure while building or running the search is only printed, and main then
				// goes on to the next mode check.
				e.printStackTrace();
			}
		}

		if(args[0].equals("adv")) {
			try {
				AdvancedSearchCriteria searchCriteria = new AdvancedSearchCriteria();
				SimpleCondition s1 = new SimpleCondition("name", 1, "t%");
				ArrayList conditions = new ArrayList();
				conditions.add(s1);
				ArrayList as = new ArrayList();
				// Property conditions name their field by PropertyDefId rather than by string;
				// this one compares against the current time, taken when the line runs.
				SimpleCondition as1 = new SimpleCondition(new PropertyDefId(1L), 4, new Date());
				SimpleCondition as2 = new SimpleCondition(new PropertyDefId(3L), 7, "1");
				as.add(as1);
				as.add(as2);
				SearchOptions searchOp = new SearchOptions("name");
				searchOp.setResultsPerPage(25);
				searchCriteria.setConditions(conditions);
				// The property conditions are stored in their own list, apart from the name
				// conditions set on the line above.
				searchCriteria.setPropertyConditions(as);
				searchCriteria.setAllOrAny(1);
				searchCriteria.setSearchOptions(searchOp);
				searchCriteria.setSearchScopeDir(new ResourceId(1L));
				searchCriteria.setRequestedPageNumber(1);
	
				//... now run it!
				AuroraAccessToken accessToken = new AuroraAccessToken(2131L,"ACCESS_TOKEN_PLACEHOLDER",3600L);
				SearchManager searchManager = new SearchManager(accessToken);
				SearchResultsVO resultsVO = searchManager.search(searchCriteria);
				
				// print the results to system out
    			System.out.println(resultsVO.toString());
	
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
