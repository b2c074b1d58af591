package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.RuleId;
import com.prilaro.aurora.common.objectid.RulesetExecuteLogEntryId;
import com.prilaro.aurora.common.objectid.RulesetExecuteSessionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * Represents a single log entry for a ruleset executed in a single session.
 */
public class RulesetExecuteLogEntry_ extends PersistentRuleObject {
	public static final String PO_TYPE_RULESET_EXECUTE_LOG_ENTRY = "rule.RulesetExecuteLogEntry_";
	/** Static logger for logging messages of this class. */
	static EventLogger logger = EventLogger.getInstance(RulesetExecuteLogEntry_.class.getName(), componentName);

	public static String ENTRY_ID = "entryId";
	public static String RSES_ID = "rsesId";
	public static String RULE_ID = "ruleId";
	public static String RULE_NAME = "ruleName";
	public static String RESOURCE_ID = "resourceId";
	public static String RESOURCE_FULL_PATH = "resourceFullPath";
	public static String TIME_LOGGED = "timeLogged";
	public static String MESSAGE = "message";
	/**
	 * The stored key is "messageType", although the constant is named ENTRY_TYPE.
	 */
	public static String ENTRY_TYPE = "messageType";

	/**
	 * Severity values stored in entryType: 0 info, 1 warning, 2 error.
	 */
	public static int ENTRY_TYPE_INFO = 0;
	public static int ENTRY_TYPE_WARNING = 1;
	public static int ENTRY_TYPE_ERROR = 2;

	private RulesetExecuteLogEntryId entryId;   // ID of the ruleset execute log entry
	private RulesetExecuteSessionId rsesId;	    // ID of the ruleset execute session resulted in this log entry
	private RuleId ruleId;			    		// ID of the rule being executed in this log entry
	private String ruleName;			  		// Name of the rule being executed
	private ResourceId resourceId;				// ID of a resource for which this log entry is generated
	private String resourceFullPath;  			// Full path of a resource for which this log entry is generated
	private Date timeLogged;			  		// Timestamp when the log entry was generated
	private String message;						// Log message
	private int entryType;					    // Severity of a logged entry

	public RulesetExecuteLogEntry_() {
	}

	public RulesetExecuteLogEntry_(RulesetExecuteLogEntryId entryId, RulesetExecuteSessionId rsesId, RuleId ruleId, String ruleName,
			ResourceId resourceId, String resourceFullPath, Date timeLogged, String message, int entryType) {
		this.entryId = entryId;
		this.rsesId = rsesId;
		this.ruleId = ruleId;
		this.ruleName = ruleName;
		this.resourceId = resourceId;
		this.resourceFullPath = resourceFullPath;
		this.timeLogged = timeLogged;
		this.message = message;
		this.entryType = entryType;
	}

	public RulesetExecuteLogEntryId getEntryId() {
		return this.entryId;
	}

	public RulesetExecuteSessionId getRulesetExecuteSessionId() {
		return this.rsesId;
	}

	public RuleId getRuleId() {
		return this.ruleId;
	}

	public String getRuleName() {
		return this.ruleName;
	}

	public ResourceId getResourceId() {
		return this.resourceId;
	}

	public String getResourceFullPath() {
		return this.resourceFullPath;
	}

	public Date getTimeLogged() {
		return this.timeLogged;
	}

	public String getMessage() {
		return this.message;
	}

	public int getEntryType() {
		return this.entryType;
	}

	public void setRulesetExecuteLogEntryId(RulesetExecuteLogEntryId entryId) {
		this.entryId = entryId;
	}

	public void setRulesetExecuteSessionId(RulesetExecuteSessionId rsesId) {
		this.rsesId = rsesId;
	}

	public void setRuleId(RuleId ruleId) {
		this.ruleId = ruleId;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public void setResourceId(ResourceId resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceFullPath(String resourceFullPath) {
		this.resourceFullPath = resourceFullPath;
	}

	public void setTimeLogged(Date timeLogged) {
		this.timeLogged = timeLogged;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setEntryType(int entryType) {
		this.entryType = entryType;
	}

	/**
	 * Initialize properties for this object. Perform conversion of the (IDs) values from BigDecimal to IDs type in openpages
	 * 
	 * @param props object properties
	 */
	public void initializeProps(HashMap props) {
		// An empty map leaves every field unchanged, and any key that is absent or mapped to null
		// keeps the current value. ID values must arrive as BigDecimal and the entry type as
		// Integer, or the casts throw ClassCastException.
		if (!props.isEmpty()) {
			if (props.get(ENTRY_ID) != null) {
				this.entryId = new RulesetExecuteLogEntryId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ENTRY_ID)));
			}
			if (props.get(RSES_ID) != null) {
				this.rsesId = new RulesetExecuteSessionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RSES_ID)));
			}
			if (props.get(RULE_ID) != null) {
				this.ruleId = new RuleId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RULE_ID)));
			}
			if (props.get(RULE_NAME) != null) {
				this.ruleName = (String) props.get(RULE_NAME);
			}
			if (props.get(RESOURCE_ID) != null) {
				this.resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
			}
			if (props.get(RESOURCE_FULL_PATH) != null) {
				this.resourceFullPath = (String) props.get(RESOURCE_FULL_PATH);
			}
			if (props.get(TIME_LOGGED) != null) {
				this.timeLogged = (Date) props.get(TIME_LOGGED);
			}
			if (props.get(MESSAGE) != null) {
				this.message = (String) props.get(MESSAGE);
			}
			if (props.get(ENTRY_TYPE) != null) {
				// Unboxing the Integer stores the severity; it is expected to be one of the
				// ENTRY_TYPE_* constants.
				this.entryType = (Integer) props.get(ENTRY_TYPE);
			}
		}
	}

	/**
	 * Convert object properties into HashMap containing properties in proper data type (IDs as BigDecimal)
	 * @return object properties
	 */
	public HashMap serializeProps() {
		// IDs are converted to BigDecimal, which is the form initializeProps reads back.
		return serializeProps(true);
	}

	/**
	 * Convert object properties into HashMap containing properties in proper data type
	 * @param convertToBigDecimal whether to convert ID objects to BigDecimal values
	 * @return object properties
	 */
	public HashMap serializeProps(boolean convertToBigDecimal) {
		HashMap props = new HashMap();

		RuleHelper.serializeId(props, ENTRY_ID, entryId, convertToBigDecimal);
		RuleHelper.serializeId(props, RSES_ID, rsesId, convertToBigDecimal);
		RuleHelper.serializeId(props, RULE_ID, ruleId, convertToBigDecimal);
		MiscUtil.safePut(props, RULE_NAME, ruleName);
		RuleHelper.serializeId(props, RESOURCE_ID, resourceId, convertToBigDecimal);
		MiscUtil.safePut(props, RESOURCE_FULL_PATH, resourceFullPath);
		MiscUtil.safePut(props, TIME_LOGGED, timeLogged);
		MiscUtil.safePut(props, MESSAGE, message);
		// entryType is a primitive, so it is written even if never set; its default 0 is
		// ENTRY_TYPE_INFO.
		MiscUtil.putInt(props, ENTRY_TYPE, entryType);

		return props;
	}

	/**
	 * Convert object properties (IDs as ID objects) into properties in proper data type (IDs as BigDecimal)
	 * @param source HashMap containing object properties
	 * @return HashMap containing properties in proper data type
	 */
	public static HashMap translateProps(HashMap source) {
		// Only keys present in the source are copied. ID values must be of the matching ID class
		// for their key, or the cast throws ClassCastException; all other values pass through
		// unchanged.
		HashMap dest = new HashMap();

		if (source.containsKey(ENTRY_ID)) {
			dest.put(ENTRY_ID, TypeConverter.idToBigDecimal((RulesetExecuteLogEntryId) source.get(ENTRY_ID)));
		}
		if (source.containsKey(RSES_ID)) {
			dest.put(RSES_ID, TypeConverter.idToBigDecimal((RulesetExecuteSessionId) source.get(RSES_ID)));
		}
		if (source.containsKey(RULE_ID)) {
			dest.put(RULE_ID, TypeConverter.idToBigDecimal((RuleId) source.get(RULE_ID)));
		}
		if (source.containsKey(RULE_NAME)) {
			dest.put(RULE_NAME, source.get(RULE_NAME));
		}
		if (source.containsKey(RESOURCE_ID)) {
			dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(RESOURCE_ID)));
		}
		if (source.containsKey(RESOURCE_FULL_PATH)) {
			dest.put(RESOURCE_FULL_PATH, source.get(RESOURCE_FULL_PATH));
		}
		if (source.containsKey(TIME_LOGGED)) {
			dest.put(TIME_LOGGED, source.get(TIME_LOGGED));
		}
		if (source.containsKey(MESSAGE)) {
			dest.put(MESSAGE, source.get(MESSAGE));
		}
		if (source.containsKey(ENTRY_TYPE)) {
			dest.put(ENTRY_TYPE, source.get(ENTRY_TYPE));
		}
		return dest;
	}

	/**
	 * Returns the property key that holds the ID, not an ID value.
	 */
	public static String getId() {
		return ENTRY_ID;
	}

	public static String getIdClass() {
		return "RulesetExecuteLogEntryId";
	}

	public ObjectId getIdObject() {
		return new RulesetExecuteLogEntryId();
	}

	/**
	 * Get if this object is equal to a specified object
	 * 
	 * @param other object to be compared to
	 * @return flag indicates if the 2 objects are equal
	 */
	public boolean equals(Object other) {
		boolean eq = false;
		// Equality depends only on the entry ID; the other fields are not compared.
		if (other != null && other instanceof RulesetExecuteLogEntry_) {
			RulesetExecuteLogEntry_ otherObj = (RulesetExecuteLogEntry_) other;
			if (this.entryId == null ? otherObj.getEntryId() == null : this.entryId.equals(otherObj.getEntryId())) {
				eq = true;
			}
		}
		return eq;
	}

	/**
	 * Clone this object deep level 2
	 * 
	 * @return cloned object
	 */
	public RulesetExecuteLogEntry_ cloneObject() {
		// Stays null and is returned as null when cloning fails; the failure is only logged.
		RulesetExecuteLogEntry_ result = null;
		try {
			result = (RulesetExecuteLogEntry_) super.clone();
			if (this.entryId != null) {
				result.entryId = (RulesetExecuteLogEntryId) this.entryId.cloneObject();
			}
			if (this.rsesId != null) {
				result.rsesId = (RulesetExecuteSessionId) this.rsesId.cloneObject();
			}
			if (this.ruleId != null) {
				result.ruleId = (RuleId) this.ruleId.cloneObject();
			}
			// Date is mutable, so it is copied; the strings are immutable and entryType is a
			// primitive, so the copy from super.clone already covers them.
			if (this.timeLogged != null) {
				result.timeLogged = (Date) this.timeLogged.clone();
			}
		} catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
		}

		return result;
	}

	/**
	 * Get the hash code for this object. The hash code is that of entryId, the one field that equals
	 * compares.
	 * 
	 * @return hash code of this object
	 */
	public int hashCode() {
		return (this.entryId != null) ? this.entryId.hashCode() : 0;
	}

	/**
	 * Builds a readable description of every field of this entry.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(getClass().getName() + " { ");
		buf.append("Ruleset Execute Log Entry ID : " + this.entryId + ", ");
		buf.append("Ruleset Execute Session ID : " + this.rsesId + ", ");
		buf.append("Rule ID : " + this.ruleId + ", ");
		buf.append("Rule name : " + this.ruleName + ", ");
		buf.append("Resource ID : " + this.resourceId + ", ");
		buf.append("Resource full path : " + this.resourceFullPath + ", ");
		// A null time is printed as "null" rather than being passed to the date formatter.
		buf.append("Time logged : " + (this.timeLogged == null ? "null" : DateUtil.dateToString(this.timeLogged)) + ", ");
		buf.append("Message : " + this.message + ", ");
		buf.append("Entry type : " + this.entryType);
		buf.append(" }");
		return buf.toString();
	}
}
