/*
 * Static factory for rule-model SDK objects. createObject turns a persistent store object into its
 * SDK counterpart by matching its class name in g_poClasses and instantiating the class at the
 * same index in g_sdkClasses. createRule picks a rule class by a one-based type number through
 * reflection. The other factory methods wrap constructors, filling null for ids and other values
 * not yet known. Loading the class runs the private constructor once; it reads the version.minor
 * property into a static flag that is passed to every fully built execute session.
 */
package com.prilaro.aurora.common.rule;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.rule.Criterion;
import com.prilaro.sdk.rule.ObjectDeleteRule;
import com.prilaro.sdk.rule.ObjectDisassociateRule;
import com.prilaro.sdk.rule.PropertyUpdate;
import com.prilaro.sdk.rule.PropertyUpdateId;
import com.prilaro.sdk.rule.PropertyUpdateRule;
import com.prilaro.sdk.rule.PropertyUpdateRuleValue;
import com.prilaro.sdk.rule.PropertyUpdateRuleValueId;
import com.prilaro.sdk.rule.Rule;
import com.prilaro.sdk.rule.RuleCriterionId;
import com.prilaro.sdk.rule.RuleId;
import com.prilaro.sdk.rule.RuleObject;
import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetExecuteLogEntry;
import com.prilaro.sdk.rule.RulesetExecuteLogEntryId;
import com.prilaro.sdk.rule.RulesetExecuteSession;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;

public class Factory 
{

    /**
     * The rule type number maps to index type minus one: 1 is the property update rule, 2 is
     * object delete and 3 is object disassociate. The no-argument creators below hard-code these
     * numbers, so reordering this array breaks their casts.
     */
    private static final String g_ruleClasses[] = 
    {
        "com.prilaro.sdk.rule.PropertyUpdateRule"
        ,"com.prilaro.sdk.rule.ObjectDeleteRule"
        ,"com.prilaro.sdk.rule.ObjectDisassociateRule"
        
    };
        
    /**
     * Kept parallel to g_poClasses: the entry at each index must be the SDK class for the
     * persistent class at that same index, because createObject uses one index for both arrays. A
     * new pair must go in at the same position in both arrays.
     */
    private static final String g_sdkClasses[] = 
    {
        "com.prilaro.sdk.rule.Ruleset"
        ,"com.prilaro.sdk.rule.RulesetExecuteSession"
        ,"com.prilaro.sdk.rule.RulesetExecuteLogEntry"
        ,"com.prilaro.sdk.rule.PropertyUpdate"
        ,"com.prilaro.sdk.rule.PropertyUpdateRule"
        ,"com.prilaro.sdk.rule.PropertyUpdateRuleValue"
        ,"com.prilaro.sdk.rule.ObjectDeleteRule"
        ,"com.prilaro.sdk.rule.ObjectDisassociateRule"
        ,"com.prilaro.sdk.rule.Criterion"
    };
    
    /**
     * Compared exactly against po.getClass().getName(), so a subclass of one of these persistent
     * classes matches nothing, and createObject returns null for it.
     */
    private static final String g_poClasses[] = 
    {
        "com.prilaro.aurora.service.persistence.store.rule.Ruleset_"
            ,"com.prilaro.aurora.service.persistence.store.rule.RulesetExecuteSession_"
            ,"com.prilaro.aurora.service.persistence.store.rule.RulesetExecuteLogEntry_"
            ,"com.prilaro.aurora.service.persistence.store.rule.PropertyUpdate_"
            ,"com.prilaro.aurora.service.persistence.store.rule.PropertyUpdateRule_"
            ,"com.prilaro.aurora.service.persistence.store.rule.PropertyUpdateRuleValue_"
            ,"com.prilaro.aurora.service.persistence.store.rule.ObjectDeleteRule_"
            ,"com.prilaro.aurora.service.persistence.store.rule.ObjectDisassociateRule_"
            ,"com.prilaro.aurora.service.persistence.store.rule.Criterion_"
    };
    
    private static final String VERSION_MINOR = "version.minor";
    private static final String FALSE = "false";
    /**
     * Static initializers run in textual order, so this initializer sets false before the static
     * block below runs the constructor that assigns the configured value. If the block moved above
     * this line, the false initializer would run after the constructor and undo its assignment.
     */
    private static boolean m_incrementMinorVersion = false;
    static { new Factory(); }
    
    /**
     * Runs only once, from the static block during class initialization; setup is called before
     * the property is read.
     */
    private Factory() 
    {
        AuroraEnv.setup();
        // Trimming and lowercasing mean that only "true", with any spacing or case, sets the flag.
        // A missing property falls back to "false", and any other text also gives false.
        String strVersionMinor  = AuroraEnv.getProperty(VERSION_MINOR,FALSE).trim().toLowerCase();
        m_incrementMinorVersion = Boolean.valueOf(strVersionMinor);
    }
        
    /**
     * Returns null rather than throwing when the class of po is not listed in g_poClasses; a null
     * po throws IllegalArgumentException.
     */
    public static RuleObject createObject(PersistentRuleObject po) 
    	throws FactoryException
    {
        RuleObject ruleObject   = null;
        
        if(po == null)
        {
        	throw new IllegalArgumentException("PersistentObject is null");
        }
        
        String poClassName      = po.getClass().getName();
        
        try
        {        	
	        // Stops as soon as a match produces an object, so only the first matching index is
	        // used. For example, an instance of Criterion_ matches index 8 and yields a Criterion.
	        for (int ii = 0; ii < g_poClasses.length && ruleObject == null; ii++) 
	        {
	            if (g_poClasses[ii].equals(poClassName)) 
	            {
	                String sdkClassName     = g_sdkClasses[ii];
	                // The class is loaded through the thread context class loader, and newInstance
	                // needs a public no-argument constructor on the SDK class.
	                Class sdkClass          = Thread.currentThread().getContextClassLoader().loadClass(sdkClassName);
	                ruleObject              = (RuleObject) sdkClass.newInstance();
	                // Copies state from the persistent object into the new SDK object; any
	                // exception from here or from class loading is rethrown below as a
	                // FactoryException.
	                ruleObject.fromPersistentObject(po);                
	            }
	        }
	       
        } 
        catch (Exception ex) 
        {
            // The new exception carries only a message naming the persistent class; the caught
            // exception is not passed along.
            throw new FactoryException(new StringBuilder("Unable to create an SDK object for persistent object ").append(poClassName).toString());
        }
        
        return ruleObject;        
    }    
        
    /**
     * Builds a list with the same order and size as poList. An unmatched entry adds null at its
     * position; a null entry throws IllegalArgumentException through createObject. The first
     * FactoryException stops the loop and discards the partial list.
     */
    public static ArrayList createObjects(ArrayList poList) 
    	throws FactoryException 
    {        
        ArrayList ruleObjectList   	= new ArrayList();
        
        if(poList == null)
        {
        	throw new IllegalArgumentException("Persistent Object list is null");
        }
        
        for (int ii = 0; ii < poList.size(); ii++) 
        {
        	// Each element must be a PersistentRuleObject; any other type throws
        	// ClassCastException, which is not caught here.
        	PersistentRuleObject po = (PersistentRuleObject) poList.get(ii);
            ruleObjectList.add(createObject(po));
        }        
          
        return ruleObjectList;        
    }
        
    public static Ruleset createObjectResetConfig(String name, String description, ActorId createdBy, ArrayList rules) 
    {
    	// Builds a ruleset with a null id, type 1, a null create date and the given rules.
    	return createRuleset(null, name, 1, description,createdBy, null, rules);
    }
        
    public static Ruleset createRuleset() 
    {
        return new Ruleset();
    }
        
    public static Ruleset createRuleset(RulesetId rulesetId, String name, int type, String description,ActorId createdBy, Date createDate, ArrayList rules) 
    {
        // Always passes false as the final constructor argument.
        return new Ruleset(rulesetId, name, type, description,createdBy, createDate, rules,false);
    }
        
    public static PropertyUpdateRule createPropertyUpdateRule() 
    	throws FactoryException 
    {
        // Type 1 selects index 0 of g_ruleClasses, which is the property update rule, so the cast
        // holds only while that array keeps its order.
        return (PropertyUpdateRule)createRule(1);
    }
        
	public static PropertyUpdateRule createPropertyUpdateRule(String name, String description, ArrayList criteria, int logicalOperator, ContentTypeId contentTypeId, ArrayList propertyUpdates) 
	{
       // Leaves ruleId and rulesetId null and forwards all other arguments unchanged.
       return createPropertyUpdateRule(null, name, description, null, criteria, logicalOperator, contentTypeId,propertyUpdates);
    }
        
	public static PropertyUpdateRule createPropertyUpdateRule(RuleId ruleId, String name, String description, RulesetId rulesetId, ArrayList criteria, int logicalOperator, ContentTypeId contentTypeId, ArrayList propertyUpdates) 
	{
        return new PropertyUpdateRule(ruleId, name, description, rulesetId, criteria, logicalOperator, contentTypeId,propertyUpdates);
    }
        
    public static ObjectDeleteRule createObjectDeleteRule() 
    	throws FactoryException 
    {
        // Type 2 selects index 1 of g_ruleClasses, the object delete rule.
        return (ObjectDeleteRule)createRule(2);
    }
        
    public static ObjectDeleteRule createObjectDeleteRule(String name, String description, ArrayList criteria, int logicalOperator, ContentTypeId contentTypeId) 
    {
        // Passes null for ruleId and rulesetId.
        return createObjectDeleteRule(null, name, description, null, criteria, logicalOperator, contentTypeId);
    }
        
    public static ObjectDeleteRule createObjectDeleteRule(RuleId ruleId, String name, String description, RulesetId rulesetId, ArrayList criteria, int logicalOperator, ContentTypeId contentTypeId) 
    {
        return new ObjectDeleteRule(ruleId, name, description, rulesetId, criteria, logicalOperator, contentTypeId);
    }
        
    public static ObjectDisassociateRule createObjectDisassociateRule() 
    	throws FactoryException 
    {
        // Type 3 selects index 2 of g_ruleClasses, the object disassociate rule.
        return (ObjectDisassociateRule)createRule(3);
    }
        
    public static ObjectDisassociateRule createObjectDisassociateRule(String name, String description, ArrayList criteria, int logicalOperator, ContentTypeId parentContentTypeId, ContentTypeId childContentTypeId) 
    {
        // Passes null for ruleId and rulesetId; the parent and child content types keep their
        // order.
        return createObjectDisassociateRule(null, name, description, null, criteria, logicalOperator, parentContentTypeId, childContentTypeId);
    }
        
    public static ObjectDisassociateRule createObjectDisassociateRule(RuleId ruleId, String name, String description, RulesetId rulesetId, ArrayList criteria, int logicalOperator, ContentTypeId parentContentTypeId, ContentTypeId childContentTypeId) 
    {
        return new ObjectDisassociateRule(ruleId, name, description, rulesetId, criteria, logicalOperator, parentContentTypeId, childContentTypeId);
    }
        
    /**
     * Accepts 1 through g_ruleClasses.length, which is 1 to 3. A value of 0 or 4 throws
     * IllegalArgumentException before any reflection, and ruleType 2 loads index 1.
     */
    public static Rule createRule(int ruleType) 
    	throws FactoryException 
    {
        Rule rule = null;
        
        if (ruleType < 1 || ruleType > g_ruleClasses.length)
        {
            throw new IllegalArgumentException(new StringBuilder("Invalid rule type ").append(ruleType).toString());
        }
        try 
        {
            String className = g_ruleClasses[ruleType - 1];
            Class clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
            
            rule = (Rule)clazz.newInstance();
            
        } 
        catch (Exception ex) 
        {
        	// Unlike createObject, this wraps the caught exception as the cause, so class-loading
        	// and instantiation details are kept.
        	throw new FactoryException("Unable to create RuleVO.", ex);
        }
        
        return rule;        
    }
        
    public static RulesetExecuteSession createRulesetExecuteSession() 
    {
        return new RulesetExecuteSession();
    }
        
    public static RulesetExecuteSession createRulesetExecuteSession(String name, String description, RulesetId rulesetId, ActorId executedBy,
        ArrayList scope, int loggingLevel, boolean continueOnError,boolean doAclChecking, boolean ignoreLocks) 
    {
        // Fills null for the session id, ruleset name, creation, start and end times, and uses -2
        // as the status.
        return createRulesetExecuteSession(null, name, description, rulesetId, null, null, null, null, -2, executedBy,scope, loggingLevel, continueOnError, doAclChecking, ignoreLocks);
    }
        
    public static RulesetExecuteSession createRulesetExecuteSession(RulesetExecuteSessionId rsesId, String name, String description,RulesetId rulesetId, String rulesetName, Date creationTime, Date startTime, Date endTime, int status,ActorId executedBy, ArrayList scope, int loggingLevel, boolean continueOnError,boolean doAclChecking, boolean ignoreLocks) 
    {
        // Appends the static flag read at class load, so every session built here carries the same
        // version.minor setting; changing the property later has no effect on this class once it
        // is loaded.
        return new RulesetExecuteSession(rsesId, name, description,rulesetId, rulesetName, creationTime, startTime, endTime,status, executedBy, scope, loggingLevel,continueOnError, doAclChecking, ignoreLocks,m_incrementMinorVersion);
    }
        
    public static RulesetExecuteLogEntry createRulesetExecuteLogEntry() 
    {
        return new RulesetExecuteLogEntry();
    }
        
    public static RulesetExecuteLogEntry createErrorLogEntry (RulesetExecuteSessionId rsesId, RuleId ruleId, ResourceId resourceId, String message) 
    {
        // Fixes the entry type to ENTRY_TYPE_ERROR.
        return createRulesetExecuteLogEntry(rsesId, ruleId, resourceId, message, RulesetExecuteLogEntry.ENTRY_TYPE_ERROR);
    }
        
    public static RulesetExecuteLogEntry createWarningLogEntry (RulesetExecuteSessionId rsesId, RuleId ruleId, ResourceId resourceId, String message) 
    {
        // Fixes the entry type to ENTRY_TYPE_WARNING.
        return createRulesetExecuteLogEntry(rsesId, ruleId, resourceId, message, RulesetExecuteLogEntry.ENTRY_TYPE_WARNING);
    }
        
    public static RulesetExecuteLogEntry createInfoLogEntry (RulesetExecuteSessionId rsesId, RuleId ruleId, ResourceId resourceId, String message) 
    {
        // Fixes the entry type to ENTRY_TYPE_INFO.
        return createRulesetExecuteLogEntry(rsesId, ruleId, resourceId, message, RulesetExecuteLogEntry.ENTRY_TYPE_INFO);
    }
        
    public static RulesetExecuteLogEntry createRulesetExecuteLogEntry(RulesetExecuteSessionId rsesId, RuleId ruleId, ResourceId resourceId, String message, int entryType) 
    {
        // Fills null for the entry id, rule name, resource full path and logged time.
        return createRulesetExecuteLogEntry(null, rsesId, ruleId, null, resourceId, null,null, message, entryType);
    }
        
    public static RulesetExecuteLogEntry createRulesetExecuteLogEntry(RulesetExecuteLogEntryId entryId,RulesetExecuteSessionId rsesId, RuleId ruleId, String ruleName,ResourceId resourceId, String resourceFullPath, Date timeLogged, String message, int entryType) 
    {
        return new RulesetExecuteLogEntry(entryId, rsesId, ruleId, ruleName, resourceId, resourceFullPath, timeLogged, message, entryType);
    }
        
    public static Criterion createCriterion() 
    {
        return new Criterion();
    }
        
    public static Criterion createCriterion(PropertyTypeId propertyTypeId, String operator, String value) 
    {
        // Leaves the criterion id and the rule id null.
        return createCriterion(null, null, propertyTypeId, operator,value);
    }
        
    public static Criterion createCriterion(RuleCriterionId ruleCriterionId, RuleId ruleId, PropertyTypeId propertyTypeId, String operator, String value) 
    {
        return new Criterion(ruleCriterionId, ruleId, propertyTypeId, operator, value);
    }
        
    public static PropertyUpdate createPropertyUpdate() 
    {
        return new PropertyUpdate();
    }
        
    public static PropertyUpdate createPropertyUpdate(PropertyTypeId propertyTypeId, boolean useDefaultVal, ArrayList values) 
    {
        // Passes null for ruleId.
        return createPropertyUpdate(null, propertyTypeId, useDefaultVal, values);
    }
        
    public static PropertyUpdate createPropertyUpdate(RuleId ruleId, PropertyTypeId propertyTypeId, boolean useDefaultVal, ArrayList values) 
    {
        // The first constructor argument, the update's own id, is always null here, even when a
        // ruleId is given.
        return new PropertyUpdate(null, ruleId, propertyTypeId,useDefaultVal, values);
    }
        
    public static PropertyUpdateRuleValue createPropertyUpdateRuleValue() 
    {
        return new PropertyUpdateRuleValue();
    }
        
    public static PropertyUpdateRuleValue createPropertyUpdateRuleValue(PropertyUpdateId propertyUpdateId, String propertyUpdateRuleValue) 
    {
        // Leaves the rule value id null.
        return createPropertyUpdateRuleValue(null, propertyUpdateId,propertyUpdateRuleValue);
    }
        
    public static PropertyUpdateRuleValue createPropertyUpdateRuleValue(PropertyUpdateRuleValueId propertyUpdateRuleValueId, PropertyUpdateId propertyUpdateId, String propertyUpdateRuleValue) 
    {
        return new PropertyUpdateRuleValue(propertyUpdateRuleValueId,propertyUpdateId, propertyUpdateRuleValue);
    }
    
}
