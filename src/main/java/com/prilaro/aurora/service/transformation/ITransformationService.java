package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.service.framework.Service;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;

import java.util.HashMap;

/**
 * Defines the signatures of the methods supported by the Transformation Service.
 * <p/>
 */
public interface ITransformationService extends Service
{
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
	public boolean isTransformPossible(AuroraAccessToken accessToken, AssetTypeId assetTypeId, ContentTypeId srcContentTypeId, ContentTypeId destContentTypeId) throws InvalidAccessTokenException, TransformationServiceException;

	/**
	 * Performs an asset transformation. The source and destination content types and asset type are
	 * acquired from the source and destination resources. These are then used, with a lookup into
	 * the transformer registry, to find and invoke an appropriate transformer. The actual
	 * transformation is performed by the transformer. An optional
	 * transformer-specific override hashmap, of name-value pairs, can be specified and is passed to
	 * the transformer. The values contained in this structure must be derived with caution since
	 * there is a risk they may completely override default known values.
	 * 
	 * @param accessToken
	 *            The access token that controls access to the service.
	 * @param srcLocation
	 *            The current location of the source resource.
	 * @param destLocation
	 *            The desired destination location for the source resource.
	 * @param hmParams
	 *            An optional, transformer-specific override hashmap of name-value pairs. All entries
	 *            within this structure should be acquired with caution, since, potentially, they
	 *            completely override any default known values.
	 * @return The total number of bytes written to the destination location.
	 * @throws InvalidAccessTokenException
	 *             The exception thrown when the specified access token is invalid.
	 * @throws TransformerNotFoundException
	 *             Thrown if a transformer matching the specified parameters cannot be found.
	 * @throws TransformationServiceException
	 *             Thrown in the event of some general transformation service error.
	 */
	public long transform(AuroraAccessToken accessToken, Location srcLocation, Location destLocation, HashMap hmParams) throws InvalidAccessTokenException, TransformerNotFoundException, TransformationServiceException;

}
