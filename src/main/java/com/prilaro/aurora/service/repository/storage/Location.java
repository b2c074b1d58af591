package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.StorageLocationId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
public class Location
implements Serializable, Cloneable {
	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	private static final long serialVersionUID = -3882233738391870159L;

	/**
	 * Number of bytes requested per read in copy; a read may return fewer.
	 */
	private static final int DATA_BUFFER_SIZE = 2048; // 2 KB copy buffer size

    private StorageLocationId   storageLocationId = null;
    private ResourceId          resourceId = null;
    private VersionId           versionId = null;

    /**
     * Handler settings keyed by the StorageHandler constants. The copy constructor and cloneObject
     * share this map rather than copying it, so a setAccessToken on one Location is seen by the
     * others.
     */
    private HashMap     params;
    private boolean     writeEnabled = false;
    private boolean     contentStorageEnabled = true;

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public Location(StorageLocationId storageLocationId, ResourceId resourceId, VersionId versionId, HashMap params, boolean writeEnabled, boolean contentStorageEnabled) {
		super();
        this.storageLocationId = storageLocationId;
        this.resourceId = resourceId;
        this.versionId = versionId;
        // The map is kept as given, so later changes by the caller show up here.
        this.params = params;
        this.writeEnabled = writeEnabled;
        this.contentStorageEnabled = contentStorageEnabled;
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public Location(Location otherLocation, boolean writeEnabled) {
		super();
        // Copy with a different write permission. Every other field comes from otherLocation, and
        // the params map is the same instance.
        this.storageLocationId = otherLocation.storageLocationId;
        this.resourceId = otherLocation.resourceId;
        this.versionId = otherLocation.versionId;
        this.params = otherLocation.params;
        this.writeEnabled = writeEnabled;
        this.contentStorageEnabled = otherLocation.contentStorageEnabled;
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public StorageLocationId getStorageLocationId() {
        return this.storageLocationId;
    }

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public ResourceId getResourceId() {
        return this.resourceId;
    }

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public VersionId getVersionId() {
        return this.versionId;
    }

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void setAccessToken(AuroraAccessToken accessToken)
    {
        // Stored in params, so handlers created later by the storage streams or by checkLocation
        // receive the token through initialize.
        this.params.put(StorageHandler.ACCESS_TOKEN_KEY, accessToken);
    }

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Reads content from this location into the output stream.
	 * @param	outputStream	an output stream to which content will be copied.
	 * @return	total number of bytes copied.
	 * @throws	IOException		if any IO problems are encountered while reading from
	 *							the location or writing to the output stream.
	 */
	public long read(OutputStream outputStream)
	throws IOException {
		long result = 0;
		// With content storage disabled, nothing is opened and 0 is returned, and the output
		// stream is left untouched.
		if (this.contentStorageEnabled) {
			InputStream inputStream = this.getInputStream();
			result = this.copy(inputStream, outputStream);
			// For a StorageInputStream this closes the handler's stream and then the handler.
			inputStream.close();
		}
		return result;
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Writes content from the inputstream into this location.
	 * @param	inputStream		an input stream from which content will be read.
	 * @return	total number of bytes copied.
	 * @throws	IOException		if any IO problems are encountered while writing to location
	 * @see #write(java.io.InputStream, boolean) write(InputStream, boolean forceWrite)
	 */
	public long write(InputStream inputStream)
	throws IOException {
		return this.write(inputStream, false);
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Writes content from the inputstream into this location.
	 * @param	inputStream		an input stream from which content will be read.
	 * @param   forceWrite      forces writing to the stream, even if writeEnabled is false.
	 * @return	total number of bytes copied.
	 * @throws	IOException		if any IO problems are encountered while writing to location
	 * @see #write(java.io.InputStream) write(InputStream)
	 */
	public long write(InputStream inputStream, boolean forceWrite)
	throws IOException {
		// The permission check comes before the contentStorageEnabled check, so a write without
		// permission fails even when nothing would be stored.
		if (!this.writeEnabled && !forceWrite) {
			throw new IOException("Access Denied. Unable to write to the output stream.");
		}
		long result = 0;
		// With storage disabled, nothing is consumed from inputStream and 0 bytes are reported.
		if (this.contentStorageEnabled) {
			OutputStream outputStream = this.getOutputStream(forceWrite);
			result = this.copy(inputStream, outputStream);
			outputStream.close();
		}
		return result;
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Returns an inputStream for this location. For an uninitialized location or one
     * with content storage disabled, it returns an empty stream.
	 * @throws	IOException		if any I-O problems are encountered while opening the stream.
	 * @see InputStream
	 */
	public InputStream getInputStream()
	throws IOException {
        // A location without a storage id reads as empty whatever contentStorageEnabled says.
        if (this.storageLocationId == null) {
            return new ByteArrayInputStream(new byte[0]);
        } else if (this.contentStorageEnabled) {
			// Constructing this does no I/O; the handler is loaded on the first read, skip,
			// available, mark, reset or markSupported call.
			return new StorageInputStream(this.params);
		} else {
			return new ByteArrayInputStream(new byte[0]);
		}
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Returns an outputStream for this location. For an uninitialized location or one
     * with content storage disabled, it returns an empty stream.
	 * @throws	IOException		if any I-O problems are encountered while opening the stream.
	 * @see OutputStream
	 */
	public OutputStream getOutputStream()
	throws IOException {
		// Only writeEnabled decides here; just write(InputStream, true) bypasses it.
		return this.getOutputStream(false);
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Returns an outputstream for this location.
     * @param   forceWrite      forces writing to the stream, even if writeEnabled is false.
	 * @throws	IOException		if any I-O problems are encountered while opening the stream.
	 * @see OutputStream
	 */
	private OutputStream getOutputStream(boolean forceWrite)
	throws IOException {
		// Same permission rule as write, checked before any stream is created.
		if (!this.writeEnabled && !forceWrite) {
			throw new IOException("Access Denied. Unable to write to the output stream.");
		}

        if (this.storageLocationId == null) {
            // Bytes written here are kept in memory and never reach storage.
            return new ByteArrayOutputStream(0); 
        } else if (this.contentStorageEnabled) {
			// The handler is loaded on the first write or flush, not here.
			return new StorageOutputStream(this.params);
        } else {
			return new ByteArrayOutputStream(0); 
		}
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Reads content from the input stream and writes it into the output stream.
	 */
	private long copy(InputStream inputStream, OutputStream outputStream)
	throws IOException {
		// Example: a 5000-byte source is read as 2048, 2048 and 904 bytes, returning 5000. A read
		// of 0 is counted and the loop goes on; only -1 ends it.
		long totalBytes = 0;
		int readBytes;
		byte dataBuf[] = new byte[Location.DATA_BUFFER_SIZE];
		while (true) {
			readBytes = inputStream.read(dataBuf, 0, Location.DATA_BUFFER_SIZE);
			if ( readBytes == -1 ) break;
			totalBytes += readBytes;
			outputStream.write(dataBuf, 0, readBytes);
		}
		// This flush opens a StorageOutputStream even when nothing was copied, so an empty source
		// still reaches the handler. Neither stream is closed here.
		outputStream.flush();
		return totalBytes;
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
     * Checks this location through its storage handler. Does nothing if content storage is disabled.
     * @param   isNew       passed on to the storage handler's checkLocation.
	 * @throws	IOException		if any problem is encountered while checking the file.
	 * @throws	LocationNotFoundException if this location does not exist.
	 */
	public void checkLocation(boolean isNew)
    throws IOException, LocationNotFoundException {

        // No handler is loaded when content storage is disabled.
        if (!this.contentStorageEnabled) {
            return;
        }

        try {
            // Initialize the handler.
            String handlerClass = (String) this.params.get(StorageHandler.HANDLER_CLASS);
            // Each call makes a fresh handler from the class named under HANDLER_CLASS, through
            // its no-argument constructor.
            StorageHandler handler = (StorageHandler) MiscUtil.loadClass(getClass(), handlerClass).newInstance();
    		handler.initialize(this.params);
            handler.checkLocation(isNew);
    	} catch (LocationNotFoundException e) {
    		// Rethrown unchanged so callers can tell a missing location from other failures.
    		throw e;
		} catch (Exception e) {
			// Class loading, instantiation and initialize failures all become an IOException that
			// keeps the original as its cause.
			IOException ie = new IOException();
			ie.initCause(e);
			throw ie;
		}
    }

    // = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Overrides the <code>equals()</code> method to determine object equality. This method compares the storageLocationId,
     * resourceId, versionId, params, writeEnabled and contentStorageEnabled.
     * @param   other   the other object.
     * @return true, if both objects are the same, false otherwise.
     */
    public boolean equals(Object other) {
        if (other == null) {
        	return false;
        }
        Location otherObj = (Location) other;
        // All six fields must match; the params maps are compared by content.
        if (MiscUtil.safeEquals(this.storageLocationId, otherObj.storageLocationId) &&
            MiscUtil.safeEquals(this.resourceId, otherObj.resourceId) &&
            MiscUtil.safeEquals(this.versionId, otherObj.versionId) &&
            this.params.equals(otherObj.params) &&
            this.writeEnabled == otherObj.writeEnabled &&
            this.contentStorageEnabled == otherObj.contentStorageEnabled) {
            return true;
        } else {
            return false;
        }
    }

    // = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Creates a shallow clone of this object.
     * @return	a new instance of Location sharing this object's attributes, or null if cloning fails.
     */
    public Location cloneObject() {
    	Location result = null;
    	try {
    		// Location implements Cloneable, so Object.clone does not throw here. The clone shares
    		// the id objects and the params map.
    		result = (Location) super.clone();
	    } catch(CloneNotSupportedException e) {
	    }
		return result;
    }

    // = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Computes the hashcode of this object.
     * @return	integer value representing the hashcode of this object.
     */
    public int hashCode() {
		// toString leaves out params, so the params hash is added separately. Both parts use only
		// fields that equals compares.
		return toString().hashCode() + this.params.hashCode();
    }

    // = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    /**
     * Returns a string representation for the object.
     * @return	a string representing the object details.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        // Unset identifiers print as "NULL"; params are never printed.
        s.append(new StringBuilder("\nStorage Location ID: ").append((this.storageLocationId != null) ? this.storageLocationId.toString() : "NULL").toString());
        s.append(new StringBuilder("\nResource ID: ").append((this.resourceId != null) ? this.resourceId.toString() : "NULL").toString());
        s.append(new StringBuilder("\nVersion ID: ").append((this.versionId != null) ? this.versionId.toString() : "NULL").toString());
        s.append(new StringBuilder("\nWrite Enabled: ").append((this.writeEnabled) ? "TRUE" : "FALSE").toString());
        s.append(new StringBuilder("\nContent Storage Enabled: ").append((this.contentStorageEnabled) ? "TRUE" : "FALSE").toString());
        
        return s.toString();
    }
}
