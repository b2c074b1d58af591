/*
 * Implements StorageHandler with nothing working: every operation throws
 * OperationNotSupportedException except changePath, which ignores its arguments and returns.
 * Location and the storage streams load a handler by the class name under HANDLER_CLASS and call
 * initialize straight after creating it, so choosing this handler fails at that first step.
 * Callers therefore never get a stream from it.
 */
package com.prilaro.aurora.service.repository.storage;

import com.prilaro.sdk.common.OperationNotSupportedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class NFSStorageHandler
implements StorageHandler {

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void initialize (HashMap params) throws IOException {
		// Because this throws, StorageInputStream.open and StorageOutputStream.open never set
		// their connected flag, and Location.checkLocation never reaches the handler's
		// checkLocation.
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void changePath(String root, String relativePath) throws IOException {
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public InputStream getInputStream() throws IOException {
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	private void connect() throws IOException {
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public OutputStream getOutputStream() throws IOException {
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void move(String srcPath, String destPath) throws IOException {
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void deleteFile(String path) throws IOException, LocationNotFoundException {
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void deleteFolder(String path) throws IOException, LocationNotFoundException {
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void copyFile(String srcPath, String destPath) throws IOException, LocationNotFoundException {
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void close() throws IOException {
		// Only reached if something calls close directly: the storage streams close the handler
		// only after a successful open, which initialize prevents here.
		throw new OperationNotSupportedException();
	}

	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public void checkLocation(boolean isNew) throws LocationNotFoundException {
		// The throws clause names only LocationNotFoundException, yet this compiles, so
		// OperationNotSupportedException must be unchecked or a subtype of it.
		throw new OperationNotSupportedException();
	}

}
