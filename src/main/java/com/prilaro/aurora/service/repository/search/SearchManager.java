/*
 * Runs repository searches and manages stored query definitions through one shared
 * PersistenceManager and the caller's access token. search turns the caller's criteria into SDK
 * criteria and then into FindListOptions, runs ResourceManager.findResources, and wraps each
 * resource's latest version in summary value objects. propertyValueSearch runs that search in
 * recording mode, which writes each found version id under a fresh search id. It then reads the
 * grouped property values for that id and deletes the recorded rows. The query definition methods
 * load, list, save, delete and link definitions to profile views, and saving always ends by
 * reloading the definition with its rules and sort orders.
 */
package com.prilaro.aurora.service.repository.search;

import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.SearchId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.PropertyValueSearchResultVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.service.admin.i18n.I18NManager;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.common.sdkhelper.QueryDefinitionOptionTranslator;
import com.prilaro.aurora.service.common.sdkhelper.QueryDefinitionRuleTranslator;
import com.prilaro.aurora.service.common.sdkhelper.QueryDefinitionTranslator;
import com.prilaro.aurora.service.common.sdkhelper.QuerySortOrderTranslator;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.SearchFailedException;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.PropertyValueSearchResultListFilter;
import com.prilaro.aurora.service.persistence.filter.QueryDefinitionFilter;
import com.prilaro.aurora.service.persistence.store.PropertyValueSearchResult_;
import com.prilaro.aurora.service.persistence.store.QueryDefinitionOption_;
import com.prilaro.aurora.service.persistence.store.QueryDefinitionRule_;
import com.prilaro.aurora.service.persistence.store.QueryDefinition_;
import com.prilaro.aurora.service.persistence.store.QuerySortOrder_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.helper.AdvancedSearchCriteriaMapper;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.helper.SearchCriteriaMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.FindListOptions;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.rule.RulesetId;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.QuerySortOrder;
import com.prilaro.sdk.search.SearchOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SearchManager {
    /**
     * Only propertyValueSearch checks this token for null; the query definition methods call
     * getActorId on it directly, and search passes it to ResourceManager and the persistence
     * tasks.
     */
    private AuroraAccessToken accessToken;
    /**
     * Created once in the constructor and used by every method, so all reads, writes and tasks of
     * one SearchManager go through the same manager.
     */
    private PersistenceManager pmgr;

    public SearchManager(AuroraAccessToken auroraAccessToken) {
        accessToken = auroraAccessToken;
        pmgr = new PersistenceManager(12);
    }
    
    /**
     * Performs multiple operations : first the search that loads the result set of items in a temporary table,
     * then generates a list of values with extracted from that table, for each object part of the result set
     * for the property corresponding to propertyID.
     * 
     * @param advancedSearchCriteria the search criteria to run
     * @param propertyDefId property that the user wants to group the search on.
     * @return the list of PropertyValueSearchResultVO values (value and quantity)
     * 			for every value of the property present in the objects fetched by the search.
     */	
	public ArrayList propertyValueSearch(AdvancedSearchCriteria advancedSearchCriteria, PropertyDefId propertyDefId) throws InvalidAccessTokenException,
    																													BadCriteriaException,
    																													SearchFailedException,
    																													RepositoryServiceException{
		// Validation is skipped entirely when no token is set, and the boolean that isValid
		// returns is not used here.
		if (accessToken != null) {
			accessToken.isValid();
		}
        
        // Both arguments are checked before any search runs, so a null here never creates recorded
        // rows.
        if (null==advancedSearchCriteria || null==propertyDefId){
        	throw new BadCriteriaException();       	
        }
        
        try {
        	ArrayList propertyValueSearchResultVoList = new ArrayList();

        	/*
    		Populate the search results, dont care about what summary list we get - we need the search id inside criteria
        	*/
        	SearchResultsVO searchResults = null;
        	// Both branches call search with recordVersions true, which is what puts a new search
        	// id on the criteria; without it there would be no id to group by below.
        	if(advancedSearchCriteria.getPropertyConditions() != null && advancedSearchCriteria.getPropertyConditions().size() > 0) {
        		searchResults = search(advancedSearchCriteria, true);
        	} else {
        		SearchCriteria searchCriteria = (SearchCriteria) advancedSearchCriteria;
        		searchResults = search(searchCriteria, true);
        	}

    		/*
    		 * From the search results, obtain the searchId from the search criteria (which is passed in the results).
    		 */
    		SearchId searchId = searchResults.getSearchCriteria().getSearchId();
    		
    		// search set the new id on the criteria object and returned that same object in the
    		// results, so the id read above is the one the versions were recorded under; the
    		// filter combines it with the requested property.
    		PropertyValueSearchResultListFilter filter = new PropertyValueSearchResultListFilter(propertyDefId, searchId);
    		ArrayList propertyValueSearchResultList = pmgr.queryFiltered(PropertyValueSearchResult_.class.getSimpleName(), filter);
    		// The recorded rows for this search id are deleted right after the grouped values are
    		// read, so the temporary rows last only for this call; the list is already in memory,
    		// so the conversion below does not need them.
    		HashMap recorded = new HashMap();
    		recorded.put(PropertyValueSearchResult_.SEARCH_ID, searchId);
    		pmgr.executeDBTask(PropertyValueSearchResult_.class.getSimpleName(), new PersistentObjectTask("deleteSearchResults", accessToken, PropertyValueSearchResult_.class.getSimpleName(), recorded));
    		
    		/*
    		 * Transform the PropertyValueSearchResult_ objects returned in the search back 
    		 * into PropertyValueSearchResultVO.
    		 */
    		if(propertyValueSearchResultList != null) {
	    		// Each row becomes one value object carrying the requested propertyDefId, the
	    		// row's value and its quantity boxed as an Integer; a null list from the query
	    		// yields an empty result.
	    		for (int i = 0; i < propertyValueSearchResultList.size(); i++) {
		    		PropertyValueSearchResult_ propertyValueSearchResult = (PropertyValueSearchResult_) propertyValueSearchResultList.get(i);
		    		PropertyValueSearchResultVO propertyValueSearchResultVo =new PropertyValueSearchResultVO(propertyDefId, propertyValueSearchResult.getValue(), (Integer.valueOf(propertyValueSearchResult.getQuantity())));
		    		propertyValueSearchResultVoList.add(propertyValueSearchResultVo);
		    	    }
	    	}
	    return propertyValueSearchResultVoList;
	    
        } catch (Exception e) {
        	// search wraps all of its own failures in SearchFailedException, so those pass through
        	// unchanged; only the filtered query and the delete task can raise the undefined
        	// mapping or query exceptions directly, and those become RepositoryServiceException.
        	if (e instanceof SearchFailedException) {
        		throw (SearchFailedException)e;
        	} else if (   (e instanceof UndefinedORMapException)
        			|| ((e instanceof UndefinedQueryException))) {
        		throw new RepositoryServiceException(e);
        	} else {
        		throw new SearchFailedException(e);
        	}
        }
	}		

    
    /**
     * A missing id surfaces from getQueryDefinition_ as QueryDefinitionNotFoundException before
     * any translation happens.
     */
    public QueryDefinition getQueryDefinition(QueryDefinitionId definitionId) throws Exception {
        return translateToSDKWithCriteria(getQueryDefinition_(definitionId));
    }

    /**
     * Looks the definition up by its name column; a missing name raises
     * QueryDefinitionNotFoundException with the name as its argument.
     */
    public QueryDefinition getQueryDefinition(String name) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("name", name);

            QueryDefinition_ po = (QueryDefinition_) pmgr.getObject(QueryDefinition_.class.getSimpleName(), hm);
            return translateToSDKWithCriteria(po);
        } catch (PersistentObjectNotFoundException e) {
            throw new QueryDefinitionNotFoundException(accessToken, -3651, new ArgumentList(name));
        }
    }

    /**
     * Every definition, ordered by name, is translated in full, which costs one rule query and one
     * sort order query per definition.
     */
    public List getQueryDefinitions() throws Exception {
        Criteria c = new Criteria();
        c.setOrderBy("name");
        List list = pmgr.query(QueryDefinition_.class.getSimpleName(), c);

        List sdkList = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            QueryDefinition_ po = (QueryDefinition_) iterator.next();
            sdkList.add(translateToSDKWithCriteria(po));
        }
        return sdkList;
    }

    /**
     * Each option adds an equality condition only when it is set; -1 means unset for type and
     * visibility, and null means unset for the definition id.
     */
    public List getQueryDefinitions(QueryDefinitionListOptions options) throws Exception {
        Criteria criteria = new Criteria();
    	
        if( options.getType() != -1 ){
        	criteria.addCondition("type", "=", Integer.toString(options.getType()));
        }
        
        // When the type is 8, the list is further limited to definitions created by the current
        // actor.
        if( options.getType() == 8 ){
        	criteria.addCondition("createdBy", "=", accessToken.getActorId().toString());
        }
        
        if( options.getVisibility() != -1 ){
        	criteria.addCondition("visibility", "=", Integer.toString(options.getVisibility()));
        }
        
        if( options.getQueryDefinitionId() != null ){
        	criteria.addCondition("queryDefinitionId", "=", options.getQueryDefinitionId().toString());
        }
        
        /*
		 * Stick the content type ids into the criteria here as an "in" list.
         */
        if (options.getContentTypeIds().size() > 0){
           	// Builds a parenthesised id list such as "(4,7)": the loop gives "(4,7," and the
           	// trailing comma is then replaced; the size check above guarantees there is a comma to
           	// replace rather than the opening parenthesis.
           	StringBuilder inClause = new StringBuilder("(");
           	for (ContentTypeId contentTypeId: options.getContentTypeIds()){
           		inClause.append(contentTypeId).append(",");
           	}
           	inClause.setCharAt(inClause.length()-1, ')');       	           	
            criteria.addCondition("contentTypeId", "in", inClause.toString());
        }

		QueryDefinitionFilter filter = null;
        
        // With an object profile id, the filter matches on that profile and view type; otherwise
        // the named filter is used, matching "in" the given profile view, or "not in" view id -1
        // when no view is given.
        if(options.getObjectProfileId() != null) {
        	filter = new QueryDefinitionFilter(options.getObjectProfileId(), options.getViewTypeId(), criteria);
        } else {
        	filter = new QueryDefinitionFilter("relatedToProfileWithCriteria", (options.getProfileViewId() == null) ? new ProfileViewId(-1L) : options.getProfileViewId(), (options.getProfileViewId() == null) ? "not in" : "in", criteria);
        }
        	
   		ArrayList list = pmgr.queryFiltered( QueryDefinition_.class.getSimpleName(), filter);
   		
   		QueryDefinitionTranslator translator = new QueryDefinitionTranslator();
   		List sdkList = new ArrayList();
   		for (Iterator iterator = list.iterator(); iterator.hasNext();){
   			QueryDefinition_ po = (QueryDefinition_) iterator.next();
            // includeCriteria chooses the full translation with rules and sort orders, which runs
            // extra queries, or the plain translation of the definition row alone.
            sdkList.add( options.getIncludeCriteria() ? translateToSDKWithCriteria(po) : translator.translate2SDK(po) );
   		}

		return sdkList;
    }

    /**
     * An id on the definition makes this an update; getQueryDefinition_ throws
     * QueryDefinitionNotFoundException when no row has that id.
     */
    public QueryDefinition saveQueryDefinition(QueryDefinition definition) throws Exception {
        boolean isUpdate = (definition.getQueryDefinitionId() != null);
        QueryDefinition_ po = null;
        if(isUpdate) {
            po = getQueryDefinition_(definition.getQueryDefinitionId());
            if (po == null){
            	isUpdate = false;
            } else {
            	// Existing sort order and option rows are deleted first because both are
            	// re-created from the definition at the end of this method; without this the rows
            	// would duplicate on every update.
            	removeQuerySortOrders(po.getQueryDefinitionId());
            	removeQueryOptions(po.getQueryDefinitionId());
            }
        }

        QueryDefinitionTranslator translator = new QueryDefinitionTranslator();
        if (isUpdate){
            translator.updatePO(po, definition, ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
            // The old rule set id is captured and cleared on the row before it is updated, and the
            // rule set is deleted only afterwards, so the stored definition never points at a
            // deleted rule set.
            RulesetId oldRSId = po.getRuleSetId();
            po.setRuleSetId(null);
            po = (QueryDefinition_) pmgr.updateObject(po);
            removeRuleSet(oldRSId);
        }
        else
        {
            // Only the first map of the translated list is used for the new row, and createdBy is
            // set to the current actor.
            List hmList = translator.translate2POMap(definition, ObjectIdMapper.getSDKActorId(accessToken.getActorId()), false);
            HashMap hm = (HashMap) hmList.get(0);
            hm.put("createdBy", ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
            po = (QueryDefinition_) pmgr.createObject( QueryDefinition_.class.getSimpleName(), hm);
            
            // The localized strings are populated with the generated id, so this has to follow
            // createObject.
            I18NManager i18nMgr = new I18NManager(accessToken);
            i18nMgr.populateQueryDefinitionString(po.getQueryDefinitionId(), po.getIsSuppliedByVendor());
        }
                
        // The definition's options must be HierFindResourceOptions or the cast fails; sort orders
        // and options are saved for both new and updated definitions.
        HierFindResourceOptions options = (HierFindResourceOptions) definition.getOptions();
        saveSortOrders( options.getSortOrders(), po.getQueryDefinitionId());
		saveOptions(options, po.getQueryDefinitionId());
		// The result is reloaded from the store, so it carries the generated id and the rows
		// exactly as saved.
		return getQueryDefinition(po.getQueryDefinitionId());
    }

    /**
     * For an unknown id, the disassociate call fails in its getQueryDefinition_ check, so nothing
     * is removed.
     */
    public void deleteQueryDefinition(QueryDefinitionId definitionId) throws Exception {
    	// disassociate from all profile views
        disassociateQueryDefinitionFromProfileView( definitionId, null );
    	removeQuerySortOrders(definitionId);
        
    	I18NManager i18nMgr = new I18NManager(accessToken); 
    	i18nMgr.deleteQueryDefinitionString(definitionId);

        // The rule set id is read before the definition row is deleted, because the row can no
        // longer be read afterwards; the rule set is deleted last and only when one was set.
        QueryDefinition_ poDefinition = getQueryDefinition_(definitionId);
        RulesetId rsId = poDefinition.getRuleSetId();
        pmgr.deleteObject(QueryDefinition_.class.getSimpleName(), definitionId);
        if (rsId != null) {
            removeRuleSet(rsId);
        }
    }
    
    /**
     * Associates a query definition with a profile view.
     * 
     * @param definitionId query definition to associate
     * @param viewId profile view to associate it with
     * @throws Exception
     */
    public void associateQueryDefinitionToProfileView(QueryDefinitionId definitionId, ProfileViewId viewId) throws Exception {
    	// ensure the query definition exists
    	getQueryDefinition_(definitionId);
    	// ensure the profile view exists
    	validateViewExists(viewId);
    	
    	// The task receives the definition id, the view id and the acting user's id as named
    	// values.
    	HashMap hm = new HashMap();
    	hm.put("queryDefinitionId", definitionId);
    	hm.put("profileViewId", viewId);
    	hm.put("actorId", ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
    	
        PersistentObjectTask task = new PersistentObjectTask("associateQueryDefintionToProfileView", accessToken, QueryDefinition_.class.getSimpleName(), hm);
        try{
        	// Persistence failures from the task are rethrown through PersistenceExceptionHandler
        	// rather than passed on as they are.
        	pmgr.executeTask(QueryDefinition_.class.getSimpleName(), task);
        } catch(PersistenceException pe ){
        	PersistenceExceptionHandler.throwAuroraException(accessToken, pe);
        }
    }
    
    /**
     * 
     * @param definitionId - Query Definition to be disassociated.
     * @param viewId - optional.  Profile View to disassociate definition from.
     * @throws Exception
     */
    public void disassociateQueryDefinitionFromProfileView(QueryDefinitionId definitionId, ProfileViewId viewId) throws Exception {
    	// Each id is validated only when given; a null id is still placed into the task map as
    	// null.
    	if( definitionId != null ){
    		getQueryDefinition_(definitionId);
    	}
    	    	
    	if( viewId != null ){
    		// may be null for instance when deleting a query def
    		validateViewExists( viewId );
    	}
    	
    	HashMap hm = new HashMap();
    	hm.put("queryDefinitionId", definitionId);
    	hm.put("profileViewId", viewId);
    	hm.put("actorId", ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
    	
        PersistentObjectTask task = new PersistentObjectTask("disassociateQueryDefintionFromProfileView", accessToken, QueryDefinition_.class.getSimpleName(), hm);
        try{
        	pmgr.executeTask(QueryDefinition_.class.getSimpleName(), task);
        } catch(PersistenceException pe ){
        	PersistenceExceptionHandler.throwAuroraException(accessToken, pe);
        }
    }
    
    /**
     * Ensure the specified Profile View exists
     * @param viewId
     * @throws Exception
     */
    private void validateViewExists(ProfileViewId viewId) throws Exception {
    	try{
    		// A missing view is reported as ObjectProfileNotFoundException carrying the view id
    		// instead of the persistence not-found exception.
    		pmgr.getObject("ObjectProfileView_", viewId);
    	} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(85, viewId);
		}
    }
    
    /**
     * Deletes the rule set row by id; callers must first clear or delete any definition that
     * refers to it.
     */
    private void removeRuleSet(RulesetId ruleSetId) throws Exception {
        pmgr.deleteObject("QueryDefinitionRuleSet_", ruleSetId);
    }
    
    /**
     * Deletes every sort order row matched on queryDefinitionId; the option rows use a different
     * column, optionQueryDefinitionId.
     */
    private void removeQuerySortOrders(QueryDefinitionId definitionId) throws Exception {
        Criteria c = new Criteria();
        c.addCondition("queryDefinitionId", "=", definitionId.toString());
        pmgr.deleteObjects(QuerySortOrder_.class.getSimpleName(), c);
    }

    /**
     * Deletes every option row belonging to the definition.
     */
    private void removeQueryOptions(QueryDefinitionId definitionId) throws Exception {
        Criteria c = new Criteria();
        c.addCondition("optionQueryDefinitionId", "=", definitionId.toString());
        pmgr.deleteObjects(QueryDefinitionOption_.class.getSimpleName(), c);
    }
    
    /**
     * Converts a persistence not-found into QueryDefinitionNotFoundException carrying the id,
     * which every caller of this helper relies on as its existence check.
     */
    private QueryDefinition_ getQueryDefinition_(QueryDefinitionId definitionId) throws Exception {
        try {
            return (QueryDefinition_) pmgr.getObject(QueryDefinition_.class.getSimpleName(), definitionId);
        } catch (PersistentObjectNotFoundException e) {
            throw new QueryDefinitionNotFoundException(accessToken, -3650, new ArgumentList(definitionId));
        }
    }
    
    /**
     * Starts from the plain translation, then adds criteria and sort orders to the options
     * returned by definition.getOptions().
     */
    private QueryDefinition translateToSDKWithCriteria(QueryDefinition_ poDefinition) throws Exception {
        QueryDefinitionTranslator qdTranslator = new QueryDefinitionTranslator();
        QueryDefinition definition = (QueryDefinition) qdTranslator.translate2SDK(poDefinition);
        HierFindResourceOptions options = (HierFindResourceOptions) definition.getOptions();
         // Rule rows are loaded only for definitions whose isInXml flag is false; each rule is
         // translated and added as a criterion in RULE_ID order.
         if (!poDefinition.getIsInXml())
        {
            List rules = getRules(poDefinition.getRuleSetId());
            if (rules != null &&rules.size() > 0)
                {
                QueryDefinitionRuleTranslator rtranslator = new QueryDefinitionRuleTranslator();
                for (Iterator iterator = rules.iterator(); iterator.hasNext();)
                {
                    QueryDefinitionRule_ rule = (QueryDefinitionRule_) iterator.next();
                    options.addCriteria(rtranslator.translateToSDK(rule));
                }
            }
        }
          // Sort orders are added for every definition, in querySortOrderId order; a null or empty
          // list adds none.
          List sortOrders = getSortOrders(poDefinition.getQueryDefinitionId());
          if (sortOrders != null)
          {
            if (sortOrders.size() > 0)
          {
                QuerySortOrderTranslator sotranslator = new QuerySortOrderTranslator();
            for (Iterator iterator = sortOrders.iterator(); iterator.hasNext();)
            {
                QuerySortOrder_ so = (QuerySortOrder_) iterator.next();
                QuerySortOrder sdkSortOrder = sotranslator.translateToSDK(so);
                options.addSortOrder(sdkSortOrder);
            }
        }
        }
        return definition;
        
        }

    /**
     * Returns null instead of running a query when no id is given; the caller checks for null.
     */
    private List getSortOrders(QueryDefinitionId queryDefinitionId) throws Exception{
         if (queryDefinitionId == null) return null;
        Criteria c = new Criteria();
        c.addCondition("queryDefinitionId", "=", queryDefinitionId.toString());
        c.setOrderBy("querySortOrderId");

       return pmgr.query(QuerySortOrder_.class.getSimpleName(), c);
    }
    
    /**
     * Same null contract as getSortOrders, ordered by rule id so the criteria keep a stable order.
     */
    private List getRules(RulesetId ruleSetId) throws Exception{
         if (ruleSetId == null) return null;
    
        Criteria c = new Criteria();
        c.addCondition(QueryDefinitionRule_.RULESET_ID, "=", ruleSetId.toString());
        c.setOrderBy(QueryDefinitionRule_.RULE_ID);
        return pmgr.query(QueryDefinitionRule_.class.getSimpleName(), c);
    }

    /**
     * Creates one row per sort order, stamped with the definition id and the current actor as
     * modifier; a null list would fail at iterator().
     */
    private List saveSortOrders(List sortOrders, QueryDefinitionId definitionId) throws Exception {
        ArrayList savedSortOrders = new ArrayList();
        
        QuerySortOrderTranslator translator = new QuerySortOrderTranslator();
        for (Iterator iterator = sortOrders.iterator(); iterator.hasNext();) {
            QuerySortOrder sortOrder = (QuerySortOrder) iterator.next();

            HashMap hm = translator.translateToPOMap(sortOrder);
            hm.put("queryDefinitionId", definitionId);
            hm.put("modifiedBy", ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
            QuerySortOrder_ po = (QuerySortOrder_) pmgr.createObject(QuerySortOrder_.class.getSimpleName(), hm);
            savedSortOrders.add(po);
        }
        return savedSortOrders;
    }

    /**
     * The translator expands the options into option objects, and only each one's name and value
     * are copied into a new row for this definition.
     */
    private List saveOptions(HierFindResourceOptions options, QueryDefinitionId definitionId) throws Exception{
        ArrayList savedOptions = new ArrayList();
        QueryDefinitionOptionTranslator translator = new QueryDefinitionOptionTranslator();
        List queryOptions = translator.generatePOListFromSDKOptions(options);
        for (Iterator iterator = queryOptions.iterator(); iterator.hasNext();) {
        	QueryDefinitionOption_ option = (QueryDefinitionOption_) iterator.next();
            HashMap hm = new HashMap();
            hm.put("optionName", option.getOptionName());
            hm.put("optionValue", option.getOptionValue());
            hm.put("optionQueryDefinitionId", definitionId);
            hm.put("optionModifiedBy", ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
            QueryDefinitionOption_ po = (QueryDefinitionOption_) pmgr.createObject(QueryDefinitionOption_.class.getSimpleName(), hm);
            savedOptions.add(po);
        }
        return savedOptions;
        
    }

    /**
     * Creates one rule row per item from its serialized properties, with no definition or rule set
     * id added here.
     */
    private List saveRules(List rules) throws Exception {
        ArrayList savedRules = new ArrayList();
        for (Iterator iterator = rules.iterator(); iterator.hasNext();) {
            QueryDefinitionRule_ rule = (QueryDefinitionRule_) iterator.next();
            HashMap hm = rule.serializeProps(false);
            QueryDefinitionRule_ po = (QueryDefinitionRule_) pmgr.createObject(QueryDefinitionRule_.class.getSimpleName(), hm);
            savedRules.add(po);
        }
        return savedRules;
    }

    /**
     * The public entry point never records versions, so it creates no search id and no temporary
     * rows.
     */
    public SearchResultsVO search(SearchCriteria searchCriteria) throws Exception {
    	return search(searchCriteria, false);
    }

    /**
     * With recordVersions, the criteria get a new search id, under which the versions found are
     * recorded for propertyValueSearch to read.
     */
    private SearchResultsVO search(SearchCriteria searchCriteria, boolean recordVersions) throws Exception {
    	
    	// This check sits outside the try, so a null argument surfaces as BadCriteriaException
    	// rather than being wrapped in SearchFailedException.
    	if(null==searchCriteria) throw new BadCriteriaException();

    	try {
    		// map criteria
    		com.prilaro.sdk.search.SearchCriteria sdkCriteria = null;
    		
    		// The runtime type of the criteria selects the mapper, so an AdvancedSearchCriteria is
    		// mapped as advanced even when passed in as its base type.
    		if(searchCriteria instanceof AdvancedSearchCriteria) {
    			sdkCriteria = AdvancedSearchCriteriaMapper.getSDKObject((AdvancedSearchCriteria)searchCriteria);
    		} else { 
    			sdkCriteria = SearchCriteriaMapper.getSDKObject(searchCriteria);
    		}
    		
    		FindListOptions options = new FindListOptions();
    		List conditions = sdkCriteria.getConditions();
    		// Conditions are set only when there is at least one, leaving the options untouched
    		// otherwise.
    		if (conditions != null && conditions.size() > 0) {
    			options.setConditions(conditions);
    		}

    		// For advanced criteria, ANY sets the and/or flag to 2 on the SDK criteria, which
    		// makes the check below choose OR.
    		if(searchCriteria instanceof AdvancedSearchCriteria) {
    			com.prilaro.sdk.search.AdvancedSearchCriteria advCriteria = (com.prilaro.sdk.search.AdvancedSearchCriteria)sdkCriteria; 
    			options.setPropertyConditions(advCriteria.getPropertyConditions());
    			if (advCriteria.getAllOrAny() == com.prilaro.sdk.search.AdvancedSearchCriteria.ANY) advCriteria.setAndOrFlag(2);
    		}
    		// flag value 1 means all conditions must match
    		if (  sdkCriteria.getAndOrFlag() == 1 ){
    			// Only flag value 1 gives AND; any other value, including 2, gives OR.
    			options.setAnd();
    		}
    		else{
    			options.setOr();
    		}
    		options.setScopeFolderId(sdkCriteria.getSearchScopeDir());
    		options.setIncludeSubFolders(sdkCriteria.getSearchSubFolders());
    		
    		// The ACL check is requested with value 1 only when the criteria ask for it; otherwise
    		// the options keep their default.
    		if( sdkCriteria.getCheckAcls() ){
    			options.setCheckAclFor(1);
    		}
    		options.setLabelId(sdkCriteria.getLabelId());
    		
    		// Versions must be included because the loop below reads each resource's latest
    		// version.
    		options.setIncludeVersion(true);
    		options.setIncludeCustomProperties(false);
    		
    		SearchOptions searchOptions = sdkCriteria.getSearchOptions();
    		// Non-positive values leave the defaults: maxResults only caps when above 0, and a
    		// page size above 0 also switches paging on.
    		if(searchOptions.getMaxResults() > 0) 
    			options.setMaxResults(searchOptions.getMaxResults());
    		if(searchOptions.getResultsPerPage() > 0) {
    			options.setResultsPerPage(searchOptions.getResultsPerPage());
    			options.setPagingOn(true);
    		}
    		// The page number is set only when above 0, and the sort field is always added with
    		// the criteria's ascending or descending flag.
    		if(sdkCriteria.getRequestedPageNumber() > 0) 
    			options.setPageNum(sdkCriteria.getRequestedPageNumber());
    		options.addSortOrder(searchOptions.getSortBy(), sdkCriteria.getAscDscFlag());
    		
    		// run repository find
    		ResourceManager rm = new ResourceManager(accessToken);
    		List results = rm.findResources(options);
    		
    		// convert to VO
    		ArrayList rvsList = new ArrayList();
    		
    		Resource r;
    		Version v;
    		ResourceSummaryVO summary;
    		ResourceVersionVO version;
    		ResourceVersionSummaryVO rvs;
    		HashMap recorded = new HashMap();
    		// The newSearchId task returns the id as a BigDecimal, which is converted to a long
    		// and written into the caller's criteria object; SEARCH_ID then stays fixed in the
    		// recorded map.
    		if (recordVersions) {
    			HashMap ids = pmgr.executeDBTask(Resource_.class.getSimpleName(), new PersistentObjectTask("newSearchId", accessToken, Resource_.class.getSimpleName(), new HashMap()));
    			searchCriteria.setSearchId(new SearchId(TypeConverter.bigDecimalToLong((BigDecimal) ids.get(Resource_.SEARCH_ID))));
    			recorded.put(Resource_.SEARCH_ID, searchCriteria.getSearchId());
    		}
    		
    		// Only each resource's latest version is used, so every summary holds exactly one
    		// version.
    		for (int i = 0; i < results.size();i++) {
    			r = (Resource)results.get(i);
    			v = r.getLatestVersion();
    			
    			summary = RepositoryVOMapper.getResourceSummaryVO(r);
    			version = RepositoryVOMapper.getResourceVersionVO(v);
    			// The same recorded map is reused with LATEST_VERSION overwritten each time, so
    			// one addSearchResult task runs per resource with that resource's version id.
    			if (recordVersions) {
    				recorded.put(Resource_.LATEST_VERSION, version.getVersionId());
    				pmgr.executeDBTask(Resource_.class.getSimpleName(), new PersistentObjectTask("addSearchResult", accessToken, Resource_.class.getSimpleName(), recorded));
    			}
    			
    			ArrayList versions = new ArrayList();
    			versions.add(version);
    			rvs = new ResourceVersionSummaryVO(summary, versions);
    			rvsList.add(rvs);
    		}
    		SearchResultsVO searchResultsVO = new SearchResultsVO();
    		searchResultsVO.setResourceVersionSummaryVO(rvsList);
    		// The caller's criteria object is returned, which is how propertyValueSearch reads the
    		// search id set above.
    		searchResultsVO.setSearchCriteria(searchCriteria);
    		return searchResultsVO;
    		
    	} catch (Exception exc) {
    		// Any failure, including the mapping, the find and the recording tasks, is wrapped in
    		// SearchFailedException.
    		throw new SearchFailedException(exc);
    	}

    }
}
