package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectId;

/**
 * Rule Objects are the super class for persistent Objects relating to the rule engine.
 *
 */
public abstract class RuleObject extends AbstractObject
{
	/**
	 * RuleObject Constructor.
	 */
	public RuleObject()
	{
		// No id is set here; Ruleset's no-argument constructor relies on fromPersistentObject to
		// assign objectId later.
		super();
	}

	/**
	 * RuleObject Constructor.
	 */
	public RuleObject(ObjectId objectId)
	{
		// Only the id is supplied; the other two AbstractObject arguments are always null.
		super(objectId, null, null);
	}
	
	
	// /////////////////////////////////////////////////
	// AbstractObject inherited
	// /////////////////////////////////////////////////

	/**
	 * Returns an equivalent PersistentObject for this Object.
	 * 
	 * @return A PersistentObject for this Object. Returns <code>null</code> if a
	 *         PersistentObject could not be created.
	 */
	public abstract PersistentRuleObject toPersistentObject();


	/**
	 * Initializes itself from the supplied AbstractPersistentObject object.
	 * 
	 * @param po
	 *          The AbstractPersistentObject to initialize itself.
	 * @exception Exception
	 *              If a failure occurs.
	 */
	public abstract void fromPersistentObject(PersistentRuleObject po) throws Exception;


	/**
	 * Returns the persistent object type of the implementing class.
	 * 
	 * @return The persistent object type of the implementing class.
	 */
	public abstract String getPersistentObjectType();
}
