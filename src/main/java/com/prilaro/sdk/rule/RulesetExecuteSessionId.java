/*
 * Typed id for a ruleset execute session, built from a long value.
 */
package com.prilaro.sdk.rule;

import com.prilaro.sdk.common.ObjectId;

public class RulesetExecuteSessionId extends ObjectId {

    public RulesetExecuteSessionId() {

    }

    public RulesetExecuteSessionId(long newId) {

	super(newId);
    }
}
