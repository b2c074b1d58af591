package com.prilaro.aurora.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Properties;

/**
 *     This Program tests the Database Connections every five Seconds
 *     Until it is Able to make a connection with Database server
 *     Once the Connection is Established the Program Ends
 *    
 *    Usage:- java -jar <OPHOME> <MAX_WAIT_TIME_IN_MINUTES>
 *   	<OPHOME> : this is the installation path
 *   	<MAX_WAIT_TIME_IN_MINUTES> : this is the Number of Minuts this program have to Send Message 
 *   								to database to test if it is listening or not
 *    
 */
public class DataBaseServiceChecker implements Runnable{

	/**
	 * Exits with status 1 if aurora.properties cannot be read or no answer arrives in time. A
	 * wrong argument count only prints a message and returns.
	 */
	public static void main(String[] args) {
		DataBaseServiceChecker checker = new DataBaseServiceChecker();
		Thread thread = new Thread(checker);
		
		if ( args.length == 2)
		{	
			String OP_HOME = args[0];
			int MAX_WAIT_TIME_IN_MIN = Integer.parseInt(args[1]);
			// Ten minutes gives 600000 ms.
			long MAX_WAIT_TIME_IN_MILLI =  MAX_WAIT_TIME_IN_MIN * 60 * 1000;
			boolean keepChecking = true;
			Connection connection = null;
			boolean isDataBaseServiceListening = false;
			Properties auroraProps = new Properties();
			try{
				auroraProps.load(new FileInputStream(
						OP_HOME + "/"
								+ "aurora/conf/aurora.properties"));
			}catch(FileNotFoundException fnf)
				{
					System.out.println("Unable to load aurora.properties file"+ fnf);
					System.exit(1);
				}catch(IOException ioe)
				{
					System.out.println("IOException occured"+ ioe);
					System.exit(1);
			}
			
			String DB_DRIVER = auroraProps.getProperty("database.DRIVER");
			String DB_URL =  auroraProps.getProperty("database.URL");
			thread.start();
			long startTimeInMilliSeconds =  Calendar.getInstance().getTimeInMillis();
			
			// Ends after a successful connection, after a recognised server error code, or when
			// the wait limit has passed.
			while (keepChecking && connection == null )
			{
				try
				{
					Class.forName(DB_DRIVER); 
					connection  = DriverManager.getConnection(DB_URL);
					// if things are good then you would get a connection there by indicating service is running
					closeConnection(connection);
					isDataBaseServiceListening = true;
				}catch(ClassNotFoundException cnfe)
				{
					System.out.println("Driver cannot be loaded!" +cnfe);
					if (Calendar.getInstance().getTimeInMillis() - startTimeInMilliSeconds >= MAX_WAIT_TIME_IN_MILLI)
						keepChecking = false;
				}catch(SQLException sqe)
				{
					// database.type must be set in aurora.properties whenever a SQLException
					// occurs.
					String dbType = auroraProps.getProperty("database.type");
					// for DB2 error code -4461 is taken as the service listening
					if (dbType.equals("DB2") && sqe.getErrorCode()==-4461)
					{
							isDataBaseServiceListening = true;
							keepChecking = false;
					}
					// for Oracle error code 1017 (ORA-01017 invalid username/password)
					// means the server answered, so it is running
					else if (dbType.equals("Oracle") && sqe.getErrorCode() == 1017)
					{
						isDataBaseServiceListening = true;
						keepChecking = false ;
					}else
					{
						System.out.println("Unable to connect to database "+sqe);
						long endTimeInMilliSeconds = Calendar.getInstance().getTimeInMillis();
						long timeLapsedInMilliSeconds = endTimeInMilliSeconds - startTimeInMilliSeconds;
						// Elapsed time is checked after unrecognised SQL errors and driver load failures.
						if ( timeLapsedInMilliSeconds >= MAX_WAIT_TIME_IN_MILLI)
							keepChecking = false;
					}
				}
				// Also runs after a successful attempt, so even a quick success takes five
				// seconds. An interrupt is printed and the loop goes on.
				try
				{
					// wait between two connection attempts
					Thread.sleep(5000);
				}catch(InterruptedException ie)
				{
					System.out.println("Interrupted Exception Occured" + ie);
				}
			}
			// On success main returns normally.
			if (isDataBaseServiceListening == false)
			{
				System.out.println("Unable to establish connection after "+MAX_WAIT_TIME_IN_MIN + " minutes");
				System.exit(1);
			}
	    }else
	    {
	    	System.out.println("No of arguments doesn't match in the argument list ");
	    }

	}
	
	@Override
	public void run() {
	}
	
	/**
	 * Close errors are printed, not thrown, so they do not count as a failed check.
	 */
	private static void closeConnection(Connection connection)
	{
		try {
      	  
           if (connection != null)
           {
               connection.close();
             
           }
  
       } catch (SQLException sqe) {
    	   System.out.println("Error Closing Database Connection !");
          sqe.printStackTrace();
       }
	}

}
