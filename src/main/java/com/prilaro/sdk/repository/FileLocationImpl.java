/*
 * Adapts an AssetLocation to the SDK FileLocation interface. The constructor keeps the location
 * and converts its resource and version ids to SDK ids once. read and write pass through to it,
 * and read turns I/O failures into the SDK LocationNotFoundException.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.clientapi.common.AssetLocationImpl;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileLocation implementation class
 * 
 *
 */

public class FileLocationImpl implements FileLocation {
    
    private AssetLocationImpl assetLocation = null;
    private ResourceId resourceId = null;
    private VersionId versionId = null;
    
    /**
     * Hidden constructor
     * 
     * @param loc AssetLocation representing this FileLocation
     */
    FileLocationImpl(AssetLocation loc) {
        // The cast needs an AssetLocationImpl, so any other AssetLocation type throws
        // ClassCastException; null passes through.
        assetLocation = (AssetLocationImpl)loc;
        // With a null location the ids stay null, so both getters return null.
        if (loc != null) {
            resourceId = ObjectIdMapper.getSDKResourceId(loc.getResourceId());
            versionId = ObjectIdMapper.getSDKVersionId(loc.getVersionId());
        }
    }
    
    /**
     * Returns the AssetLocation instance for this FileLocation
     * 
     * @return AssetLocation instance for this FileLocation
     */
    AssetLocation getAssetLocation() {
        return assetLocation;
    }

    //
    // Delegating methods to the local assetLocation member.
    //
    
    /**
     * {@inheritDoc}
     */
    public void read(OutputStream os) throws LocationNotFoundException {
        try {
            // A null location makes read write nothing to the stream and return normally.
            if (assetLocation != null) {
                assetLocation.read(os);
            }
        }
        catch (IOException e) {
            Throwable cause = e.getCause();
            // When the IOException wraps the storage-layer LocationNotFoundException, that
            // exception's error code selects the message, so callers see the specific storage
            // error.
            if (cause != null && cause instanceof com.prilaro.aurora.service.repository.storage.LocationNotFoundException)
            {
                throw new LocationNotFoundException(null, ErrorMessageCache.getMessage((((com.prilaro.aurora.service.repository.storage.LocationNotFoundException)cause).getErrorCode())), null, cause);
            }
            
            // Any other IOException, including one with no cause, becomes the default-coded
            // exception and keeps the original as its cause.
            throw new LocationNotFoundException(null, ErrorMessageCache.getMessage(LocationNotFoundException.DEFAULT), null, e);                  
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void write(InputStream is) throws IOException {
        // Unlike read, write lets IOException propagate unchanged and does nothing for a null
        // location.
        if (assetLocation != null) {
            assetLocation.write(is);
        }
    }

    /**
     * {@inheritDoc}
     */
	public ResourceId getResourceId() {
		return resourceId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public VersionId getVersionId() {
		return versionId;
	}

}
