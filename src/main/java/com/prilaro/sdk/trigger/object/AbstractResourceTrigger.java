/*
 * Decides whether a resource trigger fires for an intercepted repository call. It pulls the
 * affected resources out of the call's arguments, loading them by id where only ids were passed,
 * and asks the subclass's per-resource isApplicable about each one. The method name from the
 * trigger context selects which argument positions hold the resources, and the operation name
 * separates create from update and copy-objects calls. Every accepted resource goes into one list,
 * stored both as a context attribute and as trigger instance data so later stages can read it.
 * Loaded resources are cached in the context by id, so repeated ids in one context skip the
 * repository.
 */
package com.prilaro.sdk.trigger.object;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.trigger.AbstractTrigger;
import com.prilaro.sdk.trigger.TriggerContext;
import com.prilaro.sdk.trigger.TriggerException;
import com.prilaro.sdk.trigger.object.TriggerConstants.Operations;
import com.prilaro.sdk.trigger.object.TriggerConstants.ResourceTriggerConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply only the per-resource test; argument decoding and recording of the result stay
 * in the final isApplicable here.
 */
public abstract class AbstractResourceTrigger extends AbstractTrigger {
    /**
     * Trigger attribute holding the exclude-folders flag, parsed once in the constructor.
     */
    private static String ATTR_EXCLUDE_FOLDERS = "exclude.folders";
    /**
     * Trigger attribute choosing which side of a set-association or copy call is tested: child or
     * parent, source or destination.
     */
    protected static String ATTR_CHECK_ON = "check.on";
    private static String CHECK_ON_SOURCE = "source";
    private static String CHECK_ON_DESTINATION = "destination";
    protected static String CHECK_ON_PARENT = "parent";
    protected static String CHECK_ON_CHILD = "child";
    
    /**
     * Stays false when the attribute is absent or rejected by isGood; Boolean.parseBoolean turns
     * any value other than a case-insensitive "true" into false.
     */
    private boolean excludeFolders = false;
    
    public AbstractResourceTrigger(Map<String, Object> triggerAttributes) throws TriggerException {
	super(triggerAttributes);
	String excludeFoldersStr = (String)getTriggerAttribute(ATTR_EXCLUDE_FOLDERS);
	if (isGood(excludeFoldersStr)) {
	    this.excludeFolders = Boolean.parseBoolean(excludeFoldersStr);
	}
    }

    /**
     * Returns true only when at least one resource was accepted; an empty list is still stored
     * before false is returned. Repository failures are rethrown as TriggerException with the same
     * message, parameters and cause, and other throwables go through throwException with the
     * unknown-error key, so the last return false is reached only if that call returns.
     */
    public final boolean isApplicable(OpenpagesSession session, Object[] args) {

	try {
	    TriggerContext triggerContext = getContext();
	    String methodName = triggerContext.getMethodName();
	    List<Resource> applicableResources = new ArrayList<Resource>();
	    String operation = triggerContext.getOperation();

	    // Create, check-in and most update calls carry the Resource object itself as an argument,
	    // so no lookup is needed.
	    if (methodName.equals("createResource") || methodName.equals("checkinFile") || methodName.equals("updateResource")) {
		Resource resource = null;
                        /* Resource was sent as an arg to the SDK call */ 
		    if (!Operations.UPDATE_OBJECT.equals(operation)) {
			// create
			for (Object arg : args) {
			    // If several arguments are Resources, the last one wins because the loop keeps
			    // overwriting.
			    if (arg instanceof Resource) {
				resource = (Resource) arg;
			    }
			}
		    } else { // update
			// The (ResourceId, Version, ...) form carries no Resource, so the checked-out copy is
			// fetched and given the passed version as its only version, letting the subclass see
			// the version being submitted.
			if (args.length > 1 && args[0] instanceof ResourceId && args[1] instanceof Version) {
			    // fully qualified update API (retrieve the resource)
    			    RepositoryService repositoryService = session.getRepositoryService();
			    resource = repositoryService.getCheckedoutResource((ResourceId) args[0]);
			    Version version = (Version) args[1];
			    ArrayList<Version> versions = new ArrayList<Version>();
			    versions.add(version);
			    resource.setVersions(versions);
			    
			} else {
			    // other update API calls where a resource was sent
			    for (Object arg : args) {
					if (arg instanceof Resource) {
					    resource = (Resource) arg;
					}
		    }
		}
			}

		if (isApplicableSuper(session, resource))
		    applicableResources.add(resource);
	    } else if (methodName.equals("deleteAssociatedResource")) {
		// The associated-resource delete carries the target id in the second position; any other
		// type aborts through the generic error path.
		if (!(args[1] instanceof ResourceId)) {
		    throw new Exception("Unexpected 2nd arg. Not resource id.");
		}
		ResourceId resourceId = (ResourceId) args[1];
		Resource resource = getResourceFromContext(triggerContext, session, resourceId);
		if (isApplicableSuper(session, resource))
		    applicableResources.add(resource);
	    } else if (methodName.equals("deleteResource") ) {
		/* Resource id was sent as an arg to the SDK call */
		   if (!(args[0] instanceof ResourceId)) {
		       // Either one id or a list of ids is accepted; each listed id is loaded and tested
		       // on its own, so only the matching ones are recorded.
		       if (args[0] instanceof List) {
			   try {
			        @SuppressWarnings("unchecked")
				List<ResourceId> resourceIdList = (List<ResourceId>) args[0];
				for (ResourceId resourceId : resourceIdList) {
				       Resource resource = getResourceFromContext(triggerContext, session, resourceId);
				       if (isApplicableSuper(session, resource))
					   applicableResources.add(resource);
				}
			   } catch (ClassCastException ce) {
			       // The unchecked cast cannot fail by itself; a ClassCastException appears when
			       // the loop reads an element that is not a ResourceId, and is reported as a bad
			       // first argument.
			       throw new Exception("Unexpected first argument. Not a list of resource ids");
			   }
		       } else
			   throw new Exception("Unexpected first argument. Not resource id");
		       
		   } else {
		        ResourceId resourceId = (ResourceId) args[0];
				Resource resource = getResourceFromContext(triggerContext, session, resourceId);
				if (isApplicableSuper(session, resource))
				    applicableResources.add(resource);
		   }
		}
	     else if (methodName.equals("addAssociationsToSet") || methodName.equals("removeAssociationsFromSet")) {
		/*
		 * If the call was addAssociationsToSet or
		 * removeAssociationsFromSet, figure out the
		 * resource object from the Context object. By
		 * default the child resource is checked. This can
		 * be overridden with the check.on trigger attribute.
		 **/	
	    	String checkOn = (String) getTriggerAttribute(ATTR_CHECK_ON);
		// A missing check.on means child. Child reads index 2 and every other value reads index 1,
		// e.g. "parent" tests args[1] and "child" tests args[2].
		if(!isGood(checkOn)) checkOn = CHECK_ON_CHILD;
		int index =1;
		    if(CHECK_ON_CHILD.equals(checkOn)) {
		        index = 2;
		    }
		
		if (!(args[index] instanceof ResourceId)) {
		    if (!(args[index] instanceof List)) {
		    // Anything other than an id or a list at that position is rejected, with its runtime
		    // class name in the message.
		    throw new Exception("Unexpected object["+args[index].getClass().getName()+" at "+ index +" to add/remove associations SDK call");
		    }

		    @SuppressWarnings("unchecked")
		    List<ResourceId> idArray = (List<ResourceId>) args[index];
		    for (ResourceId resourceId : idArray) {
				Resource resource = getResourceFromContext(triggerContext ,session, resourceId);
				if (isApplicableSuper(session, resource))
				    applicableResources.add(resource);
		    }
		} else {
			ResourceId resourceId = (ResourceId) args[index];
			Resource resource = getResourceFromContext(triggerContext ,session, resourceId);
			if (isApplicableSuper(session, resource))
			    applicableResources.add(resource);
		}

	    } else if (methodName.equals("copyResource")) {
			
			String checkOn = getGoodTriggerAttribute(ATTR_CHECK_ON);
			    
			// Only the id-based form is handled; when the first argument is not a ResourceId
			// nothing is added and the call is not applicable.
			if(args[0] instanceof ResourceId) {
			    ResourceId srcResourceId = (ResourceId) args[0];
			    Resource srcResource = getResourceFromContext(triggerContext, session, srcResourceId);

			    ResourceId destResourceId = (ResourceId) args[1];
			    Resource destResource = getResourceFromContext(triggerContext, session, destResourceId);

					// check.on picks which side is tested, but on success both resources are
					// recorded, source first, so later stages see the pair.
					Resource resource = null;
					if (CHECK_ON_SOURCE.equals(checkOn)) {
					    resource = srcResource;
					} else if (CHECK_ON_DESTINATION.equals(checkOn)) { // check on destination
					    resource = destResource;
					}
					if (isApplicableSuper(session, resource)) {
					    applicableResources.add(srcResource);
					    applicableResources.add(destResource);
					}
			
			}

		    }

		    else if (methodName.equals("copyAssociatedResource")) {
			    String checkOn = getGoodTriggerAttribute(ATTR_CHECK_ON);

			    // SetId
			    SetId setId = (SetId)args[0];
			    // The set id is stored before any test, so it is recorded even when the trigger
			    // turns out not applicable.
			    triggerContext.addContextAttribute(ResourceTriggerConstants.CONTEXT_ATTR_SET_ID, setId);
			    addTriggerInstanceData(ResourceTriggerConstants.CONTEXT_ATTR_SET_ID, setId);

			    // Copy objects operation
			    if (operation.equals(Operations.COPY_OBJECTS)) {
				// Argument order here is set id, source id, destination id, destination name: one
				// place further on than in copyResource.
				String destName = (String)args[3];
				triggerContext.addContextAttribute(ResourceTriggerConstants.CONTEXT_ATTR_DEST_NAME, destName);
				addTriggerInstanceData(ResourceTriggerConstants.CONTEXT_ATTR_DEST_NAME, destName);

				if(args[1] instanceof ResourceId) {
				    ResourceId srcResourceId = (ResourceId) args[1];
				    Resource srcResource = getResourceFromContext(triggerContext, session, srcResourceId);

				    ResourceId destResourceId = (ResourceId) args[2];
				    Resource destResource = getResourceFromContext(triggerContext, session, destResourceId);

				    Resource resource = null;
				    if (CHECK_ON_SOURCE.equals(checkOn)) {
					resource = srcResource;
				    } else if (CHECK_ON_DESTINATION.equals(checkOn)) {
					resource = destResource;
				    }

				    if (isApplicableSuper(session, resource)) {
					applicableResources.add(srcResource);
					applicableResources.add(destResource);
				    }
				}
			    }
		    }
	    

	    triggerContext.addContextAttribute(ResourceTriggerConstants.CONTEXT_ATTR_APPLICABLE_RESOURCES,
		    applicableResources);
	    addTriggerInstanceData(ResourceTriggerConstants.CONTEXT_ATTR_APPLICABLE_RESOURCES, applicableResources);
	    if (applicableResources.size() > 0)
		return true;
	    else
		return false;
	} catch (OpenpagesException ope) {
	    throw new TriggerException(ope.getErrorMessage(), ope.getParameters(), ope.getOriginalCause());
	} catch (TriggerException te) {
	    throw te;
	} catch (Throwable t) {
	    throwException(TriggerConstants.UNKNOWN_TRIGGER_ERROR_KEY, new ArrayList<Object>(), t, session);
	}
	return false;
    }
    
    /**
     * With excludeFolders set, a resource whose type id is 2 is rejected before the subclass test
     * runs; otherwise the subclass decides.
     */
    private boolean isApplicableSuper(OpenpagesSession session, Resource resource) throws Exception {
	if (excludeFolders && (resource.getResourceTypeId().getId() == 2L) ) return false;
	return isApplicable(session, resource);
    }

    /**
     * Reads only the cache and never loads, so it returns null for an id not yet cached in this
     * context.
     */
    @Deprecated
    protected Resource getResourceFromContext(TriggerContext ctx, ResourceId resourceId) {
	String key = ResourceTriggerConstants.CONTEXT_ATTR_RESOURCE_BY_ID + resourceId.getId();
	return (Resource) ctx.getContextAttribute(key);
    }

    /**
     * The cache key is the Resource class name, a dot and the id, e.g. id 42 gives
     * "com.prilaro.sdk.repository.Resource.42". A miss fetches the resource and caches it, so
     * repeated ids in one context are loaded once.
     */
    protected Resource getResourceFromContext(TriggerContext ctx, OpenpagesSession session,
	    ResourceId resourceId) throws Exception {
	String key = ResourceTriggerConstants.CONTEXT_ATTR_RESOURCE_BY_ID + resourceId.getId();
	Resource resource = (Resource) ctx.getContextAttribute(key);
	if (resource == null) {
	    resource = session.getRepositoryService().getResource(resourceId, new SysResourceOptions());
	    ctx.addContextAttribute(key, resource);
	}
	return resource;
    }

 /**
  * Per-resource test each subclass provides, called once for each candidate resource taken from
  * the arguments; anything it throws is handled by the error branches of the public isApplicable.
  */
 abstract protected boolean isApplicable(OpenpagesSession session, Resource res) throws Exception;   
}
