package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.bibus._3.BiBusHeader;
import com.cognos.developer.schemas.bibus._3.CAM;
import com.cognos.developer.schemas.bibus._3.CAMPassport;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_ServiceLocator;
import com.cognos.developer.schemas.bibus._3.PropEnum;
import com.cognos.developer.schemas.bibus._3.QueryOptions;
import com.cognos.developer.schemas.bibus._3.ReportService_PortType;
import com.cognos.developer.schemas.bibus._3.ReportService_ServiceLocator;
import com.cognos.developer.schemas.bibus._3.RoutingInfo;
import com.cognos.developer.schemas.bibus._3.SearchPathMultipleObject;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.Sort;
import com.cognos.developer.schemas.bibus._3.XmlEncodedXML;
import com.cognos.org.apache.axis.AxisFault;
import com.cognos.org.apache.axis.client.Stub;
import com.cognos.org.apache.axis.message.SOAPHeaderElement;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.repository.computation.ComputationException;
import com.prilaro.tool.encrypt.CryptUtil;

import java.net.ConnectException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.slf4j.Logger;

/**
 * Cache for Cognos Content Manager and Report ports, per user session.
 */

public class CognosPortCache {
   
   /**
    * The pattern uses kk, the hour of day counted 1 to 24, so midnight prints as 24. This format
    * is only used to stamp trace output.
    */
   private static final DateFormat    cognosDateFormat    = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");
   /**
    * Counts every port created since class load and is never decremented, so it can exceed the
    * cache size. It is only changed inside initializeCognosPort while the cache lock is held.
    */
   private static long                numberofCognosPort  = 0;

   /**
    * Read once at class load, so later registry changes need a restart. This value is both the
    * initial capacity and the LRU limit, and it must be at least 1. With 0, every put evicts the
    * entry it just added, and the lookups after initializeCognosPort return null.
    */
   private static int maxCacheSize   =
      Registry.getIntValue("/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Cognos Cache Size", 1000);
   
   public static String DELIMITER = "\t";

   private static Logger logger = LoggerFactory.getSimpleLogger("com.prilaro.aurora.cache");
   
   /**
    * The map is built with accessOrder true, so get() also counts as use and eviction removes the
    * least recently used session. The synchronizedMap wrapper is its own monitor, which is the
    * same monitor acquireLock waits on.
    */
   private static Map<String, CognosPortCacheEntry> cognosPortCache = 
      Collections.synchronizedMap(
            new LinkedHashMap<String, CognosPortCacheEntry>(maxCacheSize, 0.75f, true)
            {  
                private static final long serialVersionUID = 1L;
                
                // This method is invoked by the put and putAll methods after inserting a new entry into the map.
                // It provides the implementing class with the opportunity to remove the eldest entry each time a new
                // one is added.
                protected boolean removeEldestEntry(Map.Entry<String, CognosPortCacheEntry> eldest)
                { 
                    // Runs inside put() after the new entry is already in, so size() is one over
                    // the limit when eviction is due. The evicted session is logged off before it
                    // drops out.
                    if (size() > maxCacheSize && eldest.getValue() != null && eldest.getValue().cognosPort != null)
                    {                    
                        try
                        {
                        	eldest.getValue().cognosPort.logoff();
                            // Clearing the port means a second eviction pass on this entry skips
                            // the logoff.
                            eldest.getValue().cognosPort = null;
                            if (logger.isTraceEnabled())
                            	LogUtils.formalizeTrace(logger, CognosPortCache.class.getName(),
                                    "removeEldestEntry", "removeEldestEntry (LRU)", null,
                                    new Object[] { "CognosPortCache Size", size(), "SessionID", eldest.getKey(), 
                                    		"Date", cognosDateFormat.format(new Date())});                          
                        }
                        catch (Exception e)
                        {
                        	// A failed logoff is only traced, never rethrown, so put() still
                        	// succeeds and the entry is still evicted.
                        	if (logger.isTraceEnabled() && e.getMessage() != null)
                            	LogUtils.formalizeTrace(logger, CognosPortCache.class.getName(),
                                    "removeEldestEntry", "removeEldestEntry (LRU Exception)", null,
                                    new Object[] { "Exception: ", e.getMessage()});                            
                        }
                    }
                    
                    // Evicts whenever the map is over the limit, even if the entry had no port or
                    // the logoff failed.
                    if (size() > maxCacheSize)
                        return true;
    
                    return false; 
                }     
            }
         );
   
   /*
    * Private class for storing a port and a time stamp for when it was added to the cache
    */
   private static class CognosPortCacheEntry
   {
      ContentManagerService_PortType cognosPort;
      ReportService_PortType         repPort;
      long                           timestamp;
      
      CognosPortCacheEntry(ContentManagerService_PortType cognosPort, ReportService_PortType repPort, long timestamp)
      {
         this.cognosPort = cognosPort;
         this.repPort = repPort;
         this.timestamp = timestamp;
      }
   }

   private static final String OPEN_CREDENTIAL_TAG  = "<credential>";
   private static final String CLOSE_CREDENTIAL_TAG = "</credential>";
   private static final String OPEN_NAMESPACE_TAG   = "<namespace>";
   private static final String CLOSE_NAMESPACE_TAG  = "</namespace>";
   private static final String OPEN_OPTOKEN_TAG     = "<optoken>";
   private static final String CLOSE_OPTOKEN_TAG    = "</optoken>";
   private static final String BIBUS_NAMESPACE      = "http://developer.cognos.com/schemas/bibus/3/";
   private static final String BIBUS_HEADER         = "biBusHeader";

   // Simple lock guarding the shared cache and ports.
   private static volatile boolean locked = false;

   /**
    * Acquire locks in order to prevent multithreaded access of shared resources
    * @return true if lock has been successfully acquired
    */
   private static boolean acquireLock()
   {
      // Starts true and becomes false only if the lock is still held after waiting up to 60000
      // ms in total, which is one minute.
      boolean lockAcquired = true;
      synchronized(cognosPortCache)
      {
         long deadline = System.currentTimeMillis() + 60000;
         long remaining = 60000;
         while( locked && remaining > 0 )
         {
            try
            {
               // wait() releases the map's monitor, so releaseLock and map operations can proceed
               // meanwhile. An interrupt is swallowed and handled like a timeout.
               cognosPortCache.wait(remaining);
            }
            catch( InterruptedException e )
            {
               // then stop waiting
               break;
            }
            remaining = deadline - System.currentTimeMillis();
         }

         if( locked )
         {
            lockAcquired = false;
         }

         locked = true;
      }
      return lockAcquired;
   }
   
   /**
    * Release lock
    */
   private static void releaseLock()
   {
      synchronized(cognosPortCache)
      {
         locked = false;
         // notify() wakes a single waiter. Every holder releases exactly once, so the waiters are
         // woken one after another.
         cognosPortCache.notify();
      }
   }
   
   /**
    * This method gets the Cognos port. 
    *
    * @param opSessionId String identifies the OpenPages logged in session
    * @param cognosServerUrl String - URL to Cognos server
    * @param namespace String - Cognos namespace
    * @param username String - User credentials
    * @param password String - User credentials
    * @return The Cognos port object
    *
    * @throws Exception propagated from the Cognos API
    */
   public static ContentManagerService_PortType getCognosPort(String opSessionId, String cognosServerUrl, String namespace, String username, String password,
                                                              String appId)
      throws Exception
   {
      return getCognosPort(opSessionId, cognosServerUrl, namespace, username);
   }
   
   /**
    * This method gets the Cognos port. 
    *
    * @param opSessionId String identifies the OpenPages logged in session
    * @param cognosServerUrl String - URL to Cognos server
    * @param namespace String - Cognos namespace
    * @param username String - User credentials
    * @return The Cognos port object
    *
    * @throws Exception propagated from the Cognos API
    */
   public static ContentManagerService_PortType getCognosPort(String opSessionId, String cognosServerUrl, String namespace,
                                                              String username)
      throws Exception
   {
      boolean lockAquired = false;
      try
      {
         if ( (lockAquired = acquireLock()) == true )
         {
            return internalGetCognosPort(opSessionId, cognosServerUrl, namespace, username);
         }
         else
         {
            // we were unable to acquire a lock in 1 minute. This is pretty bad.
            throw new CognosAuthTimeoutException(ErrorMessageCache.getMessage(-12021), null);
         }
      }
      finally
      {
         // Releases only a lock this call acquired, so a caller that timed out does not clear the
         // lock for another thread.
         if (lockAquired)
         {
            releaseLock();
         }
      }
   }
   
   /**
    * The caller must hold the cache lock. A cached port is reused as is inside the validation
    * interval. After the interval, it is reused only if its passport still validates. Otherwise a
    * new port is logged on and replaces the entry.
    */
   private static ContentManagerService_PortType internalGetCognosPort(String opSessionId, String cognosServerUrl, String namespace, String username)
      throws Exception
   {
      CognosPortCacheEntry cognosPortCacheEntry = cognosPortCache.get(opSessionId);
      Calendar cal = Calendar.getInstance();
          
      if (cognosPortCacheEntry != null)
      {
         ContentManagerService_PortType cognosPort = cognosPortCacheEntry.cognosPort;
         // The interval is read on every call, so registry changes apply at once. With the default
         // of 30 the limit is 30 * 60 * 1000 = 1,800,000 ms.
         int mins =
            Registry.getIntValue("/OpenPages/Platform/Repository/Computed Fields/Cognos Computation Handler Settings/Validate Cognos Session Interval", 30);
         
         // Minutes to seconds followed by seconds to milliseconds.
         if ( (cal.getTimeInMillis() - cognosPortCacheEntry.timestamp) < (mins * 60 * 1000) )
         {
           // The timestamp is not refreshed here. The interval therefore counts from logon or from
           // the last successful validation, not from the last use.
           return getContentManagerService(cognosPort);
         }
         else
         {
            BiBusHeader bibus = null;
            
            // false keeps the tracking and routing of the running conversation. If there is no
            // response header, the code falls through and logs on again.
            bibus = getHeaderObject(((Stub) cognosPort).getResponseHeader(BIBUS_NAMESPACE, BIBUS_HEADER), false, "");  
            
            if (bibus != null)
            {
               ((Stub) cognosPort).clearHeaders();
               ((Stub) cognosPort).setHeader(BIBUS_NAMESPACE, BIBUS_HEADER, bibus);
               
               String passport = null;
               passport = bibus.getCAM().getCAMPassport().getId().toString();
                        
               if (isValidCamPassport(cognosPort, passport))
               {
                  // A successful validation restarts the interval.
                  cognosPortCacheEntry.timestamp = cal.getTimeInMillis();
                  return cognosPort;
               }
            }
         }
      }   
      
      // Create a new cognos port
      initializeCognosPort(opSessionId, cognosServerUrl, namespace, username);
      // initializeCognosPort has either cached an entry for this session or thrown, so the entry
      // is present, given a cache size of at least 1.
      cognosPortCacheEntry = cognosPortCache.get(opSessionId);
      return cognosPortCacheEntry.cognosPort;
   }
   
   private static void initializeCognosPort(String opSessionId, 
         String cognosServerUrl, String namespace, String username) throws Exception {
      long startTime = System.nanoTime();
      if (logger.isTraceEnabled()) {
         LogUtils.formalizeTrace(logger, CognosPortCache.class.getName(),
                 "initializeCognosPort", "initializeCognosPort (enter)", null, null);
      }
      // The timestamp is taken before the logon, so the validation interval also counts the logon
      // time.
      Calendar cal = Calendar.getInstance();
      StringBuffer credentialXML = new StringBuffer();
      credentialXML.append(OPEN_CREDENTIAL_TAG);
      credentialXML.append(OPEN_NAMESPACE_TAG);
      credentialXML.append(namespace);
      credentialXML.append(CLOSE_NAMESPACE_TAG);
      credentialXML.append(OPEN_OPTOKEN_TAG);
      String token = CognosReportsUtil.createAccessToken(username);
      token = CryptUtil.encrypt(token, false);
      credentialXML.append(token);
      credentialXML.append(CLOSE_OPTOKEN_TAG);
      credentialXML.append(CLOSE_CREDENTIAL_TAG);
      ContentManagerService_ServiceLocator service = new ContentManagerService_ServiceLocator();
      // Both ports are created against the same server URL. The report port gets its headers
      // later, through getReportService.
      ContentManagerService_PortType cognosPort = service.getcontentManagerService(new URL(cognosServerUrl));
         ReportService_ServiceLocator reportServiceLocator = new ReportService_ServiceLocator();
      ReportService_PortType repPort = reportServiceLocator.getreportService(new URL(cognosServerUrl));
      try {
         cognosPort.logon(new XmlEncodedXML(credentialXML.toString()),
                 new SearchPathSingleObject[0]);
         BiBusHeader CMbibus = null;      
         // true starts a new conversation, so tracking is dropped. The empty group also clears
         // routing.
         CMbibus = getHeaderObject(((Stub)(cognosPort)).getResponseHeader(BIBUS_NAMESPACE, BIBUS_HEADER), true, "");  
         // A logon that returns no biBusHeader is reported with the same error as a refused
         // connection.
         if (CMbibus == null){            
            LoggerFactory.getLogger().error("Connection failed");                       
            throw new ComputationException(-12011);
         }
         ((Stub)(cognosPort)).clearHeaders();
         ((Stub)(cognosPort)).setHeader(BIBUS_NAMESPACE, BIBUS_HEADER, CMbibus);
         ((Stub)(cognosPort)).setTimeout(0);
         
         CognosPortCacheEntry cognosPortCacheEntry = new CognosPortCacheEntry(cognosPort, repPort, cal.getTimeInMillis());
         // This put may evict and log off the least recently used session. An existing entry for
         // the same session id is replaced.
         cognosPortCache.put(opSessionId, cognosPortCacheEntry);
         numberofCognosPort ++;
         if (logger.isTraceEnabled()) 
         {               
            LogUtils.formalizeTrace(logger, CognosPortCache.class
                    .getName(), "initializeCognosPort",
                    "initializeCognosPort (exit)", (System.nanoTime() - startTime),
                    new Object[] {"No. of CognosPort" , numberofCognosPort,
                    "CognosPortCache Size", cognosPortCache.size(),
                    "SessionID", opSessionId,
                    "Date", cognosDateFormat.format(new Date()),
                    "UserName", username});
         }
      }
      catch( Exception exception )
      {
         LoggerFactory.getLogger().error("Exception logging into Cognos.", exception);
            
         // A NullPointerException, thrown directly or wrapped in an AxisFault, and a refused
         // connection all map to error -12011. Every other exception is rethrown unchanged.
         // Nothing is cached on any of these paths.
         if (exception instanceof NullPointerException || (exception instanceof AxisFault && exception.getCause() instanceof NullPointerException))
         {   
            throw new ComputationException(-12011);
         }
         else if(exception.getCause() instanceof ConnectException)
         {   
            throw new ComputationException(-12011);
         }
         else
         {
            throw exception;
         }
      }
   }
   
   /**
    * The method declares no checked exception, so CognosAuthTimeoutException reaches callers
    * unchecked when the lock cannot be obtained within one minute.
    */
   public static void removeCognosPort(String opSessionId)
   {
      boolean lockAquired = false;
      try
      {
         if ((lockAquired = acquireLock()) == true)
         {
            internalRemoveCognosPort(opSessionId);
         }
         else
         {
            // we were unable to acquire a lock in 1 minute. This is pretty bad.
            throw new CognosAuthTimeoutException(ErrorMessageCache
                    .getMessage(-12021), null);
         }
      }
      finally
      {
         if (lockAquired)
         {
            releaseLock();
         }
      }
   }
   
   /**
    * The caller must hold the cache lock. An unknown session id is a no-op. All exceptions are
    * swallowed and only traced, so a failed logoff still leaves the entry removed.
    */
   private static void internalRemoveCognosPort(String opSessionId)
   {
      try
      {
         long startTime = System.nanoTime();
         if (logger.isTraceEnabled())
         {         
            LogUtils.formalizeTrace(logger, CognosPortCache.class
                  .getName(), "removeCognosPort", "removeCognosPort (enter)", null, null);
         }
         CognosPortCacheEntry cognosPortCacheEntry = cognosPortCache.remove(opSessionId);
         if (cognosPortCacheEntry != null)
         {
            ContentManagerService_PortType cognosPort = cognosPortCacheEntry.cognosPort;
            if (cognosPort != null)
            {
               cognosPort.logoff();
            }
         }
         if (logger.isTraceEnabled())
         {               
            LogUtils.formalizeTrace(logger, CognosPortCache.class
                  .getName(), "removeCognosPort", "removeCognosPort (exit)", (System.nanoTime() - startTime),
                     new Object[] { "CognosPortCache Size", cognosPortCache.size(), "SessionID", opSessionId, 
                     "Date", cognosDateFormat.format(new Date())});                          
         }
       }
       catch (Exception e)
       {
         if (logger.isTraceEnabled() && e.getMessage() != null)
            LogUtils.formalizeTrace(logger, CognosPortCache.class
                    .getName(), "removeCognosPort", "removeCognosPort (exception)", null, new Object[] { "Exception: ", e.getMessage()});
       }
   }
   
   /**
    * Validate the cam passport. An exception thrown inside of the query method means that the passport is not valid.
    *
    * @param cognosPort ContentManagerService_PortType
    * @param camPassport String - cam passport
    * @return whether the passport is valid
    */
   public static boolean isValidCamPassport(ContentManagerService_PortType cognosPort, String camPassport)
   {
      // Validates by running a query on the current account ("~") with only this passport in the
      // header.
      BiBusHeader bibus = new BiBusHeader();
      CAM cam = new CAM();
      CAMPassport camPass = new CAMPassport();
      camPass.setId(camPassport);
      cam.setCAMPassport(camPass);
      bibus.setCAM(cam);
      ((Stub) cognosPort).setHeader("", "biBusHeader", bibus);
      PropEnum props[] = new PropEnum[] { PropEnum.searchPath, PropEnum.defaultName};
      Sort sortArray[] = new Sort[] { new Sort() };
      try
      {
          cognosPort.query(new SearchPathMultipleObject("~"), props, sortArray, new QueryOptions());
          return true;
      }
      catch (Exception ex)
      {
          // Any failure counts as an invalid passport, including a network error, which leads the
          // caller to log on again.
          return false;
      }
   }
   
   /**
    * This method gets the Cognos Report port. 
    *
    * @param opSessionId String identifies the OpenPages logged in session
    * @param cognosServerUrl String - URL to Cognos server
    * @param namespace String - Cognos namespace
    * @param username String - User credentials
    * @return The Cognos Report port object
    *
    * @throws Exception propagated from the Cognos API
    */
   public static ReportService_PortType getReportPort(String opSessionId, String cognosServerUrl, String namespace,
                                                      String username)
                  throws Exception
   {
      boolean lockAquired = false;
      try
      {
         if ( (lockAquired = acquireLock()) == true )
         {
            return internalGetReportPort(opSessionId, cognosServerUrl, namespace, username);
         }
         else
         {
            // we were unable to acquire a lock in 1 minute. This is pretty bad.
            throw new CognosAuthTimeoutException(ErrorMessageCache.getMessage(-12021), null);
         }
      }
      finally
      {
         if (lockAquired)
         {
            releaseLock();
         }
      }
     }
   
   /**
    * The caller must hold the cache lock. Unlike the content manager path, a cached entry is
    * reused here with no interval or passport check.
    */
   private static ReportService_PortType internalGetReportPort(String opSessionId, String cognosServerUrl, String namespace, String username)
      throws Exception
   {
      CognosPortCacheEntry cognosPortCacheEntry = cognosPortCache.get(opSessionId);
      
       if (cognosPortCacheEntry != null)
       {
           return getReportService(cognosPortCacheEntry.repPort, cognosPortCacheEntry.cognosPort, false, "");  
       }
       
       // Create a new cognos port if a cognos port cache entry doesn't exist for session id.
       initializeCognosPort(opSessionId, cognosServerUrl, namespace, username);
       cognosPortCacheEntry = cognosPortCache.get(opSessionId);
       return getReportService(cognosPortCacheEntry.repPort, cognosPortCacheEntry.cognosPort, false, "");  
   }
   
   /**
    * Returns null when there is no header or when conversion fails, and the failure is logged.
    * When isNewConversation is true, RSGroup must be non-null. A null RSGroup is logged, and the
    * header comes back with tracking cleared but routing as received.
    */
   public static BiBusHeader getHeaderObject( SOAPHeaderElement headerElement, boolean isNewConversation, String RSGroup )
   {
       if (headerElement == null)
         return null;
       
       BiBusHeader bibus = null;  
       
       try {
    	   bibus = (BiBusHeader)headerElement.getValueAsType( new QName( BIBUS_NAMESPACE, BIBUS_HEADER ) );
   
    	   if (isNewConversation) {
    		   bibus.setTracking( null ); // drop tracking info from a previous conversation
            
    		   // A non-empty group routes the request to that server group. An empty group clears
    		   // any routing copied from the response.
    		   if( RSGroup.length() > 0 )
    		   {
    			   RoutingInfo routing = new RoutingInfo( RSGroup );
                  
    			   bibus.setRouting( routing );  
    		   }
    		   else
    		   {
    			   bibus.setRouting(null); 
    		   }
    	   }
       } catch (Exception e) {
           LoggerFactory.getLogger().error("Exception getting header object.", e);
       }

       return bibus;
   }
   
    public static ContentManagerService_PortType getContentManagerService(ContentManagerService_PortType cognosPort)
    {

       return getContentManagerService( cognosPort, false, "" ); 
    }
    
    /**
     * If the port has no response header yet, its request headers are left as they are.
     */
    public static ContentManagerService_PortType getContentManagerService(ContentManagerService_PortType cognosPort, boolean isNewConversation, String RSGroup)
    {
        BiBusHeader bibus = null;
        bibus = getHeaderObject( ((Stub)cognosPort).getResponseHeader(BIBUS_NAMESPACE, BIBUS_HEADER), isNewConversation, RSGroup );
        if (bibus != null)
        {
            ((Stub)cognosPort).clearHeaders();
            ((Stub)cognosPort).setHeader(BIBUS_NAMESPACE, BIBUS_HEADER, bibus);
        }
        
        return cognosPort;
    }

    public static ReportService_PortType getReportService(ReportService_PortType repPort, ContentManagerService_PortType cognosPort)
    {
        return getReportService( repPort, cognosPort, false, "");          
    }
    
    /**
     * Copies the report port's own response header onto it, or else the content manager port's header.
     *
     * @param repPort The Report port object.
     * @param cognosPort The content manager port object.
     * @param isNewConversation true if it is a new conversation.
     * @param RSGroup Name of the report server cluster group, including the path.
     * @return the report port object
     */
    public static ReportService_PortType getReportService(ReportService_PortType repPort, ContentManagerService_PortType cognosPort, boolean isNewConversation, String RSGroup)
    {
        // The report port's own last response continues its conversation.
        BiBusHeader bibus = null;
        bibus = getHeaderObject( ((Stub)repPort).getResponseHeader(BIBUS_NAMESPACE, BIBUS_HEADER), isNewConversation, RSGroup );
    
        if (bibus != null)
        {
                ((Stub)repPort).clearHeaders();
                ((Stub)repPort).setHeader(BIBUS_NAMESPACE, BIBUS_HEADER, bibus);
        }
        else
        {
            BiBusHeader CMbibus = null;
            // Otherwise the content manager port's header is reused as a new conversation. That
            // carries the logon passport with tracking dropped and routing set from RSGroup.
            CMbibus = getHeaderObject( ((Stub)(cognosPort)).getResponseHeader(BIBUS_NAMESPACE, BIBUS_HEADER), true, RSGroup );

            if (CMbibus != null)
            {
                ((Stub)(repPort)).clearHeaders();
                ((Stub)(repPort)).setHeader(BIBUS_NAMESPACE, BIBUS_HEADER, CMbibus);
                 
            }
        }
    
        return repPort;
    }
}
