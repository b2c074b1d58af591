package com.prilaro.sdk.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * A wrapper class that contains a way to extract a file
 * from a storage location. It contains methods to read the content
 * stream, as well as to write a content stream to storage.
 * 
 *
 */
public interface FileLocation extends Serializable, Cloneable {
    
    /**
     * Reads file from storage to the OutputStream.
     * @throws LocationNotFoundException 
     */
    void read(OutputStream os) throws IOException, LocationNotFoundException;
    
    /**
     * Writes to storage from to the InputStream.
     */
    void write(InputStream is) throws IOException;

	/**
	 * Returns the resource id of the file location.
	 */
	ResourceId getResourceId();
	
	/**
	 * Returns the version id of the file location.
	 */
	VersionId getVersionId();

}
