package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.service.persistence.store.User_;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * This Authenticates the user.
 * After the aurora username and password has been obtained it passes control to 
 * AuroraAuthenticate.authenticate() 
 * 
 */
public class AuroraLoginModule  implements LoginModule { 
    private Subject subject = null;
    private CallbackHandler callbackHandler = null;
    private Map sharedState = null;
    private Map options = null;
    
    // configurable option
    private boolean debug = true;
    
    // the authentication status
    private boolean succeeded = false;
    private boolean commitSucceeded = false;
    
       
    
    // aurora objects required no need to use java principals
    private String username = null;
    private String password = null;
    private User_ user = null;
    
    
    /**
     * 
     * Initialize this <code>AuroraLoginModule</code>.
     * <p>
     *
     * @param subject the <code>Subject</code> to be authenticated. can be null
     *
     * @param callbackHandler a <code>CallbackHandler</code> to get authentication
     *                        information from the user.
     *
     * @param sharedState aurora specific info needed during the login phase
     *
     * @param options the options specified in the login
     *				<code>Configuration</code> for this particular
     *			<code>Login Module</code>
     *
     * The debug flag can be set in JAAS config file with.
     * debug="true" or debug="false"
     */
  
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
    	this.subject = subject;
        this.callbackHandler = callbackHandler;
    	this.sharedState = sharedState;
    	this.options = options; 
    	
    	if (options != null) {
            // With options present, debug is true only when the option says "true"; an absent
            // option turns it off. The field default of true applies only when options is null.
            debug = "true".equalsIgnoreCase((String)options.get("debug"));
        }
    }
    /**
     *
     * Initiate an authentication.
     *
     * use the callbackHandler to take the credentials from the user.
     *
     */
    public boolean login() throws LoginException {
    	// Without a handler no credentials can be obtained, so login fails rather than
    	// authenticating empty values.
    	if (callbackHandler == null) {
    	    if (debug)
                System.out.println("AuroraLoginModule.login(), no callback handler specifed");
    	    throw new LoginException("No CallbackHandler Specified");
    	}

    	// pick up the username, password from the aurora callback
    	Callback[] callbacks = new Callback[1];
    	// Only AuroraCallback is requested; a handler that does not support it causes an
    	// UnsupportedCallbackException, rethrown as LoginException.
    	callbacks[0] = new AuroraCallback();

        try {
          callbackHandler.handle(callbacks);
          username = ((AuroraCallback)callbacks[0]).getUsername();
          if (debug)
              System.out.println("AuroraLoginModule.login(), username "+username);
          password = ((AuroraCallback)callbacks[0]).getPassword();
          // A null password becomes an empty string, so authenticate never receives null.
          if (password == null) {
              password = new String(new char[0]);
          }
          user = ((AuroraCallback)callbacks[0]).getUser();
        } catch (java.io.IOException ioe) {
            LoginException le = new LoginException(ioe.toString());
            le.initCause(ioe);
                        throw le;
        } catch (UnsupportedCallbackException uce) {
            LoginException le = new LoginException("Error: Callback " + 
                                uce.getCallback().toString() + 
                                " Not Available");
            le.initCause(uce);
                        throw le;
        }
        
        // perform the authentication
        try {
            // A User_ supplied by the callback selects the three-argument authenticate; otherwise
            // only username and password are checked.
            if (user == null) {
                AuroraAuthenticate.authenticate(username, password);
            } else {
                AuroraAuthenticate.authenticate(username, password, user);
            }
        } catch (AuroraAuthException e) {
            LoginException le = new LoginException(e.toString());
            le.initCause(e);
            throw le;
        }
        // authentication succeeded
        succeeded = true;
        return succeeded;
    }
    /**
     * Commit the authentication
     *
     */
    public boolean commit() throws LoginException{
        // Nothing is added to the Subject; commit only records that login succeeded.
        if(succeeded) {
            commitSucceeded = true;
            return true;
        }
            // After a failed login the stored credentials are dropped.
            username = null;
            password = null;
        return false;
     }


    /**
     * Method to abort the authentication processes
     *
     * @see javax.security.auth.spi.LoginModule#abort()
     **/
     public boolean abort() throws LoginException{
        // Returning false tells the LoginContext this module took no part. A successful login that
        // was never committed just has its state cleared, and a committed one is undone through
        // logout().
        if (!succeeded) {
            return false;
        } else if (succeeded && !commitSucceeded) {
            succeeded = false;
            username = null;
            password = null;
        } else {
            logout();
        }
        return true;

    }
   

    /**
     * Logout the user.
     * This method resets the authentication state and clears the credentials.
     * @see javax.security.auth.spi.LoginModule#logout()
     **/
    public boolean logout() throws LoginException {

    	succeeded = false;
    	commitSucceeded = false;
    	username = null;
        password = null;
    	return true;
    }
}
