package com.prilaro.aurora.cognos;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.admin.registry.Registry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;

/**
 * Class for CSV Report Output Reader
 * 
 */
public class CognosCSVReportOutputReader extends AbstractCognosReportOutputReader
{

	private Log _logger;


	/** The buffered reader used to read the output file */
	private BufferedReader _bufferedReader;


	/**
	 * Constructor that accepts the path to the report output to be read
	 * 
	 * @param reportOutputPath
	 */
	public CognosCSVReportOutputReader(String reportOutputPath)
  {
	  super();
		_reportOutputPath = reportOutputPath;
		_logger = LoggerFactory.getLogger();
	}



	/**
	 * Initializes the output reader. Should be called before resources are fetched.
	 * 
	 */
	public void init() throws Exception
	{
	
		try
    {
	
			// Read report output file using the charset specified in the registry
			String charset = Registry.getStringValue(
					"/OpenPages/Platform/Reporting/Report Output/CSV/Character Set", "UTF-16");
	
			File outputFile = new File(_reportOutputPath);
			// A missing file throws FileNotFoundException; a null path fails earlier in new File.
			FileInputStream inputStream = new FileInputStream(outputFile);
			// An unknown charset name throws here, and the exception is logged and rethrown below.
			InputStreamReader inputReader = new InputStreamReader(inputStream, charset);
			_bufferedReader = new BufferedReader(inputReader);
	
			// Skip the first line of the file
			_bufferedReader.readLine();
			// Set only after the header line is consumed, so any failure above leaves the reader
			// uninitialized.
			_isInitialized = true;
	
		}
    catch (Exception e)
    {
			_isInitialized = false;
			_logger.error("The following error occurred while opening Cognos report output file "
							+ _reportOutputPath, e);
			throw e;
		}

	}


	/**
	 * Retrieves the next data row in the report output being read. Each successive call to getNextRow will return
	 * the next data row. Null is returned when no more rows are available
	 * 
	 */
	public String getNextRow() throws Exception
	{
	
		// Insures that the reader is initialized properly
		if (!_isInitialized)
    {
			// Lazy init lets callers skip init(). After close() this reopens the file from the
			// start, or fails if close() already deleted it.
			init();
    }
	
		// Null at end of file, so a file holding only the header yields null on the first call.
		return _bufferedReader.readLine();
	
	}


	/**
	 * Cleans up the reader. Should be called when the reader has finished being used
	 * 
	 */
	public void close()
	{
	
		// If the object was never properly initialized, there is no reason to close it.
		if (!_isInitialized)
    {
			return;
    }
	
		// Close all reader objects
		try
    {
			if (_bufferedReader != null)
      {
				_bufferedReader.close();
				_bufferedReader = null;
			}
    }
    catch (Exception e)
    {
			_logger.error(e);
			_bufferedReader = null;
    }
	
		// If deletion of the report output file is enabled, attempt to delete the report output file
		if (_deleteOutputFileOnClose)
    {
			try
      {
				deleteOutputFile();
      }
      catch (Exception e)
      {
				_logger.error("The following error occurred when attempting to delete report output file "
						+ _reportOutputPath, e);
			}
    }
	
		// Reset last, so a later getNextRow reopens rather than reading a closed reader.
		_isInitialized = false;
	
	}




}
