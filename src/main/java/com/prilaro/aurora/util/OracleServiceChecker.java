/*
 * Checks that an Oracle database can be reached before anything else runs. It reads the URL, user
 * and encrypted password from aurora.properties under the directory given as the first argument,
 * and decrypts the password. It then tries to open and close a JDBC connection about every five
 * seconds. This stops when an attempt succeeds, when the driver class is missing, or when the wait
 * in minutes given as the second argument has passed. All state is static: main must set OP_HOME
 * and the wait fields before initializeConnectionTest reads them, and main exits with status 1
 * when no connection was made.
 */
package com.prilaro.aurora.util;

import com.prilaro.aurora.service.util.ConfigurationUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Properties;

/**
 * This Utility class will be used to check the availability of the Oracle service,
 * in order to establish connection with the oracle service.
 */
public class OracleServiceChecker implements Runnable 
{

	/** Open pages home of the target run environment. */
	private static String OP_HOME;

	/** Maximum Wait Time in Minutes */
	private static int MAX_WAIT_TIME_IN_MIN;
	
	/** Maximum Wait Time in Milli Seconds */
	private static long MAX_WAIT_TIME_IN_MILLI;
	
	/** Indicates whether we have to keep on trying to establish connection or not */
	private static boolean keepChecking = true;
	
	/** Connection object to ensure if the connection has been extablished */
	private static Connection connection = null;
	
	/**
	 * Set only after a connection was opened and closed; main reads it after the polling loop to
	 * decide whether to exit with status 1.
	 */
	private static boolean isOracleServiceListening = false;
	
	/**
	 * Default constructor.
	 */
	public OracleServiceChecker()
	{
	}
	
	
	/**
	 * Load the Oracle Driver and try to connect to the database
	 * @param th thread started once the connection settings are loaded
	 */
	private static void initializeConnectionTest(Thread th)
	{

		Properties auroraProps = new Properties();
		try {
			// Any failure to read the file ends the JVM with status 1 instead of returning to
			// main.
			auroraProps.load(new FileInputStream(OP_HOME + "/aurora/conf/aurora.properties"));
		} catch (FileNotFoundException fnf)
		{
			System.out.println("Unable to load aurora.properties file" + fnf);
			System.exit(1);
			
		} catch (IOException ioe)
		{
			System.out.println("IOException occured" + ioe);
			System.exit(1);
		
		}
			
		
		String DB_URL = auroraProps.getProperty("database.URL");
		String DB_USER = auroraProps.getProperty("database.USERID");
		String db_passwd = auroraProps.getProperty("database.PASSWORD");

		try {
			// The stored password is encrypted; if decryption fails the JVM also exits with status
			// 1.
			db_passwd = ConfigurationUtil.decrypt(db_passwd);
		} catch (IOException ioe)
		{
			System.out.println("Error occured decrypting password" + ioe);
			System.exit(1);
		}
		
		// The thread starts only once the settings have loaded, and its run method does nothing.
		th.start();

		long startTimeInMilliSeconds = Calendar.getInstance().getTimeInMillis();
		
		// The loop ends once connection is non-null, even though that connection has already been
		// closed, or once keepChecking is cleared by a missing driver or an expired wait.
		while (keepChecking && (connection == null))
		{
					
			try
			{
				Class.forName("oracle.jdbc.OracleDriver");
				connection = DriverManager.getConnection(DB_URL, DB_USER, db_passwd);
				// Only the ability to open a connection matters, so it is closed at once; the
				// field keeps the closed reference, and that is what stops the loop.
				closeConnection(connection);
				isOracleServiceListening = true;			
			}
			catch(ClassNotFoundException cnfe)
			{
				System.out.println("Driver cannot be loaded!" + cnfe) ;
				// Retrying cannot load a missing driver, so polling stops without waiting for the
				// time limit.
				keepChecking = false;
			}
			catch(SQLException sqe)
			{
				System.out.println("Unable to connect to database" + sqe);
				long endTimeInMilliSeconds = Calendar.getInstance().getTimeInMillis();
				long timeLapsedInMilliSeconds = endTimeInMilliSeconds - startTimeInMilliSeconds; 
				
				// Elapsed time is checked only after a failed attempt. For example, a limit of 2
				// minutes is 120000 ms, so attempts repeat until 120000 ms have passed since the
				// first one started.
				if (timeLapsedInMilliSeconds >= MAX_WAIT_TIME_IN_MILLI)
				{
					keepChecking = false;
				}
			}
			try{
				// The pause also runs after a success or after keepChecking is cleared, so the
				// method always takes at least five seconds. An interrupt is only logged, and
				// polling continues.
				Thread.sleep(5000);
			}catch (InterruptedException ie)
			{
				System.out.println("Interrupted Exception Occured" + ie);
			}
		}
	}

	
	public static void main(String args[])
	{
		OracleServiceChecker pw = new OracleServiceChecker();
		Thread th = new Thread(pw);
		
		
		// Expecting 2 arguments , OP_HOME, Max Wait Time in Minutes
		if (args.length == 2)
		{
			OP_HOME = args[0];		
			MAX_WAIT_TIME_IN_MIN = Integer.parseInt(args[1]);	
			// For example, an argument of "3" gives 3 * 60 * 1000 = 180000 ms; the product is
			// computed as an int before it is widened to long.
			MAX_WAIT_TIME_IN_MILLI = MAX_WAIT_TIME_IN_MIN * 60 * 1000; 
			
			initializeConnectionTest(th);
			
			if (!isOracleServiceListening)
			{
				System.out.println("Unable to establish connection after " + MAX_WAIT_TIME_IN_MIN + " minutes");
				System.exit(1);	
			}			
		} 
		else
		{
			// With the wrong argument count nothing is checked, and main returns normally instead
			// of exiting with status 1.
			System.out.println("No of arguments doesn't match in the argument list ");	
		}
	}


	/** 
	 * Closes the database connection
	 * @param theConnection object of the database connection
	 */
	private static void closeConnection(Connection theConnection) 
	{
		try 
		{
			if (theConnection != null) 
			{
				theConnection.close();
			}
		} 
		catch (SQLException sqe) 
		{
			System.out.println("Error Closing Database Connection !");
			sqe.printStackTrace();
		}
	}


	// Dummy Implementation
	public void run() {

	}
}
