/*
 * Reads one repository version's attachment lazily, because nothing is fetched at construction.
 * The first read, available or skip asks the repository service delegate for the attachment as a
 * local file and opens it. Every later call forwards to that FileInputStream. close closes the
 * file stream and then deletes the file.
 */
package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;

/**
 *  Implementation of InputStream using DB storage
 */
public class DBStorageInputStream extends InputStream
{
	/**
	 * Set by initBackingStream; it stays null if close runs before any read, so close then deletes
	 * nothing.
	 */
	private File temporaryFile = null;
	private FileInputStream backingStream = null;
	private AuroraAccessToken accessToken;
	private VersionId versionId;
	private static Log logger;

	static {
		logger = LoggerFactory.getLogger();
	}

	public DBStorageInputStream(AuroraAccessToken accessToken, VersionId versionId) {
		this.accessToken = accessToken;
		this.versionId = versionId;
	}

	/**
	 *  Private method for initializing backing stream
	 */
	private void initBackingStream() throws IOException {
		try {
			// Any failure, including errors thrown by the delegate, is wrapped in an IOException
			// carrying the read-failure message shared with DBStorageHandler.
			IRepositoryServiceDelegate service = (IRepositoryServiceDelegate) ServiceDelegateFactory.getDelegate(this.accessToken, IRepositoryServiceDelegate.class, 
					2, new Properties());
			temporaryFile = service.getAttachment(this.versionId);
			backingStream = new FileInputStream(temporaryFile);
		} catch (Throwable t) {
			throw new IOException(DBStorageHandler.DATABASE_STORAGE_READ_FAIL, t);
		}
	}

	/**
	 *  Methods to access storage of data
	 */

	public int read() throws IOException {
		// Every reading method repeats this guard, so whichever is called first triggers the
		// fetch.
		if (this.backingStream == null) {
			initBackingStream();
		}
		return this.backingStream.read();
	}
	
	public int available() throws IOException {
		if (this.backingStream == null) {
			initBackingStream();
		}
        return this.backingStream.available();       	
	}
	
	public void close() throws IOException {
		// The finally block deletes the temporary file even when closing the stream throws, and a
		// failed delete is only logged.
		try {
			if (this.backingStream != null) {
				this.backingStream.close();
			}
		} finally {
			//If temporary file is created - delete it
			if (temporaryFile != null && temporaryFile.exists()) {
				try {
					temporaryFile.delete();
				} catch(Throwable t) {
					logger.error("Error deleting storage temporary file", t);
				}
			}
		}
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if(this.backingStream == null) {
			initBackingStream();
		}
        return this.backingStream.read(b, off, len);       	
	}

	public int read(byte[] b) throws IOException {
		if (this.backingStream == null) {
			initBackingStream();
		}
		return this.backingStream.read(b);
	}

	public long skip(long n) throws IOException {
		if (this.backingStream == null) {
			initBackingStream();
		}
		return this.backingStream.skip(n);
	}
}
