/*
 * Helpers that reach Cognos through BiBus ports obtained from CognosPortCache. The cache is keyed
 * by the caller's session token id, and the server URL comes from AuroraEnv. Content Manager
 * queries list reports under a folder, look up store IDs and create a top-level folder, with
 * folder names quoted into search paths by quoteSearchPathLiteral. Report execution fetches a
 * report port and a content port, runs the report as XML through CognosComputationHelper, then
 * removes the cached port; the XML can also be turned into rows of strings. Other methods copy
 * Cognos session cookies from the last response header and build security tokens through a
 * security service delegate.
 */
package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.AddOptions;
import com.cognos.developer.schemas.bibus._3.BaseClass;
import com.cognos.developer.schemas.bibus._3.BiBusHeader;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.Folder;
import com.cognos.developer.schemas.bibus._3.ParameterValue;
import com.cognos.developer.schemas.bibus._3.PropEnum;
import com.cognos.developer.schemas.bibus._3.QueryOptions;
import com.cognos.developer.schemas.bibus._3.ReportService_PortType;
import com.cognos.developer.schemas.bibus._3.SearchPathMultipleObject;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.Sort;
import com.cognos.developer.schemas.bibus._3.TokenProp;
import com.cognos.developer.schemas.bibus._3.UpdateActionEnum;
import com.cognos.org.apache.axis.AxisFault;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.OpenpagesContext;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.naming.Context;
import javax.servlet.http.Cookie;
import javax.xml.namespace.QName;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class CognosReportsUtil
{
	public static final String OPTOKEN_NAME = "OPToken";

	public static final String CAMNAMESPACE_NAME = "CAMNamespace";

	/**
	 * Get an instance of the Cognos BiBus port used to perform operations on objects in the Cognos repository (e.g. create a new object, query objects, etc.)
	 * 
	 * @param session - OPSDK session object
	 * @return BiBus ContentManagerService_PortType instance
	 * @throws Exception
	 */
	public static ContentManagerService_PortType getCognosPort( OpenpagesSession session ) throws Exception
	{
		// The token is read from the SDK context on the next line, so this session's parameters
		// must be set on that context first.
		session.setContextParameters();
		AuroraAccessToken _token = OpenpagesContext.getContext().getToken();
		return getCognosPort( _token );
	}

	public static ContentManagerService_PortType getCognosPort( AuroraAccessToken _token ) throws Exception
	{
		// The port cache key is the token id rendered as a string.
		String opSessionId = String.valueOf( _token.getTokenId() );
		String username = _token.getName();
		// When StringUtil.isGood rejects the computation server setting, the general cognos.server
		// property is used instead.
		String cognosServerUrl = AuroraEnv.getProperty("cognos.computation.server");
        if ( !StringUtil.isGood( cognosServerUrl ) ) {
            cognosServerUrl = AuroraEnv.getProperty("cognos.server");
        }
        
		// The security realm name is fixed; only the session key, URL and user name vary per call.
		return CognosPortCache.getCognosPort( opSessionId, cognosServerUrl, "OpenPagesSecurityRealm", username );
	}

    /**
     * Get an instance of the Cognos BiBus port used to run reports
     * 
     * @param session - OPSDK session object
     * @return BiBus ReportService_PortType instance
     * @throws Exception
     */
    public static ReportService_PortType getReportPort( OpenpagesSession session ) throws Exception
    {
        // As with getCognosPort, the context must hold this session before its token is read.
        session.setContextParameters();
        AuroraAccessToken _token = OpenpagesContext.getContext().getToken();
        return getReportPort( _token );
    }

    public static ReportService_PortType getReportPort( AuroraAccessToken _token ) throws Exception
    {
        String opSessionId = String.valueOf( _token.getTokenId() );
        String username = _token.getName();

        // Same cache key and URL fallback as getCognosPort(token), but the cache returns a
        // report-service port.
        String cognosServerUrl = AuroraEnv.getProperty("cognos.computation.server");
        if ( !StringUtil.isGood( cognosServerUrl ) ) {
            cognosServerUrl = AuroraEnv.getProperty("cognos.server");
        }
        return CognosPortCache.getReportPort( opSessionId, cognosServerUrl, "OpenPagesSecurityRealm", username );
    }
    
	/**
	 * Close the Cognos BiBus port
	 * 
	 * @param session - OPSDK session object
	 */
	public static void removeCognosPort( OpenpagesSession session )
	{

		session.setContextParameters();
		// Builds the cache key the same way as the getters, from the token id as a string.
		String opSessionId = String.valueOf( session.getTokenId() );
		CognosPortCache.removeCognosPort( opSessionId );

	}

	public static Map<String, String> getReportsList( OpenpagesSession session, String folderName ) throws Exception
	{
		// Runs two queries, plain reports first and then interactive reports, so putAll lets an
		// interactive report replace a plain report with the same name. The map is a TreeMap, so
		// names come back sorted.
		Map<String, String> reports = getReportsList( session, folderName, "report" );
		reports.putAll( getReportsList( session, folderName, "interactiveReport" ) );
		return reports;
	}

	public static Map<String, String> getReportsList( OpenpagesSession session, String folderName, final String type ) throws Exception
	{
		ContentManagerService_PortType cognosPort = getCognosPort( session );

		Map<String, String> toReturn = new TreeMap<String, String>();

		try
		{
			// Without a folder name the search covers every object of the type anywhere under
			// /content; otherwise only descendants of top-level folders with that name. Example:
			// folder Sales and type report give /content/folder[@name='Sales']//report.
			String cognosSearchPath = "/content//" + type;
			if ( StringUtils.isNotEmpty( folderName ) )
				cognosSearchPath = "/content/folder[@name=" + quoteSearchPathLiteral( folderName ) + "]//" + type;

			PropEnum[] props = { PropEnum.searchPath, PropEnum.defaultName, PropEnum.objectClass };
			BaseClass[] bc = cognosPort.query( new SearchPathMultipleObject( cognosSearchPath ), props, new Sort[] {}, new QueryOptions() );

			for ( int i = 0; i < bc.length; i++ )
			{
				String name = bc[i].getDefaultName().getValue();
				String nsearchPath = bc[i].getSearchPath().getValue();

				// Keyed by default name, so two matches with the same name keep only the search
				// path of the later one in the query result.
				toReturn.put( name, nsearchPath );
			}

		}
		catch ( AxisFault fault )
		{
			// Axis faults are converted by CognosComputationHelper; other exceptions pass through
			// unchanged.
			throw CognosComputationHelper.faultToException( fault );
		}

		return toReturn;
	}

	public static void createFolder( AuroraAccessToken token, String folderName ) throws Exception
    {

        ContentManagerService_PortType cognosPort = getCognosPort( token );

        try
        {
            String cognosSearchPath = "/content//";
            if ( StringUtils.isNotEmpty( folderName ) )
                cognosSearchPath = "/content/folder[@name=" + quoteSearchPathLiteral( folderName ) + "]";

            PropEnum[] props = { PropEnum.searchPath, PropEnum.defaultName };
            BaseClass[] folder = cognosPort.query( new SearchPathMultipleObject( cognosSearchPath ), props, new Sort[] {}, new QueryOptions() );
            // The folder is added only when the query finds nothing, so a second call with an
            // existing name does nothing.
            if ( folder.length == 0 )
            {
                AddOptions add = new AddOptions();
                add.setUpdateAction( UpdateActionEnum.update );

                Folder aFolder = new Folder();
                TokenProp tp = new TokenProp();
                tp.setValue( folderName );
                aFolder.setDefaultName(tp);
                // create it
                SearchPathSingleObject rootPath = new SearchPathSingleObject();
                rootPath.set_value( "/content" );
                cognosPort.add( rootPath, new BaseClass[] { aFolder }, add );
            }
        }
        catch ( AxisFault fault )
        {
            throw CognosComputationHelper.faultToException( fault );
        }
    }
	 
	public static String getCognosReportResultsAsXML( String reportPath, Map<String, String[]> parameterMap, OpenpagesSession session ) throws Exception
	{
		try
		{
			// Both ports come from the cache for this session; the finally block removes the
			// cached port whether the run succeeds or fails, so a later call must obtain it
			// through the cache again.
			ReportService_PortType repPort = getReportPort( session );

			ContentManagerService_PortType cognosPort = getCognosPort( session );

			// Turns each parameter name and its array of values into Cognos ParameterValue
			// objects.
			ParameterValue[] parameterValues = CognosComputationHelper.createCognosParameters( parameterMap );

			return CognosComputationHelper.executeReport( reportPath, parameterValues, repPort, cognosPort );

		}
		catch ( AxisFault fault )
		{
			throw CognosComputationHelper.faultToException( fault );
		}
		finally
		{
		    removeCognosPort( session );
		}
	}

	/**
	 * executes on OpenPages SDK based Cognos Report and returns results as a list of rows. Each row contains values as a list.
	 * 
	 * @param reportPath - Cognos search path of the report
	 * @param parameterMap - report parameters
	 * @param session - OPSDK session object
	 * @return list of rows, each a list of cell values
	 * @throws Exception
	 */
	public static List<List<String>> getCognosReportResultsAsTabularData( String reportPath, Map<String, String[]> parameterMap, OpenpagesSession session )
			throws Exception
	{
		System.out.println( "Executing report:  " + reportPath );
		String xml = CognosReportsUtil.getCognosReportResultsAsXML( reportPath, parameterMap, session );
		System.out.println( "Got XML:  " );
		System.out.println( xml );

		Namespace cognosNamespace = Namespace.getNamespace( "http://developer.cognos.com/schemas/xmldata/1/" );
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities
		builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

		Document document = builder.build( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ) );
		Element dataset = document.getRootElement();

		List<List<String>> tabularData = new ArrayList<List<String>>(); // List of rows with values

		// Without a data element in the Cognos xmldata namespace, the result is an empty list, not
		// null.
		Element data = dataset.getChild( "data", cognosNamespace );
		if ( data == null )
			return tabularData;

		// Rows keep document order. Example: a row with values A and 12 becomes the list [A, 12],
		// and a row with no value elements becomes an empty list.
		List<Element> xmlRows = data.getChildren( "row", cognosNamespace ); //List of DOM Elements each of which is a row
		for ( Element xmlRow : xmlRows )
		{
			List<String> tabularDataRow = new ArrayList<String>(); // Single row with values cell by cell
			List<Element> xmlValues = xmlRow.getChildren( "value", cognosNamespace );
			for ( Element xmlValue : xmlValues )
			{
				tabularDataRow.add( xmlValue.getText() );
			}
			tabularData.add( tabularDataRow );
		}
		return tabularData;
	}
	
	
	public static String convertSearchPathToStoreId( OpenpagesSession session, String searchPath ) throws Exception
	{
		ContentManagerService_PortType cognosPort = getCognosPort( session );
		PropEnum[] props = { PropEnum.searchPath, PropEnum.objectClass, PropEnum.storeID };
		String storeID = null;
		try
		{
    		// Any object class matching the path counts. With several matches only the first one's
    		// store ID is returned, and with none the result is null.
    		BaseClass[] bc = cognosPort.query( new SearchPathMultipleObject( searchPath ), props, new Sort[] {},
    				 new QueryOptions() );
    		
    		if ( bc.length > 0)
    		    storeID = bc[0].getStoreID().getValue().get_value();
    	}
    	catch ( AxisFault fault )
    	{
    		throw CognosComputationHelper.faultToException( fault );
    	}

    	return storeID;
	}
	
	public static Cookie[] getCognosSessionCookies( OpenpagesSession session ) throws Exception {
	    ContentManagerService_PortType cognosPort = getCognosPort( session );
	    BiBusHeader bibus = null;
        // Reads the biBusHeader of this port's most recent response, so the cookies reflect
        // whatever call last went through the cached port.
        SOAPHeaderElement temp = ((Stub) cognosPort).getResponseHeader( "", "biBusHeader" );

        // Retrieve the properties.
        try
        {
            // Any exception while converting the header is printed and leaves bibus null, which
            // yields an empty cookie array.
            bibus = (BiBusHeader)temp.getValueAsType((new QName("", "biBusHeader")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }     
        
        if (bibus == null)
        {
            return new Cookie[0];
        }
        
        List<Cookie> cookies = new ArrayList<Cookie>();
        Cookie cookie = null;
        // Each set-cookie entry of the header session becomes a cookie for path / with a negative
        // max age.
        for (int i = 0; i < bibus.getHdrSession().getSetCookieVars().length; i++)
        {
            cookie = new Cookie( bibus.getHdrSession().getSetCookieVars()[i].getName(), bibus.getHdrSession().getSetCookieVars()[i].getValue() );
            cookie.setMaxAge( -1 ); //Leaves the cookie only in memory and expires it when the user closes the browser.
            cookie.setPath("/");
            cookies.add( cookie );
        }

        return cookies.toArray( new Cookie[cookies.size()] );
	}
	
    /**
     * Generates a Cognos security token for the given user.
     */
    public static String createAccessToken( String username ) {
        try {
            // Passes an empty second argument, the fixed value Cognos and false; any failure is
            // wrapped in an unchecked RuntimeException.
            return getSecurityService().generateSecurityToken(username, "", "Cognos", false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static ISecurityServiceDelegate getSecurityService() throws Exception {
        // A new JNDI environment and delegate are built on every call from the two configured
        // properties.
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, AuroraEnv.getProperty("aurora.initialcontext.factory"));
        env.put(Context.PROVIDER_URL, AuroraEnv.getProperty("url.service.security"));
        return (ISecurityServiceDelegate) ServiceDelegateFactory.getDelegate( null, ISecurityServiceDelegate.class, env );
    }

    /**
     * Quotes a value as a search path string literal, choosing a delimiter the value does not contain.
     */
    static String quoteSearchPathLiteral( String value )
    {
        // value must not be null; the callers here quote only non-empty names. Example: Sales
        // becomes 'Sales'.
        if ( value.indexOf( '\'' ) < 0 )
            return "'" + value + "'";
        // A value with an apostrophe but no double quote, such as O'Brien, is wrapped in double
        // quotes instead.
        if ( value.indexOf( '"' ) < 0 )
            return "\"" + value + "\"";
        // With both quote kinds present, each apostrophe splits the value into concat parts: a'b"c
        // becomes concat('a', "'", 'b"c').
        return "concat('" + value.replace( "'", "', \"'\", '" ) + "')";
    }
}
