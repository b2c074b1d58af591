package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.IllegalOperationException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.PoolableObjectFactory;

/**
 * Creates raw JDBC connections through DriverManager, using the DBConstants driver, URL and
 * credentials.
 */
public class ConnectionPoolableObjectFactory extends BasePoolableObjectFactory {
	private static PoolableObjectFactory _factory = null;
	
	private ConnectionPoolableObjectFactory(){}
	
	public Object makeObject(){

		try{	
			// Instantiating the driver class makes it register with DriverManager before
			// getConnection is called.
			MiscUtil.loadClass(this.getClass(), DBConstants.DRIVER).newInstance();
			
			return DriverManager.getConnection(DBConstants.URL, DBConstants.USERID, DBConstants.PASSWORD);
		}
		catch (Exception e){
			// throw error
			throw (new IllegalOperationException(null, null, null, e));
		}
	}
	
	@Override
	public boolean validateObject(Object object){//returned object from makeObject()
		// With reserve testing off, every connection counts as valid.
		if(!DBConstants.TEST_ON_RESERVE){
			return true;
		}
		Connection conn = (Connection) object;
		PreparedStatement stmt = null;
		//try to prepare a testing statement
		try{
			// Any failure returns false, which makes the pool drop the connection; the statement
			// is closed in every case.
			stmt = conn.prepareStatement(DBConstants.TEST_CONN_SQL);
			stmt.executeQuery();
		}
		catch(Exception e){
			LoggerFactory.getLogger().error("Connection Pool error", e);
			return false;

		} finally{
			try{
				if(stmt != null){
					stmt.close();
				}
			}
			catch (Exception e){
				
			}
		}
		
		return true;
	}
	

	@Override
	public void destroyObject(Object object){
		Connection conn = (Connection) object;
		try{
			if(!conn.isClosed()){
				conn.close();
			}
		}
		catch(Exception e){
			LoggerFactory.getLogger().error("Failed attempting to close connection", e);
			
			//need to swallow this exception, as reporting it will leave the connection in limbo
		}
	}
	
	@Override
	//a closed connection fails activation, so the pool discards it and supplies another
	public void activateObject(Object object){
		
		Connection conn = (Connection) object;
		try{
			if(conn.isClosed()){
				throw new IllegalStateException("Pooled connection is closed");
			}
		}
		catch(IllegalStateException e){
			throw e;
		}
		catch(Exception e){
			LoggerFactory.getLogger().error("Failed attempting to close connection", e);
			
			//need to swallow this exception, as reporting it will leave the connection in limbo
		}
	}
	
	/** create single instance of pool factory **/
	public static PoolableObjectFactory createInstance(){
		// Lazily creates the one shared factory; the private constructor leaves this as the only
		// way to obtain it.
		if(_factory == null){
			//create singleton
			_factory = new ConnectionPoolableObjectFactory();
		}
		
		return _factory;
	}
}
