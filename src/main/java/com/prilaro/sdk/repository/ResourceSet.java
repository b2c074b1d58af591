package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

public class ResourceSet extends AbstractObject {
	/** get and set Name */
	public static final String NAME          = "name";
	/** get and set Description */
	public static final String DESCRIPTION   = "description";
	/** get and set Hierarchy Type */
	public static final String HIERARCHY_TYPE   = "hierarchyType";
	/** get and set Root - SetNode */
	public static final String ROOT          = "root";

	/** Name */
	protected String name;
	/** Description */
	protected String description;
	/** Hierarchy Type javaClassName of hierarchy used to construct instances of this Set's hierarchy*/
	protected String hierarchyType;
	/** Root */
	protected SetNode root;

	/**
	 * Initializes a new instance of ResourceSet.
	 */
	public ResourceSet() {
	}

	/**
	 * Package-private, so only this package can build a set that already has an id and dates.
	 */
	ResourceSet( SetId setId, Date lastModifyDate, Date retrieveDate, String name, String description, String hierarchyType, SetNode root ) {
		super( setId, lastModifyDate, retrieveDate );
		this.name    = name;
		this.description = description;
		this.hierarchyType = hierarchyType;
		this.root    = root;
	}

	public SetId getSetId() {
		// The cast relies on objectId having been set to a SetId, as the package constructor does.
		// Any other id type throws ClassCastException.
		return (SetId)objectId;
	}

	/**
	 * Gets the name of the Set.
	 * @return String Name of the Set.
	 */
	public String getName() {
	    return name;
	}

	/**
	 * Gets the description of the Set.
	 * @return String Description of the Set.
	 */
	public String getDescription() {
	    return description;
	}

	/**
	 * Gets the hierarchy type of this set.
	 * @return the hierarchy type used to construct instances of this Set's resource hierarchy
	 */
	public String getHierarchyType() {
	    return hierarchyType;
	}

	/**
	 * Gets the root of the Set.
	 * @return SetNode Root of the Set.
	 */
	public SetNode getRoot() {
	    return root;
	}
	/**
	 * Sets the name of the set.
	 * @param name  Name of the set.
	 */
	public void setName( String name ) {
		// Trimming happens before propertyChanged, so listeners and the stored field both get the
		// trimmed value. For example, " Risk " becomes "Risk". Null passes through unchanged.
		if ( name != null ) {
			name = name.trim();
		}
		propertyChanged( NAME, this.name, name );
	    this.name = name;
	}

	/**
	 * Sets the description of the set.
	 * @param description Description of the set.
	 */
	public void setDescription( String description ) {
		if ( description != null ) {
			description = description.trim();
		}
		propertyChanged( DESCRIPTION, this.description, description );
	    this.description = description;
	}

	/**
	 * Sets the javaClassName of the hierarchy used to construct instances of resource hierarchy in this set.
	 * @param hierarchyType javaClassName of desired resource hierarchy
	 */
	public void setHierarchyType(String hierarchyType) {
	    // Unlike name and description, the class name is stored untrimmed.
	    propertyChanged( HIERARCHY_TYPE, this.hierarchyType, hierarchyType);
	    this.hierarchyType = hierarchyType;
	}

	/**
	 * Sets the root of the set.
	 * @param root Root <code>SetNode</code> of the set.
	 * @see #getRoot
	 * @see #setDescription
	 * @see #setName
	 */
	public void setRoot( SetNode root ) {
		// The old root is passed before it is overwritten, so the change event carries both the
		// old and the new value.
		propertyChanged( ROOT, this.root, root );
	    this.root = root;
	}

	/**
	 * Indicates whether the specified Object is equal to the ResourceSet.
	 * @param object The Object to compare with the current instance.
	 * @return      <code>true</code> if the specified Object is equal to the current Object;
	 *				otherwise, <code>false</code>.
	 */
	@Override
	public boolean equals( Object object ) {
	    // Equality is decided entirely by AbstractObject. Name, description, hierarchy type and
	    // root are not compared here.
	    return super.equals( object );
	}

	/**
	 * Returns a String representation of this ResourceSet.
	 * @return String representation of this object.
	 */
	@Override
	public String toString() {
	    StringBuffer s = new StringBuffer();
	    s.append( super.toString() );
		// hierarchyType is not included in this output.
		s.append("\nName        : " + (name != null ? name : "NULL"));
		s.append("\nDescription : " + (description != null ? description : "NULL"));
		s.append("\nRoot        :\n" + (root != null ? root.toString() : "NULL"));
		return s.toString();
	}

	/**
	 * Creates a copy of the ResourceSet object.
	 * @return Object	A copy of the ResourceSet object.
	 * @see #cloneHelper
	 */
	@Override
	public Object clone() {
		ResourceSet result = null;
		// The copy is made by AbstractObject.cloneHelper, so how deep the copy goes is decided
		// there.
		result = (ResourceSet)super.cloneHelper();
		return result;
	}

}
