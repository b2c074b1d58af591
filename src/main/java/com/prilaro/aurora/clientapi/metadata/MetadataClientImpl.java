/*
 * Serves metadata for a client session: content types, asset types, bundle definitions, MIME types
 * and file extensions. Reads come from static caches, while writes go through the repository
 * service and then refresh the matching cache. Asset type writes, bundle definition deletes and
 * bundle definition updates run inside a CWTransaction, and the cache is refreshed only after a
 * commit succeeds, so a failed write leaves the cache as it was. Before an add, name uniqueness is
 * checked case-insensitively against the cached lists. Content type writes run without a
 * transaction and reload the whole content type cache.
 */
package com.prilaro.aurora.clientapi.metadata;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.cache.FileExtensionCache;
import com.prilaro.aurora.cache.MimeTypeCache;
import com.prilaro.aurora.clientapi.AbstractClient;
import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.service.repository.profile.BundleDefAlreadyExistsException;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.FileTypeId;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

public class MetadataClientImpl extends AbstractClient implements MetadataClient
{
	/**
	 * Static, so every instance logs under the same component name, keyed by the interface's class
	 * name rather than this implementation's.
	 */
	static final String componentName = "Metadata Client";
	static EventLogger logger = EventLogger.getInstance(MetadataClient.class.getName(), componentName);	
	
	/**
	 * Null until getImageContentTypes first runs, after which it holds the computed list for the
	 * life of this instance.
	 */
	private ArrayList imageContentTypesList = null;

	
	public MetadataClientImpl (AuroraSession session) throws AuroraSessionException
	{
		// super must run first so the session is set before initializeCache, and both run before
		// any getter can be called.
		super (session);
		initializeCache ();
	}


	public com.prilaro.aurora.common.valueobject.ContentTypeVO getContentType(com.prilaro.aurora.common.objectid.ContentTypeId id) throws java.lang.Exception
	{ 
		// The cache returns null for an unknown id, and that null is passed straight back, as is
		// the cached object.
		ContentTypeVO contentTypeVO = ContentTypeCache.getContentType (id);
		if (contentTypeVO == null) {
			return null;
		} else {
			return contentTypeVO;
		}
	}

	
	public com.prilaro.aurora.common.valueobject.ContentTypeVO getContentTypeByName(java.lang.String name) throws java.lang.Exception
	{ 
		return ContentTypeCache.getContentType (name);
	}
	
	
	public ContentTypeVO getContentType (String mimeType, String fileExtension) throws java.lang.Exception
	{ 
		return ContentTypeCache.getContentType (mimeType, fileExtension);
	}


	public ArrayList getContentTypeByFileExtension(java.lang.String fileExtension) throws java.lang.Exception
	{ 
		return ContentTypeCache.getContentTypeByFileExtension (fileExtension);
	}


	public ArrayList getContentTypeByFileExtension(com.prilaro.aurora.common.objectid.FileExtensionId fileExtensionId) throws java.lang.Exception
	{ 
		return ContentTypeCache.getContentTypeByFileExtension (fileExtensionId);
	}


	public com.prilaro.aurora.common.valueobject.AssetTypeVO getAssetType(com.prilaro.aurora.common.objectid.AssetTypeId id) throws java.lang.Exception
	{ 
		AssetTypeVO assetTypeVO = AssetTypeCache.getAssetType (id);
		if (assetTypeVO == null) {
			return null;
		} else {
			// A clone rather than the cached instance itself, so a caller editing the result does
			// not change what the cache holds.
			return (AssetTypeVO)assetTypeVO.clone ();
		}
	}


	public String getAssetTypeNameForId(AssetTypeId id) throws java.lang.Exception
	{ 
		// No clone here because only the name is read from the cached object.
		AssetTypeVO assetTypeVO = AssetTypeCache.getAssetType (id);
		if (assetTypeVO == null) {
			return null;
		} else {
			return assetTypeVO.getName();
		}
	}	

	
	public com.prilaro.aurora.common.valueobject.AssetTypeVO getAssetTypeByName(java.lang.String name) throws java.lang.Exception
	{ 
		// The lookup is by name and the result is cloned the same way as the id lookup.
		AssetTypeVO assetTypeVO = AssetTypeCache.getAssetType (name);
		if (assetTypeVO == null) {
			return null;
		} else {
			return (AssetTypeVO)assetTypeVO.clone ();
		}		
	}
	
	
	// The ids are not used; all asset types are returned.
	public ArrayList getAssetTypes(ArrayList assetTypeIds) throws java.lang.Exception
	{
		return AssetTypeCache.getAssetTypes ();
	}     
	
		
	public void addAssetType(com.prilaro.aurora.common.valueobject.AssetTypeVO assetTypeVO) throws com.prilaro.aurora.clientapi.metadata.AssetTypeExistsException, MetadataException, java.lang.Exception
	{ 			
        // A null argument is a silent no-op, not an error.
        if (assetTypeVO == null)     {
            return;
        }
        CWTransaction trans = null;
        AssetTypeId assetTypeId = null;
        try {
            // The match is case-insensitive through assetTypeExists, so adding "Images" when
            // "images" exists throws AssetTypeExistsException.
            if (assetTypeExists (assetTypeVO.getName()))
            {
                throw new AssetTypeExistsException();
            }
        } catch (AssetTypeExistsException ae) {
        	throw ae;
        }
        catch (Exception e) {
            // Failures while checking for an existing asset type are ignored; the add proceeds.
        }
        try {
            trans = getCWTransaction ();
            trans.begin ();
            AssetTypeVO savedAssetTypeVO = getRepositoryService().addAssetType (assetTypeVO);
            // The id comes from the saved object the repository returns, not from the argument,
            // which may not carry one yet.
            assetTypeId = savedAssetTypeVO.getAssetTypeId ();
            trans.commit ();
        } catch (AssetTypeExistsException ae) {
            // If the repository reports a duplicate, it propagates as is instead of being wrapped
            // in MetadataException.
            throw ae;
        } catch (java.lang.Exception e) {
            trans.rollback ();
            throw new MetadataException ("error.occurred", e );
        }
        // Runs only when the transaction committed, because every failure path above throws before
        // reaching here.
        AssetTypeCache.refresh (assetTypeId);
	}
	
	
	public void deleteAssetTypes(ArrayList assetTypeIds) throws MetadataException, java.lang.Exception
    {
		logger.terse ("MetadataClient: Deleting asset types ..."); 
			
        // An empty list is allowed and just runs an empty transaction.
        if (assetTypeIds == null) {
			throw new IllegalArgumentException("AssetTypeIds is null");
		}
		
        CWTransaction trans = null;
        // Collects the ids handled so far, so that the cache refresh after the commit covers
        // exactly the listed ids.
        ArrayList<AssetTypeId> idList = new ArrayList<AssetTypeId>();
        try {
		logger.verbose("MetadataClient: Total # of asset types to delete = " + assetTypeIds.size());
			
            trans = getCWTransaction ();
            trans.begin ();
            for (int i=0; i < assetTypeIds.size(); i++) {
				AssetTypeId assetTypeId = (AssetTypeId)assetTypeIds.get (i);
				idList.add(assetTypeId);
				logger.verbose ("Preparing to delete Asset Type (ID: " + assetTypeId.toString() + ") ...");
								
				// The asset type is read before it is deleted, because its MasterXSLT, MasterForm
				// and MasterView resource ids are needed afterwards to delete those resources.
				AssetTypeVO assetTypeVO = getAssetType (assetTypeId);
				
				logger.verbose ("Deletion of Asset Type (ID: " + assetTypeId.toString() + ") initiated.");
				// The asset type and its resources are all deleted in the one transaction, so for
				// ids [A, B] a failure on B also rolls back A and leaves the cache untouched.
				getRepositoryService().deleteAssetType (assetTypeId);
				logger.verbose ("Deletion of Asset Type (ID: " + assetTypeId.toString() + ") completed.");
				
				if (assetTypeVO.getMasterXSLT () != null )  {
					logger.verbose ("The MasterXSLT resource is defined for this Asset Type.  Deleting it ...");						
					ResourceId resourceId = assetTypeVO.getMasterXSLT ();
					logger.verbose("deleting XSLT : [" + resourceId + "] initiated");
					getRepositoryService().deleteResource (resourceId);
					logger.verbose("deleting XSLT : [" + resourceId + "] completed");
				}
				if (assetTypeVO.getMasterForm () != null )  {
					logger.verbose ("The MasterForm resource is defined for this Asset Type.  Deleting it ...");						
					ResourceId resourceId = assetTypeVO.getMasterForm ();
					logger.verbose("deleting MasterForm : [" + resourceId + "] initiated");
					getRepositoryService().deleteResource (resourceId);
					logger.verbose("deleting MasterForm : [" + resourceId + "] completed");
				}
				if (assetTypeVO.getMasterView () != null )  {
					logger.verbose ("The MasterView resource is defined for this Asset Type.  Deleting it ...");						
					ResourceId resourceId = assetTypeVO.getMasterView ();
					logger.verbose("deleting MasterView : [" + resourceId + "] initiated");
					getRepositoryService().deleteResource (resourceId);
					logger.verbose("deleting MasterView : [" + resourceId + "] completed");
				}
				logger.verbose ("Deletion of Asset Type (ID: " + assetTypeId.toString() + ") completed.");
			}
            trans.commit ();	
        } catch (java.lang.Exception e) {
            trans.rollback ();
            throw new MetadataException ("error.occurred", e );
        }
        // One refresh for every id in the batch, made after the commit.
        AssetTypeCache.refresh(idList);
    }
	
	
	
	public void deleteAssetType(com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws MetadataException, java.lang.Exception
	{	
        // Wraps the id in a one-element list so a single delete follows the same transaction and
        // cache path as a batch.
        ArrayList al = new ArrayList();
        al.add (assetTypeId);
        deleteAssetTypes (al);
	}

	
	public void addBundleDefinition(com.prilaro.aurora.common.valueobject.BundleDefinitionVO bundleDefinitionVO) throws BundleDefinitionExistsException, MetadataException
	{
    	logger.verbose ("MetadataClient: Adding bundle definition ...");
		
        // A null definition returns silently, the same as addAssetType.
        if (bundleDefinitionVO == null)     {
            return;
        }
        try {
            // A case-insensitive name check against the cached definitions, done before any
            // repository call.
            if (bundleDefinitionExists (bundleDefinitionVO.getName()))   {
                throw new BundleDefinitionExistsException();
            }
			logger.verbose ("MetadataClient: Bundle definition to add = " + bundleDefinitionVO.getName());
			
            // Unlike the asset type writes, no CWTransaction wraps this call.
            getRepositoryService().addBundleDefinition(bundleDefinitionVO);
            // The cache is refreshed by name, since the definition's id may not be set on the
            // argument.
            BundleDefinitionCache.refreshNewBundleDef (bundleDefinitionVO.getName());
        }  catch (BundleDefAlreadyExistsException be)   {
			logger.error ("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},  be);
			throw new BundleDefinitionExistsException ();
        } catch (BundleDefinitionExistsException bdee) {
        	throw bdee;
        } catch (java.lang.Exception e) {
			logger.error ("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},  e);
            throw new MetadataException ("error.occurred", e );
        }		
    }	

			
	
	public boolean isObjectOperationValid (ObjectId objectId, int objectOperation) throws MetadataException
	{
		// A null id is rejected before the repository service is called.
		if (objectId == null)  {
			throw new MetadataException ("ObjectId = NULL", null);
		}
		try {
			return getRepositoryService().isObjectOperationValid (objectId, objectOperation);
		} catch (java.lang.Exception e) {
			// Every failure from the repository is wrapped in MetadataException, with the cause
			// attached.
			throw new MetadataException ("ObjectId = NULL", e);
		}
	}
	
		
	public void deleteBundleDefinitions(ArrayList bundleDefIds) throws MetadataException, java.lang.Exception
    {
		logger.terse ("MetadataClient: Deleting bundle definitions ..."); 
	
        if (bundleDefIds == null) {
			throw new IllegalArgumentException("BundleDefIds is null");
		}

        CWTransaction trans = null;	
        ArrayList<BundleDefId> bdefIdList = new ArrayList<BundleDefId>();
        try {
            trans = getCWTransaction ();
            trans.begin ();
            for (int i=0; i < bundleDefIds.size(); i++) {
				BundleDefId bundleDefId = (BundleDefId)bundleDefIds.get (i);
				getRepositoryService().deleteBundleDefinition (bundleDefId);
				// An id is recorded only after its delete call returns, so the list holds the ids
				// processed in this transaction.
				bdefIdList.add(bundleDefId);
			}
            trans.commit ();		
        } catch (java.lang.Exception e) {
            trans.rollback ();
            throw new MetadataException ("error.occurred", e );
        }
        // The deleted ids are removed from the cache only after the commit.
        BundleDefinitionCache.refreshDeletedBundleDefs(bdefIdList);
    }
	
	
	public void deleteBundleDefinition (BundleDefId bundleDefId) throws MetadataException
	{	
        ArrayList al = new ArrayList();
        al.add (bundleDefId);
        try {
            deleteBundleDefinitions (al);
        } catch (MetadataException e) {
            throw e;
        } catch (Exception e) {
            throw new MetadataException ("error.occurred", e );
        }
	}		

	
	public ArrayList getContentTypes() throws java.lang.Exception
	{ 
		return ContentTypeCache.getContentTypes ();
	}
			
	
	public ArrayList getContentTypes(ArrayList ids) throws java.lang.Exception
	{
		ArrayList rtn = new ArrayList();
		// A null or empty id list gives an empty list, not null.
		if (ids != null && ids.size() > 0) {
			// The keys are strings built below, and the TreeMap orders them so the result comes
			// out sorted by name.
			TreeMap tm = new TreeMap(new Comparator() {

				public int compare(Object o1, Object o2)
				{
					String s1 = (String)o1;
					String s2 = (String)o2;
					return s1.compareTo(s2);
				}

				public boolean equals(Object o)
				{
					return super.equals(o);
				}
			});
			
			for (int i=0; i < ids.size(); i++) {
				ContentTypeId id = (ContentTypeId)ids.get (i);
				ContentTypeVO vo = getContentType(id);
				// The key is the lowercased name, then "^", then the original name. This sorts
				// without regard to case while keeping "Image" and "image" apart. Two content
				// types with the exact same name share one key, and the later one replaces the
				// earlier.
				tm.put(vo.getName().toLowerCase() + "^" + vo.getName(), vo);
			}		
			// values() iterates in key order, which makes the returned list alphabetical and
			// case-insensitive.
			rtn.addAll(tm.values());
		}
		return rtn;		
	}
	
	
	public ArrayList getAssetTypes() throws java.lang.Exception
	{
		return AssetTypeCache.getAssetTypes ();
	}
	
	
	public ArrayList getBundleDefinitions () throws java.lang.Exception
	{
		return BundleDefinitionCache.getBundleDefinitions ();
	}		
	

	public ArrayList getBundleDefinitionsForTypes (ArrayList bundleDefTypeIds) throws java.lang.Exception
	{		
		ArrayList rtn = new ArrayList();
		// A null or empty type list gives an empty result, without reading the cache.
		if (bundleDefTypeIds != null && bundleDefTypeIds.size() > 0) {
			ArrayList allBundleDefinitions = getBundleDefinitions ();
			if (allBundleDefinitions != null && allBundleDefinitions.size() > 0) {
				for (int i=0; i < allBundleDefinitions.size(); i++) {
					BundleDefinitionVO bundleDefinition = (BundleDefinitionVO)allBundleDefinitions.get (i);
					for (int j=0; j < bundleDefTypeIds.size(); j++) {
						BundleDefTypeId bundleDefTypeId = (BundleDefTypeId)bundleDefTypeIds.get (j);
						// The break adds each definition at most once, even when its type appears
						// twice in bundleDefTypeIds, and the result keeps the cache's order.
						if (bundleDefTypeId.equals (bundleDefinition.getType())) {
							rtn.add (bundleDefinition);			
							break;
						}
					}
				}
			}
		}
		return rtn;
	}	

	
	public ArrayList getBundleDefinitions (ArrayList ids) throws java.lang.Exception
	{
		ArrayList rtn = new ArrayList();
		if (ids != null && ids.size() > 0) {
			for (int i=0; i < ids.size(); i++) {
				BundleDefId id = (BundleDefId)ids.get (i);
				// An unknown id adds a null entry, so the result always has one element for each
				// requested id.
				rtn.add (getBundleDefinition (id));		
			}
		}
		return rtn;		
	}	   
	
		
	public com.prilaro.aurora.common.valueobject.BundleDefinitionVO getBundleDefinition (com.prilaro.aurora.common.objectid.BundleDefId id) throws java.lang.Exception
	{
		// A clone, as for asset types, so that a form editing it leaves the cache entry alone.
		BundleDefinitionVO bundleDefinitionVO = BundleDefinitionCache.getBundleDefinition (id);
		return bundleDefinitionVO == null ? null : (BundleDefinitionVO) bundleDefinitionVO.clone ();
	}

	
	public com.prilaro.aurora.common.valueobject.BundleDefinitionVO getBundleDefinitionByName (java.lang.String name) throws java.lang.Exception
	{
		return BundleDefinitionCache.getBundleDefinition (name);
	}	

	
	public BundleDefId getBundleDefinitionIdForName (java.lang.String name) throws java.lang.Exception
	{		
		// Returns null when no definition has this name.
		BundleDefinitionVO bundleDefinitionVO = BundleDefinitionCache.getBundleDefinition (name);
		return bundleDefinitionVO == null ? null : bundleDefinitionVO.getBundleDefId();
	}	
	
	
	/**
	 * Scans the full cached list. Matching uses equalsIgnoreCase, so a difference only in case
	 * still counts as existing.
	 */
	private boolean assetTypeExists (String name) throws java.lang.Exception
	{
		ArrayList assetTypesList = getAssetTypes ();
		for (int i=0; i < assetTypesList.size(); i++) {
			AssetTypeVO vo = (AssetTypeVO)assetTypesList.get (i);
			if (name.equalsIgnoreCase (vo.getName ())) {
				return true;
			}
		}
		return false;				
	}


	/**
	 * The same case-insensitive scan as assetTypeExists, over the cached bundle definitions.
	 */
	private boolean bundleDefinitionExists (String name) throws java.lang.Exception
	{
		ArrayList bundleTypesList = getBundleDefinitions ();
		for (int i=0; i < bundleTypesList.size(); i++) {
			BundleDefinitionVO vo = (BundleDefinitionVO)bundleTypesList.get (i);
			if (name.equalsIgnoreCase (vo.getName ())) {
				return true;
			}
		}
		return false;				
	}

	
	public ArrayList getContentTypes(AssetTypeId assetTypeId) throws java.lang.Exception
	{
		ArrayList assetTypeSpecificContentTypesList = new ArrayList();
		// The cache result replaces the list created just above, and a null from the cache is
		// turned back into an empty list, so callers never get null.
		assetTypeSpecificContentTypesList = AssetTypeCache.getContentTypes (assetTypeId);
		if ( assetTypeSpecificContentTypesList == null )  {
			assetTypeSpecificContentTypesList = new ArrayList();
		}
		return assetTypeSpecificContentTypesList;
	}
	
	
	public ContentTypeAssociationMap getContentTypeAssociations() throws java.lang.Exception
	{
		return getRepositoryService().getContentTypeAssociations ();
	}
	
	
	public ArrayList getImageContentTypes() throws java.lang.Exception
	{
		// Later calls skip the rebuild and only check the session. The list is not rebuilt after
		// content types change through this client.
		if (imageContentTypesList != null)  {
			checkSession ();
			return imageContentTypesList;
		}
		
		ArrayList ct = getContentTypes ();
		if (ct == null) {
			ct = new ArrayList();
		}
		imageContentTypesList = new ArrayList();
		for (int i=0; i < ct.size(); i++) {
			ContentTypeVO contentTypeVO = (ContentTypeVO)ct.get (i);
			String mimeType = contentTypeVO.getMimeType ();			
			// A plain case-sensitive substring test on the MIME type: "image/png" matches and
			// "application/pdf" does not.
			if ( (mimeType.indexOf ("image") >= 0) || (mimeType.indexOf ("img") >= 0) ) {
				imageContentTypesList.add (contentTypeVO);
			}
		}
		return imageContentTypesList;
	}

	
	public void updateAssetType(com.prilaro.aurora.common.valueobject.AssetTypeVO assetTypeVO) throws com.prilaro.aurora.clientapi.metadata.AssetTypeExistsException, MetadataException, java.lang.Exception
	{		
    	logger.verbose ("MetadataClient: Updating asset type ..."); 
			
    	// Unlike addAssetType, a null argument throws here instead of returning.
    	if (assetTypeVO == null) {
    		throw new IllegalArgumentException("AssetTypeVO is null");
    	}

        CWTransaction trans = null;
        try {
		logger.verbose ("MetadataClient: Asset type to update = " + assetTypeVO.getName());
			
            trans = getCWTransaction ();
            trans.begin ();
            // No duplicate name check is made here, unlike in addAssetType.
            getRepositoryService().updateAssetType (assetTypeVO);
            trans.commit ();			
        } catch (java.lang.Exception e) {
            trans.rollback ();
            throw new MetadataException ("error.occurred", e );
        }
        // The refresh uses the id on the argument, which must already be set for an update.
        AssetTypeCache.refresh (assetTypeVO.getAssetTypeId());
	}
	
	
    public ArrayList getFilesWithAssetType(com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws java.lang.Exception
    {
        if (assetTypeId == null)  {
            throw new IllegalArgumentException("AssetTypeId is null");
        }
        logger.terse ("AssetTypeId: " + assetTypeId);

        // The result size is logged, so a null result from the repository would fail here.
        ArrayList result = getRepositoryService().getResourcesOfAssetType (assetTypeId);
		logger.terse ("num search results: " + result.size());
		return result;
    }
    
    
    public int getCountOfFilesWithAssetType (com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws java.lang.Exception
    {
        if (assetTypeId == null)  {
            throw new IllegalArgumentException("AssetTypeId is null");
        }
        logger.terse ("AssetTypeId: " + assetTypeId);

        // Unlike getFilesWithAssetType, this asks the repository only for the count.
        int result = getRepositoryService().getCountOfResourcesOfAssetType (assetTypeId);
		logger.terse ("num search results: " + result);
		return result;
    }    
    
    
    public boolean inUse (com.prilaro.aurora.common.objectid.AssetTypeId assetTypeId) throws java.lang.Exception
    {
        if (assetTypeId == null)  {
            throw new IllegalArgumentException("AssetTypeId is null");
        }
        logger.terse ("AssetTypeId: " + assetTypeId);

		// The three inUse overloads differ only in the id type passed to the repository's
		// isObjectUsed.
		return getRepositoryService().isObjectUsed (assetTypeId);		
    }
    
    
    public boolean inUse (BundleDefId bundleDefId)throws java.lang.Exception
    {
        if (bundleDefId == null)  {
            throw new IllegalArgumentException("BundleDefId is null");
        }
        logger.terse ("BundleDefId: " + bundleDefId);
        
		return getRepositoryService().isObjectUsed (bundleDefId);		
    }

    
    public boolean inUse(FileTypeId fileTypeId)throws java.lang.Exception
    {
        if (fileTypeId == null)  {
            throw new IllegalArgumentException("FileTypeId is null");
        }
        logger.terse ("FileTypeId: " + fileTypeId);
        
		return getRepositoryService().isObjectUsed (fileTypeId);		
    }
	
	
	public void updateBundleDefinition(com.prilaro.aurora.common.valueobject.BundleDefinitionVO bundleDefVO) throws BundleDefinitionExistsException, MetadataException, java.lang.Exception
	{
    	logger.verbose ("MetadataClient: Updating bundle definition ..."); 
			
    	if (bundleDefVO == null) {
    		throw new IllegalArgumentException("BundleDefinitionVO is null");
    	}

		// Check to see if a bundle definition with this name already exists and if it is not this object
        BundleDefinitionVO existingBundle = this.getBundleDefinitionByName ( bundleDefVO.getName() );
        if ( ( existingBundle != null ) &&  ( !existingBundle.getBundleDefId().equals( bundleDefVO.getBundleDefId() ) ) )  {
            throw new BundleDefinitionExistsException();
        }

        CWTransaction trans = null;
        try {
		logger.verbose ("MetadataClient: Bundle Definition to update = " + bundleDefVO.getName());
			
            trans = getCWTransaction ();
            trans.begin ();
            getRepositoryService().updateBundleDefinition(bundleDefVO);
            trans.commit ();			
        } catch (java.lang.Exception e) {
            trans.rollback ();
            throw new MetadataException ("error.occurred", e );
        }
        // The cache is refreshed by id after the commit, since the name may have changed.
        BundleDefinitionCache.refreshUpdatedBundleDef (bundleDefVO.getBundleDefId());
    }	

	public com.prilaro.aurora.common.valueobject.MimeTypeVO getMimeType(com.prilaro.aurora.common.objectid.MimeTypeId id) throws java.lang.Exception
	{
        return MimeTypeCache.getMimeType (id);
	}

	
	public com.prilaro.aurora.common.valueobject.MimeTypeVO getMimeTypeByName(java.lang.String name) throws java.lang.Exception
	{
        return MimeTypeCache.getMimeType (name);
	}
	
			
	public ArrayList getMimeTypes() throws java.lang.Exception
	{
		return MimeTypeCache.getMimeTypes ();
	}
	
	
	public com.prilaro.aurora.common.valueobject.FileExtensionVO getFileExtension(com.prilaro.aurora.common.objectid.FileExtensionId id) throws java.lang.Exception
	{ 
		return FileExtensionCache.getFileExtension (id);	   
	}

	
	public com.prilaro.aurora.common.valueobject.FileExtensionVO getFileExtensionByName(java.lang.String name) throws java.lang.Exception
	{ 
		return FileExtensionCache.getFileExtension (name);		
	}	
	
	public ArrayList getFileExtensions() throws java.lang.Exception
	{
		return FileExtensionCache.getFileExtensions ();
	}
	
	
	public void addContentType (com.prilaro.aurora.common.valueobject.ContentTypeVO contentTypeVO) throws java.lang.Exception
	{	   
		if (contentTypeVO == null) {
			throw new IllegalArgumentException("ContentTypeVO is null");
		}
	    getRepositoryService().addContentType (contentTypeVO);
	    // The whole content type cache is reloaded, not one entry. If the repository call throws,
	    // the reload is skipped.
	    ContentTypeCache.refresh ();
	}	
	

	public void updateContentType (com.prilaro.aurora.common.valueobject.ContentTypeVO contentTypeVO) throws java.lang.Exception
	{	   
		if (contentTypeVO == null) {
			throw new IllegalArgumentException("ContentTypeVO is null");
		}
	    getRepositoryService().updateContentType (contentTypeVO);
	    // The same full reload as addContentType, and again no transaction wraps the repository
	    // call.
	    ContentTypeCache.refresh ();
	}	

	
	public void deleteContentType (com.prilaro.aurora.common.objectid.ContentTypeId contentTypeId) throws java.lang.Exception
	{		
		if (contentTypeId == null) {
			throw new IllegalArgumentException("ContentTypeId is null");
		}
	    getRepositoryService().deleteContentType (contentTypeId);
	    // A full reload here too, so a deleted id no longer resolves through getContentType.
	    ContentTypeCache.refresh ();
	}	
}
