/*
 * Exposes one repository version, identified by a numeric id taken from the relative path, as byte
 * streams backed by the repository service. initialize must succeed first, because it sets the
 * version id and access token that the stream getters and copyFile pass on. copyFile pumps bytes
 * from one version's input stream into another version's output stream. Path changes, moves and
 * folder deletion throw OperationNotSupportedException.
 */
package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.OperationNotSupportedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DBStorageHandler implements StorageHandler {
	
	private static final int DATA_BUFFER_SIZE = 2048;
	/**
	 * Count of leading characters stripped from a path before the rest is parsed as a long, so
	 * "/42" becomes version id 42.
	 */
	private static final int VERSION_ID_SUBSTRING_CHAR = 1;

	private HashMap<String, Object> params;
	private VersionId versionId;
	private AuroraAccessToken token;
	
	public static final String DATABASE_STORAGE_WRITE_FAIL = "Could not write database storage content.";
	public static final String DATABASE_STORAGE_READ_FAIL = "Could not access to database storage content.";
	public static final String DATABASE_STORAGE_COPY_FAIL = "Could not copy to database storage content.";
	
	public void initialize(HashMap params) throws IOException 
	{
		this.params = params;
		// Checks run in a fixed order: a missing path fails first, then an empty id, then a
		// missing token. A non-numeric id escapes as a NumberFormatException from Long.parseLong.
		String vId = (String)params.get("relativePath");
		if(vId != null)
		{
			vId = vId.substring(VERSION_ID_SUBSTRING_CHAR);
			if(vId != null && vId.length() != 0) {
				this.versionId = new VersionId(Long.parseLong(vId));
				this.token = (AuroraAccessToken)params.get("AccessToken");
				if (this.token == null) {
					throw new IOException("AuroraAccessToken was null in parameters"); 
				}
			} else {
				throw new IOException("Version Id was empty in parameters");
			}
		} else {
			throw new IOException("Version Id was null in parameters"); 
		}
	}

	public InputStream getInputStream() throws IOException, LocationNotFoundException 
	{
		// No repository call happens here; the stream fetches the attachment on its first read.
		return new DBStorageInputStream(token, versionId);
	}

	public OutputStream getOutputStream() throws IOException, LocationNotFoundException 
	{
		// The output stream creates its temporary file at once, so this can throw IOException
		// before any write.
		return new DBStorageOutputStream(token, versionId);
	}

	public void changePath(String root, String relativePath) throws IOException 
	{
		throw new OperationNotSupportedException();
	}

	public void move(String srcPath, String destPath) throws IOException, LocationNotFoundException 
	{
		throw new OperationNotSupportedException();
	}

	public void deleteFile(String path) throws IOException, LocationNotFoundException 
	{
	}

	public void deleteFolder(String path) throws IOException, LocationNotFoundException 
	{
		throw new OperationNotSupportedException();
	}

	public void copyFile(String srcPath, String destPath) throws IOException, LocationNotFoundException 
	{
		try {
			// Both paths are parsed the same way as relativePath in initialize, and any parse
			// failure lands in the outer catch.
			String srcId = srcPath.substring(VERSION_ID_SUBSTRING_CHAR);
			VersionId sourceVersionId = new VersionId(Long.parseLong(srcId));
			
			String destId = destPath.substring(VERSION_ID_SUBSTRING_CHAR);
			VersionId destVersionId = new VersionId(Long.parseLong(destId));
			
			DBStorageInputStream sourceInput = null;
			DBStorageOutputStream destOutput = null;
			try {
				sourceInput = new DBStorageInputStream(
						this.token, sourceVersionId);
				destOutput = new DBStorageOutputStream(
						this.token, destVersionId);
				int readBytes = 0;
				byte[] dataBuf = new byte[DATA_BUFFER_SIZE];
				// Copies in 2048-byte chunks until read returns -1, writing only the bytes
				// actually read.
				while(true) {
					readBytes = sourceInput.read(dataBuf, 0, DATA_BUFFER_SIZE);
					if (readBytes == -1) {
						break;
					} 
					destOutput.write(dataBuf, 0, readBytes);
				}
				destOutput.flush();
			} finally {
				// Each close has its own try, so a failure closing the source still lets the
				// destination close.
				try {
					if (sourceInput != null) {
						sourceInput.close();
					} 
				} catch (Exception ex) { }
				try {
					if (destOutput != null) {
						destOutput.close();
					}
				} catch (Exception ex) { }
			}
		} catch (Exception ex) {
			// Every failure, bad ids included, surfaces as an IOException with the copy-failure
			// message and the cause attached.
			throw new IOException(DATABASE_STORAGE_COPY_FAIL, ex);
		}
	}

	public void close() throws IOException 
	{
	}

	public void checkLocation(boolean isNew) throws LocationNotFoundException
	{
		// versionId is set only by a successful initialize.
		if (this.versionId == null) {
			throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, 
					new ArgumentList(params.get("relativePath")));
		}
	}

}
