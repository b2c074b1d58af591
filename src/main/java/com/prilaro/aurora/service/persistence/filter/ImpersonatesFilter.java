/*
 * Filter for the actor-impersonation query. Its filter name is always ACTOR_IMPERSONATES, and its
 * only criterion is an actor id, which stays null until setActorId is called.
 * ImpersonatesFilterHelper reads that id to build the query parameters.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;

public class ImpersonatesFilter extends AbstractFilter implements InternalFilter {
	
	public static final String ACTOR_IMPERSONATES = "getActorImpersonates";
	private static final long serialVersionUID = -2374997063535204709L;
	private ActorId actorId = null;
	
    
	    public ActorId getActorId()
	    {
	        return actorId;
	    }

		public void setActorId(ActorId actorId) {
			this.actorId = actorId;
		}
	    
	    public String getFilterName() {
			return ACTOR_IMPERSONATES;
		}
	    
	    
		/**
		 * Returns null if cloning is not supported.
		 */
		public Filter cloneObject() {
			ImpersonatesFilter result = null;

			try {
				result = (ImpersonatesFilter) super.clone();
			} catch (CloneNotSupportedException ce) {
				return result;
			}
			return result;
		}
		
		public boolean allowDuplicates() {
			return false;
		}


}
