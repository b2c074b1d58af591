/*
 * Identifies a single token with an ObjectId value, either empty or built from a long.
 */
package com.prilaro.sdk.security;

import com.prilaro.sdk.common.ObjectId;

/**
 * Represents a single token.
 * 
 * <p>Each token shall have a unique TokenId.</p>
 *
 */
public class TokenId extends ObjectId {

    /**
     * Empty constructor for this class.
     */
	public TokenId() {
		// Leaves the ID to ObjectId's default.
		super();
	}

    /**
     * Constructor for this class that takes a long predefined token ID.
     *
     * @param id an existing token ID in long type
     *
     * @see ObjectId
     */
	public TokenId(long id) {
		// Passes the long to ObjectId unchanged.
		super(id);
	}
}
