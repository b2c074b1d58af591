/*
 * Authenticates a user name and password against one or more LDAP servers as a JAAS login module.
 * initialize turns numbered module options into an ordered list of provider settings and extra
 * JNDI entries; login collects credentials from the callback handler and hands them to
 * authenticate. authenticate first retries the DN cached from an earlier success, then tries each
 * provider and base DN in order, binding directly with a built DN and falling back to a directory
 * search for the user's DN. Successful scan binds go into a static cache keyed by user name and
 * shared by all instances; commit, abort and logout only reset per-instance state.
 */
package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.service.security.KeyStoreUtil;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.aurora.util.ConcurrentMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * login sets succeeded, which commit and abort read, so those two act on the outcome of the
 * preceding login call on the same instance.
 */
public class LDAPLoginModule implements LoginModule
{
    // User Login cache
    private static Map loginCache = new ConcurrentMap(new HashMap());

    // Subject which will be authenticated
    private Subject subject = null;

    // Application's CallbackHandler to interact with the user
    private CallbackHandler callbackHandler = null;

    // Shared State (not used)
    private Map sharedState = null;

    // Configuration parameters of the login module.
    private Map options = null;

    // Is debug flag set?
    private boolean debug = true;

    // Tells if login is successful
    private boolean succeeded = false;

    // Tells if commit is successful
    private boolean commitSucceeded = false;

    // Supplied user name
    private String username = null;

    // Supplied user password
    private String password = null;

    // Options for LDAP directory context
    private Hashtable ctxAttributes = new Hashtable();

    // ArrayList LDAP login configuration objects
    private ArrayList ldapConfigList = new ArrayList();
    
    // Sets internal variables that are used during login and commit stages
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
    {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.sharedState = sharedState;
        this.options = options;
        
        if (this.options != null) {
        	// Any value other than "true" in any letter case, including a missing debug option,
        	// turns console output off; the field starts as true.
        	this.debug = "true".equalsIgnoreCase((String)this.options.get("debug"));
        }

        // Read numbered LDAP providers until one after the first is missing
        LDAPLoginConfig newConfig;
        // i selects the option suffix: index 0 reads unsuffixed keys such as provider.url, index n
        // reads keys such as provider.url.n. A missing unsuffixed provider.url is skipped, and the
        // loop ends at the first index of 1 or more with no URL, so provider.url and
        // provider.url.1 set with provider.url.2 absent give two configurations.
        int i = 0;
        String providerUrl;
        while (true)
        {
        	providerUrl = (String)options.get("provider.url" + (i > 0 ? ("." + i) : ""));

        	if ((providerUrl != null) && (providerUrl.length() != 0))
        	{
	        	if (debug) {
	    			System.out.println("LDAP: provider.url" + (i > 0 ? ("." + i) : "") + "=" + providerUrl);
	    		}
	        	
	            String serverAuth  = (String)options.get("security.authentication" + (i > 0 ? "." + i : ""));
	            
	            if (debug) {
	    			System.out.println("LDAP: security.authentication" + (i > 0 ? ("." + i) : "") + "=" + serverAuth);
	    		}
	            
	            String adminUserDN = (String)options.get("security.search.user.dn" + (i > 0 ? "." + i : ""));
	            
	            if (debug) {
	    			System.out.println("LDAP: search.user.dn" + (i > 0 ? ("." + i) : "") + "=" + adminUserDN);
	    		}
	            
	            String adminPassword = (String)options.get("security.search.user.credentials" + (i > 0 ? "." + i : ""));
	            
	            try {
	            	// Decryption uses the key store properties; if it throws, the string is kept
	            	// exactly as configured and used as the search password.
	            	adminPassword = ConfigurationUtil.decrypt(adminPassword, KeyStoreUtil.getKeyStoreProperties());
	            }
	            catch (Exception e) {
	            	// Keep the value as configured.
	            }
	            
	            String uidAttr = (String)options.get("user.attr.id" + (i > 0 ? "." + i : ""));
	            String baseDNStr  = (String)options.get("base.dn" + (i > 0 ? "." + i : ""));
	            String[] baseDNArray = new String[0];
	            
	            // A blank or missing base.dn becomes one empty entry, so this provider is still
	            // tried once, with a DN that has no base suffix and a search starting from the
	            // empty name.
	            if ((baseDNStr == null) || (baseDNStr.trim().length() == 0)) {
	            	
	            	if (debug) {
	        			System.out.println("LDAP: base.dn" + (i > 0 ? ("." + i) : "") + "=");
	        		}

	            	baseDNArray = new String[] { "" };
	            }
	            else {
	            	
	            	if (debug) {
	        			System.out.println("LDAP: base.dn" + (i > 0 ? ("." + i) : "") + "=" + baseDNStr);
	        		}
	            	
	            	// Several base DNs are separated by semicolons and tried in order;
	            	// "ou=staff,dc=ex; ou=guests,dc=ex" gives two entries, which the loop below
	            	// trims to "ou=staff,dc=ex" and "ou=guests,dc=ex".
	            	baseDNArray = baseDNStr.split(";");
	            }
	            
	            for (int x = 0; x < baseDNArray.length; x++) {
	            	baseDNArray[x] = baseDNArray[x].trim();
	            }
	            
	            newConfig = new LDAPLoginConfig(providerUrl,
	            		                        baseDNArray,
	            		                        serverAuth,
	            		                        uidAttr,
	            		                        adminUserDN,
	            		                        adminPassword);
	            
	            // List order follows the option index, authenticate tries providers in this order,
	            // and the login cache stores positions in this list.
	            ldapConfigList.add(newConfig);
        	}
        	else if (i != 0)
        	{
		        // Add custom setting for the LDAP context
		        for (Iterator ii = options.keySet().iterator(); ii.hasNext();)
		        {
		            Object o = ii.next();

		            if (o instanceof String) {
		            	
		                String pname = (String) o;

		                // Every option starting with ctx.env. is copied with the prefix removed,
		                // so ctx.env.java.naming.referral=follow becomes
		                // java.naming.referral=follow; authenticate clones these entries as the
		                // base of each environment it builds.
		                if ((pname.startsWith("ctx.env.")) && (options.get(pname) != null)) {
		                	ctxAttributes.put(pname.substring("ctx.env.".length()), options.get(pname));
		                }
		            }
		        }

		        // This return is the only exit from the loop and runs after every numbered
		        // provider has been read.
		        return;
        	}

        	i++;
        }
    }

    public boolean login() throws LoginException
    {
        // Without a handler there is no way to obtain credentials, so login fails before doing
        // anything else.
        if (callbackHandler == null)
        {
            if (debug) System.out.println("LDAP.login(): no callback handler specifed");
            
            throw new LoginException("No CallbackHandler Specified");
        }

        Callback[] callbacks = new Callback[2];

        callbacks[0] = new NameCallback("username: ");
        callbacks[1] = new PasswordCallback("password: ", false); // Don't echo password

        try
        {
            // The handler fills in both callbacks; its IOException and
            // UnsupportedCallbackException are rethrown below as LoginException.
            callbackHandler.handle(callbacks);

            username = ((NameCallback) callbacks[0]).getName();

            if (debug) System.out.println("LDAP.login(): username = " + username);
            
            char[] charPassword = ((PasswordCallback) callbacks[1]).getPassword();
            
            if (charPassword == null)
            {
                // treat a NULL password as an empty password
                charPassword = new char[0];
            }
            
            // The password stays in this field until a failed commit, abort or logout clears it.
            password = new String(charPassword);
        }
        catch (IOException ioe)
        {
            throw new LoginException(ioe.toString());
        }
        catch (UnsupportedCallbackException uce)
        {
            throw new LoginException("Error: Callback " + uce.getCallback().toString() + " Not Available");
        }

        // An LDAP simple bind with an empty password is an anonymous bind and proves nothing about the user
        if ((username == null) || (username.length() == 0) || (password.length() == 0))
        {
            if (debug) System.out.println("LDAP.login(): empty user name or password");

            throw new FailedLoginException("User name and password are required.");
        }

        try {
            // authenticate either returns true or throws, so succeeded is true whenever login
            // returns normally; a NamingException is rethrown as a LoginException, while a
            // LoginException from authenticate passes through unchanged.
            succeeded = authenticate(username, password);
        }
        catch (NamingException e) {
        	e.printStackTrace();
            throw new LoginException(e.toString());
        }

        return succeeded;
    }

    public boolean commit() throws LoginException
    {
        // A failed login drops the supplied credentials and returns false.
        if (succeeded == false)
        {
            username = null;
            password = null;
            return false;
        }
        else
        {
            // Success only sets commitSucceeded, which abort reads to choose between clearing
            // login state and calling logout.
            commitSucceeded = true;
            return true;
        }
    }

    public boolean abort() throws LoginException
    {
        // Three cases: login failed, so nothing is undone and false is returned; login succeeded
        // but commit did not, so login state is cleared; both succeeded, so logout resets
        // everything.
        if (succeeded == false)
        {
            return false;
        }
        else if ((succeeded == true) && (commitSucceeded == false))
        {
            succeeded = false;
            username = null;
            password = null;
        } else {
            logout();
        }

        return true;
    }

    public boolean logout() throws LoginException
    {
        // Resets all per-instance flags and credentials; the user's entry in the static login
        // cache is kept.
        succeeded = false;
        commitSucceeded = false;
        username = null;
        password = null;

        return true;
    }

    /**
     * Order of attempts: the cached DN, then each provider in list order and, within it, each base
     * DN, first as a direct bind with uidAttr=username,baseDN and then as a search followed by a
     * bind with the found DN. The first successful bind ends the scan and is cached; if none
     * succeeds the last recorded NamingException is thrown, or a LoginException when none was
     * recorded.
     */
    private boolean authenticate(String username, String password) throws LoginException,
                                                                          AuthenticationException,
                                                                          NamingException
    {
        try {
            // Both tables start as copies of the ctx.env entries, so the URL, principal and
            // credentials set per attempt never change ctxAttributes; adminEnv carries the search
            // account, env the user's own bind.
            Hashtable adminEnv = (Hashtable) ctxAttributes.clone();
            Hashtable env = (Hashtable) ctxAttributes.clone();

           
            adminEnv.put(Context.INITIAL_CONTEXT_FACTORY,
            		        "com.sun.jndi.ldap.LdapCtxFactory");            // LDAP protocol context factory
            env.put(Context.INITIAL_CONTEXT_FACTORY,
            		   "com.sun.jndi.ldap.LdapCtxFactory");            // LDAP protocol context factory
            
            // Authentication flag
            boolean success = false;

            // Error object
            NamingException ne = null;
            
            // First check our cache. We can avoid having to search for user if it has successfully logged in in the past
            LDAPUserContext userContext = (LDAPUserContext)loginCache.get(username);
            // A cache hit skips the search by binding straight to the DN and provider that last
            // worked for this user name. If that bind fails the entry is removed and the full scan
            // below still runs, with ne holding this failure until the first provider resets it.
            if (userContext != null) {
            	
            	 LDAPLoginConfig config = (LDAPLoginConfig)ldapConfigList.get(userContext.getLoginConfigIndex());
            	 
            	 env.put(Context.PROVIDER_URL, config.getUrl());                      // LDAP provider URL 
                 env.put(Context.SECURITY_PRINCIPAL, userContext.getDn());            // User principal's DN (distinguished name)                
                 env.put(Context.SECURITY_CREDENTIALS, password);                     // User principal's password
                 // A blank or missing security.authentication option means simple authentication,
                 // the same rule the scan below applies.
                 if ((config.getServerAuth() == null) || config.getServerAuth().length() == 0) {
                 	env.put(Context.SECURITY_AUTHENTICATION, "simple");
                 }
                 else {
                 	env.put(Context.SECURITY_AUTHENTICATION, config.getServerAuth());
                 }
                 
            	 try 
            	 {
                  	auth(env);
                  	success = true;
                 } 
                 catch (NamingException e)
                 {
                 	// User failed to connect again. We are going to trash cache for this user and proceed.
                 	loginCache.remove(username);
                 	ne = e;
                 }
            }
 
            // The condition stops the scan at the first success, whether from the cache or an
            // earlier provider; the break statements inside only leave the base DN loop.
            for (int configIndex = 0; !success && (configIndex < ldapConfigList.size()); configIndex++)
            {
                try {
                	// ne is reset for each provider, so the error finally thrown comes from the
                	// last provider that recorded one.
                	ne = null;
                	
                    LDAPLoginConfig config = (LDAPLoginConfig)ldapConfigList.get(configIndex);
                    
                    adminEnv.put(Context.PROVIDER_URL, config.getUrl());
                    env.put(Context.PROVIDER_URL, config.getUrl());
                    
                    String[] baseDNArray = config.getBaseDN();
                    
                    // Default to simple authentication
                    if ((config.getServerAuth() == null) || config.getServerAuth().length() == 0) {
                    	adminEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
                    	env.put(Context.SECURITY_AUTHENTICATION, "simple");
                    }
                    else {
                    	adminEnv.put(Context.SECURITY_AUTHENTICATION, config.getServerAuth());
                    	env.put(Context.SECURITY_AUTHENTICATION, config.getServerAuth());
                    }
                    
                    for (int i = 0; i < baseDNArray.length; i++) {
                    	String baseDN = baseDNArray[i];
                        
                        // Rdn.escapeValue escapes DN special characters in the user name; uidAttr
                        // "uid", user name "smith,j" and base DN "ou=people,dc=ex" give
                        // uid=smith\,j,ou=people,dc=ex.
                        String dn = config.getUidAttr() + "=" + Rdn.escapeValue(username);  // Distinguished Name
                        
                        if ((baseDN != null) && (baseDN.trim().length() > 0)) {
                        	dn += ("," + baseDN);          
                        }
                        
                        // First try direct authentication (uidAttr=username,base_dn)
                        env.put(Context.SECURITY_PRINCIPAL, dn);  // User principal's DN (distinguished name)
                        
                        if (debug) {
                        	// The printed copy drops the credentials key, and the password is put
                        	// into env only after this print.
                        	Hashtable printEnv = (Hashtable) env.clone();
                        	printEnv.remove(Context.SECURITY_CREDENTIALS);
                        	System.out.println("ENV:\n" + printEnv);
                        }
                        
                        // User principal's password
                        env.put(Context.SECURITY_CREDENTIALS, password);   
                        
                        try {
                            auth(env);
                            success = true;
                            
                            if (debug) {
                                System.out.println("Authentication succeeded (direct authentication): " + 
                                		   env.get(Context.SECURITY_PRINCIPAL));
                            }
                            
                            LDAPUserContext successCtx = new LDAPUserContext(configIndex, dn);
                            // A direct bind is cached with this provider's index and the built DN;
                            // break then leaves the base DN loop, and the outer loop ends because
                            // success is true.
                            loginCache.put(username, successCtx);
                            
                            break;
                        }
                        catch (NamingException e) {
                        	if (debug) {
                        		System.out.println("Failed direct authentication for user : " + 
                        				           env.get(Context.SECURITY_PRINCIPAL) + "  - switching to search");
                        	}
                        	
                        	ne = e;
                        
                           	try {
                           	
                           		// Search credentials are put into adminEnv only when both the
                           		// search DN and its password are configured.
                           		if ((config.getAdminUserDN() != null) && (config.getAdminPassword() != null)) {
		                        	adminEnv.put(Context.SECURITY_PRINCIPAL,    config.getAdminUserDN());    // Search user's DN (distinguished name)
		                            adminEnv.put(Context.SECURITY_CREDENTIALS,  config.getAdminPassword());  // Search user's password
                           		}
	                            
	                            DirContext ctx = null;

	                            	try {
	                            		// Opening the context binds as the search account. An
	                            		// AuthenticationException here becomes a LoginException,
	                            		// which is not a NamingException, so it skips the handler
	                            		// below and reaches the per-provider catch, which moves on
	                            		// to the next provider.
	                            		ctx = new InitialDirContext(adminEnv);

	                            		dn = getDN(ctx, baseDN, username, config.getUidAttr());
	  	                          	
		                           		if (debug) {
		                           			System.out.println("LDAP Search success: User's DN = " + dn);
		                           		}
	                            	}
	                            	catch (AuthenticationException ae) {
	                            		throw new LoginException("Search user login failed.\nPlease make sure that the the values " +
	                            				                 "for parameters security.search.user.dn and security.search.user.credentials"+
	                            				                 "are set correctly in aurora_auth.config file.");
	                            	}
	                            	finally {
	                            		// The search context is closed whether or not the lookup
	                            		// succeeded, and a close failure is ignored so it cannot
	                            		// replace the search result or error.
	                            		if (ctx != null) {
	                            			try { ctx.close(); } catch (NamingException ce) { }
	                            		}
	                            	}
		                            
		                          	// Now attempt bind with the found DN
		                            env.put(Context.SECURITY_PRINCIPAL, dn);             // User principal's DN (distinguished name)
		                            env.put(Context.SECURITY_CREDENTIALS, password);
		                          
		                            if (debug) System.out.println("Authenticating user: " + env.get(Context.SECURITY_PRINCIPAL));
		                            
		                            // This bind checks the password against the DN found by the
		                            // search; success is cached the same way as a direct bind.
		                            auth(env);
		                            success = true;
		                            
		                            if (debug) {
		                            	System.out.println("Authentication succeeded: " + env.get(Context.SECURITY_PRINCIPAL));
		                            }
		                            
		                            LDAPUserContext successCtx = new LDAPUserContext(configIndex, dn);
		                            loginCache.put(username, successCtx);
                            	}
                            	catch (NamingException nne) {
                            		// A failed search or bind moves on to the next base DN; only a
                            		// missing name or a rejected bind replaces ne, while other
                            		// naming errors leave ne as the direct-bind failure.
                            		if (nne instanceof NameNotFoundException ||
                            			nne instanceof AuthenticationException) {
                            			ne = nne;
                            			if (debug) {
                            				System.out.println("User not found: " + env.get(Context.SECURITY_PRINCIPAL));
                            			}
                            			continue;
                            		}
                            		else {
                            			if (debug) {
                            				System.out.println("NamingException 1: \n" + nne.getMessage());
                            			}
                            			continue;
                            		}
                            	}
                            	// Reached only after a successful search-and-bind, and leaves the
                            	// base DN loop.
                            	break;

                        }
                    }
                } catch (Exception e) {
                	// Any other exception for this provider, including the search-account
                	// LoginException, is logged and the next provider is tried, with ne left as
                	// this provider recorded it.
                	if (debug) {
                		System.out.println("Exception thrown: \n" + e.getMessage());
                	}
                	continue;
                }
            }

            // With no providers and no cache entry nothing records an error, so the LoginException
            // branch applies; a thrown ne is caught by the NamingException handler below, logged
            // and rethrown.
            if ((success == false) && (ne != null)) {
                throw ne;
            } else if (success == false) {
                throw new LoginException("Unknown error!");
            }

            return success;    
        } catch (NamingException ne) {
    		if (debug) {
    			System.out.println("NamingException 2: \n" + ne.getMessage());
    		}
    		throw ne;
    	} catch (LoginException le) {
    		if (debug) {
    			System.out.println("LoginException: \n" + le.getMessage());
    		}
    		throw le;
    	} catch (Throwable t) {
    		if (debug) {
    			System.out.println("Internal error occured: \n" + t.getMessage());
    		}
    		// Any other throwable becomes a NamingException carrying only its message, which login
    		// then wraps in a LoginException.
    		throw new NamingException("Internal error occured: " + t.getMessage());
    	}
    }

    private void auth(Hashtable env) throws NamingException
    {
        // Only presence is checked, so an empty credential string passes here; login rejects empty
        // passwords before authenticate is called.
        if ((env.containsKey(Context.SECURITY_PRINCIPAL) != true) ||
            (env.containsKey(Context.SECURITY_CREDENTIALS) != true))
        {
            throw new NamingException("User credentials not provided.");
        }

        // Binding succeeds only with valid credentials
        DirContext bindCtx = new InitialDirContext(env);
        // Creating the context opens the connection and performs the bind, so reaching this line
        // means the credentials were accepted; the context is closed at once because only the bind
        // result matters, and a close failure is ignored.
        try { bindCtx.close(); } catch (NamingException ce) { }
    }

    private String getDN(DirContext ctx, String baseDN, String username, String uidAttr) throws NamingException
    {
        // Subtree scope finds the user at any depth below baseDN, not only among its direct
        // children.
        SearchControls cntrols = new SearchControls();
        cntrols.setSearchScope(SearchControls.SUBTREE_SCOPE);

        // The user name is passed as a filter argument so that it gets escaped
        String filter = uidAttr + "={0}";
        // JNDI substitutes the argument into {0} with filter escaping, so characters such as * or
        // ( in the user name match literally.
        NamingEnumeration results = ctx.search(baseDN, filter, new Object[] { username }, cntrols);

        if ((results != null) && results.hasMore()) {
            // Only the first match is used. Its name is relative to baseDN, so the base is
            // appended: name uid=jdoe,ou=people under base dc=ex gives uid=jdoe,ou=people,dc=ex.
            SearchResult srres = (SearchResult)results.next();
            results.close();
            // Construct User's DN
            String dn = srres.getName();
            
            if ((baseDN != null) && (baseDN.trim().length() > 0)) {
            	dn += ("," + baseDN);          
            }
            return dn;
        } else {
        	if (results != null) results.close();
            // No match is reported as NameNotFoundException, which authenticate handles like a
            // rejected bind.
            throw new NameNotFoundException("User " + "\"" + uidAttr + "=" + username + "\"" + " not found on LDAP server");
        }
    }

    /*
     * used to test getDN() and auth() methods
     **/

    public static void main(String[] args)
    {
        LDAPLoginModule module;
    
        try
        {
            module = new LDAPLoginModule();

            // Arguments are the provider URL, the user id attribute, an optional search CN and
            // password, then the user name and password; with more than four arguments args[2]
            // becomes CN=args[2] under the fixed base DN.
            String uidAttr = args[1];
            String bDN = "CN=Users,DC=LDAPTesting,DC=local";
            String aUser = null;
            String aPswd = null;
            
            if (args.length > 4) {
            	aUser = "CN=" + args[2] + "," + bDN;
            	aPswd = args[3];
            }
            
            // Search context
            Hashtable aht = new Hashtable();
            aht.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");    // LDAP protocol context factory
            aht.put(Context.PROVIDER_URL, args[0]);                                          // LDAP provider URL 
            if (aUser != null) {
            	aht.put(Context.SECURITY_PRINCIPAL, aUser);
            	aht.put(Context.SECURITY_CREDENTIALS, aPswd);
            }

            System.out.println("URL            = " + args[0]);
            System.out.println("Base DN        = " + bDN);
            System.out.println("Admin User     = " + aUser);
            System.out.println("Admin Password = " + aPswd);

            DirContext aCtx = new InitialDirContext(aht);

            // The user name and password are the last two arguments: indexes 2 and 3 with four
            // arguments, 4 and 5 with six.
            int userIndex = args.length - 2;

           	String dn = module.getDN(aCtx, bDN, args[userIndex], uidAttr);

           	System.out.println("User           = " + args[userIndex]);
           	System.out.println("Password       = " + args[userIndex + 1]);
           	System.out.println("DN             = " + dn);

           	// Now attempt bind with the found DN
        	Hashtable ht = new Hashtable();
            ht.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");     // LDAP protocol context factory
            ht.put(Context.PROVIDER_URL, args[0]);                                           // LDAP provider URL 
            ht.put(Context.SECURITY_PRINCIPAL, dn);             // User principal's DN (distinguished name)
            ht.put(Context.SECURITY_CREDENTIALS, args[userIndex + 1]);
           	
           	// A rejected bind throws NamingException, which the catch below prints.
           	module.auth(ht);
           	
        	System.out.println("Successfully authenticated.");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Login settings of one LDAP provider
    private class LDAPLoginConfig {
        /**
         * _baseDN holds the trimmed semicolon-separated entries, or one empty string when base.dn
         * was blank; _adminPassword holds the decrypted search password, or the configured text
         * when decryption threw.
         */
        String _url;
        String[] _baseDN;
        String _serverAuth;
        String _uidAttr;
        String _adminUserDN;
        String _adminPassword;

        public LDAPLoginConfig (String url, String[] baseDN, String serverAuth,
                                String uidAttr, String adminUserDN, String adminPassword)
        {
            this._url = url;
            this._baseDN = baseDN;
            this._serverAuth = serverAuth;
            this._uidAttr = uidAttr;
            this._adminUserDN = adminUserDN;
            this._adminPassword = adminPassword;
        }

        public String getAdminPassword()
        {
            return _adminPassword;
        }

        public void setAdminPassword(String adminPassword)
        {
            this._adminPassword = adminPassword;
        }

        public String getAdminUserDN()
        {
            return _adminUserDN;
        }

        public void setAdminUserDN(String adminUserDN)
        {
            this._adminUserDN = adminUserDN;
        }

        public String[] getBaseDN()
        {
            return _baseDN;
        }

        public void setBaseDN(String[] baseDN)
        {
            this._baseDN = baseDN;
        }

        public String getServerAuth()
        {
            return _serverAuth;
        }

        public void setServerAuth(String serverAuth)
        {
            this._serverAuth = serverAuth;
        }

        public String getUidAttr()
        {
            return _uidAttr;
        }

        public void setUidAttr(String uidAttr)
        {
            this._uidAttr = uidAttr;
        }

        public String getUrl()
        {
            return _url;
        }

        public void setUrl(String url)
        {
            this._url = url;
        }
    }

    /**
     * Cached result of a successful bind: the provider's position in ldapConfigList and the DN the
     * server accepted for the user.
     */
    private class LDAPUserContext {
        int _loginConfigIndex;
        String _dn;

        public LDAPUserContext (int loginConfigIndex, String dn) {
            this._loginConfigIndex = loginConfigIndex;
            this._dn = dn;
        }

        public void setLoginConfigIndex (int loginConfigIndex) {
            this._loginConfigIndex = loginConfigIndex;
        }
        
        public void setDn (String dn) {
            this._dn = dn;
        }
        
        public int getLoginConfigIndex () {
            return _loginConfigIndex;
        }
        
        public String getDn () {
            return _dn;
        }
    }
}
