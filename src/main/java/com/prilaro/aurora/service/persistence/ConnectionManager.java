package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.TransactionManagerHelper;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.KeyStoreUtil;

import java.security.Key;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.codec.binary.Hex;

/**
 * Hands out DBConnection wrappers, from the JNDI data source when its lookup succeeded and from
 * the ConnectionPool otherwise, and applies session context to each one before returning it.
 */
public class ConnectionManager  {

	// component name
	final static String componentName = "Connection Manager";
	
	private static DataSource opDataSource = null;
	
	// reason for exception when attempting to use datasource
	// will be "null" if data source being used successfully.
	private static Exception opDSException = null;

	
	//Generic Persistence task name
	public final static String SET_SESSION_PARAMS = "setSessionParams";
	
	//Generic Persistence task name
	public final static String SET_SESSION_PARAMS_PRIVATE = "setSessionParamsPrivate";

	//Generic Persistence task name
	public final static String CLEAR_SESSION_PARAMS = "clearSessionParams";

	public final static String GET_DB2_NLS_STRING="getDB2SessionNLS";
	public final static String SET_DB2_NLS_STRING="setDB2SessionNLS";
	
	//Persistence task name - setting process id  
	private final static String SET_PROCESS_ID_TASK = "setSessionProcessId";
	
	public final static String SET_ENCRYPTION_PARAMS = "setEncryptionParams";


	// full db2 version information and supported features
	// this is a general piece of information which will be
	// fetched from the first connection received.
	private static DatabaseMetaData _metaInfo = null;
	
	// Transaction status values
	private static final String TRN_STATUS_READ = "READ.NONE";
	private static final String TRN_STATUS_WRITE_NEW = "WRITE.NEW";
	
	static {
		// pool is declared further down without an initializer, so the value set in this block is
		// kept.
		pool = null;
		
		AuroraEnv.setup();

		//check for test mode
		if(System.getProperty("openpages.unit.test.mode")==null){
			// Outside unit-test mode only the JNDI data source is tried and no pool is built.
			setUseDataSource();
		} 
		else{
			try {
				// Test mode pool of at most 15 connections; the interval is in minutes, so
				// evictions run every 86400 * 60,000 = 5,184,000,000 ms (60 days).
				pool=new ConnectionPool(1,15,86400);
			} catch (Exception e) {
				// Rethrowing from the static block makes class loading fail with
				// ExceptionInInitializerError.
				throw new RuntimeException(e);
			}
		}
		
	}
	
	// determines if the connection manager will use a
	// data source (attempted via jndi lookup)
	public static void setUseDataSource(){

		Context initCtx = null;
		
		try {

				// A failed lookup is only recorded, so class initialisation still succeeds;
				// getDataSourceConnection retries the lookup later.
				try{
					// this will set datasource and assign to opDataSource
					initOPDataSource();
				}
				catch(Exception e){ 
				 // no worries if data source not available!!!, just remember reason for exception
					opDSException = e;
				}	
		}
		finally{
			try{
				if(initCtx != null){
					initCtx.close();
				}
			}
			catch(NamingException ne){
				// nothing to do
			}
		}
}

	
	private static ConnectionPool pool;
	
	/**
	 * The source is the data source when one was found, otherwise the pool. Session context is
	 * applied to every connection, and the first one also fills the metadata cache.
	 */
	public static DBConnection getConnection(int serviceCode) throws Exception{
		DBConnection c = null;
		//If data source available, use it, else use the connection pool
		if(opDataSource != null || pool == null){
			Connection conn = getDataSourceConnection();
			c = new DBConnection(conn);
		}
		else{
			// borrowObject blocks while the pool is exhausted (WHEN_EXHAUSTED_BLOCK).
			c = new DBConnection((Connection) pool.borrowObject());
		}			
		
		try{
			setConnectionContext(c);
		}
		catch(Exception e){
			releaseConnection(serviceCode, c);
			throw e;
		}

		if(_metaInfo == null){
			_metaInfo = c.getMetaData();

		}
		return c;
	}

	/** initialize datasource context */
	private static synchronized void initOPDataSource() throws Exception{

		Context initCtx = null;

		try {
		
			initCtx = new InitialContext();
			opDataSource = (DataSource) initCtx.lookup("CWTxDataSource");
		}
		catch(NamingException ne){
			throw(ne);
		}
		finally{
			try{
				if(initCtx != null){
					initCtx.close();
				}
			}
			catch(NamingException ne){
				//nothing to do...
			}
		}
	}
	
	private static Connection getDataSourceConnection() throws Exception{

			// opDSException is never reset, so after one failed lookup every call looks the data
			// source up again before connecting.
			if(opDSException != null){
			    // try again...!!!
				initOPDataSource();
			}
			
			return opDataSource.getConnection();
			
	}
	
	/**
	 * The context is cleared first because clearing runs a database task on the still open
	 * connection. The connection then goes back to the source it came from.
	 */
	public static void releaseConnection(int serviceCode, Connection conn) {
		// clear connection context elements (process id set on the connection)
		clearConnectionContext(conn);
		
		if(opDataSource != null){
			releaseConnectionToDataSource(conn);
		}
		else{
			try {
				pool.returnObject(conn);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * Close errors are ignored so that releasing never throws; a null connection is skipped.
	 */
	private static void releaseConnectionToDataSource(Connection conn){
		try{
			if(conn != null){
				conn.close();
			}
		}
		catch(Exception e){
		}
	}
	
	public static void closeConnectionPool() throws Exception{
		pool.clear();
	}
	
	// set connection context for a newly obtained connection:
	// sends session params (transaction status, access token info)
	// and the process id, if any
	private static void setConnectionContext(DBConnection c) throws Exception{

		PersistenceManager pm = new PersistenceManager(1);

		// get service context
		ServiceContext ctx = ServiceContext.getContext();
		
		
		// if no context, we will do nothing anyway
		if(ctx != null){
			boolean inVendorMode = false;
			//get the current transaction id
			String trnXID =TransactionManagerHelper.getTrnXID();

			// initialize status
			String trnStatus = TRN_STATUS_READ;

			// if new transaction id is not null, we are writing
			if(trnXID != null){
				// set connection status to write new (we do not know if new or incremental yet
				trnStatus = TRN_STATUS_WRITE_NEW;
			}

			AuroraAccessToken token = ctx.getAccessToken();

			// need access token info 
			if(token != null){
				// Carried into the process id task; stays false when there is no token.
				inVendorMode = ctx.getAccessToken().getInVendorMode();
				// if new call, send access token info
				if(ctx.isNewCall()){
					 setConnectionParams(c, trnStatus, true, token);
				}
			}
			
			// ******************** set process id
			// if process id exists, and has not been set, set it
			
			if( ctx.isProcessIdSet() == false  && ctx.getProcessId() != null)
			{
				// Only the connection that sets the process id is marked to clear it on release.
				// Later connections in the same context are marked not to.
				HashMap<String, Object> hm = new HashMap<String, Object>();

				hm.put("processId", ctx.getProcessId());
				PersistentObjectTask task = new PersistentObjectTask(
						SET_PROCESS_ID_TASK, null, "Process_", hm, inVendorMode);

				// execute task so process is set on the connection
				pm.executeDBTask(c,"Process_",task);
				
				// let connection know we need to clear process id
				c.setNeedProcessIdClear(true);
				// remember that id has been set
				ctx.setProcessIdSet(true);
			}
			else{
				// if a process id has ALREADY been set then just let the connection 
				// know that is does not need to clear it out later
				c.setNeedProcessIdClear(false);
			}

		}
	}
	
	/**
	 * Sends the process id task with an empty map to clear the id. Only DBConnection instances are
	 * handled. Errors are logged and swallowed so that the release can still go on.
	 */
	private static void clearConnectionContext(Connection c){
		try{
			DBConnection dbConnection = null;
			if(c instanceof DBConnection){
				dbConnection = (DBConnection) c;
			}
	
			// clear the process id if it was set on this connection
			if(dbConnection != null  && dbConnection.getNeedProcessIdClear()){
				PersistentObjectTask task = new PersistentObjectTask(
				SET_PROCESS_ID_TASK, null, "Process_", new HashMap(), false);
				PersistenceManager pm = new PersistenceManager(1);
				
				// clear out process id
				pm.executeDBTask(c,"Process_",task);
				

			}
		}
		catch(Exception e){
			LoggerFactory.getLogger().error("clearConnectionContext error!", e);
			//do nothing about this issue
		}
	}
	
	// used to set connection params
	private static void setConnectionParams(Connection c, 
			String trnStatus,   // trn status - write or read
			boolean trnStatusChange, // check to se if transaction has changed
			AuroraAccessToken token 
	) throws Exception{

		
		// No-op unless asked; setConnectionContext always passes true.
		if(trnStatusChange == false){
			return;
		}
		
		HashMap<String, Object> hm = new HashMap<String, Object>();

		// Every flag starts false so the task receives a full set. The locale flag stays false
		// when the token has no locale, and the process id flag is never set here.
		hm.put("sessionSetLocaleId", new Boolean(false));
		hm.put("sessionSetActorId", new Boolean(false));
		hm.put("sessionSetProcessId", new Boolean(false));
		hm.put("sessionSetRemoteAddr", new Boolean(false));
		hm.put("sessionSetRemoteHost", new Boolean(false));
		hm.put("sessionSetVendorMode", new Boolean(false));

		// set transaction status
		hm.put("sessionTrnStatus", trnStatus);

		// this token must exist and has all info set when it is first sent (even if null)
		//************* set token locale and actor
		if(token.getLocaleId() != null){
			hm.put("sessionLocaleId", token.getLocaleId());
			hm.put("sessionSetLocaleId", new Boolean(true));
		}

		// Actor, name and remote address or host are always sent, even when null.
		hm.put("sessionActorId", token.getActorId());
		hm.put("sessionSetActorId", new Boolean(true));

		hm.put("sessionActorName", token.getName());
		hm.put("sessionSetActorName", new Boolean(true));

		hm.put("sessionRemoteAddr", token.getRemoteAddress());
		hm.put("sessionRemoteHost", token.getRemoteHost());

		hm.put("sessionSetRemoteAddr", new Boolean(true));
		hm.put("sessionSetRemoteHost", new Boolean(true));

		hm.put("sessionVendorMode", new Boolean(token.getInVendorMode()));
		hm.put("sessionSetVendorMode", new Boolean(true));

		GenericTask task = new GenericTask(
				SET_SESSION_PARAMS, hm);

		// execute task so the session params are set on the connection
		PersistenceManager pm = new PersistenceManager(1);
		pm.executeDBTask(c,"General_",task);
		
		// On DB2 with a locale, the NLS string is read back from the database and applied by a
		// second task. An empty result is logged with a stack trace.
		if(token.getLocaleId()!=null && AuroraEnv.isDB2()){
			task=new GenericTask(GET_DB2_NLS_STRING, hm);
			HashMap lhm=pm.executeDBTask(c, "General_", task);
			String nls_string=(String)lhm.get("sessionSetNLS");
			if(nls_string!=null && !nls_string.isEmpty()){
				hm=new HashMap<String, Object>();
				hm.put("sessionSetNLS", nls_string);
				task=new GenericTask(SET_DB2_NLS_STRING, hm);
				pm.executeDBTask(c, "General_", task);
			}else{
				LoggerFactory.getLogger().warn("NLS Setting is empty",new Exception());
			}
		}
	}

	
	/**
	 * All state is static, so there is nothing to release per instance.
	 */
	public void finalize() {
		
	}
	
	/**
	 * store db platform information locally.  This is important since we need to know 
	 * certain capabilities of the database.
	 * @return the cached database metadata, or null if it could not be fetched
	 */
	public static DatabaseMetaData getMetaData(){
		// Filled lazily with service code -1, and again once the connection it came from is closed.
		// On failure the error is logged and null is returned.
		try{
			if(_metaInfo != null && _metaInfo.getConnection().isClosed()) _metaInfo = null;
		}
		catch(Exception e){
			_metaInfo = null;
		}
		if(_metaInfo == null){
			Connection conn = null;
			try{					
				 conn = ConnectionManager.getConnection(-1);
				 _metaInfo = conn.getMetaData();

			 }
			 catch (Exception e){
				 LoggerFactory.getLogger().error("Failed getting JDBC connection", e);
			 }
			 finally{
				 if(conn != null){
					 ConnectionManager.releaseConnection(-1, conn);
				 }
			 }
		}
		return _metaInfo;
	}
	
	
    /**
     * Passed to KeyStoreUtil when encryption params are built, so it must be set before
     * getSetEncParams runs. It has no initializer, because the test-mode pool built in the
     * static block loads KeyStoreUtil, which sets it before an initializer here would run.
     */
    private static String keyStoreSecret;
    
    public static final void setKeyStoreSecret(String secret){
    	keyStoreSecret = secret;
    }
    
	public static void setEncryptionParams(Connection c) throws Exception{

			// Sent only when the key store is enabled and the context is not in no-encryption
			// mode.
			if(KeyStoreUtil.isEnabled() && !(ServiceContext.getContext().isNoEncryptionMode())){
				HashMap<String, Object> hm = getSetEncParams("Current");
				if(hm!=null){
					GenericTask task = new GenericTask(SET_ENCRYPTION_PARAMS, hm);
					PersistenceManager pm=new PersistenceManager(1);
					pm.executeDBTask(c, "General_", task);
				}
			}
	}
	
	/**
	 * Returns an empty map when the key store gives no params. The key and iv are hex encoded,
	 * e.g. a 16-byte key becomes 32 hex characters and an iv of "ab" becomes "6162". sessionEncIV
	 * is null when there is no iv.
	 */
	public static HashMap<String, Object> getSetEncParams(String state) throws Exception {
		HashMap<String, Object> hm = new HashMap<String, Object>();
		Map<String, Object> params=KeyStoreUtil.getPropertyKeyParams(keyStoreSecret, state);
		if(params==null || params.size()==0){
			return new HashMap<String, Object>();
		}
		Key key=(Key) params.get("key");
		String hexKey=new String(Hex.encodeHex(key.getEncoded()));
		
		String ivValue=(String) params.get("iv");
		String iv=null;
		if(ivValue!=null){
			iv=new String(Hex.encodeHex(ivValue.getBytes()));
		}
		hm.put("sessionEncKey", hexKey);
		hm.put("sessionEncAlgo",(String)params.get("trans_params_db"));
		hm.put("sessionEncIV", iv);
		return hm;
	}
	

}
