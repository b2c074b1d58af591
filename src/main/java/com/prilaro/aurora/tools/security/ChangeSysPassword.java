/*
 * Interactive console tool that changes the password of the OPSystem account, first in the
 * OpenPages repository and then in aurora.properties. changePassword runs three prompt loops in a
 * fixed order, each allowing three attempts. The old OPSystem password is proven by opening a
 * session, then a super user logs in and must hold the superuser admin level, then the new
 * password is read. The super user's session, kept in the local session variable, performs the
 * repository update, and changeProperty then rewrites the properties file. All prompts read
 * through one lazily created stdin reader, and every path ends the JVM through System.exit.
 */
package com.prilaro.aurora.tools.security;

import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.sdk.LoginOptions;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.security.SecurityService;
import com.prilaro.sdk.security.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

public class ChangeSysPassword {

	/**
	 * Account whose password is changed; it is also the login name used to verify the old
	 * password.
	 */
	static final String OPSYSTEM_USERNAME = "OPSystem";
	/**
	 * Set by main from Aurora properties before changePassword runs; changePassword relies on both
	 * being non-blank.
	 */
	private static String SERVER_NAME =  null;
	private static String OP_SERVICE_PORT = null;
	
	static{
		// Runs when the class loads, so the Aurora environment is ready before main reads
		// url.service.host and url.service.port.
		AuroraEnv.setup();
	}


	public static void main(String[] args) {

		try {
			// Only -help or -h is recognised, and it exits with status 1; any other arguments are
			// ignored and the tool prompts for everything.
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase("-help")
						|| args[0].equalsIgnoreCase("-h")) {
					// show usage and stop
					showUsage();
					System.exit(1);
				}
			}

        	// Both values are required and must be non-blank; a missing one ends the run with
        	// status -1 before any prompt appears.
        	SERVER_NAME = AuroraEnv.getProperty("url.service.host"); 
        	if (SERVER_NAME == null || SERVER_NAME.trim().length() == 0){
        		System.out.println("Aurora property: url.service.host does not have a valid value");
        		System.exit(-1);
        	}

        	OP_SERVICE_PORT = AuroraEnv.getProperty("url.service.port");
        	if (OP_SERVICE_PORT == null || OP_SERVICE_PORT.trim().length() == 0){
        		System.out.println("Aurora property: url.service.port does not have a valid value");
        		System.exit(-1);
        	}
			changePassword();

			System.exit(0);
		} catch (Exception e) {
			// Any exception escaping changePassword prints its stack trace and exits with -1.
			e.printStackTrace();
			System.exit(-1);
		}
	}

	private static void changePassword() throws Exception {

		try {
			String OLD_PSWD = null;
			String NEW_PSWD = null;
			String SUPER_USERNAME = null;
			String SUPER_USERPSWD = null;
			
        	String aurora_prop_path = "/aurora/conf/aurora.properties";    	
        	OpenpagesSession session = null;
        	String appServer = null;
        	String initContextFactory = null;
        	int SERVICE_PORTNO = -1;

        	// Read from a JVM system property rather than from Aurora properties, so it must be
        	// set on the java command line.
        	String OPENPAGES_HOME = System.getProperty("openpages.home");
        	if (OPENPAGES_HOME == null || OPENPAGES_HOME.trim().length() == 0){
        		System.out.println("jvm property: openpages.home does not have a valid value");
        		System.exit(-1);
        	}
        	
        	try {
        		int attempts = 0;
        		// Up to three tries; a blank or null entry uses up a try just like a rejected
        		// login.
        		while (attempts < 3) {
        			attempts++;
        			String prompt = "Enter old password: ";
        			if (attempts>1){
        				prompt = "Please try again. " + prompt;
        			}
        			OLD_PSWD = getInput(prompt);
            		
    				if (OLD_PSWD != null && OLD_PSWD.trim().length() != 0) {
    					
    					// Verify if user has entered the correct old password
    					try {
    						// Parsing the port inside this try means a non-numeric port is
    						// reported as a failed login and retried.
    						SERVICE_PORTNO = Integer.parseInt(OP_SERVICE_PORT);
    						// Falls back to WebSphere and an empty factory name when the
    						// properties are absent; these values are reused for the super user
    						// login below.
    						appServer = AuroraEnv.getProperty("aurora.appserver","WebSphere");
    						initContextFactory = AuroraEnv.getProperty("aurora.initialcontext.factory","");
    		       			Openpages op = Openpages.getInstance(appServer, initContextFactory, SERVER_NAME, SERVICE_PORTNO);
    		       			// A successful createSession is what proves the old password is right;
    		       			// this session is later replaced by the super user's session.
    		       			session = op.createSession(OPSYSTEM_USERNAME, OLD_PSWD, new LoginOptions());
    					} catch (Exception e){
    						System.out.println("Could not get OpenPages session.. Make sure that the servers are running and you have specified the correct old password for the system user account.\n");
    						continue;
    					}
    					
    					break;
    				}
    				
    				System.out.println("Please specify a valid password.");
    			}  
            	// session is still null here only if no attempt managed to log in.
            	if (session == null){
            		System.out.println("You failed to specify a correct password.");
            		System.exit(-1);
            	}
            	
        	} catch (IOException ioe){
            	System.out.println("IO error trying to read your input!");
            	ioe.printStackTrace();
            	System.exit(-1);        		
        	}
        	
        	try {
        		int attempts = 0;
        		// Each of the three tries asks for both name and password; a blank entry skips to
        		// the next try without attempting a login.
        		while (attempts < 3) {
        			attempts++;
        			String prompt = "Enter super user name: ";
        			if (attempts>1){
        				prompt = "Please try again. " + prompt;
        			}
        			
        			SUPER_USERNAME = getInput(prompt);
            		
    				if (SUPER_USERNAME == null || SUPER_USERNAME.trim().length() == 0) {
    					System.out.println("Please specify a valid super user.");
    					continue;
    				}
    				
        			prompt = "Enter super user password: ";
        			if (attempts>1){
        				prompt = "Please try again. " + prompt;
        			}        			
        			SUPER_USERPSWD = getInput(prompt);
        			
    				if (SUPER_USERPSWD == null || SUPER_USERPSWD.trim().length() == 0) {
    					System.out.println("Please specify a valid super user password.");
    					continue;
    				}
    				
					try {
	       			// Reuses appServer, initContextFactory and SERVICE_PORTNO, which were set
	       			// during the first loop.
	       			Openpages op = Openpages.getInstance(appServer, initContextFactory, SERVER_NAME, SERVICE_PORTNO);
	       			session = op.createSession(SUPER_USERNAME, SUPER_USERPSWD, new LoginOptions());	
	       			
	       			if (session != null){
	       				SecurityService securityService = session.getSecurityService();
	       				if (securityService != null){
	       					User su = securityService.getUser(SUPER_USERNAME);
	       					
	       					// The tool stops only when an admin level is present and differs from
	       					// AuroraConstants.SUPERUSER_LEVEL; a null admin level is not rejected
	       					// by this check.
	       					if (su.getAdminLevel() != null && su.getAdminLevel().intValue() != AuroraConstants.SUPERUSER_LEVEL){
	       						System.out.println("User account "+SUPER_USERNAME+" does not have privileges to perform this operation.");
	       						System.exit(-1);
	       					}
	       				}
	       			}
					} catch (Exception e){
						// Login failures and exceptions from the security service both land here
						// and each costs one try.
						System.out.println("Could not login using the super user specified.");
						System.out.println("Make sure that the servers are running and you have specified the correct super user information.\n");
						continue;
					}
    					
    				break;
    			}  
            	if (session == null){
            		System.out.println("You failed to specify a correct super user information. Authentication failed.");
            		System.exit(-1);
            	}
        	} catch (IOException ioe){
            	System.out.println("IO error trying to read your input!");
            	ioe.printStackTrace();
            	System.exit(-1);        		
        	}

        	try {
        		
        		int attempts = 0;
        		while (attempts < 3) {
        			attempts++;
        			// This prompt is not tied to a login, so any non-blank entry is accepted as
        			// the new password.
        			NEW_PSWD = getInput("\nEnter new password for system user: ");
    				if (NEW_PSWD != null && NEW_PSWD.trim().length() != 0) {
    					break;
    				}
    				System.out.println("Please specify a valid password for system user");
            	} 	
        		
        		if (NEW_PSWD == null || NEW_PSWD.trim().length() == 0){
        			System.out.println("The new password specified is not valid.");
        			System.exit(-1);
        		}
        	} catch (IOException ioe){
            	System.out.println("IO error trying to read your input!");
            	System.exit(-1);        		
        	}

        	// Change the password in OpenPages repository
        	try{
        		// session now belongs to the super user, so the update is made under that account.
        		SecurityService ss = session.getSecurityService();
        		User user = ss.getUser(OPSYSTEM_USERNAME);
        		// The fetched user is cloned, and the clone carrying the new password is what gets
        		// passed to updateUser.
        		user = (User) user.clone();
        		user.setPassword(NEW_PSWD);
        		ss.updateUser(user);
        		
        		System.out.println("\nSuccessfully changed password for system user in OpenPages repository.");
        		
        	} catch(Exception e){
        		System.out.println("WARNING: Could not change the password of the system user in  OpenPages repository.");
        		e.printStackTrace();
        		
	        	// Repeats until the answer is y or n. y goes on to update the configuration file
	        	// even though the repository still holds the old password, n exits with -1, and
	        	// any other answer asks again.
	        	while (true) {
	        		try {
	        			String entry = getInput("\nDo you want to continue (y/n): ");
	        			
	    				if (entry.equalsIgnoreCase("n")) {
	    					System.exit(-1);
	    					continue;
	    				}
	    			
	    				if (entry.equalsIgnoreCase("y")) {
	    					break;
	    				}
	    			} catch (IOException ioe){
	                	System.out.println("IO error trying to read your input!");
	                	System.exit(-1);        		
	        		}       			
	        	}

        	}
        	
        	// Change the password in Openpages configuration file
        	if (!new File(OPENPAGES_HOME).exists()){
        		System.out.println("OpenPages home directory \""+OPENPAGES_HOME+"\" does not exist.");
        		System.exit(-1);        		
        	}
            
            if (!OPENPAGES_HOME.endsWith("/") && !OPENPAGES_HOME.endsWith("\\") && !OPENPAGES_HOME.endsWith(File.separator))
            	OPENPAGES_HOME += File.separator;        
            
            System.out.println("\nUpdating system user password in "+AuroraEnv.getOpenpagesHomeDir()+"/aurora/conf/aurora.properties");
                        
            // Properties.store writes every loaded key back with the comment header and a
            // timestamp, so the file's original comments and key order are not kept.
            changeProperty(AuroraEnv.getOpenpagesHomeDir()+"/aurora/conf/aurora.properties", "security.system.password", NEW_PSWD, "AURORA Configuration File");
            
            SecurityUtil.getSystemPassword();
            
    		System.out.println("\nSuccessfully changed password for system user in OpenPages configuration file.");
    		
        	System.exit(0);
        	
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}

	}
	
	/**
	 * For specified file property is modified or added if needed
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	private static void changeProperty(String propFileName, String propName, String propValue, String comment) throws IOException  {
			// The file is fully loaded and its input stream closed before the output stream opens,
			// because FileOutputStream truncates the same file when it opens.
			Properties props = new Properties();
			InputStream in = new FileInputStream(propFileName);
			props.load(in);
			try{in.close();}catch (Exception q) {/* IGNORED */}

			// Replaces the value if the key already exists, otherwise adds it.
			props.setProperty(propName, propValue);

			OutputStream out = new FileOutputStream(propFileName);
			props.store(out, comment);
			out.close();
	}
	
	/**
	 * Prints the label and reads one line from standard input
	 * @return the line entered, or null at end of input
	 * @throws IOException 
	 */
	private static BufferedReader stdinReader;

	/**
	 * The reader is created once and reused, because a fresh BufferedReader per call could buffer
	 * typed-ahead lines and lose them when it is discarded.
	 */
	private static String getInput(String label) throws IOException {
		System.out.print(label);
		if (stdinReader == null)
			stdinReader = new BufferedReader(new InputStreamReader(System.in));
		// readLine returns null at end of input, which the three prompt loops treat the same as a
		// blank entry.
		return stdinReader.readLine();
	}
	
    private static void showUsage()
    {
    	System.out.println("chng-sys-pswd.cmd <oldPassword> <superuser name> <superuser password> <newPassword>");
    }

}
