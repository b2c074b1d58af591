package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.StorageServer_;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * This class defines readers to read objects from the repository
 * 
 */
public class ResourceReader
{
   /** event logger object */
   private static EventLogger logger = EventLogger.getInstance(ResourceReader.class.getName(), "Site Generator Suite");

   /**
    * Constructor
    */
   private ResourceReader()
   {
   }

   /**
    * get resource id by resource path
    * 
    * @param rsa the repository service delegate
    * @param path the resource path 
    * @return the resource id
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static ResourceId getResourceId( IRepositoryServiceDelegate rsa, String path ) throws ResourceException, ResourceNotFoundException
   {
      // Each repository failure is logged here and then rethrown as a ResourceException, with the
      // original exception passed along as the nested cause.
      try
      {
         return rsa.getResourceId( path );
      }
      catch( InvalidAccessTokenException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( RepositoryServiceException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( RemoteException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
   }

   /**
    * get resource details
    * 
    * @param rsa the repository service delegate
    * @param rid the resource id
    * @param vid the version id
    * @return the resource detail
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static ResourceDetailVO getDetail( IRepositoryServiceDelegate rsa, ResourceId rid, VersionId vid ) throws ResourceException, ResourceNotFoundException
   {
      try
      {
         return rsa.getDetail( rid, vid );
      }
      catch( InvalidAccessTokenException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( AccessDeniedException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( ResourceLockedException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( ResourceVersionNotFoundException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( RepositoryServiceException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( RemoteException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
   }

   /**
    * get resource details
    * 
    * @param rsa the repository service delegate
    * @param path the resource path 
    * @return the resource detail
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static ResourceDetailVO getDetail( IRepositoryServiceDelegate rsa, String path ) throws ResourceException, ResourceNotFoundException
   {
      // This takes two repository lookups. The path is turned into an id, and the summary for that
      // id supplies the version id, so the detail returned is for the version the summary reports.
      ResourceSummaryVO rsvo = getSummary( rsa, getResourceId( rsa, path ) );
      return getDetail( rsa, rsvo.getResourceId(), rsvo.getVersionId() );
   }

   /**
    * get resource details by resource version 
    * 
    * @param rsa the repository service delegate
    * @param rvvo the resource version
    * @return the resource detail
    * @throws ResourceException raised for an exception that prevents the operation from completing
    */
   public static ResourceDetailVO getDetail( IRepositoryServiceDelegate rsa, ResourceVersionVO rvvo ) throws ResourceException
   {
      try
      {
         // This overload declares only ResourceException, so a not-found outcome is folded into
         // it. That path is wrapped without being logged here.
         return getDetail( rsa, rvvo.getResourceId(), rvvo.getVersionId() );
      }
      catch( ResourceNotFoundException e )
      {
         throw new ResourceException( e );
      }
   }

   /**
    * get resource summary
    * 
    * @param rsa the repository service delegate
    * @param rid the resource id
    * @return the resource summary 
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static ResourceSummaryVO getSummary( IRepositoryServiceDelegate rsa, ResourceId rid ) throws ResourceException, ResourceNotFoundException
   {
      try
      {
         return rsa.getSummary( rid );
      }
      catch( InvalidAccessTokenException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( AccessDeniedException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( ResourceLockedException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( ResourceVersionNotFoundException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( RepositoryServiceException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
      catch( RemoteException e )
      {
         logger.error( e );
         throw new ResourceException( e );
      }
   }

   /**
    * get resource summary
    * 
    * @param rsa the repository service delegate
    * @param path the resource path
    * @return the resource summary
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static ResourceSummaryVO getSummary( IRepositoryServiceDelegate rsa, String path ) throws ResourceException, ResourceNotFoundException
   {
      // The path is resolved to an id first. Failures from either lookup surface as the same
      // exception types as the id-based overload.
      return getSummary( rsa, getResourceId( rsa, path ) );
   }

   /**
    * get resource location
    * 
    * @param rsa the repository service delegate
    * @param rid the resource id 
    * @param vid the version id 
    * @return the resource location
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static Location getLocation( IRepositoryServiceDelegate rsa, ResourceId rid, VersionId vid ) throws ResourceException, ResourceNotFoundException
   {
      // Every failure path in this method uses this same code. To tell the causes apart, callers
      // have to look at the nested exception.
      int code = 71;

      try
      {
         return rsa.getLocation( rid, vid );
      }
      catch( InvalidAccessTokenException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
      catch( AccessDeniedException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
      catch( ResourceLockedException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
      catch( ResourceVersionNotFoundException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
      catch( RepositoryServiceException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
      catch( LocationNotFoundException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
      catch( RemoteException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
   }

   /**
    * Get resource location
    * 
    * @param rsa the repository service delegate
    * @param rid the resource id 
    * @return the resource location
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static Location getLocation( IRepositoryServiceDelegate rsa, ResourceId rid ) throws ResourceException, ResourceNotFoundException
   {
      // The version comes from the summary, so the location is for the version the summary
      // reports.
      ResourceSummaryVO rsvo = getSummary( rsa, rid );
      return getLocation( rsa, rsvo.getResourceId(), rsvo.getVersionId() );
   }

   /**
    * Get resource location
    * 
    * @param rsa the repository service delegate
    * @param path the resource path 
    * @return the resource location
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static Location getLocation( IRepositoryServiceDelegate rsa, String path ) throws ResourceException, ResourceNotFoundException
   {
      // This takes three lookups: path to id, id to summary, and summary to location.
      return getLocation( rsa, getResourceId( rsa, path ) );
   }

   /**
    * Read resource
    * 
    * @param rsa the repository service delegate
    * @param rsvo the resource summary
    * @return the output stream of the resource
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static OutputStream read( IRepositoryServiceDelegate rsa, ResourceSummaryVO rsvo ) throws ResourceException, ResourceNotFoundException
   {
      // rsvo must not be null. Its resource id and version id select exactly what gets read.
      return read( rsa, rsvo.getResourceId(), rsvo.getVersionId() );
   }

   /**
    * Read resource
    * 
    * @param rsa the repository service delegate
    * @param rid the resource id
    * @param vid the version id
    * @return the output stream of the resource
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static OutputStream read( IRepositoryServiceDelegate rsa, ResourceId rid, VersionId vid ) throws ResourceException, ResourceNotFoundException
   {
      int code = 71;
      String fullpath = "";

      try
      {
         // The whole content is buffered in memory. The declared return type is OutputStream, so
         // callers that want the bytes depend on the concrete type being ByteArrayOutputStream.
         ByteArrayOutputStream os = new ByteArrayOutputStream();
         Location loc = rsa.getLocation( rid, vid );
         loc.read( os );
         return os;
      }
      catch( InvalidAccessTokenException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( AccessDeniedException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( ResourceLockedException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( ResourceVersionNotFoundException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( RepositoryServiceException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( LocationNotFoundException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( IOException e )
      {
         // java.rmi.RemoteException is a subclass of IOException, so remote failures from the
         // delegate are also handled here.
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
   }

   /**
    * Read resource
    * 
    * @param rsa the repository service delegate
    * @param path the resource path
    * @return the output stream of the resource
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static OutputStream read( IRepositoryServiceDelegate rsa, String path ) throws ResourceException, ResourceNotFoundException
   {
      ResourceSummaryVO rsvo = getSummary( rsa, path );
      return read( rsa, rsvo );
   }

   /**
    * Read resource as InputStream
    * 
    * @param rsa the repository service delegate
    * @param rid the resource id
    * @param vid the version id
    * @return the input stream of the resource
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static InputStream read2IS( IRepositoryServiceDelegate rsa, ResourceId rid, VersionId vid ) throws ResourceException, ResourceNotFoundException
   {
      int code = 71;
      String fullpath = "";

      try
      {
         ByteArrayOutputStream os = new ByteArrayOutputStream();
         Location loc = rsa.getLocation( rid, vid );
         // The location's stream is returned without buffering and is not closed here. Closing it
         // is the caller's responsibility.
         return loc.getInputStream();
      }
      catch( InvalidAccessTokenException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( AccessDeniedException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( ResourceLockedException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( ResourceVersionNotFoundException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( RepositoryServiceException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( LocationNotFoundException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( IOException e )
      {
         // Remote failures from the delegate also end here, because RemoteException is an
         // IOException.
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
   }

   /**
    * Read resource log
    * 
    * @param rsa the repository service delegate
    * @param rsvo the resource summary
    * @return the output stream of the resource log
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static OutputStream readLog( IRepositoryServiceDelegate rsa, ResourceSummaryVO rsvo ) throws ResourceException, ResourceNotFoundException, RuleProcessingException
   {
      int code = 71;
      String fullpath = "";

      try
      {
         // The path is captured before any repository call, so a later failure is logged and
         // wrapped together with the resource's full path. If rsvo is null, a NullPointerException
         // escapes unwrapped.
         fullpath = rsvo.getFullPath();

         ResourceDetailVO detail = null;
         try
         {
            // When checkout fails with CheckOutException, the already checked-out detail is
            // fetched instead. Any other failure from checkout ends the method through the outer
            // handlers.
            detail = rsa.checkout( rsvo.getResourceId() );
         }
         catch( CheckOutException e )
         {
            // A CheckOutException thrown by this fallback is not caught by the inner handler. It
            // goes to the outer handler, where it is logged and wrapped.
            detail = rsa.getCheckedOut( rsvo.getResourceId() );
         }

         ByteArrayOutputStream os = new ByteArrayOutputStream();
         // The content read is that of the version in the checked-out detail, not the version
         // recorded in rsvo.
         Location loc = rsa.getLocation( detail.getResourceId(), detail.getVersionId() );
         loc.read( os );
         return os;
      }
      catch( InvalidAccessTokenException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( AccessDeniedException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( ResourceLockedException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( CheckOutException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( ResourceVersionNotFoundException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( RepositoryServiceException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( LocationNotFoundException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
      catch( IOException e )
      {
         logger.error( fullpath, e );
         throw new ResourceException( code, fullpath, e );
      }
   }

   /**
    * Read resource log
    * 
    * @param rsa the repository service delegate
    * @param path the resource path
    * @return the output stream of the resource log
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised if resource does not exist
    */
   public static OutputStream readLog( IRepositoryServiceDelegate rsa, String path ) throws ResourceException, ResourceNotFoundException, RuleProcessingException
   {
      ResourceSummaryVO rsvo = getSummary( rsa, path );
      return readLog( rsa, rsvo );
   }

   /**
    * Get id to LFS storage server, adding the server if it does not exist
    * 
    * @param rsa the repository service delegate
    * @return the id to LFS storage server
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ServiceConfigurationException raised while adding the LFS storage server
    */
   public static StorageServerId getLFSStorageServerId( IRepositoryServiceDelegate rsa ) throws ResourceException, ServiceConfigurationException
   {
      StorageServerId storageServerId = null;
      // checkStorageServer returns null on any lookup failure, not only when the server is absent.
      // Either case leads to an add attempt through ResourceWriter.
      if( ( storageServerId = checkStorageServer( LFSServerName ) ) == null )
      {
         storageServerId = ResourceWriter.addLFSStorageServer( rsa );
      }
      return storageServerId;
   }

   /**
    * check for LFS storage server
    * 
    * @param name name of the storage server
    * @return storage server id or null if does not exist
    */
   private static StorageServerId checkStorageServer( String name )
   {
      StorageServerId storageServerId = null;
      PersistenceManager persistenceManager = new PersistenceManager( 14 );

      HashMap hm = new HashMap();
      hm.put( "name", name );

      try
      {
         // The server is looked up by name only. Any exception, including a missing result that
         // fails on getStorageServerId, makes the method return null instead of throwing.
         StorageServer_ storageServer_ = (StorageServer_) persistenceManager.getObject( "StorageServer_", hm );
         storageServerId = storageServer_.getStorageServerId();
      }
      catch( Exception e )
      {
         storageServerId = null;
      }
      return storageServerId;
   }

   /**
    * get xml document from the resource
    * 
    * @param rsa the repository service delegate
    * @param rdvo the resource detail
    * @param getProperties flag to indicated if the property also need to be returned
    * @return the xml document
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised for an exception that prevents the operation from completing
    */
   public static Document getDocument( IRepositoryServiceDelegate rsa, ResourceDetailVO rdvo, boolean getProperties ) throws ResourceException, ResourceNotFoundException
   {
      InputStream is = null;
      try
      {
         // The builder is non-validating, so the parse does not check against a DTD.
         SAXBuilder saxBuilder = new SAXBuilder( false );
         // do not resolve external entities
         saxBuilder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         saxBuilder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
         is = getStream( rsa, rdvo );
         Document document = saxBuilder.build( getStream( rsa, rdvo ) );

         // Without properties, the document is returned exactly as parsed.
         if( !getProperties )
            return document;

         // A null bundle list is treated as empty, and so is a null property list further down.
         // Either way, nothing is appended.
         ArrayList propertyBundles = rdvo.getBundle();
         int numBundles = ( propertyBundles == null ) ? 0 : propertyBundles.size();

         for( int i = 0; i < numBundles; i++ )
         {
            ResourceBundleVO bundle = (ResourceBundleVO) propertyBundles.get( i );
            String bundleName = bundle.getName();

            ArrayList bundleProps = bundle.getProperties();
            int numProps = ( bundleProps == null ) ? 0 : bundleProps.size();

            for( int j = 0; j < numProps; j++ )
            {
               ResourcePropertyVO prop = (ResourcePropertyVO) bundleProps.get( j );
               // Each property is appended as the last child of the root, in bundle order and then
               // property order. For example, bundle "meta" with property "title" = "Home" yields
               // <FileProperty bundle="meta" name="title">Home</FileProperty>.
               Element propElem = new Element( "FileProperty" );
               propElem.setAttribute( "bundle", bundleName );
               propElem.setAttribute( "name", prop.getName() );

               Object propValue = prop.getValue();
               // A null value becomes empty element text. Any other value is added using its
               // toString form.
               propElem.addContent( ( ( propValue == null ) ? "" : propValue.toString() ) );
               document.getRootElement().addContent( propElem );
            }
         }

         return document;
      }
      catch( JDOMException | IOException e )
      {
         // Only parse and read failures are wrapped here. ResourceException and ResourceNotFoundException
         // from the location lookup propagate unchanged.
         logger.error( e );
         throw new ResourceException( e );
      }
      finally
      {
         // A failure to close is ignored, so it never replaces the returned document or an
         // exception already in flight.
         if( is != null )
         {
            try
            {
               is.close();
            }
            catch( IOException e )
            {
            }
         }
      }
   }

   /**
    * get resource content as bytes
    * 
    * @param location the resource location
    * @return the resource content as bytes
    * @throws ResourceException raised for an exception that prevents the operation from completing
    */
   public static byte[] getBytes( Location location ) throws ResourceException
   {
      // The same code is used for every read failure from this location.
      int code = 71;
      ByteArrayOutputStream os = null;
      try
      {
         os = new ByteArrayOutputStream();
         location.read( os );
         // The entire resource is held in memory, so memory use grows with the size of the
         // resource.
         return os.toByteArray();
      }
      catch( IOException e )
      {
         logger.error( e );
         throw new ResourceException( code, e );
      }
      finally
      {
         if( os != null )
         {
            try
            {
               // Closing a ByteArrayOutputStream has no effect. The close failure is ignored.
               os.close();
            }
            catch( IOException e )
            {
            }
         }
      }
   }

   /**
    * get resource content as bytes
    * 
    * @param rsa the repository service delegate
    * @param rdvo the resource detail
    * @return the resource content as bytes
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised for an exception that prevents the operation from completing
    */
   public static byte[] getBytes( IRepositoryServiceDelegate rsa, ResourceDetailVO rdvo ) throws ResourceException, ResourceNotFoundException
   {
      // The content read is that of the version carried in rdvo.
      Location location = getLocation( rsa, rdvo.getResourceId(), rdvo.getVersionId() );
      return getBytes( location );
   }

   /**
    * Get input stream of the resource
    * 
    * @param location the resource location
    * @return the input stream of the resource
    * @throws ResourceException raised for an exception that prevents the operation from completing
    */
   public static InputStream getStream( Location location ) throws ResourceException
   {
      // The returned stream is backed by an in-memory copy. Once it is returned, it holds no
      // repository resources.
      return new ByteArrayInputStream( getBytes( location ) );
   }

   /**
    * Get input stream of the resource
    * 
    * @param rsa the repository service delegate
    * @param rdvo the resource detail
    * @return the input stream of the resource
    * @throws ResourceException raised for an exception that prevents the operation from completing
    * @throws ResourceNotFoundException raised for an exception that prevents the operation from completing
    */
   public static InputStream getStream( IRepositoryServiceDelegate rsa, ResourceDetailVO rdvo ) throws ResourceException, ResourceNotFoundException
   {
      // The lookup uses rdvo's resource id and version id. Not-found and other failures surface
      // before any stream is created.
      Location location = getLocation( rsa, rdvo.getResourceId(), rdvo.getVersionId() );
      return getStream( location );
   }

   /* This name is used for the LFS storage server definition*/
   private final static String LFSServerName = "publishweb-lfs";

}
