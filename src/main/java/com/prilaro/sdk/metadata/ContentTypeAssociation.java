package com.prilaro.sdk.metadata;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * Content type association represents a relationship between a parent content type and a
 * child content type, with a minimum and maximum number of parents and of children.
 */
public class ContentTypeAssociation extends AbstractObject {
    /**
     * Property names. TYPE, IS_SUPPORTED and the four bound names are the keys the matching
     * setters pass to propertyChanged.
     */
    public static final String ASSOCIATION_ID = "associationId";
    public static final String PARENT_ID = "parentId";
    public static final String CHILD_ID = "childId";
    public static final String HIERARCHY_TYPE = "hierarchyType";
    public static final String TYPE = "type";
    public static final String IS_SUPPORTED = "isSupported";
    public static final String MIN_PARENTS = "minParents";
    public static final String MAX_PARENTS = "maxParents";
    public static final String MIN_CHILDREN = "minChildren";
    public static final String MAX_CHILDREN = "maxChildren";
    
    private ContentTypeId parentId;
    private ContentTypeId childId;
    private String hierarchyType;
    /**
     * The no-arg constructor leaves this null until setType is called, and getType() unboxes it,
     * so call setType before getType.
     */
    private Integer type;
    /**
     * These defaults stay in place unless a constructor or setter replaces them: supported flag 1,
     * minimums 0, maximums Integer.MAX_VALUE. With the default maxParents,
     * ContentTypeAssociationMap counts the rule as shared (greater than 1).
     */
    private Integer isSupported = new Integer( 1 );
    private Integer minParents = new Integer( 0 );
    private Integer maxParents = new Integer( Integer.MAX_VALUE );
    private Integer minChildren = new Integer( 0 );
    private Integer maxChildren = new Integer( Integer.MAX_VALUE );

    
	/**
	 * Leaves parent, child, hierarchy type and type null, and keeps the field defaults for the
	 * flag and bounds.
	 */
	public ContentTypeAssociation() {
		super();
	}
    /**
     * @param parentId
     * @param childId
     * @param hierarchyType
     * @param type
     * @param isSupported
     */
    public ContentTypeAssociation( 
        ContentTypeId parentId, 
        ContentTypeId childId, 
        String hierarchyType, 
        int type, 
        int isSupported ) {
      // The four bounds keep their field defaults: 0 for the minimums and Integer.MAX_VALUE for
      // the maximums.
      super();   
        this.parentId = parentId;
        this.childId = childId;
        this.hierarchyType = hierarchyType;
        this.type = new Integer( type );
        this.isSupported = new Integer( isSupported );
    }
    
    /**
     * @param parentId
     * @param childId
     * @param hierarchyType
     * @param type
     * @param isSupported
     * @param minParents
     * @param maxParents
     * @param minChildren
     * @param maxChildren
     */
    public ContentTypeAssociation( 
        ContentTypeId parentId, 
        ContentTypeId childId, 
        String hierarchyType, 
        int type, 
        int isSupported, 
        int minParents, 
        int maxParents, 
        int minChildren, 
        int maxChildren ) {
        // Delegates first, then overwrites the default bounds. The values are stored as given.
        this( parentId, childId, hierarchyType, type, isSupported );
        this.minParents = new Integer( minParents );
        this.maxParents = new Integer( maxParents );
        this.minChildren = new Integer( minChildren );
        this.maxChildren = new Integer( maxChildren );
    }

    /**
     * 
     * @param associationId
     * @param parentId
     * @param childId
     * @param hierarchyType
     * @param type
     * @param isSupported
     * @param minParents
     * @param maxParents
     * @param minChildren
     * @param maxChildren
     */
    ContentTypeAssociation( 
        ContentTypeAssociationId associationId, 
        ContentTypeId parentId, 
        ContentTypeId childId, 
        String hierarchyType, 
        int type, 
        int isSupported,
        int minParents, 
        int maxParents, 
        int minChildren, 
        int maxChildren ) {
       // This constructor is for instances that already have an id. Once it finishes, the instance
       // is read-only.
       super( associationId, new Date(), new Date() ); // set created and modified date to now.
        // getAssociationId casts objectId, so it must hold a ContentTypeAssociationId. Fields are
        // assigned directly rather than through setters, so building the object raises no
        // propertyChanged notifications.
        this.objectId = associationId;
        this.parentId = parentId;
        this.childId =childId;
        this.hierarchyType = hierarchyType;
        this.type = new Integer( type );
        this.isSupported = new Integer( isSupported );
        this.maxChildren = new Integer( maxChildren );
        this.maxParents = new Integer( maxParents );
        this.minChildren = new Integer( minChildren );
        this.minParents = new Integer( minParents );
        // make instance read only once all the values have been set in the constructor
        super.setIsObjectInstanceReadOnly( true );
    }

    /**
     * get id
     * @return id of this content type association
     */
    public ContentTypeAssociationId getAssociationId() {
        // The cast assumes objectId was set to a ContentTypeAssociationId, as the package-private
        // constructor does.
        return ( ContentTypeAssociationId ) this.objectId;
    }
    /**
     * get the parent id
     * @return parent id
     */
    public ContentTypeId getParentId() {
        return this.parentId;
    }
    /**
     * set the parent id
     * @param parentId parent id
     */
    public void setParentId( ContentTypeId parentId ) {
        // Unlike the int setters, the parent, child and hierarchy type setters do not report a
        // property change.
        this.parentId = parentId;
    }
    /**
     * get the child id
     * @return child id
     */
    public ContentTypeId getChildId() {
        return this.childId;
    }
    /**
     * set the child id
     * @param childId child id
     */
    public void setChildId( ContentTypeId childId ) {
        this.childId = childId;
    }
    /**
     * get the hierarchy type
     * @return hierarchyType
     */
    public String getHierarchyType() {
        return this.hierarchyType;
    }
    /**
     * set the hierarchy type
     * @param hierarchyType hierarchy type
     */
    public void setHierarchyType( String hierarchyType ) {
        this.hierarchyType = hierarchyType;
    }
    /**
     * get the type
     * @return type int value
     */
    public int getType() {
        // Unboxes the field, so it needs type to have been set.
        return this.type.intValue();
    }
    /**
     * set the type
     * @param type int value
     */
    public void setType( int type ){
        // The change is reported before the assignment, so the old value passed is the field's
        // current value.
        super.propertyChanged( TYPE, this.type, new Integer( type ) );
        this.type = new Integer( type );
    }
    /**
     * get isSupported flag
     * @return int value
     */
    public int getIsSupported(){
        return this.isSupported.intValue();
    }
    /**
     * set isSupported
     * @param isSupported int value
     */
    public void setIsSupported( int isSupported ){
        super.propertyChanged( IS_SUPPORTED, this.isSupported, new Integer( isSupported ) );
        this.isSupported = new Integer( isSupported );
    }
    /**
     * get number of max children
     * @return max children
     */
    public int getMaxChildren() {
        return this.maxChildren.intValue();
    }
    /**
     * set the max children
     * @param maxChildren max children
     */
    public void setMaxChildren( 
        int maxChildren ) {
        super.propertyChanged( MAX_CHILDREN, this.maxChildren, new Integer( maxChildren ) );
        this.maxChildren = new Integer( maxChildren );
    }
    /**
     * get the maximum number of parents
     * @return maxParents
     */
    public int getMaxParents() {
        return this.maxParents.intValue();
    }
    /**
     * set the maxParents
     * @param maxParents maximum number of parents
     */
    public void setMaxParents(
        int maxParents ) {
        super.propertyChanged( MAX_PARENTS, this.maxParents, new Integer( maxParents ) );
        this.maxParents = new Integer( maxParents );
    }
    /**
     * get the minimum children
     * @return minChildren
     */
    public int getMinChildren() {        
        return minChildren.intValue();    
    }
    /**
     * set the minChildren
     * @param minChildren
     */
    public void setMinChildren(
        int minChildren ) {
        super.propertyChanged( MIN_CHILDREN, this.minChildren, new Integer( minChildren ) );
        this.minChildren = new Integer( minChildren );
    }
    /**
     * get the minParents
     * @return minParents
     */
    public int getMinParents() {
        return this.minParents.intValue();
    }
    /**
     * set the minParents
     * @param minParents
     */
    public void setMinParents( 
        int minParents ) {
        super.propertyChanged( MIN_PARENTS, this.minParents, new Integer( minParents ) );
        this.minParents = new Integer( minParents );
    }
    /**
     * check if this object is equal to another object
     * @param object object to compare
     * @return true if equal
     */
    @Override
    public boolean equals( 
        Object object ) {
        // Superclass equality is checked first. Ids and hierarchy type are compared null-safely.
        // The flag and bounds are compared by int value; they are never null, because every
        // assignment in this class gives them a value.
        if ( object == null || !( object instanceof ContentTypeAssociation ) )
            return false;
        if ( !super.equals( object ) )
            return false;
        ContentTypeAssociation otherObj = ( ContentTypeAssociation )object;
        if ( this.parentId == null && otherObj.parentId != null ) {
            return false;
        }
        if ( this.parentId != null && !this.parentId.equals( otherObj.parentId ) ) {
            return false;
        }
        if ( this.childId == null && otherObj.childId != null ) {
            return false;
        }
        if ( this.childId != null && !this.childId.equals( otherObj.childId ) ) {
            return false;
        }
        if ( this.hierarchyType == null && otherObj.hierarchyType != null ) {
            return false;
        }
        if ( this.hierarchyType != null && !this.hierarchyType.equals( otherObj.hierarchyType) ) {
            return false;
        }

        // type is not set by the default constructor, so it may be null
        if ( this.type == null ? otherObj.type != null : !this.type.equals( otherObj.type ) ) {
            return false;
        }
        if ( this.isSupported.intValue() != otherObj.isSupported.intValue() ) {
            return false;
        }
        if ( this.minParents.intValue() != otherObj.minParents.intValue() ) {
            return false;
        }
        if ( this.maxParents.intValue() != otherObj.maxParents.intValue() ) {
            return false;
        }
        if ( this.minChildren.intValue() != otherObj.minChildren.intValue() ) {
            return false;
        }
        if ( this.maxChildren.intValue() != otherObj.maxChildren.intValue() ) {
            return false;
        }
        return true;    
    }
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
	public int hashCode() {
    	// Mixes the superclass hash with every field that equals compares, so equal objects get
    	// equal hashes.
    	int hash = super.hashCode();
    	hash = HashCodeUtil.hash(hash, parentId);
    	hash = HashCodeUtil.hash(hash, childId);
    	hash = HashCodeUtil.hash(hash, hierarchyType);
    	hash = HashCodeUtil.hash(hash, type);
    	hash = HashCodeUtil.hash(hash, isSupported);
    	hash = HashCodeUtil.hash(hash, minParents);
    	hash = HashCodeUtil.hash(hash, maxParents);
    	hash = HashCodeUtil.hash(hash, minChildren);
    	hash = HashCodeUtil.hash(hash, maxChildren);
    	return hash;
	}
	/**
     * 
     * @see java.lang.Object#clone()
     */
    @Override
	public Object clone() {
        ContentTypeAssociation clone = ( ContentTypeAssociation )super.cloneHelper();
        try {
            clone.parentId = ( ContentTypeId )super.cloneHelper( this.parentId );
            clone.childId = ( ContentTypeId )super.cloneHelper( this.childId );
            clone.hierarchyType = super.cloneHelper( this.hierarchyType );
            clone.isSupported = super.cloneHelper( this.isSupported );
            clone.minChildren = super.cloneHelper( this.minChildren );
            clone.maxChildren = super.cloneHelper( this.maxChildren );
            clone.minParents = super.cloneHelper( this.minParents );
            clone.maxParents = super.cloneHelper( this.maxParents );
            clone.type = super.cloneHelper( this.type );
        } catch( CloneNotSupportedException cnse ) {
        }
        return clone;
    }
    /**
     * String representation of this object
     */
    @Override
	public String toString() {
        // Each field starts on a new line, so the text begins with a line break. The association
        // id is not included.
        StringBuffer sb = new StringBuffer();
        sb.append( new StringBuilder( "\nParentId : " ).append( this.parentId ).toString() );
        sb.append( new StringBuilder( "\nChildId : " ).append( this.childId ).toString() );
        sb.append( new StringBuilder( "\nHierarchyType : " ).append( this.hierarchyType ).toString());
        sb.append( new StringBuilder( "\nType : " ).append( this.type ).toString());
        sb.append( new StringBuilder( "\nIsSupported : " ).append( this.isSupported ).toString() );
        sb.append( new StringBuilder( "\nMinParents : " ).append( this.minParents ).toString() );
        sb.append( new StringBuilder( "\nMaxParents : " ).append( this.maxParents ).toString() );
        sb.append( new StringBuilder( "\nMinChildren : " ).append( this.minChildren ).toString() );
        sb.append( new StringBuilder( "\nMaxChildren : " ).append( this.maxChildren ).toString() );
        return sb.toString();
    }
}
