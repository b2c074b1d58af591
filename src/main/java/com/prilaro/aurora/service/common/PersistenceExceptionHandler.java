package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.service.framework.ServiceException;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.SPSqlErrorInfo;
import com.prilaro.aurora.service.persistence.store.BundleDefinition_;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.profile.ProfileObjectNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.XmlParser;
import com.prilaro.sdk.common.ErrorMessage;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The Aurora Persistence Exception Handler provides helper functions to map a PersistenceException's error code to a corresponding Aurora Exception. 
 * <BR><b>Notes:</b>
 * <LI> The mappings are done using auroraexceptions.xml, which provides an n-to-1 mapping of exception conditions to Aurora-level exceptions.  
 * <LI> This file is in the location com/prilaro/aurora/service/common/auroraexceptions.xml within the classpath.
 * <LI> Mapped exceptions are instances of AuroraException, created through the first declared constructor that matches
 *      one of the supported parameter lists, tried in the order they are registered.
 */
public class PersistenceExceptionHandler
{
	/**
	 * Maps each Integer error code to the exception class name it is converted to. Filled once,
	 * when the class loads.
	 */
	private static Map mappings = new HashMap();
	/**
	 * Constructor signatures tried by initException. The first one that matches wins.
	 */
	private static List paramTypeList = new ArrayList();
    private static PersistenceManager pm;

	static{
		TreeMap dBerrorCodes = new TreeMap();
		try
		{
			XmlParser parser = new XmlParser();
			parser.setValidation( true );
			String xmlFile = "com/prilaro/aurora/service/common/auroraexceptions.xml";
			InputStream stream = Environment.getInputStreamFromResource( xmlFile );
			parser.reInit( stream );
            NamedNodeMap nnm;
			Element root = parser.getRootElement( );
			synchronized( mappings ){
				Node[] nodes = parser.getDescendantNodesByTag( root, "exceptioncondition" );
				for( int i=0; i < nodes.length; i++ )
				{
					Node extypeNode = nodes[i];
					// The name attribute is the class name later passed to MiscUtil.loadClass.
					String extype = extypeNode.getAttributes().getNamedItem("name").getNodeValue().trim();
					Node[] childNodeList  	 = XmlParser.getChildElements( extypeNode );
					int nodeCount = childNodeList.length;
					for( int j = 0; j < nodeCount; j++ )
					{
						Node reason       		 = childNodeList[ j ];
						nnm  	 				 = reason.getAttributes( );
						Integer errorCode    	 = new Integer( nnm.getNamedItem( "errorCode"    ).getNodeValue().trim( ) );
						dBerrorCodes.remove( errorCode );
						// If the same errorCode appears under two conditions, the later condition
						// wins because put overwrites.
						mappings.put( errorCode, extype );
					}
				}
			}
			
			String strErrorCodes  	 = "";
			Iterator iter = dBerrorCodes.keySet().iterator();
			while(iter.hasNext()){
				Integer errorCode    	 = (Integer)iter.next();
				ErrorMessage errmsg  = (ErrorMessage)dBerrorCodes.get(errorCode);
				strErrorCodes += "\n" + errorCode + " > " + errmsg.getSysExceptionText();
			}
			if(dBerrorCodes.size()>0) LoggerFactory.getLogger().warn("Undefined Error Codes:" + strErrorCodes);
		}catch( Exception e ){
			// A failure while reading the file is only logged, and the class still loads. Mappings
			// then hold whatever was added before the failure, and codes without a mapping fall
			// back to ServiceException.
			LoggerFactory.getLogger().error(
             "Persistence Exception Handler Error!", e );
		}

		//define types for the various combinations of argument lists supported
		//the order of these lists determines the priority of instantiation
		paramTypeList.add(new Class[]{ int.class, String.class, Throwable.class });
		// getDeclaredConstructor needs an exact match. So the Throwable forms are tried before the
		// Exception forms, and a constructor taking Integer or a narrower exception type never
		// matches.
		paramTypeList.add(new Class[]{ int.class, String.class, Exception.class });
		paramTypeList.add(new Class[]{ int.class , Throwable.class });
		paramTypeList.add(new Class[]{ int.class , Exception.class });
		paramTypeList.add(new Class[]{ int.class });
		paramTypeList.add(new Class[]{ int.class, String.class });
		paramTypeList.add(new Class[]{ Throwable.class });
		paramTypeList.add(new Class[]{ Exception.class });
		paramTypeList.add(new Class[]{ String.class });
		paramTypeList.add(new Class[]{ String.class, Throwable.class });
		paramTypeList.add(new Class[]{ String.class, Exception.class });

		paramTypeList.add(new Class[]{ AuroraAccessToken.class, int.class, String.class, List.class, Throwable.class });
		paramTypeList.add(new Class[]{ AuroraAccessToken.class, int.class, List.class, Throwable.class });
		paramTypeList.add(new Class[]{ AuroraAccessToken.class, int.class, Throwable.class });
		paramTypeList.add(new Class[]{ AuroraAccessToken.class, int.class, List.class });
		paramTypeList.add(new Class[]{ AuroraAccessToken.class, int.class, String.class, List.class });
		paramTypeList.add(new Class[]{ AuroraAccessToken.class, int.class, String.class });
		paramTypeList.add(new Class[]{ AuroraAccessToken.class, int.class });
	}

	/**
	 * Map PersistenceException error code to AuroraException.
	 * @param pe - The PersistenceException
	 * @param token - The AuroraAccessToken
	 */
	public static final void throwAuroraException(AuroraAccessToken token, PersistenceException 
		pe ) throws AuroraException
	{
		// A null exception is a no-op, so callers cannot rely on something being thrown.
		if( pe == null ) return;

		//if this is an aurora-specific error code, then just wrap it with a ServiceException and throw it.
		if( pe.getExceptionCode() > 0 ){
			throw new ServiceException( pe );
		}

		//otherwise, try to determine the best-mapped aurora exception to throw
		try
		{
			// The key must be an Integer to match the keys stored when the file is read.
			String exclass = (String)mappings.get( new Integer( pe.getExceptionCode( ) ) );
			//unmapped codes default to ServiceException
			if( exclass == null ) exclass = ServiceException.class.getName();
			Class c;
			c = MiscUtil.loadClass( PersistenceExceptionHandler.class, exclass );		
			
			// The parameter list stays empty unless the SQL error info is an SPSqlErrorInfo.
			List errParamList = new ArrayList();
			if( pe.getSqlErrorInfo()  instanceof SPSqlErrorInfo ){
				errParamList = (( SPSqlErrorInfo )pe.getSqlErrorInfo( )).getParameters() ; 
			}
			// For -1224 the first parameter must parse as a long bundle definition id, and it is
			// replaced by the bundle name. A missing or non-numeric parameter ends in the
			// Throwable branch below.
			if( pe.getExceptionCode() == -1224 ){
				BundleDefId bundleDefId = new BundleDefId(Long.valueOf(errParamList.get(0).toString()).longValue());
				BundleDefinition_ bundleDef     = getBundleDefinition_( bundleDefId );
				errParamList.set( 0, bundleDef.getBundleName().toString() );
			}

			// The same applies to -1248, where the first parameter is a property definition id and
			// is replaced by the property name.
			if( pe.getExceptionCode() == -1248 ){
				PropertyDefId propertyDefId = new PropertyDefId(Long.valueOf(errParamList.get(0).toString()).longValue());
				PropertyDefinition_ propertyDef     = getPropertyDefinition_( propertyDefId );
				errParamList.set( 0, propertyDef.getName().toString() );
			}
			AuroraException ae = initException( c, token, pe.getExceptionCode(), pe, errParamList);
			throw ae;
		}catch( AuroraException e ){
			throw e;
		}catch(Throwable t){
			LoggerFactory.getLogger().error( 
			 "Persistence Exception Handling Framework error!", t);
			throw new ServiceException( pe.getExceptionCode(), pe);
		}
	}
	
    /**
     * Creates a new PersistenceManager on every call and keeps it in the static pm. Not-found
     * becomes ProfileObjectNotFoundException; any other failure becomes
     * RepositoryServiceException.
     */
    private static BundleDefinition_ getBundleDefinition_( BundleDefId id )
            throws ProfileObjectNotFoundException, RepositoryServiceException
    {
        try
        {
            pm = new PersistenceManager(12);
            return ( BundleDefinition_ ) pm.getObject( "BundleDefinition_" , id );
        }
        catch( PersistentObjectNotFoundException onf )
        {
            throw new ProfileObjectNotFoundException(14);
        }
        catch( Exception e )
        {
            throw new RepositoryServiceException("Error retrieving BundleDefinition [" + id.toString() + "].", e );
        }
    }

    private static PropertyDefinition_ getPropertyDefinition_( PropertyDefId id )
        throws ProfileObjectNotFoundException, RepositoryServiceException
    {
        try
        {
            pm = new PersistenceManager(12);
            return ( PropertyDefinition_ ) pm.getObject("PropertyDefinition_", id);
        }
        catch(PersistentObjectNotFoundException onf)
        {
            throw new ProfileObjectNotFoundException(14);
        }
        catch(Exception e)
        {
            throw new RepositoryServiceException("Error retrieving PropertyDefinition [" + id.toString() + "].", e);
        }
    }

	/**
	 * Determine the message code that corresponds to the supplied PersistenceException.
	 * @param pe - The PersistenceException
	 * return - A corresponding message code
	 */
	public static final int getPersistenceErrorCode( PersistenceException pe )
	{
		// Negative codes pass through unchanged. Zero and positive codes both become -700.
		if( pe.getExceptionCode() < 0 )
			return pe.getExceptionCode( );
		return -700;
	}

	/**
		The private static initException function provides a flexible creation mechanism whereby arbitrary argument lists including
		combinations of 1 or more of [ AuroraAccessToken, code, Throwable ] can be passed in.  The order of the parameters in the argument list is not
		important, as long as the unique combinations that follow are satisfied.
	*/
	private static final AuroraException initException( 
		Class c, AuroraAccessToken token, int code, 
		Exception e, List parameters  ) throws Exception
	{
		try{
			// Any failure for a signature moves on to the next one. This includes no such
			// constructor, no access, an exception thrown inside the constructor, and a class that
			// is not an AuroraException. Only a failure on the last signature is rethrown.
			for(int i=0; i<paramTypeList.size(); i++ ){
				Class[] paramTypes = (Class[]) paramTypeList.get( i );
				Object[] params = new Object[ paramTypes.length ];
				for( int j=0; j<paramTypes.length; j++ ){
					Class cl = paramTypes[ j ];
					// Slots are filled by type. String slots are never assigned and are passed as
					// null.
					if( cl.equals( AuroraAccessToken.class ) ){
						params[j] = token;
					}else if( cl.equals( Integer.TYPE ) ){
						params[j] = new Integer( code );
					}else if( cl.equals( Throwable.class ) || cl.equals( Exception.class ) ){
						params[j] = e;
					}else if( cl.equals( List.class ) ){
						params[j] = parameters;
					}
				}
				Constructor constr;
				try{
					constr = c.getDeclaredConstructor( paramTypes );
					return (AuroraException)constr.newInstance( params );
				}catch( Exception ex ){
					if((i+1) == paramTypeList.size()) throw ex; //i.e. end of list
				}
			}
			// Reached only if paramTypeList is empty.
			return null;
		}catch( Exception ex ){
			throw ex;
		}
	}	
}
