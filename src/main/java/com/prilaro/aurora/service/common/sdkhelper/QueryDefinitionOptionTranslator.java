/*
 * Converts between the stored name/value rows of a query definition's options and a
 * HierFindResourceOptions object. Each of the seven options is keyed by a fixed string name and
 * its value is kept as text. generatePOListFromSDKOptions writes the strings that
 * translate2SDKOptions parses back.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.QueryDefinitionOption_;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueryDefinitionOptionTranslator {

	public QueryDefinitionOptionTranslator() {
	}
	
	public HierFindResourceOptions translate2SDKOptions(List poOptions){
		// A null or empty list gives null, not an options object with defaults.
		if (poOptions == null || poOptions.size() == 0) 
			return null;
		HierFindResourceOptions sdkOptions = new HierFindResourceOptions();
		Iterator iterator = poOptions.iterator();
		while(iterator.hasNext()) {
			QueryDefinitionOption_ poOption = (QueryDefinitionOption_) iterator.next();
			// Rows are matched by exact, case-sensitive name, and unknown names are skipped. new
			// Integer throws NumberFormatException for non-numeric text. new Boolean yields true
			// only for "true" in any letter case, and false for anything else, including null. If
			// a name repeats, the last row wins.
			if(poOption.getOptionName().equals("check_acl")) 	
				sdkOptions.setCheckAclFor(new Integer(poOption.getOptionValue()));
			else if(poOption.getOptionName().equals("include_custom_props"))
				sdkOptions.setIncludeCustomProperties(new Boolean(poOption.getOptionValue()));
			else if(poOption.getOptionName().equals("include_locks"))
				sdkOptions.setIncludeLocks(new Boolean(poOption.getOptionValue())); 			
			else if(poOption.getOptionName().equals("include_version"))
				sdkOptions.setIncludeVersion(new Boolean(poOption.getOptionValue()));
			else if(poOption.getOptionName().equals("max_results"))
				sdkOptions.setMaxResults(new Integer(poOption.getOptionValue()));
			else if(poOption.getOptionName().equals("paging_on"))
				sdkOptions.setPagingOn(new Boolean(poOption.getOptionValue()));	
			else if(poOption.getOptionName().equals("results_per_page"))
				sdkOptions.setResultsPerPage(new Integer(poOption.getOptionValue()));
		}
		return sdkOptions;
	}
	
	public List generatePOListFromSDKOptions(HierFindResourceOptions options){
		// Builds rows with no query definition id and no modifier.
		return generatePOListFromSDKOptions (options,null,null);	
	}
	
	public List generatePOListFromSDKOptions(HierFindResourceOptions options, QueryDefinitionId definitionId, ActorId modifiedBy){
		// Always emits seven rows, one per option, whether or not a value differs from its
		// default. For example, a max results of 50 is stored as the string "50", and paging on is
		// stored as "true".
		List poList = new ArrayList();
		poList.add(_buildPOObject("check_acl", (new Integer(options.getCheckAclFor())).toString(), definitionId,modifiedBy ));
		poList.add(_buildPOObject("include_custom_props", (new Boolean(options.getIncludeCustomProperties())).toString(), definitionId, modifiedBy ));
		poList.add(_buildPOObject("include_locks", (new Boolean(options.getIncludeLocks())).toString(), definitionId, modifiedBy ));
		poList.add(_buildPOObject("include_version", (new Boolean(options.getIncludeVersion())).toString(), definitionId, modifiedBy ));
		poList.add(_buildPOObject("max_results", (new Integer(options.getMaxResults())).toString(), definitionId, modifiedBy ));
		poList.add(_buildPOObject("paging_on", (new Boolean(options.getIsPagingOn())).toString(), definitionId, modifiedBy ));
		poList.add(_buildPOObject("results_per_page", (new Integer(options.getResultsPerPage())).toString(), definitionId, modifiedBy ));
		return poList;
	}
	
	private QueryDefinitionOption_ _buildPOObject (String name, String value, QueryDefinitionId definitionId, ActorId modifiedBy){
		QueryDefinitionOption_ option = new QueryDefinitionOption_();
		option.setOptionName(name);
		option.setOptionValue(value);
		option.setModifiedBy(modifiedBy);
		option.setQueryDefinitionId(definitionId);
		return option;		
	}

}
