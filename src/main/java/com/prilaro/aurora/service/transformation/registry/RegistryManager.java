package com.prilaro.aurora.service.transformation.registry;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.TransformerId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.TransformerRegistry_;
import com.prilaro.aurora.service.persistence.store.Transformer_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.service.transformation.TransformationServiceException;
import com.prilaro.aurora.service.transformation.TransformerDescriptor;
import com.prilaro.aurora.service.transformation.TransformerNotFoundException;

import java.util.HashMap;

/**
 * This class contains methods for managing the Transformation Service registry.
 */
public class RegistryManager {
  static final String componentName = "Transformation Registry Manager";
  static EventLogger logger = EventLogger.getInstance(RegistryManager.class.getName(), componentName);
  private AuroraAccessToken accessToken;
  private PersistenceManager persistMgr;

  /**
   * Each manager owns its own PersistenceManager. The token is stored here and checked again on
   * every lookup.
   */
  public RegistryManager(AuroraAccessToken accessToken) {
    this.accessToken = accessToken;
    persistMgr = new PersistenceManager(15);
  }

  /**
   * Adds a transformer to the registry. Currently does nothing and returns null.
   * @param name The name of the transformer
   * @param description The description of the transformer
   * @param className The name of the transformer class
   * @param bundleDefId The bundle definition ID of the transformer
   * @return null
   */
  public TransformerDescriptor addTransformer(String name, String description, String className, BundleDefId bundleDefId)
    throws InvalidAccessTokenException, TransformationServiceException {

    return null;
  }

  /**
   * Maps a transformation rule into the registry. Currently does nothing.
   * @param transformerId The transformer's ID.
   * @param templateId An optional transformer template ID (null if no template is used)
   * @param assetTypeId The asset's type ID
   * @param srcContentTypeId The asset's source content type ID
   * @param destContentTypeId The asset's destination content type ID
   * @throws InvalidAccessTokenException The access token provided was not valid.
   * @throws TransformerNotFoundException The specified transformer was not found in the registry.
   * @throws TransformationServiceException A fatal error occurred.
   */
  public void addTransformerMapping(TransformerId transformerId, VersionId templateId, AssetTypeId assetTypeId,
    ContentTypeId srcContentTypeId, ContentTypeId destContentTypeId)
    throws InvalidAccessTokenException, TransformerNotFoundException, TransformationServiceException {

  }

  /**
   * Reads the registry for a rule matching the specified content type IDs. 
   * Returns the transformer's descriptor and the optional template ID.
   * @param assetTypeId Asset's type ID
   * @param srcContentTypeId Asset's content type ID
   * @param destContentTypeId Destination's content type ID
   * @return a transformer descriptor
   * @throws InvalidAccessTokenException The access token provided was not valid.
   * @throws TransformerNotFoundException The requested transformer was not found in the registry.
   * @throws TransformationServiceException A fatal error occurred.
   */
  public TransformerDescriptor getTransformer(AssetTypeId assetTypeId, ContentTypeId srcContentTypeId, ContentTypeId destContentTypeId)
  throws InvalidAccessTokenException,
         TransformerNotFoundException,
         TransformationServiceException {

    // The token is checked before the arguments, so an invalid token wins over null arguments.
    checkAccessToken(accessToken);

    // Validate method parameters
    if (assetTypeId == null|| srcContentTypeId == null|| destContentTypeId == null) {
      throw new TransformationServiceException();
    }

    try {
      // Display values passed into this method...
      logger.terse("Entered getTransformer() ...");
      logger.verbose("Asset Type ID: " + assetTypeId.toString());
      logger.verbose("Source Content Type ID: " + srcContentTypeId.toString());
      logger.verbose("Destination Content Type ID: " + destContentTypeId.toString());

      // Find the transformer matching the criteria

      logger.verbose("Searching the database for a matching transformer registry record ...");

      // First try to find a match by specifying the asset type ID
      HashMap criteria = new HashMap();
      // First lookup uses all three keys. A miss falls back to the two file type keys alone.
      criteria.put("srcContentTypeId", assetTypeId);
      criteria.put("srcFileTypeId", srcContentTypeId);
      criteria.put("destFileTypeId", destContentTypeId);
      TransformerRegistry_ transformerRegistry = null;
      try {
        transformerRegistry = (TransformerRegistry_) persistMgr.getObject("TransformerRegistry_", criteria);
      }
      catch (PersistentObjectNotFoundException e) {
        // If a transformer was not found, the asset type ID is not mapped to any transformer.
        // Try again without the asset type ID.
        logger.verbose("Could not find a matching transformer.  Retrying without specifying the content type ...");
        // The same map is reused, so it must be cleared before the narrower criteria go in.
        criteria.clear();
        criteria.put("srcFileTypeId", srcContentTypeId);
        criteria.put("destFileTypeId", destContentTypeId);
        // If this lookup also misses, the exception escapes this catch and reaches the outer
        // handler as TransformerNotFoundException.
        transformerRegistry = (TransformerRegistry_) persistMgr.getObject("TransformerRegistry_", criteria);
        logger.verbose("A transformer was found by not specifying the content type.");
        // Set the transformer's template ID to null. Because the template, if any, is
        // associated with the specified asset type ID, do not return a template ID if the asset type ID is not specified
        transformerRegistry.setTransformerTemplateId(null);
      }

      // Get the transformation template ID that will be returned to the caller (if any)
      TransformerId transformerId = transformerRegistry.getTransformerId();
      // Null after a fallback match, since the template there belongs to the asset type.
      ResourceId templateId = transformerRegistry.getTransformerTemplateId();

      // Get the transformer information from the database
      criteria.clear();
      criteria.put("transformerId", transformerId);
      // The transformer's own record supplies the name, description, class name and bundle
      // definition.
      Transformer_ transformer = (Transformer_) persistMgr.getObject("Transformer_", criteria);
      String name = transformer.getName();
      String description = transformer.getDescription();
      String className = transformer.getClassName();
      BundleDefId bundleDefId = transformer.getBundleDefId();
      
      // Create the transformer descriptor;
      TransformerDescriptor transformerDescriptor =
          new TransformerDescriptor(transformerId, name, description, className, bundleDefId, templateId);

      logger.verbose("The following transformer descriptor will be returned:\n"
          + transformerDescriptor.toString());
      return transformerDescriptor;
    }
    catch (PersistentObjectNotFoundException e) {
      // This transformer doesn't exist
      logger.verbose("A transformer was not found even when the content type was not specified.");
      // Covers a miss on the fallback lookup and on the Transformer_ lookup.
      throw new TransformerNotFoundException();
    }
    catch (Exception e) {
      // Any other failure is logged with its cause, but the rethrown exception carries only the
      // message.
      String errorMessage = componentName + " exception occurred";
      logger.error("COMMON.notLocalizedOneArg", new Object[] { errorMessage }, e);
      throw new TransformationServiceException(errorMessage);
    }    
  }

  /**
   * An internal worker method to validate the authorization token
   * @param accessToken The authorization token
   * @throws InvalidAccessTokenException The access token is not valid
   */
  private void checkAccessToken(AuroraAccessToken accessToken) throws InvalidAccessTokenException {
    // A null token counts as invalid.
    if (accessToken == null || !accessToken.isValid()) {
      throw new InvalidAccessTokenException();
    }
  }
}
