/*
 * Contract for a ruleset runner, which RulesetRegistry creates reflectively and runs once per
 * execute session id.
 */
package com.prilaro.aurora.common.rule;

import com.prilaro.aurora.common.objectid.RulesetExecuteSessionId;

public interface RulesetRunner {
    public void execute(RulesetExecuteSessionId sessionId) throws Exception;
}
