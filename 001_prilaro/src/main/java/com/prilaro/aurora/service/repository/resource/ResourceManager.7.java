package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.filter.DeleteSubTreeTask;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.store.CopyQueue_;
import com.prilaro.aurora.service.persistence.store.ErrorLog_;
import com.prilaro.aurora.service.persistence.store.ResourceNode_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.DeleteOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Deletes, moves and copies repository resources through the persistence manager, acting as the
 * actor of the held token. Task failures come back as TaskFailedException, and their task id picks
 * the exception thrown to the caller.
 */
public class ResourceManager 
{
	protected AuroraAccessToken token;
	
	private PersistenceManager pm ;

    public void delete(SetId setId, ResourceId resourceId, ArrayList includeAssetTypes)
    throws Exception
	{
    	assertFolderIsSystemGenerated(resourceId, "delete");
		 
         try {
			 if ( !this.exists(resourceId) ) {
				 throw new ResourceNotFoundException(
						 ResourceNotFoundException.DEFAULT, null, resourceId);
			 }
			 // Comma list of asset type ids for the task, e.g. ids 5 and 9 give "5,9". It stays
			 // empty when the list is null or empty.
			 String s="";
	         if ( includeAssetTypes != null )
	         {
	             for(int i=0; i < includeAssetTypes.size(); i++)
	             {
	                 AssetTypeId atid  = (AssetTypeId)includeAssetTypes.get(i);
	                
	                 if ( atid != null )
	                 { 
	                     if ( i == 0 ) s+=atid.getId();
	                     else s+=","+ atid.getId();
	                 }
	             }
	         }
	         //delete the resource
	        
	         DeleteSubTreeTask task = new DeleteSubTreeTask("deletesubtree", setId,
	                                                        resourceId, token.getActorId(),s);
	         pm.executeTask("Resource_", task, false);
	     }
	     catch (TaskFailedException e)
	     {
	         // A failure without a task id gets the generic handling. Task id 2 maps to access
	         // denied and 3 to a locked resource.
	         if ( e.getTaskId() == null ) 
	         {
	             this.handleException(e);
	         }
	         else if ( e.getTaskId().getId() == 2L ) { 
	       	     RSUtil.throwAccessDenied(token, -3013, resourceId);
	         }
	         else if ( e.getTaskId().getId() == 3L ) {
	             RSUtil.throwResourceLocked(token, resourceId, 2);
	         }
	         else
	         {
	            //if cannot find error message by the task id
	            //throw a generic repository error.
	            this.handleException(e);
	         }
	     }
		 catch (ResourceNotFoundException e)
		 {
			 // Rethrown as is so the catch-all below does not wrap it in
			 // RepositoryServiceException.
			 throw e;
		 }
	     catch (Exception e) 
	     {
	          throw new RepositoryServiceException(
	          					"Failed to delete resource.", e);
	     }
	}

    /**
     * Deletes the given resources, hierarchically when the options ask for it.
     * 
     * @param resourceIds
     * @param options
     * @throws Exception
     */
    public void deleteResource(List resourceIds, DeleteOptions options)
    		throws Exception
	{
   	    String atListStr = "";
    	try
        {
       		ArrayList atList = new ArrayList();
       		// Content types are kept in two forms: a comma string for the folder task and
       		// AssetTypeId values for delete(setId, ...).
       		List ctList = options.getContentTypesToInclude();
       		for(int i=0; ctList!=null && i < ctList.size(); i++)
       		{
       			ContentTypeId contentTypeId = (ContentTypeId)ctList.get(i);
       			if(contentTypeId!=null)
       			{
       				if ( i == 0 ) atListStr += contentTypeId.getId();
       				else atListStr += "," + contentTypeId.getId();
       				atList.add(ObjectIdMapper.getVOAssetTypeId(contentTypeId));
       			}
       		}
       		SetId setId = ObjectIdMapper.getVOSetId(options.getSetId());
       		//for each resource
       		for(int i=0; i<resourceIds.size();i++)
       		{
   				com.prilaro.sdk.repository.ResourceId sdkId = (com.prilaro.sdk.repository.ResourceId)resourceIds.get(i);
       			ResourceId resourceId = ObjectIdMapper.getVOResourceId(sdkId);
				Resource_ resource = getResource_(resourceId);
				// Checked for each resource just before that resource is deleted. In hierarchical
				// mode, resource types other than 1 and 2 are passed over.
				assertFolderIsSystemGenerated(resource, "delete");

				//if it is not a hierarchical delete, cascade delete
       			if(!options.isHierarchical())
       				delete(resourceId);	
       			else if(options.isHierarchical() && resource.getResourceType()==1)
	                delete(setId, resourceId, atList);
       			else if(options.isHierarchical() && resource.getResourceType()==2)
    			{
      	            DeleteSubTreeTask task = new DeleteSubTreeTask(
      	                		"deletefolderhier", setId, resourceId,
      	                        token.getActorId(),atListStr);
       	            pm.executeTask("Resource_", task, false);
       			}
       		}
        }
        catch (PersistenceException pe)
        {
        	// Only PersistenceException goes through handleException; other exceptions propagate
        	// unchanged.
        	this.handleException(pe);
        }
	}
	
    /**
     * Moves or renames srcId and returns "summary" and "taskId". A null destParentId keeps the
     * current parent and a null destName keeps the current name.
     */
    public HashMap move(ResourceId srcId, ResourceId destParentId, 
    		String destName, boolean overwrite)
    throws Exception
    {
    	try
    	{
			Resource_ srcResource = getResource_(srcId);
			//a checked-out resource cannot be moved or renamed
			ArrayList params1 = new ArrayList(); 
			params1.add(srcId);
			assertFolderIsSystemGenerated(srcResource, "move or rename");
			// A checked-out source is refused before any destination check.
			if(srcResource.getCheckedOut())
			{
				throw new SharingViolationException(51,
						"Trying to move files that are checked out.",params1);
			}
			
			// get source info
			ResourceId srcParentId = srcResource.getParentFolderId();
			String srcName = srcResource.getName();
			
			// check input
			if ( destParentId == null ) destParentId = srcParentId;

			//Cannot move viz diag object to a different parent folder
			if (srcResource.getResourceType() == 1)
			{
				AssetTypeId atId = srcResource.getAssetTypeId();
	            ContentType cType = MetadataCache.getContentType(atId);
	            if (cType != null && cType.getCategoryId() == 24 &&
	    				!srcParentId.equals(destParentId))
	            {
	            	throw new IllegalOperationException("Visualization Diagram " +
	            					"object cannot be moved to a different parent folder");
	            }
			}
			
   	    	// This must run before destName is defaulted. With a null destName it is not a rename,
   	    	// so an unchanged parent fails with -3212. Once destName is filled in with the source
   	    	// name, the same call would fail with -3215 instead.
   	    	checkMoveRenameToSameName(srcResource, destParentId, destName);
			
			if ( destName == null ) destName = srcName;

			// Any failure here, including an exception from exists, is reported as
			// ResourceParentNotFoundException.
			try {
				if(!destParentId.equals(srcParentId) && !exists(destParentId)) { 
					throw new ResourceParentNotFoundException(
							"Parent of destination not found.");
				}
			}
			catch (Exception e) { 
				throw new ResourceParentNotFoundException(
						"Parent of destination not found.");
			}
			
			//check access
			checkMoveRenameAccess(srcResource, destParentId, destName);

			 // Looks for a resource already holding destName under destParentId. A checked-out one
			 // always blocks the move; an unlocked one blocks it unless overwrite is set. Any
			 // other exception from the lookup is ignored and the move goes on.
			 try{
					HashMap hm = new HashMap();
					hm.put(Resource_.PARENT_FOLDER_ID, destParentId);
					hm.put(Resource_.NAME, destName);

					Resource_ destResource = 
						(Resource_) pm.getObject("Resource_", hm);
					if(destResource.getCheckedOut()){
						throw new SharingViolationException(51,
														    "Destination resource is checked out. Cannot overwrite.");
					}
					if ( !overwrite )
					{
						RSUtil.throwResourceExists(token,destResource.getResourceId(),
												   -3214);
					}//else overwrite and proceed with move;
			 }catch(ResourceAlreadyExistsException e){
			 	throw e;
			 }catch(SharingViolationException e){
			 	throw e;
			 }catch(Exception e){
			 }

	        HashMap cqhm=new HashMap();
	        cqhm.put("actorId", token.getActorId());
	        cqhm.put("sourceId", srcId);
	        // For a rename (same parent) the queue's destId is the source itself rather than its
	        // parent.
	        cqhm.put("destId", destParentId.equals(srcParentId) ? srcId:destParentId);
			cqhm.put("destName", destName);
	        cqhm.put("overwrite", new Boolean(overwrite));
	        // A move always carries all versions, while copy reads that choice from a property.
	        cqhm.put("allVersions", new Boolean(true));
	        cqhm.put("timestamp", new java.util.Date());
			CopyQueue_ queue=
	                (CopyQueue_) pm.createObject("CopyQueue_", cqhm);

			TaskId taskId = queue.getTaskId();
			GenericTask task = new GenericTask("resourceMove");
			task.setTaskId(taskId);
			Resource_ resource=(Resource_) pm.executeTask("Resource_", task);
			
			// The attribute log is updated for the version in the returned summary.
			ResourceSummaryVO summary = getValueObject(resource, true);
			updateResourceAttributeLog(summary.getResourceId(), summary.getVersionId() );  			
			HashMap rethm = new HashMap();
			rethm.put("summary", summary);
			rethm.put("taskId", taskId);
			return rethm;
		}
		catch (TaskFailedException e)
		{
			if (e.getTaskId() != null)
			{
				// Task ids 7, 100, 101 and 201 get specific exceptions; all others fall through to
				// handleException.
				switch ((int)e.getTaskId().getId()) {
					case 7:
						throw new IllegalOperationException(
								"Cannot move a folder to its subfolder or itself.");
					case 101:
					case 201:
						throw new IllegalOperationException("Invalid source or target type.");
					case 100:
						throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, srcId);
				}
			}
			this.handleException(e);
		}
		catch (SharingViolationException e) {
			// These are rethrown unchanged so only unexpected exceptions become "Failed to move
			// resource."
			throw e;
		}
		catch (ResourceNotFoundException e) {
			throw e;
		}
		catch (AccessDeniedException e) {
			throw e;
		}
		catch (ResourceParentNotFoundException e) {
			throw e;
		}
		catch (ResourceAlreadyExistsException e) {
			throw e;
		}
		catch (RepositoryServiceException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryServiceException(
					"Failed to move resource.", e);
		}

		return null;	
    }
    
    /**
     * A rename is the same parent with a non-null destName. The denied code depends on whether the
     * source has resource type 1.
     */
    private void checkMoveRenameAccess(Resource_ source, ResourceId destParentId, 
    			String destName)
    throws Exception
    {
		
    	ResourceId srcParentId = source.getParentFolderId();
    	boolean isRename = srcParentId.equals(destParentId) 
    						&& destName != null;
    	
    	// a rename needs write access on the source, a move needs delete access
    	if ( isRename ) 
    	{
    		try {
    			RSUtil.hasAccess(token, source.getResourceId(), 2, false);
    		} catch(AccessDeniedException ade) {
    			if (source.getResourceType() == 1)
    				throw new AccessDeniedException(token, -3236, 
    						ade.getParameters());
    			else
    				throw new AccessDeniedException(token, -3237,
    						ade.getParameters());
    		}
    	} else {
    		try {
    			RSUtil.hasAccess(token, source.getResourceId(), 4, false);
    		} catch (AccessDeniedException ade) {
    			if (source.getResourceType() == 1)
    				throw new AccessDeniedException(token, -3232, 
    						ade.getParameters());
    			else
    				throw new AccessDeniedException(token, -3233,
    						ade.getParameters());
    		}
    	}
    	
    	
    	// Leaving the current parent also needs level 2 access on the new parent.
    	if ( destParentId != null && ! srcParentId.equals(destParentId) ) 
    	{
    		try {
                RSUtil.hasAccess(token, destParentId, 2, false);
    		} catch(AccessDeniedException ade) {
    			int code = -3235;
    			if ( isRename ) 
    				code = -3237;
    			throw new AccessDeniedException(token, code,
    					ade.getParameters());
    		}
    	}
	}
    
    /**
     * True when any node of the set with this child has destId as its parent; false when the query
     * finds no nodes.
     */
    private boolean isHierRename(SetId setId, ResourceId sourceId, ResourceId destId) 
    throws Exception
    {
        Criteria c = new Criteria();
        c.addCondition("setId", "=", String.valueOf(setId.getId()) );
        c.addCondition("childId", "=", String.valueOf(sourceId.getId()) );
        
        List nodes = pm.query("ResourceNode_", c);
        
        boolean isRename = false;
        
        for ( Iterator it = nodes.iterator(); it.hasNext(); ) {
        	ResourceNode_ node = (ResourceNode_)it.next();
        	if ( node.getParentId() != null && node.getParentId().equals(destId) )
        	{
        		isRename = true;
        		break;
        	}
        }
        return isRename; 
    }
    
    private void checkHierMoveRenameAccess ( SetId setId, ResourceId sourceId, 
    		ResourceId destId, boolean isRename ) 
    		throws Exception
    {
    	// a rename needs write access on the source, a move needs delete access
    	if ( isRename ) 
    	{
    		try {
    			RSUtil.hasAccess(token, sourceId, 2, false);
    		} catch(AccessDeniedException ade) {
    			throw new AccessDeniedException(token, -3236,
    					ade.getParameters());
    		}
    	} else {
    		try {
    			RSUtil.hasAccess(token, sourceId, 4, false);
    		} catch (AccessDeniedException ade) {
    			throw new AccessDeniedException(token, -3232,
    					ade.getParameters());
    		}
    	}
    	
    	// Only a move checks the destination, at level 5.
    	if ( destId != null && !isRename )
    	{
    		try {
    			RSUtil.hasAccess(token, destId, 5, false);
    		} catch (AccessDeniedException ade) {
    			throw new AccessDeniedException(token, -3231,
    					ade.getParameters());
    		}
    	}
    }
    
	/**
	 * A rename to the current name fails with -3215. Keeping the same parent without a new name
	 * fails with -3212.
	 */
	private void checkMoveRenameToSameName (Resource_ source, 
									ResourceId destParentId, String destName)
	throws Exception	
	{
		ResourceId srcParentId = source.getParentFolderId();
		boolean isRename = srcParentId.equals(destParentId) 
							&& destName != null;
		
		if ( isRename && destName.equals( source.getName() ) ) { 
        	RSUtil.throwResourceExists(token, source.getResourceId(),
            							-3215);
		}
        else if ( !isRename && srcParentId.equals(destParentId) ) {
        	RSUtil.throwResourceExists(token, source.getResourceId(),
            							-3212);
        }
	}

	/**
	 * Copies srcId under destParentId and returns "summary" and "taskId". Checked-out conflicts
	 * are collected in one CopyException.
	 */
	public Hashtable copy(ResourceId srcId, ResourceId destParentId, 
			              String destName, boolean overwrite) 
	throws AccessDeniedException, ResourceNotFoundException, 
	       ResourceParentNotFoundException, ResourceAlreadyExistsException, 
	       CopyException, CopyNotAllowedException, RepositoryServiceException
	{
		
		try {
			CopyException cex = new CopyException(
					"Conflict occured during copy.");
			
			// retrieve source resource to get source info
			Resource_ srcResource = getResource_(srcId);
			ResourceId srcParentId = srcResource.getParentFolderId();
			String srcName = srcResource.getName();
			
			//Cannot copy viz diag object
			AssetTypeId atId = srcResource.getAssetTypeId();
            ContentType cType = MetadataCache.getContentType(atId);
            // Sources of category 24 content types are refused with -3510.
            if (cType != null && cType.getCategoryId() == 24)
            {
            	throw new CopyNotAllowedException(token, -3510,
    					new ArgumentList(new Object[] {srcName}));             	
            }

			// check destination
			if ( destParentId == null ) destParentId = srcParentId;
			
			// Copying onto itself in the same folder fails with -3211.
			if ( destParentId.equals(srcParentId) && destName != null && destName.equals(srcName) ) {
				RSUtil.throwResourceExists(token, srcId, -3211);
			}
				
			// With no name given, another folder keeps the source name, while the same folder
			// takes a name from copyName_.
			if ( destName == null ) 
			{
				if ( !destParentId.equals(srcParentId) ) destName = srcName;
				else destName = copyName_(destParentId, srcName);
			}
			
			try {
				if(!destParentId.equals(srcParentId) && !exists(destParentId)) { 
					throw new ResourceParentNotFoundException(
							"Parent of destination not found.");
				}
			}
			catch (Exception e) { 
				throw new ResourceParentNotFoundException(
						"Parent of destination not found.");
			}
			
		    try{
				HashMap hm = new HashMap();
				hm.put(Resource_.PARENT_FOLDER_ID, destParentId);
				hm.put(Resource_.NAME, destName);
			
				Resource_ destResource = 
					(Resource_) pm.getObject("Resource_", hm);
			
				// if destination resource checked out.
				if ( destResource.getCheckedOut() ) {
					try {
						RSUtil.throwCheckOut(token, destResource.getResourceId(), 
						               		-3535);
					}	
					catch (CheckOutException coe) {
						cex.addException(coe);
					}
					throw cex;
				}
				
				// destination already exists
				if ( overwrite ) 
				{
		            // With overwrite, a non-folder destination is deleted before the copy. A
		            // folder is refused only if something inside is checked out, and every such
		            // item is listed in cex.
		            if ( destResource.getResourceType() != 2 ) { // resource
						pm.deleteObject("Resource_", destResource.getResourceId());
		            }
					else { // folder
						ArrayList coList = getCheckedOutListInFolder_(destResource.getResourceId());
						if (coList.size() > 0) {
							for ( int i = 0; i < coList.size(); i++ ) {
								try {
									RSUtil.throwCheckOut(token, 
									                 ((Resource_)coList.get(i)).getResourceId(), 
						               		         -3535);
								}	
								catch (CheckOutException coe) {
									cex.addException(coe);
								}
							}
							throw cex;
						}
					}
				}
				else {
					// Without overwrite, an existing destination fails with -3213.
					RSUtil.throwResourceExists(token, destResource.getResourceId(), 
							                   -3213);
				}
		    }catch(ResourceAlreadyExistsException e){
		    	throw e;
		    }catch(CopyException e){
		    	throw e;
		    }catch(Exception e){
		    	
		    }
		    
			// Create a copy queue
        	boolean copyAllVersions = RSEnv.getProperty("/OpenPages/Platform/Repository/Resource/Copy/All Versions", "false").toLowerCase().equals("true");
            // All versions are copied only when the property reads "true", in any case; the
            // default is "false".
            HashMap cqhm=new HashMap();
            cqhm.put("actorId", token.getActorId());
            cqhm.put("sourceId", srcId);
            cqhm.put("destId", destParentId);
			cqhm.put("destName", destName);
            cqhm.put("overwrite", new Boolean(overwrite));
            cqhm.put("allVersions", new Boolean(copyAllVersions));
            cqhm.put("timestamp", new java.util.Date());
            CopyQueue_ queue=
                    (CopyQueue_) pm.createObject("CopyQueue_", cqhm);
			
			TaskId taskId = queue.getTaskId();
			
			// execute copy task synchronously
            HashMap hm = new HashMap();
			// The copy is driven by the queue entry: its task id, not a real resource id, is
			// passed in the RESOURCE_ID slot.
			hm.put(Resource_.RESOURCE_ID, new ResourceId(taskId.getId()));
			HashMap hm1 = new HashMap();
			Resource_ copiedResource = (Resource_)pm.copyObject("Resource_", hm, hm1);
			
			Hashtable ret = new Hashtable();
			ret.put("summary", getValueObject(copiedResource, true));
			ret.put("taskId", taskId);
			return ret;
		}
		catch (CopyException e) {
			throw e;
		}
		catch (ResourceNotFoundException e) {
			throw e;
		}
		catch (ResourceParentNotFoundException e) {
			throw e;
		}
		catch (ResourceAlreadyExistsException e) {
			throw e;
		}
		catch (RepositoryServiceException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryServiceException(
					"Failed to copy resource.", e);
		}
	}
	
	/**
	 * Copies the tree in copyResourceNode under targetBusEntityId. It never overwrites, and
	 * returns only the task id.
	 */
	public Hashtable copyAssociatedResource(SetId setId,
			ResourceId targetBusEntityId, CopyResourceNode copyResourceNode)
	throws AccessDeniedException, AssociatedCopyFailedException,
		   InvalidRelationshipException, ResourceLockedException, 
		   CopyNotAllowedException, RepositoryServiceException
	{
		try {
			// Create a copy queue
			boolean copyAllVersions = RSEnv.getProperty("copy.all.versions", "false").toLowerCase().equals("true");
			boolean overwrite = false;
			ResourceId srcId = ObjectIdMapper.getVOResourceId(copyResourceNode.getOrigResourceId());
			
			boolean isSourceAVizDiagram = false;
			// retrieve source resource to get source info
			Resource_ srcResource = getResource_(srcId);
			
			//viz diag object can only be copied under its own primary parent
			AssetTypeId atId = srcResource.getAssetTypeId();
            ContentType cType = MetadataCache.getContentType(atId);
            // Category 24 sources may only be copied under their own primary parent. The flag is
            // passed into the sub-queue.
            if (cType != null && cType.getCategoryId() == 24)
            {            	
               ResourceId srcParentId = getPrimaryParentId(srcId);
               if (!srcParentId.equals(targetBusEntityId))
               {
	               	throw new CopyNotAllowedException(token, -3511,
        						new ArgumentList(new Object[] {srcResource.getName()})); 
               }
	           else
	           {
	        	   isSourceAVizDiagram = true;
	           }
            }
            
			// check destination
			ResourceId destParentId = ObjectIdMapper.getVOResourceId(
											copyResourceNode.getDestFolderId());
            HashMap cqhm=new HashMap();
            cqhm.put("actorId", token.getActorId());
            cqhm.put("sourceId", srcId);
            cqhm.put("destId", destParentId);
			cqhm.put("destName", copyResourceNode.getDestName());
            cqhm.put("overwrite", new Boolean(overwrite));
            cqhm.put("allVersions", new Boolean(copyAllVersions));
            cqhm.put("timestamp", new java.util.Date());
            CopyQueue_ queue=
                    (CopyQueue_) pm.createObject("CopyQueue_", cqhm);

			TaskId taskId = queue.getTaskId();

			// create the tree to be copied
			createCopySubQueue(setId, taskId, null, copyResourceNode, targetBusEntityId, isSourceAVizDiagram);
			
			GenericTask task = new GenericTask("associatedCopy");
			task.setTaskId(taskId);
			pm.executeTask("Resource_", task);
			
			Hashtable ret = new Hashtable();
			ret.put("taskId", taskId);
			return ret;
		}
		catch (TaskFailedException e)
		{
			// Without a task id, SQL error 20001 means an invalid relationship (105); anything
			// else is a generic failure (-1).
			if (e.getTaskId() == null) {
	            if ( e.getSQLErrorCode() ==20001) {
	                throw new InvalidRelationshipException(105);
	            } else {
	                throw new AssociatedCopyFailedException(-1);
	            }
	        }
			if ( e.getTaskId().getId() == 2L ) { 
		       	 RSUtil.throwAccessDenied(token, -3013, null);
			}
			else if ( e.getTaskId().getId() == 3L ) {
			    RSUtil.throwResourceLocked(token, null, 2);
			}
			
			// Any other task id takes its code, message and parameters from the error log stored
			// under it. If the log cannot be read, the error is the generic -1.
			ErrorLog_ log = null;
			try {
				log = (ErrorLog_)pm.getObject("ErrorLog_", e.getTaskId());
			}
			catch (Exception ex) {
				//if cannot retrieve error message, return a generic error.
				throw new AssociatedCopyFailedException(-1);
			}
			throw new AssociatedCopyFailedException(
					log.getErrorCode(), log.getErrorMsg(), log.getErrorParams());
		}
		catch (PersistenceException pe) 
		{
	        // The same 20001 mapping applies when the failure comes outside a task.
	        if ( pe.getSQLErrorCode() ==20001) {
	            throw new InvalidRelationshipException(105);
	        } else {
	            throw new RepositoryServiceException(
	            				"Failed to copy resource.", pe);
	        }
		}
		catch (CopyNotAllowedException cnae) { 
			throw cnae;
		}
		catch (RepositoryServiceException e) {
			throw e;
		}
		catch (Exception e) 
		{
			throw new RepositoryServiceException(
					"Failed to copy resource.", e);
		}
	}
	
}
