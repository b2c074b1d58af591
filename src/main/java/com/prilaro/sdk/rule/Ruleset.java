package com.prilaro.sdk.rule;

import com.prilaro.aurora.common.rule.RulesetRegistry;
import com.prilaro.aurora.service.persistence.store.rule.Factory;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.Ruleset_;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * A Class that represents a Ruleset and the associated Rules.
 */
public class Ruleset extends RuleObject
{
	/**
	 * Name of the ruleset.
	 */
	public static final String	NAME			= "name";
	/**
	 * Description of the rule set.
	 */
	public static final String	DESCRIPTION		= "description";
	/**
	 * The Id of the actor that created the Ruleset.
	 */
	public static final String	CREATED_BY		= "createdBy";
	/**
	 * The date and time the Ruleset was created.
	 */
	public static final String	CREATION_DATE	= "creationDate";
	/**
	 * The array of Rule objects associated with the Ruleset.
	 */
	public static final String	RULES			= "rules";
	/**
	 * The constant integer value that represents the type of the Ruleset.
	 */
	public static final String	TYPE			= "type";
	/**
	 * Indicates if this Ruleset is defunct or not.
	 */
	public static final String	IS_DEFUNCT		= "isDefunct";


	private String				name;
	private String				description;
	private ActorId				createdBy;
	private Date				creationDate;
	private ArrayList			rules;
	private int					type;
	/**
	 * This defaults to false. No setter exists; only the full constructor and fromPersistentObject
	 * assign it.
	 */
	private boolean				isDefunct;


	/**
	 * Default Ruleset constructor.
	 */
	public Ruleset()
	{
		// rules stays null here, unlike the full constructor. toString handles both null and
		// empty.
		super();
	}

	/**
	 * Initialize this rule set from the given parameters
	 * 
	 * @param description
	 *            The description for the Ruleset.
	 * @param createdBy
	 *            The auto-generated Id of the actor that created the Ruleset.
	 * @param creationDate
	 *            The date and time the Ruleset was first created. The value of
	 *            this can be <code>null</code> until the Ruleset has been saved
	 *            to the database.
	 * @param rules
	 *            An array of Rule objects that are associated with the Ruleset.
	 * @param isDefunct
	 *            Boolean to indicate if this Rule set is defunct or not
	 */
	public Ruleset(RulesetId rulesetId, String name, int type, String description, ActorId createdBy,
		Date creationDate, ArrayList rules, boolean isDefunct)
	{
		super(rulesetId);
		this.name = name;
		this.type = type;
		this.description = description;
		this.createdBy = createdBy;
		this.creationDate = creationDate;
		// A null list is replaced so getRules() on an object from this constructor starts
		// non-null. setRules(null) can still make it null later.
		this.rules = (rules != null) ? rules : new ArrayList();
		this.isDefunct = isDefunct;
	}


	/**
	 * Returns the unique Id of the Ruleset.
	 * 
	 * @return The unique Id of the Ruleset.
	 */
	public RulesetId getRulesetId()
	{
		// The cast needs the object id to be a RulesetId; any other ObjectId subtype throws
		// ClassCastException.
		return (RulesetId)getObjectId();
	}


	/**
	 * Returns the name of the ruleset.
	 * 
	 * @return The name of the ruleset.
	 */
	public String getName()
	{
		return name;
	}


	/**
	 * Returns the description of the rule set.
	 * 
	 * @return The description of the rule set.
	 */
	public String getDescription()
	{
		return description;
	}


	/**
	 * Returns the Id of the actor that created the Ruleset.
	 * 
	 * @return The Id of the actor that created the Ruleset.
	 */
	public ActorId getCreatedBy()
	{
		return createdBy;
	}


	/**
	 * Returns the date and time the Ruleset was created.
	 * 
	 * @return The date and time the Ruleset was created.
	 */
	public Date getCreationDate()
	{
		return creationDate;
	}


	/**
	 * Returns the array of Rule objects associated with the Ruleset.
	 * 
	 * @return The array of Rule objects associated with the Ruleset.
	 */
	public ArrayList getRules()
	{
		return rules;
	}


	/**
	 * Returns the constant integer value that represents the type of the
	 * Ruleset.
	 * 
	 * @return The constant integer value that represents the type of the
	 *         Ruleset.
	 */
	public int getType()
	{
		return type;
	}


	public boolean getIsDefunct()
	{
		return isDefunct;
	}
	

	/**
	 * Sets the name of the ruleset.
	 * 
	 * @param name
	 *            The name of the ruleset.
	 */
	public void setName(String name)
	{
		propertyChanged(NAME, this.name, name);
		this.name = name;
	}


	/**
	 * Sets the description of the rule set.
	 * 
	 * @param description
	 *            The description of the rule set.
	 */
	public void setDescription(String description)
	{
		propertyChanged(DESCRIPTION, this.description, description);
		this.description = description;
	}


	/**
	 * Sets the Id of the actor that created the Ruleset.
	 * 
	 * @param createdBy
	 *            The Id of the actor that created the Ruleset.
	 */
	public void setCreatedBy(ActorId createdBy)
	{
		propertyChanged(CREATED_BY, this.createdBy, createdBy);
		this.createdBy = createdBy;
	}


	/**
	 * Sets the date and time the Ruleset was created.
	 * 
	 * @param creationDate
	 *            The date and time the Ruleset was created.
	 */
	public void setCreationDate(Date creationDate)
	{
		propertyChanged(CREATION_DATE, this.creationDate, creationDate);
		this.creationDate = creationDate;
	}


	/**
	 * Sets the array of Rule objects associated with the Ruleset.
	 * 
	 * @param rules
	 *            The array of Rule objects associated with the Ruleset.
	 */
	public void setRules(ArrayList rules)
	{
		// propertyChanged runs before the assignment so it sees the old list. The new list is
		// stored by reference.
		propertyChanged(RULES, this.rules, rules);
		this.rules = rules;
	}


	/**
	 * Sets the constant integer value that represents the type of the Ruleset.
	 * 
	 * @param type
	 *            The constant integer value that represents the type of the
	 *            Ruleset.
	 */
	public void setType(int type)
	{
		// The ints are boxed so they can be passed as the old and new values.
		propertyChanged(TYPE, new Integer(this.type), new Integer(type));
		this.type = type;
	}



	/**
	 * Provides a descriptor for the type of the Ruleset.
	 * 
	 * @return A descriptor for the type of the Ruleset.
	 */
	public String getTypeDescription()
	{
		// The text comes from RulesetRegistry for the current type, so changing the type changes
		// the description.
		return RulesetRegistry.getRulesetTypeDescription(this.getType());
	}


	// /////////////////////////////////////////////////
	// AbstractObject implementation
	// /////////////////////////////////////////////////

	/**
	 * Returns an equivalent PersistentObject for this Object.
	 * 
	 * @return A PersistentObject for this Object. Returns <code>null</code> if
	 *         a PersistentObject could not be created.
	 */
	public PersistentRuleObject toPersistentObject()
	{
		// The rules slot is passed as null, so the rules list is not part of the persistent object
		// built here.
		return Factory.createRuleset(ObjectIdMapper.getInternalRulesetId(this.getRulesetId()), this.getName(), this
			.getDescription(), ObjectIdMapper.getVOActorId(this.getCreatedBy()), this.getCreationDate(), null, this
			.getType(), this.getIsDefunct());
	}


	/**
	 * Initializes itself from the supplied AbstractPersistentObject object.
	 * 
	 * @param po
	 *            The AbstractPersistentObject to initialize itself.
	 * @exception Exception
	 *                If a failure occurs.
	 */
	public void fromPersistentObject(PersistentRuleObject po) throws Exception
	{
		// A po that is not a Ruleset_ throws ClassCastException before any field changes.
		Ruleset_ poRuleset = (Ruleset_)po;

		this.creationDate = poRuleset.getCreationDate();
		this.createdBy = ObjectIdMapper.getSDKActorId(poRuleset.getCreatedBy());
		this.description = poRuleset.getDescription();
		this.name = poRuleset.getName();
		// Fields are assigned directly without propertyChanged, and the rules list is left as it
		// was.
		this.objectId = ObjectIdMapper.getSDKRulesetId(poRuleset.getRulesetId());
		this.type = poRuleset.getType();
		this.isDefunct = poRuleset.getIsDefunct();
	}


	/**
	 * Returns the persistent object type of the implementing class.
	 * 
	 * @return The persistent object type of the implementing class.
	 */
	public String getPersistentObjectType()
	{
		return "rule.Ruleset_";
	}


	/**
	 * Returns a string representation of the Ruleset.
	 * 
	 * @return Returns a string representation of the Ruleset.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append(getClass().getName() + ":\n");
		buf.append("Ruleset ID : " + this.getRulesetId() + "\n");
		buf.append("Ruleset Name : " + this.getName() + "\n");
		buf.append("Ruleset Type : " + this.getType() + " (" + this.getTypeDescription() + ")\n");
		buf.append("Ruleset Description : " + this.getDescription() + "\n");
		buf.append("Creation date : " + this.getCreationDate() + "\n");
		buf.append("Created by : " + this.getCreatedBy() + "\n");
		buf.append("Is defunct : " + this.getIsDefunct() + "\n");

		buf.append("Rules : ");
		if (rules == null || rules.size() == 0)
		{
			buf.append("<none>\n");
		}
		else
		{
			buf.append("{");
			Iterator iter = rules.iterator();
			while (iter.hasNext())
			{
				// Each rule prints through its own toString. Rule.toString ends every line with
				// "\n", so the closing brace falls on its own line.
				buf.append("\n" + iter.next());
			}
			buf.append("}\n");
		}

		return buf.toString();
	}
}
