/*
 * Typed id for a ruleset execute log entry, built from a long value.
 */
package com.prilaro.sdk.rule;

import com.prilaro.sdk.common.ObjectId;

public class RulesetExecuteLogEntryId extends ObjectId {

    public RulesetExecuteLogEntryId() {

    }

    public RulesetExecuteLogEntryId(long newId) {

	super(newId);
    }
}
