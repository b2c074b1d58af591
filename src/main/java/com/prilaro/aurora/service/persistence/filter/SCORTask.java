/*
 * Describes one database task, named at construction (such as SCHEDULE_RESET_JOB), that acts on a
 * single ruleset execute session id. serializeProps hands that id over as the rsesId parameter.
 * equals and hashCode treat tasks with the same session id as the same task.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.RulesetExecuteSessionId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class SCORTask implements DBTask {

	private String taskName;
	private RulesetExecuteSessionId rulesetExecuteSessionId;
	public static final String SCHEDULE_RESET_JOB = "scheduleResetJob";
	
	public SCORTask(String taskName) {
		this.taskName = taskName;
	}
	
	public String getTaskName() {
		return taskName;
	}

	public RulesetExecuteSessionId getRulesetExecuteSessionId() {
		return rulesetExecuteSessionId;
	}

	public void setRulesetExecuteSessionId(RulesetExecuteSessionId rulesetExecuteSessionId) {
		this.rulesetExecuteSessionId = rulesetExecuteSessionId;
	}

	public HashMap serializeProps() {
		HashMap hm = new HashMap();
		// The key is written even when no session id has been set; its value then depends on
		// TypeConverter.
		hm.put("rsesId", TypeConverter.idToBigDecimal(rulesetExecuteSessionId));
		return hm;
	}

    /**
     * Equality rests on the session id alone, and taskName is ignored. This matches hashCode. The
     * session id must be set before hashCode is called.
     */
    public boolean equals(Object other) {
    	if (!(other instanceof SCORTask)) {
    		return false;
    	}
    	SCORTask otherObj = (SCORTask)other;
    	if (rulesetExecuteSessionId == null ? otherObj.rulesetExecuteSessionId == null : rulesetExecuteSessionId.equals(otherObj.rulesetExecuteSessionId))
    		return true;
    	return false;
	}
    
    public DBTask cloneObject() {
    	SCORTask result = null; 
        try { 
            result = (SCORTask)super.clone();
            // The session id is replaced with its own cloneObject copy so the clone and the
            // original don't share it; a null id stays null.
            result.rulesetExecuteSessionId = rulesetExecuteSessionId == null ? null : (RulesetExecuteSessionId) rulesetExecuteSessionId.cloneObject(); 
        } 
        catch (CloneNotSupportedException e) {}
        return result;
    }
    
    public int hashCode() { 
    	int result = 17;
    	long id = rulesetExecuteSessionId.getId();
        // Folds the 64-bit id into an int by XORing its high half onto its low half; for id 5, c
        // is 5 and the result is 37 * 17 + 5 = 634.
        int c = (int)(id ^ (id >>> 32)); 
        result = 37 * result + c; 
        return result; 
    }
    
    public String toString() { 
		return new StringBuilder("\nRuleset Execute Session ID : ").append(
				rulesetExecuteSessionId).toString(); }

}
