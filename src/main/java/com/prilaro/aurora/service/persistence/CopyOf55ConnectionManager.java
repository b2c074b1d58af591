package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.ServiceConstants;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.TransactionManagerHelper;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.i18n.LocaleId;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.HashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Hands out JDBC connections from either the JNDI data source or the shared pool, and sets session
 * parameters taken from the current ServiceContext on each connection before returning it.
 */
public class CopyOf55ConnectionManager
{
  private static final String CONN_HELPER_KEY = "service.db.conn.helper";

  private static IConnectionHelper connHelper;

  static final String componentName = "Connection Manager";

  private static boolean useDataSource = false;

  private static ConnectionPool pool = null;

  // exception during OPPool initialization
  private static Exception opPoolException = null;

  // Data source for the OPDatabase
  private static DataSource opDataSource = null;

  // exception during OPDataSource initialization
  private static Exception opDSException = null;

  // the tasks used to set/clear connection context.
  public static final String SET_SESSION_PARAMS = "setSessionParams";

  public static final String CLEAR_SESSION_PARAMS = "clearSessionParams";

  private static final String SET_PROCESS_ID_TASK = "setSessionProcessId";

  private static DatabaseMetaData _metaInfo = null;

  // mask flags used to determine which parameters to set.
  private static final int MASK_NONE = 0;

  private static final int MASK_LOCALE_ID = 1;

  private static final int MASK_ACTOR_ID = 2;

  private static final int MASK_REMOTE_ADDR = 4; // includes remote host

  private static final int MASK_VENDOR_MODE = 8;

  /**
   * MASK_ALL is 15 (1 + 2 + 4 + 8). Each flag is a distinct bit, so adding them equals OR-ing
   * them, and each can be tested with a bitwise AND.
   */
  private static final int MASK_ALL = MASK_LOCALE_ID + MASK_ACTOR_ID
                                      + MASK_REMOTE_ADDR + MASK_VENDOR_MODE;

  // Values for the TRN_STATUS parameter. This parameter indicate whether the session
  // has an open tansaction or not.
  private static final String TRN_STATUS_READ = "READ.NONE";

  private static final String TRN_STATUS_WRITE_NEW = "WRITE.NEW";

  // WRITE.OLD is used when a second trasaction is opened in the session with the same context after a transaction was roll-backed
  private static final String TRN_STATUS_WRITE_OLD = "WRITE.OLD";

  public CopyOf55ConnectionManager()
  {
    super();
  }

  static {

    // The environment is set up first because the connection helper property is read from it
    // below.
    AuroraEnv.setup();

    try
    {
      // A failure here is stored rather than thrown, so loading the class still succeeds.
      // getConnectionFromCWPool tries to create the pool again while the stored exception is
      // non-null.
      initOPPool();
    }
    catch (Exception e)
    {
      opPoolException = e;
    }

    try
    {
      // If the property is unset, connHelper stays null and getConnId returns null for every
      // connection, so per-connection tracking is skipped.
      String className = AuroraEnv.getProperty(CONN_HELPER_KEY);
      if (className != null)
      {
        Class c = MiscUtil.loadClass( CopyOf55ConnectionManager.class, className);
        connHelper = (IConnectionHelper) c.newInstance();
      }
    }
    catch (Throwable t)
    {
      // Any failure, such as an unknown class name or a class that is not an IConnectionHelper, is
      // logged and leaves connHelper null.
      LoggerFactory.getLogger().error("DB Connection error!", t);
    }
  }

  /**
   * From this call on, internal service codes use the data source. A lookup failure is stored, and
   * the lookup is tried again on the next data source request.
   */
  public static void setUseDataSource()
  {
    useDataSource = true;

    Context initCtx = null;
    try
    {
      initOPDataSource();
    }
    catch (Exception e)
    {
      opDSException = e;
    }
    finally
    {
      try
      {
        if (initCtx != null)
        {
          initCtx.close();
        }
      }
      catch (NamingException e)
      {

      }
    }
  }

  /**
   * The data source is used only for internal service codes, and only after setUseDataSource has
   * been called. Every other call uses the pool. Pass the same serviceCode to releaseConnection so
   * the connection goes back to where it came from.
   */
  public static Connection getConnection(int serviceCode)
      throws Exception
  {
    Connection c = null;

    if (useDataSource && ServiceConstants.isInternalService(serviceCode)) {
      c = getDataSourceConnection();
    } else {
      c = getConnectionFromCWPool();
    }

    // Session parameters are set before the connection is returned, so callers receive it already
    // carrying the current context.
    try
    {
      setConnectionContext(c);
    }
    catch (Exception e)
    {
      releaseConnection(serviceCode, c);
      throw e;
    }
    
    // The first connection handed out also fills the cached metadata that getMetaData returns.
    if ( _metaInfo == null )
    {
        _metaInfo = c.getMetaData();
    }
    
    return c;
  }

  /**
   * Replaces any earlier pool. The method is synchronized so two threads cannot build pools at the
   * same time.
   */
  private static synchronized void initOPPool()
      throws Exception
  {
    pool = new ConnectionPool(DBConstants.MIN_POOL_SIZE,
      DBConstants.MAX_POOL_SIZE, DBConstants.POOL_REFRESH_INTERVAL);
  }

  private static synchronized void initOPDataSource()
      throws Exception
  {
    // Get a Context object for JNDI Naming operations
    Context initCtx = null;

    try
    {
      // Get a Context object for JNDI Naming operations
      initCtx = new InitialContext();

      // The context is closed in the finally block whether or not the lookup succeeds; a failure
      // to close is ignored.
      opDataSource = (DataSource)initCtx.lookup("CWTxDataSource");
    }
    catch (NamingException ne)
    {
      throw ne;
    }
    finally
    {
      try
      {
        if (initCtx != null)
        {
          initCtx.close();
        }
      }
      catch (NamingException e)
      {

      }
    }
  }

  private static Connection getConnectionFromCWPool()
      throws Exception
  {
    // A failed static initialization is retried here. If it fails again, the exception goes to the
    // caller.
    if (opPoolException != null)
    {
      initOPPool();
    }

    return (Connection) pool.borrowObject();
  }

  private static Connection getDataSourceConnection()
      throws Exception
  {
    if (opDSException != null)
    {
      initOPDataSource();
    }

    return opDataSource.getConnection();
  }

  public static void releaseConnection(int serviceCode,
                                       Connection conn)
  {
    // Context is cleared while the connection is still held, before it is pooled again or closed.
    // Errors during clearing are logged inside that method, so the release below always runs.
    clearConnectionContext( conn ); 
    
    if (useDataSource && ServiceConstants.isInternalService(serviceCode)) {
      releaseConnectionToDataSource(conn);
    } else {
      releaseConnectionToCWPool(conn);
    }
  }

  /**
   * conn may be null; close errors are ignored.
   */
  private static void releaseConnectionToDataSource(Connection conn)
  {
    try {
      if(conn != null) {
        conn.close();
      }
    } catch(Exception e) {}
  }

  private static void releaseConnectionToCWPool(Connection conn)
  {

    try
    {
      // If the pool will not take the connection back, it is closed instead. Both failures are
      // only logged.
      pool.returnObject(conn);
    }
    catch (Exception e)
    {
      // log the exception and try to close the connection
      LoggerFactory.getLogger().error(
        "Failed attempting to return connection to pool", e);

      try
      {
        conn.close();
      }
      catch (Exception ee)
      {
        LoggerFactory.getLogger().error("Failed attempting to close a connection", ee);
      }
    }
  }

  /**
   * Sets the context variables of the connection; The method will check the
   * <code>ServiceContext</code> and compare changes in the Actor-Id, remote
   * host and address, and info about a transaction. If changes are found it
   * will execute the appropriate query against the DB using this connection.
   * 
   * @param c
   * @throws Exception
   */
  private static void setConnectionContext(Connection c)
      throws Exception
  {
    // create a dummy persistence manager for DB operations execution
    PersistenceManager pm = new PersistenceManager(1);

    // Without a service context, no parameters are set on the connection.
    ServiceContext ctx = ServiceContext.getContext();

    if (ctx != null)
    {
      boolean inVendorMode = false;

      // get transaction info from current context
      String trnXID = TransactionManagerHelper.getTrnXID();
      // No XID gives READ.NONE and any XID gives WRITE.NEW. WRITE.OLD is used only when a tracked
      // connection sees the same XID again.
      String trnStatus = TRN_STATUS_READ;
      if (trnXID != null)
      {
        // Assume that if XID is not null we are in a new transacton.
        trnStatus = TRN_STATUS_WRITE_NEW;
      }

      AuroraAccessToken token = ctx.getAccessToken();

      String connId = getConnId(c);

      // no token in context already logged in!
      if (token != null)
      {
        // Vendor mode is read here because the process id task below needs it. Without a token it
        // stays false.
        inVendorMode = ctx.getAccessToken().getInVendorMode();
        // An untracked connection gets every parameter on each borrow, because nothing records
        // what it already carries.
        if (connId == null)
        {
          // we don't have a connId -- simply set everything
          setConnectionParams(c, trnStatus, 
              true, MASK_ALL, token);
        }
        else
        {
          ConnMetadata metadata = null;

          if (metadata == null)
          {
            // New connId - set all values and create metaData object.
            setConnectionParams(c, trnStatus, 
              true, MASK_ALL, token);
            metadata = new ConnMetadata(token);
          }
          else
          {
            // find if these transaction are the same.
            boolean trnChanged = 
             isDifferent(metadata.trnXID, trnXID);

            // mask collects only the values that differ from those last sent. For example, a new
            // actor plus a new locale in a new transaction gives 2 + 1 = 3.
            int mask = MASK_NONE;
            if (trnStatus.equals(TRN_STATUS_WRITE_NEW))
            { // So we are in a write transaction!
              if (!trnChanged)
              { // So, trasnaction remain with the same context but rollback
                // occured!
                trnStatus = TRN_STATUS_WRITE_OLD;
              }

              if (isDifferent(metadata.actorId, token.getActorId()))
              {
                // new login has occured so update actorId
                mask += MASK_ACTOR_ID;
                metadata.actorId = token.getActorId();
                metadata.actorName = token.getName();
              }

              // In a write, locale, remote address and vendor mode are compared only when the XID
              // has changed.
              if (trnChanged)
              {
                // The session locale Id is set only when a new transaction occurs.
                if (isDifferent(metadata.localeId, token.getLocaleId()))
                {
                  mask += MASK_LOCALE_ID;
                  metadata.localeId = token.getLocaleId();
                }

                // Same logic than loacle Id
                if (isDifferent(metadata.remoteAddr, token.getRemoteAddress()))
                {
                  mask += MASK_REMOTE_ADDR;
                  metadata.remoteAddr = token.getRemoteAddress();
                  metadata.remoteHost = token.getRemoteHost();
                }

                // Same logic than loacle Id
                if (isDifferent(metadata.inVendorMode, 
                                new Boolean( token.getInVendorMode() )))
                {
                  mask += MASK_VENDOR_MODE;
                  metadata.inVendorMode = new Boolean( token.getInVendorMode() );
                }
              }
            }
            else
            { // so we are in a read operation. 
              if (isDifferent(metadata.localeId, token.getLocaleId()))
              {
                // locale has changed so update localeId
                mask += MASK_LOCALE_ID;
                metadata.localeId = token.getLocaleId();
              }                                         
            }

            // Parameters are sent only when a value changed or the XID differs from the last one
            // seen.
            if ( mask != MASK_NONE || isDifferent(metadata.trnXID, trnXID))
            {
              // check if there are any changes to set in the DB context
              // or we are in a new transaction
              setConnectionParams(c, trnStatus, 
                trnChanged, mask, token);
            }
            
          } // end if new connId
          // The XID is remembered so the next borrow can tell a new transaction from the same one.
          metadata.trnXID = trnXID;
        } // end if null connId
      }

      // The process id is set on every borrow while the context holds one, whether or not there is
      // a token.
      if (ctx.getProcessId() != null)
      {
        HashMap hm = new HashMap();
        hm.put("processId", ctx.getProcessId());

        PersistentObjectTask task = new PersistentObjectTask(
                                                             SET_PROCESS_ID_TASK,
                                                             null,
                                                             "Process_",
                                                             hm, inVendorMode);
        pm.executeDBTask(c, "Process_", task);

        if (connId != null)
        {
          ConnMetadata metadata = null;
          if (metadata == null)
          {
            metadata = new ConnMetadata(null);
          }

          // when we release this connection we have to clear this value
          metadata.needProcessIdClear = new Boolean(true);
        }
      }
    }
  }

  /**
   * Two nulls are equal and a single null differs; otherwise equals decides.
   */
  private final static boolean isDifferent(Object o1,
                                                  Object o2)
  {
    if (o1 == null && o2 == null)
    {
      return false;
    }
    else if (o1 == null && o2 != null)
    {
      return true;
    }
    else if (o1 != null && o2 == null)
    {
      return true;
    }

    if (!o1.equals(o2))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Clears the connection's context.
   * 
   * @param c
   */
  private static void clearConnectionContext(Connection c)
  {
    try
    {
      ServiceContext ctx = ServiceContext.getContext();

      String connId = getConnId(c);
      // connections that do not implement IConnectionHelper are not tracked
      if (ctx != null)
      {
        // only clear context info if Aurora service context still exists
        // metadata will never be non-null here, so the process id is cleared
        // whenever the context holds one
        ConnMetadata metadata = null;
        boolean neadProcessIdClear = ctx.getProcessId() != null || (metadata != null &&
          metadata.needProcessIdClear != null && metadata.needProcessIdClear
                                                                    .booleanValue());

        if (neadProcessIdClear)
        {
          // null these objects b4 they are used.
          if (metadata != null)
          {
            metadata.needProcessIdClear = null;
          }

          // clear ProcessId
          PersistentObjectTask task = new PersistentObjectTask(
                                                               SET_PROCESS_ID_TASK,
                                                               null,
                                                               "Process_",
                                                               new HashMap(),
                                                               false);
          PersistenceManager pm = new PersistenceManager(1);
          pm.executeDBTask(c, "Process_", task);
        }
      }
    }
    catch (Exception e)
    {
      LoggerFactory.getLogger().error("clearConnectionContext error!", e);
    }
  }

  /**
   * trnStatus is always sent. Each sessionSetX flag tells the task whether to apply the matching
   * value. The method returns without any database call when the mask is empty and the transaction
   * status did not change.
   */
  private static void setConnectionParams(Connection c,
                                          String trnStatus,
                                          boolean trnStatusChange,
                                          int mask, AuroraAccessToken token)
      throws Exception
  {
    if (mask == MASK_NONE && trnStatusChange == false)
    {
      return;
    }

    HashMap hm = new HashMap();

    hm.put("sessionSetLocaleId", new Boolean(false));
    hm.put("sessionSetActorId", new Boolean(false));
    hm.put("sessionSetProcessId", new Boolean(false));
    hm.put("sessionSetRemoteAddr", new Boolean(false));
    hm.put("sessionSetRemoteHost", new Boolean(false));
    hm.put("sessionSetVendorMode", new Boolean(false));

    hm.put("sessionTrnStatus", trnStatus);

    if ((mask & MASK_LOCALE_ID) == MASK_LOCALE_ID)
    {
      // A null locale leaves sessionSetLocaleId false even when the locale bit is set.
      if ( token.getLocaleId() != null )
      {
        hm.put("sessionLocaleId", token.getLocaleId());
        hm.put("sessionSetLocaleId", new Boolean(true));
      }
    }

    if ((mask & MASK_ACTOR_ID) == MASK_ACTOR_ID)
    {
      hm.put("sessionActorId", token.getActorId());
      hm.put("sessionSetActorId", new Boolean(true));

      hm.put("sessionActorName", token.getName());
      hm.put("sessionSetActorName", new Boolean(true));
    }

    if ((mask & MASK_REMOTE_ADDR) == MASK_REMOTE_ADDR)
    {
      hm.put("sessionRemoteAddr", token.getRemoteAddress());
      hm.put("sessionRemoteHost", token.getRemoteHost());
      hm.put("sessionSetRemoteAddr", new Boolean(true));
      hm.put("sessionSetRemoteHost", new Boolean(true));
    }

    if ((mask & MASK_VENDOR_MODE) == MASK_VENDOR_MODE)
    {
      hm.put("sessionVendorMode", new Boolean( token.getInVendorMode() ));
      hm.put("sessionSetVendorMode", new Boolean(true));
    }

    GenericTask task = new GenericTask(SET_SESSION_PARAMS, hm);
    PersistenceManager pm = new PersistenceManager(1);
    pm.executeDBTask(c, "General_", task);
  }

  /**
   * Returns null when there is no helper or the helper throws. Callers treat a null id as an
   * untracked connection.
   */
  private static String getConnId(Connection c)
  {
    try
    {
      if (connHelper == null)
      {
        return null;
      }

      return connHelper.getConnectionId(c);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Finalizing any instance clears the static pool that all callers share.
   */
  public void finalize()
  {
    if (pool != null)
    {
      pool.clear();
    }
  }

  /**
   * returns the JDBC database metadata
   * The object is lasy initialized and stored in a private static variable once obtained
   * 
   * @return {@link DatabaseMetaData} - dbmd for the connected database
   */
  @SuppressWarnings("deprecation")
  public static DatabaseMetaData getMetaData()
  {
    // A connection is borrowed with service code -1 while nothing has filled the cache, and again
    // once the connection the cache came from is closed. If that fails, the error is logged and
    // null is returned.
    try
    {
      if ( _metaInfo != null && _metaInfo.getConnection().isClosed() ) _metaInfo = null;
    }
    catch (Exception e)
    {
      _metaInfo = null;
    }
    if ( _metaInfo == null )
    {
        Connection conn = null;

        try
        {
          conn = getConnection(-1);
          _metaInfo = conn.getMetaData();
        }
        catch (Exception e)
        {
           LoggerFactory.getLogger().error("Failed getting JDBC connection", e);
        }
        finally
        {
          if ( conn != null )
          {
            releaseConnection(-1, conn);
          }
        }
    }
    
    return _metaInfo;
  }
  
  /**
   * A class to hold connection metadata. It keeps track of values in a
   * connection.
   */
  private static class ConnMetadata
  {
    public long tokenId;
    public LocaleId localeId;
    public ActorId actorId;
    public String actorName;
    public String remoteAddr;
    public String remoteHost;
    public Boolean inVendorMode;

    // flags to track services
    public Boolean needProcessIdClear;

    public String trnXID;

    public ConnMetadata(AuroraAccessToken token)
    {
      // With a null token, every field stays null and tokenId stays 0.
      if (token != null)
      {
        this.tokenId = token.getTokenId();
        this.actorId = token.getActorId();
        this.actorName = token.getName();
        this.remoteAddr = token.getRemoteAddress();
        this.remoteHost = token.getRemoteHost();
        this.inVendorMode = new Boolean( token.getInVendorMode() ) ;
      }
    }
  }
}
