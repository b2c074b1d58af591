/*
 * Storage handler that runs the parent handler's setup, then swaps its root for a network share
 * path built as two backslashes, the host, then the root. The version path is appended to that
 * with no separator, and the root directory is created if it is missing.
 */
package com.prilaro.aurora.service.repository.storage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
public class UNCStorageHandler
extends LFSStorageHandler {
	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	private String host;

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void initialize (HashMap params) throws IOException {
		super.initialize(params);

		try {
            this.host = (String) params.get(UNCStorageHandler.HOST);
			// With host srv and root \data this gives \\srv\data; a missing host appends the text
			// null.
			this.rootPath = new StringBuilder("\\\\").append(this.host).append((String) params.get(UNCStorageHandler.ROOT)).toString();
			this.versionPath = (String) params.get(UNCStorageHandler.RELATIVE_PATH);
			this.fullPath = new StringBuilder(String.valueOf(this.rootPath)).append(this.versionPath).toString();

			// Create the storage directory if not present
			File rootDir = new File(this.rootPath);
			rootDir.mkdirs();
		} catch (Exception e) {
			// Only the message is kept, not the original exception as cause.
			throw new IOException(new StringBuilder("UNC storage handler error:").append(e.getMessage()).toString());
		}
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void close() throws IOException {
		super.close();
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

}
