package com.prilaro.sdk.search;

import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Interface for Actor Search Criteria Objects.
 */
public interface IActorSearchCriteria extends Serializable
{
	/**
	 * Getter for Property : AccessRights Returns the list of access rights
	 * specified for the actor search.
	 * 
	 * @return List
	 */
	List getAccessRights();

	/**
	 * Setter for Property : List of access rights to be used for the actor
	 * search criteria
	 * 
	 * @param newAccessRights
	 */
	void setAccessRights(List newAccessRights);
	
	/**
	 * Getter for Property : IncludeDisabled Returns if disabled actors are
	 * to be included in results of the search.
	 * 
	 * @return boolean
	 */
	boolean getIncludeDisabled();

	/**
	 * Setter for Property : IncludeDisabled Flag to determine if disable actor
	 * are to be included in results of the search.
	 * 
	 * @param newIncludeDisabled
	 */
	void setIncludeDisabled(boolean newIncludeDisabled);

	/**
	 * Getter for Property : IncludeGroups Returns if include groups are
	 * enabled.
	 * 
	 * @return boolean
	 */
	boolean getIncludeGroups();

	/**
	 * Setter for Property : IncludeGroups Sets the flag to determine if groups
	 * are to be included in the search results.
	 * 
	 * @param newIncludeGroups
	 */
	void setIncludeGroups(boolean newIncludeGroups);

	/**
	 * Getter for Property : IncludeEntityGroups
	 * 
	 * @return boolean
	 */
	boolean getIncludeEntityGroups();

	/**
	 * Setter for Property : IncludeEntityGroups
	 * 
	 * @param newEntityGroups
	 */
	void setIncludeEntityGroups(boolean newEntityGroups);

	/**
	 * Getter for Property : IncludeSubGroups
	 * 
	 * @return boolean
	 */
	boolean getIncludeSubGroups();

	/**
	 * Setter for Property : IncludeSubGroups
	 * 
	 * @param newSubGroups
	 */
	void setIncludeSubGroups(boolean newSubGroups);

	/**
	 * Getter for Property : IncludeUsers
	 * 
	 * @return boolean
	 */
	boolean getIncludeUsers();

	/**
	 * Setter for Property : IncludeUsers
	 * 
	 * @param newUsers
	 */
	void setIncludeUsers(boolean newUsers);

	/**
	 * Getter for Property : IncludeHiddenActors Returns if in addition to
	 * explicitly included actors any Hidden actors are to be included.
	 * 
	 * @return boolean
	 */
	boolean getIncludeHiddenActors();

	/**
	 * Setter for Property : IncludeHiddenActors Sets the flag to determine if
	 * Hidden actors are to be included in the search result set.
	 * 
	 * @param newIncludeSecureActors
	 */
	void setIncludeHiddenActors(boolean newIncludeSecureActors);

	/**
	 * Getter for Property : StartingGroupId
	 * 
	 * @return ActorId
	 */
	ActorId getStartingGroupId();

	/**
	 * Setter for Property : StartingGroupId Set the groupID that the actor
	 * search is to start at.
	 * 
	 * @param newStartingGroupId
	 */
	void setStartingGroupId(ActorId newStartingGroupId);
	/**
	 * Getter for Property : ResultsPerPage Return what is the maximum number of
	 * results to return per page in the actor criteria.
	 * 
	 * @return int
	 */
	int getResultsPerPage();

	/**
	 * Setter for Property : ResultsPerPage maximum number of results to return
	 * per page in the actor criteria.
	 * 
	 * @param newResultsPerPage
	 */
	void setResultsPerPage(int newResultsPerPage);

	/**
	 * Getter for Property : Conditions List of conditions that will be added to
	 * actor search.
	 * 
	 * @return List
	 */
	List getConditions();

	/**
	 * Setter for Property : Conditions
	 * 
	 * @param newConditions
	 */
	void setConditions(ArrayList newConditions);

	/**
	 * Add a condition to the actor criteria.
	 * 
	 * @param newCondition
	 */
	void addCondition(SimpleCondition newCondition);

	/**
	 * Getter for Property : AndOr
	 * 
	 * @return int
	 */
	int getAndOr();

	/**
	 * Set the And Or attribute to AND (requires that all conditions be met for
	 * actors to be returned)
	 */
	void setAnd();

	/**
	 * Set the and Or attribute to OR
	 */
	void setOr();

	/**
	 * Getter for Property : SortOrders
	 * 
	 * @return List
	 */
	List getSortOrders();

	/**
	 * Add a Sort order for the object to be returned in
	 * 
	 * @param newAttribute
	 *            String attribute to sort on
	 * @param direction
	 *            one of the constants defined
	 */
	void addSortOrder(String newAttribute, int direction);

	/**
	 * Return the AccessRight mask.
	 * 
	 * @return int
	 */
	public int getAccessRightMask();

	/**
	 * Getter for Property : AclCheckingResourceId
	 * 
	 * @return ResourceId
	 */
	public ResourceId getAclCheckingResourceId();

	/**
	 * Setter for Property : AclCheckingResourceId
	 * 
	 * @param resourceDir
	 */
	public void setAclCheckingResourceId(ResourceId resourceDir);

	/**
	 * Getter for Property : ActorAclMask
	 * 
	 * @return int
	 */
	public int getActorAclMask();

	/**
	 * Setter for Property : ActorAclMask
	 * 
	 * @param accessMask
	 */
	public void setActorAclMask(int accessMask);

	/**
	 * Setter for Property : IncludeGroupsWithContextOnly
	 * 
	 * @param b
	 */
	public void setIncludeGroupsWithContextOnly(boolean b);

	/**
	 * Getter for Property : IncludeGroupsWithContextOnly
	 * 
	 * @return boolean
	 */
	public boolean getIncludeGroupsWithContextOnly();
	
}
