package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.FileIOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 *	This is an implementation of the StorageHandler interface for Local File System based storage.
 */
public class LFSStorageHandler implements StorageHandler
{
    /**
     * fullPath is rootPath and versionPath joined with no separator added. Root "/data" with
     * relative path "/a/b.txt" gives "/data/a/b.txt", so the relative path must bring its own
     * leading separator.
     */
    protected String rootPath;
    protected String versionPath;
    protected String fullPath;

    /**
     * Access codes understood by checkAccess.
     */
    private static final int READ_ACCESS = 1;
    private static final int WRITE_ACCESS = 2;

    /**
     *	Default Constructor
     *	
     */
    public LFSStorageHandler()
    {
    }

    /**
     *	This method is called to initialize an instance of the storage handler.
     * 
     *  @param hm A hashmap to initialize relative path and root path information
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public void initialize(HashMap hm) throws IOException
    {
        try {
            rootPath = (String) hm.get("root");
            versionPath = (String) hm.get("relativePath");
       
            // A missing "relativePath" is appended as the text "null". A missing "root" makes new
            // File fail, which is reported as an IOException carrying only the original message.
            fullPath = rootPath + versionPath;

            // Make sure the root path exists
            File rootDir = new File(rootPath);
            // The result of mkdirs is not checked. A root that still does not exist is reported
            // later by checkRootFolderExists.
            rootDir.mkdirs();
        }
        catch(Exception e) {
            throw new IOException("LFS storage handler error:"+e.getMessage());
        }
    }

    /**
     *	This method is called to change the relative path of an existing object.
     *
     * @param root The root path (both absolute and relative are allowed)
     * @param relativePath The relative path (both absolute and relative are allowed)
     * @throws IOException This is the uniform exception that is returned for unexpected exceptions.
     */
    public void changePath(String root, String relativePath)
    	throws IOException
    {
        // Goes through initialize, so the new root directory is created as well.
        HashMap hm = new HashMap();
        hm.put("root", root);
        hm.put("relativePath", relativePath);
        
        // This will reset the root and relative paths to the new values
        initialize(hm);
    }

    /**
     *	This method is called to obtain an input stream for the object that was initialized.
     *  @return InputStream An input stream that allows to read data from repository
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public InputStream getInputStream()
    	throws IOException, LocationNotFoundException
    {
    	// Checks run in this order: root exists and is readable, file exists, file is readable.
    	// Each check fails with LocationNotFoundException before any stream is opened.
    	checkRootFolderExists(rootPath);
    	checkFileExists(fullPath);
    	checkAccess(fullPath, READ_ACCESS);

        try {
            File file = new File(fullPath);

            return new FileInputStream(file);
        }
        catch(FileNotFoundException fnfe) {
    		throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, new ArgumentList(fullPath));
        }
        catch(Exception e) {
            throw new IOException("LFS storage handler error:"+e.getMessage());
        }
    }

    /**
     * This method is called to obtain an output stream for the object that was initialized.
     * Missing parent directories are created.
     *  @return OutputStream An output stream that allows to write data to a repository
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public OutputStream getOutputStream()
    	throws IOException, LocationNotFoundException
    {
    	checkRootFolderExists(rootPath);
        File file = new File(fullPath);
        File parent = new File(file.getParent());
        if (parent != null && !parent.exists()) {
        	parent.mkdirs();	
        }
    	// An existing file must be writable. A new file needs a writable parent directory.
    	checkAccess(fullPath, WRITE_ACCESS);

        try {
            return new FileOutputStream(file);

        }
        catch(Exception e) {
            throw new IOException("LFS storage handler error:"+e.getMessage());

        }
    }

    /**
     *	This method is called to move a file in the repository to a new location in the same repository.
     *  @param srcPath The source path
     *  @param destPath The destination path
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public void move(String srcPath, String destPath)
    	throws IOException, LocationNotFoundException
    {
    	// These checks use the concatenated paths before the null test below. The null test only
    	// applies once they pass.
    	checkRootFolderExists(rootPath);
    	checkFileExists(rootPath+srcPath);
    	checkAccess(rootPath+srcPath, READ_ACCESS); // We need to read the source
    	checkAccess(rootPath+destPath, WRITE_ACCESS); // We need to write to the target folder
    	
        if(srcPath == null || destPath == null)
            throw new IOException("Source or destination path provided is NULL");
        else {
            try {
                FileIOUtil fio = new FileIOUtil();
                fio.move(new File(rootPath+srcPath), new File(rootPath+destPath), true);
            }
            catch (Exception e) {
                // The cause is not kept. Only the two paths appear in the message.
                throw new IOException("Failed to move "+srcPath+" to "+destPath+".");
            }
        }
    }

    /**
     *	This method is called to delete a file from the repository.
     *  @param path The file path
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public void deleteFile(String path)
    	throws IOException, LocationNotFoundException
    {
        // A null path is rejected before any file system check.
        if(path == null)
            throw new IOException("Path provided is NULL");
        else {
        	
        	checkRootFolderExists(rootPath);
        	checkFileExists(rootPath+path);
        	checkAccess(rootPath+path, WRITE_ACCESS);

            try {
                FileIOUtil fio = new FileIOUtil();
                fio.deleteFile(new File(rootPath+path));
            }
            catch(FileNotFoundException fnfe) {
        		throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, new ArgumentList(rootPath+path));
            }
            catch(IOException ioe) {
            	throw ioe;
            }
            catch(Exception e) {
                throw new IOException("Could not delete file "+path+".");
            }
        }
    }

    /**
     *	This method is called to delete a folder from the repository along with the file or folders under it
     *  @param path The folder path
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public void deleteFolder(String path)
    	throws IOException, LocationNotFoundException
    {
        if(path == null)
            throw new IOException("Path provided is NULL");
        else {
        	checkRootFolderExists(rootPath);
        	checkFileExists(rootPath+path);
        	// Checks a "temp" child inside the folder. When that child does not exist, checkAccess
        	// tests its parent, which makes the folder itself require write permission.
        	checkAccess(rootPath+path+"/temp", WRITE_ACCESS);

            try {
                FileIOUtil fio = new FileIOUtil();
                fio.deleteFolder(new File(rootPath+path));
            }
            catch(FileNotFoundException fnfe) {
        		throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, new ArgumentList(rootPath+path));
            }
            catch(IOException ioe) {
            	throw ioe;
            }
            catch(Exception e) {
                throw new IOException("Could not delete folder "+path+". Reason = ["+e.toString()+"]");
            }
        }
    }

    /**
     *	This method is called to copy a file in the repository to a new location in the same repository.
     *  @param srcPath The source path
     *  @param destPath The destination path
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public void copyFile(String srcPath, String destPath)
    	throws IOException, LocationNotFoundException
    {
        if(srcPath == null || destPath == null)
            throw new IOException("Source or destination path provided is NULL");
        else {
        	checkRootFolderExists(rootPath);
        	checkFileExists(rootPath+srcPath);
        	checkAccess(rootPath+srcPath, READ_ACCESS);
        	checkAccess(rootPath+destPath, WRITE_ACCESS);

            try {
                FileIOUtil fio = new FileIOUtil();
                fio.copyFile(new File(rootPath+srcPath), new File(rootPath+destPath), true);
            }
            catch(FileNotFoundException fnfe) {
        		throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, new ArgumentList(rootPath+srcPath));
            }
            catch(IOException ioe) {
            	throw ioe;
            }
            catch(Exception e) {
                throw new IOException("Could not copy file "+srcPath+" to "+destPath+".");
            }
        }
    }

    /**
     *	This method is called to copy a folder in the repository to a new location in the same repository.
     * @param srcPath The source path
     * @param destPath The destination path
     * @throws IOException
     * @throws LocationNotFoundException 
     */
    public void copyFolder(String srcPath, String destPath)
            throws IOException, LocationNotFoundException
    {
        if(srcPath == null || destPath == null)
            throw new IOException("Source or destination path provided is NULL");
        else {
        	checkRootFolderExists(rootPath);
        	checkFileExists(rootPath+srcPath);
        	checkAccess(rootPath+srcPath, READ_ACCESS);
        	checkAccess(rootPath+destPath, WRITE_ACCESS);

            try {
                FileIOUtil fio = new FileIOUtil();
                fio.copyFolder(new File(rootPath+srcPath), new File(rootPath+destPath), true);
            }
            catch(IOException ioe) {
            	throw ioe;
            }
            catch(Exception e) {
                throw new IOException("Could not copy folder "+srcPath+" to "+destPath+".");
            }
        }
    }

    /**
     *	This method is called after usage, cleanup object if needed.
     *  @exception IOException Throws IOException if any other exception is encountered
     */
    public void close()
        throws IOException
    {
    }


    /**
     *	This method is called to check validity of location object for input or output stream
     *
     *  @param isNew Location should be invalid if it should already exist and valid if it should be new
     *  @throws LocationNotFoundException Thrown if location is invalid according to the value of isNew 
     */
	public void checkLocation(boolean isNew)
		throws LocationNotFoundException
	{
    	// For an existing location, the file must exist and be readable. For a new one, only write
    	// access to the file or its parent is checked, and an existing file is accepted.
    	checkRootFolderExists(rootPath);

		if(isNew == false) 
		{  
			// If old file, use this check
			checkFileExists(fullPath);
	    	checkAccess(fullPath, READ_ACCESS);
		}
		else
		{
	    	checkAccess(fullPath, WRITE_ACCESS);
		}
	}


    /**
     *	This method is an internal helper method used to check the existence and access rights on a directory.
	 * @throws LocationNotFoundException
     */
	private void checkRootFolderExists(String path)
		throws LocationNotFoundException 
	{
		// A missing root gives FOLDER_NOT_FOUND. A root that exists but is unreadable gives
		// FOLDER_ACCESS_DENIED.
		File f = new File(path);
		if(!f.exists())
    		throw new LocationNotFoundException(LocationNotFoundException.FOLDER_NOT_FOUND, new ArgumentList(path));

		// The root folder should always have read access to it
		checkAccess(path, READ_ACCESS);
	}


    /**
     *	This method is an internal helper method used to check the existence of a file.
	 * @throws LocationNotFoundException
     */
	private void checkFileExists(String path)
		throws LocationNotFoundException 
	{
		File file = new File(path);
		if(!file.exists())
    		throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, new ArgumentList(path));

	}

    /**
     *	This method is an internal helper method used to check read/write access for a file.
     *	@param path The path of the file
     *  @param access Access type can be 1(read) or 2(write)
	 * @throws LocationNotFoundException
     */
    private void checkAccess(String path, int access)
		throws LocationNotFoundException 
	{
		// Every failure reports fullPath, not the path that was checked. In move and copy, the
		// message therefore names this handler's own location.
		File f = new File(path);
		// Root folder
		if(access == READ_ACCESS) {
			// A missing path also fails here, because canRead is false for it.
			if(!f.canRead())
	    		throw new LocationNotFoundException(LocationNotFoundException.FOLDER_ACCESS_DENIED, new ArgumentList(fullPath));
		}
		// Document to be written to
		else if(access == WRITE_ACCESS) {
			if(f.exists()) {
				if(!f.canWrite())
		    		throw new LocationNotFoundException(LocationNotFoundException.FOLDER_ACCESS_DENIED, new ArgumentList(fullPath));
			}
			else {
				// A missing directory counts as not writable, because canWrite is false for it.
				if(!f.getParentFile().canWrite())
		    		throw new LocationNotFoundException(LocationNotFoundException.FOLDER_ACCESS_DENIED, new ArgumentList(fullPath));
			}
		}
	}

}
