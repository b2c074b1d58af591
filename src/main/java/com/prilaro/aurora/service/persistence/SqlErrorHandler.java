/*
 * Translates a JDBC SQLException into an ISqlErrorInfo that holds an application exception code
 * and, where it can be found, the offending column. A static block loads the
 * IServerExceptionHandler named by the service.exception.handler property. init() then loads the
 * XML mappings through SqlErrorParser and the ErrorMessage_ rows into errorDefs. getExceptionInfo
 * calls init() on first use and tries, in order, the native-error map, the stored-procedure
 * message parser, the sql-mapping table with column lookup and the server exception handler,
 * falling back to PersistenceException.DEFAULT. All state is static and shared by every caller.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.IServerExceptionHandler;
import com.prilaro.aurora.service.persistence.store.ErrorMessage_;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ErrorMessageId;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains several methods to map the sql error code and
 * information to OPX error code and information
 */
public class SqlErrorHandler {

	/**
	 * These are the same map instances SqlErrorParser fills: Integer SQL codes to SqlError, and
	 * object names to IUDObjKey.
	 */
	private static HashMap errors;
	private static HashMap objects;
    private static boolean initialized = false;
    private static Map errorDefs = new HashMap();
    /**
     * Maps a native database code to an application code; SqlErrorParser fills it during init
     * through addNativeErrorMapping.
     */
    private static Map<Integer, Integer> nativeErrors = new HashMap<Integer, Integer>();

    protected static IServerExceptionHandler serverExceptionHandler = null;
		
	static {
        AuroraEnv.setup();
        try {
            String className = AuroraEnv.getProperty("service.exception.handler");
            Class c = MiscUtil.loadClass(SqlErrorHandler.class, className);
            // If the property is missing or the class cannot be created, the error is only logged
            // and serverExceptionHandler stays null; getExceptionInfo then fails inside its outer
            // try and returns the default code.
            serverExceptionHandler = (IServerExceptionHandler)c.newInstance();
        } catch(Exception e) {
            LoggerFactory.getLogger().error("Initialization error:", e);
        }
	}

	/**
	 * This method is used to parse and reads in the resource file.
	 */
    public static void init() {

        try {
            // initialized is set after the XML maps load but before the ErrorMessage_ query, so a
            // failing query leaves errorDefs incomplete and init is not tried again; if
            // SqlErrorParser.init throws, the flag stays false and the next call retries.
            if (initialized) return;

            SqlErrorParser.init();
            errors = SqlErrorParser.getErrors();
            objects = SqlErrorParser.getObjects();
            initialized = true;
            PersistenceManager pm = new PersistenceManager(1);
            List defs = pm.query("ErrorMessage_", new Criteria());
            for (int i=0; i < defs.size(); i++) {
                ErrorMessage_ def = (ErrorMessage_)defs.get(i);
                errorDefs.put(def.getErrorMessageId(), def);
            }
        } catch (Exception e) {
            LoggerFactory.getLogger().error("SqlErrorHandler Initialization Error", e);
        }
	}

    public static Map getErrorDefs() {
        try {
            if (errorDefs == null) {
                errorDefs = new HashMap();
                PersistenceManager pm = new PersistenceManager(1);
                List defs = pm.query("ErrorMessage_", new Criteria());
                for (int i=0; i < defs.size(); i++) {
                    ErrorMessage_ def = (ErrorMessage_)defs.get(i);
                    errorDefs.put(def.getErrorMessageId(), def);
                }
            }
            return errorDefs;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("SqlErrorHandler Initialization Error", e);
            return new HashMap();
        }
    }

    /**
     * A later mapping for the same native code replaces the earlier one.
     */
    public static final void addNativeErrorMapping(int nativeCode, int opxCode) {
        nativeErrors.put(nativeCode, opxCode);
    }

	/**
	 * This method returns the object that contains the sql-mapping information.
	 *
	 * @param objectName Name of the object that contains the information found in the sql-mapping.
	 * @param sqlException Exception that is thrown.
	 * @return ISqlErrorInfo Object that contains the sql-mapping information.
	 */
	public static ISqlErrorInfo getExceptionInfo(String objectName, Exception sqlException) {
        if (!initialized) init();

        // The cast sits outside the try, so an argument that is not an SQLException propagates as
        // ClassCastException instead of yielding a default info.
        SQLException se = (SQLException)sqlException;
        int sqlCode = se.getErrorCode();

        try {
            SqlErrorMsgParser msgParser = SqlErrorParser.getMsgParserClass();

            // check to see if this is a native error
            if (nativeErrors.containsKey(sqlCode)) {
                // Native mappings take precedence over every other path; the result carries the
                // generic stored-procedure code as its SQL code, an empty parameter list, and
                // "unknown" category and class.
                int opxCode = nativeErrors.get(sqlCode);
                return new SPSqlErrorInfo(objectName, opxCode, "Database Error !!!", se.getMessage(), msgParser.getGenericStoredProcErrorCode(), new ArrayList(), "unknown", "unknown");
            }

            // check to see if this is from a store procedure
            if (msgParser.isGenericStoredProcErrorCode(sqlCode)) {

                // this is a generic store proc error code
                String errorMsg = null;
                String classCategory = null;
                String className = null;
                // The parser returns a plain SqlErrorInfo when the message has no tokens after the
                // start token, and an SPSqlErrorInfo otherwise.
                ISqlErrorInfo sqlErrorInfo = msgParser.getSqlErrorInfo(se, objectName);

                if (sqlErrorInfo instanceof SqlErrorInfo) {
                    // the message could not be parsed, return the plain error info as is
                    return (SqlErrorInfo)sqlErrorInfo;
                }
                SPSqlErrorInfo spErrorInfo = (SPSqlErrorInfo)sqlErrorInfo;

                // overwrite the default exception code
                sqlCode = spErrorInfo.getExceptionCode();
                // get the error message based on exception code
                ErrorMessage_ def = (ErrorMessage_)getErrorDefs().get(new ErrorMessageId(sqlCode));
                if (def !=null) {
                    errorMsg = def.getExceptionText();
                    classCategory = def.getCategoryName();
                    className = def.getClassName();
                }
                return new SPSqlErrorInfo(objectName, spErrorInfo.getExceptionCode(), errorMsg, spErrorInfo.getSqlError(),
                        spErrorInfo.getSQLErrorCode(), spErrorInfo.getParameters(), classCategory, className);

            } else {
                // A code with no sql-mapping entry goes to the server exception handler, and an
                // UNKNOWN answer from it leads to PersistenceException.DEFAULT.
                SqlError error = (SqlError)errors.get(new Integer(sqlCode));
                if (error == null) {
                    int serviceErrorCode = serverExceptionHandler.parseException(sqlException);
                    if (serviceErrorCode != IServerExceptionHandler.UNKNOWN) {
                        return new SqlErrorInfo(sqlCode, serviceErrorCode, objectName, "unknown", "unknown");
                    }

                    // fall back to the generic error code if the error code is not defined
                    return (new SqlErrorInfo(sqlCode, PersistenceException.DEFAULT, objectName, "unknown", "unknown"));
                }

				try {
					String columnName = "unknown";
					String columnText = "unknown";
                    // This yields null when the mapping has no column placeholder or the message
                    // lacks its prefix or suffix; each early return below keeps the mapped
                    // exception code and only reports less column detail.
                    columnName = msgParser.getColumnName(error, se.getMessage());
					if (columnName == null) {
						columnName = "unknown";
                        return (new SqlErrorInfo(sqlCode, error.getExceptionCode(), objectName, columnName, columnText));
					}

					if (objectName == null) {
                        return (new SqlErrorInfo(sqlCode, error.getExceptionCode(), objectName, columnName, columnText));
					}

					IUDObjKey obj = (IUDObjKey)objects.get(objectName);
                    if (obj == null) {

                        return (new SqlErrorInfo(sqlCode, error.getExceptionCode(), objectName, columnName, columnText));
                    }

					String objColumn = obj.getColumnName(columnName);

					// The extracted name is lowercase, matching the lowercased keymap names; when
					// a mapping exists, the configured column replaces the name, and its text
					// replaces "unknown" only if that text is non-null.
					if (objColumn != null) {
                        if (obj.getColumnText(columnName) != null)
							columnText = obj.getColumnText(columnName);
                        columnName = objColumn;
					}

                    return (new SqlErrorInfo(sqlCode, error.getExceptionCode(), objectName, columnName, columnText));

				} catch (Exception e) {
                    // Any failure while resolving the column still reports the mapped exception
                    // code.
                    return (new SqlErrorInfo(sqlCode, error.getExceptionCode(), objectName, "unknown", "unknown"));
				}
			}
        } catch(Throwable t) {
            // Catching Throwable means that errors such as a failed parser class load or a null
            // exception handler end up as the default code with an "unknown" column.
            LoggerFactory.getLogger().error("The following error occured:", t);
            return (new SqlErrorInfo(sqlCode, PersistenceException.DEFAULT, objectName, "unknown", "unknown"));

        }
	}

// ------------------------------------------------------------------------------
//
//	test code block
//
// ------------------------------------------------------------------------------
	public static void main(String[] args) {

        try {
            AuroraEnv.setup();
		    init();
    		
            SQLException se = null;
            // args[0] picks a sample error: "2291" or "1", and any other value gives code 1400;
            // with no argument the array access throws and the stack trace is printed.
            if (args[0].equals("2291")) {
                se = new SQLException("integrity constraint \"RESOURCE\".\"RES2ASSETYPES_FK\" violated - parent key not found", null, 2291);
            } else if (args[0].equals("1")) {
                se = new SQLException("unique constraint \"RESOURCE\".\"RES2ASSETYPES_FK\" violated", null, 1);
            } else {  // 1400
                se = new SQLException("cannot insert NULL into \"RESOURCE\".\"RES2ASSETYPES_FK\"", null, 1400);
            }
            throw new GetObjectFailedException(SqlErrorHandler.getExceptionInfo("Resource_", se), se);

        }
        catch(Exception e) {
            e.printStackTrace();
        }
	}		
}
