package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PropertyLargeTextId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.ErrorHandler;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.common.sdkhelper.ArchiveSessionTranslator;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.DataTypeUtil;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.ArchiveSessionFilter;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.ResourceFilter;
import com.prilaro.aurora.service.persistence.store.ArchiveSessionHistory_;
import com.prilaro.aurora.service.persistence.store.ArchiveSession_;
import com.prilaro.aurora.service.persistence.store.General_;
import com.prilaro.aurora.service.persistence.store.OPStorage_;
import com.prilaro.aurora.service.persistence.store.PropertyLargeText_;
import com.prilaro.aurora.service.persistence.store.ResourceNode_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.helper.SecurityHelper;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.Label;
import com.prilaro.sdk.repository.LabelCache;
import com.prilaro.sdk.repository.LargeTextPropertyId;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ResourceManager {

    private PersistenceManager pm;
    protected AuroraAccessToken token;
    
    /**
     * Return true if a resource named after the given folder with a ".txt" suffix exists
     * under the root folder of one of the Security model or self contained object types.
     */
    public boolean isSystemGeneratedFolder(Resource_ summary) throws Exception
    {
    	String fullPath = summary.getFullPath();
    	List<String> contextPaths = new ArrayList<String>();
    	
	    String securityModel = AuroraRegistry.getStringValue("/OpenPages/Common/Security/Model", "");   
	    String selfContained = AuroraRegistry.getStringValue("/OpenPages/Common/Self Contained Object Types", "");   
    	// If both registry values are blank there is nothing to check, so no query is issued.
    	if ((securityModel == null || securityModel.trim().length() == 0) && (selfContained == null || selfContained.trim().length() == 0))
    	{
    		return false;
    	}
    	 
    	 String[] modelList = new String[0];
	     if (securityModel != null && securityModel.trim().length() > 0)
		 {
    		  // The registry value holds type names separated by "/".
    		  modelList = securityModel.split("/");
		 }
	     String[] selfContainedList = new String[0];
	     if (selfContained != null && selfContained.trim().length() > 0)
		 {
	    		 selfContainedList = selfContained.split("/");
		 }
	    	 
    	   
    	 //put both lists into one generic list to check, so we only have to do one search
	     List<String> assetTypeCheckList = new ArrayList<String>();
	     for (int j = 0; j < modelList.length; j++)
	     {
	    	 assetTypeCheckList.add(modelList[j]);
	     }
	     for (int j = 0; j < selfContainedList.length; j++)
	     {
	    	 assetTypeCheckList.add(selfContainedList[j]);
	     }
	
	     List<String> rootPaths = new ArrayList<String>(assetTypeCheckList.size());
	     
	     //find all at paths that might be parents to this folder
	     List<AssetTypeVO> allAssetTypes = AssetTypeCache.getAssetTypes();
    	 for (AssetTypeVO assetType : allAssetTypes )
	     {
    		 String rootPath = assetType.getRootFolderPath();
    		 // A root of "/" is a prefix of every path, so it would match every folder.
    		 if (rootPath.equals("/")) continue; //too generic of a string
     		 if (fullPath.startsWith(rootPath))
	   		 {
    			 // The substring keeps the leading slash and the folder's own name, e.g. "/Sub"
    			 // for "/Root/Sub" under "/Root".
    			 contextPaths.add( fullPath.substring(rootPath.length()));
	   		 }
     			 
    		//look for the at by name and keep around for later
    		if (assetTypeCheckList.contains(assetType.getName()))
    		{
      			rootPaths.add(assetType.getRootFolderPath());
    		}
	     }
    	 
    	 // With either list empty no candidate is built, and returning here keeps the IN clause
    	 // from being sent empty.
    	 if (contextPaths.size() == 0)  return false;
    	 if (rootPaths.size() == 0) return false;
    	
    	 String searchFor = "";
    	 DataTypeUtil dtUtil = PersistenceManager.getDataTypeUtil();
    	 for ( String rootPath : rootPaths )
    	 {
        	 for (String contextPath : contextPaths)
        	 {
         		 // The comma goes only between entries, never before the first.
         		 if (searchFor.length() > 0)
	    		 {
	    			 searchFor = searchFor + ",";
	    		 }
	    		 // Each candidate is a model or self-contained root, plus the folder's path below
	    		 // a matching root, plus the folder's own name with ".txt". For example, folder
	    		 // "/Root/Sub" under root "/Root" gives context "/Sub", so model root "/Model"
	    		 // yields "/Model/Sub/Sub.txt".
	    		 String tmpPath = rootPath + contextPath + "/" + summary.getName() + ".txt";
	    		 // Escape before wrapping in quotes, because each path is inlined into the IN
	    		 // clause as a string literal.
	    		 tmpPath = dtUtil.getEscapedString(tmpPath);
	    		 searchFor = searchFor + "'" + tmpPath + "'";
        	 }
    	 }
         Criteria c = new Criteria();
         // One quoted literal per root path and context path pair, so 2 model roots and 3 context
         // paths give 6 entries in the IN list.
         c.addCondition(Resource_.FULL_PATH, "in", "(" + searchFor + ")");
         List matches = pm.query(Resource_.class.getSimpleName(), c );
         if  (matches.size() > 0) 
         {
        	 return true;
         }
    		 
    	return false;
    }

    /**
     * Translates a persistence failure into the matching Aurora exception. If throwAuroraException
     * returns without throwing, this method also returns normally.
     */
    private void handleException(PersistenceException pe) throws Exception
    {
    	try
    	{
			PersistenceExceptionHandler.throwAuroraException(token, pe);
    	}
		catch(AccessDeniedException ade)
		{
			ErrorHandler.readAndThrowResourceException(token, ade);
		}
		catch(ResourceAlreadyExistsException raee)
		{
			// For this code the parameters are rebuilt as three entries: the first and third are
			// the same value and the middle one is null.
			if (raee.getErrorCode() == -3200)
			{
				ArrayList params = new ArrayList();
				params.add(raee.getParameters().get(0));
				params.add(null); //add is first '%1' but we don't have that info at this point so set to null
				params.add(raee.getParameters().get(0));
				throw new ResourceAlreadyExistsException(token, raee.getErrorCode(), params, pe);
			}
			else
			{
				ErrorHandler.readAndThrowResourceException(token, raee);
			}
		}
		catch(ResourceLockedException rle)
		{
			ErrorHandler.readAndThrowResourceException(token, rle);
		}
		catch(CheckOutException coe)
		{
			ErrorHandler.readAndThrowResourceException(token, coe);
		}
    	
    }
    /**
     * When an operation is going to be executed against a folder, we check to see if it is system generated.
     * If it is, then it can't be modified or moved by a user
     * @param folderId
     * @throws Exception
     */
    private void assertFolderIsSystemGenerated(ResourceId folderId, String operation) throws Exception
    {
   		Resource_ summary = null;
    	
   		try
    	{
    		summary = (Resource_)pm.getObject(Resource_.class.getSimpleName(), folderId);
    	}
    	catch(PersistentObjectNotFoundException ponfe)
    	{
    		// A missing id is reported as a folder-not-found error, not as a persistence error.
    		throw new ResourceNotFoundException(token, ResourceNotFoundException.FOLDER_NOT_FOUND, new ArgumentList(folderId), ponfe);    		
    	}
    	
    	assertFolderIsSystemGenerated(summary, operation);
    	
    }

    
    /**
     * Despite the name, this throws when the folder is system generated and returns quietly
     * otherwise.
     */
    private void assertFolderIsSystemGenerated(Resource_ folder, String operation) throws Exception
    {
       // resource type 2 is a folder
       if (folder.getResourceType() == 2 && isSystemGeneratedFolder(folder))
   	    {
   	    	List params = new ArrayList();
   	    	params.add(folder.getName());
   	    	params.add(folder.getFullPath());
   	    	params.add(folder.getResourceId());
   	    	params.add(operation);
   	    	
   	    	// The parameters are name, full path, resource id and operation, in that order.
   	    	throw new IllegalOperationException(-3030, params);
   	    }
    }
    /**
     * Pass in a scope path and a search path and return a resource matching one of the paths built from them.
     * With scopeByPath "/Content/abc" and searchPath "/Micro/Atlas" the candidate paths are:
     * 
     * /Content/abc
     * /Content/abc/Micro
     * /Content/abc/Micro/Atlas
     * 
     * @param scopeByPath The required part of the path
     * @param searchPath The remainder of the path to search for
     * 
     * @return The first ResourceSummary found having one of the candidate paths
     */
    public ResourceSummary getValidFolderInPath(String scopeByPath, String searchPath) throws Exception
    {
    	Map options = new HashMap();
    	
    	// Normalize to one trailing slash so each candidate joins scope and segments with exactly
    	// one "/".
    	if (!scopeByPath.endsWith("/")) scopeByPath = scopeByPath + "/";
    	
    	//build up a list of all the paths we might match on
    	List<String> fullPathList = new ArrayList<String>();
    	
    	// The scope path itself, without the trailing slash, is always the first candidate.
    	fullPathList.add(scopeByPath.substring(0,scopeByPath.length() - 1)); //just add full path with no trailing slash as first entry
    	
    	StringBuilder nextPath = new StringBuilder();
    	
      	// StringTokenizer skips empty tokens, so repeated, leading or trailing slashes in
      	// searchPath add no segments.
      	StringTokenizer folders = new StringTokenizer(searchPath,"/");
		while (folders.hasMoreTokens())
		{
			String folder = folders.nextToken();
			if (folder == null || folder.length() == 0) continue;
  			if (nextPath.length() > 0) nextPath.append("/");
  			nextPath.append(folder);
  			
  			// Each pass adds one deeper candidate, e.g. "/Content/abc/Micro" and then
  			// "/Content/abc/Micro/Atlas".
  			fullPathList.add(scopeByPath + nextPath.toString());
   		}
      	
  		  	
    	ResourceFilter filter = new ResourceFilter();
    	filter.setFilterName("resourcesByFullPathList");
    	filter.setFullPathList(fullPathList);
   	    	
    	List<Resource_> resources = pm.queryFiltered(Resource_.class.getSimpleName(), filter);
    	if (resources != null && resources.size() != 0)
    	{
    		// Only the first returned row is used, even if several candidates exist.
    		ResourceSummaryVO vo = getValueObject((Resource_)resources.get(0), false);
    		return RepositoryVOMapper.getResourceSummary(vo);
    	}
 
        // When nothing matches, this throws rather than returning null.
        throw new ResourceNotFoundException(token, ResourceNotFoundException.DEFAULT, new ArgumentList(searchPath), null);

    }
        
    /**
     * Acquires a single archive session by its id.
     *
     * @param archiveSessionId
     * @return An archive Session Object
     */
    public ArchiveSession getArchiveSession(ArchiveSessionId archiveSessionId) throws Exception
    {
    	try
        {
            ArchiveSession_ po = (ArchiveSession_)pm.getObject(ArchiveSession_.class.getSimpleName(), archiveSessionId );
            ArchiveSessionTranslator translator = new ArchiveSessionTranslator();
            return (ArchiveSession)translator.translate2SDK(po);
        }
        catch(PersistentObjectNotFoundException e)
        {
            // A missing id is reported with its own error code, separate from lookup by name.
            throw new ObjectNotFoundException(token, -23003, new ArgumentList(archiveSessionId));
        }
        catch (PersistenceException e)
        {
            PersistenceExceptionHandler.throwAuroraException(token, e);
        }
    	
    	// Reached only if throwAuroraException returns without throwing.
    	return null;
    }
    
    /**
     * The primary entry for acquiring a single archiveSession using a string name.
     *
     * @param archiveName
     * @return An archive Session Object
     */
    public ArchiveSession getArchiveSession(String archiveName) throws Exception
    {
    	try
        {
    		HashMap hm = new HashMap();
    		hm.put("name", archiveName);
            ArchiveSession_ po = (ArchiveSession_)pm.getObject(ArchiveSession_.class.getSimpleName(), hm );
            ArchiveSessionTranslator translator = new ArchiveSessionTranslator();
            return (ArchiveSession)translator.translate2SDK(po);
        }
        catch(PersistentObjectNotFoundException e)
        {
            throw new ObjectNotFoundException(token, -23004, new ArgumentList(archiveName));
        }
        catch (PersistenceException e)
        {
            PersistenceExceptionHandler.throwAuroraException(token, e);
        }
    	// Reached only if throwAuroraException returns without throwing.
    	return null;
    }

    
    /**
     * This method returns a List of the Archive Session objects matching the given options.
     * @return The List of archive session objects.
     */
    public List<ArchiveSession> getArchiveSessions(ArchiveOptions options) throws Exception
    {  
    	List<ArchiveSession_> poList = null;
    	Criteria criteria = new Criteria();
    	 
        if(options.getSelectionSource() != null)
        {
        	// Enum values are compared as quoted string literals; the label id below is compared
        	// unquoted.
        	criteria.addCondition("selectionSource", "=", "'" + options.getSelectionSource().value() + "'");
        }
        if (options.getStatus() != null)
        {
        	criteria.addCondition("status", "=", "'" + options.getStatus().value()+ "'");
        }
        if (options.getSessionType() != null)
        {
        	criteria.addCondition("sessionType", "=", "'" + options.getSessionType().value()+ "'");
        }
        if (options.getLabelId() != null)
        {
        	criteria.addCondition("labelId", "=", options.getLabelId().toString());
        }
        
    	// Without a version id the plain criteria query is used. With one, the version filter runs
    	// and still applies the same criteria.
    	if (options.getVersionId() == null)
        {
            poList = pm.query(ArchiveSession_.class.getSimpleName(), criteria);
        }
        else
        {
            ArchiveSessionFilter filter = new ArchiveSessionFilter("archivesByVersion", options.getVersionId(), criteria);
            poList = pm.queryFiltered(ArchiveSession_.class.getSimpleName(), filter);
        }
    	
		List<ArchiveSession> sdkList = new ArrayList<ArchiveSession>();
		ArchiveSessionTranslator translator = new ArchiveSessionTranslator();
		
		for (ArchiveSession_ poSession : poList)
		{
		    sdkList.add((ArchiveSession)translator.translate2SDK(poSession));
		}
        return sdkList;
    }
    /**
     * Create an Archive Session
	 * @param archiveSession 
     * @return The ArchiveSession
     */
    public ArchiveSession createArchiveSession(ArchiveSession archiveSession) throws Exception
    {
    	ArchiveSession newSession = null;
    	
        try
        {
            HashMap hm = new HashMap();
    		hm.put("name", archiveSession.getName());
    		hm.put("description", archiveSession.getDescription());
            hm.put("archiveFile", archiveSession.getArchiveFile());
            hm.put("selectionSource", archiveSession.getSelectionSource());
            String taskType = "newArchiveSession";
            // Any session type other than RESTORE creates an archive session.
            if (archiveSession.getSessionType().equals(ArchiveSession.SessionType.RESTORE))
            {
            	taskType = "newRestoreSession";
            }
    		PersistentObjectTask task = new PersistentObjectTask(taskType, token, ArchiveSession_.class.getSimpleName(), hm);

            ArchiveSession_ po = (ArchiveSession_) pm.executeTask(ArchiveSession_.class.getSimpleName(), task );
            
            //if this is referenced as a reporting period session, add the scope property entry
            if (archiveSession.getSelectionSource().equals(ArchiveSession.SelectionSource.REPORTING_PERIOD) && archiveSession.getLabelId() != null)
            {
            	hm = new HashMap();
            	hm.put("archiveSessionId", po.getArchiveSessionId());
            	hm.put("labelId", archiveSession.getLabelId());
                task = new PersistentObjectTask("addLabelScope", token, ArchiveSession_.class.getSimpleName(), hm);
                pm.executeTask(ArchiveSession_.class.getSimpleName(), task);
            }
                        
            // Reread by id so the returned session reflects the stored state, including any label
            // scope.
            newSession = getArchiveSession(po.getArchiveSessionId());
        }
    	catch(PersistenceException pe)
        {
    		PersistenceExceptionHandler.throwAuroraException(token, pe);
        }
    	// Null only if throwAuroraException returns without throwing.
    	return newSession;

    }
    

    /**
     * @param archiveSessionId
     */
    public void terminateArchiveSession(ArchiveSessionId archiveSessionId, String status) throws Exception
    {
    	//validate the passed in archiveSessionId
    	ArchiveSession session = getArchiveSession(archiveSessionId);
    	
        // The lookup above throws for an unknown id, so the terminate task only runs for an
        // existing session.
        try
        {  
            HashMap hm = new HashMap();
            hm.put("archiveSessionId", archiveSessionId);
            hm.put("status", status);
            PersistentObjectTask task = new PersistentObjectTask("terminateSession", token, ArchiveSession_.class.getSimpleName(), hm);
            
			pm.executeTask(ArchiveSession_.class.getSimpleName(), task);
        }
    	catch(PersistenceException pe)
        {
    		PersistenceExceptionHandler.throwAuroraException(token, pe);
        }

    }
    
	/**
     * @param archiveSessionId
     * @param versionId
     * @return the archive result.
     */
    public ArchiveResult archiveVersion(ArchiveSessionId archiveSessionId, com.prilaro.sdk.repository.VersionId versionId, boolean restore) throws Exception
    {
    	//validate the passed in archiveSessionId
    	ArchiveSession session = getArchiveSession(archiveSessionId);
    	
    	//this version must pre-exist or exception
    	ResourceVersion_ po = getVersion_(ObjectIdMapper.getVOVersionId(versionId));
    	
    	// Stays null only if throwAuroraException returns without throwing.
    	ArchiveResult status = null;
        try
        {
    		HashMap hm = new HashMap();
    		hm.put("archiveSessionId", archiveSessionId);
   			hm.put("versionId", ObjectIdMapper.getVOVersionId(versionId));
   			String taskType = "archiveVersion";
   			if (restore)
   			{
   				taskType = "restoreVersion";
   			}
   			PersistentObjectTask task = new PersistentObjectTask(taskType, token, ResourceVersion_.class.getSimpleName(), hm);
	

    		//execute the archive or restore operation
			po = (ResourceVersion_)pm.executeTask(ResourceVersion_.class.getSimpleName(), task);
			

			//get the status of the operation
			hm = new HashMap();
    		hm.put("archiveSessionId", archiveSessionId);
   			hm.put("versionId", versionId);   		
			// The history row for this session and version records the outcome of the task just
			// run.
			ArchiveSessionHistory_ his = (ArchiveSessionHistory_)pm.getObject(ArchiveSessionHistory_.class.getSimpleName(),hm );
			// A null reason means success; any other reason is mapped to its ArchiveResult.
			if (his.getReason() == null)
			{
				status = ArchiveResult.COMPLETED_SUCCESSFULLY;
			}
			else
			{
				status = ArchiveResult.getArchiveResult(his.getReason());
			}
        }
    	catch(PersistenceException pe)
        {
    		PersistenceExceptionHandler.throwAuroraException(token, pe);
        }
        
        return status;
    }


    /**
     * Get the status of a resource version. 
     * @param versionId
     * @return The archive status.
     */
    public VersionStatus getVersionArchiveStatus(com.prilaro.sdk.repository.VersionId versionId) throws Exception
    {
    	//this version must pre-exist or exception
    	ResourceVersion_ po = getVersion_(ObjectIdMapper.getVOVersionId(versionId));
    	
    	//if it is a latest version, then it fails already
    	ResourceVersionVO vo = getValueObject(po);
    	// Checks run in a fixed order: latest, active label, existing session, then archivable.
    	// The first hit wins.
    	if (vo.getIsLatest()) return VersionStatus.LATEST_VERSION;
    	
   
    	//off to find version labels 
    	vo = getVersionWithLabels(vo);	
    	List<LabelVO> labels = vo.getLabels();
    	for (LabelVO label : labels)
    	{
    		// label state 4 is active
    		if (label.getState() == 4)
    		{
    			return VersionStatus.ACTIVE_VERSION;
    		}
    	}
  		
     	
    	//not a 'latest' and not in use by and active reporting period, is this already in a session?
    	HashMap params = new HashMap();
    	params.put("versionId", versionId);
        try
        {
        	// Only the existence of a session for this version matters, so the returned object is
        	// ignored.
        	pm.getObject(ArchiveSession_.class.getSimpleName(), params);
        }
        catch(PersistentObjectNotFoundException e)
        {
            //No existing archive session but it is archivable.
            return VersionStatus.ARCHIVABLE;
        }
        catch (PersistenceException e)
        {
            PersistenceExceptionHandler.throwAuroraException(token, e);
            // Reached only if throwAuroraException returns without throwing.
            return null;
        }
        	
        //an archive session was found for this versionId
        return VersionStatus.ALREADY_ARCHIVED;
        
    }
    
    /**
     * This call gets a large text value by its unique persistence large text property id.
     *
     * @param largeTextPropertyId
     * @return largeTextValue
     * @throws RepositoryServiceException
     */
    public String getLargeTextValue(LargeTextPropertyId largeTextPropertyId) throws RepositoryServiceException
    {
        try
        {
            // Id 0 means no stored value, so an empty string is returned without a lookup.
            if (largeTextPropertyId.getId() == 0) return "";

            HashMap retrieveMap = new HashMap();

            PropertyLargeTextId propertyLargeTextId = new PropertyLargeTextId(largeTextPropertyId.getId());
            retrieveMap.put("largeTextPropertyId", propertyLargeTextId);
            PropertyLargeText_ propertyLargeText = (PropertyLargeText_)pm.getObject(PropertyLargeText_.class.getSimpleName(), retrieveMap);
            return propertyLargeText.getValue();
        }
        catch (Exception e)
        {
            // Every failure, including a missing row, is wrapped in a RepositoryServiceException.
            throw new RepositoryServiceException("Failed to retrieve large text value.", e);
        }
    }


	/**
	 * Returns the primary parent of the provided child.
	 * 
	 * @param srcId The child whose parent is to be fetched. 
	 * @return The parent if defined otherwise null.
	 */
	public ResourceId getPrimaryParentId(ResourceId srcId) throws Exception
	{
		// The parent is looked up within the "SOX.ProjectDefault" set only.
		com.prilaro.sdk.repository.SetId setId = getSet("SOX.ProjectDefault").getSetId();
        HashMap hm = new HashMap();
        hm.put("childId", srcId);
        hm.put("setId", ObjectIdMapper.getVOSetId(setId));
	
        try
        {
	        ResourceNode_ node = (ResourceNode_)pm.getObject(ResourceNode_.class.getSimpleName(),hm );
	        // A null node gives a null parent; a missing row throws instead.
	        if(node == null)
	        {
	            return null;
	        }
	        else
	        {
	            return node.getParentId();
	        }
        }
        catch(PersistentObjectNotFoundException e)
        {
            throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, srcId);
        }
	}

	
    /**
     * Returns the ids of the cached content types in the given category, or an empty list when
     * none match.
     */
    List<AssetTypeId> getContentTypesByCategory(int category_id)
    {
        List<AssetTypeId> resultList = new ArrayList<AssetTypeId>();

        List<ContentTypeSummary> ctList = MetadataCache.getContentTypes();
        for (ContentTypeSummary ct : ctList)
        {
            if (ct.getCategoryId() == category_id)
            {
                resultList.add(ObjectIdMapper.getVOAssetTypeId(ct.getContentTypeId()));
            }
        }
        return resultList;
    }
    
    /**
     * @return 0 not an orphan
     * 		   1 a direct orphan
     *         2 an indirect orphan
     */
    public int getIsOrphan(ResourceId resId, boolean checkIndirect, LabelId labelId) throws Exception
    {
        int retValue = 0;
    	GenericFilter filter = new GenericFilter("isDirectOrphan");
        filter.setObjectId(resId);
        filter.setLabelId(labelId);
        List<General_> l = pm.queryFiltered(General_.class.getSimpleName(), filter);
        // Only the first row's string value is read and converted to a boolean.
        if (l != null && l.size() > 0 && StringUtil.stringToBoolean(l.get(0).getStringValue()))
        {
            retValue = 1;
        }
        // A direct orphan takes precedence; the indirect query runs only when the resource is not
        // direct and checkIndirect is true.
        if (retValue == 0 && checkIndirect)
        {
            filter = new GenericFilter("isIndirectOrphan");
            filter.setObjectId(resId);
            filter.setLabelId(labelId);
            l = pm.queryFiltered(General_.class.getSimpleName(), filter);
            if (l != null && l.size() > 0 && StringUtil.stringToBoolean(l.get(0).getStringValue()))
            {
                retValue = 2;
            }
        }
        return retValue;
    }
    
    /**
     * Stores the attachment for the given version.
     * 
     * @param versionId
     * @param attachment
     * @throws Exception
     */
    public void checkinAttachment(VersionId versionId, InputStream attachment) throws Exception
    {
     	// Updates the stored attachment if one exists for the version; otherwise inserts a new
     	// one.
     	OPStorage_ opStorage = new OPStorage_();
    	opStorage.setVersionId(versionId);
    	try 
    	{
    		// The lookup key is built from an object where only the version id is set.
    		opStorage = (OPStorage_)pm.getLOBObject(OPStorage_.class.getSimpleName(), opStorage.serializeProps());
    	    opStorage.setStreamedAttachment(attachment);
    	    pm.updateLOBObject(opStorage, false);    			   
    	}
    	catch (PersistentObjectNotFoundException e)  //nothing stored yet for this version, so insert it
    	{
    	    // Here opStorage is still the local instance carrying the version id, because the
    	    // lookup threw before reassigning it.
    	    opStorage.setStreamedAttachment(attachment);
    	    pm.insertLOBObject(OPStorage_.class.getSimpleName(), opStorage.serializeProps(), false);
    	}
    }

    /**
     * Fetches the file containing the attachment.
     * 
     * @param versionId of the version whose attachment to fetch
     * @return File containing the attachment
     * @throws Exception
     */
    public File getAttachment(VersionId versionId) throws Exception
    {
    	HashMap hm = new HashMap();
        hm.put("versionId", versionId);
        // A missing attachment is not caught here; the persistence exception reaches the caller.
        OPStorage_ opStorage = (OPStorage_)pm.getLOBObject(OPStorage_.class.getSimpleName(), hm);
        return opStorage.getPersistedAttachment();
    }
    
    /**
     * Determines whether the label is active and the actor is a member of the 'ActiveReportingPeriodAdministrators' group.
     * 
     * @param labelId
     * @param actorId
     * @return whether the actor is an active reporting period admin
     * @throws Exception
     */
    public boolean isActiveReportingPeriodAdmin(LabelId labelId, ActorId actorId) throws Exception
    {
    	Label lbl  = LabelCache.getLabel(labelId);
        SecurityHelper sh = new SecurityHelper(token, 1);
    	
        // Both conditions are required; when the label is not in state 4 the group check is
        // skipped.
        if (lbl.getState() == 4 && sh.isUserMemberOfGroup(actorId, "ActiveReportingPeriodAdministrators"))
        {
        	return true;
        }
        else
        {
        	return false;
        }
   }
}
