package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.NonGRCQuestionResponseStateId;
import com.prilaro.aurora.common.objectid.NonGRCSubResourceId;
import com.prilaro.aurora.common.objectid.NonGRCSubResourceTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * This class represents the stored form of the <code>NonGRCQuestionResponse_</code> object that is stored in the database.
 *
 */
public class NonGRCQuestionResponse_ extends PersistentObject {
	
    /**
     * The SubResource ID.
     */	
	public static final String SUBRES_ID = "subresId";
	
    /**
     * The Template ID.
     */	
	public static final String TEMPLATE_RESOURCE_ID = "templateResourceId";
	
    /**
     * The Master ID.
     */
	public static final String MASTER_ID = "masterId";
	
    /**
     * The Score.
     */	
	public static final String SCORE = "score";
	
    /**
     * The Maximum Score.
     */	
	public static final String MAX_SCORE = "maxScore";
	
    /**
     * The Is Hidden.
     */	
	public static final String IS_HIDDEN = "isHidden";
	
    /**
     * The Has Required Evidence.
     */	
	public static final String HAS_REQUIRED_EVIDENCES = "hasRequiredEvidences";
	
    /**
     * The State.
     */	
	public static final String STATE_ID = "stateId";

    /**
     * The Value.
     */
	public static final String VALUE = "value";

    /**
     * The Enum Value.
     */
	public static final String ENUM_VALUE = "enumValue";
	
    /**
     * The Delegate-to ID.
     */	
	public static final String DELEGATE_TO_ID = "delegateToId";
	
    /**
     * The Answered by ID.
     */	
	public static final String ANSWERED_BY_ID = "answeredById";

    /**
     * The Answered on Date.
     */	
	public static final String ANSWERED_ON_DATE = "answeredOnDate";
	
    /**
     * The Assigned to Date.
     */	
	public static final String ASSIGNED_TO_DATE = "assignedToDate";
	
    /**
     * The data type ID.
     */
	public static final String ANSWER_DATA_TYPE_ID = "datatypeId";

    /**
     * The Multi Valued.
     */
	public static final String ANSWER_MULTI_VALUED = "multiValued";
	
    /**
     * The Resource ID.
     */
	public static final String RESOURCE_ID = "resourceId";
	
    /**
     * The Sub-resource Type ID.
     */	
	public static final String SUBRES_TYPE_ID = "subResourceTypeId";

    /**
      * The ResourceX ID.
      */
     public static final String RESOURCE_S_ID = "resourceSId";

     /**
      * The Sub-resourceX Type ID.
      */
     public static final String SUBRES_TYPE_S_ID = "subResourceTypeSId";

	/**
	 * A null masterId is stored as this text. initializeProps maps it back to null, so the round
	 * trip is null -> "none" -> null.
	 */
	private static final String MASTER_ID_NONE = "none";
	
    private NonGRCSubResourceId subresId;

	private ResourceId templateResourceId;
	private UUID masterId;
	private Float score;
	private Float maxScore;
	/**
	 * The two flags are primitives. A fresh object with no IS_HIDDEN or HAS_REQUIRED_EVIDENCES key
	 * therefore reads as not hidden and not requiring evidence.
	 */
	private boolean isHidden;
	private boolean hasRequiredEvidences;
    private NonGRCQuestionResponseStateId stateId;
	private String value;
	private String enumValue;
	private ActorId delegateToId;
	private ActorId answeredById;
	private Date answeredOnDate;
	private Date assignedToDate;
	private Integer dataTypeId;
	private String multiValued;
	
    /**
     * 
     * Convert a HashMap containing CPAS type properties to Database column names.
     * 
     * @param source the CPAS based HashMap of properties
     * 
     * @return a database column named based HashMap.
     */
    public static HashMap translateProps(HashMap source) {
        // Only keys present in source are copied, and any other key is dropped. Ids become their
        // BigDecimal column form. Score, maxScore, both dates and the data type are passed through
        // with no conversion.
        HashMap dest = new HashMap();

        if (source.containsKey(NonGRCQuestionResponse_.SUBRES_ID)) {
        	dest.put(NonGRCQuestionResponse_.SUBRES_ID, TypeConverter.idToBigDecimal((NonGRCSubResourceId)source.get(NonGRCQuestionResponse_.SUBRES_ID)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.TEMPLATE_RESOURCE_ID)) {
        	dest.put(NonGRCQuestionResponse_.TEMPLATE_RESOURCE_ID, 
        			TypeConverter.idToBigDecimal((ResourceId)source.get(NonGRCQuestionResponse_.TEMPLATE_RESOURCE_ID)));
        }
        // masterId is stored as text. Whatever object is given is turned into its toString, and a
        // null becomes MASTER_ID_NONE, so this column never receives a null from here.
        if (source.containsKey(NonGRCQuestionResponse_.MASTER_ID)) {
        	dest.put(NonGRCQuestionResponse_.MASTER_ID, (source.get(NonGRCQuestionResponse_.MASTER_ID) != null) ? 
        			source.get(NonGRCQuestionResponse_.MASTER_ID).toString() : MASTER_ID_NONE);
        }
        if (source.containsKey(NonGRCQuestionResponse_.SCORE)) {
        	dest.put(NonGRCQuestionResponse_.SCORE, source.get(NonGRCQuestionResponse_.SCORE)
        	);
        }
        if (source.containsKey(NonGRCQuestionResponse_.MAX_SCORE)) {
        	dest.put(NonGRCQuestionResponse_.MAX_SCORE, source.get(NonGRCQuestionResponse_.MAX_SCORE));
        }
        // Boolean flags go to the text form from booleanToYNString. A value that is not a Boolean
        // fails the cast with ClassCastException.
        if (source.containsKey(NonGRCQuestionResponse_.IS_HIDDEN)) {
        	dest.put(NonGRCQuestionResponse_.IS_HIDDEN, 
        			TypeConverter.booleanToYNString((Boolean)source.get(NonGRCQuestionResponse_.IS_HIDDEN)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.HAS_REQUIRED_EVIDENCES)) {
        	dest.put(NonGRCQuestionResponse_.HAS_REQUIRED_EVIDENCES, 
        			TypeConverter.booleanToYNString((Boolean)source.get(NonGRCQuestionResponse_.HAS_REQUIRED_EVIDENCES)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.STATE_ID)) {
        	dest.put(NonGRCQuestionResponse_.STATE_ID, 
        			TypeConverter.idToBigDecimal((NonGRCQuestionResponseStateId)source.get(NonGRCQuestionResponse_.STATE_ID)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.VALUE)) {
        	dest.put(NonGRCQuestionResponse_.VALUE, (String)source.get(NonGRCQuestionResponse_.VALUE));
        }
        if (source.containsKey(NonGRCQuestionResponse_.ENUM_VALUE)) {
        	dest.put(NonGRCQuestionResponse_.ENUM_VALUE, (String)source.get(NonGRCQuestionResponse_.ENUM_VALUE));
        }
        if (source.containsKey(NonGRCQuestionResponse_.DELEGATE_TO_ID)) {
        	dest.put(NonGRCQuestionResponse_.DELEGATE_TO_ID, 
        			TypeConverter.idToBigDecimal((ActorId)source.get(NonGRCQuestionResponse_.DELEGATE_TO_ID)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.ANSWERED_BY_ID)) {
        	dest.put(NonGRCQuestionResponse_.ANSWERED_BY_ID, 
        			TypeConverter.idToBigDecimal((ActorId)source.get(NonGRCQuestionResponse_.ANSWERED_BY_ID)));
        }
        // Dates are passed through as they are. Any conversion to a column type must happen
        // further down the persistence layer.
        if (source.containsKey(NonGRCQuestionResponse_.ANSWERED_ON_DATE)) {
        	dest.put(NonGRCQuestionResponse_.ANSWERED_ON_DATE, 
        			source.get(NonGRCQuestionResponse_.ANSWERED_ON_DATE));
        }
        if (source.containsKey(NonGRCQuestionResponse_.ASSIGNED_TO_DATE)) {
        	dest.put(NonGRCQuestionResponse_.ASSIGNED_TO_DATE, 
        			source.get(NonGRCQuestionResponse_.ASSIGNED_TO_DATE));
        }
        if (source.containsKey(NonGRCQuestionResponse_.ANSWER_DATA_TYPE_ID)) {
        	dest.put(NonGRCQuestionResponse_.ANSWER_DATA_TYPE_ID, 
        			source.get(NonGRCQuestionResponse_.ANSWER_DATA_TYPE_ID));
        }
        if (source.containsKey(NonGRCQuestionResponse_.ANSWER_MULTI_VALUED)) {
        	dest.put(NonGRCQuestionResponse_.ANSWER_MULTI_VALUED, (String)source.get(NonGRCQuestionResponse_.ANSWER_MULTI_VALUED));
        }
        if (source.containsKey(NonGRCQuestionResponse_.RESOURCE_ID)) {
        	dest.put(NonGRCQuestionResponse_.RESOURCE_ID, 
        			TypeConverter.idToBigDecimal((ResourceId)source.get(NonGRCQuestionResponse_.RESOURCE_ID)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.SUBRES_TYPE_ID)) {
        	dest.put(NonGRCQuestionResponse_.SUBRES_TYPE_ID, 
        			TypeConverter.idToBigDecimal((NonGRCSubResourceTypeId)source.get(NonGRCQuestionResponse_.SUBRES_TYPE_ID)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.RESOURCE_S_ID)) {
        	dest.put(NonGRCQuestionResponse_.RESOURCE_S_ID, 
        			TypeConverter.idToBigDecimal((ResourceId)source.get(NonGRCQuestionResponse_.RESOURCE_S_ID)));
        }
        if (source.containsKey(NonGRCQuestionResponse_.SUBRES_TYPE_S_ID)) {
        	dest.put(NonGRCQuestionResponse_.SUBRES_TYPE_S_ID, 
        			TypeConverter.idToBigDecimal((NonGRCSubResourceTypeId)source.get(NonGRCQuestionResponse_.SUBRES_TYPE_S_ID)));
        }
        return dest;
    }	

    /**
     * Return the ID corresponding to the ID in the class.xml and is also the column name of the table.
     * 
     * @return the DB column name representing this ID
     */
	public static String getId() {
        // The sub-resource id column is the primary key and serves as the id key for this type.
        return NonGRCQuestionResponse_.SUBRES_ID;
    }
    
    /**
     * Return the ID Class representing this type of object.
     * 
     * @return the ID Class representing this type of object
     */
    public static String getIdClass() {
        return NonGRCSubResourceId.class.getSimpleName();
    }

    /**
     * Initialize the properties of this class from the <code>HashMap</code> (props).
     * 
     * @param props the properties <code>HashMap</code>
     */
	@Override
	public void initializeProps(HashMap props) {
		// An empty map leaves every field unchanged. A missing or null key below does the same, so
		// loading a partial map never clears a field already set.
		if (props.isEmpty()) {
			return;
		}
		
		if ( props.get(NonGRCQuestionResponse_.SUBRES_ID) != null ) {
			subresId = new NonGRCSubResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(NonGRCQuestionResponse_.SUBRES_ID)));
		}

		if ( props.get(NonGRCQuestionResponse_.TEMPLATE_RESOURCE_ID) != null ) {
			templateResourceId = new ResourceId(
					TypeConverter.bigDecimalToLong((BigDecimal)props.get(NonGRCQuestionResponse_.TEMPLATE_RESOURCE_ID)));
		}
		
		// The MASTER_ID_NONE text maps back to null. Any other text must be a valid UUID, or
		// UUID.fromString throws IllegalArgumentException.
		if ( props.get(MASTER_ID) != null ) {
			masterId = (MASTER_ID_NONE.equals(props.get(MASTER_ID))) ?
					null : UUID.fromString((String)props.get(MASTER_ID));
		}
		
		// The map must already hold a Float here. A BigDecimal column value would fail the cast,
		// unlike the ids, which are converted from BigDecimal.
		if ( props.get(SCORE) != null ) {
			score = (Float)props.get(SCORE);
		}

		if ( props.get(MAX_SCORE) != null ) {
			maxScore = (Float)props.get(MAX_SCORE);
		}

		// This reads back the text form written by booleanToYNString. The field keeps its previous
		// value, false on a fresh object, when the key is absent.
		if ( props.get(IS_HIDDEN) != null ) {
			isHidden = TypeConverter.stringToBoolean((String)props.get(NonGRCQuestionResponse_.IS_HIDDEN));
		}
		
		if ( props.get(HAS_REQUIRED_EVIDENCES) != null ) {
			hasRequiredEvidences = TypeConverter.stringToBoolean((String)props.get(NonGRCQuestionResponse_.HAS_REQUIRED_EVIDENCES));
		}
		
		if ( props.get(NonGRCQuestionResponse_.STATE_ID) != null ) {
			stateId = new NonGRCQuestionResponseStateId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(NonGRCQuestionResponse_.STATE_ID)));
		}
		
		if ( props.get(NonGRCQuestionResponse_.VALUE) != null ) {
			value = (String)props.get(NonGRCQuestionResponse_.VALUE);
		}

		if ( props.get(NonGRCQuestionResponse_.ENUM_VALUE) != null ) {
			enumValue = (String)props.get(NonGRCQuestionResponse_.ENUM_VALUE);
		}
		
		if ( props.get(NonGRCQuestionResponse_.DELEGATE_TO_ID) != null ) {
			delegateToId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(NonGRCQuestionResponse_.DELEGATE_TO_ID)));
		}

		if ( props.get(NonGRCQuestionResponse_.ANSWERED_BY_ID) != null ) {
			answeredById = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(NonGRCQuestionResponse_.ANSWERED_BY_ID)));
		}

		if ( props.get(NonGRCQuestionResponse_.ANSWERED_ON_DATE) != null ) {
			answeredOnDate = (Date)props.get(NonGRCQuestionResponse_.ANSWERED_ON_DATE);
		}

		if ( props.get(NonGRCQuestionResponse_.ASSIGNED_TO_DATE) != null ) {
			assignedToDate = (Date)props.get(NonGRCQuestionResponse_.ASSIGNED_TO_DATE);
		}

		// The map must hold an Integer here. Only this method ever assigns dataTypeId.
		if ( props.get(NonGRCQuestionResponse_.ANSWER_DATA_TYPE_ID) != null ) {
			dataTypeId = (Integer)props.get(NonGRCQuestionResponse_.ANSWER_DATA_TYPE_ID);
		}

		if ( props.get(NonGRCQuestionResponse_.ANSWER_MULTI_VALUED) != null ) {
			multiValued = (String)props.get(NonGRCQuestionResponse_.ANSWER_MULTI_VALUED);
		}
	}
	
	/**
	 * Convert the fields in this object to a <code>HashMap</code>.
	 * 
	 * @return HashMap
	 */
	@Override
	public HashMap serializeProps() 
	{
		// The key set depends on which fields are set. Some keys are always written, and some only
		// when their field is non-null.
		HashMap props = new HashMap();

		if ( subresId != null ) {
            props.put(NonGRCQuestionResponse_.SUBRES_ID, TypeConverter.idToBigDecimal(subresId));
        }
		// templateResourceId and stateId are always written, even when null. idToBigDecimal
		// receives the null value.
		props.put(NonGRCQuestionResponse_.TEMPLATE_RESOURCE_ID, TypeConverter.idToBigDecimal(templateResourceId));
		// A null masterId is written as MASTER_ID_NONE, so this key always holds a string.
		props.put(NonGRCQuestionResponse_.MASTER_ID, (masterId != null) ? masterId.toString() : MASTER_ID_NONE);
		// Score and maxScore are always put, with a null value when unset.
		props.put(NonGRCQuestionResponse_.SCORE, score);
		props.put(NonGRCQuestionResponse_.MAX_SCORE, maxScore);
		props.put(NonGRCQuestionResponse_.IS_HIDDEN, TypeConverter.booleanToYNString(isHidden));
		props.put(NonGRCQuestionResponse_.HAS_REQUIRED_EVIDENCES, TypeConverter.booleanToYNString(hasRequiredEvidences));
		props.put(NonGRCQuestionResponse_.STATE_ID, TypeConverter.idToBigDecimal(stateId));

	    // From here on, a null field leaves its key out of the map instead of mapping it to null.
	    if (value != null) {
	        props.put(NonGRCQuestionResponse_.VALUE, value);
	    }
	    
	   if (enumValue != null) {
	        props.put(NonGRCQuestionResponse_.ENUM_VALUE, enumValue);
	    }
		
	   if (delegateToId != null) {
	        props.put(NonGRCQuestionResponse_.DELEGATE_TO_ID, TypeConverter.idToBigDecimal(delegateToId));
	    }
	   
	   if (answeredById != null) {
	        props.put(NonGRCQuestionResponse_.ANSWERED_BY_ID, TypeConverter.idToBigDecimal(answeredById));
	    }
	   
	   if (answeredOnDate != null) {
	        props.put(NonGRCQuestionResponse_.ANSWERED_ON_DATE, answeredOnDate);
	    }

	   if (assignedToDate != null) {
	        props.put(NonGRCQuestionResponse_.ASSIGNED_TO_DATE, assignedToDate);
	    }
	   
	   if (dataTypeId != null) {
	        props.put(NonGRCQuestionResponse_.ANSWER_DATA_TYPE_ID, dataTypeId);
	    }
	   
	   if (multiValued != null) {
	        props.put(NonGRCQuestionResponse_.ANSWER_MULTI_VALUED, multiValued);
	    }

		return props;
	}

    /**
     * Determine whether this NonGRCQuestionResponse_ is equivalent to the argument object.
     *  
     * @param otherObj object to compare with this object.
     * 
     * @return a boolean indicating whether the objects are equivalent.
     */
    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        
        if (otherObj == null) {
            return false;
        }
        
        // An exact class match is required, so an instance of a subclass is never equal to an
        // instance of this class.
        if (!otherObj.getClass().equals(this.getClass())) {
        	return false;
        }
        
        NonGRCQuestionResponse_ other = (NonGRCQuestionResponse_)otherObj;
        
        // All sixteen fields take part. The two primitive flags are boxed for safeEquals.
        if (MiscUtil.safeEquals(this.subresId, other.subresId)
                && MiscUtil.safeEquals(this.templateResourceId, other.templateResourceId)
                && MiscUtil.safeEquals(this.masterId, other.masterId)
                && MiscUtil.safeEquals(this.score, other.score)
                && MiscUtil.safeEquals(this.maxScore, other.maxScore)
                && MiscUtil.safeEquals(this.isHidden, other.isHidden)
                && MiscUtil.safeEquals(this.hasRequiredEvidences, other.hasRequiredEvidences)
                && MiscUtil.safeEquals(this.stateId, other.stateId)
                && MiscUtil.safeEquals(this.value, other.value)
                && MiscUtil.safeEquals(this.enumValue, other.enumValue)
                && MiscUtil.safeEquals(this.delegateToId, other.delegateToId)
                && MiscUtil.safeEquals(this.answeredById, other.answeredById)
                && MiscUtil.safeEquals(this.answeredOnDate, other.answeredOnDate)
                && MiscUtil.safeEquals(this.assignedToDate, other.assignedToDate)
                && MiscUtil.safeEquals(this.dataTypeId, other.dataTypeId)
                && MiscUtil.safeEquals(this.multiValued, other.multiValued)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Overrides the {@link Object#hashCode()} method.
     *
     * @see java.lang.Object#hashCode()
     * 
     * @return the hash code for this object.
     */
    @Override
    public int hashCode() {
        // The hash is taken from the toString text, which prints the same sixteen fields that
        // equals compares. Changing any field changes the hash, so do not change an instance while
        // it sits in a hash-based collection.
        return this.toString().hashCode();    
    }

    /**
     * Overrides the {@link Object#toString()} method.
     *
     * @return the String representation of this object.
     *
     * @see java.lang.Object#toString
     */
    @Override
    public String toString() {
        // append(Object) prints a null field as "null", so a null field does not make this method
        // or hashCode throw.
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("SubResourceId : ");
        strBuilder.append(subresId);

        strBuilder.append("\nTemplateResourceId : ");
        strBuilder.append(templateResourceId);

        strBuilder.append("\nMasterId : ");
        strBuilder.append(masterId);

        strBuilder.append("\nScore : ");
        strBuilder.append(score);

        strBuilder.append("\nMaximum Score : ");
        strBuilder.append(maxScore);

        strBuilder.append("\nIsHidden : ");
        strBuilder.append(Boolean.toString(isHidden));
        
        strBuilder.append("\nHasRequiredEvidences : ");
        strBuilder.append(Boolean.toString(hasRequiredEvidences));
        
        strBuilder.append("\nStateId : ");
        strBuilder.append(stateId);

        strBuilder.append("\nValue : ");
        strBuilder.append(value);

        strBuilder.append("\nEnumValue : ");
        strBuilder.append(enumValue);

        strBuilder.append("\nDelegateToId : ");
        strBuilder.append(delegateToId);

        strBuilder.append("\nAnsweredById : ");
        strBuilder.append(answeredById);

        strBuilder.append("\nAnsweredOnDate : ");
        strBuilder.append(answeredOnDate);

        strBuilder.append("\nAssignedToDate : ");
        strBuilder.append(assignedToDate);

        strBuilder.append("\nAnswerDataType : ");
        strBuilder.append(dataTypeId);

        strBuilder.append("\nAnswerMultiValued : ");
        strBuilder.append(multiValued);

        return strBuilder.toString();
    }
    
    /**
     * Get the Sub-Resource ID.
     * 
     * @return the subresId
     */
    public NonGRCSubResourceId getSubresId() {
        return subresId;
    }

    /**
     * Set the Sub-Resource ID.
     * 
     * @param subresId the subresId to set
     */
    public void setSubresId(NonGRCSubResourceId subresId) {
        this.subresId = subresId;
    }
    
    /**
     * Get the Template Resource ID.
     * 
     * @return templateResourceId - the Template Resource ID
     */
    public ResourceId getTemplateResourceId() {
		return templateResourceId;
	}

    /**
     * Set the Template Resource ID.
     * 
     * @param templateResourceId - the Template Resource ID
     */
	public void setTemplateResourceId(ResourceId templateResourceId) {
		this.templateResourceId = templateResourceId;
	}

	/**
	 * Get the Master ID.
	 * 
	 * @return the Master ID
	 */
	public UUID getMasterId() {
		return masterId;
	}

	/**
     * Set the Master ID.
     * 
	 * @param masterId - the Master ID
	 */
	public void setMasterId(UUID masterId) {
		this.masterId = masterId;
	}

	/**
	 * Get the score.
	 * 
	 * @return the score
	 */
	public Float getScore() {
		return score;
	}

	/**
	 * Set the score.
	 * 
	 * @param score - the score
	 */
	public void setScore(Float score) {
		this.score = score;
	}

	/**
	 * Get the max score.
	 * 
	 * @return the max score
	 */
	public Float getMaxScore() {
		return maxScore;
	}

	/**
	 * Set the max score.
	 * 
	 * @param maxScore - the max score
	 */
	public void setMaxScore(Float maxScore) {
		this.maxScore = maxScore;
	}

	/**
	 * Returns value that indicates if the question is hidden.
	 * 
	 * @return the isHidden
	 */
	public boolean isHidden() {
		return isHidden;
	}

	/**
	 * Sets the isHidden value.
	 * 
	 * @param isHidden the isHidden to set
	 */
	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}

	/**
	 * Returns value that indicates if evidences for the question are required.
	 * 
	 * @return the hasRequiredEvidences
	 */
	public boolean hasRequiredEvidences() {
		return hasRequiredEvidences;
	}

	/**
	 * Sets the hasRequiredEvidences value.
	 * 
	 * @param hasRequiredEvidences the hasRequiredEvidences to set
	 */
	public void setHasRequiredEvidences(boolean hasRequiredEvidences) {
		this.hasRequiredEvidences = hasRequiredEvidences;
	}

    /**
     * @return the stateId
     */
    public NonGRCQuestionResponseStateId getStateId() {
        return stateId;
    }

    /**
     * @param stateId the stateId to set
     */
    public void setStateId(NonGRCQuestionResponseStateId stateId) {
        this.stateId = stateId;
    }

	/**
	 * Get the value.
	 * 
	 * @return the string representation value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set the value.
	 * 
	 * @param value the string representation value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Get the enum value.
	 * 
	 * @return the identifier for an enum
	 */
	public String getEnumValue() {
		return enumValue;
	}

	/**
	 * Set the enum value.
	 * 
	 * @param enumValue the identifier for an enum
	 */
	public void setEnumValue(String enumValue) {
		this.enumValue = enumValue;
	}

	/**
	 * Get the assigned delegateToId.
	 * 
	 * @return delegateToId
	 */
	public ActorId getDelegateToId() {
		return delegateToId;
	}

	/**
	 * Set the assigned delegateToId.
	 * 
	 * @param delegateToId is actor profileid
	 */
	public void setDelegateToId(ActorId delegateToId) {
		this.delegateToId = delegateToId;
	}

	/**
	 * Get the id of the user who has answered the question.
	 * 
	 * @return answeredById 
	 */
	public ActorId getAnsweredById(){
		return this.answeredById;
	}

	/**
	 * Set represents of user who has answered the question
	 * 
	 * @param answeredById
	 */
	public void setAnsweredById(ActorId answeredById){
		this.answeredById = answeredById;
	}
	
	/**
	 * Get the answered dated
	 * 
	 * @return answered on date
	 */
	public Date getAnsweredOnDate(){
		return this.answeredOnDate;
	}

	/**
	 * Set is used to set answered on date
	 * 
	 * @param answeredOnDate
	 */
	public void setAnsweredOnDate(Date answeredOnDate){
		this.answeredOnDate = answeredOnDate;
	}

	/**
	 * Get the assignedToDate
	 * 
	 * @return  assignedToDate
	 */
	public Date getAssignedToDate(){
		return this.assignedToDate;
	}

	/**
	 * Set is used to set assignedToDate.
	 * 
	 * @param assignedToDate
	 */
	public void setAssignedToDate(Date assignedToDate){
		this.assignedToDate = assignedToDate;
	}

	/**
	 * Get the data type id to understand what is the data type of questionresponse.
	 * 
	 * @return The data type id
	 */
	public Integer getDataType(){
		// dataTypeId and multiValued have no setters. Only initializeProps assigns them.
		return this.dataTypeId;
	}

	/**
	 * Get the multi-valued setting.
	 * 
	 * @return the multiValued value
	 */
	public String getMultiValued(){
		return this.multiValued;
	}
}
