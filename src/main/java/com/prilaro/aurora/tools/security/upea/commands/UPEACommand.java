/*
 * Base class for the command-line password encryption tools: initialize fills the protected fields
 * from switch/value pairs in the argument array, execute prints those settings and runs the
 * subclass's process, and process uses login and getSSA to reach the security service. process
 * reads fields set by initialize or the setters, so those must run before execute. Output goes
 * through print and the exception helpers, which prefix each line with the subclass's
 * getMessagePreamble and respect the verbose flag. Any exception that escapes process becomes
 * EC_FAILURE instead of propagating.
 */
package com.prilaro.aurora.tools.security.upea.commands;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.OPStaticDataInitializer;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.tools.security.upea.common.UPEAConstants;
import com.prilaro.aurora.tools.security.upea.util.CmdLineUtil;
import com.prilaro.aurora.tools.security.upea.util.UPEAUtil;

import java.util.Properties;

import javax.naming.Context;

public abstract class UPEACommand
{
    protected String mode;
    protected String newAlgorithmName;
    protected String newProviderName;
    protected String newProviderClass;
    protected String username;
    protected String password;
    
    protected String host;
    protected int port;
    protected int keySize;
    
    /**
     * Defaults to true, and initialize sets it to true again, so messages print unless
     * setVerbose(false) is called afterwards.
     */
    protected boolean verbose = true;
    
    protected static final String OP_SYSTEM_USERNAME = "OPSystem";

    public abstract String getClassName();
    protected abstract String getMessagePreamble();

    /**
     * Final so every subclass runs the same sequence: AuroraEnv.setup runs before anything is
     * printed, and the password is shown masked. Returns the code from process, or EC_FAILURE when
     * process throws.
     */
    public final int execute()
    {
        AuroraEnv.setup();

        print("Algorithm      : " + newAlgorithmName);
        print("Provider       : " + newProviderName);
        print("Provider Class : " + newProviderClass);
        print("Key Size       : " + keySize);
        print("Username       : " + username);
        print("Password       : ****");

        int status = UPEAConstants.EC_SUCCESS;
        
        try
        {
            status = process();
        }
        catch
        (Exception e)
        {
            e.printStackTrace();
            status = UPEAConstants.EC_FAILURE;
        }
        return status;
    }

    /**
     * Returns one of the UPEAConstants exit codes; any exception it throws is printed and turned
     * into EC_FAILURE by execute.
     */
    protected abstract int process() throws Exception;


    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setNewAlgorithmName(String newAlgorithmName)
    {
        this.newAlgorithmName = newAlgorithmName;
    }

    public void setNewProviderName(String newProviderName)
    {
        this.newProviderName = newProviderName;
    }

    public void setNewProviderClass(String newProviderClass)
    {
        this.newProviderClass = newProviderClass;
    }
    
    /**
     * @param host The host to set.
     */
    public void setHost(String host)
    {
        this.host = host;
    }

    /**
     * @param port The port to set.
     */
    public void setPort(int port)
    {
        this.port = port;
    }
    
    public void setVerbose(boolean verbose)
    {
        this.verbose = verbose;
    }

    /**
     * @param username The username to set.
     */
    public void setUsername(String username)
    {
        this.username = username;
    }

    /**
     * @param password The password to set.
     */
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    /**
     * @param keySize The keySize to set.
     */
    public void setKeySize(int keySize)
    {
        this.keySize = keySize;
    }

    /**
     * Missing host, port and key size take the UPEAConstants defaults (localhost, 10101, 0); the
     * other fields stay null when their switch or its value is absent. A non-numeric -Port or
     * -KeySize value makes Integer.parseInt throw NumberFormatException out of this method, since
     * nothing here catches it.
     */
    public void initialize(String[] args)
    {
        setHost(CmdLineUtil.getStringSwitchParam(args, 
                UPEAConstants.UPEA_HOST, UPEAConstants.DEFAULT_HOST));

        setPort(CmdLineUtil.getIntSwitchParam(args, 
                UPEAConstants.UPEA_PORT, UPEAConstants.DEFAULT_PORT));

        setUsername(CmdLineUtil.getSwitchParam(args, 
                UPEAConstants.UPEA_USERNAME));

        setPassword(CmdLineUtil.getSwitchParam(args, 
                UPEAConstants.UPEA_PASSWORD));

        setMode(CmdLineUtil.getSwitchParam(args, 
                UPEAConstants.UPEA_MODE));

        setNewAlgorithmName(CmdLineUtil.getSwitchParam(args, 
                UPEAConstants.UPEA_ALGORITHM_NAME));

        setNewProviderName(CmdLineUtil.getSwitchParam(args, 
                UPEAConstants.UPEA_PROVIDER_NAME));

        setNewProviderClass(CmdLineUtil.getSwitchParam(args, 
                UPEAConstants.UPEA_PROVIDER_CLASS));

        setKeySize(CmdLineUtil.getIntSwitchParam(args, 
                UPEAConstants.UPEA_KEY_SIZE, UPEAConstants.DEFAULT_KEY_SIZE));
        
        setVerbose(true);
    }
    
    
    /**
     * Builds the JNDI environment from the aurora.initialcontext.factory and url.service.security
     * properties and initializes static data in EJB mode with it. It then logs in through a
     * security delegate obtained without a token; the returned token is what getSSA takes for
     * later calls.
     */
    protected AuroraAccessToken login()
        throws Exception
    {
        LoginInfo li = new LoginInfo(username, password);
        
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY,
                AuroraEnv.getProperty("aurora.initialcontext.factory"));
        env.put(Context.PROVIDER_URL,
                AuroraEnv.getProperty("url.service.security"));
        
        OPStaticDataInitializer.initialize(env, ServiceDelegateFactory.EJB, 
                false);
        
        //We get an instance of our security service to log in.
        return getSSA(null)
                        .login(li);
    }
    
    /**
     * Uses the same environment as login, but the delegate is bound to the given token; login
     * passes null because no token exists yet.
     */
    protected ISecurityServiceDelegate getSSA(AuroraAccessToken t)
        throws Exception
    {
        AuroraEnv.setup();

        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY,
                AuroraEnv.getProperty("aurora.initialcontext.factory"));
        env.put(Context.PROVIDER_URL,
                AuroraEnv.getProperty("url.service.security"));

        return (ISecurityServiceDelegate) 
            ServiceDelegateFactory.getDelegate(t,
                    ISecurityServiceDelegate.class,ServiceDelegateFactory.EJB,env);
    }
    
    /**
     * Delegates to UPEAUtil with the subclass preamble, so nothing prints while verbose is false.
     */
    public void print(String str)
    {
        UPEAUtil.print(getMessagePreamble(), str, verbose);
    }
    
    public void printException(String msg, Exception ex)
    {
        UPEAUtil.printException(getMessagePreamble(), msg, ex, verbose);
    }
    
    /**
     * Unlike print, this writes whatever verbose is.
     */
    public void printExceptionMessage(Exception ex)
    {
        UPEAUtil.printExceptionMessage(getMessagePreamble(), ex);
    }
    
    /**
     * Takes its provider URL from the same url.service.security property as getSSA, so both
     * delegates are looked up at one address.
     */
    protected IRegistryServiceDelegate getRegistryService(AuroraAccessToken t)
            throws Exception
    {
        AuroraEnv.setup();

        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY,
                AuroraEnv.getProperty("aurora.initialcontext.factory"));
        env.put(Context.PROVIDER_URL,
                AuroraEnv.getProperty("url.service.security"));

        return (IRegistryServiceDelegate) ServiceDelegateFactory
                .getDelegate(t, IRegistryServiceDelegate.class,
                        ServiceDelegateFactory.EJB, env);
    }
}
