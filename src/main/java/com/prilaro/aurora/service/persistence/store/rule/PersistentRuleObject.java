package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.HashMap;

/**
 * Abstract class for all <code>RULE</code> subclasses represented in <code>RULE_DATA</code>.
 */
public abstract class PersistentRuleObject extends PersistentObject {
     /**
     * @param flag whether to convert the object IDs
     * @return A <code>HashMap</code> reflecting internal representation of the <code>RULE</code> objects or
     * its subclasses in persistent storage.
     */
    public abstract HashMap serializeProps(boolean flag);   
}
