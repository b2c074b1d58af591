/*
 * Names an object-profile query, optionally scoped to an actor, and carries an in-operator string
 * that ObjectProfileFilterHelper passes on as a parameter. The three constructors differ in what
 * they set: the name-only one leaves actor and operator null, the three-argument one takes both as
 * given, and the two-argument one sets the operator to "in" only when the name is
 * RELATED_TO_ACTOR. Fields are set only by the constructors.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.sdk.security.ActorId;

public class ObjectProfileFilter extends AbstractFilter implements InternalFilter
{
	private static final long serialVersionUID = 1L;
	public static final String RELATED_TO_ACTOR = "relatedToActor";
	public static final String PREFERRED_BY_ACTOR = "preferredByActor";
	
	private String _filterName;
	private ActorId _actorId;
	private String _inOperator;
	
	public ObjectProfileFilter(String filterName) {
		_filterName = filterName;
	}
	
	public ObjectProfileFilter(String filterName, ActorId actorId, String inOperator) {
		_filterName = filterName;
		_actorId = actorId;
		_inOperator = inOperator;
	}

	/**
	 * For any other name, such as PREFERRED_BY_ACTOR, the operator stays null and the helper
	 * leaves it out of the map.
	 */
	public ObjectProfileFilter(String filterName,ActorId actorId){
		_filterName=filterName;
		_actorId=actorId;
        if(filterName.equals(RELATED_TO_ACTOR))
        	_inOperator = "in"; // default operator
	}
	 
	public ActorId getActorId(){
		return _actorId;
	}

	public String getFilterName() {
		return _filterName;
	}

	public boolean allowDuplicates() {
		return false;
	}
	
	public String getInOperator() {
		return _inOperator;
	}

	/**
	 * Builds a new instance through the three-argument constructor, so the operator is copied as
	 * stored rather than derived again from the name; the actor is copied through cloneObject when
	 * present.
	 */
	public Filter cloneObject() {
		return new ObjectProfileFilter(_filterName, _actorId == null ? null : (ActorId) _actorId.cloneObject(), _inOperator);
	}

	/**
	 * Actor and operator match when both are null or both are equal; the names are compared
	 * directly.
	 */
	public boolean equals(Filter otherObj) {
		if(!(otherObj instanceof ObjectProfileFilter)){
			return false;
		}
		ObjectProfileFilter other=(ObjectProfileFilter)otherObj;
		if (this._filterName.equals(other._filterName)
			&& (this._actorId == null ? other._actorId == null : this._actorId.equals(other._actorId)) 
			&& (this._inOperator == null ? other._inOperator == null : this._inOperator.equals(other._inOperator)))
		 
			return true;
		else{
			return false;
		}
	}
}
