package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.filter.RepositoryFilter;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.common.valueobject.StorageTypeVO;
import com.prilaro.aurora.service.common.FilteredQueryException;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.common.ValueObjectHelper;
import com.prilaro.aurora.service.common.ValueObjectMapper;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.StringParamFilter;
import com.prilaro.aurora.service.persistence.store.Int_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.HierarchyType;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * Service facade for repository metadata. Each call builds a fresh manager bound to the caller's
 * token. Null required arguments are rejected with InvalidArgumentException before any manager is
 * built. Read failures are logged and rethrown; write failures additionally mark the transaction
 * rollback-only.
 */
public class RepositoryServiceManager extends AbstractServiceManager {

   public ArrayList enumerateMimeTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	 ResourceManager rm = null;

	 try {
        rm = new ResourceManager(accessToken);
        return rm.getMimeTypes();
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to enumerate MimeTypes", e);
     }
   }

   public ArrayList enumerateFileExtensions(AuroraAccessToken accessToken)
		 throws RepositoryServiceException {
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			return rm.getFileExtensions();
		} catch (RepositoryServiceException rse) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
			throw rse;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException("Failed to enumerate FileExtensions", e);
		}
   }

   public ArrayList enumerateContentTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	 ResourceManager rm = null;

	 try {
        rm = new ResourceManager(accessToken);
        return rm.getContentTypes();
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to enumerate contentTypes", e);
     }
   }

   public ArrayList enumerateContentTypes(AuroraAccessToken accessToken, AssetTypeId assetTypeId)
     throws RepositoryServiceException {
   	if (assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getContentTypes(assetTypeId);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to enumerate contentTypes", e);
     }
   }

   public ArrayList getResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId)
     throws RepositoryServiceException {
   	if(assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getResourcesOfAssetType(assetTypeId);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to get resources of an asset type.", e);
     }
   }


   public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId)
     throws RepositoryServiceException {
   	if(assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getCountOfResourcesOfAssetType(assetTypeId);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to get resources of an asset type.", e);
     }
   }


   /**
    * includeDeleted is passed through unchanged; the two-argument overload calls the manager
    * without it.
    */
   public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId, boolean includeDeleted)
     throws RepositoryServiceException {
   	if(assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getCountOfResourcesOfAssetType(assetTypeId, includeDeleted);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to get resources of an asset type.", e);
     }
   }

   public ContentTypeAssociationMap getContentTypeAssociations(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			return rm.getContentTypeAssociations();
		} catch (RepositoryServiceException rse) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
			throw rse;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException("Failed to get contentType associations", e);
		}
   }

   public void setContentTypeAssociations(AuroraAccessToken accessToken,
				       ArrayList contentTypeAssociations)
	 throws InvalidRelationshipException,
	 RepositoryServiceException {

	ResourceManager rm = null;

       try {
		rm = new ResourceManager(accessToken);
		rm.setContentTypeAssociations(contentTypeAssociations);
	} catch (InvalidRelationshipException ire) {
		// Write operations mark the transaction rollback-only before rethrowing, so partial
		// changes are not committed. The read methods in this class never do this.
		setRollbackOnly();
		throw ire;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException("Failed to add contentType associations",
							  e);
	}
   }

	public void reassignPrimaryAssociation(AuroraAccessToken accessToken,
										   SetId setId,
				                           ResourceId parentId, 
										   ResourceId childId)
     throws ResourceLockedException, AccessDeniedException, IllegalOperationException, InvalidRelationshipException, InvalidAccessTokenException, RepositoryServiceException {

	if(parentId == null){
		throw new InvalidArgumentException("ParentId = NULL");
	}

	if(childId == null){
		throw new InvalidArgumentException("ChildId = NULL");
	}
    ResourceManager rm = null;

	try{
		rm = new ResourceManager(accessToken);
		rm.reassignPrimaryAssociation(setId, parentId, childId);
	}catch(IllegalOperationException e){
		setRollbackOnly();
		throw e;
	}catch(ResourceLockedException e){
		setRollbackOnly();
		throw e;
	}catch(AccessDeniedException e){
		setRollbackOnly();
		throw e;
	}catch(InvalidRelationshipException e){
		setRollbackOnly();
		throw e;
	}catch(Exception e){
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException(e);
	}
	}


   public ArrayList enumerateResourceTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	// There is no try here, so any exception from the manager propagates without logging or
   	// wrapping.
   	ResourceManager rm = new ResourceManager(accessToken);
   	ArrayList rt = rm.getResourceTypes();
	return rt;
   }

   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	try {
   		ProfileManager pm = new ProfileManager(accessToken);
   		return pm.getAllBundleDefVOs();
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }

   /**
    * The id type is fully qualified because the SDK ResourceId imported above has the same simple
    * name.
    */
   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId)
     throws RepositoryServiceException {
   	if (resourceId == null)
	  throw new InvalidArgumentException("ResourceId = NULL");

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		ArrayList al = rm.getBundleDefIds(resourceId);
		// An empty id list returns a fresh empty list without creating a ProfileManager, so
		// callers may modify the result.
		if (al.size() == 0)
		  return new ArrayList();

		ProfileManager pm = new ProfileManager(accessToken);
		return pm.getBundleDefs(al);
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }

   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
					 ArrayList ids)
     throws RepositoryServiceException {

       ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		ArrayList al = rm.getBundleDefIds(ids);

		// Same empty short-circuit as the single-resource overload.
		if (al.size() == 0)
		  return new ArrayList();

		ProfileManager pm = new ProfileManager(accessToken);
		return pm.getBundleDefs(al);
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }

   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
					 ArrayList assetTypeIds,
					 ArrayList contentTypeIds)
     throws RepositoryServiceException {

	ResourceManager rm = null;

 	try {
 		rm = new ResourceManager(accessToken);

		ArrayList al = rm.getBundleDefIds(assetTypeIds);

		ArrayList al2 = rm.getBundleDefIds(contentTypeIds);

		// Merges the content-type ids into the asset-type ids, skipping duplicates and keeping
		// asset-type ids first. For example, [a, b] plus [b, c] gives [a, b, c]. contains() is
		// linear, so the cost grows with the product of the two list sizes.
		for (int i=0; i<al2.size(); i++)
		  if (!al.contains(al2.get(i)))
		  	al.add(al2.get(i));

		// Empty only when both id lists produced nothing.
		if (al.size() == 0)
		  return new ArrayList();

		ProfileManager pm = new ProfileManager(accessToken);
		return pm.getBundleDefs(al);
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }

   public ArrayList enumerateLabels(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	return new ArrayList();
   }

   public ArrayList enumerateAssetTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	// As in enumerateResourceTypes, exceptions are neither logged nor wrapped here.
   	ResourceManager rm = new ResourceManager(accessToken);
   	return rm.getAssetTypes();
   }

   public ArrayList executeFilteredQuery(AuroraAccessToken accessToken,
				String voClassName,
				RepositoryFilter filter)
     throws FilteredQueryException,
	RepositoryServiceException {
   	try {
		ArrayList vos = new ArrayList();

		// Both mapper lookups must succeed before any query runs. An unmapped class is reported as
		// a FilteredQueryException, not as a RepositoryServiceException.
		String helperClassName = ValueObjectMapper.getHelperClass(voClassName);
		if (helperClassName == null)
		  throw new FilteredQueryException("No helper class available for this value object - " + voClassName);

		String poName = ValueObjectMapper.getPersistentObjectName(voClassName);
		if (poName == null)
		  throw new FilteredQueryException("No persistent object directly maps to this value object - " + voClassName);

		PersistenceManager pm = new PersistenceManager(12);
		ArrayList list = pm.queryFiltered(poName, filter);
		// The helper is created by reflection from its class name, so it needs an accessible
		// no-argument constructor. Failures to load or create it end up in the generic catch and
		// are wrapped.
		ValueObjectHelper helper =
			(ValueObjectHelper)MiscUtil.loadClass(getClass(), helperClassName).newInstance();
		// Value objects are added in the same order as the rows the query returns.
		for (int i=0; i<list.size(); i++) {
			PersistentObject po = (PersistentObject)list.get(i);
			AbstractValueObject vo = helper.getValueObject(po);
			vos.add(vo);
		}
		return vos;
    } catch (FilteredQueryException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw e;
    } catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException("Filtered Query failed.", e);
	}
   }

   public StorageServerVO createStorageServer(AuroraAccessToken accessToken, StorageServerVO storageServer) 
     throws InvalidAccessTokenException,
     AccessDeniedException,
     RepositoryServiceException {
	if (storageServer == null)
	  throw new InvalidArgumentException("StorageServerVO = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		StorageServerVO retVO = sm.createStorageServer(storageServer);
		return retVO;
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException (e);
	}
   }

   public StorageServerVO getStorageServer(AuroraAccessToken accessToken, StorageServerId storageServerId)
     throws InvalidAccessTokenException,
     RepositoryServiceException {
   	if (storageServerId == null)
	  throw new InvalidArgumentException("StorageServerId = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		return sm.getStorageServerVO(storageServerId);
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException (e);
	}
   }

   public StorageTypeVO getStorageType(AuroraAccessToken accessToken, String typeName)
     throws InvalidAccessTokenException,
     RepositoryServiceException {
   	// Only null is rejected; an empty name is passed on to the StorageManager.
   	if (typeName == null)
	  throw new InvalidArgumentException("StorageTypeName = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		return sm.getStorageType(typeName);
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException (e);
	}
   }

   public void updateStorageServer(AuroraAccessToken accessToken,
				StorageServerVO vo)
     throws InvalidAccessTokenException,
     RepositoryServiceException {
	if (vo == null)
	  throw new InvalidArgumentException("StorageServerVO = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		sm.updateStorageServer(vo);
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException (e);
	}
   }

	public void addHierarchyType(AuroraAccessToken accessToken,
								 HierarchyType hierarchyType)
		 throws RepositoryServiceException {

           // Failures are always wrapped here, even when the cause is already a
           // RepositoryServiceException.
           if (hierarchyType == null)
	      throw new InvalidArgumentException("HierarchyType = NULL");

          ResourceManager rm = null;

	      try {
                rm = new ResourceManager(accessToken);
                rm.createHierarchyType(hierarchyType);
            } catch (Exception e) {
                LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
                setRollbackOnly();
	            throw new RepositoryServiceException(e);
	     }
	}

	public List getHierarchyTypes(AuroraAccessToken accessToken)
		 throws RepositoryServiceException {
		try {
		   ResourceManager rm = new ResourceManager(accessToken);
		   return rm.getHierarchyTypes();
		} catch (Exception e) {
		   // Hierarchy-type reads neither log nor mark rollback; the cause is only wrapped.
		   throw new RepositoryServiceException(e);
		}
	}

	public HierarchyType getHierarchyType(AuroraAccessToken accessToken,
										  String hierarchyTypeName)
		 throws ObjectNotFoundException,
			 RepositoryServiceException {
		// The name is not null-checked here. ObjectNotFoundException keeps its type so callers can
		// tell a missing type apart from other failures.
		try {
			ResourceManager rm = new ResourceManager(accessToken);
			return rm.getHierarchyType(hierarchyTypeName);
		} catch (ObjectNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}

	public List getHierarchyTypeRules(AuroraAccessToken accessToken,
									  String hierarchyTypeName)
		 throws ObjectNotFoundException,
			 RepositoryServiceException {
		// Same handling as getHierarchyType: a missing type surfaces as ObjectNotFoundException.
		try {
			ResourceManager rm = new ResourceManager(accessToken);
			return rm.getHierarchyTypeRules(hierarchyTypeName);
		} catch (ObjectNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}

	public int getNextCounter(AuroraAccessToken token, AssetTypeId assetTypeId)
					throws RepositoryServiceException
	{
		Log logger = LoggerFactory.getLogger(token);

		// A null id is logged before it is rejected, unlike the other argument checks in this
		// class.
		if (assetTypeId == null) {
			logger.error("Asset type Id is null");
			throw new InvalidArgumentException("Asset Type Id = NULL");
		}

		// the counter sequence of an asset type is named after its id
		String sequenceName = "ATYPE_" + assetTypeId.getId() + "_" + "DYNSEQ";
		// For an id whose getId() gives 42, the sequence name is "ATYPE_42_DYNSEQ". The same asset
		// type always reads from the same sequence.
		StringParamFilter stringParamFilter = new StringParamFilter("getNextCounter", sequenceName);
		PersistenceManager persistenceManager = new PersistenceManager(12);
		ArrayList al = null;
		try
		{
			al = persistenceManager.queryFiltered("Int_", stringParamFilter);
		}
		catch(Exception exception)
		{
			logger.error("The following exception occurred: ", exception);
			throw new RepositoryServiceException(exception);
		}
		// Only the first row's value is returned, so the query has to yield at least one row. This
		// line sits outside the try, so a failure here is neither logged nor wrapped.
		int counter = ((Int_)al.get(0)).getValue();

		return counter;
	}

	public AssetTypeVO addAssetType(AuroraAccessToken accessToken, AssetTypeVO assettype)
		throws RepositoryServiceException {
			if (assettype == null)
	  		    throw new InvalidArgumentException("AssetTypeVO = NULL");
			/**
			 ** Reject the asset type if its description contains block B characters
			 **/

			String appendCharsDes = ValidationUtil.containsUnicodeExtensionBlockBChar(assettype.getDescription());
				
			// A non-empty result carries the offending characters, which travel as the exception's
			// parameter list. This check runs before the try, so a rejected description is neither
			// logged nor marked for rollback.
			if (!appendCharsDes.isEmpty()) {
			List collection = new ArrayList(); 
			collection.add(appendCharsDes);
			throw new RepositoryServiceException(-15106, collection);
			}
            ResourceManager rm = null;

	      try {
                rm = new ResourceManager(accessToken);
                AssetTypeVO assetType = rm.addAssetType(assettype);
                return assetType;
            } catch ( RepositoryServiceException e) {
            	LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
                setRollbackOnly();
                throw e;
            }
	      catch (Exception e) {
                LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
                setRollbackOnly();
	            throw new RepositoryServiceException(e);

	      }


	}

	public void updateAssetType(AuroraAccessToken accessToken, AssetTypeVO assettype)
		throws RepositoryServiceException {
		if(assettype == null)
			throw new InvalidArgumentException("AssetTypeVO = NULL");
		/**
		 ** Reject the asset type if its description contains block B characters
		 **/

		String appendCharsDes = ValidationUtil.containsUnicodeExtensionBlockBChar(assettype.getDescription());
			
		// Same description check as addAssetType. It runs before any ResourceManager is created.
		if (!appendCharsDes.isEmpty()) {
		List collection = new ArrayList(); 
		collection.add(appendCharsDes);
		throw new RepositoryServiceException(-15106, collection);
		}
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			rm.updateAssetType(assettype);
		} catch ( RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}
}
