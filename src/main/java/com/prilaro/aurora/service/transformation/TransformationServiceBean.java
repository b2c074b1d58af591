package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.service.transformation.registry.RegistryManager;
import com.prilaro.aurora.util.MiscUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * SUPPORTS joins the caller's transaction when there is one, and runs without a transaction
 * otherwise.
 */
@Stateless(name = "TransformationService", mappedName = "TransformationService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(ITransformationServiceRemote.class)
@Local(ITransformationServiceLocal.class)
public class TransformationServiceBean extends AbstractService implements ITransformationServiceRemote, ITransformationServiceLocal
{
	private static final long	serialVersionUID	= -7642861172731657030L;

	private static final Object	TEMPLATE_CACHE_LOCK	= new Object();

	@Resource
	SessionContext	ctx;

	/**
	 * Checks whether a transformer exists that is capable of transforming asset of the specified
	 * type and source content type into the specified destination content type.
	 * 
	 * @param accessToken
	 *            The access token that controls access to the service.
	 * @param assetTypeId
	 *            The type ID of the asset that is to be transformed.
	 * @param srcContentTypeId
	 *            The content type ID of the source resource.
	 * @param destContentTypeId
	 *            The desired destination content type ID.
	 * @return True, if a transformation is possible, false otherwise
	 * @throws InvalidAccessTokenException
	 *             Thrown when the specified access token is invalid.
	 * @throws TransformationServiceException
	 *             Thrown in the event of some general transformation service error.
	 */
	public boolean isTransformPossible(AuroraAccessToken accessToken, AssetTypeId assetTypeId, ContentTypeId srcContentTypeId, ContentTypeId destContentTypeId) throws InvalidAccessTokenException, TransformationServiceException
	{
		LoggerFactory.getLogger().info("Entered isTransformPossible() ...");

		// Arguments are validated before the token, so null arguments fail this way even with an
		// invalid token.
		if (assetTypeId == null || srcContentTypeId == null || destContentTypeId == null)
		{
			LoggerFactory.getLogger().error("At least one of the input arguments is null! Throwing an exception ...");
			throw new TransformationServiceException("At least one of the input arguments is null!");
		}

		// Check the access token
		checkAccessToken(accessToken);

		try
		{
			// Look up a matching transformer in the registry
			RegistryManager registryMgr = new RegistryManager(accessToken);
			// Only the lookup's outcome matters; the returned descriptor is discarded.
			registryMgr.getTransformer(assetTypeId, srcContentTypeId, destContentTypeId);
			return true;
		}
		catch (TransformerNotFoundException tnfe)
		{
			// Not finding a transformer is the normal "no" answer. Every other failure still
			// propagates.
			return false;
		}
		catch (TransformationServiceException e)
		{
			// Rethrown as is so the generic catch below does not wrap it a second time.
			throw e;
		}
		catch (Exception e)
		{
			throw new TransformationServiceException(e);
		}
	}

	/**
	 * Returns a transformer that is capable of transforming asset of the specified type and source
	 * content type into the specified destination content type.
	 * 
	 * @param accessToken
	 *            The access token that controls access to the service.
	 * @param assetTypeId
	 *            The type ID of the asset that is to be transformed.
	 * @param srcContentTypeId
	 *            The content type ID of the source resource.
	 * @param destContentTypeId
	 *            The desired destination content type ID.
	 * @return TransformerDescriptor
	 * @throws InvalidAccessTokenException
	 *             Thrown when the specified access token is invalid.
	 * @throws TransformerNotFoundException
	 *             Thrown if a transformer matching the specified parameters cannot be found.
	 * @throws TransformationServiceException
	 *             Thrown in the event of some general transformation service error.
	 */
	public TransformerDescriptor getTransformer(AuroraAccessToken accessToken, AssetTypeId assetTypeId, ContentTypeId srcContentTypeId, ContentTypeId destContentTypeId) throws InvalidAccessTokenException, TransformerNotFoundException, TransformationServiceException
	{
		if (assetTypeId == null || srcContentTypeId == null || destContentTypeId == null)
		{
			LoggerFactory.getLogger().error("At least one of the input arguments is null! Throwing an exception ...");
			throw new TransformationServiceException("At least one of the input arguments is null!");
		}

		// Check the access token
		checkAccessToken(accessToken);

		try
		{
			// Look up a matching transformer in the registry
			RegistryManager registryMgr = new RegistryManager(accessToken);
			return registryMgr.getTransformer(assetTypeId, srcContentTypeId, destContentTypeId);
		}
		catch (TransformerNotFoundException e)
		{
			// Rethrown unchanged so callers can tell a missing transformer from other service
			// failures.
			throw e;
		}
		catch (TransformationServiceException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new TransformationServiceException(e);
		}
	}

	/**
	 * Performs an asset transformation. The source and destination content types and asset type are
	 * acquired from the source and destination resources. These are then used, with a lookup into
	 * the transformer registry, to find and invoke an appropriate transformer. The actual
	 * transformation is performed by the transformer. An optional
	 * transformer-specific override hashmap, of name-value pairs, can be specified and is passed to
	 * the transformer.
	 * <p/>
	 * The values contained in this structure must be derived with caution since there is a risk
	 * they may completely override default known values.
	 * 
	 * @param accessToken
	 *            The access token that controls access to the service.
	 * @param srcLocation
	 *            The current location of the source resource.
	 * @param destLocation
	 *            The desired destination location for the source resource.
	 * @param hmParams
	 *            An optional, transformer-specific override hashmap of name-value pairs. All
	 *            entries within this structure should be acquired with caution, since, potentially,
	 *            they completely override any default known values.
	 * @return The total number of bytes written to the destination location.
	 * @throws InvalidAccessTokenException
	 *             The exception thrown when the specified access token is invalid.
	 * @throws TransformerNotFoundException
	 *             Thrown if a transformer matching the specified parameters cannot be found.
	 * @throws TransformationServiceException
	 *             Thrown in the event of some general transformation service error.
	 */
	public long transform(AuroraAccessToken accessToken, Location srcLocation, Location destLocation, HashMap hmParams) throws InvalidAccessTokenException, TransformerNotFoundException, TransformationServiceException
	{
		// Remains 0 when no transformer is invoked, so a 0 result does not by itself mean an empty
		// output.
		long bytesWritten = 0;

		if (srcLocation == null || destLocation == null)
		{
			LoggerFactory.getLogger().error("At least one of the input arguments is null! Throwing an exception ...");
			throw new TransformationServiceException("At least one of the input arguments is null!");
		}

		// Check access token
		checkAccessToken(accessToken);

		try
		{
			LoggerFactory.getLogger().info("Entered transform() ...");
			LoggerFactory.getLogger().debug(new StringBuilder("srcLocation: ").append(srcLocation.toString()).toString());
			LoggerFactory.getLogger().debug(new StringBuilder("destLocation: ").append(destLocation.toString()).toString());

			// Get source and destination asset type and content types
			IRepositoryServiceDelegate rsa = (IRepositoryServiceDelegate) ServiceDelegateFactory.getDelegate(accessToken, IRepositoryServiceDelegate.class, 1, new Properties());
			// Summaries are dereferenced immediately. A null result raises NullPointerException,
			// which the generic catch wraps.
			ResourceSummaryVO srcRSVO = rsa.getSummary(srcLocation.getResourceId());
			LoggerFactory.getLogger().info(new StringBuilder("Source Resource Summary:\n").append(srcRSVO.toString()).toString());
			ResourceSummaryVO destRSVO = rsa.getSummary(destLocation.getResourceId());
			LoggerFactory.getLogger().info(new StringBuilder("Destination Resource Summary:\n").append(destRSVO.toString()).toString());

			// Get the transformer details
			RegistryManager registryMgr = new RegistryManager(accessToken);
			LoggerFactory.getLogger().debug("Finding a transformer via the registry manager ...");
			// The lookup uses the source asset type plus both content types. The destination asset
			// type is not consulted.
			TransformerDescriptor transformerDescriptor = registryMgr.getTransformer(srcRSVO.getAssetTypeId(), srcRSVO.getContentTypeId(), destRSVO.getContentTypeId());
			LoggerFactory.getLogger().debug(new StringBuilder("Returned transformer descriptor: ").append(transformerDescriptor.toString()).toString());

			// Instantiate transformer and transform
			String transformerClassName = transformerDescriptor.getClassName();
			// A descriptor without a class name is not an error. No transformer runs and 0 is
			// returned.
			if (transformerClassName != null)
			{
				// Get template, if one has been specified
				String templateFullPath;
				synchronized (TEMPLATE_CACHE_LOCK)
				{
					templateFullPath = GetCachedTemplate(rsa, transformerDescriptor.getTemplateId());
				}

				LoggerFactory.getLogger().debug(new StringBuilder("Invoking transformer: ").append(transformerClassName).append(" ...").toString());
				// The class is loaded by name relative to this class and needs a public
				// no-argument constructor. A fresh instance is made on every call. A class that is
				// not a Transformer fails the cast and is wrapped as
				// TransformationServiceException.
				Transformer transformer = (Transformer) MiscUtil.loadClass(getClass(), transformerClassName).newInstance();
				bytesWritten = transformer.transform(srcLocation, destLocation, templateFullPath, hmParams);
			}
			else
			{
				LoggerFactory.getLogger().debug("Transformer class is null!");
			}

			return bytesWritten;
		}
		catch (TransformationServiceException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Every other failure is logged and wrapped with one fixed message; the cause is kept.
			String strBuf = "TransformationService exception occurred";
			LoggerFactory.getLogger().error(strBuf, e);
			throw new TransformationServiceException(strBuf, e);
		}
	}

	/**
	 * Loads the named template into the cache.
	 * 
	 * @param rsa
	 *            The RepositoryService that acts as the source of the requested resource
	 * @param templateId
	 *            The ResourceId of the template
	 * @return The full path filename of the cached template.
	 * @throws TransformationServiceException
	 */
	private synchronized String GetCachedTemplate(IRepositoryServiceDelegate rsa, ResourceId templateId) throws TransformationServiceException
	{
		String templateFullPath = null;

		try
		{
			LoggerFactory.getLogger().info("Entered GetCachedTemplate() ...");
			LoggerFactory.getLogger().debug(new StringBuilder("Template ID: ").append((templateId != null ? templateId.toString() : "NULL")).toString());

			if (templateId != null)
			{
				// Check to see if the template file exists in the cache
				ResourceSummaryVO templateRSVO = rsa.getSummary(templateId);
				LoggerFactory.getLogger().debug(new StringBuilder("Template Resource Summary:\n").append(templateRSVO.toString()).toString());
				// The cache path is the home directory, a fixed subdirectory, the template's version
				// id, then its repository path appended as is. For example, home "/opt/op", version
				// 1005 and full path "/t/a.xsl" give
				// "/opt/op/aurora/cache/transformation/templates/1005/t/a.xsl".
				templateFullPath = new StringBuilder(String.valueOf(AuroraEnv.getOpenpagesHomeDir())).append("/aurora/cache/transformation/templates/").append(templateRSVO.getVersionId().getId()).append(templateRSVO.getFullPath()).toString();
				LoggerFactory.getLogger().debug(new StringBuilder("Checking for existence of cached template: ").append(templateFullPath).toString());
				File templateFile = new File(templateFullPath);
				// An existing file is the template's current version and is reused; a new version
				// has a path of its own.
				if (!templateFile.isFile())
				{
					LoggerFactory.getLogger().debug("Cached template does not exist!");
					String templateParentPath = templateFile.getParent();
					LoggerFactory.getLogger().debug(new StringBuilder("Creating template directory: ").append(templateParentPath).toString());
					File templateDir = new File(templateParentPath);
					if (!templateDir.isDirectory())
					{
						// Creates any missing ancestors. If that fails, the FileOutputStream below
						// throws and the error is wrapped by the catch at the end.
						templateDir.mkdirs();
					}

					// If not, pull it from the repository
					Location templateLocation = rsa.getLocation(templateId, templateRSVO.getVersionId());
					FileOutputStream templateFileOutputStream = new FileOutputStream(templateFile);
					long bytesRead;
					try
					{
						bytesRead = templateLocation.read(templateFileOutputStream);
					}
					finally
					{
						// Closed in finally so the file handle is released even when the read
						// throws.
						templateFileOutputStream.close();
					}
					LoggerFactory.getLogger().debug(new StringBuilder(Long.toString(bytesRead)).append(" bytes written to: ").append(templateFullPath).toString());
				}
				else
				{
					LoggerFactory.getLogger().debug("Cached template already exists.");
				}
			}

			LoggerFactory.getLogger().info(new StringBuilder("Cached Template returned: ").append((templateFullPath != null ? templateFullPath : "NULL")).toString());
			return templateFullPath;
		}
		catch (Exception e)
		{
			String strBuf = "TransformationService exception occurred";
			LoggerFactory.getLogger().error(strBuf, e);
			throw new TransformationServiceException(strBuf, e);
		}

	}

	/**
	 * Checks whether the access token is valid.
	 * @param accessToken
	 *            The access token
	 * @throws InvalidAccessTokenException
	 *             Thrown if the access token is invalid.
	 */
	private void checkAccessToken(AuroraAccessToken accessToken) throws InvalidAccessTokenException
	{
		// A null token is treated the same as an expired or otherwise invalid one.
		if (accessToken == null || !accessToken.isValid())
		{
			throw new InvalidAccessTokenException();
		}
	}

}
