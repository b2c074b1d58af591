package com.prilaro.aurora.common.valueobject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * RuleTransformerVO for defining a set of parameters to pass along to the XSL Transformer.
 * Also has member that identifies the xsl to use and whether to retrieve properties
 * along with the item.
 */
public class RuleTransformerVO extends AbstractValueObject {

	public static final String tagXml_Transformer = "Transformer";

	public static final String tagXml_Parameters = "Parameters";
	public static final String tagXml_Parameter = "Parameter";

	public static final String tagXml_xsl = "xsl";
	public static final String tagXml_getProperties = "getProperties";

	/**
	 * Constuctors
	 */
  public RuleTransformerVO() {init();}

	/**
	 * Leaves name and xslName empty, parameters an empty map and getProperties false, so no getter
	 * returns null.
	 */
	private void init() {
		setName("");
		setXslName("");
		setParameters (new HashMap());
		setGetProperties ( false );
	}

  // parameter methods

    /**
	 * Methods to get/set/add a parameter to this transformerVO
	 */
	public HashMap getParameters() {return parameters;}
	/**
	 * Pairs with a null key or value are dropped. An existing key is overwritten.
	 */
	public void addParameter(String n, String v) {
			if((n != null) && (v != null)) {
				parameters.put(n,v);
			}
	}
	/**
	 * A null map becomes a fresh empty one. A non-null map is kept by reference.
	 */
	public void setParameters(HashMap v) {parameters = (v==null)?new HashMap():v;}

	// name methods

    /**
	 * Typical get/set methods for the name
	 */
	public String getName() { return name; }
	public void setName(String v) { name = (v==null)?"":v; }

	// xsl name methods

    /**
	 * Typical get/set methods for the xslName
	 */
	public String getXslName() { return xslName; }
	public void setXslName(String v) { xslName = (v==null)?"":v; }

	// get properties methods

    /**
	 * Typical get/set methods for the GetPropeties member.
	 */
	public boolean isGetProperties() {return getProperties;}
	public void setGetProperties(boolean v) {getProperties = v;}

	/**
	 * Dump out this object in string format, including the parameters
	 * @return String
	 */
    public String toString() {
		//create a string builder
		StringBuffer sb = new StringBuffer();
		//get the superclass' string
		sb.append(super.toString());

		// string for all the Transformer data
		sb.append("Name: [" + getName() + "]\n");
		sb.append("XSL Name: [" + getXslName() + "]\n");
		sb.append("GetPropeties: ["+ isGetProperties() + "]\n");

		// string for all the parameter data
		HashMap nParameters = getParameters();
		// HashMap iteration order is unspecified, so the parameter lines may come out in any
		// order.
		Iterator iterator = nParameters.keySet().iterator();
  		while(iterator.hasNext()) {
			// Keys and values are cast to String, so the map must hold only strings. setParameters
			// does not check this.
			String key = (String)iterator.next();
			String val = (String)nParameters.get(key);
			sb.append("Parameter : ["+ key +"] ==> ["+ val +"]\n");
		}

		//return the full string
		return sb.toString();
    }


  	/**
     * Override to properly return hashCode() in accordance to equals method.
     * The hashCode is built using the toString() method. It already contains
     * all the data that we need.
     * Any time that new fields are added, this method's dump method in
     * toString() should be updated.
     *
     *@return int hash code.
     */
 	public int hashCode() {
  		// Built from toString, so it covers the name, xsl name, flag and parameters.
  		return toString().hashCode();
	}

  	/**
     * Override: Is this Object equal to another Object
     *
     * @return BooleanValue. True if two objects are equal, false if different
     */
    public boolean equals(Object o){
		RuleTransformerVO m = this;
		// The argument must be a non-null RuleTransformerVO, or this cast or the calls below fail.
		RuleTransformerVO n = (RuleTransformerVO)o;

		if (! m.getName().equals(n.getName())) {
			return false;
		}

		if (! m.getXslName().equals(n.getXslName())) {
			return false;
		}

		if (m.isGetProperties() != n.isGetProperties()) {
			return false;
		}

		// Map comparison is by content, independent of insertion order.
		if (! m.getParameters().equals(n.getParameters())) {
			return false;
		}

		return true;
    }

	/**
	 * Clone the object
	 *@return RuleTransformerVO
	 */
	public RuleTransformerVO cloneObject() {
		RuleTransformerVO clone = (RuleTransformerVO) super.cloneHelper();

		//clone the strings
		clone.setName (new String(getName()));
		clone.setXslName (new String(getXslName()));
		clone.setGetProperties (isGetProperties());
		// The copied map shares its keys and values with this one.
		clone.setParameters(new HashMap(getParameters()));

		//return the clone
		return clone;
	}

	/**
	 * Private members of this RuleTransformerVO
	 */
	private String xslName = null;
	private String name = null;
	private HashMap parameters = null;
	private boolean getProperties = false;
}
