/*
 * Typed id for a ruleset, built from a long value.
 */
package com.prilaro.sdk.rule;

import com.prilaro.sdk.common.ObjectId;

public class RulesetId extends ObjectId {

    public RulesetId() {

    }

    public RulesetId(long newId) {

	super(newId);
    }
}
