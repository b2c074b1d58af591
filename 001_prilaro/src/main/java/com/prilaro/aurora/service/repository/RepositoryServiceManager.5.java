package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.AssociatedCopyFailedException;
import com.prilaro.aurora.service.repository.resource.CopyException;
import com.prilaro.aurora.service.repository.resource.CopyNotAllowedException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.LabelAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.LabelNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.BatchCopyOptions;
import com.prilaro.sdk.repository.CopyOptions;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.LabelOptions;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.MoveOptions;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.sdk.repository.SetId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Service facade over ResourceManager and StorageManager. In methods that change data, every
 * failure inside the try calls setRollbackOnly() before propagating. The read-only methods
 * (versionHistory, getLabel, getLabelList, findLabeledResources, getLocksAuditTrail,
 * getAuditTrail) never call it. In each try, a caught checked exception that the method declares
 * is rethrown unchanged. RepositoryServiceException is logged and rethrown, and anything else is
 * logged and wrapped in RepositoryServiceException. Because Java matches catch clauses in order,
 * an exception that is not a subtype of any earlier clause ends up wrapped.
 */
public class RepositoryServiceManager  extends AbstractServiceManager
{
    
    /**
     * Copies a resource.
     * 
     * @param accessToken
     *            a valid Aurora Access Token
     * @param sourceId
     *            the resource to be copied
     * @param destParentId
     *            the resource to which source should be copied
     * @param destName
     *            the name of the copy
     * @param overwrite
     *            whether an existing copy may be overwritten
     * 
     * @return the summary vo of the copied resource
     * 
     * @throws AccessDeniedException
     *             if the client does not have privileges to copy source to
     *             target location
     * @throws ResourceAlreadyExistsException
     *             if copy already exists at this target location
     * @throws ResourceNotFoundException
     *             one of the resources does not exist
     * @throws CopyNotAllowedException
     *             if the copy is not allowed
     * @throws InvalidArgumentException
     *             the source id is null
     * @throws RepositoryServiceException
     *             a privileged exception, no detailed information for client
     */
    public ResourceSummaryVO copyResource(AuroraAccessToken accessToken,
    		com.prilaro.aurora.common.objectid.ResourceId sourceId,
    		com.prilaro.aurora.common.objectid.ResourceId destParentId, String destName, boolean overwrite) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException,
			ResourceAlreadyExistsException, ResourceParentNotFoundException, CopyException, CopyNotAllowedException, RepositoryServiceException 
	{
        // The source id is checked before any access check, so a null source fails with
        // InvalidArgumentException even for an invalid token.
        if(sourceId  == null) throw new InvalidArgumentException("ResourceId = NULL");
                
        // These checks sit outside the try. A failure here propagates without logging and without
        // setRollbackOnly(), unlike failures raised during the copy itself. The source is checked
        // at level 1 and the destination parent at level 2.
        hasAccess(accessToken, sourceId, 1);
        // A null destParentId skips both the access and lock checks on the destination, and null
        // is passed on to rm.copy as is.
        if(destParentId != null){
        	hasAccess(accessToken, destParentId, 2);
        	isLocked(accessToken, destParentId, 2);
        }
        ResourceManager rm = null;
        try {
        	rm = new ResourceManager(accessToken);
                	
        	// The two steps must stay in this order. rm.copy returns a Hashtable whose "taskId"
        	// entry is what sm.copy needs to copy the stored content. If sm.copy throws, the
        	// catches below call setRollbackOnly(), so the resource copy made on this line is part
        	// of the failed unit of work.
        	Hashtable ht = rm.copy(sourceId, destParentId, destName, overwrite);
        	// Hashtable.get returns null for a missing key, so a result without "summary" makes
        	// this method return null rather than throw.
        	ResourceSummaryVO sumVO = (ResourceSummaryVO)ht.get("summary");
        	StorageManager sm = new StorageManager(accessToken);
        	sm.copy((TaskId)ht.get("taskId"));
        	
        	return sumVO;
		} catch (AccessDeniedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceParentNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceAlreadyExistsException e) {
			this.setRollbackOnly();
			throw e;
		}  catch (CopyException e) {
			this.setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}
    
    
    /**
     * Copies the resources described by a copy resource node to a target business entity.
     * 
     * @param accessToken
     * 	the access token
     * @param setId
     * 	signifies the predefined relationship set
     * @param targetBusEntityId
     * 	the target business entity
     * @param copyResourceNode
     * 	the resources to copy
     * @throws AccessDeniedException
     * 	if the client does not have the needed privileges
     * @throws ResourceLockedException
     * 	a needed resource is locked
     * @throws InvalidRelationshipException
     * 	the relationship is not valid for the specified set
     * @throws AssociatedCopyFailedException
     * 	the associated copy could not be made
     * @throws CopyNotAllowedException
     * 	the copy is not allowed
     * @throws RepositoryServiceException
     * 	all other errors
     * @throws InvalidArgumentException
     * 	one of the arguments is null.
     * 
     */
    public void copyAssociatedResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId,
			com.prilaro.aurora.common.objectid.ResourceId targetBusEntityId,
			CopyResourceNode copyResourceNode) throws InvalidArgumentException, AccessDeniedException, 
			ResourceLockedException, InvalidRelationshipException, AssociatedCopyFailedException, 
			CopyNotAllowedException, RepositoryServiceException {

        // All three arguments are required. Unlike copyResource, this method makes no hasAccess or
        // isLocked call of its own before delegating.
        if (setId == null) {
            throw new InvalidArgumentException("SetId = NULL");
        }
        if (targetBusEntityId == null) {
            throw new InvalidArgumentException("TargetBusEntityId = NULL");
        }
        if (copyResourceNode == null) {
            throw new InvalidArgumentException("CopyResourceNode = NULL");
        }
        ResourceManager rm = null;
        try {
        	rm = new ResourceManager(accessToken);
            
        	// Only the "taskId" entry of the returned table is used. The storage copy must run
        	// after the associated copy that produced that id.
        	Hashtable ht = rm.copyAssociatedResource(setId, targetBusEntityId, copyResourceNode);
           
        	StorageManager sm = new StorageManager(accessToken);
        	sm.copy((TaskId)ht.get("taskId"));
        	
		} catch (AccessDeniedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceLockedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			this.setRollbackOnly();
			throw e;
		} catch (AssociatedCopyFailedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (CopyNotAllowedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}
    
     /**
     * This function will copy a tree rooted at a resource.
     * 
     * @param token
     * 	the access token for the session
     * @param setId
     * 	signifies the predefined relationship set
     * @param sourceId
     * 	resourceid to copy
     * @param destinationId
     * 	the parent to which the copy should be attached
     * @param newDestinationName
     * 	the name of the new resource
     * @param options
     * 	the options for copying
     * @returns The resourceid of the copy. 
     * @throws AccessDeniedException
     * 	if user does not have the needed privileges
     * @throws CopyNotAllowedException
     * 	the copy is not allowed
     * @throws ResourceNotFoundException
     * 	one of the supplied resourceids is not valid
     * @throws ResourceLockedException
     * 	a resource needed for the copy is locked
     * @throws InvalidRelationshipException
     * 	the relationship is not valid
     * @throws RepositoryServiceException
     * 	all other runtime errors
     */
    public com.prilaro.aurora.common.objectid.ResourceId copyTree(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId sourceId,
			com.prilaro.aurora.common.objectid.ResourceId destinationId, String newDestinationName, CopyOptions options)
			throws AccessDeniedException, IllegalOperationException,
			ResourceNotFoundException, ResourceLockedException,
			InvalidRelationshipException, CopyNotAllowedException, RepositoryServiceException {
    	// No argument is null-checked here, and no hasAccess or isLocked call is made. Every value
    	// goes to rm.copyTree as given.
    	try {
    		ResourceManager rm = new ResourceManager(token);
			return rm.copyTree(setId, sourceId, destinationId, newDestinationName, options);
		} catch (AccessDeniedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceLockedException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (IllegalOperationException e) {
			this.setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (CopyNotAllowedException cnae){
			this.setRollbackOnly();
			throw cnae;
		} catch (Exception e) {
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}
    
    
    /**
     * This function will do a batch copy. So a list of objects will be copied. 
     * @param token : the access token for the session
     * @param setId : signifies the predefined relationship set
     * @param destinationId : the parent to which the copies should be attached
     * @param options : the list options for copying. 
     * @returns The ProcessId 
     * @throws RepositoryServiceException
     * 	any error
     */
    public ProcessId copyTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId,
    		com.prilaro.aurora.common.objectid.ResourceId destinationId,
    		List<BatchCopyOptions> options) throws RepositoryServiceException {
    	// Batch variant. Only RepositoryServiceException passes through unchanged. Any other
    	// exception, checked or not, is logged, rolled back and wrapped, so callers cannot catch
    	// AccessDeniedException or similar types separately here.
    	try {
        	ResourceManager rm = new ResourceManager(token);
			return rm.copyTree(setId, destinationId, options);
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}
    
    
    
    /**
     * This function will move a tree rooted at a resource.
     * 
     * @param token the access token for the session
     * @param setId signifies the predefined relationship set
     * @param sourceId resourceid to move
     * @param destinationId the parent to which the resource should be moved
     * @param newDestinationName the new name of the resource
     * @param options the options for moving
     * @throws AccessDeniedException
     * 	if user does not have the needed privileges
     * @throws ResourceNotFoundException
     * 	one of the supplied resourceids is not valid
     * @throws ResourceLockedException
     * 	the source resource is locked
     * @throws InvalidRelationshipException
     * 	the relationship is not valid
     * @throws RepositoryServiceException
     * 	all other runtime errors
     */
    public void moveTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId,
			com.prilaro.aurora.common.objectid.ResourceId sourceId,
			com.prilaro.aurora.common.objectid.ResourceId destinationId, String newDestinationName, MoveOptions options)
			throws AccessDeniedException, IllegalOperationException,
			ResourceNotFoundException, ResourceLockedException,
			InvalidRelationshipException, RepositoryServiceException {
    	try {
    		// Unlike copyResource, the lock check is inside the try. A failing check here is
    		// caught below and does call setRollbackOnly(). No hasAccess call is made before the
    		// move.
    		this.isLocked(token, sourceId, 2);
    		ResourceManager rm = new ResourceManager(token);
    		rm.moveTree(setId, sourceId, destinationId, newDestinationName, options);
		} catch (AccessDeniedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceLockedException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (IllegalOperationException e) {
			this.setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("Move error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(token).error("Move error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}
    
    
   
   /**
    * Return all versions of a resource.
    *
    * @param accessToken the access token for the session
    * @param resourceId resourceId of resource for which versions are required
    * @return ArrayList list of all versions
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws AccessDeniedException caller does not have READ permission on resource
    * @throws ResourceNotFoundException resourceId doesn't match any resource
    * @throws ResourceLockedException resource locked by another user
    * @throws RepositoryServiceException another error
    */
    public ArrayList versionHistory(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) 
       throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, 
              ResourceNotFoundException, RepositoryServiceException
   {
      // Read path. The catches below never call setRollbackOnly(), so a failed read leaves the
      // surrounding unit of work as it is.
      if (resourceId == null) {
         throw new InvalidArgumentException("ResourceId = NULL");
      }
      // Access is checked before the lock. Both calls use level 1, and both are outside the try,
      // so their exceptions are neither logged nor wrapped.
      hasAccess(accessToken, resourceId, 1);
      isLocked(accessToken, resourceId, 1);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         return rm.versionHistory(resourceId); 
      } catch (ResourceNotFoundException rnfe) {
         throw rnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Returns metadata of defined label.
    *
    * @param name label name
    * @return LabelVO
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException name doesn't match label
    * @throws RepositoryServiceException another error
    */
    public LabelVO getLabel(AuroraAccessToken accessToken, String name) 
       throws InvalidAccessTokenException, LabelNotFoundException,
              RepositoryServiceException
   {
      // An empty name is rejected the same way as null, with the same "name = NULL" message.
      if (name == null || name.length() < 1) {
          throw new InvalidArgumentException("name = NULL");
       }
       // The token is checked after the argument, so a bad argument is reported first even when
       // the token is invalid.
       checkAccessToken(accessToken);

       ResourceManager rm = null;
       try {
          rm = new ResourceManager(accessToken);
          return rm.getLabel(name); 
       } catch (LabelNotFoundException lnfe) {
          throw lnfe;
       } catch (RepositoryServiceException rse) {
          LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
          throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

  /**
    * Returns metadata of defined label.
    *
    * @param id label id
    * @return LabelVO
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException labelId doesn't match label
    * @throws RepositoryServiceException another error
    */
	public LabelVO getLabel(AuroraAccessToken accessToken, LabelId id)
			throws InvalidAccessTokenException, LabelNotFoundException,
			RepositoryServiceException {
		if (id == null) {
			throw new InvalidArgumentException("id = NULL");
		}
		// The id-based lookup follows the same order as the name-based one: argument first, then
		// token.
		checkAccessToken(accessToken);
		ResourceManager rm = null;
		try {
			rm = new ResourceManager(accessToken);
			return rm.getLabel(id);
		} catch (LabelNotFoundException lnfe) {
			throw lnfe;
		} catch (RepositoryServiceException rse) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
			throw rse;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

  
   /**
    * Returns a list of label metadata.
    *
    * @return ArrayList of LabelVOs
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public ArrayList getLabelList(AuroraAccessToken accessToken)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // This overload makes no checkAccessToken call of its own. The token goes straight to the
      // ResourceManager constructor.
      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         return rm.getLabelList();
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Return a list of labels for a specified resource.
    *
    * @param accessToken AccessToken
    * @param resourceId
    * @return ArrayList of labels associated with specified resource
    * @throws InvalidAccessTokenException
    * @throws RepositoryServiceException another error
    */
   public ArrayList getLabelList(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) 
      throws InvalidAccessTokenException, RepositoryServiceException
   {
      // resourceId is not null-checked here. A null id goes straight to rm.getLabelList.
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         return rm.getLabelList(resourceId);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Update a previously-defined label.
    *
    * @param label the label to update
    * @return the updated label.
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException label doesn't exist (use createLabel to define)
    * @throws RepositoryServiceException another error
    */
   public LabelVO updateLabel(AuroraAccessToken accessToken, LabelVO label)
      throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException 
   {
      if (label == null) {
         throw new InvalidArgumentException("label = NULL");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         return rm.updateLabel(label);
      } catch (LabelNotFoundException lnfe) {
         this.setRollbackOnly();
         throw lnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Remove a label.
    *
    * @param labelId label to be removed.
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException label doesn't exist
    * @throws RepositoryServiceException another error
    */
   public void removeLabel(AuroraAccessToken accessToken, LabelId labelId)
      throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException 
   {
      if (labelId == null) {
         throw new InvalidArgumentException("labelId = NULL");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         rm.removeLabel(labelId);
      } catch (LabelNotFoundException lnfe) {
         this.setRollbackOnly();
         throw lnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Define a new label.
    *
    * @param labelVO VO representation of the label
    * @param finalize whether the label is to be finalized
    * @return the newly added label
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelAlreadyExistsException a label with that name already exists
    * @throws RepositoryServiceException another error
    */
   public LabelVO createLabel(AuroraAccessToken accessToken, LabelVO labelVO, boolean finalize)
      throws InvalidAccessTokenException, LabelAlreadyExistsException, RepositoryServiceException 
   {
      if (labelVO == null) {
         throw new InvalidArgumentException("LabelVO = NULL");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         return rm.createLabel(labelVO, finalize);
      } catch (LabelAlreadyExistsException labe) {
         this.setRollbackOnly();
         throw labe;
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Label a group of resources with the active label.
    *
    * @param resourceIds resources to be labeled
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public void applyActiveLabel(AuroraAccessToken accessToken, SetId setId, List resourceIds)
       throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // An empty list is rejected as well as null. setId is not checked and is passed to
      // ObjectIdMapper.getVOSetId as given.
      if (resourceIds == null || resourceIds.isEmpty()) { 
         throw new InvalidArgumentException("Resource Ids empty");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         // Converts each SDK ObjectId to the service-side resource id. An element of another type
         // throws ClassCastException, which the last catch wraps in RepositoryServiceException
         // after rollback.
         List serviceResoureceIds = new ArrayList();
         for (Iterator iter = resourceIds.iterator(); iter.hasNext();) 
         {
             serviceResoureceIds.add(ObjectIdMapper.getVOResourceId((ObjectId)iter.next()));
         }
         // Unlike finalizeActiveLabel, this call passes the access token through to
         // ResourceManager again.
         rm.applyActiveLabel(accessToken, ObjectIdMapper.getVOSetId(setId), serviceResoureceIds);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Finalize a label that is still being edited.
    *
    * @param setId 
    * @param resourceIds resources to finalize
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public void finalizeActiveLabel(AuroraAccessToken accessToken, SetId setId, List resourceIds)
      throws InvalidAccessTokenException, RepositoryServiceException
   {
      // Same list and setId rules as applyActiveLabel: null or empty lists are rejected, setId is
      // unchecked.
      if (resourceIds == null || resourceIds.isEmpty()) { 
         throw new InvalidArgumentException("Resource Ids empty");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         List serviceResoureceIds = new ArrayList();
         for (Iterator iter = resourceIds.iterator(); iter.hasNext();) 
         {
             serviceResoureceIds.add(ObjectIdMapper.getVOResourceId((ObjectId)iter.next()));
         }
         rm.finalizeActiveLabel(ObjectIdMapper.getVOSetId(setId), serviceResoureceIds); 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Finalize a label that is still being edited.
    *
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public void finalizeActiveLabel(AuroraAccessToken accessToken)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // This no-argument variant takes no set or resource list.
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         rm.finalizeActiveLabel();
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Query for the resources matching the given label options.
    *
    * @param options LabelOptions
    * @return a List of the labeled resources
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public List findLabeledResources(AuroraAccessToken accessToken, LabelOptions options)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // options is not null-checked here and is passed to rm.findLabeledResources as given.
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         return rm.findLabeledResources(options);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Return a list of locks over specified time period.
    *
    * @param accessToken AccessToken
    * @param startDate starts
    * @param endDate ends
    * @param options log options
    * @return List of lock entries
    * @throws InvalidAccessTokenException
    * @throws RepositoryServiceException another error
    */
   public List getLocksAuditTrail(AuroraAccessToken accessToken, Date startDate, Date endDate, LogOptions options)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // Neither the token, the dates nor options are checked here. startDate, endDate and options
      // go to rm.getLocksAuditTrail unchanged, including null or reversed ranges.
      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         return rm.getLocksAuditTrail(startDate, endDate, options);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

   /**
    * Get a resource audit trail.
    *
    * @param accessToken AccessToken
    * @param resourceId to check permissions
    * @param options log options
    * @param labelId optional label to restrict the log to a named snapshot
    * @return ResourceLog of the resource
    * @throws InvalidAccessTokenException
    * @throws AccessDeniedException if caller does not have READ on specified resource
    * @throws ResourceNotFoundException specified resource doesn't exist
    * @throws RepositoryServiceException another error
    */
   public ResourceLog getAuditTrail(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
		   LogOptions options, LabelId labelId)
      throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
	  RepositoryServiceException
   {
      // resourceId and options are required. labelId is optional and selects the snapshot path
      // below.
      if (resourceId == null) {
         throw new InvalidArgumentException("ResourceId = NULL");
      }
      if (options == null) {
    	  throw new InvalidArgumentException("LogOptions = NULL");
      }
      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         // With a label, the snapshot name is looked up first and passed, together with labelId,
         // to the access check for that snapshot. Without a label, the plain level-1 check on the
         // resource is used.
         if(labelId != null){
        	 //handle filtering for named snapshot.
             String resourceAlias = rm.getResourceSnapshotName(labelId);
             // This check is inside the try. AccessDeniedException from it is caught below and
             // rethrown without logging, and a LabelNotFoundException from the lookup above is
             // wrapped by the last catch.
             hasAccess(accessToken, resourceId, labelId, 1, resourceAlias);        	 
         }else{
        	 hasAccess(accessToken, resourceId, 1);
         }
         // labelId is passed through even when null, so the audit trail call handles both the
         // snapshot and the current case.
         return rm.getAuditTrail(resourceId, options, labelId); 
      } catch (AccessDeniedException ade) {
         throw ade;
      } catch (ResourceNotFoundException rnfe) {
         throw rnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

}
