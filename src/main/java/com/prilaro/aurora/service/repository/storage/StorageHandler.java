package com.prilaro.aurora.service.repository.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
public interface StorageHandler {

	/**
	 * Class name of the handler implementation. Location and the storage streams load it by
	 * reflection, so it needs a no-argument constructor.
	 */
	public static final String HANDLER_CLASS = "handlerClass";
	public static final String HOST = "host";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String ROOT = "root";
	public static final String RELATIVE_PATH = "relativePath";
	/**
	 * Set through Location.setAccessToken, so it is present in the map before the handler's
	 * initialize sees it.
	 */
	public static final String ACCESS_TOKEN_KEY = "AccessToken";

	/**
	 * Initialize the handler.
	 */
	public void initialize(HashMap params) throws IOException;

	/**
	 * Get InputStream.
	 */
	public InputStream getInputStream() throws IOException, LocationNotFoundException;

	/**
	 * Get OutputStream.
	 */
	public OutputStream getOutputStream() throws IOException, LocationNotFoundException;

	/**
	 * Change location.
	 */
	public void changePath(String root, String relativePath) throws IOException;

	/**
	 * Rename or move a file from one location to another.
	 */
	public void move(String srcPath, String destPath) throws IOException, LocationNotFoundException;

	/**
	 * Delete a file.
	 */
	public void deleteFile(String path) throws IOException, LocationNotFoundException;

	/**
	 * Delete a folder.
	 */
	public void deleteFolder(String path) throws IOException, LocationNotFoundException;

	/**
	 * Copy a file from one location to another.
	 */
	public void copyFile(String srcPath, String destPath) throws IOException, LocationNotFoundException;

    /**
     * Close the handler.
     */
    public void close() throws IOException;

	/**
     * Check if the location is accessible.
	 * @param	create		tells whether the path should be created if it does not exist.
     * @throws LocationNotFoundException if location is not accessible.
	 */
	public void checkLocation(boolean create) throws LocationNotFoundException;

}
