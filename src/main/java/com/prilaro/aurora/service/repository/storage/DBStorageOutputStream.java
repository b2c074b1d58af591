/*
 * Collects bytes for one repository version in a local temporary file and stores them only on
 * close. The constructor creates and opens the file at once, and every write and flush forwards to
 * that FileOutputStream. close closes the file, checks it in to the repository service under the
 * version id, and deletes it whether or not the check-in succeeded.
 */
package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;

/**
 *  Implementation of OutputStream using DB storage
 */
public class DBStorageOutputStream extends OutputStream
{
	private File temporaryFile;
	private FileOutputStream backingStream;
	private AuroraAccessToken accessToken;
	private VersionId versionId;
	private static Log logger;

	static {
		logger = LoggerFactory.getLogger();
	}

	public DBStorageOutputStream(AuroraAccessToken accessToken, VersionId versionId) throws IOException {

		//First create a temporary file to store result
		this.accessToken = accessToken;
		this.versionId = versionId;
		// Created before any write, so a failure here aborts construction with an IOException.
		temporaryFile = TempFileUtil.createTemporaryFile(versionId);
		//init backing stream
		this.backingStream = new FileOutputStream(temporaryFile);
	}

	/**
	 *  Methods to access storage of data
	 */

	public void write(int b) throws IOException {
		this.backingStream.write(b);
	}

	public void flush() throws IOException {
		this.backingStream.flush();
	}

	public void write(byte[] b, int off, int len) throws IOException {
		this.backingStream.write(b, off, len);
	}
	
	public void write(byte[] b) throws IOException {
		this.backingStream.write(b);
	}

	public void close() throws IOException {
		//close backing stream
		try {
			// A failed close of the file stream is logged rather than thrown, so check-in still
			// runs on whatever was written.
			if (this.backingStream != null) {
				this.backingStream.close();
			}
		} catch (IOException e) {
			logger.error("Error closing storage FileOutputStream for storage temporary file", e);
		}
		//save data
		try {
			// The repository receives the data only here; bytes written without a following close
			// are not stored.
			checkinAttachment();
		} finally{
			//If temporary file is created - delete it
			if (temporaryFile != null && temporaryFile.exists()) {
				try {
					temporaryFile.delete();
				} catch(Exception e) {
					logger.error("Error deleting storage temporary file", e);
				}
			}
		}
	}

	/**
	 *  Helper function for close method
	 */
	private void checkinAttachment() throws IOException {
		try {
			IRepositoryServiceDelegate service = (IRepositoryServiceDelegate) ServiceDelegateFactory.getDelegate(this.accessToken, IRepositoryServiceDelegate.class, 
					2, new Properties());
			service.checkinAttachment(versionId, temporaryFile);
		} catch (Throwable t) {
			// Any check-in failure becomes an IOException with the write-failure message, and
			// close passes it on after deleting the file.
			throw new IOException(DBStorageHandler.DATABASE_STORAGE_WRITE_FAIL, t);
		}
	}
}
