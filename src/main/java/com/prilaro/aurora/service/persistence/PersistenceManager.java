/*
 * Maps simple persistent class names to SQL statements, procedure calls and column mappings loaded
 * once from the registry, and runs create, read, update, delete, copy, query and task operations
 * for those classes over JDBC. Each public operation looks up the class's ObjectTableMap, picks
 * the IUDObj for the operation, borrows a connection for serviceCode, and branches on the query
 * type (QUERY, BINDQUERY, PROC, FUNCTION, BATCH, DDL). Attribute maps become positional parameters
 * through the ColumnMap types, and result rows or out parameters become maps that reflectively
 * created store objects absorb through initializeProps. The registries, the data type helper, the
 * calendar pool and the DB2 flag are static and shared by all instances; an instance holds only
 * its service code. Statements and connections are released in finally blocks, and writes that
 * return an object re-read it through getObject.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.filter.DBTask;
import com.prilaro.aurora.service.persistence.filter.TranslateFilter;
import com.prilaro.aurora.service.persistence.store.DBInfo_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.UniqueIdentifier;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.DatabaseInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * <pre>
 * PersistenceManager is a place holder for basic persistence operations.
 * Main entry point to all Persistence Services.
 * The functions to be listed here are
 *  createObject
 *	updateObject
 *	deleteObject
 *	getObject
 *	query
 *	copyObject
 *
 * </pre>
 */
public class PersistenceManager {

	/**
	 * Package prefix joined to a registry class name to load the store class by reflection, e.g.
	 * "Foo_" loads OBJECT_PACKAGE + "Foo_". The update methods declare a local variable with the
	 * same name that holds the runtime class name instead.
	 */
	private static final String OBJECT_PACKAGE = "com.prilaro.aurora.service.persistence.store.";
	/**
	 * Registry keyed by simple class name, each value an ObjectTableMap. It is filled once in the
	 * static initializer and only read afterwards, so a class missing here surfaces as
	 * UndefinedORMapException in the operations.
	 */
	private static HashMap sqlRegistry;
	/**
	 * Reusable SQL fragments keyed as "SQL." plus an upper-case name. They are read by
	 * getReusableSQL and by setCommonSqlParams when expanding "[$sql.var]" placeholders.
	 */
	private static HashMap commonSqlRegistry;
	/**
	 * Shared helper for CLOB and BLOB conversion, used when binding CLOB and XML columns and when
	 * reading LOB values.
	 */
	private static DataTypeUtil dataTypeUtil;
	private static Logger logger = LoggerFactory.getSimpleLogger();
	/**
	 * Pool of Calendar objects borrowed for each timestamp read and handed back right after, so
	 * rows do not each allocate a new Calendar.
	 */
	private static CalendarPool calendarPool = null;
	/**
	 * Selects the connection pool in ConnectionManager; every getConnection in this class is
	 * paired with a releaseConnection that uses the same code.
	 */
	private int serviceCode = 1;

    /**
     * Set once during class initialization. It changes how formatForJDBC shapes FUNCTION calls.
     */
    private static boolean isDB2 = false;

	/**
	 * Lower-case text placeholder that setReplaceParams swaps for values. It is matched
	 * case-sensitively, so it is distinct from the upper-case "[$VAR]" that substituteSetClause
	 * fills with a SET clause.
	 */
	private static final String VAR = "[$var]";

	static {
		// Order matters: the registry must be parsed before its maps are read. Any failure is
		// rethrown as a RuntimeException, which makes class initialization fail, so no
		// PersistenceManager can be used without a readable registry.
		try {
			calendarPool = new CalendarPool();
			SqlRegistryParser.init();
			sqlRegistry = SqlRegistryParser.getObjects();
			commonSqlRegistry = SqlRegistryParser.getCommonSqls();
			SqlErrorHandler.init();

			dataTypeUtil = PersistenceUtil.getDataTypeUtil();

            if (AuroraEnv.isDB2()) {
                isDB2 = true;
            }
		} catch (Exception e) {
			System.out.println("Exception in init");
			logger.error("xml registry parsing error: ", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The service code decides which connection pool every operation of this instance borrows from
	 * and returns to.
	 */
	public PersistenceManager(int serviceCode) {this.serviceCode = serviceCode;}

	/**
	 * Method getObjectTableMap
	 * 
	 * <pre>
	 * Returns the object table map defined for an object name
	 * from the XML file.
	 * </pre>
	 * 
	 * @param className
	 * 
	 * @return ObjectTableMap
	 */
	public final static ObjectTableMap getObjectTableMap(String className) {
		// Returns null when the class has no mapping in the registry.
		return (ObjectTableMap) sqlRegistry.get(className);
	}

	/**
	 * Method getReusableSQL
	 * 
	 * <pre>
	 * Returns a common SQL defined in the XML file.
	 * The name of the query is looked up upper-cased and prefixed with "SQL.".
	 * </pre>
	 * 
	 * @param name
	 * 
	 * @return String
	 */
	public final static String getReusableSQL(String name) {
		// For example, getReusableSQL("orderBy") looks up "SQL.ORDERBY". An unknown name returns
		// null.
		return (String) commonSqlRegistry.get("SQL." + name
				.toUpperCase());
	}

	/**
	 * Static switch in ConnectionManager, so it affects connections taken by every instance from
	 * then on.
	 */
	public static void setServicesDeployed() {
		ConnectionManager.setUseDataSource();
	}

	/**
	 * Method createObject
	 * 
	 * <pre>
	 * Creates an object of the class specified by className 
	 * using the input parameters (params).
	 * A new ID is generated and put into params before the insert.
	 * </pre>
	 * 
	 * @param className
	 * @param params

	 * @return PersistentObject
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, CreateObjectFailedException
	 */
	public PersistentObject createObject(String className, HashMap params)
			throws UndefinedORMapException, UndefinedQueryException,
			CreateObjectFailedException {
		// With retrieveObject true the caller receives the freshly read row, which costs a second
		// connection and query after the insert.
		return createObject(className, params, true);
	}

	/**
	 * Method createObject
	 * 
	 * <pre>
	 * Creates an object of the class specified by className 
	 * using the input parameters (params).
	 * A new ID is generated and put into params before the insert.
	 * The created object is read back only if retrieveObject is true,
	 * otherwise null is returned.
	 * </pre>
	 * 
	 * @param className
	 * @param params
	 * @param retrieveObject

	 * @return PersistentObject
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, CreateObjectFailedException
	 */
	public PersistentObject createObject(String className, HashMap params,
			boolean retrieveObject) throws UndefinedORMapException,
			UndefinedQueryException, CreateObjectFailedException {

		// The insert runs and its connection is released before the read-back, so getObject works
		// on a separate connection.
		ObjectId objId = createAndGetObjectId(className, params);

		try {
			if (!retrieveObject)
				return null;
			// A failed read-back is reported as CreateObjectFailedException even though the insert
			// statement has already executed.
			return getObject(className, objId);
		} catch (GetObjectFailedException e) {
			throw new CreateObjectFailedException(e);
		} catch (PersistentObjectNotFoundException e) {
			throw new CreateObjectFailedException(e);
		}
	}

	/**
	 * Generates the new id, writes it into the caller's params map under the class's id attribute,
	 * translates the map and runs the insert. Only the generated id is returned; no object is read
	 * back.
	 */
	public ObjectId createAndGetObjectId(String className, HashMap params)
			throws UndefinedORMapException, UndefinedQueryException,
			CreateObjectFailedException {
		long startTime = logEnter("createAndGetObjectId", className);

		Connection conn = null;
		PreparedStatement stmt = null;
		CallableStatement cStmt = null;

		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}
			// Bundle_ and Property_ tables need the encryption params set
			// on the connection
			conn = ConnectionManager.getConnection(serviceCode);
			// Connection parameters must be in place before the first statement on this
			// connection, including id generation.
			setupConnectionParams(conn, className);

			// The id sequence query runs on the same connection as the insert that follows.
			ObjectId objId = getNewId(objectTableMap, conn, className);

			String idAttr = invokeGetId(className);
			// This writes into the caller's map, so the caller sees the id entry after the call.
			params.put(idAttr, objId);
			// translateProps may return a different map; the statement binding below uses the
			// returned map.
			params = invokeTranslateProps(className, params);

			IUDObj insertObj = objectTableMap.getInsertObj();
			if (insertObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = insertObj.getQueryType();
			ArrayList queries = insertObj.getQuery();

			// A query list that is present but empty counts as an undefined query, as does a
			// missing insert definition.
			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			if (queryType == PersistenceConstants.QUERY) {
				Query insertQuery = (Query) queries.get(0);
				if (insertQuery == null)
					throw new UndefinedQueryException();

				String insertQueryString = insertQuery.getQueryString();
				// Table aliases are removed from a single-statement insert; see removeTableAlias
				// for the expected statement shape.
				insertQueryString = removeTableAlias(insertQueryString);
				stmt = conn.prepareStatement(insertQueryString);
				setParameters(stmt, insertQuery, objectTableMap, params);
				stmt.execute();
				logExit("createAndGetObjectId", className, startTime,
						insertQueryString, new Object[] { "queryType",
								queryType, "params", params });
			} else if (queryType == PersistenceConstants.PROC
					|| queryType == PersistenceConstants.FUNCTION) {
				Query insertQuery = (Query) queries.get(0);
				if (insertQuery == null) {
					throw new UndefinedQueryException();
				}

				String insertQueryString = insertQuery.getQueryString();
				// FUNCTION calls reserve index 1 for the return value, which is why the queryType
				// overload of setParameters starts the in parameters at index 2.
				insertQueryString = formatForJDBC(queryType, insertQueryString);

				cStmt = conn.prepareCall(insertQueryString);

				// Parameters are bound only when the insert definition declares in params;
				// otherwise the call runs with no inputs bound.
				if (insertQuery.ifExistsInParamList()) {
					setParameters(cStmt, insertQuery, objectTableMap, params,
							queryType);
				}

				// Out parameters are registered only for FUNCTION inserts; PROC inserts register
				// none, and nothing is read back from either.
				if (queryType == PersistenceConstants.FUNCTION) {
					registerOutParams(cStmt, insertObj, objectTableMap);
				}
				cStmt.execute();
				logExit("createAndGetObjectId", className, startTime,
						insertQueryString, new Object[] { "queryType",
								queryType, "params", params });
			} else if (queryType == PersistenceConstants.BATCH) {
				boolean removeTableAlias = true;
				// Insert batches always remove table aliases from every query, whereas delete and
				// update batches keep them.
				executeBatch(conn, queries, insertObj, objectTableMap, params,
						removeTableAlias);
				logExit("createAndGetObjectId", className, startTime, queries,
						null, new Object[] { "queryType", queryType, "params",
								params });
			}
			// A query type outside these three runs no statement, but the generated id is still
			// returned.
			return objId;
		} catch (Exception e) {
			// Typed registry failures pass through unchanged, SQL errors get class-specific detail
			// from SqlErrorHandler, and anything else is wrapped in CreateObjectFailedException.
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new CreateObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new CreateObjectFailedException(e);
			}
		} finally {
			// closeStatement logs close errors instead of throwing, so the connection release
			// below always runs.
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (cStmt != null) {
				closeStatement(cStmt);
			}
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Method insertLOBObject
	 * 
	 * <pre>
	 * Creates a LOB object of the class specified by className 
	 * using the input parameters (params).
	 * A new ID is generated and put into params before the insert.
	 * The created object is read back only if retrieveObject is true,
	 * otherwise null is returned.
	 * </pre>
	 * 
	 * @param className
	 * @param params
	 * @param retrieveObject

	 * @return PersistentObject
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, CreateObjectFailedException
	 */
	public PersistentObject insertLOBObject(String className, HashMap params,
			boolean retrieveObject) throws UndefinedORMapException,
			UndefinedQueryException, CreateObjectFailedException {
		// Only QUERY inserts execute; any other insert type runs nothing and goes straight to the
		// optional read-back. Connection parameters are not set on this path.
		long startTime = logEnter("insertLOBObject", className);

		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}
			conn = ConnectionManager.getConnection(serviceCode);
			ObjectId objId = getNewId(objectTableMap, conn, className);

			String idAttr = invokeGetId(className);
			params.put(idAttr, objId);
			params = invokeTranslateProps(className, params);

			IUDObj insertObj = objectTableMap.getInsertObj();
			if (insertObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = insertObj.getQueryType();
			ArrayList<Query> queries = insertObj.getQuery();

			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			if (queryType == PersistenceConstants.QUERY) {
				Query insertQuery = queries.get(0);
				if (insertQuery == null)
					throw new UndefinedQueryException();

				String insertQueryString = insertQuery.getQueryString();
				insertQueryString = removeTableAlias(insertQueryString);
				stmt = conn.prepareStatement(insertQueryString);
				setParameters(stmt, insertQuery, objectTableMap, params);
				stmt.execute();
				logExit("insertLOBObject", className, startTime,
						insertQueryString, new Object[] { "params", params });
			}
			if (!retrieveObject)
				return null;
			// The read-back happens inside the try, so getObject borrows a second connection while
			// this one is still held.
			return getObject(className, objId);
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new CreateObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new CreateObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Method updateLOBObject
	 * 
	 * <pre>
	 * Updates an object
	 * 
	 * </pre>
	 * 
	 * @param obj
	 * @param returnUpdated

	 * @return PersistentObject
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, UpdateObjectFailedException
	 */
	public PersistentObject updateLOBObject(PersistentObject obj,
			boolean returnUpdated) throws UndefinedORMapException,
			UndefinedQueryException, UpdateObjectFailedException {
		// Same flow as updateObject, but only a QUERY update executes and no start time is
		// available for logging on other types.
		Connection conn = null;
		PreparedStatement stmt = null;

		String className = null;

		try {
			// Holds the runtime class name, e.g. "p.q.store.Foo_", giving the simple name "Foo_"
			// as the first registry key.
			String OBJECT_PACKAGE = obj.getClass().getName();
			className = OBJECT_PACKAGE.substring(OBJECT_PACKAGE
					.lastIndexOf(".") + 1);
			long startTime = logEnter("updateLOBObject", className);
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				// Fallback key keeps the last package segment: for "p.q.store.Foo_", str is
				// "p.q.store", idx points at the dot before "store", and the key becomes
				// "store.Foo_".
				String str = OBJECT_PACKAGE.substring(0, OBJECT_PACKAGE
						.lastIndexOf("."));
				int idx = str.lastIndexOf(".");
				className = idx != -1 ? OBJECT_PACKAGE.substring(idx + 1)
						: null;

				if (className != null)
					objectTableMap = (ObjectTableMap) sqlRegistry
							.get(className);
				if (objectTableMap == null) {
					throw new UndefinedORMapException();
				}
			}

			IUDObj updateObj = objectTableMap.getUpdateObj();
			if (updateObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = updateObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			// The update binds the object's serialized props directly; unlike inserts and reads,
			// no translateProps step runs here.
			HashMap params = obj.serializeProps();
			ArrayList queries = updateObj.getQuery();

			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			if (queryType == PersistenceConstants.QUERY) {
				Query updateQuery = (Query) queries.get(0);
				if (updateQuery == null)
					throw new UndefinedQueryException();

				String updateQueryString = updateQuery.getQueryString();
				// Update statements are prepared as written; no table alias removal is done.
				stmt = conn.prepareStatement(updateQueryString);
				setParameters(stmt, updateQuery, objectTableMap, params);
				stmt.execute();

				logExit("updateLOBObject", className, startTime,
						updateQueryString, new Object[] { "params", params });

			}
			// With returnUpdated false the caller gets null and no read-back query is issued.
			if (!returnUpdated)
				return null;

			// Refresh object
			ObjectId objId = invokeGetIdObject(className);
			// The id attribute in the serialized props must hold a BigDecimal for this cast; a
			// different type fails and is reported as UpdateObjectFailedException.
			objId.setId(TypeConverter
					.bigDecimalToLong((BigDecimal) params
							.get(invokeGetId(className))));
			return getObject(className, objId);
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new UpdateObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new UpdateObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Expects "INSERT INTO table alias (alias.col, ...) VALUES (...)". For "INSERT INTO T_FOO f
	 * (f.ID, f.NAME) VALUES (?, ?)" the alias is "f" and the result is "INSERT INTO T_FOO (ID,
	 * NAME) VALUES (?, ?)". The split is on single whitespace characters, so the first four words
	 * need single separators and at least four tokens must exist.
	 */
	private String removeTableAlias(String queryString) {
		// remove the table aliases for non-subqueries
		String[] splitStr = queryString.split("\\s");

		// A fourth token starting with "(" means the statement has no alias, so it is returned
		// unchanged.
		if (splitStr[3].startsWith("(")) {
			return queryString;
		} else {
			String alias = splitStr[3].trim();
			StringBuffer sb = new StringBuffer();

			sb.append(splitStr[0]).append(" ").append(splitStr[1])
					.append(" ").append(splitStr[2]).append(" ");
			// Everything from the first "(" on is kept, and every "alias." in it is removed; the
			// alias is used as a regular expression.
			String predicateStr = queryString.substring(queryString
					.indexOf("("));
			predicateStr = predicateStr.replaceAll(alias + "\\.", "");
			return sb.append(predicateStr).toString();
		}
	}

	/**
	 * Swallows and logs close failures so finally blocks can go on to release the connection.
	 */
	private void closeStatement(PreparedStatement stmt) {
		try {
			stmt.close();
		} catch (SQLException e) {
			logger.error("Following error occured:", e);
		}
	}

	/**
	 * Public entry that borrows its own connection for id generation. Every failure other than an
	 * undefined query is reported as PersistentObjectNotFoundException.
	 */
	public ObjectId getNewId(String className)
			throws UndefinedQueryException, PersistentObjectNotFoundException {
		ObjectId objId = null;
		Connection conn = null;

		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);
			objId = getNewId(objectTableMap, conn, className);
		} catch (Exception e) {
			if (e instanceof PersistentObjectNotFoundException)
				throw (PersistentObjectNotFoundException) e;
			else if (e instanceof UndefinedQueryException)
				throw (UndefinedQueryException) e;
			else
				throw new PersistentObjectNotFoundException(e);
		} finally {
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
		return objId;
	}

	/**
	 * Runs the class's id sequence query and takes column 1 of the first row as a BigDecimal,
	 * converting it to long inside a new ObjectId from the store class. Any failure, including the
	 * empty-result case, is rethrown wrapped in a new PersistentObjectNotFoundException.
	 */
	private ObjectId getNewId(ObjectTableMap objectTableMap, Connection conn,
			String className) throws UndefinedQueryException,
			PersistentObjectNotFoundException {
		PreparedStatement stmt = null;
		String idGenQuery = objectTableMap.getIdGenQuery();
		if (idGenQuery == null) {
			throw new UndefinedQueryException();
		}
		try {
			stmt = conn.prepareStatement(idGenQuery);
			// The ResultSet is not closed on its own; closing the statement in finally closes it
			// under JDBC rules.
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new PersistentObjectNotFoundException();
			} else {
				ObjectId objId = invokeGetIdObject(className);
				objId.setId(TypeConverter.bigDecimalToLong(rs
						.getBigDecimal(1)));
				return objId;
			}
		} catch (Exception e) {
			throw new PersistentObjectNotFoundException(e);
		} finally {
			if (stmt != null)
				closeStatement(stmt);
		}
	}

	/**
	 * Calls the store class's static translateProps(HashMap); invoke with a null target requires
	 * the method to be static. Reflection errors and exceptions thrown inside the method propagate
	 * to the caller's catch block.
	 */
	private HashMap invokeTranslateProps(String className, HashMap params)
			throws Exception {
		try {
			Class objClass = MiscUtil.loadClass(getClass(),
					OBJECT_PACKAGE + className);
			Object[] paramList = new Object[] { params };
			Method method = objClass.getMethod("translateProps", new Class[] { MiscUtil
					.loadClass(getClass(), "java.util.HashMap") });
			HashMap outParams = (HashMap) method.invoke(null,
					paramList);
			return outParams;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Calls the store class's static getId(), which names the attribute that holds the object id,
	 * e.g. the key used in params and in serialized props.
	 */
	private String invokeGetId(String className) throws Exception {
		try {
			Class objClass = MiscUtil.loadClass(getClass(),
					OBJECT_PACKAGE + className);
			Method method = objClass.getMethod("getId", new Class[] {});
			String objIdAttr = (String) method.invoke(null,
					new Object[] {});
			return objIdAttr;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Needs a public no-argument constructor on the store class because getIdObject is an instance
	 * method; the returned ObjectId is filled in by the caller.
	 */
	private ObjectId invokeGetIdObject(String className) throws Exception {
		try {
			Class objClass = MiscUtil.loadClass(getClass(),
					OBJECT_PACKAGE + className);
			PersistentObject po = (PersistentObject) objClass.newInstance();
			Method method = objClass.getMethod("getIdObject", new Class[] {});
			return (ObjectId) method.invoke(po, new Object[] {});
		} catch (Exception e) {
			throw e;
		}
	}

	private void executeBatch(Connection conn, ArrayList queries, IUDObj obj,
			ObjectTableMap objectTableMap, HashMap params) throws Exception {
		// Delete and update batches run with aliases kept.
		boolean removeTableAlias = false;
		executeBatch(conn, queries, obj, objectTableMap, params,
				removeTableAlias);
	}

	/**
	 * Each query in the list gets its own statement and its own executeBatch, in list order, so
	 * later queries see the effects of earlier ones on this connection.
	 */
	private void executeBatch(Connection conn, ArrayList queries, IUDObj obj,
			ObjectTableMap objectTableMap, HashMap params,
			boolean removeTableAlias) throws Exception {
		PreparedStatement stmt = null;

		try {
			for (int i = 0; i < queries.size(); i++) {
				Query query = (Query) queries.get(i);
				String queryString = query.getQueryString();
				if (removeTableAlias) {
					/* remove the table aliases for non-subqueries */
					queryString = removeTableAlias(queryString);
				}
				// A repeatFor query adds one batch entry per map in the named list. For params
				// {ID=5, items=[{A=1},{A=2}]} with repeatFor "items", two entries bind ID=5 with
				// A=1 and A=2, row values overriding same-named keys.
				if (query.getRepeatFor() != null) {
					ArrayList repeatAttr = (ArrayList) params.get(query
							.getRepeatFor());
					// A missing repeat list skips this query entirely, before any statement is
					// prepared.
					if (repeatAttr == null) {
						continue;
					}
					stmt = conn.prepareStatement(queryString);
					for (int j = 0; j < repeatAttr.size(); j++) {
						HashMap hm = (HashMap) repeatAttr.get(j);
						HashMap hmAll = new HashMap(params);
						hmAll.putAll(hm);
						setParameters(stmt, query, objectTableMap, hmAll);
						stmt.addBatch();
					}
				} else {
					stmt = conn.prepareStatement(queryString);
					setParameters(stmt, query, objectTableMap, params);
					stmt.addBatch();
				}
				stmt.executeBatch();
				// Resetting stmt to null after closing keeps the finally block from closing the
				// same statement twice.
				if (stmt != null) {
					closeStatement(stmt);
					stmt = null;
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (stmt != null)
				closeStatement(stmt);
		}
	}

	/**
	 * Method getObject
	 * 
	 * <pre>
	 * Returns an object of the class specified in the className. 
	 * The object identified by the key in id is returned
	 * or an exception is raised.
	 * </pre>
	 * 
	 * @param className
	 * @param id

	 * @return PersistentObject
	 * 
	 * @throws PersistentObjectNotFoundException,
	 *             UndefinedORMapException, UndefinedQueryException,
	 *             GetObjectFailedException
	 */
	public PersistentObject getObject(String className, ObjectId id)
			throws PersistentObjectNotFoundException, UndefinedORMapException,
			UndefinedQueryException, GetObjectFailedException {
		// Chooses the read definition keyed by the id column, binds the id as parameter 1 for
		// QUERY and BINDQUERY, and builds the object from the first row. For call types nothing is
		// bound, so the call text must supply its own inputs.
		long startTime = logEnter("getObject", className);

		Connection conn = null;
		PreparedStatement stmt = null;
		PersistentObject object = null;

		String readQuery = null;
		try {
			String idAttr = invokeGetId(className);
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}
			// The id attribute must have a column mapping; otherwise the lookup fails and the
			// error is reported as GetObjectFailedException.
			ColumnMap cm = objectTableMap
					.getColumnMapByAttributeName(idAttr);
			String columnName = cm.getColumn();
			IUDObj readObj = objectTableMap.getMatchingReadObj(columnName);
			if (readObj == null) {
				throw new UndefinedQueryException();
			}
			readQuery = ((Query) readObj.getQuery().get(0)).getQueryString();
			if (readQuery == null) {
				throw new UndefinedQueryException();
			}
			// Expands "[$COMMA]" before the text reaches JDBC.
			readQuery = setKeywords(readQuery);

			int queryType = readObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			if (queryType == PersistenceConstants.QUERY
					|| queryType == PersistenceConstants.BINDQUERY) {
				stmt = conn.prepareStatement(readQuery);
				stmt.setBigDecimal(1, TypeConverter.idToBigDecimal(id));
			} else {
				stmt = conn.prepareCall(readQuery);
			}

			ResultSet rs = stmt.executeQuery();

			if (!rs.next()) {// No object exists with this id
				throw new PersistentObjectNotFoundException("Object="
						+ className + "; ID=" + id);
			} else {
				object = getObjectFromResultSet(rs, readObj, objectTableMap,
						className);
			}
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof PersistentObjectNotFoundException) {
				throw (PersistentObjectNotFoundException) e;
			} else if (e instanceof SQLException) {
				throw new GetObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new GetObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (conn != null) {
				ConnectionManager.releaseConnection(serviceCode, conn);
			}
		}
		// Logging happens only on success; every failure path has already thrown from the catch
		// block.
		logExit("getObject", className, startTime, readQuery,
				new Object[] { "id", id });
		return object;
	}

	/**
	 * Method getDatabaseInfo
	 * 
	 * <pre>
	 * Gets the database information
	 * </pre>
	 * 
	 * 
	 * @return DatabaseInfo
	 * 
	 * @throws Exception
	 */
	public DatabaseInfo getDatabaseInfo() throws Exception {
		// Reads the single DBInfo_ row through getObject with an empty parameter map, then adds
		// driver and product details from the metadata of a separately borrowed connection.
		// Returns null only when getObject yields null.
		Connection conn = null;
		try {
			DatabaseInfo databaseInfo = null;

			HashMap hm = new HashMap();
			DBInfo_ dbInfo = (DBInfo_) getObject("DBInfo_", hm);

			conn = ConnectionManager.getConnection(serviceCode);
			DatabaseMetaData metaData = conn.getMetaData();

			if (dbInfo != null) {
				databaseInfo = new DatabaseInfo(dbInfo.getSchemaVersion(),
						dbInfo.getProceduresVersion(), metaData
								.getDriverName(), metaData.getDriverVersion(),
						metaData.getDatabaseProductVersion());
			}
			return databaseInfo;
		} catch (Exception e) {
			throw e;
		} finally {
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Method getObject
	 * 
	 * <pre>
	 * Returns an object of the class specified in the className 
	 * using the where clause specified by params.
	 * </pre>
	 * 
	 * @param className
	 * @param params

	 * @return PersistentObject
	 * 
	 * @throws PersistentObjectNotFoundException,
	 *             UndefinedORMapException, UndefinedQueryException,
	 *             GetObjectFailedException
	 */
	public PersistentObject getObject(String className, HashMap params)
			throws PersistentObjectNotFoundException, UndefinedORMapException,
			UndefinedQueryException, GetObjectFailedException {
		// Translates params first, then picks the read definition that matches the supplied keys.
		// QUERY and BINDQUERY read the first row of a result set; PROC and FUNCTION read
		// registered out parameters instead.
		long startTime = logEnter("getObject", className);

		String readQueryString = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		CallableStatement cStmt = null;
		PersistentObject object = null;

		try {
			params = invokeTranslateProps(className, params);
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null)
				throw new UndefinedORMapException();

			IUDObj readObj = objectTableMap.getMatchingReadObj(params);

			if (readObj == null)
				throw new UndefinedQueryException();

			Query readQuery = (Query) readObj.getQuery().get(0);
			readQueryString = readQuery.getQueryString();

			if (readQuery == null)
				throw new UndefinedQueryException();

			int queryType = readObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			if (queryType == PersistenceConstants.QUERY
					|| queryType == PersistenceConstants.BINDQUERY) {
				// Replace params are substituted into the SQL text before preparing, so those
				// values become part of the statement rather than bound parameters.
				readQueryString = setReplaceParams(readQueryString,
						objectTableMap, readQuery.getReplaceParamList(),
						params);
				readQueryString = setKeywords(readQueryString);
				stmt = conn.prepareStatement(readQueryString);
				setParameters(stmt, readQuery, objectTableMap, params);
				ResultSet rs = stmt.executeQuery();

				if (!rs.next()) {// No object matches the params
					throw new PersistentObjectNotFoundException("Object="
							+ className + "; PARAMS=" + params.toString());
				} else {
					object = getObjectFromResultSet(rs, readObj, objectTableMap,
							className);
				}
			} else if (queryType == PersistenceConstants.PROC
					|| queryType == PersistenceConstants.FUNCTION) {
				readQueryString = formatForJDBC(queryType, readQueryString);
				readQueryString = setKeywords(readQueryString);
				cStmt = conn.prepareCall(readQueryString);
				if (readQuery.ifExistsInParamList()) {
					setParameters(cStmt, readQuery, objectTableMap, params,
							queryType);
				}
				// Out parameters are registered for both PROC and FUNCTION here. For FUNCTION the
				// in parameters start at index 2 because index 1 is the return slot.
				registerOutParams(cStmt, readObj, objectTableMap);
				cStmt.execute();
				// Out values are read positionally, starting at index 1.
				object = getObjectFromResultSet(cStmt, readObj, objectTableMap,
						className);
			}
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof PersistentObjectNotFoundException) {
				throw (PersistentObjectNotFoundException) e;
			} else if (e instanceof SQLException) {
				throw new GetObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			}

			// Reached for non-SQL exceptions, and covers every failure not already rethrown above.
			throw new GetObjectFailedException(e);
		} finally {
			if (stmt != null)
				closeStatement(stmt);

			if (cStmt != null)
				closeStatement(cStmt);

			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}

		logExit("getObject", className, startTime, readQueryString,
				new Object[] { "params", params });

		return object;
	}

	/**
	 * Method getLOBObject
	 * 
	 * <pre>
	 * Returns an lobobject of the class specified in the className 
	 * using the where clause specified by params.
	 * </pre>
	 * 
	 * @param className
	 * @param params

	 * @return PersistentObject
	 * 
	 * @throws PersistentObjectNotFoundException,
	 *             UndefinedORMapException, UndefinedQueryException,
	 *             GetObjectFailedException
	 */
	public PersistentObject getLOBObject(String className, HashMap params)
			throws PersistentObjectNotFoundException, UndefinedORMapException,
			UndefinedQueryException, GetObjectFailedException {
		// Only QUERY and BINDQUERY definitions execute; other types return null. Unlike
		// getObject(String, HashMap), "[$COMMA]" is not expanded and no connection parameters are
		// set, so LOB read queries must not depend on either.
		long startTime = logEnter("getLOBObject", className);

		String readQueryString = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		PersistentObject object = null;

		try {
			params = invokeTranslateProps(className, params);
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null)
				throw new UndefinedORMapException();

			IUDObj readObj = objectTableMap.getMatchingReadObj(params);

			if (readObj == null)
				throw new UndefinedQueryException();

			Query readQuery = (Query) readObj.getQuery().get(0);

			if (readQuery == null)
				throw new UndefinedQueryException();
			readQueryString = readQuery.getQueryString();

			int queryType = readObj.getQueryType();

			conn = ConnectionManager.getConnection(serviceCode);
			if (queryType == PersistenceConstants.QUERY
					|| queryType == PersistenceConstants.BINDQUERY) {

				readQueryString = setReplaceParams(readQueryString,
						objectTableMap, readQuery.getReplaceParamList(),
						params);
				stmt = conn.prepareStatement(readQueryString);

				setParameters(stmt, readQuery, objectTableMap, params);

				ResultSet rs = stmt.executeQuery();

				// The cursor stays on this first row for getObjectFromResultSet; compound objects
				// go on to consume the remaining rows there.
				if (!rs.next()) {// No LOB object matches the params
					throw new PersistentObjectNotFoundException("Object="
							+ className + "; PARAMS=" + params.toString());
				}
				object = getObjectFromResultSet(rs, readObj, objectTableMap,
						className);

			}
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof PersistentObjectNotFoundException) {
				throw (PersistentObjectNotFoundException) e;
			} else if (e instanceof SQLException) {
				throw new GetObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			}

			throw new GetObjectFailedException(e);
		} finally {
			if (stmt != null)
				closeStatement(stmt);

			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}

		logExit("getLOBObject", className, startTime, readQueryString,
				new Object[] { "params", params });

		return object;
	}

	/**
	 * Registers the definition's out list from index 1 with no in/out params, which suits calls
	 * whose out values come first, such as a FUNCTION return slot.
	 */
	private static int registerOutParams(CallableStatement stmt, IUDObj readObj,
			ObjectTableMap objectTableMap) throws Exception {
		return registerOutParams(stmt, readObj, objectTableMap, 0, false);
	}

	/**
	 * Registers out or in/out parameters at offset+1, offset+2 and so on; for example, out list
	 * [RET_ID, NAME] with offset 2 registers indices 3 and 4. Names with a ColumnMap get a
	 * java.sql.Types value from their column type, and unknown column types are skipped without
	 * shifting later indices. Other names must be UDT names and register under that SQL type name.
	 * Returns the list size, which the caller adds to its out count.
	 */
	private static int registerOutParams(CallableStatement stmt, IUDObj readObj,
			ObjectTableMap objectTableMap, int offset, boolean isInOut)
			throws Exception {
		ArrayList params = new ArrayList();
		if (isInOut)
			params = readObj.getInOutParamList();
		else
			params = readObj.getOutParamList();

		try {
			for (int i = 0; i < params.size(); i++) {
				ColumnMap cm = objectTableMap
						.getColumnMapByColumnName((String) params.get(i));
				if (cm != null) {
					String type = cm.getColumnType();
					if (type.equals("BIGDECIMAL"))
						stmt
								.registerOutParameter(i + offset + 1,
										Types.NUMERIC);
					else if (type.equals("DATE") || type.equals("TIMESTAMP"))
						stmt.registerOutParameter(i + offset + 1,
								Types.TIMESTAMP);
					else if (type.equals("INT"))
						stmt.registerOutParameter(i + offset + 1,
								Types.INTEGER);
					else if (type.equals("STRING"))
						stmt.registerOutParameter(i + offset + 1,
								Types.VARCHAR);
				} else {
					// No ColumnMap means the name must be a UDT; a missing UDT mapping fails here.
					UDTMap um = objectTableMap
							.getUDTMapByUDTName((String) params.get(i));
					int type = um.getType();
					if (type == PersistenceConstants.STRUCT) {
						stmt.registerOutParameter(i + offset + 1,
								Types.STRUCT, (String) params.get(i));
					} else if (type == PersistenceConstants.STRUCT_ARRAY) {
						stmt.registerOutParameter(i + offset + 1,
								Types.ARRAY, (String) params.get(i));
					} else if (type == PersistenceConstants.ARRAY) {
						stmt.registerOutParameter(i + offset + 1,
								Types.ARRAY, (String) params.get(i));
					}
				}
			}
			return params.size();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Binds the query's declared params starting at index 1.
	 */
	private void setParameters(PreparedStatement stmt, Query query,
			ObjectTableMap otm, HashMap params) throws Exception {
		ArrayList paramList = new ArrayList();

		try {
			paramList = query.getParamList();
			setParametersFromHashMap(stmt, paramList, otm, params, 0);
		} catch (Exception e) {
			throw e;
		}
	}

	private void setParameters(PreparedStatement stmt, Query query,
			ObjectTableMap otm, HashMap params, List dynParams)
			throws Exception {
		// Adds the dynamic names to the caller's map under "DYNBINDPARAMETERS1"; they bind only if
		// the query's param list names that entry.
		params.put("DYNBINDPARAMETERS1", dynParams);
		// The literal 0 resolves to the queryType overload, so the in parameters start at index 1
		// unless 0 equals the FUNCTION constant.
		setParameters(stmt, query, otm, params, 0);
	}

	/**
	 * Explicit-offset variant; for example, offset 1 starts binding at index 2, leaving index 1
	 * for a function return value.
	 */
	private void setParameters(PreparedStatement stmt, Query query,
			ObjectTableMap otm, int offset, HashMap params) throws Exception {
		ArrayList paramList = new ArrayList();

		try {
			paramList = query.getParamList();
			setParametersFromHashMap(stmt, paramList, otm, params, offset);
		} catch (Exception e) {
			throw e;
		}
	}

	private void setParameters(PreparedStatement stmt, Query query,
			ObjectTableMap otm, HashMap params, int queryType) throws Exception {
		ArrayList paramList = new ArrayList();

		try {
			int offset = 0;
			paramList = query.getParamList();
			// A FUNCTION's first placeholder is its return value, so in parameters shift one
			// place.
			if (queryType == PersistenceConstants.FUNCTION) {
				offset = 1;
			}
			setParametersFromHashMap(stmt, paramList, otm, params, offset);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Splits the query's param list: the first oldParams.size() names are bound from oldParams and
	 * the rest from newParams. For a FUNCTION with list [A, B, C] and two old entries, A and B
	 * bind at 2 and 3 from oldParams and C at 4 from newParams. The split counts map entries after
	 * translation, so any extra key in oldParams moves the boundary.
	 */
	private void setParameters(CallableStatement stmt, Query query,
			ObjectTableMap otm, HashMap oldParams, HashMap newParams, int queryType) throws Exception {
		ArrayList paramList = new ArrayList();
        int offset = 0;

		try {
			paramList = query.getParamList();

            int paramsLength = paramList.size();
            int oldLen = oldParams.size();

            ArrayList paramList1 = new ArrayList(paramList.subList(0, oldLen));
            ArrayList paramList2 = new ArrayList(paramList.subList(oldLen, paramsLength));

            if (queryType == PersistenceConstants.FUNCTION) {
                offset = 1;
            }
            setParametersFromHashMap(stmt, paramList1, otm, oldParams, offset);
            setParametersFromHashMap(stmt, paramList2, otm, newParams, oldLen + offset);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Replaces the first case-sensitive "[$VAR]" with the generated clause. For example, "UPDATE T
	 * SET [$VAR] WHERE ID=?" with "NAME=?  " gives "UPDATE T SET NAME=?   WHERE ID=?". A null or
	 * empty clause, or no marker, returns the SQL unchanged.
	 */
	private String substituteSetClause(String sql, String setClause) {
		if (setClause == null || setClause.length() == 0)
			return sql;

		StringBuffer sb = new StringBuffer();
		int pos = sql.indexOf("[$VAR]");
		if (pos > -1) {
			String t = sql.substring(0, pos);
			sb.append(t);
			sb.append(setClause);
			pos += "[$VAR]".length();
			t = sql.substring(pos);
			sb.append(t);
		} else
			return sql;

		return sb.toString();
	}

	/**
	 * Replaces each "[$var]" in order with the value of the attribute mapped to the column at the
	 * same position in paramList. For "ORDER BY [$var]" with paramList ["SORT_COL"], where
	 * SORT_COL maps to attribute sortBy and params holds {sortBy=NAME}, the result is "ORDER BY
	 * NAME". There must be a paramList entry for every placeholder, each must have a column
	 * mapping, and the values must be Strings. A missing value is written as "null".
	 */
	public static String setReplaceParams(String sql, ObjectTableMap otm,
			List<String> paramList, Map<String, String> params) throws Exception {
		if (paramList == null || paramList.isEmpty() || params == null || params.isEmpty())
			return sql;

		int lastpos = 0;
		StringBuilder sb = new StringBuilder();

		int offSet = 0;
		int pos = sql.indexOf(VAR);

		while (pos > -1) {
			// An unmapped column name gives a null ColumnMap and the substitution fails.
			ColumnMap colMap = otm.getColumnMapByColumnName(paramList.get(offSet));
			sb.append(sql.substring(lastpos, pos));

			// The value is looked up by the attribute name mapped to the column.
			sb.append(params.get(colMap.getName()));
			lastpos = pos + VAR.length();
			// Searching from pos+1 finds the next placeholder after the one just replaced; lastpos
			// marks where the copied text resumes.
			pos = sql.indexOf(VAR, pos+1);
			offSet++;
		}
		sb.append(sql.substring(lastpos));
		return sb.toString();
	}

	/**
	 * Expands "[$sql.var]" placeholders one at a time, taking the next paramList entry for each.
	 * Placeholders are first turned into a temporary marker, and inserted fragments are converted
	 * the same way, so a fragment may contain further placeholders that consume later entries. The
	 * loop runs until no marker remains, so paramList needs one entry per placeholder, including
	 * nested ones.
	 */
	public static String setCommonSqlParams(String sql, ObjectTableMap otm, ArrayList paramList,
			HashMap params) throws Exception {
		if (paramList == null || paramList.size() == 0)
			return sql;

		String tmpSql = new String(sql);
		String regExFind = "\\[\\$sql\\.var\\]";
		String tmpRegExFind = "\\[_sql_var_\\]";
		String tmpRegExReplace = "[_sql_var_]";

		tmpSql = tmpSql.replaceAll(regExFind, tmpRegExReplace);
		int offSet = 0;
		while (tmpSql.indexOf(tmpRegExReplace) > -1) {
			String paramName = (String) paramList.get(offSet);
			String sqlString = null;
			// An entry such as "sql.orderBy" is looked up as "SQL.ORDERBY" among the reusable
			// fragments. The prefix test trims the name, but the lookup key does not.
			if (paramName.trim().toUpperCase().startsWith("SQL.")) {
				// common sql from the registry
				sqlString = (String) commonSqlRegistry.get(paramName
						.toUpperCase());
			} else if (paramName.trim().toUpperCase().startsWith("SQL[")) {
				// directly specified value
				sqlString = (paramName.toUpperCase()).substring(4, paramName
						.length() - 1);

			} else {
				ColumnMap colMap = otm.getColumnMapByColumnName((String) paramList.get(offSet));
				sqlString = (String) params.get(colMap.getName());
			}
			// Nested placeholders inside the inserted text become markers too, so later loop
			// passes expand them. A null fragment fails at this point.
			sqlString = sqlString.replaceAll(regExFind, tmpRegExReplace);
			// quoteReplacement keeps "$" and "\" in the fragment literal, and replaceFirst fills
			// only the leftmost marker.
			tmpSql = tmpSql.replaceFirst(tmpRegExFind, java.util.regex.Matcher.quoteReplacement(sqlString));
			offSet++;
		}
		return tmpSql;
	}

	/**
	 * Binds the parameters in paramList from params, starting after offset.
	 * Returns the offset for parameters following these, e.g. out parameters.
	 */
	private int setParametersFromHashMap(PreparedStatement stmt,
			ArrayList paramList, ObjectTableMap otm, HashMap params,
			int offset) throws Exception {
		String columnName = null;
		try {
			int paramsLength = paramList.size();
			for (int i = 0; i < paramsLength; i++) {
				String paramName = (String) paramList.get(i);
				if (paramName.startsWith("DYNBINDPARAMETERS")) {
					ArrayList dynParams = (ArrayList) params.get(paramName);
					ArrayList dynParamValues = new ArrayList();
					for (int j = 0; j < dynParams.size(); j++) {
						String dynParamName = (String) dynParams.get(j);
						ColumnMap aColumnMap = otm
								.getColumnMapByColumnName(dynParamName);
						if (aColumnMap == null) {
							throw new UndefinedORMapException(
									"Column mapping for \"" + paramName
									+ "\" not found.");
						}
						columnName = aColumnMap.getName();
						dynParamValues.add(params.get(columnName));
					}
					setParameters(stmt, dynParamValues, i + offset);
					// The entry itself already takes one slot, so only size minus one is added. An
					// empty dynamic list lowers the offset by one, and the next name reuses that
					// index.
					offset = offset + dynParams.size() - 1;
				} else {
					ColumnMap aColumnMap = otm
							.getColumnMapByColumnName(paramName);
					if (aColumnMap == null) {
						throw new UndefinedORMapException(
								"Column mapping for \"" + paramName
								+ "\" not found.");
					}

					String columnType = aColumnMap.getColumnType();
					columnName = aColumnMap.getName();
					if (columnType.equals("INT")) {
						// A missing INT value binds 0, not SQL NULL; DOUBLE and FLOAT below do the
						// same with 0.0.
						Integer value = (Integer) params.get(columnName);
						if (value != null)
							stmt.setInt(i + offset + 1, value.intValue());
						else
							stmt.setInt(i + offset + 1, 0);
					} else if (columnType.equals("BIGDECIMAL")) {
						// A missing BIGDECIMAL is passed through as null to setBigDecimal.
						stmt.setBigDecimal(i + offset + 1, (BigDecimal) params
								.get(columnName));
					} else if ((columnType.equals("TIMESTAMP") || columnType
							.equals("DATE"))) {
						Object timeObj = params.get(columnName);
						if (timeObj != null) {
							if (timeObj instanceof Timestamp)
								stmt.setTimestamp(i + offset + 1,
										(Timestamp) timeObj);
							else {
								long time;
								// java.sql.Date and Timestamp subclasses of java.util.Date are
								// caught here. Values of any other type fail the cast in the else
								// branch.
								if (timeObj instanceof Date)
									time = ((Date) timeObj).getTime();
								else
									time = ((java.sql.Date) timeObj).getTime();

                                stmt.setTimestamp(i + offset + 1, new Timestamp(time));
							}
						} else {
							stmt.setTimestamp(i + offset + 1,
									(Timestamp) timeObj);
						}
					} else if (columnType.equals("DOUBLE")) {
						Double value = (Double) params.get(columnName);
						if (value != null)
							stmt.setDouble(i + offset + 1, value.doubleValue());
						else
							stmt.setDouble(i + offset + 1, 0.0d);
					} else if (columnType.equals("FLOAT")) {
						Float value = (Float) params.get(columnName);
						if (value != null)
							stmt.setFloat(i + offset + 1, value.floatValue());
						else
							stmt.setFloat(i + offset + 1, 0.0f);
					} else if (columnType.equals("XML")) {
						// XML columns bind the result of the store class's static toXML(HashMap)
						// applied to the whole params map, not a single value.
						Class objClass = MiscUtil.loadClass(getClass(),
								OBJECT_PACKAGE + otm.getObjectName());
						Class[] c = new Class[] { HashMap.class };
						Method method = objClass.getMethod("toXML", c);
						Object[] args = new Object[] { params };
						String xmlData = (String) method.invoke(null, args);

						stmt.setClob(i + offset + 1, getDataTypeUtil()
								.getClobObject(stmt.getConnection(), xmlData));
					} else if (columnType.equals("CLOB")) {
						byte[] data = (byte[]) params.get(columnName);
						stmt.setClob(i + offset + 1, getDataTypeUtil()
								.getClobObject(stmt.getConnection(), data));
					} else if (columnType.equals("BLOB")) {
						if (params.get(columnName) != null) {
							// A BLOB value may be a stream, bound as is, or a byte array wrapped
							// in a stream; a missing value binds SQL NULL of type BLOB.
							if (params.get(columnName) instanceof InputStream) {
								InputStream inStream = (InputStream) params
										.get(columnName);
								stmt.setBlob(i + offset + 1, inStream);
							} else {
								byte[] data = (byte[]) params.get(columnName);
								ByteArrayInputStream ba = new ByteArrayInputStream(
										data);
								stmt.setBlob(i + offset + 1, ba);
							}
						} else {
							stmt.setNull(i + offset + 1, Types.BLOB);
						}
					} else {
						// Every other column type is bound as a String; a non-String value fails
						// the cast.
						stmt.setString(i + offset + 1, (String) params
								.get(columnName));
					}
				}
			}
			return paramList.size() + offset;
		} catch (Exception e) {
			throw new PersistenceException("Error while setting column \""
					+ columnName + "\"", e);
		}
	}

	/**
	 * Binds dynamic values by their runtime type, starting at offset+1. A null value matches none
	 * of the instanceof tests and is bound through setString as null.
	 */
	private void setParameters(PreparedStatement stmt, ArrayList params,
			int offset) throws Exception {

		for (int i = 0; i < params.size(); i++) {
			Object objValue = params.get(i);
			if (objValue instanceof Integer) {
				Integer value = (Integer) objValue;
				if (value != null)
					stmt.setInt(i + offset + 1, value.intValue());
				else
					stmt.setInt(i + offset + 1, 0);
			} else if (objValue instanceof BigDecimal) {
				stmt.setBigDecimal(i + offset + 1, (BigDecimal) objValue);
			} else if (objValue instanceof Date) {
				if (objValue != null) {
					if (objValue instanceof Timestamp)
						stmt.setTimestamp(i + offset + 1, (Timestamp) objValue);
					else {
						long time;
						if (objValue instanceof Date)
							time = ((Date) objValue).getTime();
						else
							time = ((java.sql.Date) objValue).getTime();
						stmt.setTimestamp(i + offset + 1, new Timestamp(time));
					}
				} else
					stmt
							.setTimestamp(i + offset + 1,
									(Timestamp) objValue);
			} else if (objValue instanceof Double) {
				Double value = (Double) objValue;
				if (value != null)
					stmt.setDouble(i + offset + 1, value.doubleValue());
				else
					stmt.setDouble(i + offset + 1, 0.0d);
			} else if (objValue instanceof Float) {
				Float value = (Float) objValue;
				if (value != null)
					stmt.setFloat(i + offset + 1, value.floatValue());
				else
					stmt.setFloat(i + offset + 1, 0.0f);
			} else {
				stmt.setString(i + offset + 1, (String) objValue);
			}
		}
	}

	/**
	 * Maps result columns 1..n to the definition's out-param names in order, converting each by
	 * its ColumnMap type into an attribute-keyed map. If the row has fewer columns than names, the
	 * extra names are ignored.
	 */
	private HashMap getHashMapFromResultSetRow(ResultSet rs, IUDObj readObj,
			ObjectTableMap otm) throws Exception {
		HashMap hm = new HashMap();
		String columnName = null;
		String stringValue = null;

		try {
			ArrayList outParamList = readObj.getOutParamList();
			int paramCount = outParamList.size();

			int columnCount = rs.getMetaData().getColumnCount();
			if (columnCount < paramCount) {
				paramCount = columnCount;
			}
			for (int i = 0; i < paramCount; i++) {

				columnName = (String) outParamList.get(i);
				ColumnMap cm = otm
						.getColumnMapByColumnName(columnName);

				if (cm == null) {
					throw new UndefinedORMapException("No mapping found for \""
							+ otm.getObjectName() + "." + columnName + "\"");
				}

				String attrName = cm.getName();
				String columnType = cm.getColumnType();

				// The string form is read only for the error log below; BLOB columns use a
				// placeholder text instead of being read as a string.
				if (columnType.equals("BLOB")) {
					stringValue = "BLOB value";
				} else {
					stringValue = rs.getString(i + 1);
				}
				if (columnType.equals("INT")) {
					// getInt returns 0 for SQL NULL, so a null INT column arrives as 0; DOUBLE and
					// FLOAT behave the same way.
					hm.put(attrName, new Integer(rs.getInt(i + 1)));
				} else if (columnType.equals("BIGDECIMAL")) {
					hm.put(attrName, rs.getBigDecimal(i + 1));
				} else if (columnType.equals("TIMESTAMP")
						|| columnType.equals("DATE")) {
					// The calendar goes back to the pool straight after the read. Its time zone
					// governs how the stored timestamp is interpreted.
					Calendar calendar = (Calendar) calendarPool.borrowObject();
					hm.put(attrName, rs.getTimestamp(i + 1, calendar));
					calendarPool.returnObject(calendar);
				} else if (columnType.equals("DOUBLE")) {
					hm.put(attrName, new Double(rs.getDouble(i + 1)));
				} else if (columnType.equals("FLOAT")) {
					hm.put(attrName, new Float(rs.getFloat(i + 1)));
				} else if (columnType.equals("CLOB")) {
					hm.put(attrName, getClobData(rs.getClob(i + 1)));
				} else if (columnType.equals("BLOB")) {
					// A BLOB is handed over as a stream from the Blob, not read into memory, and
					// the map is marked with sourceFlag "JDBC".
					hm.put(attrName, getBlobStream(rs.getBlob(i + 1)));
					hm.put("sourceFlag", "JDBC");
				} else {
					hm.put(attrName, rs.getString(i + 1));
				}

				// Cleared so the error log names only the column that was actually being
				// processed.
				columnName = null;
			}
			return hm;
		} catch (Exception e) {
			logger.error("There was an error processing column \""
					+ otm.getObjectName() + "." + columnName + "\" and value=\""
					+ stringValue + "\".", e);
			throw e;
		}
	}

	private HashMap getHashMapFromStatement(CallableStatement stmt,
			IUDObj readObj, ObjectTableMap otm) throws Exception {
		return getHashMapFromStatement(stmt, readObj, otm, 0);
	}

	/**
	 * Reads in/out parameters first and then out parameters, from consecutive indices starting at
	 * offset+1. This is the same order in which executeDBTask registers them.
	 */
	private HashMap getHashMapFromStatement(CallableStatement stmt,
			IUDObj readObj, ObjectTableMap otm, int offset) throws Exception {
		ArrayList outParamList = new ArrayList();

		HashMap hm = new HashMap();

		try {
			if (readObj.getInOutParamList() != null
					&& readObj.getInOutParamList().size() > 0) {
				outParamList = new ArrayList(readObj.getInOutParamList());
			}
			if (readObj.getOutParamList() != null
					&& readObj.getOutParamList().size() > 0) {
				outParamList.addAll(readObj.getOutParamList());
			}

			int paramCount = outParamList.size();
			for (int i = 0; i < paramCount; i++) {

				String columnName = (String) outParamList.get(i);
				ColumnMap cm = otm
						.getColumnMapByColumnName(columnName);
				// A name without a ColumnMap is taken as a UDT. For a STRUCT, its attributes are
				// copied positionally into the attributes listed in the UDT mapping.
				if (cm == null) {// This could be a UDT
					Object[] structAttrs = null;
					UDTMap um = otm.getUDTMapByUDTName(columnName);
					int type = um.getType();
					if (type == PersistenceConstants.STRUCT) {
						Struct struct = (Struct) stmt
								.getObject(i + offset + 1);
						structAttrs = struct.getAttributes();
					}

					ArrayList attrs = um.getAttributes();
					for (int j = 0; j < attrs.size(); j++) {
						cm = otm.getColumnMapByColumnName((String) attrs
								.get(j));
						String attrName = cm.getName();
						String columnType = cm.getColumnType();

						if (columnType.equals("INT")) {
							hm.put(attrName, structAttrs[j]);
						} else if (columnType.equals("BIGDECIMAL")) {
							hm.put(attrName, structAttrs[j]);
						} else if (columnType.equals("TIMESTAMP")
								|| columnType.equals("DATE")) {
							hm.put(attrName, structAttrs[j]);
						} else if (columnType.equals("DOUBLE")) {
							hm.put(attrName, structAttrs[j]);
						} else if (columnType.equals("FLOAT")) {
							hm.put(attrName, structAttrs[j]);
						} else if (columnType.equals("CLOB")) {
							// LOBs inside a struct are read fully into byte arrays, whereas a
							// plain BLOB out parameter below is returned as a stream.
							hm.put(attrName, getClobData((Clob) structAttrs[j]));
						} else if (columnType.equals("BLOB")) {
							hm.put(attrName, getBlobData((Blob) structAttrs[j]));
						} else {
							hm.put(attrName, structAttrs[j]);
						}
					}
				} else {
					String attrName = cm.getName();
					String columnType = cm.getColumnType();

					if (columnType.equals("INT")) {
						hm.put(attrName, new Integer(stmt
								.getInt(i + offset + 1)));
					} else if (columnType.equals("BIGDECIMAL")) {
						hm.put(attrName, stmt.getBigDecimal(i + offset + 1));
					} else if (columnType.equals("TIMESTAMP")
							|| columnType.equals("DATE")) {
						Calendar calendar = (Calendar) calendarPool
								.borrowObject();
						hm.put(attrName, stmt.getTimestamp(i + offset + 1,
								calendar));
						calendarPool.returnObject(calendar);
					} else if (columnType.equals("DOUBLE")) {
						hm.put(attrName, new Double(stmt
								.getDouble(i + offset + 1)));
					} else if (columnType.equals("FLOAT")) {
						hm.put(attrName, new Float(stmt
								.getFloat(i + offset + 1)));
					} else if (columnType.equals("CLOB")) {
						hm.put(attrName, getClobData(stmt
								.getClob(i + offset + 1)));
					} else if (columnType.equals("BLOB")) {
						hm.put(attrName, getBlobStream(stmt.getBlob(i
								+ offset + 1)));
					} else {
						hm.put(attrName, stmt.getString(i + offset + 1));
					}

				}
			}
			return hm;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The cursor must already be on the first row. For COMPOUND objects, every remaining row is
	 * merged into the same object through repeated initializeProps; otherwise extra rows are
	 * ignored.
	 */
	private PersistentObject getObjectFromResultSet(ResultSet rs,
			IUDObj readObj, ObjectTableMap otm, String className)
			throws Exception {
		PersistentObject object = ((PersistentObject) MiscUtil.loadClass(
				getClass(), OBJECT_PACKAGE + className)
				.newInstance());

		try {
			HashMap hm = getHashMapFromResultSetRow(rs, readObj, otm);
			object.initializeProps(hm);
			if (otm.getObjectType() == PersistenceConstants.COMPOUND) {
				while (rs.next()) {
					HashMap rhm = getHashMapFromResultSetRow(rs, readObj, otm);
					object.initializeProps(rhm);
				}
			}
			return object;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Builds the object from the statement's registered out parameters instead of a result set.
	 */
	private PersistentObject getObjectFromResultSet(CallableStatement stmt,
			IUDObj readObj, ObjectTableMap otm, String className)
			throws Exception {
		PersistentObject object = ((PersistentObject) MiscUtil.loadClass(
				getClass(), OBJECT_PACKAGE + className)
				.newInstance());

		try {
			HashMap hm = getHashMapFromStatement(stmt, readObj, otm);
			object.initializeProps(hm);
			return object;
		} catch (Exception e) {
			throw e;
		}
	}

	private byte[] getClobData(Clob clob) throws Exception {
		return dataTypeUtil.getClobData(clob);
	}

	private byte[] getBlobData(Blob blob) throws Exception {
		return dataTypeUtil.getBlobData(blob);
	}

	/**
	 * A null Blob, such as a SQL NULL column, maps to a null stream.
	 */
	private InputStream getBlobStream(Blob blob) throws SQLException {
		return blob == null ? null : blob.getBinaryStream();
	}

	/**
	 * The definition's out parameters must include the class's id attribute as a BigDecimal;
	 * copyObject uses this to learn the id of the new copy.
	 */
	private ObjectId getObjectIdFromResultSet(CallableStatement stmt,
			IUDObj readObj, ObjectTableMap otm, String className)
			throws Exception {
		try {
			HashMap hm = getHashMapFromStatement(stmt, readObj, otm);
			BigDecimal idValue = (BigDecimal) hm.get(invokeGetId(className));
			ObjectId objId = generateIdObject(className,
					TypeConverter.bigDecimalToLong(idValue));
			return objId;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reads out parameter 1, the function return slot, as the result code.
	 */
	private long getRetValueFromResultSet(CallableStatement stmt)
			throws Exception {
		try {
			long retValue = TypeConverter.bigDecimalToLong(stmt
					.getBigDecimal(1));
			return retValue;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The cursor must already be on the first row. Unless duplicates are allowed, rows sharing an
	 * id value merge into one object, kept in order of first appearance. For example, rows with
	 * ids 7, 7, 9 give two objects, while includeDuplicates true gives three.
	 */
	private ArrayList getObjectArrayFromResultSet(ResultSet rs, IUDObj readObj,
			ObjectTableMap otm, String className, boolean includeDuplicates)
			throws Exception {
		ArrayList objects = new ArrayList();
		HashMap objHash = new HashMap();

		try {
			do {
				HashMap hm = getHashMapFromResultSetRow(rs, readObj, otm);
				String id = invokeGetId(className);
				PersistentObject curObject;
				if (!includeDuplicates && objHash.containsKey(hm.get(id))) {
					curObject = (PersistentObject) objHash.get(hm.get(id));
				} else {
					curObject = (PersistentObject) MiscUtil.loadClass(
							getClass(),
							OBJECT_PACKAGE + className)
							.newInstance();
					if (!includeDuplicates) {
						objHash.put(hm.get(id), curObject);
					}
					objects.add(curObject);
				}
				curObject.initializeProps(hm);
			} while (rs.next());

			return objects;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Column 1 must hold the id and column 2 the display name; no column mapping is used here.
	 */
	private ArrayList getSynopsisObjectArrayFromResultSet(ResultSet rs,
			IUDObj readObj, ObjectTableMap otm, String className)
			throws Exception {
		ArrayList objects = new ArrayList();
		try {
			do {
				Synopsis synObject = new Synopsis();
				ObjectId objId = generateIdObject(className, TypeConverter
						.bigDecimalToLong(rs.getBigDecimal(1)));
				synObject.setId(objId);
				synObject.setDisplayName(rs.getString(2));
				objects.add(synObject);
			} while (rs.next());
			return objects;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Wraps a numeric id in the class-specific ObjectId subclass so it can be passed to getObject.
	 */
	private ObjectId generateIdObject(String className, long idValue)
			throws Exception {
		try {
			ObjectId objId = invokeGetIdObject(className);
			objId.setId(idValue);
			return objId;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Method deleteObject
	 * 
	 * <pre>
	 * Delete the object specified by the className and id. 
	 * Raises an exception if the object could not be deleted.
	 * </pre>
	 * 
	 * @param className
	 * @param id

	 * @return void
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, DeleteObjectFailedException
	 */
	public void deleteObject(String className, ObjectId id)
			throws UndefinedORMapException, UndefinedQueryException,
			DeleteObjectFailedException {
		// A null second id means FUNCTION deletes bind parameter 3 only when their param list has
		// more than one entry.
		deleteObject(className, id, null);
	}

	// aid is an optional second id, only passed to function calls
	public void deleteObject(String className, ObjectId id, ObjectId aid)
			throws UndefinedORMapException, UndefinedQueryException,
			DeleteObjectFailedException {
		// QUERY binds the id at index 1; FUNCTION binds the id at index 2 and reads its return
		// code from index 1; PROC and BATCH bind through the id attribute name instead.
		long startTime = logEnter("deleteObject", className);

		Connection conn = null;
		PreparedStatement stmt = null;
		CallableStatement cStmt = null;

		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}

			IUDObj deleteObj = objectTableMap.getDeleteObj();
			if (deleteObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = deleteObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			ArrayList queries = deleteObj.getQuery();
			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			if (queryType == PersistenceConstants.QUERY) {
				Query deleteQuery = (Query) queries.get(0);
				if (deleteQuery == null)
					throw new UndefinedQueryException();

				String deleteQueryString = deleteQuery.getQueryString();

				stmt = conn.prepareStatement(deleteQueryString);
				stmt.setBigDecimal(1, TypeConverter
						.idToBigDecimal(id));
				stmt.execute();

				logExit("deleteObject", className, startTime,
						deleteQueryString, new Object[] { "queryType",
								queryType, "id", id, "aid", aid });
			} else if (queryType == PersistenceConstants.FUNCTION) {
				Query deleteQuery = (Query) queries.get(0);
				if (deleteQuery == null) {
					throw new UndefinedQueryException();
				}

				// create a call
				String deleteQueryString = deleteQuery.getQueryString();
				deleteQueryString = formatForJDBC(queryType, deleteQueryString);

				cStmt = conn.prepareCall(deleteQueryString);

				if (deleteQuery.ifExistsInParamList()) {
					cStmt.setBigDecimal(2, TypeConverter.idToBigDecimal(id));
					// A function that takes the optional second id gets null when none is given.
					if (aid != null || deleteQuery.getParamList().size() > 1) {
						cStmt.setBigDecimal(3, TypeConverter.idToBigDecimal(aid));
					}
				}

				registerOutParams(cStmt, deleteObj, objectTableMap);
				cStmt.execute();
				long retValue = getRetValueFromResultSet(cStmt);
				// A negative return code is turned positive and carried in the exception, e.g. -3
				// becomes 3.
				if (retValue < 0) {
					throw new DeleteObjectFailedException((int) (retValue * -1L));
				}

				logExit("deleteObject", className, startTime, deleteQueryString,
						new Object[] { "queryType", queryType, "id",
								id, "aid", aid });
			} else if (queryType == PersistenceConstants.PROC) {
				Query deleteQuery = (Query) queries.get(0);
				if (deleteQuery == null) {
					throw new UndefinedQueryException();
				}
				String deleteQueryString = deleteQuery.getQueryString();

				// The procedure text is prepared as written, without formatForJDBC, so the
				// registry entry must already be in JDBC call syntax.
				stmt = conn.prepareCall(deleteQueryString);
				HashMap params = new HashMap();
				params.put(invokeGetId(className), TypeConverter
						.idToBigDecimal(id));
				setParameters(stmt, deleteQuery, objectTableMap, params);
				stmt.execute();

				logExit("deleteObject", className, startTime,
						deleteQueryString, new Object[] { "queryType",
								queryType, "id", id, "aid", aid });
			} else if (queryType == PersistenceConstants.BATCH) {
				HashMap params = new HashMap();
				params.put(invokeGetId(className), TypeConverter
						.idToBigDecimal(id));
				executeBatch(conn, queries, deleteObj, objectTableMap, params);
				logExit("deleteObject", className, startTime, queries, null,
						new Object[] { "queryType", queryType, "id", id,
								"aid", aid });
			}

		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new DeleteObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else if (e instanceof DeleteObjectFailedException) {
				throw (DeleteObjectFailedException) e;
			} else {
				throw new DeleteObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}

			if (cStmt != null) {
				closeStatement(cStmt);
			}

			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Method deleteObject
	 * 
	 * <pre>
	 * Delete the object specified by the className. 
	 * </pre>
	 * 
	 * @param className
	 * @param params

	 * @return void
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, DeleteObjectFailedException
	 */
	public void deleteObject(String className, HashMap params)
			throws UndefinedORMapException, UndefinedQueryException,
			DeleteObjectFailedException {
		// Params are translated before binding. The FUNCTION branch wraps the text in braces
		// itself and binds the inputs from index 2.
		long startTime = logEnter("deleteObject", className);

		Connection conn = null;
		PreparedStatement stmt = null;
		CallableStatement cStmt = null;

		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}

			IUDObj deleteObj = objectTableMap.getDeleteObj();
			if (deleteObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = deleteObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			ArrayList queries = deleteObj.getQuery();

			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			params = invokeTranslateProps(className, params);
			if (queryType == PersistenceConstants.QUERY) {
				Query deleteQuery = (Query) queries.get(0);

				if (deleteQuery == null)
					throw new UndefinedQueryException();

				String deleteQueryString = deleteQuery.getQueryString();
				stmt = conn.prepareStatement(deleteQueryString);
				setParameters(stmt, deleteQuery, objectTableMap, params);
				stmt.execute();

				logExit("deleteObject", className, startTime,
						deleteQueryString, new Object[] { "queryType",
								queryType, "params", params });
			} else if (queryType == PersistenceConstants.FUNCTION) {
				Query deleteQuery = (Query) queries.get(0);
				if (deleteQuery == null) {
					throw new UndefinedQueryException();
				}

				String deleteQueryString = deleteQuery.getQueryString();
				cStmt = conn.prepareCall("{" + deleteQueryString + "}");
				if (deleteQuery.ifExistsInParamList()) {
					setParameters(cStmt, deleteQuery, objectTableMap, 1, params);
				}

				registerOutParams(cStmt, deleteObj, objectTableMap);
				cStmt.execute();
				long retValue = getRetValueFromResultSet(cStmt);
				// Only a return code of exactly -1 fails here; the id-based overload rejects any
				// negative code.
				if (retValue == -1) {
					throw new DeleteObjectFailedException();
				}

				logExit("deleteObject", className, startTime,
						deleteQueryString, new Object[] { "queryType",
								queryType, "params", params });
			} else if (queryType == PersistenceConstants.PROC) {
				Query deleteQuery = (Query) queries.get(0);
				if (deleteQuery == null) {
					throw new UndefinedQueryException();
				}
				String deleteQueryString = deleteQuery.getQueryString();
				stmt = conn.prepareCall(deleteQueryString);
				setParameters(stmt, deleteQuery, objectTableMap, params);
				stmt.execute();

				logExit("deleteObject", className, startTime,
						deleteQueryString, new Object[] { "queryType",
								queryType, "params", params });
			} else if (queryType == PersistenceConstants.BATCH) {
				executeBatch(conn, queries, deleteObj, objectTableMap, params);
				logExit("deleteObject", className, startTime, queries, null,
						new Object[] { "queryType", queryType, "params",
								params });
			}

		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new DeleteObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new DeleteObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}

			if (cStmt != null) {
				closeStatement(cStmt);
			}

			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Method deleteObjects
	 * 
	 * <pre>
	 * Delete the objects corresponding to a certain object type (className).
	 * and based on the list of conditions specified in Criteria
	 * </pre>
	 * 
	 * @param className,
	 *            criteria

	 * @return void
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, DeleteObjectFailedException
	 */
	public void deleteObjects(String className, Criteria criteria)
			throws UndefinedORMapException, UndefinedQueryException,
			DeleteObjectFailedException {
		// Appends a WHERE clause built from criteria to the delete-criteria SQL. An empty clause
		// is rejected before execution, so an unconstrained delete is never sent. Non-QUERY
		// definitions are called as written and ignore the criteria.
		long startTime = logEnter("deleteObjects", className);

		String deleteSQL = null;
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}

			IUDObj queryObj = objectTableMap.getDeleteCriteriaObj();
			if (queryObj == null) {
				throw new UndefinedQueryException();
			}

			deleteSQL = ((Query) queryObj.getQuery().get(0)).getQueryString();
			if (deleteSQL == null) {
				throw new UndefinedQueryException();
			}
			int queryType = queryObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			if (queryType == PersistenceConstants.QUERY) {
				boolean appendCond;
				// Detection needs spaces on both sides of WHERE, so a WHERE preceded by a line
				// break is not seen and a second WHERE would be appended.
				if (deleteSQL.toUpperCase().indexOf(" WHERE ") > 0) {
					appendCond = true;
				} else {
					appendCond = false;
				}
				String whereClause = generateQueryFromCriteria(criteria,
						objectTableMap, appendCond);
				if (whereClause.trim().length() < 1) {
					throw new DeleteObjectFailedException(new Exception("No conditions specified."));
				}

				stmt = conn.prepareStatement(deleteSQL + whereClause);

			} else {
				stmt = conn.prepareCall(deleteSQL);
			}

			stmt.execute();

		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof DeleteObjectFailedException) {
				throw (DeleteObjectFailedException) e;
			} else if (e instanceof SQLException) {
				throw new DeleteObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new DeleteObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}

			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
		// Logging happens only after success, under the name deleteObject.
		logExit("deleteObject", className, startTime, deleteSQL,
				new Object[] { "criteria", criteria });
	}

	/**
	 * Method updateObject
	 * 
	 * <pre>
	 * Update the object obj. 
	 * Will raise an exception if the update cannot be done.
	 * </pre>
	 * 
	 * @param obj

	 * @return PersistentObject
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, UpdateObjectFailedException
	 */
	public PersistentObject updateObject(PersistentObject obj)
			throws UndefinedORMapException, UndefinedQueryException,
			UpdateObjectFailedException {
		return updateObject(obj, true);
	}

	/**
	 * Method updateObject
	 * 
	 * <pre>
	 * Update the object obj. 
	 * Will raise an exception if the update cannot be done.
	 * </pre>
	 * 
	 * @param obj
	 * @param returnUpdated

	 * @return PersistentObject
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, UpdateObjectFailedException
	 */
	public PersistentObject updateObject(PersistentObject obj,
			boolean returnUpdated) throws UndefinedORMapException,
			UndefinedQueryException, UpdateObjectFailedException {
		// Resolves the mapping from the runtime class name, with the same package-segment fallback
		// as updateLOBObject, and runs a QUERY, PROC or BATCH update from serialized props. The
		// returned object is re-read from the database, not the obj passed in.
		Connection conn = null;
		PreparedStatement stmt = null;

		String className = null;

		try {
			String OBJECT_PACKAGE = obj.getClass().getName();
			className = OBJECT_PACKAGE.substring(OBJECT_PACKAGE
					.lastIndexOf(".") + 1);
			long startTime = logEnter("updateObject", className);
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				String str = OBJECT_PACKAGE.substring(0, OBJECT_PACKAGE
						.lastIndexOf("."));
				int idx = str.lastIndexOf(".");
				className = idx != -1 ? OBJECT_PACKAGE.substring(idx + 1)
						: null;

				if (className != null)
					objectTableMap = (ObjectTableMap) sqlRegistry
							.get(className);
				if (objectTableMap == null) {
					throw new UndefinedORMapException();
				}
			}

			// The fallback key is used from here on, including for the connection parameters and
			// the read-back.
			IUDObj updateObj = objectTableMap.getUpdateObj();
			if (updateObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = updateObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			HashMap params = obj.serializeProps();
			ArrayList queries = updateObj.getQuery();

			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			if (queryType == PersistenceConstants.QUERY) {
				Query updateQuery = (Query) queries.get(0);
				if (updateQuery == null)
					throw new UndefinedQueryException();

				String updateQueryString = updateQuery.getQueryString();
				stmt = conn.prepareStatement(updateQueryString);
				setParameters(stmt, updateQuery, objectTableMap, params);
				stmt.execute();

				logExit("updateObject", className, startTime,
						updateQueryString, new Object[] { "queryType",
								queryType, "obj", obj });

			} else if (queryType == PersistenceConstants.PROC) {
				Query updateQuery = (Query) queries.get(0);
				if (updateQuery == null)
					throw new UndefinedQueryException();

				String updateQueryString = updateQuery.getQueryString();

				// PROC text is prepared as written, so the registry entry must already carry JDBC
				// call braces.
				stmt = conn.prepareCall(updateQueryString);
				setParameters(stmt, updateQuery, objectTableMap, params);

				stmt.execute();

				logExit("updateObject", className, startTime,
						updateQueryString, new Object[] { "queryType",
								queryType, "obj", obj });
			} else if (queryType == PersistenceConstants.BATCH) {
				executeBatch(conn, queries, updateObj, objectTableMap, params);

				logExit("updateObject", className, startTime, queries, null,
						new Object[] { "queryType", queryType, "obj", obj });
			}

			if (!returnUpdated)
				return null;

			// Refresh object
			ObjectId objId = invokeGetIdObject(className);

			objId.setId(TypeConverter
					.bigDecimalToLong((BigDecimal) params
							.get(invokeGetId(className))));
			// The read-back runs inside the try, so getObject borrows a second connection while
			// this one is still held.
			return getObject(className, objId);
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new UpdateObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new UpdateObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Method updateSelective
	 * 
	 * <pre>
	 * Update the changed attributes (changedAttrs) of object obj. 
	 * Will raise an exception if the update cannot be done.
	 * </pre>
	 * 
	 * @param obj
	 * @param queryName
	 * @param changedAttrs

	 * @return PersistentObject
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, UpdateObjectFailedException
	 */
	public PersistentObject updateSelective(PersistentObject obj,
			String queryName, ArrayList changedAttrs)
			throws UndefinedORMapException, UndefinedQueryException,
			UpdateObjectFailedException {

		// Updates only changedAttrs using a named updateSelective definition, and always returns a
		// freshly read object. QUERY fills the SET clause; PROC passes the changed column list as
		// fields_changed.
		String updateQueryString = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		CallableStatement cStmt = null;
		String className = null;

		try {
			String OBJECT_PACKAGE = obj.getClass().getName();
			className = OBJECT_PACKAGE.substring(OBJECT_PACKAGE
					.lastIndexOf(".") + 1);
			long startTime = logEnter("updateSelective", className);
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}

			IUDObj updateObj = objectTableMap
					.getUpdateSelectiveObj(queryName);
			if (updateObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = updateObj.getQueryType();

			if ((queryType != PersistenceConstants.PROC)
					&& (queryType != PersistenceConstants.QUERY)) {
				throw new UndefinedQueryException("Missing query or proc tag");
			}

			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			HashMap params = obj.serializeProps();
			ArrayList queries = updateObj.getQuery();

			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			if (queryType == PersistenceConstants.QUERY) {
				Query updateQueryOrig = (Query) queries.get(0);
				if (updateQueryOrig == null)
					throw new UndefinedQueryException();

				// The registry's Query objects are shared across calls and instances, so the
				// per-call SQL text is set on a clone and never on the original.
				Query updateQuery = (Query) updateQueryOrig.clone();

				updateQueryString = updateQuery.getQueryString();

				/* This is not a regex replace. It is a straight string substitution. */
				String dynamicSetClause = this.createSetClause(objectTableMap,
						changedAttrs);

				updateQueryString = this.substituteSetClause(updateQueryString,
						dynamicSetClause);
				// The modified clone, not the registry copy, supplies the param list that
				// setParameters binds below.
				updateQuery.setQueryString(updateQueryString, true);

				stmt = conn.prepareStatement(updateQueryString);
				setParameters(stmt, updateQuery, objectTableMap, params);

				stmt.execute();
			} else if (queryType == PersistenceConstants.PROC) {
				Query updateQuery = (Query) queries.get(0);
				if (updateQuery == null)
					throw new UndefinedQueryException();

				updateQueryString = updateQuery.getQueryString();

				cStmt = conn.prepareCall("{" + updateQueryString + "}");
				String changedCols = listModifiedColumns(objectTableMap,
						changedAttrs);

				// The procedure receives the changed columns as a comma-separated list in the
				// fields_changed param.
				params.put("fields_changed", changedCols);

				if (updateQuery.ifExistsInParamList()) {
					setParameters(cStmt, updateQuery, objectTableMap, params,
							queryType);
				}
				cStmt.execute();
			}

			ObjectId objId = invokeGetIdObject(className);
			objId.setId(TypeConverter
					.bigDecimalToLong((BigDecimal) params
							.get(invokeGetId(className))));
			PersistentObject updatedObject = getObject(className, objId);

			logExit("updateSelective", className, startTime,
					updateQueryString,
					new Object[] { "obj", obj, "changedAttrs", changedAttrs });

			return updatedObject;
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new UpdateObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new UpdateObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}

			if (cStmt != null) {
				closeStatement(cStmt);
			}

			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	public PersistentObject updateSelective(PersistentObject obj,
			String queryName, ArrayList changedAttrs, Criteria criteria)
			throws UndefinedORMapException, UndefinedQueryException,
			UpdateObjectFailedException {

		// QUERY-only variant that also appends a criteria WHERE clause after the dynamic SET
		// clause. A null criteria updates using only the statement's own conditions.
		Connection conn = null;
		PreparedStatement stmt = null;

		String className = null;

		try {
			String OBJECT_PACKAGE = obj.getClass().getName();
			className = OBJECT_PACKAGE.substring(OBJECT_PACKAGE
					.lastIndexOf(".") + 1);

			long startTime = logEnter("updateSelective", className);

			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}

			IUDObj updateObj = objectTableMap
					.getUpdateSelectiveObj(queryName);
			if (updateObj == null) {
				throw new UndefinedQueryException();
			}

			int queryType = updateObj.getQueryType();
			if (queryType != PersistenceConstants.QUERY) {
				throw new UndefinedQueryException("Missing query tag");
			}

			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			HashMap params = obj.serializeProps();
			ArrayList queries = updateObj.getQuery();

			if (queries.size() <= 0) {
				throw new UndefinedQueryException();
			}

			Query updateQueryOrig = (Query) queries.get(0);
			if (updateQueryOrig == null) {
				throw new UndefinedQueryException();
			}

			Query updateQuery = (Query) updateQueryOrig.clone();
			String updateQueryString = updateQuery.getQueryString();

			/* This is not a regex replace. It is a straight string substitution. */
			String dynamicSetClause = this.createSetClause(objectTableMap,
					changedAttrs);

			updateQueryString = this.substituteSetClause(updateQueryString,
					dynamicSetClause);

			if (criteria != null) {
				boolean appendCond;
				if (updateQueryString.toUpperCase().indexOf(" WHERE ") > 0) {
					appendCond = true;
				} else {
					appendCond = false;
				}

				String whereClause = generateQueryFromCriteria(criteria,
						objectTableMap, appendCond);
				updateQueryString = updateQueryString + whereClause;
			}
			// The text with the SET and WHERE clauses goes onto the clone before binding, as in
			// the two-argument variant.
			updateQuery.setQueryString(updateQueryString, true);
			stmt = conn.prepareStatement(updateQueryString);
			setParameters(stmt, updateQuery, objectTableMap, params);
			stmt.execute();

			ObjectId objId = invokeGetIdObject(className);
			objId.setId(TypeConverter
					.bigDecimalToLong((BigDecimal) params
							.get(invokeGetId(className))));
			PersistentObject updatedObject = getObject(className, objId);

			logExit("updateSelective", className, startTime,
					updateQueryString,
					new Object[] { "obj", obj, "criteria", criteria });

			return updatedObject;
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new UpdateObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new UpdateObjectFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Builds "col=?" pairs for attributes that have a mapping; for ["name", "size"] mapped to NAME
	 * and SIZE the result is "NAME=?, SIZE=?  ". Unmapped attributes add nothing. The trailing
	 * spaces separate the clause from the text after the marker.
	 */
	private String createSetClause(ObjectTableMap objectTableMap,
			ArrayList changedAttrs) {
		StringBuffer sb = new StringBuffer();
		int sz = changedAttrs.size();
		for (int i = 0; i < sz; i++) {
			ColumnMap cm = objectTableMap
					.getColumnMapByAttributeName((String) changedAttrs.get(i));
			if (cm != null) {
				String columnName = cm.getColumn();
				sb.append(columnName);
				sb.append("=?");
				if (i != (sz - 1))
					sb.append(", ");
			}
		}
		sb.append("  ");
		return sb.toString();
	}

	/**
	 * Same mapping as createSetClause but without placeholders, e.g. "NAME,SIZE".
	 */
	private String listModifiedColumns(ObjectTableMap objectTableMap,
			ArrayList changedAttrs) {
		StringBuffer sb = new StringBuffer();
		int sz = changedAttrs.size();
		for (int i = 0; i < sz; i++) {
			ColumnMap cm = objectTableMap
					.getColumnMapByAttributeName((String) changedAttrs.get(i));
			if (cm != null) {
				String columnName = cm.getColumn();
				sb.append(columnName);
				if (i != (sz - 1))
					sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * Method query
	 * 
	 * <pre>
	 * Query the relational store and returns an ArrayList of objects matching
	 * the criteria. The readCriteria query may not declare in, replace or
	 * sql params.
	 * </pre>
	 * 
	 * @param className
	 * @param criteria

	 * @return ArrayList
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, QueryFailedException
	 */
	public ArrayList query(String className, Criteria criteria)
			throws UndefinedORMapException, UndefinedQueryException,
			QueryFailedException {
		// Appends a criteria WHERE clause to the readCriteria query, plus the DB2 optimizer hint
		// when one is set, and returns one object per id with rows of the same id merged. Only
		// executeQuery is timed for the exit log. Non-query types are called as written and ignore
		// the criteria.
		long startTime = logEnter("query", className);
		long queryExecTime = 0;

		ArrayList objArray = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;

		String readQuery = null;
		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}

			IUDObj queryObj = objectTableMap.getReadCriteriaObj();

			if (queryObj == null) {
				throw new UndefinedQueryException();
			}

			Query query = (Query) queryObj.getQuery().get(0);
			readQuery = query.getQueryString();
			if (readQuery == null) {
				throw new UndefinedQueryException();
			}
            	
			// Criteria queries cannot take bound or textual parameters, because the only input is
			// the generated WHERE clause.
			if ((query.getParamList() != null && query.getParamList().size() > 0)
					|| (query.getReplaceParamList() != null && query.getReplaceParamList().size() > 0)
					|| (query.getReplaceSqlParamList() != null && query.getReplaceSqlParamList().size() > 0)) {
				String msg = "You cannot specify in, replace or sql params for readCriteria. "
						+ "Object = " + className
						+ "; IN = " + query.getParamList().size()
						+ "; REPLACE = " + query.getReplaceParamList().size()
						+ "; SQL = " + query.getReplaceSqlParamList().size();
				throw new PersistenceException(new Exception(msg));
			}

			int queryType = queryObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);
			readQuery = setKeywords(readQuery);

			if (queryType == PersistenceConstants.QUERY
					|| queryType == PersistenceConstants.BINDQUERY) {

				boolean appendCond;
				if (readQuery.toUpperCase().indexOf(" WHERE ") > 0) {
					appendCond = true;
				} else {
					appendCond = false;
				}

				String whereClause = generateQueryFromCriteria(criteria,
						objectTableMap, appendCond);
				readQuery = readQuery + whereClause;
				if (AuroraEnv.isDB2()) {
					String hint = queryObj.getOptimizerHint();
					if (hint != null && !hint.isEmpty()) {
						// The hint goes after the generated WHERE clause, at the end of the
						// statement.
						readQuery = readQuery + " " + hint;
					}
				}

				stmt = conn.prepareStatement(readQuery);
			} else {
				stmt = conn.prepareCall(readQuery);
			}

            long queryStartTime = System.nanoTime();
            ResultSet rs = stmt.executeQuery();
            queryExecTime = System.nanoTime() - queryStartTime;

			// No rows leaves the empty list, so callers never receive null.
			if (rs.next()) {
				objArray = getObjectArrayFromResultSet(rs, queryObj,
						objectTableMap, className, false);
			}
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new QueryFailedException(SqlErrorHandler
						.getExceptionInfo(className, e),
						"sql = '" + readQuery + "'", e);
			} else {
				throw new QueryFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);


		}

        logExit("query", className, startTime, readQuery,
				new Object[] { "queryExecTime", queryExecTime, "criteria", criteria });

		return objArray;
	}

	/**
	 * Method getSynopsisList
	 * 
	 * <pre>
	 * Returns a list of object of type Synopsis
	 * based on the Criteria specified
	 * </pre>
	 * 
	 * @param className
	 * @param criteria

	 * @return ArrayList
	 * 
	 * @throws UndefinedORMapException,
	 *             UndefinedQueryException, GetSynopsisListFailedException
	 */
	public ArrayList getSynopsisList(String className, Criteria criteria)
			throws UndefinedORMapException, UndefinedQueryException,
			GetSynopsisListFailedException {
		// Like query, but builds lightweight Synopsis entries of id and display name from the
		// first two columns, without the object mapping.
		long startTime = logEnter("getSynopsisList", className);
		ArrayList objArray = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		String readQuery = null;

		try {
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null) {
				throw new UndefinedORMapException();
			}

			IUDObj synopsisObj = objectTableMap.getSynopsisObj();
			if (synopsisObj == null) {
				throw new UndefinedQueryException();
			}

			readQuery = ((Query) synopsisObj.getQuery().get(0))
					.getQueryString();
			if (readQuery == null) {
				throw new UndefinedQueryException();
			}

			int queryType = synopsisObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			if (queryType == PersistenceConstants.QUERY) {
				boolean appendCond;
				if (readQuery.toUpperCase().indexOf(" WHERE ") > 0) {
					appendCond = true;
				} else {
					appendCond = false;
				}

				String whereClause = generateQueryFromCriteria(criteria,
						objectTableMap, appendCond);
				stmt = conn.prepareStatement(readQuery + whereClause);
			} else {
				stmt = conn.prepareCall(readQuery);
			}
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				objArray = getSynopsisObjectArrayFromResultSet(rs, synopsisObj,
						objectTableMap, className);
			}
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new GetSynopsisListFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new GetSynopsisListFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
		logExit("getSynopsisList", className, startTime, readQuery,
				new Object[] { "criteria", criteria });
		return objArray;
	}

	/**
	 * Method copyObject
	 * 
	 * <pre>
	 * Copies an object of the class specified in the className 
	 * using the template information specified by oldParams
	 * for generating the copy using newParams.
	 * </pre>
	 * 
	 * @param className
	 * @param oldParams
	 * @param newParams

	 * @return PersistentObject
	 * 
	 * @throws PersistentObjectNotFoundException,
	 *             UndefinedORMapException, UndefinedQueryException,
	 *             GetObjectFailedException, CopyObjectFailedException
	 */

	public PersistentObject copyObject(String className, HashMap oldParams,
			HashMap newParams) throws PersistentObjectNotFoundException,
			UndefinedORMapException, UndefinedQueryException,
			GetObjectFailedException, CopyObjectFailedException {
		// Runs a PROC or FUNCTION copy, binding oldParams first and newParams after them, then
		// loads the new object by the id returned in the out parameters. Other query types return
		// null without running anything.
		long startTime = logEnter("copyObject", className);

		Connection conn = null;
		PreparedStatement stmt = null;
		CallableStatement cStmt = null;
		PersistentObject object = null;

		String copyQueryString = null;
		try {
			oldParams = invokeTranslateProps(className, oldParams);
			newParams = invokeTranslateProps(className, newParams);

			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null)
				throw new UndefinedORMapException();

			IUDObj copyObj = objectTableMap.getCopyObj();

			if (copyObj == null)
				throw new UndefinedQueryException();

			Query copyQuery = (Query) copyObj.getQuery().get(0);
			copyQueryString = copyQuery.getQueryString();

			if (copyQuery == null)
				throw new UndefinedQueryException();

			int queryType = copyObj.getQueryType();
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);

			if (queryType == PersistenceConstants.PROC
					|| queryType == PersistenceConstants.FUNCTION) {
				copyQueryString = formatForJDBC(queryType, copyQueryString);
				cStmt = conn.prepareCall(copyQueryString);
				if (copyQuery.ifExistsInParamList()) {
					setParameters(cStmt, copyQuery, objectTableMap, oldParams, newParams,
							queryType);
				}
				registerOutParams(cStmt, copyObj, objectTableMap);
				cStmt.execute();

				ObjectId objId = getObjectIdFromResultSet(cStmt, copyObj,
						objectTableMap, className);
				// A non-positive id from the copy routine counts as failure, and the value goes
				// into the message.
				if (objId.getId() <= 0) {
					throw new CopyObjectFailedException(
							"Copy function returned with " + objId.getId());
				} else {
					object = getObject(className, objId);
				}
			}
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException)
				throw (UndefinedORMapException) e;
			else if (e instanceof UndefinedQueryException)
				throw (UndefinedQueryException) e;
			else if (e instanceof PersistentObjectNotFoundException)
				throw (PersistentObjectNotFoundException) e;
			else if (e instanceof GetObjectFailedException)
				throw (GetObjectFailedException) e;
			else if (e instanceof CopyObjectFailedException)
				throw (CopyObjectFailedException) e;
			else if (e instanceof SQLException)
				throw new CopyObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			else
				throw new CopyObjectFailedException(e);
		} finally {
			if (stmt != null)
				closeStatement(stmt);

			if (cStmt != null)
				closeStatement(cStmt);

			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}

		logExit("copyObject", className, startTime, copyQueryString,
				new Object[] { "oldParams", oldParams, "newParams", newParams });

		return object;
	}

	/**
	 * Connects the criteria's clause to the base SQL. With conditions and an existing WHERE it
	 * adds " AND clause" (or the criteria's OR flag); without one it adds " WHERE clause". With no
	 * conditions, only the clause text itself is appended, which may be empty.
	 */
	private String generateQueryFromCriteria(Criteria criteria,
			ObjectTableMap otm, boolean appendCond) {
		StringBuffer whereClause = new StringBuffer();

		if (criteria.getConditions().size() > 0) {
			if (appendCond) {
				whereClause.append(" " + criteria.getAndOrFlag() + " ");
			} else {
				whereClause.append(" WHERE ");
			}
		}

		String clause = criteria.getWhereClause(otm);
		whereClause.append(clause);

		return whereClause.toString();
	}

	public ArrayList queryFiltered(String className, Filter filterObj)
			throws UndefinedORMapException, UndefinedQueryException,
			QueryFailedException {
		return queryFilteredInternal(className, filterObj, null);
	}

	/**
	 * The caller owns the connection: it is used as given and never released here, though
	 * connection parameters are still set on it.
	 */
	public ArrayList queryFilteredUseConn(String className, Filter filterObj,
			Connection conn) throws UndefinedORMapException,
			UndefinedQueryException, QueryFailedException {
		return queryFilteredInternal(className, filterObj, conn);
	}

	/**
	 * Only BINDQUERY filters are prepared; with any other type no statement exists and the call
	 * ends in QueryFailedException. Duplicate rows per id are merged unless the filter allows
	 * duplicates.
	 */
	private ArrayList queryFilteredInternal(String className,
			Filter filterObj, Connection useConn)
			throws UndefinedORMapException, UndefinedQueryException,
			QueryFailedException {

		long startTime = logEnter("queryFiltered", className);
        long queryExecTime = 0;

		ArrayList objArray = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;

		String readQueryString = null;
		try {

			// Get Object Table Map
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				throw new UndefinedORMapException("Object = " + className);
			}

			// Get Filter
			String filterName = filterObj.getFilterName();

			// Get Filter Object
			IUDObj queryObj = objectTableMap.getReadFilteredObj(filterName);
			if (queryObj == null) {
				throw new UndefinedQueryException("Filter = " + filterName);
			}

			// Get query
			Query readQuery = (Query) queryObj.getQuery().get(0);
			readQueryString = readQuery.getQueryString();

			if (readQueryString == null) {
				throw new UndefinedQueryException("Filter = " + filterName);
			}

			readQueryString = setKeywords(readQueryString);

			// Get Query Type
			int queryType = queryObj.getQueryType();

			// Initialize the connection
			if (useConn == null)
				conn = ConnectionManager.getConnection(serviceCode);
			else
				conn = useConn;

			setupConnectionParams(conn, className);

			// We will deal with only sql type
			if (queryType == PersistenceConstants.BINDQUERY) {

				// Serialize the parameters
				HashMap params = TranslateFilter.serializeProps(filterObj,
						objectTableMap);

				// Replace the common sql parameters if any
				readQueryString = setCommonSqlParams(readQueryString,
						objectTableMap, readQuery.getReplaceSqlParamList(),
						params);

				// Replace the parameters if any
				readQueryString = setReplaceParams(readQueryString,
						objectTableMap, readQuery.getReplaceParamList(), params);

				if (AuroraEnv.isDB2()) {
					String hint = queryObj.getOptimizerHint();
					if (hint != null && !hint.isEmpty()) {
						readQueryString = readQueryString + " " + hint;
					}
				}

				// Collapse repeated spaces
				readQueryString = readQueryString.trim().replaceAll("( )+", " ");

				stmt = conn.prepareStatement(readQueryString);

				// The filter's dynamic params are added to the serialized params map and bound
				// wherever the query names DYNBINDPARAMETERS1.
				setParameters(stmt, readQuery, objectTableMap, params,
						filterObj.getDynParams());
			}


            long queryStartTime = System.nanoTime();
			ResultSet rs = stmt.executeQuery();
            queryExecTime = System.nanoTime() - queryStartTime;

			if (rs.next()) {
				objArray = getObjectArrayFromResultSet(rs, queryObj,
						objectTableMap, className, filterObj
								.allowDuplicates());
			}
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new QueryFailedException(SqlErrorHandler
						.getExceptionInfo(className, e),
						"FilterName = '" + filterObj.getFilterName()
						+ "' sql = '" + readQueryString + "'", e);
			} else {
				throw new QueryFailedException(e);
			}
		} finally {
			if (stmt != null) {
				closeStatement(stmt);
			}
			// Only a connection borrowed here is released; a connection supplied by the caller
			// stays open.
			if (conn != null && useConn == null) {
				ConnectionManager.releaseConnection(serviceCode, conn);
			}
		}

		logExit("queryFiltered", className, startTime, readQueryString,
				new Object[] { "queryExecTime", queryExecTime, "filterObj", filterObj });

		return objArray;
	}

	public Map getFilterSql(String className, String filterName, HashMap params)
			throws UndefinedORMapException, UndefinedQueryException,
			QueryFailedException {
		// Expands a BINDQUERY filter's SQL text the same way queryFilteredInternal does, but runs
		// nothing. It returns the text under "sql" and the names of the bound params under
		// "params". No connection is used and spaces are not collapsed.
		String readQueryString = null;
		try {
			// Get Object Table Map
			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);
			if (objectTableMap == null) {
				throw new UndefinedORMapException("Object = " + className);
			}

			// Get Filter Object
			IUDObj queryObj = objectTableMap.getReadFilteredObj(filterName);
			if (queryObj == null) {
				throw new UndefinedQueryException("Filter = " + filterName);
			}

			// Get query and replace common sql params
			Query readQuery = (Query) queryObj.getQuery().get(0);
			readQueryString = readQuery.getQueryString();
			if (readQueryString == null) {
				throw new UndefinedQueryException("Filter = " + filterName);
			}

			// Get Query Type
			int queryType = queryObj.getQueryType();
			if (queryType == PersistenceConstants.BINDQUERY) {
				readQueryString = setCommonSqlParams(readQueryString,
						objectTableMap, readQuery.getReplaceSqlParamList(),
						params);

				// Replace the parameters if any
				readQueryString = setReplaceParams(readQueryString,
						objectTableMap, readQuery.getReplaceParamList(), params);

				if (AuroraEnv.isDB2()) {
					String hint = queryObj.getOptimizerHint();
					if (hint != null && !hint.isEmpty()) {
						readQueryString = readQueryString + " " + hint;
					}
				}
			}

			Map info = new HashMap();
			info.put("sql", readQueryString);
			info.put("params", readQuery.getParamList());
			return info;
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new QueryFailedException(SqlErrorHandler
						.getExceptionInfo(className, e),
						"FilterName = " + filterName, e);
			} else {
				throw new QueryFailedException(e);
			}
		}
	}

	public PersistentObject executeTask(String className, DBTask task)
			throws UndefinedORMapException, UndefinedQueryException,
			TaskFailedException {
		// Returns the object whose id the task reports, read back by getObject.
		return executeTask(className, task, true);
	}

	public PersistentObject executeTask(String className, DBTask task,
			boolean retObject) throws UndefinedORMapException,
			UndefinedQueryException, TaskFailedException {
		// Reads the task's out values, takes the first value in the map as the return code, and
		// treats negatives as failure carrying a TaskId. A zero code returns null even when
		// retObject is true.
		HashMap hm = executeDBTask(className, task);
		PersistentObject object = null;

		if (ServiceContext.getContext().getProcessId() != null) {
			ServiceContext.getContext().setProcessId(
					ServiceContext.getContext().getProcessId());
		}

		try {
			long retCode = 0;

			if (hm.size() > 0) {
				// HashMap iteration order is unspecified, so the return code is reliable only when
				// the task yields a single out value.
				Object retVal = hm.values().iterator().next();
				if (retVal instanceof Integer) {
					retCode = ((Integer) retVal).intValue();
				} else if (retVal instanceof BigDecimal) {
					retCode = TypeConverter
							.bigDecimalToLong((BigDecimal) retVal);
				}
			}

			if (retCode < 0) {

				if (retCode == 1) {
					throw new TaskFailedException(
							"Task execution returned with " + retCode);
				} else {
					// The negative code is turned into a positive TaskId, e.g. -42 becomes TaskId
					// 42.
					throw new TaskFailedException(
							"Task execution returned with " + retCode,
							new TaskId((retCode * -1L)));
				}
			} else {
				if (retObject) {
					ObjectId objId = generateIdObject(className, retCode);
					if (retCode > 0)
						object = getObject(className, objId);
				}
				return object;
			}
		} catch (TaskFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new TaskFailedException(e);
		}
	}

	public HashMap executeDBTask(String className, DBTask task)
			throws UndefinedORMapException, UndefinedQueryException,
			TaskFailedException {

		if (ServiceContext.getContext().getProcessId() != null) {
			ServiceContext.getContext().setProcessId(
					ServiceContext.getContext().getProcessId());
		}

		Connection conn = null;
		try {
			// Borrows and releases its own connection; the package-private overload below runs on
			// a connection the caller owns.
			conn = ConnectionManager.getConnection(serviceCode);
			setupConnectionParams(conn, className);
			return executeDBTask(conn, className, task);
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new TaskFailedException(SqlErrorHandler.getExceptionInfo(
						className, e), e);
			} else if (e instanceof TaskFailedException) {
				throw (TaskFailedException) e;
			} else {
				throw new TaskFailedException(e);
			}
		} finally {
			if (conn != null)
				ConnectionManager.releaseConnection(serviceCode, conn);
		}
	}

	/**
	 * Runs a named task on the given connection and returns its out values keyed by attribute; the
	 * connection is never released here. PROC and FUNCTION tasks bind in params and then register
	 * in/out and out params; DDL tasks run as an update and return an empty map.
	 */
	HashMap executeDBTask(Connection conn, String className, DBTask task)
			throws UndefinedORMapException, UndefinedQueryException,
			TaskFailedException {
		long startTime = logEnter("executeDBTask", className);

		CallableStatement stmt = null;
		PreparedStatement pstmt = null;

		try {

			ObjectTableMap objectTableMap = (ObjectTableMap) sqlRegistry
					.get(className);

			if (objectTableMap == null)
				throw new UndefinedORMapException();

			String taskName = task.getTaskName();
			IUDObj taskObj = objectTableMap.getTaskObj(taskName);

			if (taskObj == null) {
				throw new UndefinedQueryException("Task Name = " + taskName);
			}

			Query taskQuery = (Query) taskObj.getQuery().get(0);
			String taskQueryString = taskQuery.getQueryString();

			if (taskQuery == null) {
				throw new UndefinedQueryException("Task Name = " + taskName);
			}
			int queryType = taskObj.getQueryType();
			if (queryType == PersistenceConstants.PROC
					|| queryType == PersistenceConstants.FUNCTION) {
				taskQueryString = formatForJDBC(queryType, taskQueryString);
				stmt = conn.prepareCall(taskQueryString);

				HashMap params = task.serializeProps();
				int offset = 0;
				ArrayList paramList = new ArrayList();

				if (taskQuery.ifExistsInParamList()) {
					paramList = taskQuery.getParamList();
					if (paramList == null) {
						paramList = new ArrayList();
					}
					// A FUNCTION's in parameters start at index 2 because index 1 holds its return
					// value; the returned offset is the last in index used.
					offset = queryType == PersistenceConstants.PROC ? 0
							: 1;
					offset = setParametersFromHashMap(stmt, paramList, objectTableMap,
							params, offset);
				}

				// Procedure outs follow the in params, while function outs start at index 1, the
				// return slot.
				int outOffSet = queryType == PersistenceConstants.PROC ? offset
						: 0;
				int outParamCnt = 0;
				int inoutOffSet = outOffSet;
				ArrayList inOutParams = taskObj.getInOutParamList();
				if (queryType == PersistenceConstants.FUNCTION
						&& inOutParams != null && inOutParams.size() > 0) {
					throw new TaskFailedException(
							"Invalid entry in sql registry. In/Out param not supported for functions.");
				}

				if (queryType == PersistenceConstants.PROC
						&& inOutParams != null && inOutParams.size() > 0) {
					// In/out params must be the last entries of the in list. For a PROC with in
					// list [A, B, C] and in/out [C], offset is 3 and inoutOffSet 2, so C is also
					// registered as an out at index 3 and plain outs start at index 4.
					inoutOffSet = outOffSet - inOutParams.size();
					outParamCnt += registerOutParams(stmt, taskObj, objectTableMap,
							inoutOffSet, true);
				}
				outParamCnt += registerOutParams(stmt, taskObj, objectTableMap,
						outOffSet, false);

				stmt.execute();
				logExit("executeDBTask", className, startTime,
						taskQueryString, new Object[] { "queryType",
								queryType });

				// Read the out parameters
				if (outParamCnt > 0) {
					// Reading starts at inoutOffSet so that the in/out values come first, matching
					// the registration order above.
					HashMap ret = getHashMapFromStatement(stmt, taskObj,
							objectTableMap, inoutOffSet);
					return ret;
				}

				return new HashMap();
			}
			if (queryType == PersistenceConstants.DDL) {
				// DDL text is prepared as written and bound from index 1.
				pstmt = conn.prepareStatement(taskQueryString);
				HashMap params = task.serializeProps();
				ArrayList paramList = new ArrayList();

				if (taskQuery.ifExistsInParamList()) {
					paramList = taskQuery.getParamList();
					if (paramList == null) {
						paramList = new ArrayList();
					}

					int offset = 0;
					offset = setParametersFromHashMap(pstmt, paramList, objectTableMap,
							params, offset);
				}

				pstmt.executeUpdate();
				logExit("executeDBTask", className, startTime,
						taskQueryString, new Object[] { "queryType",
								queryType });

				return new HashMap();
			}
			throw new UndefinedQueryException("Invalid Task.");
		} catch (Exception e) {
			if (e instanceof UndefinedORMapException) {
				throw (UndefinedORMapException) e;
			} else if (e instanceof UndefinedQueryException) {
				throw (UndefinedQueryException) e;
			} else if (e instanceof SQLException) {
				throw new TaskFailedException(SqlErrorHandler.getExceptionInfo(
						className, e), e);
			} else if (e instanceof TaskFailedException) {
				throw (TaskFailedException) e;
			} else {
				throw new TaskFailedException(e);
			}
		} finally {
			if (stmt != null)
				closeStatement(stmt);
			if (pstmt != null)
				closeStatement(pstmt);
		}

	}

	/**
	 * On DB2 a FUNCTION is rewritten into a block around the text after the first lower-case
	 * "call"; for example, "? = call f(?)" becomes "begin ? :=  f(?); end". Otherwise PROC and
	 * FUNCTION text is wrapped in braces, e.g. "{? = call f(?)}". Other types are returned
	 * unchanged.
	 */
	private String formatForJDBC(int type, String queryString) {
		String formattedString = queryString;
		if (isDB2 && type == PersistenceConstants.FUNCTION) {
			// binds the function return value as the first parameter
			int index = queryString.indexOf("call");
			index += "call".length();
			formattedString = "begin ? := "
					+ queryString.substring(index) + "; end";
		} else if (type == PersistenceConstants.PROC
				|| type == PersistenceConstants.FUNCTION) {
			formattedString = "{" + queryString + "}";
		}

		return formattedString;
	}

	/**
	 * Method getIdForName
	 * 
	 * <pre>
	 * Returns the Object ID for the unique name of the object.
	 * The unique attribute is looked up through UniqueIdentifier.
	 * </pre>
	 * 
	 * @param className
	 * @param uniqueValue
	 * 
	 * @return ObjectId
	 * 
	 * @throws PersistentObjectNotFoundException,
	 *             UndefinedORMapException, UndefinedQueryException,
	 *             GetObjectFailedException
	 */
	public ObjectId getIdForName(String className, String uniqueValue)
			throws PersistentObjectNotFoundException, UndefinedORMapException,
			UndefinedQueryException, GetObjectFailedException {
		// The object is read by its unique attribute through getObject, whose exceptions propagate
		// unchanged. Only the id extraction after that is wrapped in GetObjectFailedException.
		String uniqueAttr = UniqueIdentifier.getUniqueIdentifier(className);

		if (uniqueAttr == null) {
			throw new UndefinedQueryException("Unique Identifier not defined.");
		}

		HashMap hm = new HashMap();
		hm.put(uniqueAttr, uniqueValue);
		PersistentObject po = getObject(className, hm);

		try {
			HashMap props = po.serializeProps();
			BigDecimal idValue = (BigDecimal) props.get(invokeGetId(className));
			ObjectId objId = generateIdObject(className, TypeConverter
					.bigDecimalToLong(idValue));
			return objId;
		} catch (Exception e) {
			if (e instanceof SQLException) {
				throw new GetObjectFailedException(SqlErrorHandler
						.getExceptionInfo(className, e), e);
			} else {
				throw new GetObjectFailedException(e);
			}

		}
	}

	public String setKeywords(String query) {
		// Matches case-insensitively, so "A[$comma]B" becomes "A, B".
		query = query.replaceAll("(?i)\\[\\$COMMA\\]", ", ");
		return query;
	}

	/**
	 * Only these three exact, case-sensitive names change the connection; for every other object
	 * it is left untouched. Callers must invoke this before their first statement on the
	 * connection.
	 */
	public void setupConnectionParams(Connection conn,
			String objectName) throws Exception {
		// Bundle_ and Property_ tables need the encryption params set
		// on the connection
		if (objectName.equals("Bundle_") || objectName.equals("Property_")
				|| objectName.equals("PropertyLargeText_"))
			ConnectionManager.setEncryptionParams(conn);
	}

	/**
	 * Shared by all instances and set once during class initialization.
	 */
	public static DataTypeUtil getDataTypeUtil() {
		return dataTypeUtil;
	}

	/** Tracing Related **/

	private static long logEnter(String methodName, String className) {
		// With debug off, nothing is logged and 0 is returned. A start time of 0 later means "no
		// elapsed time", so an exit logged after debug was switched on omits the duration.
		if (!logger.isDebugEnabled()) {
			return 0;
		}

		className = className + " (enter)";

		debug(methodName, className, 0, null, null);

		return System.nanoTime();
	}

	private static void logExit(String methodName, String className,
			long startNanoTime, String sql, Object[] argArray) {
		logExit(methodName, className, startNanoTime, null, sql, argArray);
	}

	/**
	 * Trace output takes precedence over debug, and the individual batch queries are logged only
	 * at trace level.
	 */
	private static void logExit(String methodName, String className,
			long startNanoTime, ArrayList queries, String sql,
			Object[] argArray) {
		className = className + " (exit)";

		if (logger.isTraceEnabled()) {
			trace(methodName, className, startNanoTime, sql, argArray);
			if (queries != null) {
				trace(methodName, className, queries);
			}
		} else {
			debug(methodName, className, startNanoTime, sql, argArray);
		}
	}

	private static void debug(String methodName, String title,
			long startNanoTime, String sql, Object[] args) {
		if (!logger.isDebugEnabled()) {
			return;
		}

		Object[] extendedTrace = null;
		// SQL text is attached only when present; batch operations pass null here and list their
		// queries separately.
		if (sql != null)
			extendedTrace = new Object[] { null, sql };

		LogUtils.formalizeDebug(logger, PersistenceManager.class.getName(),
				methodName, title, startNanoTime == 0 ? null
						: (System.nanoTime() - startNanoTime), args,
				extendedTrace);
	}

	private static void trace(String methodName, String title,
			long startNanoTime, String sql, Object[] argArray) {
		if (!logger.isTraceEnabled()) {
			return;
		}

		Object[] extendedTrace = null;
		if (sql != null)
			extendedTrace = new Object[] { null, sql };

		LogUtils.formalizeTrace(logger, PersistenceManager.class.getName(),
				methodName, title, startNanoTime == 0 ? null
						: (System.nanoTime() - startNanoTime), argArray,
				extendedTrace);
	}

	/**
	 * Writes one trace entry per batch query so each statement can be read on its own.
	 */
	private static void trace(String methodName, String className,
			ArrayList arrayStrings) {
		if (!logger.isTraceEnabled()) {
			return;
		}

		for (Object sqlString : arrayStrings) {
			LogUtils.formalizeTrace(logger, PersistenceManager.class.getName(),
					methodName, className, null, new Object[] { "sql",
							sqlString });
		}
	}

}
