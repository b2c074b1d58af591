/*
 * Maps a numeric ruleset type to a runner class name and a readable description, and creates the
 * runner by reflection. Types are 1-based, so both arrays are indexed at type minus one.
 */
package com.prilaro.aurora.common.rule;

import com.prilaro.aurora.util.MiscUtil;

public class RulesetRegistry {
    
    //===================================  CONSTANTS  ==================================
    
    public static final int RULESET_TYPE_OBJECT_RESET = 1;
    
    //===================================  PRIVATE STATIC  ==================================
    
    private static final String g_rulesetRunnerClasses[] = {
    	"com.prilaro.aurora.service.rule.objectreset.ObjectResetManager"
    };
    
    /**
     * Kept parallel to g_rulesetRunnerClasses: the description lookup is bounded by that array's
     * length, so both arrays need the same length and order.
     */
    private static final String g_rulesetTypeDescriptions[] = {
        "Compliance Object Reset (COR) Ruleset"
    };
    
    //===================================  PRIVATE  ==================================
    
    private RulesetRegistry() {
    }
    
    //===================================  PUBLIC STATIC METHODS  ==================================
    
    /**
     * Creates a ruleset runner object
     * 
     * @exception   FactoryException
     */
    public static RulesetRunner createRulesetRunner(int rulesetType) throws FactoryException {
        RulesetRunner runner = null;
        
        // An out-of-range type throws IllegalArgumentException outside the try, so it is not
        // wrapped as FactoryException; with one entry, only type 1 passes.
        if(rulesetType < RULESET_TYPE_OBJECT_RESET || rulesetType > g_rulesetRunnerClasses.length)
            throw new IllegalArgumentException("Invalid ruleset type " + rulesetType);
        else {
            try {
                String className = g_rulesetRunnerClasses[rulesetType - 1];
                Class clazz = MiscUtil.loadClass(RulesetRegistry.class.getClass(), className);
                // Needs an accessible no-argument constructor; any loading, instantiation or cast
                // failure is caught below and rethrown as FactoryException with the cause.
                runner = (RulesetRunner)clazz.newInstance();
            } catch(Exception ex) {
                throw new FactoryException("Unable to create Ruleset Runner.", ex);
            }
        }
        
        return runner;
    }
    
    /**
     * Determines if the supplied ruleset type numeric is valid
     * in the context of this service
     */
    public static boolean isValidRulesetType(int rulesetType) {
        if(rulesetType <= 0 || rulesetType > g_rulesetRunnerClasses.length)
            return false;
        return true;
    }
    
    /**
     * Returns a readable description of the ruleset type
     * 
     * @param rulesetType
     */
    public static String getRulesetTypeDescription(int rulesetType) {
        return isValidRulesetType(rulesetType) ? g_rulesetTypeDescriptions[rulesetType-1] : null;
    }
    
}
