package com.prilaro.aurora.common.valueobject;

/**
 * RuleDestinationVO for Publishing Rule destination file
 */
public class RuleDestinationVO extends AbstractValueObject {

	public static final String tagXml_Destination = "Destination";
	public static final String tagXml_extension = "ext";
	public static final String tagXml_mimeType = "mimeType";
	public static final String tagXml_filename = "filename";

  /**
   * Constructor
   */
    public RuleDestinationVO() {init();}

	/**
	 * Sets every field to an empty string, so none of the getters returns null after construction.
	 */
	private void init() {
		setExtension("");
		setMimeType("");
		setFolder("");
		setFilename("");
	}

	// filename methods

    /**
	 * Typical get/set methods
	 */
	public String getFilename() { return filename; }
	/**
	 * These setters map null to an empty string, keeping the non-null rule that equals and
	 * toString rely on.
	 */
	public void setFilename(String v) { filename = (v==null)?"":v; }

	// folder methods

    /**
	 * Typical get/set methods
	 */
	public String getFolder() { return folder; }
	public void setFolder(String v) { folder = (v==null)?"":v; }

	// extention methods

    /**
	 * Typical get/set methods
	 */
	public String getExtension() { return extension; }
	public void setExtension(String v) { extension = (v==null)?"":v; }

	// mimetype methods

    /**
	 * Typical get/set methods
	 */
	public String getMimeType() { return mimeType; }
	public void setMimeType(String v) { mimeType = (v==null)?"":v; }

	/**
	 * Dump out this object in string format
	 * @return String
	 */
    public String toString() {
		//create a string builder
		StringBuffer sb = new StringBuffer();

		//get the superclass' string
		sb.append(super.toString());
		sb.append ("Destination : \n");
		sb.append ("Filename : [" + getFilename() + "]\n");
		sb.append ("Extension : [" + getExtension() + "]\n");
		sb.append ("MimeType : ["+ getMimeType() + "]\n");
		sb.append ("Folder : ["+ getFolder() + "]\n");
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
  		// Built from the same fields that equals compares.
  		return (getExtension() + "\n" + getFilename() + "\n" + getFolder()).hashCode();
}

  	/**
     * Override: Is this Object equal to another Object
     *
     * @return BooleanValue. True if two objects are equal, false if different
     */
    public boolean equals(Object o){
		RuleDestinationVO m = this;
		// The argument must be a non-null RuleDestinationVO. Anything else fails on this cast or
		// on the calls below.
		RuleDestinationVO n = (RuleDestinationVO)o;

		// mimeType is not part of this comparison.
		if (! m.getExtension().equals(n.getExtension())) return false;
		if (! m.getFilename().equals(n.getFilename())) return false;
		if (! m.getFolder().equals(n.getFolder())) return false;

		return true;
    }

	/**
	 * Clone the object
	 *@return RuleDestinationVO
	 */
	public RuleDestinationVO cloneObject() {
		// mimeType is not reassigned below and keeps what cloneHelper gave it.
		RuleDestinationVO clone = (RuleDestinationVO) super.cloneHelper();

		//clone the strings
		clone.setExtension (new String(getExtension()));
		clone.setFolder (new String(getFolder()));
		clone.setFilename (new String(getFilename()));

		//return the clone
		return clone;
	}

	/*
	 *private members
	 */
	private String extension = null;
	private String mimeType = null;
	private String folder = null;
	private String filename = null;
}
