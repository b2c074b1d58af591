/*
 * Describes one execution of a ruleset and converts it to and from the persistent
 * RulesetExecuteSession_ store object. A session records which ruleset ran and who ran it, its
 * dates and status, the resources in scope and the options for the run. Setters for the
 * descriptive properties report old and new values through propertyChanged before they assign,
 * while the option setters assign directly. toPersistentObject maps ids through ObjectIdMapper and
 * turns the scope list into store resource ids with toPersistentScope; fromPersistentObject
 * reverses this with toSdkScope. Because toSdkScope yields null for a null or empty list, a loaded
 * session can have a null scope, although the full constructor never leaves it null.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.Factory;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.RulesetExecuteSession_;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;

public class RulesetExecuteSession extends RuleObject {

    /**
     * Status codes; getStatusDescription names the first four and reports every other value,
     * RSES_STATUS_UNKNOWN included, as Unknown.
     */
    public static final int RSES_STATUS_INITIATED = 0;
    public static final int RSES_STATUS_OK = 1;
    public static final int RSES_STATUS_FAILED = -1;
    public static final int RSES_STATUS_IN_PROGRESS = 2;
    public static final int RSES_STATUS_UNKNOWN = -2;

    /**
     * Logging levels 1 to 3; getLoggingLevelDescription returns null for any other value,
     * including the default 0.
     */
    public static final int LOGGING_LEVEL_LOW = 1;
    public static final int LOGGING_LEVEL_MEDIUM = 2;
    public static final int LOGGING_LEVEL_HIGH = 3;

    /**
     * Property names passed as the first argument of propertyChanged by the matching setters.
     */
    public static final String RULESET_ID = "rulesetId";
    public static final String RULESET_NAME = "rulesetName";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String CREATION_DATE = "creationDate";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String STATUS = "status";
    public static final String EXECUTED_BY = "executedBy";
    public static final String SCOPE = "scope";
    public static final String LOGGING_LEVEL = "loggingLevel";
    public static final String CONTINUE_ON_ERROR = "continueOnError";
    public static final String DO_ACL_CHECKING = "doAclChecking";
    public static final String IGNORE_LOCKS = "ignoreLocks";
    public static final String INCREMENT_MINOR_VERSION = "incrementMinorVersion";

    private RulesetId rulesetId;
    private String rulesetName;
    private String name;
    private String description;
    private Date creationDate;
    private Date startDate;
    private Date endDate;
    private int status;
    private ActorId executedBy;
    /**
     * Raw list of SDK ResourceId values; both conversion helpers cast each element to its expected
     * ResourceId type.
     */
    private ArrayList scope;
    private int loggingLevel;
    /**
     * These defaults take effect only through the no-arg constructor, because the full constructor
     * and fromPersistentObject overwrite all four flags.
     */
    private boolean continueOnError = true;
    private boolean doAclChecking = true;
    private boolean ignoreLocks = true;
    private boolean incrementMinorVersion = false;
    
    /**
     * Leaves scope null, status 0 (described as Initiated) and loggingLevel 0 (no description),
     * with the option flags at their field defaults.
     */
    public RulesetExecuteSession() {

    }
   
    public RulesetExecuteSession(RulesetExecuteSessionId rsesId,
				 String name,
				 String description,
				 RulesetId rulesetId, 
				 String rulesetName,
				 Date creationDate,
				 Date startDate,
				 Date endDate,
				 int status,
				 ActorId executedBy,
				 ArrayList scope,
				 int loggingLevel,
				 boolean continueOnError,
				 boolean doAclChecking,
				 boolean ignoreLocks,
				 boolean incrementMinorVersion) {
	
	super(rsesId);
	
        this.rulesetId = rulesetId;
        this.rulesetName = rulesetName;
        this.name = name;
        this.description = description;
        this.creationDate = creationDate;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.executedBy = executedBy;
        // A null scope is replaced by an empty list, so a session built here always has a list to
        // read or add to.
        this.scope = scope != null ? scope : new ArrayList();
        this.loggingLevel = loggingLevel;
        this.continueOnError = continueOnError;
        this.doAclChecking = doAclChecking;
        this.ignoreLocks = ignoreLocks;
        this.incrementMinorVersion = incrementMinorVersion;
    }
    
    public RulesetExecuteSessionId getRulesetExecuteSessionId() {

    	// Casts the inherited id; throws ClassCastException if objectId holds another ObjectId
    	// subtype.
    	return (RulesetExecuteSessionId) this.getObjectId();
    }
    
    public String getName() {
      
      return name;
    }
    
    public String getDescription() {
	
	return description;
    }

    public RulesetId getRulesetId() {

    	return rulesetId;
    }

    public String getRulesetName() {

    	return rulesetName;
    }

    public Date getCreationDate() {
	
	return creationDate;
    }
    
    public Date getStartDate() {
	
	return startDate;
    }

    public Date getEndDate() {

    	return endDate;
    }
    
    public int getStatus() {
	
	return status;
    }

    public ActorId getExecutedBy() {

        return executedBy;
    }

    /**
     * Returns the held list itself, so a caller that changes it bypasses setScope and
     * propertyChanged.
     */
    public ArrayList getScope() {

        return scope;
    }

    public int getLoggingLevel() {

        return loggingLevel;
    }

    public boolean getContinueOnError() {

        return continueOnError;
    }

    public boolean getDoAclChecking() {

        return doAclChecking;
    }

    public boolean getIgnoreLocks() {

        return ignoreLocks;
    }

    public boolean getIncrementMinorVersion() {

        return incrementMinorVersion;
    }

    public void setRulesetId(RulesetId rulesetId) {
	
	// The old value is read before the assignment, so propertyChanged receives both the previous
	// and the new ruleset id; the setters below keep this order.
	propertyChanged(RULESET_ID, this.rulesetId, rulesetId);
	this.rulesetId = rulesetId;
    }
    
    public void setRulesetName(String rulesetName) {
	
	propertyChanged(RULESET_NAME, this.rulesetName, rulesetName);
	this.rulesetName = rulesetName;
    }
    
    public void setName(String name) {
	
	propertyChanged(NAME, this.name, name);
	this.name = name;
    }
     
    public void setDescription(String description) {
	
	propertyChanged(DESCRIPTION, this.description, description);
	this.description = description;
    }
    
    public void setCreationDate(Date creationDate) {
	
	propertyChanged(CREATION_DATE, this.creationDate, creationDate);
	this.creationDate = creationDate;
    }
    
    public void setStartDate(Date startDate) {
	
	propertyChanged(START_DATE, this.startDate, startDate);
	this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
	
	propertyChanged(END_DATE, this.endDate, endDate);
	this.endDate = endDate;
    }
    
    public void setStatus(int status) {
	
	// status is a primitive, so both values are boxed into Integer objects for propertyChanged.
	propertyChanged(STATUS, new Integer(this.status), new Integer(status));
	this.status = status;
    }
  
    public void setExecutedBy(ActorId executedBy) {

        propertyChanged(EXECUTED_BY, this.executedBy, executedBy);
        this.executedBy = executedBy;
    }

    public void setScope(ArrayList scope) {

        // Stores the given list reference unchanged, null included; the constructor's empty-list
        // substitution does not apply here.
        propertyChanged(SCOPE, this.scope, scope);
        this.scope = scope;
    }
    /**
     * Assigns without a propertyChanged call, as do the remaining option setters below.
     */
    public void setLoggingLevel(int loggingLevel) {

        this.loggingLevel = loggingLevel;
    }

    public void setContinueOnError(boolean continueOnError) {

        this.continueOnError = continueOnError;
    }

    public void setDoAclChecking(boolean doAclChecking) {

        this.doAclChecking = doAclChecking;
    }

    public void setIgnoreLocks(boolean ignoreLocks) {

        this.ignoreLocks = ignoreLocks;
    }

    public void setIncrementMinorVersion(boolean incrementMinorVersion) {

        this.incrementMinorVersion = incrementMinorVersion;
    }
    
    public PersistentRuleObject toPersistentObject() {

        // Converted first because the factory takes store resource ids; a null or empty scope
        // becomes null here.
        ArrayList persistentScope = toPersistentScope(this.scope);
        
	// Session, ruleset and actor ids go through ObjectIdMapper; the names, dates, status, logging
	// level and the four flags pass unchanged.
	return Factory.createRulesetExecuteSession(ObjectIdMapper.getInternalRulesetExecuteSessionId(this.getRulesetExecuteSessionId()), 
                                                   this.getName(), 
                                                   this.getDescription(), 
                                                   ObjectIdMapper.getInternalRulesetId(this.getRulesetId()), 
                                                   this.getRulesetName(), 
                                                   this.getCreationDate(), 
                                                   this.getStartDate(),
                                                   this.getEndDate(),
                                                   this.getStatus(),
                                                   ObjectIdMapper.getVOActorId(this.getExecutedBy()),
                                                   persistentScope,
                                                   this.getLoggingLevel(),
                                                   this.getContinueOnError(),
                                                   this.getDoAclChecking(),
                                                   this.getIgnoreLocks(),
                                                   this.getIncrementMinorVersion());
    }

    public void fromPersistentObject(PersistentRuleObject po) throws Exception {
	
        // Throws ClassCastException if po is not a RulesetExecuteSession_.
        RulesetExecuteSession_ poSess = (RulesetExecuteSession_) po;

        // Fields are set directly, bypassing the setters, so loading raises no propertyChanged
        // calls.
        this.objectId = ObjectIdMapper.getSDKRulesetExecuteSessionId(poSess.getRulesetExecuteSessionId());
        this.name = poSess.getName();
        this.description = poSess.getDescription();
        this.rulesetId = ObjectIdMapper.getSDKRulesetId(poSess.getRulesetId());
        this.rulesetName = poSess.getRulesetName();
        this.creationDate = poSess.getCreationDate();
        this.startDate = poSess.getStartDate();
        this.endDate = poSess.getEndDate();
        this.status = poSess.getStatus();
        this.executedBy = ObjectIdMapper.getSDKActorId(poSess.getExecutedBy());
        // A null or empty store scope becomes null here, not an empty list.
        this.scope = toSdkScope(poSess.getScope());
        this.loggingLevel = poSess.getLoggingLevel();
        this.continueOnError = poSess.getContinueOnError();
        this.doAclChecking = poSess.getDoAclChecking();
        this.ignoreLocks = poSess.getIgnoreLocks();
        this.incrementMinorVersion = poSess.getIncrementMinorVersion();
    }

    
    /**
     * Maps each SDK ResourceId to the store's ResourceId type through ObjectIdMapper and keeps the
     * order: a scope holding ids A and B gives a new list with their mapped ids in that order.
     * Returns null instead of an empty list when the input is null or empty; an element of any
     * other type raises ClassCastException.
     */
    private static ArrayList toPersistentScope(ArrayList sdkScope) {

        ArrayList persistentScope = null;

        if (sdkScope != null && sdkScope.size() > 0) {

            persistentScope = new ArrayList();

            for (int ii = 0, jj = sdkScope.size(); ii < jj; ii++) {

                ResourceId resourceId = (ResourceId) sdkScope.get(ii);
                com.prilaro.aurora.common.objectid.ResourceId voResourceId = ObjectIdMapper.getVOResourceId(resourceId);

                persistentScope.add(voResourceId);
            }
        }

        return persistentScope;
    }
    
    /**
     * Inverse of toPersistentScope: maps each store ResourceId back to the SDK type in order, and
     * returns null for a null or empty list.
     */
    private static ArrayList toSdkScope(ArrayList persistentScope) {

        ArrayList sdkScope = null;

        if (persistentScope != null && persistentScope.size() > 0) {

            sdkScope = new ArrayList();

            for (int ii = 0, jj = persistentScope.size(); ii < jj; ii++) {

                com.prilaro.aurora.common.objectid.ResourceId resourceId = (com.prilaro.aurora.common.objectid.ResourceId) persistentScope.get(ii);
                ResourceId sdkResourceId = ObjectIdMapper.getSDKResourceId(resourceId);

                sdkScope.add(sdkResourceId);
            }
        }

        return sdkScope;
    }


    public String getPersistentObjectType() {
	
        // Names the store class, matching the RulesetExecuteSession_ type that
        // fromPersistentObject casts to.
        return "rule.RulesetExecuteSession_";
    }

    public String toString() {

        StringBuffer buf = new StringBuffer();
	
        buf.append(this.getClass().getName() + ":\n");
        buf.append("Ruleset Execute Session ID : " + this.getRulesetExecuteSessionId()+ "\n");
        buf.append("Name : " + this.getName()+ "\n");
        buf.append("Description : " + this.getDescription()+ "\n");
        buf.append("Ruleset ID : " + this.getRulesetId()+ "\n");
        buf.append("Ruleset name : " + this.getRulesetName()+ "\n");
        buf.append("Creation date : " + this.getCreationDate()+ "\n");
        buf.append("Start date : " + this.getStartDate()+ "\n");
        buf.append("End date : " + this.getEndDate()+ "\n");
        buf.append("Status : " + this.getStatus() + " (" + this.getStatusDescription() + ")" + "\n");
        buf.append("Executed By : " + this.getExecutedBy() + "\n");
        // Joins the scope elements with a comma and a space inside braces.
        buf.append("Scope : { " + StringUtil.arrayListToString(this.scope, ", ") + " }" + "\n");
        // Level 0, or any value outside 1 to 3, prints with a null description.
        buf.append("Logging level : " + this.loggingLevel + " (" + this.getLoggingLevelDescription() + ")" + "\n");
        buf.append("Continue on error : " + this.continueOnError + "\n");
        buf.append("Do ACL checking : " + this.doAclChecking + "\n");
        buf.append("Ignore locks : " + this.ignoreLocks + "\n");
        buf.append("Increment minor version : " + this.incrementMinorVersion + "\n");

        return buf.toString();
    }
    
    /**
     * Compares loggingLevel against the three level constants in turn; for example, 2 gives
     * Medium, and any value that matches none of them leaves the result null.
     */
    public String getLoggingLevelDescription() {
        
        String loggingLevelDescription = null;
        
        if(loggingLevel == LOGGING_LEVEL_LOW) {
            
            loggingLevelDescription = "Low";
        }
        else if(loggingLevel == LOGGING_LEVEL_MEDIUM) {
            
            loggingLevelDescription = "Medium";
        }
        else if(loggingLevel == LOGGING_LEVEL_HIGH) {
            
            loggingLevelDescription = "High";
        }
        
        return loggingLevelDescription;
    }
    
    /**
     * Unlike the logging-level lookup, this never returns null: the values 0, 1, -1 and 2 get
     * their names, and anything else, such as -2 or 5, falls through to Unknown.
     */
    public String getStatusDescription() {
        
        String statusDescription;
        
        if(status == RSES_STATUS_INITIATED) {
            
            statusDescription = "Initiated";
        }
        else if(status == RSES_STATUS_OK) {
            
            statusDescription = "OK";
        }
        else if(status == RSES_STATUS_FAILED) {
            
            statusDescription = "Failed";
        }
        else if(status == RSES_STATUS_IN_PROGRESS) {
            
            statusDescription = "In Progress";
        }
        else {
            
            statusDescription = "Unknown";
        }

        return statusDescription;        
    }

}
