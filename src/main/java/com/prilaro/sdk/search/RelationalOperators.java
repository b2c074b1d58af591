package com.prilaro.sdk.search;

import java.io.Serializable;

/**
 * Represents Relation Operator Search Constants.
 */
public final class RelationalOperators implements Cloneable,
Serializable {
	/**
	 * Each operator number is one more than its position in OPERATOR and STR_OPERATOR. A new
	 * operator needs an entry at the same position in both arrays.
	 */
	public static final int EQUAL_TO = 1; // =
	public static final int NOT_EQUAL_TO = 2; // <>
	public static final int LESS_THAN = 3; // <
	public static final int LESS_THAN_OR_EQUAL = 4; // <=
	public static final int GREATER_THAN = 5; // >
	public static final int GREATER_THAN_OR_EQUAL = 6; // >=
	public static final int LIKE = 7; // like
	public static final int BETWEEN = 8; // between
	public static final int IN = 9; // in
	public static final int NOT_IN = 10; //not in
	public static final int NOT_LIKE = 11; //not like

	private RelationalOperators() 
	{
		//no external instantiation
	}

	
	/**
	 * OPERATOR contains real symbol which can be directly used in DB Query.
	 */
	public final static String[] OPERATOR = { "=", // 1
			"<>", // 2
			"<", // 3
            "<=", // 4
            ">", // 5 
            ">=", // 6
            "like", // 7
            "between", // 8
            "in", // 9
            "not in", // 10
            "not like" // 11
    };

	/**
	 * Short text codes for the operators.
	 */
	public final static String[] STR_OPERATOR = { "eq", // 1
			"ne", // 2
			"lt", // 3
            "le", // 4
            "gt", // 5
            "ge", // 6
            "like", // 7
            "between", // 8
            "in", // 9
            "not in", // 10
            "not like" // 11
    };

	
	/**
	 * Find relation operator constant number based on operator received in terms
	 * of a text or real symbol. Returns EQUAL_TO if nothing matches.
	 * 
	 * @param operator
	 *            Operator as a symbol or short code.
	 */
	public static int getOperatorIndex(String operator) {
		// If nothing matches, the result is EQUAL_TO (1). A null operator throws
		// NullPointerException.
		int index = 1;

		for (int i = 0; i < OPERATOR.length; i++) {
			// Either form matches. For example, "<=" and "le" both give 4.
			if (operator.equals(OPERATOR[i]) || operator.equals(STR_OPERATOR[i])) {
				index = i + 1;
                break;
			}
		}

		return index;
	}

	/**
	 * Find text representation (short code) of the relation operator.
	 * 
	 * @param operator
	 *            int which stands for the relation operator
	 */
	public static String getOperatorName(int operator) {
		// For example, 3 gives STR_OPERATOR[2], "lt". A value outside 1 to 11 throws
		// ArrayIndexOutOfBoundsException.
		return STR_OPERATOR[operator - 1];
	}
}
