package com.prilaro.aurora.clientapi.metadata;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.FileTypeId;

import java.util.ArrayList;

/**
 * The interface for metadata related functions
 * 
 */

public interface MetadataClient {

	/**
	 * Get all the available content types
	 * @return ArrayList of ContentTypeVO
	 * @throws Exception
	 */
	public ArrayList getContentTypes() throws Exception;
	
	/**
	 * Returns a list of content type instances matching the list of content type IDs.
	 * @param contentIds
	 * @return
	 * @throws Exception
	 */
	public ArrayList getContentTypes(ArrayList contentIds) throws Exception ;
	
	
	/**
	 * Returns a content type instance.
	 * @param contentTypeId
	 * @return
	 * @throws Exception
	 */
	public ContentTypeVO getContentType(ContentTypeId contentTypeId) throws Exception ;
	
	/**
	 * Returns a ContentTypeVO instance based on the content type name.
	 * @param name the name of the content type 
	 * @return
	 * @throws Exception 
	 */
	public ContentTypeVO getContentTypeByName(String name) throws Exception;
	
	/**
	 * 
	 * @param fileType
	 * @param mimeType
	 * @return
	 * @throws Exception
	 */
	public ContentTypeVO getContentType(String fileType, String mimeType) throws Exception ;
	
	
	/**
	 * Gets all content type associations.
	 * @return
	 * @throws Exception
	 */
	public  ContentTypeAssociationMap getContentTypeAssociations() throws Exception;
	
	/**
	 * Gets all of the AssetTypeVO objects.
	 * @return
	 * @throws Exception
	 */
	public ArrayList getAssetTypes() throws Exception;
	/**
	 * Gets a list of assets types matching assets type ID list
	 * @param assetTypeIds
	 * @return
	 * @throws Exception
	 */
	public ArrayList getAssetTypes(ArrayList assetTypeIds) throws Exception ;
	
	/**
	 * Gets the asset type matching the asset type id.
	 * @param assetTypeId
	 * @return
	 * @throws Exception
	 */
	public AssetTypeVO getAssetType(AssetTypeId assetTypeId) throws Exception;
	
	/**
	 * Gets the asset type matching asset type name
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public AssetTypeVO getAssetTypeByName(String name) throws Exception ;
	
	/**
	 * Gets the asset type name matching the asset type id
	 * @param assetTypeId
	 * @return
	 * @throws Exception
	 */
	public String getAssetTypeNameForId(AssetTypeId assetTypeId) throws Exception;
	
	/**
	 * Adds the asset type instance to the repository.
	 * @param at
	 * @throws AssetTypeExistsException
	 * @throws MetadataException
	 * @throws Exception
	 */
	public void addAssetType(AssetTypeVO at) throws AssetTypeExistsException, MetadataException, Exception;

	/**
	 * Updates the asset type in the repository.
	 * @param at
	 * @throws AssetTypeExistsException
	 * @throws MetadataException
	 * @throws Exception
	 */
	public void updateAssetType(AssetTypeVO at) throws AssetTypeExistsException, MetadataException, Exception;

	/**
	 * Deletes the asset types in the array list of AssetTypeId's
	 * @param list
	 * @throws MetadataException
	 * @throws Exception
	 */
	public void deleteAssetTypes(ArrayList list) throws MetadataException, Exception;

	/**
	 * Deletes the asset type matching assetTypeId
	 * @param assetTypeId
	 * @throws MetadataException
	 * @throws Exception
	 */
	public void deleteAssetType(AssetTypeId assetTypeId) throws MetadataException, Exception;

	/**
	 * Adds the content type to the repository.
	 * @param ct
	 * @throws Exception
	 */
	public void addContentType(ContentTypeVO ct) throws Exception;

	/**
	 * Updates the content type.
	 * @param ct
	 * @throws Exception
	 */
	public void updateContentType(ContentTypeVO ct) throws Exception;
	
	/**
	 * 
	 * @param ctId
	 * @throws Exception
	 */
	public void deleteContentType(ContentTypeId ctId) throws Exception;

	/**
	 * 
	 * @param aBundleDef
	 * @throws BundleDefinitionExistsException
	 * @throws MetadataException
	 */
	public void addBundleDefinition(BundleDefinitionVO aBundleDef) throws BundleDefinitionExistsException, MetadataException;

	/**
	 * 
	 * @param id
	 * @param operationMask
	 * @return
	 * @throws MetadataException
	 */
	public boolean isObjectOperationValid(ObjectId id, int operationMask) throws MetadataException;

	/**
	 * 
	 * @param bundleDefIds
	 * @throws MetadataException
	 * @throws Exception
	 */
	public void deleteBundleDefinitions(ArrayList bundleDefIds) throws MetadataException, Exception ;
	
	/**
	 * 
	 * @param id
	 * @throws MetadataException
	 */
	public void deleteBundleDefinition(BundleDefId id) throws MetadataException;
	
	/**
	 * 
	 * @return
	 * @throws Exception
	 */
	public ArrayList getBundleDefinitions() throws Exception;
	
	/**
	 * 
	 * @param types
	 * @return
	 * @throws Exception
	 */
	public ArrayList getBundleDefinitionsForTypes(ArrayList types) throws Exception ;
	
	/**
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public ArrayList getBundleDefinitions(ArrayList ids)throws Exception ;
	
	/**
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public BundleDefinitionVO getBundleDefinition(BundleDefId id) throws Exception ;
	
	/**
	 * 
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public BundleDefinitionVO getBundleDefinitionByName(String name)throws Exception;
	
	/**
	 * 
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public BundleDefId getBundleDefinitionIdForName(String name) throws Exception; 
	
	/**
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public ArrayList getContentTypes(AssetTypeId id) throws Exception; 
	
	/**
	 * 
	 * @return
	 * @throws Exception
	 */
	public ArrayList getImageContentTypes()throws Exception; 
	
	/**
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public ArrayList getFilesWithAssetType(AssetTypeId id)throws Exception; 
	
	/**
	 * 
	 * @param typeId
	 * @return
	 * @throws Exception
	 */
	public int getCountOfFilesWithAssetType(AssetTypeId typeId)throws Exception; 
	
	/**
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean inUse(AssetTypeId id) throws Exception ;
	
	/**
	 * 
	 * @param vo
	 * @throws BundleDefinitionExistsException
	 * @throws MetadataException
	 * @throws Exception
	 */
	public void updateBundleDefinition(BundleDefinitionVO vo) throws BundleDefinitionExistsException, MetadataException, Exception;

	/**
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean inUse(BundleDefId id) throws Exception;

	/**
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean inUse(FileTypeId id) throws Exception ;
	
	/**
	 * Gets the mime type instance matching the mime type id
	 * @param mimeTypeId
	 * @return
	 * @throws Exception
	 */
	public MimeTypeVO getMimeType(MimeTypeId mimeTypeId) throws Exception;

	/**
	 * Get a MimeTypeVO based on the name of the mime type
	 * @param name the name of the mime type
	 * @return
	 * @throws Exception 
	 */
	
	public MimeTypeVO getMimeTypeByName(String name) throws Exception;
	
	/**
	 * 
	 * @return
	 * @throws Exception
	 */
	public ArrayList getMimeTypes() throws Exception ;

	/**
	 * Get a FileExtensionVO based on a FileExtensionId
	 * @param fileExtensionId
	 * @return
	 * @throws Exception
	 */
	public FileExtensionVO getFileExtension(FileExtensionId fileExtensionId) throws Exception;
	
	/**
	 * Get a FileExtensionVO based on the name of the file extension
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public FileExtensionVO getFileExtensionByName(String name) throws Exception;
	
	/**
	 * Get a collection of FileExtensionVo
	 * @return
	 * @throws Exception
	 */
	public ArrayList getFileExtensions() throws Exception ;
	
	/**
	 * Get a list of ContentTypeVO objects based on the file's extension 
	 * @param fileExtension
	 * @return
	 * @throws Exception
	 */
	public ArrayList getContentTypeByFileExtension(String fileExtension) throws Exception;
		
	/**
	 * Get a list of ContentTypeVO objects based on the file's extension 
	 * @param fileExtensionId
	 * @return
	 * @throws Exception
	 */
	public ArrayList getContentTypeByFileExtension(FileExtensionId fileExtensionId) throws Exception;
		
	
}
