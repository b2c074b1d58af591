/*
 * Pairs an operand value with its Type. The value is held as an Object, so a number keeps the
 * Integer the parser made of it, while getExpressionAsString and toString give its text through
 * String.valueOf, which turns a null value into "null".
 */
package com.ibm.openpages.aurora.parsers;

/**
 * One operand of a rule expression, as the parser hands it to a TokenMap.
 */
public class Token {

	/**
	 * FIELD: a property reference such as Type.Bundle.Property. KEYWORD: the resolved text of a
	 * keyword such as END_USER or TODAY. LITERAL: a quoted string (quotes kept), a number or a
	 * bare word. EXPRESSION: a value built by the map, such as a LIKE pattern. COMPOUND: a
	 * parenthesized condition used as an operand.
	 */
	public enum Type {
		FIELD, KEYWORD, LITERAL, EXPRESSION, COMPOUND
	}

	/**
	 * Whatever the parser or map supplied: text, an Integer, or the object TokenMap.getKeyword
	 * returned.
	 */
	private Object expression;
	private Type type;

	public Token(Object expression, Type type) {
		this.expression = expression;
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public Object getExpression() {
		return expression;
	}

	public String getExpressionAsString() {
		return String.valueOf(expression);
	}

	public boolean isField() {
		return type == Type.FIELD;
	}

	public boolean isKeyword() {
		return type == Type.KEYWORD;
	}

	public boolean isLiteral() {
		return type == Type.LITERAL;
	}

	public String toString() {
		return getExpressionAsString();
	}
}
