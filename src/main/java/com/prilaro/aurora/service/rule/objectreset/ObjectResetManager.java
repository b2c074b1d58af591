/*
 * Runs as a ruleset step that asks the persistence layer to perform the SCOR task
 * "scheduleResetJob" for one ruleset execution session. Three persistence failures are caught,
 * logged and rethrown unchanged, so callers still see the original exception.
 */
package com.prilaro.aurora.service.rule.objectreset;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.RulesetExecuteSessionId;
import com.prilaro.aurora.common.rule.RulesetRunner;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.filter.SCORTask;

public class ObjectResetManager implements RulesetRunner {   

	private static final String componentName = "Object Reset Manager";
	
	private static EventLogger logger = EventLogger.getInstance(ObjectResetManager.class.getName(),componentName);

	public void execute(RulesetExecuteSessionId sessionId) throws Exception {
		try {
			// A new persistence manager bound to filter 16 is built on each call, so nothing
			// carries over between runs.
			PersistenceManager pm = new PersistenceManager(16 /*Filter ID*/);

			SCORTask task = new SCORTask("scheduleResetJob");

			task.setRulesetExecuteSessionId(sessionId);

			// The task runs against the rule.RulesetExecuteSession_ mapping, which is why the log
			// messages below name that object.
			pm.executeTask("rule.RulesetExecuteSession_", task, false);
		}
		catch(UndefinedORMapException uore) {
			logger.error("Internal error with sql_registry.xml file: No Object-Relational Map found for object rule.RulesetExecuteSession_");
            throw uore;
		}
		catch(UndefinedQueryException uqe) {
			logger.error("Internal error with sql_registry.xml file: No database object reset operation task found for object rule.RulesetExecuteSession_");
            throw uqe;
		}
		catch(TaskFailedException tfe) {
			logger.error("Database error, cannot execute SCOR task " + "scheduleResetJob");
			logger.error(tfe.getMessage());
            throw tfe;
		}
	}
}
