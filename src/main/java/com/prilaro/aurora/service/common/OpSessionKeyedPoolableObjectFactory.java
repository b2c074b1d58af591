package com.prilaro.aurora.service.common;

import com.prilaro.sdk.LoginOptions;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesLoginException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.InvalidArgumentException;

import java.util.Map;

/**
 * In order for a pool can create a connection, this class will be
 * needed. setConnectionParams takes all parameters required for a connection
 * and then pool can call makeObject and then call validateObject to
 * check whether the connection is still available or not when this
 * connection is being borrowed again from the pool.
 *
 */

public class OpSessionKeyedPoolableObjectFactory 
extends AbstractSessionKeyedPoolableObjectFactory {

    /** Key to find host, required connection parameter */
    public static final String HOST = "HOST";
    
    /** Key to find port, required connection parameter */
    public static final String PORT = "PORT";
    
    /** Key to find login options, optional connection parameter */
    public static final String LOGIN_OPTIONS = "LOGIN_OPTIONS";        
    /** Key for protocol, required connection parameter */
    public static final String PROTOCOL = "PROTOCOL";        
    /** Key for initial context factory , naming context initialisation */
    public static final String INITIAL_CTX_FACTORY = "INITIAL_CTX_FACTORY";  
      
     /** host parameter for connection */
    private String _host;
    
    /** port parameter for connection */
    private int    _port;
    
    /** username parameter for connection */
    private String _username;
    
    /** password parameter for connection */
    private String _password;
    
    /** protocol parameter for connection */
    private String _protocol;
    
    /** Initial Context Factory parameter for connection */
    private String _initialCtxFactory;
    
    /** login options, default will be used if not explicitly set */
    private LoginOptions _loginOptions;
    
    /** type of application server */
    private String _appServer = "WebSphere";
    
    
    /** 
     * {@inheritDoc} 
     */
    public void setConnectionParams(Map connectionParams) 
    throws InvalidArgumentException {
        // A null map fails with the same code, -100, as a missing required value.
        if (connectionParams == null) {
            throw new InvalidArgumentException(-100);
        }
        String portString = (String) connectionParams.get(PORT);
        // USERNAME and PASSWORD are read by literal key; they have no public constants here.
        _username = (String) connectionParams.get("USERNAME");
        _password = (String) connectionParams.get("PASSWORD");
        _host = (String) connectionParams.get(HOST);
        _protocol = (String) connectionParams.get(PROTOCOL);
        _initialCtxFactory = (String) connectionParams.get(INITIAL_CTX_FACTORY);
        _loginOptions = (LoginOptions) connectionParams.get(LOGIN_OPTIONS);
        
        // Every field is assigned before this check, so a failed call still overwrites values from
        // an earlier call.
        if (_username == null || _password == null || 
            _host == null || portString == null || 
            _protocol == null || _initialCtxFactory == null) {
            throw new InvalidArgumentException(-100);
        } 
        // A non-numeric port such as "abc" throws NumberFormatException, not
        // InvalidArgumentException.
        _port = Integer.parseInt(portString);
        // _appServer is "WebSphere" whatever the protocol, since its initial value is the same.
        if (_protocol.equals("iiop")) {
            _appServer = "WebSphere";
        }
        // LOGIN_OPTIONS is the only optional key; without it the default LoginOptions is used.
        if (_loginOptions == null) {
            _loginOptions = new LoginOptions();
        }
    }
    
     /**
      * Creates a new session with the configured connection parameters.
      */
     public Object makeObject(Object key) throws OpenpagesLoginException{
         // The key is not used, so every key gets a session with the same host and credentials.
         Openpages op = Openpages.getInstance(_appServer, _initialCtxFactory, _host, _port);
         return op.createSession(_username, _password, _loginOptions);
    }

    /**
     * Logs out the pooled session.
     */
    public void destroyObject(Object key, Object obj) throws OpenpagesSessionException {
        ((OpenpagesSession)obj).logout(); // logout using this session
    }

     /**
     * Checks whether the pooled object is a session that is still usable.
     */    
    public boolean validateObject(Object key, Object obj) {
        // Only an OpenpagesSessionException marks a session invalid; the result of hasExpired() is
        // not read, and other runtime exceptions propagate.
        try {
            if (!(obj instanceof OpenpagesSession)) {
                return false; // object is not a OpenpagesSession instance
            }
            ((OpenpagesSession) obj).hasExpired(); // check whether the OpenpagesSession instance has expired or not
            return true;
        } catch(OpenpagesSessionException ose) {
            return false;
        }
    }
}
