package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;

import java.util.Arrays;
import java.util.Date;

/**
 * RuleVO for Publishing Rule
 */
public class RuleVO extends AbstractPublishingValueObject {
	public static final String tagXml_Rule = "Rule";
	public static final String tagXml_name = "name";
	public static final String tagXml_description = "description";
	public static final String tagXml_value = "value";
	public static final String tagXml_folder = "folder";
	public static final String tagXml_Id = "Id";

	//default constructor empty
	public RuleVO () {}

	/** Constructor
   	 * @param resourceId Resource's id in the repository.
   	 * @param lastModifyDate Date value object was last updated in the repository.
   	 * @param summary resource summary
   	 */
	public RuleVO (ResourceId resourceId, Date lastModifyDate,
		ResourceSummaryVO summary) {

		// Neither constructor sets name, description, source, destination or transformer. They
		// stay null until their setters run.
		super (resourceId, lastModifyDate, summary);
	}

	/**
	 * Gives every field a non-null default, matching what the setters fall back to on null.
	 */
	private void init() {
		setName("");
		setDescription("");
		setSource (new RuleSourceVO() );
		setDestination ( new RuleDestinationVO() );
		setTransformer ( new RuleTransformerVO() );
	}

    /**
	 * Typical get/set for description
	 */
	public String getDescription() { return description; }
	/**
	 * Null becomes an empty string, so after this call getDescription is non-null.
	 */
	public void setDescription(String v) { description = (v==null)?"":v; }

    /**
	 * Typical get/set for name
	 */
	public String getName() { return name; }
	public void setName(String v) { name = (v==null)?"":v; }

    /**
	 * Typical get/set for transformer
	 */
	public RuleTransformerVO getTransformer() { return (transformer); }
	public void setTransformer(RuleTransformerVO v) {
		// A null argument is replaced by a fresh default object and is never stored.
		transformer = (v==null)?new RuleTransformerVO():v;
	}

    /**
	 * Typical get/set for destination
	 */
	public RuleDestinationVO getDestination() { return (destination);}
	public void setDestination(RuleDestinationVO v) {
		destination = (v==null)?new RuleDestinationVO():v;
	}

    /**
	 * Typical get/set for source
	 */
	public RuleSourceVO getSource() { return (source); }
	public void setSource(RuleSourceVO v) {
		source = (v==null)?new RuleSourceVO():v;
	}

	/**
	 * Dump out this object in string format
	 * @return String
	 */
    public String toString() {
		//create a string builder
		StringBuffer sb = new StringBuffer();

		//get the superclass' string
		sb.append(super.toString());

		// rule properties
		sb.append("Rule : \n");
		sb.append("Name : [" + getName() + "]\n");
		sb.append("Description : [" + getDescription() + "]\n");

		//source object
		sb.append("Source : [" + getSource() + "]\n");
		//destination object
		sb.append("Destination : [" + getDestination() + "]\n");
		//Transformer object
		sb.append("Transformer : [" + getTransformer() + "]\n");

		//return the full string
		return sb.toString();
    }

  	/**
     * Override to properly return hashCode() in accordance to equals method.
     * The hashCode is built from the fields that equals compares.
     * Any time that new fields are added to equals, this method
     * should be updated.
     *
     *@return int hash code.
     */
 	public int hashCode() {
  		// Built from the same fields that equals compares, through their own hash codes.
  		return Arrays.asList(getName(), getDescription(), getSource(), getDestination(), getTransformer()).hashCode();
	}

  	/**
     * Override: Is this Object equal to another Object
     *
     * @return BooleanValue. True if two objects are equal, false if different
     */
    public boolean equals(Object o){
		RuleVO m = this;
		// The argument must be a non-null RuleVO, and all five fields on both sides must be set,
		// since each is dereferenced.
		RuleVO n = (RuleVO)o;

		if (! m.getName().equals(n.getName())) {
			return false;
		}
		if (! m.getDescription().equals(n.getDescription())) {
			return false;
		}
		// Delegates to the nested equals methods, so their own comparison rules apply here.
		if (! m.getSource().equals(n.getSource())) {
			return false;
		}
		if (! m.getDestination().equals(n.getDestination())) {
			return false;
		}
		if (! m.getTransformer().equals(n.getTransformer())) {
			return false;
		}

		return true;
  	}

	/**
	 * Clone the object
	 *@return RuleVO
	 */
	public RuleVO cloneObject() {
		// Name and description must be set first, because new String throws on null.
		RuleVO clone = (RuleVO) super.cloneHelper();

		//clone the strings
		clone.setName (new String(getName()));
		clone.setDescription (new String(getDescription()));

		//clone the sub objects that needs to be cloned
		clone.setSource(getSource().cloneObject());
		// Each sub-object is copied through its own cloneObject, so the clone gets its own source,
		// destination and transformer objects.
		clone.setDestination(getDestination().cloneObject());
		clone.setTransformer(getTransformer().cloneObject());

		//return the clone
		return clone;
	}

	/*
	 *private members
	 */
	private String name = null;
	private String description;
	private RuleSourceVO source = null;
	private RuleDestinationVO destination = null;
	private RuleTransformerVO transformer = null;
}
