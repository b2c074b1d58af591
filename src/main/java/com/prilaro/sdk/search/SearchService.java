package com.prilaro.sdk.search;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.valueobject.PropertyValueSearchResultVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.InvalidProfileFieldOperationException;
import com.prilaro.sdk.admin.ProfileNotFoundException;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.helper.AdvancedSearchCriteriaMapper;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.helper.SearchCriteriaMapper;
import com.prilaro.sdk.i18n.I18NObjectStringCache;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.InvalidPropertyException;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionCache;
import com.prilaro.sdk.search.definition.QueryDefinitionNotFoundException;
import com.prilaro.sdk.security.SecurityService;

import java.util.ArrayList;
import java.util.List;

/**
 * The SearchService is used to perform various search methods in server.
 * It also manages cached query definitions and allows them to be run against the server.
 */
public class SearchService extends AbstractOpenpagesService
{
	/**
	 * Both delegates are created lazily by connect() and then reused. They stay null until
	 * connect() runs.
	 */
	private IRepositoryServiceDelegate repositoryService;
	private AssetClient assetClient;

	public SearchService(OpenpagesSession session, boolean connect) 
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		super(session,connect);
		try
		{
			// With connect false, the delegates stay null. The search methods and the
			// query-definition methods that use repositoryService call connect() themselves.
			if (connect)
			{
				connect();
			}
		}
		catch(OpenpagesServiceException e)
		{
			throw e;
		}
	}

	@Override
	protected void connect() throws OpenpagesSessionException, OpenpagesServiceException
	{
		// Failures from super.connect() propagate unchanged. Only failures in the delegate lookup
		// below are wrapped, with message -4.
		super.connect();
		try
		{
			// The null checks keep repeated calls cheap, since every search method calls connect()
			// first.
			if(repositoryService == null)
			{
				repositoryService = (IRepositoryServiceDelegate)ServiceDelegateFactory.getDelegate(getAuroraSession().getAccessToken(), IRepositoryServiceDelegate.class,this.isUseLocalService(), getLookupEnv());
			}
			if (assetClient == null)
			{
				assetClient = getAuroraSession().getAssetClientInstance();
			}
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.LOOKUP_ERROR),null, e);
		}
	}

	@Override
	public String getName()
	{
		return "SearchService";
	}

	@Override
	public String getDescription()
	{
		return "Service for searching the resources.";
	}

	/**
	 * Searches database for resources using basic search criteria.
	 * <p>See Also: <br> {@link com.prilaro.sdk.search.SearchCriteria}
	 * @param searchCriteria
	 *             The search criteria to be used.
	 */
	public ArrayList searchBasic(SearchCriteria searchCriteria)
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		// This call is outside the try, so session and connection exceptions reach the caller
		// unwrapped. Anything thrown by the mapping or the client is wrapped with message -24,
		// with the original as cause.
		this.connect();
		try
		{
			SearchResultsVO results = assetClient.basicSearch(SearchCriteriaMapper.getInternalObject(searchCriteria));
			return convertToResourcesList(results);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	/**
	 * Searches database for resources using advanced search criteria.
	 * <p>See Also: <br> {@link com.prilaro.sdk.search.AdvancedSearchCriteria}
	 * @param advancedSearchCriteria
	 *             The search criteria to be used for searching.
	 */
	public ArrayList searchAdvanced(AdvancedSearchCriteria advancedSearchCriteria)
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		this.connect();
		try
		{
			SearchResultsVO results = assetClient.advancedSearch(AdvancedSearchCriteriaMapper.getInternalObject(advancedSearchCriteria));
			return convertToResourcesList(results);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	/**
	 * Searches repository for a list of property values for the given property,
	 * using the provided search criteria.
	 *
	 * @param 	advancedSearchCriteria
	 *              Advanced Search Criteria for search operation containing
	 *              resources.
	 *
	 * @param 	propertyTypeId
	 *              The PropertyTypeId of the Property for which the values are in search result.
	 * @return  ArrayList   the list of property values.
	 */
	public ArrayList searchPropertyValues(AdvancedSearchCriteria advancedSearchCriteria,
														PropertyTypeId propertyTypeId)
		throws OpenpagesSessionException,
		OpenpagesServiceException
	{
		this.connect();
		try
		{
			ArrayList voResults = assetClient.propertyValueSearch(AdvancedSearchCriteriaMapper.getInternalObject(advancedSearchCriteria),
																	ObjectIdMapper.getVOPropertyDefId(propertyTypeId));
			ArrayList results = new ArrayList();
			// A null result from the client yields an empty list, never null. Otherwise each value
			// is mapped in the client's order.
			if (voResults != null)
			{
				for(int i=0,n=voResults.size();i<n;i++)
				{
					PropertyValueSearchResultVO pvsrvo = (PropertyValueSearchResultVO)voResults.get(i);
					results.add(RepositoryVOMapper.getPropertyValueSearchResult(pvsrvo));
				}
				return results;
			}
			else
			{
				return results;
			}
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	/**
	 * This always returns a list. It is empty when either the results object or its summary list
	 * is null; otherwise it holds one mapped resource per summary, in the same order.
	 */
	private ArrayList convertToResourcesList(SearchResultsVO results)
	{
		ArrayList list = new ArrayList();
		if (results != null)
		{
			ArrayList rvsvos = results.getResourceVersionSummaryVO();
			if (rvsvos != null)
			{
				for(int i=0,n=rvsvos.size();i<n;i++)
				{
					ResourceVersionSummaryVO rvsvo = (ResourceVersionSummaryVO)rvsvos.get(i);
					list.add(RepositoryVOMapper.getResource(rvsvo));
				}
				return list;
			}
			else
			{
				return list;
			}
		}
		else
		{
			return list;
		}
	}


	/**
	 * Searches for actors with an criteria, actors being of type User, Group, Role or Security Domain.
	 * @param criteria a {@link com.prilaro.sdk.search.IActorSearchCriteria}
	 * for an actor
	 * @return a {@link com.prilaro.sdk.search.ActorSearchResults} containing all actors
	 * satisfying the criteria.
	 */
	public ActorSearchResults searchActors(
			IActorSearchCriteria criteria)
			throws OpenpagesSessionException, OpenpagesServiceException
	{
		
		// This method does not call connect(). The work is done by the session's SecurityService,
		// and any exception from it, checked or not, is rethrown as OpenpagesServiceException with
		// message -24.
		try
		{
			SecurityService ss = session.getSecurityService();
			return ss.searchActors(criteria);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}

	}

	/**
	 * Returns the specified query definition from the cache.
	 * @param definitionId
	 * 				The QueryDefinitionId of a query definition to be fetched
	 *
	 * @return      QueryDefinition
	 *
	 * @throws QueryDefinitionNotFoundException
	 *             If the a query definition with specified id is not found.
	 */
	public QueryDefinition getQueryDefinition(QueryDefinitionId definitionId)
		throws QueryDefinitionNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// A null id fails at once with -3650 and the parameter "null", without touching the cache.
		if (definitionId == null)
		{
			throw new QueryDefinitionNotFoundException(QueryDefinitionNotFoundException.QUERY_DEFINITION_ID_NOT_FOUND, "null");
		}
		else
		{

			try
			{
				QueryDefinition definition = QueryDefinitionCache.getQueryDefinition(definitionId);
				if (definition == null)
				{
					throw new QueryDefinitionNotFoundException(QueryDefinitionNotFoundException.QUERY_DEFINITION_ID_NOT_FOUND, definitionId);
				}
				else
				{
					return definition;
				}
			}
		    catch(QueryDefinitionNotFoundException e)
		    {
		    	// The exception is rethrown unchanged so that the generic catch below does not
		    	// turn a not-found into a service exception. Java also requires this catch to come
		    	// before the one for Exception.
		    	throw e;
		    }
			catch(Exception e)
			{
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			}
		}
	}

	/**
	 * Returns the QueryDefinition object which has the name specified by the argument.
	 * @param name
	 * 				The name of a query definition to be fetched
	 *
	 * @return
	 *             QueryDefinition
	 *
	 * @throws QueryDefinitionNotFoundException
	 *             If the a query definition object with specified name is not found.
	 */
	public QueryDefinition getQueryDefinition(String name)
		throws QueryDefinitionNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		
		try
		{
			// A miss by name reports -3651, the same code as the content-type lookup; the id
			// lookup uses -3650. A null name is passed to the cache as it is.
			QueryDefinition definition = QueryDefinitionCache.getQueryDefinition(name);
			if (definition == null)
			{
				throw new QueryDefinitionNotFoundException(QueryDefinitionNotFoundException.QUERY_DEFINITION_NAME_NOT_FOUND, name);
			}
			else
			{
				return definition;
			}
		}
	    catch(QueryDefinitionNotFoundException e)
	    {
	    	throw e;
	    }
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	/**
	 * Returns the QueryDefinition object which has the name specified by the argument
	 * and the content type specified by the first parameter.
	 * @param contentTypeId
	 *Id of the content type to which the query definition is to be searched
	 * @param name
	 *Name of the search option in the content type
	 * @return QueryDefinition
	 *   the QueryDefinition object is returned if it is found
	 *   throws a  QueryDefinitionNotFoundException if the definition is not found
	 */
	public QueryDefinition getQueryDefinition(ContentTypeId contentTypeId, String name)
		throws QueryDefinitionNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// If either argument is null, the not-found exception is thrown with "null" as its
		// parameter and the cache is not consulted.
		if ((contentTypeId != null)&&(name != null))
		{

			try
			{
				QueryDefinition definition = QueryDefinitionCache.getQueryDefinition(contentTypeId, name);
				if (definition == null)
				{
					throw new QueryDefinitionNotFoundException(QueryDefinitionNotFoundException.QUERY_DEFINITION_NAME_NOT_FOUND, name);
				}
				else
				{
					return definition;
				}
			}
		    catch(QueryDefinitionNotFoundException e)
		    {
		    	throw e;
		    }
			catch(Exception e)
			{
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			}
		}
		else
		{
			throw new QueryDefinitionNotFoundException(QueryDefinitionNotFoundException.QUERY_DEFINITION_NAME_NOT_FOUND, "null");
		}
	}


    /**
     * Returns a list of all cached query definitions.
     * @return A list containing all cached QueryDefinition objects available.
     */
	public List getQueryDefinitions()
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		try
		{
			// This reads only the local cache. No server call is made, and the cache's list is
			// returned as it is.
			return QueryDefinitionCache.getAllQueryDefinitions();
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

    /**
     * Gets all the query definitions from the repository matching the QueryDefinitionListOptions.
     *
     * See also: <br> {@link com.prilaro.sdk.search.QueryDefinitionListOptions}
     *
     * @param options
     *        A QueryDefinitionListOptions object which defines query options.
     *
     * @return A list containing all QueryDefinition objects.
     */
	public List getQueryDefinitions(QueryDefinitionListOptions options)
		throws OpenpagesSessionException, OpenpagesServiceException
	{

		this.connect();
		try
		{
			// This changes the caller's options object, and the change remains after the call. The
			// server returns definitions without criteria; each is replaced by the cached copy
			// with the same id, keeping the server's order. A null options, like any other failure
			// here, is wrapped with message -24.
			options.setIncludeCriteria(false);
			List shallowDefinitions = repositoryService.getQueryDefinitions(options);
			ArrayList populatedDefinitions = new ArrayList();
			for (int i=0; i<shallowDefinitions.size(); i++)
			{
				// Each entry is whatever the cache returns for that id. Unlike
				// getQueryDefinition(QueryDefinitionId), no not-found check is made here.
				populatedDefinitions.add(QueryDefinitionCache.getQueryDefinition(((QueryDefinition) shallowDefinitions.get(i)).getQueryDefinitionId()));
			}
			return populatedDefinitions;
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

    /**
     * Creates a new query definition based on the specified one and saves it on the server.
     *
     * @param definition
     *        A QueryDefinition object to be used in creation of new query definition.
     *
     * @return   A QueryDefinition object which has the query definition id.
     */
	public QueryDefinition saveQueryDefinition(QueryDefinition definition)
		throws QueryDefinitionNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{

		this.connect();
		try
		{
			// The server save runs first, so a failed save leaves both caches untouched. If a
			// refresh then fails, the definition is already saved but the method throws with
			// message -24. The returned definition carries the id used for the refreshes.
			QueryDefinition savedDefinition = repositoryService.saveQueryDefinition(definition);
			QueryDefinitionCache.getCache().doRefresh(QueryDefinitionCache.EVENT_CATEGORY_UPDATE, savedDefinition);
			I18NObjectStringCache.getCache().doRefresh(I18NObjectStringCache.EVENT_CATEGORY_NEW_OBJECT, savedDefinition.getQueryDefinitionId());
			return savedDefinition;
		}
		catch(com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException e)
		{
			// A repository not-found becomes the SDK exception with the same code, number and
			// parameters.
			throw new QueryDefinitionNotFoundException(e.getErrorCode(),e.getErrorNumber(),e.getParameters());
		}
		catch(RepositoryServiceException inv)
		{
			// Other repository errors become InvalidPropertyException, with the message looked up
			// by error code.
			throw new InvalidPropertyException(getAuroraSession().getAccessToken(), ErrorMessageCache.getMessage(inv.getErrorCode()), inv.getErrorNumber(), inv.getParameters(), inv);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

    /**
     * Associates an existing query definition to a content type profile view and saves the query definition on the server.
     *
     * @param definition
     *        An Existing QueryDefinition object. It has to be not null.
     * @param viewId
     *        The ProfileViewId of the ContentType to be associated.
     *        
     * @return   A QueryDefinition associated to the profile view specified and saved
     * in the server.
     */  	

	public QueryDefinition saveQueryDefinition(QueryDefinition definition,ProfileViewId viewId)
			throws QueryDefinitionNotFoundException, ProfileNotFoundException,
			InvalidProfileFieldOperationException, OpenpagesSessionException,
			OpenpagesServiceException
	{
		
		this.connect();
		try 
		{
			// This follows the same order as the single-argument save: the server first, then the
			// query-definition cache, then the i18n cache for the saved id.
			QueryDefinition savedDefinition = repositoryService.saveQueryDefinition(definition,viewId);
			QueryDefinitionCache.getCache().doRefresh(QueryDefinitionCache.EVENT_CATEGORY_UPDATE, savedDefinition);
			I18NObjectStringCache.getCache().doRefresh(I18NObjectStringCache.EVENT_CATEGORY_NEW_OBJECT, savedDefinition.getQueryDefinitionId());
			return savedDefinition;
		} 
		catch(com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException e)
		{
			throw new QueryDefinitionNotFoundException(e.getErrorCode(),e.getErrorNumber(),e.getParameters());
		}
		catch(ObjectProfileNotFoundException e)
		{
			// Profile and field-operation errors are mapped to SDK types. Everything else becomes
			// a service exception with message -24.
			throw new ProfileNotFoundException(getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName(), e.getId());
		}
		catch (InvalidProfileException e) 
		{
			throw new InvalidProfileFieldOperationException(e.getErrorCode(), e.getParameters());
		} catch (Exception e) 
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
    
    
    /**
     * Deletes the specified query definition from the repository.
     *
     * @param definitionId
     *        A QueryDefinitionId Object. Id of the QueryDefinition to be deleted.
     */
	public void deleteQueryDefinition(QueryDefinitionId definitionId)
		throws QueryDefinitionNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{

		this.connect();
		try
		{
			repositoryService.deleteQueryDefinition(definitionId);
			// The cache entry is evicted only after the server delete succeeds. This refresh takes
			// the id rather than a definition, and uses a different first argument from the save
			// path.
			QueryDefinitionCache.getCache().doRefresh(QueryDefinitionCache.EVENT_CATEGORY_REMOVE, definitionId);
		}
		catch(com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException e)
		{
			throw new QueryDefinitionNotFoundException(e.getErrorCode(),e.getErrorNumber(),e.getParameters());
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

    /**
     * Searches the repository using the specified custom search options.
     *
     * @param definition
     *        A query definition to be searched.
     *
     * @return  A list of resources containing all the resources found by the query.
     */
	public List executeQuery(QueryDefinition definition)
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		// There is no try block, so exceptions from the repository service reach the caller
		// unwrapped, and a null definition throws NullPointerException. The query runs from the
		// options held in the given definition, not from a cached copy.
		RepositoryService rs = session.getRepositoryService();
		return rs.findResources(definition.getOptions());
	}
	

	/**
	 * Associate an existing query definition to a content type profile view
	 * @param queryDefId
	 * the id of query definition to be associated
	 * @param viewId
	 * the id of profile view to which the query definition to be associated
	 * @throws QueryDefinitionNotFoundException
	 * thrown if the query definition specified by the id is not present.
	 * @throws ProfileNotFoundException
	 * throws if the profile is not found
	 * @throws InvalidProfileFieldOperationException
	 * throws if the Field Operation in the profile is invalid
	 * @throws OpenpagesSessionException
	 * throws if an invalid session error occurs
	 * @throws OpenpagesServiceException
	 * throws if an internal service error occurs.
	 */
	public void associateQueryDefinitionToProfileView(QueryDefinitionId queryDefId,
			ProfileViewId viewId) 
	throws QueryDefinitionNotFoundException,
				ProfileNotFoundException,
				InvalidProfileFieldOperationException,
				OpenpagesSessionException,
				OpenpagesServiceException
				{
					this.connect();
					try 
					{
						// Unlike the save methods, no cache is refreshed after the association
						// changes.
						repositoryService.associateQueryDefinitionToProfileView(queryDefId, viewId);
					} 
					catch(com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException e)
					{
						throw new QueryDefinitionNotFoundException(e.getErrorCode(),e.getErrorNumber(),e.getParameters());
					}
					catch(ObjectProfileNotFoundException e)
					{
						throw new ProfileNotFoundException(getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName(), e.getId());
					}
					catch (InvalidProfileException e) 
					{
						throw new InvalidProfileFieldOperationException(e.getErrorCode(), e.getParameters());
					} 
					catch (Exception e) 
					{
						throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
					}
				}

	/**
	 * Disassociate a query definition with respect to content type profile view
	 * @param queryDefId
	 * the id of query definition to be disassociated
	 * @param viewId
	 * the id of the profile view from which  a query definition is disassociated.
	 * @throws QueryDefinitionNotFoundException
	 * throws if the query definition is not found from the id.
	 * @throws ProfileNotFoundException
	 * throws if a profile is not found
	 * @throws InvalidProfileFieldOperationException
	 * throws if the field operation is not performed properly.
	 * @throws OpenpagesSessionException
	 * throws if an invalid session error occurs
	 * @throws OpenpagesServiceException
	 * throws if an internal service exception occurs
	 */
	public void disassociateQueryDefinitionFromProfileView(
			QueryDefinitionId queryDefId, ProfileViewId viewId)
 throws QueryDefinitionNotFoundException,ProfileNotFoundException, 
 InvalidProfileFieldOperationException, OpenpagesSessionException,
 OpenpagesServiceException 
	{
			this.connect();
			try 
			{
				// Errors are mapped the same way as in associateQueryDefinitionToProfileView, and
				// again no cache is refreshed.
				repositoryService.disassociateQueryDefinitionFromProfileView(queryDefId, viewId);
			} 
			catch(com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException e)
			{
				throw new QueryDefinitionNotFoundException(e.getErrorCode(),e.getErrorNumber(),e.getParameters());
			}
			catch(ObjectProfileNotFoundException e)
			{
				throw new ProfileNotFoundException(getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName(), e.getId());
			}
			catch (InvalidProfileException e) 
			{
				throw new InvalidProfileFieldOperationException(e.getErrorCode(), e.getParameters());
			} 
			catch (Exception e) 
			{
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			}
	}

	private static final long serialVersionUID = -7066444461408141103L;

}
