package com.prilaro.aurora.cognos;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.admin.registry.Registry;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Reads Cognos XML report output row by row.
 */
public class CognosXMLReportOutputReader extends AbstractCognosReportOutputReader
{
	private Log _logger;
	private Iterator _dataRowsIterator = null;
	FileInputStream _inputStream = null;
	Namespace _cognosNamespace = null;

	/**
	 * Nothing is opened here; the file is opened by init.
	 */
	public CognosXMLReportOutputReader( String reportOutputPath )
	{
		_reportOutputPath = reportOutputPath;
	    _logger = LoggerFactory.getLogger();
	}

	/**
	 * Be sure to call this method before attempting to extract rows via getNextRow
	 * 
	 * @throws Exception
	 */
	public void init() throws Exception
	{
		// The file stream stays open until close. The whole document is parsed into memory, and
		// rows are then served from the iterator.
		File outputFile = new File( _reportOutputPath );
		_inputStream = new FileInputStream( outputFile );
		_cognosNamespace = Namespace.getNamespace( "http://developer.cognos.com/schemas/xmldata/1/" );

		SAXBuilder builder = new SAXBuilder( false );
		// Do not resolve external entities
		builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		Document document = builder.build( _inputStream );
		Element dataset = document.getRootElement();
		Element data = dataset.getChild( "data", _cognosNamespace );
		List rows = data.getChildren( "row", _cognosNamespace );
		_dataRowsIterator = rows.iterator();

		_isInitialized = true;
	}

	/**
	 * Returns next row of data The row is provided as a string in which individual field values are separated by a delimiter as specified from the registry
	 * 
	 * @return row of data
	 */
	public String getNextRow() throws Exception
	{
		// Lazy start: the first getNextRow parses the file if init was not called.
		if ( !_isInitialized )
			init();

		if ( !_dataRowsIterator.hasNext() )
			return null;

		Element nextRow = (Element) _dataRowsIterator.next();
		List values = nextRow.getChildren( "value", _cognosNamespace );
		// Null is returned only at the end of the data; a row without value elements gives an empty string.
		if ( values == null || values.size() == 0 )
			return "";

		String rowData = null;
		String valueStr = null;
		// Read on every call, so a registry change applies from the next row.
		String delimiterChar = Registry.getStringValue( "/OpenPages/Platform/Reporting/Report Output/CSV/Field Delimiter", null );

		for ( int i = 0; i < values.size(); i++ )
		{
			Element value = (Element) values.get( i );
			if ( value == null )
				valueStr = " ";
			else
				valueStr = value.getText();

			// Values a, b, c with delimiter "," give "a,b,c".
			if ( rowData == null )
				rowData = valueStr;
			else
				rowData = rowData + delimiterChar + valueStr;
		}
		// Detaches the consumed row from the parsed document once it has been read.
		_dataRowsIterator.remove();
		return rowData;
	}

	/**
	 * Cleans up whatever needs to be cleaned up and deletes report output file if it was configured to get deleted when on close Make sure to call this method
	 */
	public void close()
	{
		// Closing an uninitialized reader does nothing, not even deleting the file.
		if ( !_isInitialized )
			return;

		_dataRowsIterator = null;
		try
		{
			if ( _inputStream != null )
			{
				_inputStream.close();
				_inputStream = null;
			}
		}
		catch ( Exception e )
		{
			// Close errors are only logged; the file deletion below is still attempted.
			_logger.error(e);
			_inputStream = null;
		}

		if ( _deleteOutputFileOnClose )
		{
			try
			{
				deleteOutputFile();
			}
			catch ( Exception e )
			{
				_logger.error( "The following error occurred when attempting to delete report output file " + _reportOutputPath, e );
			}
		}

		// A later getNextRow runs init again and starts from the first row, provided the file
		// still exists.
		_isInitialized = false;
	}
}
