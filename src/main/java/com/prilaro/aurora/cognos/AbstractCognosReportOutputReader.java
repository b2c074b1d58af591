package com.prilaro.aurora.cognos;

import java.io.File;

/**
 * Abstract class for Cognos Report Output Reader
 * 
 */
public abstract class AbstractCognosReportOutputReader implements ICognosReportOutputReader
{



	/** Path to the report output file */
	protected String _reportOutputPath = null;

	/** Indicates whether the reader has been properly initialized */
	protected boolean _isInitialized = false;

	/** Indicates whether the output file is to be deleted upon close */
	protected boolean _deleteOutputFileOnClose = true;


	/** Default constructor for AbstractCognosReportOutputReader */
	public AbstractCognosReportOutputReader() { }


	/**
	 * Initializer method
	 */
	public abstract void init() throws Exception;

	/**
	 * Retrieves the next data row in the report output being read. Each successive call to getNextRow will return
	 * the next data row. Null is returned when no more rows are available
	 */
	public abstract String getNextRow() throws Exception;


	/**
	 * Cleans up the reader. Should be called when the reader has finished being used. It should also do nothing in
	 * the case where _isInitialized is false
	 */
	public abstract void close();


	/**
	 * Returns the absolute path to the report output being read
	 */
	public String getReportOutputPath() 
  {
		return _reportOutputPath;
	}


	/**
	 * Returns whether the reader has been properly initialized
	 */
	public boolean getIsInitialized()
  {
		return _isInitialized;
	}

	/**
	 * Returns whether report output file will be deleted from the filesystem upon close
	 */
	public boolean getDeleteOutputFileOnClose()
  {
		return _deleteOutputFileOnClose;
	}

	/**
	 * Sets whether report output file will be deleted from the filesystem upon close. The default is true.
	 */
	public void setDeleteOutputFileOnClose(boolean deleteOutputFileOnClose)
  {
		_deleteOutputFileOnClose = deleteOutputFileOnClose;
	}


	/**
	 * Deletes the report output file associated with this reader from the filesystem
	 * 
	 */
	protected void deleteOutputFile() throws Exception
  {
	
		// A null path means there is no file, or an earlier call already deleted it.
		if (_reportOutputPath == null)
    {
			return;
    }
		
		File outputFile = new File(_reportOutputPath);
		// File.delete() signals failure by returning false rather than throwing, and the path is
		// cleared either way.
		outputFile.delete();
		// Clearing the path makes a second call a no-op, and getReportOutputPath returns null from
		// then on.
		_reportOutputPath = null;
	
  }




	/**
	 * Finalizer method. Insures that the reader is closed when the object
	 * is garbage collected
	 */
	protected void finalize() throws Throwable
  {
		// If the object was never properly initialized, there is no reason to close it.
		if (!_isInitialized)
    {
			return;
    }

		// Runs only for an initialized reader, so a reader already closed is not cleaned up again.
		close();
	}
	

}
