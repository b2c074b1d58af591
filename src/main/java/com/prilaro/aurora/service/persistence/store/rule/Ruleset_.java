package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.RulesetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * A Ruleset_ child persistent object.
 *
 */

public class Ruleset_ extends PersistentRuleObject
{
    /**
     * Ruleset_ maps to the "rule.Ruleset_" persistent object type; the *_ constants below are the
     * keys used in its property maps.
     */
    public static final String PO_TYPE_RULESET = "rule.Ruleset_";     // Persistent object type

    static EventLogger logger = EventLogger.getInstance(Ruleset_.class.getName(), componentName);

    /**
     * Keys in the hash map
     */
    public static final String RULESET_ID = "rulesetId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATION_DATE = "creationDate";
    public static final String RULES = "rules";
    public static final String TYPE = "type";
    public static final String IS_DEFUNCT = "isDefunct";

    /**
     * Instance variables
     */
    protected RulesetId rulesetId;
    protected String name;
    protected String description;
    protected ActorId createdBy;
    protected Date creationDate;
    protected ArrayList rules;
    protected int type;
    protected boolean isDefunct;

    /**
     * Default constructor.
     */
    public Ruleset_()
    {
    }

    /**
     * Constructor taking the following arguments
     * @param rulesetId RulesetId
     * @param name String
     * @param description String
     * @param createdBy ActorId
     * @param creationDate Date
     * @param rules ArrayList
     * @param type int
     * @param isDefunct boolean
     */
    public Ruleset_(RulesetId rulesetId, String name, String description,
                        ActorId createdBy, Date creationDate, ArrayList rules,
                        int type, boolean isDefunct)
    {
        this.rulesetId = rulesetId;
        this.name = name;
        this.description = description;
        this.createdBy = createdBy;
        this.creationDate = creationDate;
        this.rules = rules;
        this.type = type;
        this.isDefunct = isDefunct;
    }

    /**
     * Returns the rulesetId.
     * @return RulesetId
     */
    public RulesetId getRulesetId()
    {
        return rulesetId;
    }

    /**
     * Returns the name.
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the description.
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the createdBy.
     * @return ActorId
     */
    public ActorId getCreatedBy()
    {
        return createdBy;
    }

    /**
     * Returns the creationDate.
     * @return Date
     */
    public Date getCreationDate()
    {
        return creationDate;
    }

    /**
     * Returns the rules.
     * @return ArrayList
     */
    public ArrayList getRules()
    {
        return rules;
    }

    /**
     * Returns the type.
     * @return int
     */
    public int getType()
    {
        return type;
    }


    /**
     * Returns the isDefunct flag.
     * @return boolean
     */
    public boolean getIsDefunct()
    {
        return isDefunct;
    }

    /**
     * Sets the rulesetId.
     * @param rulesetId The rulesetId to set
     */
    public void setRulesetId(RulesetId rulesetId)
    {
        this.rulesetId = rulesetId;
    }

    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Sets the description.
     * @param description The description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Sets the createdBy.
     * @param createdBy The createdBy to set
     */
    public void setCreatedBy(ActorId createdBy)
    {
        this.createdBy = createdBy;
    }

    /**
     * Sets the creationDate.
     * @param creationDate The creationDate to set
     */
    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    /**
     * Sets the rules.
     * @param rules The rules to set
     */
    public void setRules(ArrayList rules)
    {
        this.rules = rules;
    }

    /**
     * Sets the ruleType.
     * @param type The rule type
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Sets the isDefunct.
     * @param isDefunct
     */
    public void setIsDefunct(boolean isDefunct)
    {
        this.isDefunct = isDefunct;
    }

    /**
     * Populates the properties (rulesetId, name, description, ...) of
     * the Ruleset_ based on the hash map.
     * @param props HashMap
     */
    public void initializeProps(HashMap props)
    {
        // An empty map leaves every field unchanged. Otherwise only keys with non-null values
        // overwrite a field, so a partial map updates just those properties. The rules list is
        // never read from the map.
        if (props.isEmpty())
        {
            return;
        }

        // Ids arrive as BigDecimal and are narrowed to long before wrapping; any other number type
        // fails the cast with ClassCastException.
        if (props.get(RULESET_ID) != null)
            this.rulesetId = new RulesetId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(RULESET_ID)));

        if (props.get(NAME) != null)
            this.name = (String) props.get(NAME);

        if (props.get(DESCRIPTION) != null)
            this.description = (String) props.get(DESCRIPTION);

        if (props.get(CREATED_BY) != null)
            this.createdBy = new ActorId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(CREATED_BY)));

        if (props.get(CREATION_DATE) != null)
            this.creationDate = (Date)props.get(CREATION_DATE);

        // Unlike the ids, the type must be stored as an Integer, or the cast fails.
        if (props.get(TYPE) != null)
            this.type = ((Integer)props.get(TYPE)).intValue();

        // The current isDefunct value is passed as the fallback for getBooleanValue.
        if (props.get(IS_DEFUNCT) != null)
            this.isDefunct = MiscUtil.getBooleanValue(props, IS_DEFUNCT, isDefunct);
    }

    /**
     * Returns a hash map of all the properties of the Ruleset_.
     * @return HashMap
     */
    public HashMap serializeProps()
    {
        // Ids are converted by default; see serializeProps(boolean).
        return serializeProps(true);
    }

    /**
     * Returns a hash map of all the properties of the Ruleset_.
     * @param convertIds If true, returned hashmap should have Serialized Objects as values. If false have PO Ids
     * @return HashMap
     */
    public HashMap serializeProps( boolean convertIds )
    {
        HashMap props = new HashMap();

        // Only the two ids depend on convertIds; name, description, date and type go in as they
        // are, and the rules list is not serialized.
        RuleHelper.serializeId(props, RULESET_ID, rulesetId, convertIds);

        MiscUtil.safePut(props, NAME, name);

        MiscUtil.safePut(props, DESCRIPTION, description);

        RuleHelper.serializeId(props, CREATED_BY, createdBy, convertIds);

        MiscUtil.safePut(props, CREATION_DATE, creationDate);

        MiscUtil.putInt(props, TYPE, type);

        // isDefunct is stored as a number, not a boolean: 0 when active, the ruleset id when
        // defunct. For ruleset 42 the value is 42 when defunct and 0 otherwise. Unlike the safePut
        // entries above, this key is always present.
        BigDecimal serIsDefunct = isDefunct ? TypeConverter.idToBigDecimal(rulesetId) : new BigDecimal(0);
        props.put(IS_DEFUNCT, serIsDefunct);

        return props;
    }

    /**
     * Return a hash map of properties for <code>Ruleset_</code> object to be inserted into the database.
     * @param source
     * @return HashMap
     */
    public static HashMap translateProps(HashMap source)
    {
        HashMap dest = new HashMap();

        // Typed ids in the source become BigDecimal for the database and the other values are
        // copied unchanged. Keys absent from the source stay absent in the result.
        if (source.containsKey(RULESET_ID))
            dest.put(RULESET_ID, TypeConverter.idToBigDecimal( (RulesetId) source.get(RULESET_ID)));

        if (source.containsKey(NAME))
            dest.put(NAME, source.get(NAME));

        if (source.containsKey(DESCRIPTION))
            dest.put(DESCRIPTION, source.get(DESCRIPTION));

        if (source.containsKey(CREATED_BY))
            dest.put(CREATED_BY, TypeConverter.idToBigDecimal( (ActorId) source.get(CREATED_BY)));

        if (source.containsKey(CREATION_DATE))
            dest.put(CREATION_DATE, source.get(CREATION_DATE));

        if (source.containsKey(TYPE))
            dest.put(TYPE, source.get(TYPE));

        // translate boolean to big decimal
        if (source.containsKey(IS_DEFUNCT))
        {
            BigDecimal isDefunct = (BigDecimal) source.get(IS_DEFUNCT);
            // Only an exact zero marks an active ruleset. BigDecimal.equals also compares scale,
            // so 0.0 does not equal 0 and is replaced by the id, which reads as defunct. The
            // replacement comes from the source's RULESET_ID entry.
            if ((isDefunct == null) || (!isDefunct.equals(new BigDecimal(0))))
            {
                // for null or non-zero values, substitute a big decimal which is
                // equal to the ruleset id.
                isDefunct = TypeConverter.idToBigDecimal((RulesetId) source.get(RULESET_ID));
            }
            dest.put(IS_DEFUNCT, isDefunct);
        }

        return dest;
    }

    /**
     * Returns the field name that stores the id for a <code>Ruleset_</code> PO record in the database.
     *
     * @return String  the id field name
     */
    public static String getId()
    {
        // The same key names the id field in the database record and in the property maps.
        return RULESET_ID;
    }

    /**
     * Returns the class name for the id of a <code>Ruleset_</code> object.
     *
     * @return String
     */
    public static String getIdClass()
    {
        return "RulesetId";
    }

    /**
     * Returns the ObjectId for this Ruleset_
     *
     * @return ObjectId
     */
    public ObjectId getIdObject()
    {
        return new RulesetId();
    }

    /**
     * Function to determine whether two objects are equal.
     * Two objects are equal if their Ids are equal.
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o)
    {
        boolean eq = false;
        // Equality rests on rulesetId alone; name, type and the rules list are ignored.
        if ( (o != null) && (o instanceof Ruleset_))
        {
            Ruleset_ other = (Ruleset_) o;
            if (this.rulesetId == null ? other.getRulesetId() == null : this.rulesetId.equals(other.getRulesetId()))
                eq = true;
        }

        return eq;
    }

    /**
     * Function to return the clone of the Ruleset_
     * @return Ruleset_
     */
    public Ruleset_ cloneObject()
    {
        Ruleset_ result = null;
        try
        {
            // The ids and the creation date get their own copies below, so changing them on the
            // clone does not touch the original. The rules list is not copied here.
            result = (Ruleset_) super.clone();

            if (this.rulesetId != null)
                result.rulesetId = (RulesetId) this.rulesetId.cloneObject();

            if (this.createdBy != null)
                result.createdBy = (ActorId) this.createdBy.cloneObject();

            if (this.creationDate != null)
                result.creationDate = (Date) this.creationDate.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // On CloneNotSupportedException the failure is only logged and null is returned.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: " }, e);
        }

        return result;
    }

    /*****************************************
     * Overrides Object methods
     *****************************************/

   /**
    * Returns hashcode
    * @return int
    */
   public int hashCode()
   {
      // The hash is taken from rulesetId alone, the one field that equals compares.
      return (rulesetId != null) ? rulesetId.hashCode() : 0;
   }

   /**
    * Returns string representation of Ruleset_
    * @return String
    */
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append(getClass().getName() + " { ");

      buf.append("Ruleset ID" + " : " + rulesetId + ", ");
      buf.append("Name" + " : " + name +", ");
      buf.append("Description" + " : " + description +", ");
      buf.append("Created by" + " : " + createdBy + ", ");
      buf.append("Create date" + ": " + (creationDate == null ? "null" : DateUtil.dateToString(creationDate)));
      buf.append("Ruleset type" + " : " + type + ", ");
      buf.append("Is defunct" + " : " + isDefunct + ", ");

      // A null list and an empty list print the same way. Every entry must be a Rule_, or the cast
      // below fails.
      if ((rules == null) || (rules.size() == 0))
      {
         buf.append("Rules : <none>");
      }
      else
      {
         buf.append("Rules : { ");

         for (int ii=0; ii<rules.size(); ii++)
         {
            Rule_ rule = (Rule_) rules.get(ii);
            buf.append(rule.toString());
            if (ii < rules.size()-1)
            {
               buf.append(", ");
            }
         }
         buf.append(" }");
      }

      buf.append(" }");
      return buf.toString();
   }
}
