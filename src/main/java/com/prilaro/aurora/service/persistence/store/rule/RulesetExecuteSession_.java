/*
 * Holds one ruleset execution session record (ids, names, dates, status, run flags and a resource
 * scope) and converts it to and from property maps for persistence. initializeProps fills fields
 * from a map whose ids arrive as BigDecimal, and adds at most one scope resource per call.
 * serializeProps writes ids through RuleHelper and nests the scope as a list of single-key maps.
 * translateProps is a static step that turns the id objects in such a map into BigDecimal values,
 * the form initializeProps reads. Equality and hashing depend only on the session id, so every
 * other field can change without affecting either.
 */
package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.RulesetExecuteSessionId;
import com.prilaro.aurora.common.objectid.RulesetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RulesetExecuteSession_ extends PersistentRuleObject {
	public static final String       PO_TYPE_RULESET_EXECUTE_SESSION = "rule.RulesetExecuteSession_";

	/**
	 * Status codes kept in the status field. initializeProps reads STATUS as an Integer and
	 * serializeProps hands it to MiscUtil.putInt, so the code travels as a plain int and this
	 * class never checks that it is one of these values.
	 */
	public static final int          RSES_STATUS_INITIATED           = 0;

	public static final int          RSES_STATUS_OK                  = 1;

	public static final int          RSES_STATUS_FAILED              = -1;

	public static final int          RSES_STATUS_IN_PROGRESS         = 2;

	public static final int          RSES_STATUS_UNKNOWN             = -2;

	/**
	 * Logging levels run from 1 to 3. loggingLevel starts at LOGGING_LEVEL_LOW and, like status,
	 * is copied as a plain int by the map methods with no validation here.
	 */
	public static final int          LOGGING_LEVEL_LOW               = 1;

	public static final int          LOGGING_LEVEL_MEDIUM            = 2;

	public static final int          LOGGING_LEVEL_HIGH              = 3;

	// -- Property names
	public static final String       RSES_ID                         = "rsesId";

	public static final String       NAME                            = "name";

	public static final String       DESCRIPTION                     = "description";

	public static final String       RULESET_ID                      = "rulesetId";

	public static final String       RULESET_NAME                    = "rulesetName";

	public static final String       CREATION_DATE                   = "creationDate";

	public static final String       START_DATE                      = "startDate";

	public static final String       END_DATE                        = "endDate";

	public static final String       STATUS                          = "status";

	public static final String       EXECUTED_BY                     = "executedBy";

	/**
	 * SCOPE is written only by serializeScope and read only by translateProps. initializeProps
	 * never looks at it and instead builds the scope from RESOURCE_ID, one entry at a time.
	 */
	public static final String       SCOPE                           = "scope";

	public static final String       LOGGING_LEVEL                   = "loggingLevel";

	public static final String       CONTINUE_ON_ERROR               = "continueOnError";

	public static final String       DO_ACL_CHECKING                 = "doAclChecking";

	public static final String       IGNORE_LOCKS                    = "ignoreLocks";

	public static final String       INCREMENT_MINOR_VERSION         = "incrementMinorVersion";

	/**
	 * RESOURCE_ID has two roles: it is the key inside each nested scope map, and it is a top-level
	 * key that initializeProps reads to append one resource.
	 */
	public static final String		RESOURCE_ID					   = "resourceId";

	// -- Member variables
	private RulesetExecuteSessionId   rsesId;

	private String                	name;

	private String                	description;

	private RulesetId               rulesetId;

	private String                	rulesetName;

	private Date                  	creationDate;

	private Date                  	startDate;

	private Date                  	endDate;

	/**
	 * Status starts as unknown until it is loaded or set. Failed and unknown are the two negative
	 * codes.
	 */
	private int                   	status			=	RSES_STATUS_UNKNOWN;

	private ActorId                 executedBy;

	/**
	 * Raw list whose elements must all be ResourceId objects, because serializeScope casts each
	 * one; initializeProps appends to it directly.
	 */
	private ArrayList             	scope;

	private int                   	loggingLevel	=	LOGGING_LEVEL_LOW;

	private boolean               	continueOnError	=	true;

	private boolean               	doAclChecking	=	true;

	private boolean               	ignoreLocks		=	false;

	private boolean               	incrementMinorVersion
													= false;

	/**
	 * Shared by all instances and used only to report a failed clone in cloneObject.
	 */
	static EventLogger               logger              = EventLogger.getInstance(RulesetExecuteSession_.class.getName(),
																						componentName);

	/**
	 * Status stays RSES_STATUS_UNKNOWN, and the flags keep their field defaults: low logging,
	 * continue on error, ACL checking on, locks honoured, and no minor-version increment.
	 */
	public RulesetExecuteSession_() {
		// Starts as an empty list rather than null, so the first initializeProps call can append a
		// resource without a null check.
		scope = new ArrayList();
	}

	/**
	 * A null scope is replaced with an empty list. A non-null list is stored by reference, so
	 * later changes by the caller show up in this session.
	 */
	public RulesetExecuteSession_(RulesetExecuteSessionId rsesId, String name, String description,
			RulesetId rulesetId, String rulesetName, Date creationDate, Date startDate, Date endDate, int status,
			ActorId executedBy, ArrayList scope, int loggingLevel, boolean continueOnError, boolean doAclChecking,
			boolean ignoreLocks, boolean incrementMinorVersion) {
		this.rsesId = rsesId;
		this.name = name;
		this.description = description;
		this.rulesetId = rulesetId;
		this.rulesetName = rulesetName;
		this.creationDate = creationDate;
		this.startDate = startDate;
		this.endDate = endDate;
		this.status = status;
		this.executedBy = executedBy;
		this.scope = scope == null ? new ArrayList() : scope;
		this.loggingLevel = loggingLevel;
		this.continueOnError = continueOnError;
		this.doAclChecking = doAclChecking;
		this.ignoreLocks = ignoreLocks;
		this.incrementMinorVersion = incrementMinorVersion;
	}

	// ----------------------------------------------------------------------
	// -- Simple retrieval methods
	// ----------------------------------------------------------------------
	public RulesetExecuteSessionId getRulesetExecuteSessionId() {
		return this.rsesId;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public RulesetId getRulesetId() {
		return this.rulesetId;
	}

	public String getRulesetName() {
		return this.rulesetName;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public int getStatus() {
		return this.status;
	}

	public ActorId getExecutedBy() {
		return this.executedBy;
	}

	public ArrayList getScope() {
		return this.scope;
	}

	public int getLoggingLevel() {
		return this.loggingLevel;
	}

	public boolean getContinueOnError() {
		return this.continueOnError;
	}

	public boolean getDoAclChecking() {
		return this.doAclChecking;
	}

	public boolean getIgnoreLocks() {
		return this.ignoreLocks;
	}

	public boolean getIncrementMinorVersion() {
		return this.incrementMinorVersion;
	}

	// ----------------------------------------------------------------------
	// -- Simple modification methods
	// ----------------------------------------------------------------------
	public void setRulesetExecuteSessionId(RulesetExecuteSessionId rsesId) {
		this.rsesId = rsesId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRulesetId(RulesetId rulesetId) {
		this.rulesetId = rulesetId;
	}

	public void setRulesetName(String rulesetName) {
		this.rulesetName = rulesetName;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setExecutedBy(ActorId executedBy) {
		this.executedBy = executedBy;
	}

	/**
	 * A null list is accepted here, unlike in the constructor. Serialization then omits SCOPE.
	 */
	public void setScope(ArrayList scope) {
		this.scope = scope;
	}

	public void setLoggingLevel(int loggingLevel) {
		this.loggingLevel = loggingLevel;
	}

	public void setContinueOnError(boolean continueOnError) {
		this.continueOnError = continueOnError;
	}

	public void setDoAclChecking(boolean doAclChecking) {
		this.doAclChecking = doAclChecking;
	}

	public void setIgnoreLocks(boolean ignoreLocks) {
		this.ignoreLocks = ignoreLocks;
	}

	public void setIncrementMinorVersion(boolean incrementMinorVersion) {
		this.incrementMinorVersion = incrementMinorVersion;
	}

	// ----------------------------------------------------------------------
	// -- Core methods
	// ----------------------------------------------------------------------
	@Override
	public void initializeProps(HashMap props) {
		// An empty map changes nothing. Any key that is absent or mapped to null leaves the
		// current field value, so a partial map overwrites only what it carries. Ids must arrive
		// as BigDecimal, and STATUS and LOGGING_LEVEL as Integer; any other type makes the casts
		// throw ClassCastException.
		if (!props.isEmpty()) {
			if (props.get(RSES_ID) != null) {
				// TypeConverter narrows the BigDecimal to a long before the id object is built.
				// The ruleset, actor and resource ids below follow the same pattern.
				rsesId = new RulesetExecuteSessionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RSES_ID)));
			}
			if (props.get(NAME) != null) {
				name = (String) props.get(NAME);
			}
			if (props.get(DESCRIPTION) != null) {
				description = (String) props.get(DESCRIPTION);
			}
			if (props.get(RULESET_ID) != null) {
				rulesetId = new RulesetId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RULESET_ID)));
			}
			if (props.get(RULESET_NAME) != null) {
				rulesetName = (String) props.get(RULESET_NAME);
			}
			if (props.get(CREATION_DATE) != null) {
				creationDate = (Date) props.get(CREATION_DATE);
			}
			if (props.get(START_DATE) != null) {
				startDate = (Date) props.get(START_DATE);
			}
			if (props.get(END_DATE) != null) {
				endDate = (Date) props.get(END_DATE);
			}
			if (props.get(STATUS) != null) {
				// Unlike the ids, status is expected as an Integer, not a BigDecimal, so a map
				// that holds a BigDecimal here fails the cast.
				status = ((Integer) props.get(STATUS)).intValue();
			}
			if (props.get(EXECUTED_BY) != null) {
				executedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(EXECUTED_BY)));
			}
			if (props.get(LOGGING_LEVEL) != null) {
				loggingLevel = ((Integer) props.get(LOGGING_LEVEL)).intValue();
			}
			if (props.get(CONTINUE_ON_ERROR) != null) {
				// The current value is passed as the fallback, so a value that cannot be read
				// leaves the field as it was.
				continueOnError = MiscUtil.getBooleanValue(props, CONTINUE_ON_ERROR, continueOnError);
			}
			if (props.get(DO_ACL_CHECKING) != null) {
				doAclChecking = MiscUtil.getBooleanValue(props, DO_ACL_CHECKING, doAclChecking);
			}
			if (props.get(IGNORE_LOCKS) != null) {
				ignoreLocks = MiscUtil.getBooleanValue(props, IGNORE_LOCKS, ignoreLocks);
			}
			if (props.get(INCREMENT_MINOR_VERSION) != null) {
				incrementMinorVersion = MiscUtil.getBooleanValue(props, INCREMENT_MINOR_VERSION,
						incrementMinorVersion);
			}
			// Each call adds at most one ResourceId and never clears the list. Calling this once
			// per row therefore builds the scope, and repeated calls append duplicates.
			if (props.get(RESOURCE_ID)!=null)
			{
				ResourceId resourceId =
					new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
				// This relies on scope being non-null, which both constructors guarantee.
				scope.add(resourceId);
			}
		} // end if isEmpty
	}

	@Override
	public HashMap serializeProps() {
		// Delegates with convertIds set to true. The flag is passed on to every
		// RuleHelper.serializeId call, including the one for each scope entry.
		return serializeProps(true);
	}

	@Override
	public HashMap serializeProps(boolean convertIds) {
		// A fresh map is built on every call, so callers may change it without touching this
		// object. Status and logging level are primitives and go through putInt. The four flags go
		// through putBooleanAsInt, and initializeProps reads them back with getBooleanValue.
		HashMap props = new HashMap();
		RuleHelper.serializeId(props, RSES_ID, rsesId, convertIds);
		RuleHelper.serializeId(props, RULESET_ID, rulesetId, convertIds);
		MiscUtil.safePut(props, RULESET_NAME, rulesetName);
		RuleHelper.serializeId(props, EXECUTED_BY, executedBy, convertIds);
		MiscUtil.safePut(props, NAME, name);
		MiscUtil.safePut(props, DESCRIPTION, description);
		MiscUtil.safePut(props, CREATION_DATE, creationDate);
		MiscUtil.safePut(props, START_DATE, startDate);
		MiscUtil.safePut(props, END_DATE, endDate);
		// The scope is emitted as a list of maps, one per resource, each holding only RESOURCE_ID.
		// For example, a scope of two resources yields a two-element list under SCOPE.
		serializeScope(props, convertIds);
		MiscUtil.putInt(props, STATUS, status);
		MiscUtil.putInt(props, LOGGING_LEVEL, loggingLevel);
		MiscUtil.putBooleanAsInt(props, CONTINUE_ON_ERROR, continueOnError);
		MiscUtil.putBooleanAsInt(props, DO_ACL_CHECKING, doAclChecking);
		MiscUtil.putBooleanAsInt(props, IGNORE_LOCKS, ignoreLocks);
		MiscUtil.putBooleanAsInt(props, INCREMENT_MINOR_VERSION, incrementMinorVersion);
		return props;
	}

	/**
	 * Every scope element must be a ResourceId, or the cast fails. A null or empty scope leaves
	 * the SCOPE key out entirely, so readers must treat a missing SCOPE as an empty scope.
	 */
	private void serializeScope(HashMap props, boolean convertIds) {
		if (scope != null) {
			ArrayList serializedScope = new ArrayList();
			// The size is read once before the loop, so the scope must not change while it is
			// being serialized.
			int jj = scope.size();
			for (int ii = 0; ii < jj; ii++) {
				HashMap hmScopeItem = new HashMap();
				ResourceId resourceId = (ResourceId) scope.get(ii);
				RuleHelper.serializeId(hmScopeItem, RESOURCE_ID, resourceId, convertIds);
				 serializedScope.add(hmScopeItem);
			}
			if (!serializedScope.isEmpty()) {
				props.put(SCOPE, serializedScope);
			}
		} // end if scope is not null
	}

	// ----------------------------------------------------------------------
	// -- Database client methods
	// ----------------------------------------------------------------------
	public static HashMap translateProps(HashMap source) {
		// A key is copied only when present, as tested with containsKey, so a plain field mapped
		// to null is still carried over. Id values must be the id objects themselves, such as a
		// RulesetId under RULESET_ID; a BigDecimal there fails the cast. Other values, dates and
		// flags included, are copied unchanged.
		HashMap dest = new HashMap();
		if (source.containsKey(RSES_ID)) {
			dest.put(RSES_ID, TypeConverter.idToBigDecimal((RulesetExecuteSessionId) source.get(RSES_ID)));
		}
		if (source.containsKey(NAME)) {
			dest.put(NAME, source.get(NAME));
		}
		if (source.containsKey(DESCRIPTION)) {
			dest.put(DESCRIPTION, source.get(DESCRIPTION));
		}
		if (source.containsKey(RULESET_ID)) {
			dest.put(RULESET_ID, TypeConverter.idToBigDecimal((RulesetId) source.get(RULESET_ID)));
		}
		if (source.containsKey(RULESET_NAME)) {
			dest.put(RULESET_NAME, source.get(RULESET_NAME));
		}
		if (source.containsKey(CREATION_DATE)) {
			dest.put(CREATION_DATE, source.get(CREATION_DATE));
		}
		if (source.containsKey(START_DATE)) {
			dest.put(START_DATE, source.get(START_DATE));
		}
		if (source.containsKey(END_DATE)) {
			dest.put(END_DATE, source.get(END_DATE));
		}
		if (source.containsKey(STATUS)) {
			dest.put(STATUS, source.get(STATUS));
		}
		if (source.containsKey(EXECUTED_BY)) {
			dest.put(EXECUTED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(EXECUTED_BY)));
		}
		if (source.containsKey(LOGGING_LEVEL)) {
			dest.put(LOGGING_LEVEL, source.get(LOGGING_LEVEL));
		}
		if (source.containsKey(CONTINUE_ON_ERROR)) {
			dest.put(CONTINUE_ON_ERROR, source.get(CONTINUE_ON_ERROR));
		}
		if (source.containsKey(DO_ACL_CHECKING)) {
			dest.put(DO_ACL_CHECKING, source.get(DO_ACL_CHECKING));
		}
		if (source.containsKey(IGNORE_LOCKS)) {
			dest.put(IGNORE_LOCKS, source.get(IGNORE_LOCKS));
		}
		if (source.containsKey(INCREMENT_MINOR_VERSION)) {
			dest.put(INCREMENT_MINOR_VERSION, source.get(INCREMENT_MINOR_VERSION));
		}
		// The nested scope is translated entry by entry, turning each ResourceId into a BigDecimal
		// inside a new map.
		if (source.containsKey(SCOPE)) {
			dest.put(SCOPE, translateScope((ArrayList) source.get(SCOPE)));
		}
		return dest;
	}

	/**
	 * Entries without RESOURCE_ID are dropped, so the result can be shorter than the input. For
	 * example, three items where one lacks the key give two output maps. Each entry must be a
	 * HashMap, and its RESOURCE_ID value must be a ResourceId.
	 */
	private static ArrayList translateScope(ArrayList scope) {
		// The input list must not be null. If SCOPE is present but mapped to null, size() throws
		// NullPointerException.
		ArrayList destScope = new ArrayList();
		int jj = scope.size();
		for (int ii = 0; ii < jj; ii++) {
			HashMap hmScopeItem = (HashMap) scope.get(ii);
			if (hmScopeItem.containsKey(RESOURCE_ID)) {
				ResourceId resourceId = (ResourceId) hmScopeItem.get(RESOURCE_ID);
				HashMap hmDestScopeItem = new HashMap();
				hmDestScopeItem.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
				destScope.add(hmDestScopeItem);
			}
		}
		return destScope;
	}

	/**
	 * Returns the property key used for the id, not an id value.
	 */
	public static String getId() {
		return RSES_ID;
	}

	public static String getIdClass() {
		// This is the simple class name of the id type, returned as a plain string.
		return "RulesetExecuteSessionId";
	}

	@Override
	public ObjectId getIdObject() {
		// Each call returns a new, empty id object rather than this session's id; use
		// getRulesetExecuteSessionId for the stored id.
		return new RulesetExecuteSessionId();
	}

	/**
	 * hashCode is built from the session id, so it changes whenever the id changes. An
	 * instance held in a hash-based collection must not be modified while it is stored there.
	 */
	@Override
	public boolean equals(Object other) {
		// Only rsesId is compared, so two sessions with the same id but different names or dates
		// are equal, and so are two sessions whose ids are both null. The instanceof test also
		// accepts subclasses.
		boolean eq = false;
		if (other != null && other instanceof RulesetExecuteSession_) {
			RulesetExecuteSession_ otherObj = (RulesetExecuteSession_) other;
			if (this.rsesId == null ? otherObj.getRulesetExecuteSessionId() == null : this.rsesId.equals(otherObj.getRulesetExecuteSessionId())) {
				eq = true;
			}
		}
		return eq;
	}

	/**
	 * cloneObject - Return a shallow clone of this object, with new copies of
	 * the IDs and of the start and end dates.
	 * 
	 * @see java.lang.Cloneable
	 * @return the cloned object
	 */
	public RulesetExecuteSession_ cloneObject() {
		RulesetExecuteSession_ result = null;
		try {
			// After this shallow copy, the ids and the start and end dates are replaced with
			// copies. creationDate and the scope list are not replaced, so a change made to either
			// of them through one object shows in both.
			result = (RulesetExecuteSession_) super.clone();

			if (this.rsesId != null) {
				result.rsesId = (RulesetExecuteSessionId) this.rsesId.cloneObject();
			}
			if (this.rulesetId != null) {
				result.rulesetId = (RulesetId) this.rulesetId.cloneObject();
			}
			if (this.executedBy != null) {
				result.executedBy = (ActorId) this.executedBy.cloneObject();
			}
			if (this.startDate != null) {
				result.startDate = (Date) this.startDate.clone();
			}
			if (this.endDate != null) {
				result.endDate = (Date) this.endDate.clone();
			}
		} catch (CloneNotSupportedException e) {
			// The failure is only logged, so the method then returns null and callers must handle
			// that.
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
		}
		return result;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which matches equals, since equals treats all sessions with null
		// ids as equal.
		return (this.rsesId != null) ? this.rsesId.hashCode() : 0;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// Dates are formatted through DateUtil and printed as "null" when unset. Ids and the other
		// fields use string concatenation, which also prints "null" for null values.
		buf.append(this.getClass().getName() + " { ");
		buf.append("Ruleset Execute Session ID : " + this.rsesId + ", ");
		buf.append("Name : " + this.name + ", ");
		buf.append("Description : " + this.description + ", ");
		buf.append("Ruleset ID : " + this.rulesetId + ", ");
		buf.append("Ruleset name : " + this.rulesetName + ", ");
		buf.append("Creation date : " + (this.creationDate == null ? "null" : DateUtil.dateToString(this.creationDate))
				+ ", ");
		buf.append("Start date : " + (this.startDate == null ? "null" : DateUtil.dateToString(this.startDate)) + ", ");
		buf.append("End date : " + (this.endDate == null ? "null" : DateUtil.dateToString(this.endDate)) + ", ");
		buf.append("Status : " + this.status + ", ");
		buf.append("Executed By : " + this.executedBy + ", ");
		// StringUtil joins the text of each scope element with ", ", and the result is wrapped in
		// braces.
		buf.append("Scope : { " + StringUtil.arrayListToString(this.scope, ", ") + " }, ");
		buf.append("Logging level : " + this.loggingLevel + ", ");
		buf.append("Continue on error : " + this.continueOnError + ", ");
		buf.append("Do ACL checking : " + this.doAclChecking + ", ");
		buf.append("Ignore locks : " + this.ignoreLocks + ", ");
		buf.append("Increment minor version : " + this.incrementMinorVersion);
		buf.append(" }");
		return buf.toString();
	}
}
