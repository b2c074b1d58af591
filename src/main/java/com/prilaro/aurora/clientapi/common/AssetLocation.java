package com.prilaro.aurora.clientapi.common;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.repository.storage.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * This interface allows the file content to be stored in the storage system and retrieved
 * via the client API in the same fashion as it was stored in the storage system.
 * This interface is used in the file content upload and download APIs.
 *
 */

public interface AssetLocation extends Serializable, Cloneable {
	/**
	 * Read from the location to the given OutputStream
	 * @param os -- stream to write to
	 * @throws IOException 
	 */
	public void read(OutputStream os) throws IOException;

	/**
	 * Write stream to the location
	 * @param is -- the input stream
	 */
	public void write(InputStream is) throws IOException ;
	
	/**
	 * Get resource id
	 * @return
	 */
	public ResourceId getResourceId();
	
	/**
	 * Get version id
	 * @return
	 */
	public VersionId getVersionId();
	

	/**
	 * Get the underlying storage location
	 * @return
	 */
	public Location getLocation();

}
