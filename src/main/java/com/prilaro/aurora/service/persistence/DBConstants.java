/*
 * Holds the shared SQL keywords, comparison operators, stored-procedure result codes and
 * folder-operation codes used across the persistence layer. It also holds connection and pool
 * settings that a static initializer loads once from AuroraEnv properties. AuroraEnv.setup() runs
 * before any property is read. The final String and int fields are compile-time constants that are
 * inlined into callers, so only reading a non-final field such as URL, PASSWORD or MAX_POOL_SIZE
 * triggers the initializer. The private constructor leaves the class usable only through its
 * statics.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.security.KeyStoreUtil;
import com.prilaro.aurora.service.util.ConfigurationUtil;

/**
 * This class contains constants which need to be accessed by all/most classes
 * in this package and other packages.
 *
 */

public class DBConstants {

    //Boolean ops
    public static final String AND = "and";

    public static final String OR = "or";

    //sorting directions

    public static final String ASCENDING = "asc";

    public static final String DESCENDING = "desc";

    //what a yes should be in the database

    public static final String YES_FLAG = "Y";

    // what a no should be in the database

    public static final String NO_FLAG = "N";

    // Mathematical operators

    public static final String EQUAL = "=";

    public static final String LESS_THAN = "<";

    public static final String LESS_THAN_OR_EQUAL = "<=";

    public static final String GREATER_THAN = ">";

    public static final String GREATER_THAN_OR_EQUAL = ">=";

    public static final String NOT_EQUAL = "<>";

    /**
     * Lowercase on purpose: DB2Util compares operators with case-sensitive equals against LIKE, IN
     * and NOT_IN.
     */
    public static final String LIKE = "like";

    public static final String IN = "in";

    public static final String NOT_IN = "not in";

    public static final String BETWEEN = "between";

    public static final String NOT_LIKE = "not like";

    public static final String DELIMITER = ",";

    public static final String IS_NULL = "is";

    public static final String NULL = "null";

    public static final String NOT_NULL = "not null";

    // maximum number of connections - MIN_POOL_SIZE used now.
    // Aurora uses pooled connections instead
    public static final int MAX_CONNECTIONS = 40;

    //how many times should a user attempt to get a connection from the pool

    public static final int NUM_TRIES = 10;

    //amount of time before trying to get another connection from the pool
    // in milliseconds
    public static final int WAIT_BEFORE_TRYING = 50;
    
    /** the oracle jdbc url */
    public static String URL;

    /** the oracle jdbc driver */
    public static String DRIVER;

    /** the userid to connect to oracle with*/
    public static String USERID;

    /** the password for the special aurora DB userid*/
    public static String PASSWORD;

    /**
     * minimum connection pool size.
     */
    public static int MIN_POOL_SIZE;

    /**
     * maximum connection pool size.
     */
    public static int MAX_POOL_SIZE;
    
    /**
     * interval to refresh connections in the pool.
     */
    public static int POOL_REFRESH_INTERVAL;
    
    /**
     * test the connection by a sample sql before reserving it.
     */
    public static boolean TEST_ON_RESERVE = false;

    /**
     * the sql statement to use to test the connection.
     */
    public static String TEST_CONN_SQL;
    /*
    * This block of static variables is used for SQL/VQL stuff
    */

    public static final int SP_SUCCESS = 0;

    /**
     * Stored-procedure result codes: 0 is success and every other value is a failure.
     * DeleteObjectFailedException starts from SP_ERR_UNKNOWN when no code is given.
     */
    public static final int SP_ERR_UNKNOWN = 1;

    public static final int SP_ERR_ACCESS_DENIED = 2;

    public static final int SP_ERR_LOCKED = 3;

    // The following errors are specific to Aurora in their meaning
    public static final int SP_ERR_INVALID_PARAM = 4;

    public static final int SP_ERR_TOO_MANY_ROWS = 5;

    public static final int SP_ERR_DEPENDENCIES = 6;

    public static final int SP_ERR_EXISTS = 7;

    public static final int SP_ERR_NOT_FOUND = 8;

    // The following errors are present but should never be used
    // where there is an Aurora error that matches the meaning

    public static final int SP_ERR_CYCLIC = 9;

    // folder operations
    public static final int FOLDER_OPERATION_COPY = 1;

    /**
     * Operation codes 1 and 2 for folder copy and move.
     */
    public static final int FOLDER_OPERATION_MOVE = 2;

    /**
    * Constant used in Query Objects to represent the use of Dynamic Binding Parameters
    */

    public static final String DYN_BIND_PARAMETERS = "DYNBINDPARAMETERS";
    
    static {
        // setup the environment variables
         AuroraEnv.setup();
         
         //now load the files
         URL = AuroraEnv.getProperty("database.URL");
         DRIVER = AuroraEnv.getProperty("database.DRIVER");
         USERID = AuroraEnv.getProperty("database.USERID");
         
         // Each pool setting falls back to its default text when the property is absent. A
         // non-numeric value makes parseInt throw NumberFormatException, which fails
         // initialization of the whole class.
         MIN_POOL_SIZE =
            Integer.parseInt(
                 AuroraEnv.getProperty("database.pool.minsize", "10"));       
         
         MAX_POOL_SIZE =
             Integer.parseInt(
                  AuroraEnv.getProperty("database.pool.maxsize", "25"));
         
         POOL_REFRESH_INTERVAL =
             Integer.parseInt(
                  AuroraEnv.getProperty("database.pool.refresh.interval", "10"));
            
        try {
         // If decryption throws, the error is logged and PASSWORD keeps its default null while the
         // rest of the initializer continues.
         PASSWORD = ConfigurationUtil.decrypt(AuroraEnv.getProperty("database.PASSWORD"), 
                                              KeyStoreUtil.getKeyStoreProperties());
        } catch (Exception e) {LoggerFactory.getLogger().error("ERROR:", e); }
         
         // The flag is normalised to the text true or false before parsing.
         String tor = AuroraEnv.getProperty("database.pool.testonreserve", "false");

         // Mapping: yes in any case becomes true; blank or no becomes false; true or false are
         // kept; anything else becomes false. Example: YES gives true, and maybe gives false.
         if (tor.equalsIgnoreCase("yes")) {tor = "true";} else {if ((tor.trim().length() == 0) || (tor.equalsIgnoreCase("no")))
             {tor = "false";} else {if ((!tor.equalsIgnoreCase("true")) && (!tor.equalsIgnoreCase("false"))) {tor = "false";}}};

         TEST_ON_RESERVE = Boolean.valueOf(tor).booleanValue();
         TEST_CONN_SQL = AuroraEnv.getProperty("database.test.connection.sql", "select sysdate from dual");
         // A property that is present but blank also gets the default statement, not only a
         // missing one.
         if (TEST_CONN_SQL.trim().length() == 0) {TEST_CONN_SQL = "select sysdate from dual";};
    }    
    
    /**
     * This class cannot be instantiated
     *
     */
    private DBConstants() {
    }
}
