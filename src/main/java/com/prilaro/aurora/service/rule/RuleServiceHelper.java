package com.prilaro.aurora.service.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.PropertyUpdateId;
import com.prilaro.aurora.common.rule.Factory;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.rule.Criterion_;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.PropertyUpdateRuleValue_;
import com.prilaro.aurora.service.persistence.store.rule.PropertyUpdate_;
import com.prilaro.aurora.service.persistence.store.rule.Rule_;
import com.prilaro.aurora.service.persistence.store.rule.Ruleset_;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.rule.Criterion;
import com.prilaro.sdk.rule.ObjectDeleteRule;
import com.prilaro.sdk.rule.ObjectDisassociateRule;
import com.prilaro.sdk.rule.PropertyUpdate;
import com.prilaro.sdk.rule.PropertyUpdateRule;
import com.prilaro.sdk.rule.PropertyUpdateRuleValue;
import com.prilaro.sdk.rule.Rule;
import com.prilaro.sdk.rule.RuleId;
import com.prilaro.sdk.rule.RuleObject;
import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This helper class is used to save Rulesets in the persistent store.
 */
public class RuleServiceHelper {
    
    private static final String componentName = "RuleServiceHelper";
	private static EventLogger logger = EventLogger.getInstance(
			RuleServiceHelper.class.getName(), componentName);
    private static final boolean CONVERT_IDS = true;
    
    /**
     * Each helper has its own persistence manager, and every save and query in this class goes
     * through it.
     */
    private PersistenceManager m_pmgr = 
			new PersistenceManager(16);
    
    /**
     * Constructor: RuleServiceHelper
     */
    public RuleServiceHelper() {
    }

    /**
     * Save the ruleset and its' rules.
     * 
     * @param ruleset
     * @throws Exception
     */
    public void saveRuleset(Ruleset ruleset) throws Exception {
        // The ruleset must be saved before its rules. saveObject reloads the ruleset from the
        // stored object, so the id read on the next line is the one each rule gets stamped with.
        saveObject(ruleset);
        saveRules(ruleset.getRulesetId(), ruleset.getRules());
    }

    /**
     * Get the ruleset specified by the passed in id.
     * 
     * @param rulesetId
     * @return A Ruleset object
     * @throws Exception
     */
    public Ruleset getRuleset(RulesetId rulesetId) throws Exception {
        Ruleset ruleset = null;
        Ruleset_ poRuleset = null;
        HashMap hm = new HashMap();

        // The lookup key is the internal form of the id, not the SDK id itself.
        hm.put("rulesetId", 
		       ObjectIdMapper.getInternalRulesetId(rulesetId));

        // A missing ruleset is not an error here. The not-found exception is swallowed and null is
        // returned, while any other exception still propagates.
        try {
            poRuleset = 
					(Ruleset_)m_pmgr.getObject(
						"rule.Ruleset_", hm);
			
            ruleset = 
					(Ruleset)Factory.createObject(
						poRuleset);

            retrieveRules(ruleset);
        }
        catch (PersistentObjectNotFoundException ex) { }

        return ruleset;
    }
	
	/**
     * Retrieve and set rules on this ruleset
     * 
     * @param ruleset
     * @throws Exception
     */
    public void retrieveRules(Ruleset ruleset) throws Exception {
        
		// A null ruleset is ignored rather than rejected.
		if (ruleset != null) {
            ArrayList rules = getRules(ruleset.getRulesetId());
            ruleset.setRules(rules);
        }
	}

    /**
     * Get the ruleset specified by the passed in name.
     * 
     * @param name
     * @return The ruleset object. If no ruleset is found, then null
     * is returned
     * @throws Exception
     */
    public Ruleset getRuleset(String name) throws Exception {
        Ruleset ruleset = null;

        Ruleset_ poRuleset = null;
        HashMap params = new HashMap();

        params.put("name", name);
        // A name lookup only matches rulesets whose isDefunct flag is 0.
        params.put("isDefunct", new BigDecimal(0));

        try {
            poRuleset = 
					(Ruleset_)m_pmgr.getObject(
						"rule.Ruleset_", params);

			ruleset = 
					(Ruleset)Factory.createObject(
						poRuleset);

            ruleset.setRules(getRules(ruleset.getRulesetId()));
        }
        catch (PersistentObjectNotFoundException ex) { }
        return ruleset;
    }

    /**
     * Save the rules for the ruleset.
     * 
     * @param rulesetId
     * @param rules
     * @throws Exception
     */
    private void saveRules(RulesetId rulesetId, ArrayList rules)
            throws Exception {
        PropertyUpdateRule propUpdateRule = null;
        ObjectDeleteRule objDeleteRule = null;
        ObjectDisassociateRule objDisAssociateRule = null;

        // A null rule list saves nothing. Elements that are none of the three rule types are
        // skipped without error.
        if (rules != null) {
            int jj = rules.size();
            for (int ii = 0; ii < jj; ii++) {
                Object rule = rules.get(ii);
                if (rule instanceof PropertyUpdateRule) {
                    propUpdateRule = (PropertyUpdateRule)rule;
                    savePropertyUpdateRule(rulesetId, propUpdateRule);
                }
                else if (rule instanceof ObjectDeleteRule) {
                    objDeleteRule = (ObjectDeleteRule)rule;
                    saveRule(rulesetId, objDeleteRule);
                }
                else if (rule instanceof ObjectDisassociateRule) {
                    objDisAssociateRule = (ObjectDisassociateRule)rule;
                    saveRule(rulesetId, objDisAssociateRule);
                }
            }
        }
    }

    /**
     * Save the property update rule.
     * 
     * @param rulesetId
     * @param propUpdateRule
     * @throws Exception
     */
    private void savePropertyUpdateRule(RulesetId rulesetId,
            PropertyUpdateRule propUpdateRule) throws Exception {
        // The rule is saved first so that its rule id is set before the property updates below are
        // stamped with it.
        saveRule(rulesetId, propUpdateRule);

        PropertyUpdate update = null;
        PropertyUpdateRuleValue value = null;

        ArrayList updates = propUpdateRule.getPropertyUpdates();
        if (updates != null) {
            int jj = updates.size();
            for (int ii = 0; ii < jj; ii++) {
                update = (PropertyUpdate)updates.get(ii);

                // Every update is tied to its parent rule before being saved, whatever rule id it
                // carried before.
                update.setRuleId(propUpdateRule.getRuleId());
                saveObject(update);

                ArrayList values = update.getValues();
                if (values != null) {
                    int ll = values.size();
                    for (int kk = 0; kk < ll; kk++) {
                        value = (PropertyUpdateRuleValue)values.get(kk);
                        // This must follow saveObject(update), because the update's id is only
                        // read back from the stored object at that point.
                        value.setPropertyUpdateId(
                                update.getPropertyUpdateId());
                        saveObject(value);
                    }
                }
            }
        }
    }

    /**
     * Save an instance of the rule object.
     * 
     * @param rulesetId
     * @param rule
     * @throws Exception
     */
    private void saveRule(RulesetId rulesetId, Rule rule)
            throws Exception {

        // The ruleset id is set before saving so that the stored rule belongs to this ruleset.
        // Criteria are saved after the rule so that they pick up its id.
        rule.setRulesetId(rulesetId);
        saveObject(rule);
        saveCriteria(rule);
    }

    /**
     * Save the criteria for the rule.
     * 
     * @param rule
     * @throws Exception
     */
    private void saveCriteria(Rule rule) throws Exception {
        Criterion criterion = null;

		ArrayList criteria = rule.getCriteria();
		if (criteria != null) {
			int jj = criteria.size();
			for (int ii = 0; ii < jj; ii++) {
				criterion = (Criterion)criteria.get(ii);
				criterion.setRuleId(
						rule.getRuleId());
				saveObject(criterion);
			}
		}
    }

    /**
     * Save the passed in RuleObject to the persistent store.
     * 
     * @param obj
     * @throws Exception
     */
    private void saveObject(RuleObject obj) throws Exception {
        // This class only ever creates stored objects. Nothing here updates an existing one, so
        // saving the same object twice stores it twice.
        HashMap params = 
				obj.toPersistentObject().serializeProps(
					false);

		PersistentRuleObject po = 
				(PersistentRuleObject)m_pmgr.createObject(
					obj.getPersistentObjectType(), params);
		
		// The stored state is copied back into obj. This is how ids become visible to the child
		// objects saved after it.
		obj.fromPersistentObject(po);
    }

    /**
     * Get the rules of all types.
     * 
     * @param rulesetId
     * @return A list of Rule objects
     * @throws Exception
     */
    private ArrayList getRules(RulesetId rulesetId)
            throws Exception {
        // Rules come back grouped by type: delete rules, then disassociate rules, then property
        // update rules. The order in which they were saved is not kept.
        ArrayList allRules = new ArrayList();
        ArrayList rules = null;

        // get the delete rules
        rules = getObjectDeleteRules(rulesetId);
        allRules.addAll(rules);

        // get the disassociation rules
        rules = getObjectDisassociateRules(rulesetId);
        allRules.addAll(rules);

        // get the update rules
        rules = getPropertyUpdateRules(rulesetId);
        allRules.addAll(rules);

        return allRules;
    }

    /**
     * Get the object delete rules for the ruleset.
     * 
     * @param rulesetId
     * @return A list of ObjectDeleteRule objects
     * @throws Exception
     */
    private ArrayList getObjectDeleteRules(RulesetId rulesetId)
            throws Exception {
        Criteria criteria = new Criteria(
            Rule_.RULESET_ID, "=", 
            String.valueOf(rulesetId.getId()));
        
        // rule type 2: object delete
        criteria.addCondition(Rule_.RULE_TYPE, "=", 
                String.valueOf(2));
        return getRules("rule.ObjectDeleteRule_", criteria);
    }

    /**
     * Get the object disassociate rules for the ruleset.
     * 
     * @param rulesetId
     * @return a list of ObjectDisassociateRule objects
     * @throws Exception
     */
    private ArrayList getObjectDisassociateRules(RulesetId rulesetId)
            throws Exception {
        Criteria criteria = new Criteria(
            Rule_.RULESET_ID, "=", 
            String.valueOf(rulesetId.getId()));
        
        // rule type 3: object disassociate
        criteria.addCondition(Rule_.RULE_TYPE, "=", 
                String.valueOf(3));
        return getRules("rule.ObjectDisassociateRule_", criteria);
    }
    
    /**
     * Get the property update rules for the ruleset.
     * 
     * @param rulesetId
     * @return a list of PropertyUpdateRule objects
     * @throws Exception
     */    
    private ArrayList getPropertyUpdateRules(RulesetId rulesetId)
            throws Exception {
        ArrayList propUpdateRules = new ArrayList();
        
        Criteria criteria = new Criteria(
            Rule_.RULESET_ID, "=", 
            String.valueOf(rulesetId.getId()));
        
        // rule type 1: property update
        criteria.addCondition(Rule_.RULE_TYPE, "=", 
                String.valueOf(1));
        
        ArrayList results = getRules("rule.PropertyUpdateRule_", criteria);
        PropertyUpdateRule propUpdateRule = null;

        // Loading nests queries. For example, 2 property update rules with 3 updates each cost 1
        // rule query, 2 criteria queries, 2 update queries and 6 value queries, 11 in all.
        int jj = results.size();
        for (int ii = 0; ii < jj; ii++) {
            propUpdateRule = (PropertyUpdateRule)results.get(ii);
            ArrayList propUpdates = getPropertyUpdates(propUpdateRule.getRuleId());
            propUpdateRule.setPropertyUpdates(propUpdates);
            propUpdateRules.add(propUpdateRule);
        }
        
        return propUpdateRules;
    }
    
    /**
     * Get a list of property updates for the rule id.
     * 
     * @param propUpdateRuleId
     * @return a list of PropertyUpdate objects
     * @throws Exception
     */
    private ArrayList getPropertyUpdates(RuleId propUpdateRuleId)
            throws Exception {
        ArrayList updates = new ArrayList();

        Criteria criteria = 
				new Criteria(
					PropertyUpdate_.RULE_ID, 
					"=", 
					String.valueOf(propUpdateRuleId.getId()));

		ArrayList results = m_pmgr.query(
            "rule.PropertyUpdate_", criteria);
        
		PropertyUpdate_ poUpdate = null;
        PropertyUpdate update = null;
        ArrayList values = null;

        int jj = results.size();
        for (int ii = 0; ii < jj; ii++) {
            poUpdate = (PropertyUpdate_)results.get(ii);
            update = (PropertyUpdate)Factory.createObject(
				poUpdate);

            values = 
					getPropertyUpdateRuleValues(
				        poUpdate.getPropertyUpdateId());
            
			update.setValues(values);
            updates.add(update);
        }

        return updates;
    }
    
    /**
     * Get a list of the PropertyUpdateRuleValues for the property update.
     * 
     * @param propertyUpdateId
     * @return A list of PropertyUpdateRuleValue objects
     * @throws Exception
     */
    private ArrayList getPropertyUpdateRuleValues(
            PropertyUpdateId propertyUpdateId) throws Exception {
        ArrayList values = new ArrayList();

        // The field name is a literal here, unlike the constants used by the other queries, so it
        // must match the stored field name exactly.
        Criteria criteria = 
				new Criteria("propertyUpdateId", 
					"=", String.valueOf(propertyUpdateId.getId()));

		ArrayList results = m_pmgr.query(
            "rule.PropertyUpdateRuleValue_", criteria);
        
		PropertyUpdateRuleValue_ poValue = null;
        PropertyUpdateRuleValue value = null;

        int jj = results.size();
        for (int ii = 0; ii < jj; ii++) {
            poValue = (PropertyUpdateRuleValue_)results.get(ii);
            value = (PropertyUpdateRuleValue)Factory.createObject(
				poValue);
            values.add(value);
        }

        return values;
    }
    
    /**
     * Get the rules for the ruleset that match the DomainObject's criteria
     * that are defined in the criteria object.
     * 
     * @param persistentObjType
     * @param criteria
     * @return A list of Rule objects.
     * @throws Exception
     */
    private ArrayList getRules(String persistentObjType, Criteria criteria)
            throws Exception {
        ArrayList rules = new ArrayList();
        Rule rule = null;
		Rule_ poRule = null;
        ArrayList results = m_pmgr.query(
            persistentObjType, criteria);

        int jj = results.size();
        for (int ii = 0; ii < jj; ii++) {
            // Every persistent type queried through this method must be a Rule_, because each row
            // is cast to it.
            poRule = (Rule_)results.get(ii);
            rule = (Rule)Factory.createObject(
				poRule);

            // Each rule costs one more query to load its criteria.
            rule.setCriteria(getRuleCriteria(rule.getRuleId()));
            rules.add(rule);
        }

        return rules;
    }

    /**
     * Get the criteria for the ruleId.
     * 
     * @param ruleId
     * @return An ArrayList of Criterion objects
     * @throws Exception
     */
    private ArrayList getRuleCriteria(RuleId ruleId) throws Exception {
        // A rule with no criteria gets an empty list, never null.
        ArrayList ruleCriteria = new ArrayList();
        Criterion criterion = null;

        Criteria criteria = new Criteria(
				Criterion_.RULE_ID,
				"=", 
				String.valueOf(ruleId.getId()));

		ArrayList results = m_pmgr.query(
            "rule.Criterion_", criteria);
        
		Criterion_ poCriterion = null;

        int jj = results.size();
        for (int ii = 0; ii < jj; ii++) {
            poCriterion = (Criterion_)results.get(ii);
            criterion = (Criterion)Factory.createObject(
				poCriterion);
            ruleCriteria.add(criterion);
        }

        return ruleCriteria;
    }
}
