package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyTypeId;

/**
 * This class represents the profile field's order in addition to its properties.
 */
public class ProfileFieldOrder extends AbstractOrder  implements Comparable {

	private static final long serialVersionUID = -420651878510619059L;

	public static final String FIELD_ID = "fieldId";

	public static final String PROPERTY_TYPE_ID = "propertyTypeId";

	public static final String SECTION_ID = "sectionId";
	
	public static final String IS_READ_ONLY = "isReadOnly";
	
	public static final String IS_VISIBLE = "isVisible";
	
	public static final String IS_COMPACTMODE = "isCompactMode";	
	
	public static final String COLUMN_WIDTH = "columnWidth";

	private ProfileFieldId fieldId;
	private PropertyTypeId propertyTypeId;
	private ProfileSectionId sectionId;
	private Boolean isReadOnly = false;
	/**
	 * Width used when no constructor sets one.
	 */
	private Integer columnWidth = new Integer( 200 );
	private PropertyTypeId _namePropertyTypeId = null;
	private Boolean isVisible = true;
	private Boolean isCompactMode = false;
	
	public ProfileFieldOrder() {}

	ProfileFieldOrder( PropertyTypeId propertyTypeId, int order ) {
		this();
		this.propertyTypeId = propertyTypeId;
		this.order = new Integer( order );
		// The system Name field is always visible and always in compact mode, and the constructors
		// and setters below keep this rule.
		if( propertyTypeId.equals( getNamePropertyTypeId() ) )
		{
			isVisible = true; 
			isCompactMode = true;
		}
	}

	ProfileFieldOrder(ProfileFieldId fieldId, PropertyTypeId propertyTypeId, int order ) {
		this( propertyTypeId, order );
		this.fieldId = fieldId;
	}

	ProfileFieldOrder(ProfileFieldId fieldId, PropertyTypeId propertyTypeId,
			ProfileSectionId sectionId, boolean isReadOnly, int order ) {
		this( fieldId, propertyTypeId, order );
		this.isReadOnly = new Boolean( isReadOnly );
		this.sectionId = sectionId;
	}
	
	ProfileFieldOrder(ProfileFieldId fieldId, PropertyTypeId propertyTypeId,
			ProfileSectionId sectionId, boolean isReadOnly, int order, boolean isVisible, boolean isCompactMode, int columnWidth ) {
		this( fieldId, propertyTypeId, sectionId, isReadOnly, order );
		this.columnWidth = new Integer( columnWidth ) ;
		// The Name field keeps the visible and compact flags already forced on by the chained
		// constructor, so the caller's values for them are ignored here; column width still
		// applies.
		if( !propertyTypeId.equals( getNamePropertyTypeId() ) )
		{
			this.isVisible = new Boolean( isVisible );
			this.isCompactMode = new Boolean ( isCompactMode );
		}
	}


	/**
	 * Gets ProfileFieldId
	 * 
	 * @return returns ProfileFieldId object associated with this field order
	 */
	public ProfileFieldId getFieldId() {
		return fieldId;
	}

	/**
	 * Gets PropertyTypeId
	 * 
	 * @return returns PropertyTypeId object associated with this field order
	 */
	public PropertyTypeId getPropertyTypeId() {
		return propertyTypeId;
	}
	
	public void setPropertyTypeId( PropertyTypeId propertyTypeId ){
		// Switching to the Name field forces both flags on without raising a change event for
		// them; switching away leaves them as they were.
		if( propertyTypeId.equals( getNamePropertyTypeId() ) )
		{
			isVisible = new Boolean( true );
			isCompactMode = new Boolean( true );
		}
		
		// The event is raised before the assignment so it receives both the old and the new value.
		propertyChanged( PROPERTY_TYPE_ID, this.propertyTypeId, propertyTypeId );
		this.propertyTypeId = propertyTypeId;
		
	}

	/**
	 * Gets ProfileSectionId
	 * 
	 * @return returns ProfileSectionId object associated with this field
	 */
	public ProfileSectionId getProfileSectionId() {
		return sectionId;
	}

	/**
	 * Gets IsReadOnly
	 * 
	 * @return returns boolean specifying if the field is configured as a READ ONLY field
	 */
	public boolean getIsReadOnly() {
		return isReadOnly;
	}

	/**
	 * Sets IsReadOnly
	 *  
	 * @param isReadOnly value to be assigned.
	 */
	public void setIsReadOnly( boolean isReadOnly ) {
		Boolean newIsReadOnly = isReadOnly;
		propertyChanged( IS_READ_ONLY, this.isReadOnly, newIsReadOnly );
		this.isReadOnly = newIsReadOnly;
	}
	
	/**
	 * Gets IsVisible
	 * 
	 * @return returns boolean specifying if the field is configured as a VISIBLE field
	 */

	public Boolean getIsVisible() {
		return isVisible.booleanValue();
	}
	
	/**
	 * Sets IsVisible
	 *  
	 * @param isVisible value to be assigned.
	 */	
	public void setIsVisible( boolean isVisible ) {
		Boolean newIsVisible = isVisible;
		
		// A request to hide the Name field is turned into true, so neither the event nor the
		// stored value shows it hidden. The property type must be set before this call, since
		// equals is called on it.
		if( propertyTypeId.equals( getNamePropertyTypeId() ) )
		{
			newIsVisible = true;
		}
		
		propertyChanged( IS_VISIBLE, this.isVisible, newIsVisible );
		this.isVisible = newIsVisible;		
	}
	
	/**
	 * Gets IsCompactMode
	 * 
	 * @return returns boolean specifying if the field is configured as a COMPACT MODE field
	 */	
	public Boolean getIsCompactMode() {
		return isCompactMode.booleanValue();
	}
	
	/**
	 * Sets IsCompactMode
	 *  
	 * @param isCompactMode value to be assigned.
	 */		
	public void setIsCompactMode( boolean isCompactMode ) {
		Boolean newIsCompactMode = isCompactMode;
		
		// Same rule as visibility: the Name field cannot leave compact mode.
		if( propertyTypeId.equals( getNamePropertyTypeId() ) )
		{
			newIsCompactMode = true;
		}		
		propertyChanged( IS_COMPACTMODE, this.isCompactMode, newIsCompactMode );
		this.isCompactMode = newIsCompactMode;		
	}
	
	/**
	 * Gets ColumnWidth
	 * 
	 * @return returns ColumnWidth
	 */
	public Integer getColumnWidth() {
		return columnWidth.intValue();
	}
	
	/**
	 * Sets ColumnWidth
	 *  
	 * @param columnWidth <code>int</code> value to be assigned.
	 */
	public void setColumnWidth( int columnWidth ) {
		Integer newColumnWidth = columnWidth;
		propertyChanged( COLUMN_WIDTH, this.columnWidth, newColumnWidth );
		this.columnWidth = newColumnWidth;
	}
	
	// Lazily looks up the property type of the system Name field
	private PropertyTypeId getNamePropertyTypeId(){
		// The result is kept per instance, so the metadata lookup runs once per object unless it
		// yields null.
		if( this._namePropertyTypeId == null ){
			this._namePropertyTypeId = MetadataCache.getPropertyType( "System Fields.Name" ).getPropertyTypeId();
		}
		return _namePropertyTypeId;
	}
	
	public int compareTo( Object o ) {
		// A null argument sorts after this object. Equal order values are broken by property type.
		// The argument must be a ProfileFieldOrder, since the cast runs even when the order values
		// differ.
		if( o == null ) return -1;
		
		int x = super.compareTo ( o );
		ProfileFieldOrder fo = ( ProfileFieldOrder )o;
		
		if ( x == 0 ) {
			return this.propertyTypeId.compareTo( fo.propertyTypeId );
		}
		else {
			return x;
		}
	}
	
	public Object clone() {
		try {
			// Each non-null field is replaced by the result of cloneHelper; a
			// CloneNotSupportedException makes this method return null.
			ProfileFieldOrder op = ( ProfileFieldOrder )super.clone();
			if ( this.fieldId != null) { op.fieldId = ( ProfileFieldId )super.cloneHelper( this.fieldId ); }
			if ( this.propertyTypeId != null) { op.propertyTypeId = ( PropertyTypeId )super.cloneHelper( this.propertyTypeId ); }
			if ( this.sectionId != null) { op.sectionId = ( ProfileSectionId )super.cloneHelper( this.sectionId ); }
			if ( this.isReadOnly != null) { op.isReadOnly = super.cloneHelper( this.isReadOnly ); }
			if ( this.isVisible != null) { op.isVisible = super.cloneHelper( this.isVisible ); }
			if ( this.isCompactMode != null) { op.isCompactMode = super.cloneHelper( this.isCompactMode ); }
			if ( this.columnWidth != null) { op.columnWidth = super.cloneHelper( this.columnWidth ); }

			return op;
		}
		catch( CloneNotSupportedException e ){
			return null;
		}
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append( super.toString() );

		sb.append( "FieldId: " + fieldId );
		sb.append( "\nPropertyTypeId: " + propertyTypeId );
		sb.append( "\nSectionId: " + sectionId );
		sb.append( "\nIsReadOnly: " + isReadOnly );
		sb.append( "\nIsVisible: " + isVisible );
		sb.append( "\nIsCompactMode: " + isCompactMode );
		sb.append( "\nColumnWidth: " + columnWidth );		
		sb.append( "\n" );

		return sb.toString();
	}
}
