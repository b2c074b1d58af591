/*
 * Defines the calls the parser makes while it reads one rule: name and relation checks, path
 * collection with its options, one call per comparison or keyword, then generating and sanitizing.
 * Calls arrive in parse order. The options and path tokens of a FOR clause come before the
 * expressions of its condition, setCondition comes before generate, and sanitize runs once on the
 * SQL of the whole rule. Each nested FOR clause gets a fresh map from getNestedMap and is
 * generated on its own.
 */
package com.ibm.openpages.aurora.parsers;

import java.util.List;

/**
 * Translates the parts of one parsed rule into SQL. The parser validates names through the map,
 * hands it the paths and options of FOR clauses, builds each comparison and keyword through it,
 * and finally has it generate and sanitize the condition.
 */
public interface TokenMap {

	/**
	 * @return a map for a FOR clause nested in this one's condition
	 * @param lastPathToken the last type of this map's path, or null if it has none
	 */
	public TokenMap getNestedMap(String lastPathToken) throws QueryParserException;

	/**
	 * Marks a nested map whose enclosing maps have no path, so its path starts at the object itself.
	 */
	public void setIsFirstFor(boolean isFirstFor);

	/**
	 * @return whether the type or field name is known
	 */
	public boolean isValid(String token);

	/**
	 * Called for each neighbouring pair of a path, in path order, with the earlier type as
	 * parentToken.
	 */
	public boolean isValidRelation(String parentToken, String childToken);

	public boolean isValidPathStartElement(String startElement);

	public boolean isValidMultiPathConditions();

	/**
	 * The parser passes AND for the first path of a FOR clause and, for each later path, the
	 * upper-cased word that joins it.
	 */
	public void addPathTokens(String logicalAndOr, List<String> pathTokens) throws QueryParserException;

	public void setPrimaryPathOnly();

	public void setImmediateOnly();

	public void setDirectionUp();

	public void setDirectionDown();

	public void setIntentedParentType(String type) throws QueryParserException;

	/**
	 * @return the SQL comparison of the two operands
	 */
	public String getExpression(Token leftToken, String operator, Token rightToken) throws QueryParserException;

	/**
	 * @return the SQL for the keyword, or null if the name is no keyword
	 */
	public Object getKeyword(Token attribute, String name, Object args) throws QueryParserException;

	public void setCondition(String conditions);

	/**
	 * @return the condition set on this map, joined along its path
	 */
	public String generate() throws QueryParserException;

	/**
	 * @return the final SQL of the whole rule
	 */
	public String sanitize(String result) throws QueryParserException;
}
