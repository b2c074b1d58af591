/*
 * Supplies a fresh TokenMap for each rule the parser translates.
 */
package com.ibm.openpages.aurora.parsers;

/**
 * Creates the TokenMap that translates one parsed rule.
 */
public interface TokenMapFactory {

	public TokenMap newInstance() throws Exception;
}
