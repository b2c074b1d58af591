package com.prilaro.sdk.rule;

/**
 * This class provides constants that are used by the Rules engine.
 */
public class RuleConstants
{
	/**
	 * This class only holds constants and is never instantiated. The entry-type and
	 * logical-operator values alias RulesetExecuteLogEntry and Rule, so both names always carry
	 * the same number.
	 */
	private RuleConstants()
	{
	}

	// /////////////////////////////////
	//
	// Property value Constants
	//

	/**
	 * Constant value for RulesetLogEntry.entryType property to indicate an
	 * error.
	 */
	public static final int ENTRY_TYPE_ERROR			= RulesetExecuteLogEntry.ENTRY_TYPE_ERROR;

	/**
	 * Constant value for RulesetLogEntry.entryType property to indicate a
	 * warning.
	 */
	public static final int ENTRY_TYPE_WARNING			= RulesetExecuteLogEntry.ENTRY_TYPE_WARNING;

	/**
	 * Constant value for a RulesetLogEntry.entryType property to indicate an
	 * informational message.
	 */
	public static final int ENTRY_TYPE_INFO				= RulesetExecuteLogEntry.ENTRY_TYPE_INFO;

	// /////////////////////////////////
	//
	// Ruleset Type Constants
	//

	/**
	 * Internal integer representation of the reset rule.
	 */
	public static final int RULESET_TYPE_OBJECT_RESET	= 1;

	// /////////////////////////////////
	//
	// Rule Type Constants
	//
	/**
	 * Internal integer representation of the property update rule.
	 */
	public static final int RULE_TYPE_PROPERTY_UPDATE	= 1;

	/**
	 * Internal integer representation of the delete rule.
	 */
	public static final int RULE_TYPE_OBJECT_DELETE		= 2;

	/**
	 * Internal integer representation of the disassociate rule.
	 */
	public static final int RULE_TYPE_OBJECT_DISASSOCIATE=	3;

	// /////////////////////////////////
	//
	// Rule Logical Operator Constants
	//
	/**
	 * Constant value indicates AND logical operator
	 */
	public static final int LOGICAL_OPERATOR_AND		= Rule.LOGICAL_OPERATOR_AND;

	/**
	 * Constant value indicates OR logical operator
	 */
	public static final int LOGICAL_OPERATOR_OR			= Rule.LOGICAL_OPERATOR_OR;

	/**
	 * Comparison operators are kept as literal text, not numeric codes like the other groups.
	 * Not-equal is "<>", not "!=", and LIKE is lower case, so code that compares these by exact
	 * text must use these spellings.
	 */
	public static final String EQUAL_TO					= "=";
	public static final String NOT_EQUAL_TO				= "<>";
	public static final String LESS_THAN				= "<";
	public static final String LESS_THAN_OR_EQUAL		= "<=";
	public static final String GREATER_THAN				= ">";
	public static final String GREATER_THAN_OR_EQUAL	= ">=";
	public static final String LIKE						= "like";

	// /////////////////////////////////
	//
	// RulesetExecuteSession Status Constants
	//

	/**
	 * Constant integer value that indicates that a RulesetExecuteSession has
	 * been initiated.
	 */
	public static final int RSES_STATUS_INITIATED		= 0;
	/**
	 * Constant integer value that indicates that a RulesetExecuteSession has
	 * successfully completed.
	 */
	public static final int RSES_STATUS_OK				= 1;
	/**
	 * Constant integer value that indicates that a RulesetExecuteSession has
	 * failed.
	 */
	public static final int RSES_STATUS_FAILED			= -1;
	/**
	 * Constant integer value that indicates that a RulesetExecuteSession is in
	 * progress.
	 */
	public static final int RSES_STATUS_IN_PROGRESS		= 2;
	/**
	 * Constant integer value that indicates that the status of a
	 * RulesetExecuteSession is unknown.
	 */
	public static final int RSES_STATUS_UNKNOWN			= -2;

	// /////////////////////////////////
	//
	// RulesetExecuteSession Log Level Constants
	//
	/**
	 * Constant integer value that indicates that a RulesetExecuteSession should
	 * log minimal information.
	 */
	public static final int LOGGING_LEVEL_LOW			= 1;
	/**
	 * Constant integer value that indicates that a RulesetExecuteSession should
	 * log a moderate amount of information. <b>Recommended for most use
	 * cases</b>.
	 */
	public static final int LOGGING_LEVEL_MEDIUM		= 2;
	/**
	 * Constant integer value that indicates that a RulesetExecuteSession should
	 * log detailed information. <b>Use if debugging</b>.
	 */
	public static final int LOGGING_LEVEL_HIGH			= 3;
}
