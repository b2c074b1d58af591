package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.common.ResourceVersionHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.CheckedOutListInFolderFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceIdFilter;
import com.prilaro.aurora.service.persistence.store.AssetTypeContentTypes_;
import com.prilaro.aurora.service.persistence.store.AssetType_;
import com.prilaro.aurora.service.persistence.store.ContentType_;
import com.prilaro.aurora.service.persistence.store.FileExtension_;
import com.prilaro.aurora.service.persistence.store.HierarchyType_;
import com.prilaro.aurora.service.persistence.store.MimeType_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.LockManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.HierarchyType;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.logging.Log;

/**
 * Reads repository metadata and resources through the persistence manager and returns them as
 * value objects. Most query failures are rethrown wrapped in RepositoryServiceException. Hierarchy
 * type lookups by name come from the two static maps, not from a fresh query.
 */
public class ResourceManager
{
	private static Log logger = null;	
	protected AuroraAccessToken token;
  private PersistenceManager pm;

	private static ResourceSummaryHelper resourceHelper = new ResourceSummaryHelper();
	private static ResourceVersionHelper versionHelper = new ResourceVersionHelper();

	//Hierarchy Type Name => HierarchyTypeId
	private static HashMap hierarchyTypeNames;
	//HierarchyTypeId => HierarchyType_ persistent object
	private static HashMap hierarchyTypes;

	/**
	 * Compute the version that follows the given one: the minor number is
	 * incremented when minor versioning is configured, the major one otherwise.
	 */
	private VersionNumber getNextVersionNumber(VersionNumber last)
	{
		// Only one part changes and the other is kept, so the minor part is never reset. Example:
		// 1.3 becomes 1.4 with minor versioning on, and 2.3 with it off.
		int major = last.getMajor();
		int minor = last.getMinor();
		// The setting is trimmed and lowercased before the compare, so " TRUE " also turns minor
		// versioning on. Any other value increments the major part.
		if (RSEnv.getAttribute("/OpenPages/Platform/Repository/Resource/Versioning/Minor").trim().toLowerCase()
		    .equals("true")) {
			minor++;
		} else {
			major++;
		}
		return new VersionNumber(major, minor);
	}

	/**
	 * Normalize the path to remove any trailing slash.
	 */
  private String normalizeFullPath(String path)
	{
	  	String result = "";
	  	if (path == null) {
	  		return null;
	  	}
	  	// Only one trailing slash is removed: "/a/b/" becomes "/a/b", and "/a/b//" becomes
	  	// "/a/b/". A lone "/" is kept so the root path stays non-empty.
	  	if (path.endsWith("/") && path.length() > 1) {
	  		result = path.substring(0, path.length()-1);
	  	} else {
	  		result = path;
	  	}
	  	return result;
	}	
	
	private ResourceSummaryVO getValueObject(Resource_ resource,
			ResourceVersion_ version, boolean retrieveLocks) {
		PersistentObject[] po = new PersistentObject[2];
		po[0] = resource;
		po[1] = version;
		
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(po);		
		// Any failure while reading locks is ignored, and the summary is returned without locks.
		try {
			if (retrieveLocks) {
				vo.setLocks(getLocks_(resource.getResourceId()));
			}
		}catch(Exception e) {};		
		return vo;
	}
	
	private ResourceSummaryVO getValueObject(Resource_ resource, 
			boolean retrieveLocks) {
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(resource);
		// As above, a failure while reading locks leaves the summary without locks instead of
		// failing the call.
		try {
			if (retrieveLocks) {
				vo.setLocks(getLocks_(resource.getResourceId()));
			}
		}catch(Exception e) {};
		return vo;
	}	
	
    /**
     * This variant takes locks the caller has already fetched. A null list leaves the summary's
     * locks unset.
     */
    static ResourceSummaryVO getValueObject(Resource_ resource, 
    		ResourceVersion_ version, ArrayList<ResourceLockVO> locks) {
		PersistentObject[] po = new PersistentObject[2];
		po[0] = resource;
		po[1] = version;
		
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(po);		
		if (locks != null) {
			vo.setLocks(locks);
		}
		return vo;    	
    }	
	
    static ResourceSummaryVO getValueObject(Resource_ resource, ArrayList locks) {
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(resource);		
		if (locks != null) {
			vo.setLocks(locks);
		}
		return vo;    	
    }	
    
    static ResourceVersionVO getValueObject(ResourceVersion_ version) {
		ResourceVersionVO vo = (ResourceVersionVO)versionHelper.getValueObject(version);
		return vo;
    }    
	
	
  private ArrayList getLocks_(ResourceId resourceId) throws RepositoryServiceException
  {
  	// A new LockManager is built on each call with this manager's access token.
  	LockManager lm = new LockManager(token);
  	ArrayList locks = lm.enumerateLocks(resourceId);
  	return locks;
  }

  private ArrayList getCheckedOutListInFolder_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      CheckedOutListInFolderFilter filter = 
        new CheckedOutListInFolderFilter(new Boolean(true), resourceId);
      ArrayList list = pm.queryFiltered("Resource_", filter);
      return list;
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting checked out list.", e);
    }
  }
  
  private ArrayList getFilesUsedAsProps_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      ResourceIdFilter filter = 
        new ResourceIdFilter("filesUsedAsProps", resourceId);
        
      ArrayList resources = pm.queryFiltered("Resource_", filter);
      return resources;
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting resource list.", e);
    }    
  }
  
  private ArrayList getFilesReferenced_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      ResourceIdFilter filter = 
        new ResourceIdFilter("filesReferenced", resourceId);
      ArrayList resources = pm.queryFiltered("Resource_", filter);
      return resources; 
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting resource list.", e);
    }     
  }
  
  private ArrayList getResourceSummaryVOs_(ArrayList resourceList)
  {
    ArrayList voList = new ArrayList();
    
    for (int i = 0; i < resourceList.size(); i++)
    {
    	// Each summary is built with its locks, so this runs one lock query per resource.
    	voList.add(getValueObject((Resource_)resourceList.get(i), true));
    }
    
    return voList;
  }  
  
  private ArrayList getFormBasedContentTypeDefsInFolder_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      ResourceIdFilter filter = 
        new ResourceIdFilter("formBasedContentTypeDefsInFolder", resourceId);
      ArrayList formBasedContentTypes = pm.queryFiltered("AssetType_", filter);
      return formBasedContentTypes;
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting form-based content type list.", e);
    }  
  	
  }
  
	public ArrayList getMimeTypes()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			ArrayList al = pm.query("MimeType_", criteria);
			ArrayList list = new ArrayList();
			MimeType_ ct;
			MimeTypeVO vo;
			for(int i = 0; i < al.size(); i++)
			{
				ct = (MimeType_)al.get(i);
				vo = new MimeTypeVO(ct.getMimeTypeId(), ct.getName());
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of MimeTypes.", e);
		}
		
	}

	private MimeType_ getMimeType_(String name)
	throws RepositoryServiceException, ContentTypeNotFoundException
	{
		// A null result and a not-found error both become ContentTypeNotFoundException. Any other
		// failure is wrapped in RepositoryServiceException.
		try
		{
			HashMap hm = new HashMap();
			hm.put("name",name);
			MimeType_ mimeType = (MimeType_)pm.getObject("MimeType_", hm);
			if(mimeType == null ) {
				throw(new ContentTypeNotFoundException(12));
			}
			return mimeType;
		}	catch(PersistentObjectNotFoundException e)	{
			throw(new ContentTypeNotFoundException(12));
		}catch(Exception exception) {
			throw new RepositoryServiceException("Failed to retrieve mime type.", exception);	   
		}
	}

	private FileExtension_ getFileExtension_(String name)
	throws RepositoryServiceException, ContentTypeNotFoundException
	{
		// Same rule as the mime type lookup: a missing name gives ContentTypeNotFoundException,
		// and other failures are wrapped.
		try
		{
			HashMap hm = new HashMap();
			hm.put("name",name);
			FileExtension_ fileExtension = (FileExtension_)pm.getObject("FileExtension_", hm);
			if(fileExtension == null ) {
				throw(new ContentTypeNotFoundException(13));
			}
			return fileExtension;
		}catch(PersistentObjectNotFoundException e)	{
			throw(new ContentTypeNotFoundException(13));
		}catch(Exception exception) {
			throw new RepositoryServiceException("Failed to retrieve file extension.", exception);	   
		}
	}

	public ArrayList getFileExtensions()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			ArrayList al = pm.query("FileExtension_", criteria);
			ArrayList list = new ArrayList();
			FileExtension_ ct;
			FileExtensionVO vo;		
			for(int i = 0; i < al.size(); i++)
			{
				ct = (FileExtension_)al.get(i);
				vo = new FileExtensionVO(ct.getFileExtensionId(), ct.getName());
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of FileExtensions.", e);
		}

	}
  
	public ArrayList getContentTypes()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("fileExtension");
			criteria.setOrderBy("mimeType");
			ArrayList al = pm.query("ContentType_", criteria);
			ArrayList list = new ArrayList();
			ContentType_ ct;
			ContentTypeVO vo;
			for(int i = 0; i < al.size(); i++)
			{
				ct = (ContentType_)al.get(i);
				vo = new ContentTypeVO(ct.getContentTypeId(), ct.getMimeTypeId(),
				  ct.getMimeType(), ct.getFileExtensionId(), ct.getFileExtension(), 
				  ct.getBundleDefId(), Boolean.valueOf(ct.getIsSearchEnabled()));
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of ContentTypes.", e);
		}
	}

	public ArrayList getContentTypes(AssetTypeId aid)
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.addCondition("assetTypeId", "=", 
			  String.valueOf(aid.getId()));
			ArrayList al = pm.query("AssetTypeContentTypes_", criteria);
      
      //sort by content type name.
      TreeMap tm = new TreeMap(new Comparator() {

        // A plain case-sensitive compare. Case-insensitive ordering comes from the lowercased
        // prefix of each key.
        public int compare(Object o1, Object o2)
        {
          String s1 = (String)o1;
          String s2 = (String)o2;
          return s1.compareTo(s2);
        }

        public boolean equals(Object o)
        {
          return equals(o);
        }});		
			
	
      
			ContentType_ ct;
			ContentTypeVO vo;
			AssetTypeContentTypes_ atct;
			for(int i = 0; i < al.size(); i++)
			{
				atct = (AssetTypeContentTypes_)al.get(i);
				// Each link row costs one more lookup to load its content type.
				ct = (ContentType_)pm.getObject("ContentType_",
				  atct.getContentTypeId());
				vo = new ContentTypeVO(ct.getContentTypeId(), ct.getMimeTypeId(),
				  ct.getMimeType(), ct.getFileExtensionId(), ct.getFileExtension(), 
				  ct.getBundleDefId(), Boolean.valueOf(ct.getIsSearchEnabled()));
          
        // '^' sorts below the lowercase letters, so "pdf" comes before "pdfa". Two content types
        // with exactly the same name share one key, and the later one replaces the earlier.
        tm.put(vo.getName().toLowerCase() + "^" + vo.getName(),  //sort case-insensitively by name, the exact name breaks ties
               vo);
			}
      
			ArrayList list = new ArrayList();
      list.addAll(tm.values());
			
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of ContentTypes.", e);
		}
	}

	public ArrayList getAssetTypes()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			// The value is written as a quoted literal because it goes into the condition as
			// given.
			criteria.addCondition("name", "<>", "'DefaultTransformContentType'");;
			ArrayList al = pm.query("AssetType_", criteria);
			
			ArrayList list = new ArrayList();
			AssetType_ t;
			ArrayList blist;
			ArrayList clist;
			AssetTypeVO vo;
			
			for(int i = 0; i < al.size(); i++)
			{
				t = (AssetType_)al.get(i);
				// Each asset type costs two more queries, one for bundle ids and one for content
				// type ids.
				blist = getBundleDefIds(t.getAssetTypeId());
				clist = getContentTypeIds(t.getAssetTypeId());
				
				vo = new AssetTypeVO(t.getAssetTypeId(), t.getName(), t.getDescription(),
				  new Boolean(t.getIsMultiVersionable()), new Boolean(t.getIsFtsEnabled()), 
				  new Boolean(t.getIsFtsActive()), t.getMasterXSLT(), t.getMasterForm(), 
				  t.getMasterView(), t.getSchema(), t.getEmptyDoc(), new Integer(t.getType()), 
				  t.getJspPath(), null, blist, clist, new Integer(t.getAssetTypeCategoryId()),
				  t.getRootFolderId(), t.getRootFolderPath());
				vo.setIsSuppliedByVendor(new Boolean(t.getIsSuppliedByVendor()));
				list.add(vo);
			}
			
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of AssetTypes.", e);
		}
	}

	public AssetTypeVO getAssetTypeByName(String assetTypeName)
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			// quotes in the name are doubled so the value stays a single SQL literal
			String quotedName = assetTypeName == null ? null : assetTypeName.replace("'", "''");
			criteria.addCondition("name", "=", 
			  new StringBuilder("'").append(quotedName).append("'").toString());
			
			ArrayList al = pm.query("AssetType_", criteria);
			AssetType_ t;
			ArrayList blist;
			ArrayList clist;
			AssetTypeVO vo = null;
			
			// A VO is built only when exactly one asset type matches. No match, or more than one,
			// returns null.
			if(al != null && al.size() == 1)
			{
				t = (AssetType_)al.get(0);
				blist = getBundleDefIds(t.getAssetTypeId());
				clist = getContentTypeIds(t.getAssetTypeId());
				
				vo = new AssetTypeVO(t.getAssetTypeId(), t.getName(), 
				  t.getDescription(), new Boolean(t.getIsMultiVersionable()), 
				  new Boolean(t.getIsFtsEnabled()), new Boolean(t.getIsFtsActive()), 
				  t.getMasterXSLT(), t.getMasterForm(), t.getMasterView(), 
				  t.getSchema(), t.getEmptyDoc(), new Integer(t.getType()), 
				  t.getJspPath(), null, blist, clist, new Integer(t.getAssetTypeCategoryId()), 
				  t.getRootFolderId(), t.getRootFolderPath());
				vo.setIsSuppliedByVendor(new Boolean(t.getIsSuppliedByVendor()));
			}

			return vo;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve AssetType.", e);
		}
	}		
	
  public ArrayList getResourcesOfAssetType(AssetTypeId assetTypeId)
    throws RepositoryServiceException
  {
    try
    {
      Criteria criteria = new Criteria();
      criteria.setOrderBy(Resource_.FULL_PATH);
      criteria.addCondition(Resource_.ASSET_TYPE_ID, "=",
        String.valueOf(assetTypeId.getId()));
    
      ArrayList al = pm.query("Resource_", criteria);      
      ArrayList list = new ArrayList();      
      Resource_ r;
      ResourceSummaryVO vo;
      
      for (int i = 0; i < al.size(); i ++)
      {
        r = (Resource_)al.get(i);
        vo = getValueObject(r, true);
        list.add(vo);        
      }
      
      
      return list;
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException(new StringBuilder("Failed to resources of AssetType[").append(assetTypeId.getId()).append("].").toString() , e);
    }   
    
  }
  
  public int getCountOfResourcesOfAssetType(AssetTypeId assetTypeId)
    throws RepositoryServiceException
  {
    // The short form counts deleted resources too.
    return getCountOfResourcesOfAssetType(assetTypeId, true);
  }
  
  public int getCountOfResourcesOfAssetType(AssetTypeId assetTypeId, boolean includeDeleted)
    throws RepositoryServiceException
  {
    try
    {
      Criteria criteria = new Criteria();
      criteria.addCondition(Resource_.ASSET_TYPE_ID, "=",
        String.valueOf(assetTypeId.getId()));
      // Only when deleted resources are excluded is the IS_DELETED = 0 condition added.
      if (includeDeleted == false) {
        criteria.addCondition(Resource_.IS_DELETED, "=", "0");
      }
      
      // The count is the size of the synopsis list, so every matching row is fetched.
      ArrayList al = pm.getSynopsisList("Resource_", criteria);      
      return al.size();
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException(new StringBuilder("Failed to get count of resources of AssetType[").append(assetTypeId.getId()).append("].").toString() , e);
    }       
  }
  
	private static void loadHierTypes()
	{
		try
		{
			// Both maps are replaced before the query runs. If it fails, the error is logged and
			// the maps keep whatever was loaded so far, possibly nothing.
			hierarchyTypeNames = new HashMap();
			hierarchyTypes = new HashMap();
			
			PersistenceManager pm1 = new 
			  PersistenceManager(12); 
			
			Criteria c1 = new Criteria();
			ArrayList al = pm1.query("HierarchyType_", c1);
			for(int i = 0; i < al.size(); i++)
			{
				HierarchyType_ ht = (HierarchyType_)al.get(i);
				hierarchyTypeNames.put(ht.getName(), ht.getHierarchyTypeId());
				// Keyed by name and by id. When two rows share a name, the last one read wins in
				// the name map.
				hierarchyTypes.put(ht.getHierarchyTypeId(), ht);
			}
		}
		catch(Exception e)
		{
			logger.error("The following exception occurred: ", e);
		}
	}
	
	private String mapHierarchyTypeIdToName_(HierarchyTypeId htId)
	{
		// An id missing from the cache gives null, not an error.
		HierarchyType_ ht = (HierarchyType_)hierarchyTypes.get(htId);
		if(ht != null)
		{
			return ht.getName();
		}
		return null;
	}

  public List getHierarchyTypes()
    throws Exception
  {
    List l = new ArrayList();
    Criteria c = new Criteria();
    c.setOrderBy("name");
    // The list comes from a fresh query, but the parent names are resolved through the static
    // cache. A parent missing from the cache gets a null name.
    ArrayList al = pm.query("HierarchyType_", c);
    for(int i = 0; i < al.size(); i++)
    {
      HierarchyType_ ht = (HierarchyType_)al.get(i);
      HierarchyTypeId ihtId = ht.getInheritsFrom();
      String inheritsFrom = null;
      if(ihtId != null)
      {
        inheritsFrom = mapHierarchyTypeIdToName_(ihtId);
      }
      HierarchyType type = MetadataVOMapper.getHierarchyType(
        ObjectIdMapper.getSDKHierarchyTypeId(ht.getHierarchyTypeId()), 
        ht.getName(), 
        ObjectIdMapper.getSDKHierarchyTypeId(ht.getInheritsFrom()), 
        inheritsFrom);
      l.add(type);
    }
    return l;    
  }
  
  public HierarchyType getHierarchyType(String name) throws Exception
  {
    // Only the static cache is consulted. An unknown name, or an id with no cached object, ends in
    // ObjectNotFoundException.
    HierarchyTypeId htId = (HierarchyTypeId)hierarchyTypeNames.get(name);
    if (htId != null) {
      HierarchyType_ ht = (HierarchyType_)hierarchyTypes.get(htId);
      if (ht != null) {
        HierarchyTypeId ihtId = ht.getInheritsFrom();
        String inheritsFrom = null;
        if(ihtId != null) {
          inheritsFrom = mapHierarchyTypeIdToName_(ihtId);
        }
        HierarchyType type = MetadataVOMapper.getHierarchyType(
            ObjectIdMapper.getSDKHierarchyTypeId(ht.getHierarchyTypeId()), 
            ht.getName(), 
            ObjectIdMapper.getSDKHierarchyTypeId(ht.getInheritsFrom()), 
            inheritsFrom);
        return type;
      }
    }
    
    throw(new ObjectNotFoundException(200));
    
  }
  
  public List getHierarchyTypeRules(String name) throws Exception
  {
    // The name is checked against the static cache before the rules query runs, so an unknown name
    // throws without touching the database.
    HierarchyTypeId htId = (HierarchyTypeId)hierarchyTypeNames.get(name);
    if (htId == null) {
      throw(new ObjectNotFoundException(200));
    }
    
    Criteria c = new Criteria();
    c.addCondition("hierarchyTypeId", "=", String.valueOf(htId.getId()));
    List relList = pm.query("ContentTypeRel_", c);
    return createSDKCTAObjectList(relList);    
  }  
	
  
}
