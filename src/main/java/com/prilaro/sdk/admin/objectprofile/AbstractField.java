package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.displaytype.AbstractDisplayType;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

abstract public class AbstractField extends AbstractObject
	implements IProfileObjectField 
{

	private final static String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2007.";
	private static final long serialVersionUID = 5408414177046230515L;

	/*************************************************************
	 * Local Variables
	 *************************************************************/
	protected java.lang.String name;
	/**
	 * Both flags start as false so their getters can unbox them on a field built with the no-arg
	 * constructor.
	 */
	protected java.lang.Boolean readOnly = new Boolean(false);
	protected java.lang.Boolean required = new Boolean(false);
	protected IDisplayType displayType;
	
	/**
	 * Default Class Constructor
	 */
	public AbstractField(){}
	
	/**
	 * Class Constructor
	 * @param fieldId The field ID
	 * @param lastModified The date last modified
	 * @param name The name of the field
	 * @param readOnly Indicates if the field is read only
	 * @param required Indicates if the field is required
	 * @param displayType The display type of the field
	 */
	public AbstractField(ProfileFieldId fieldId, Date lastModified, 
			String name, boolean readOnly, boolean required, IDisplayType displayType)
	{
		// The caller's date is passed as lastModified; the other timestamp is always the time this
		// field was constructed.
		super(fieldId, lastModified, new java.util.Date());
		this.name = name;
		this.readOnly = new Boolean(readOnly);
		this.required = new Boolean(required);
		this.displayType = displayType;
	}
	
	/**
	 * Returns the ProfileFieldId identifier.
	 */
	public ProfileFieldId getFieldId(){
		return (ProfileFieldId)this.getObjectId();
	}
	
	 /**
		 * Returns the profile field name.
		 */
		public final java.lang.String getName(){
			return name;
		}
		
	/**
	 * Returns true if the profile field is read only.
	 */
	public boolean getReadOnly(){
		return readOnly;
	}
	
	/**
	 * Sets the read only property of the profile field. 
	 * The field will be visible but read only.
	 */
	public void setReadOnly(boolean readOnly){
		// The old value is read before assignment, so the change record holds both the previous
		// and the new flag.
		super.propertyChanged("readOnly", this.readOnly,new Boolean(readOnly));
		this.readOnly = new Boolean(readOnly);
	} 
	
	/**
	 * Returns true if the profile field is required.
	 */
	public boolean getRequired(){
		return required;
	}
		
	/**
	 * Sets the ProfileField required property.
	 * This property, if set to true, indicates the profile field
	 * has to hold data.
	 */
	public void setRequired(boolean required){
		super.propertyChanged("required", this.required,new Boolean(required));
		this.required = new Boolean(required);
	} 

	/**
	 * Returns the dispay type associated with the profile field.
	 */
	public IDisplayType getDisplayType(){
		return displayType;
	}
	
	/**
	 * Sets the IDisplayType on a field profile to use
	 * during data entry onto the object profile form.
	 */
	 public void setDisplayType( IDisplayType displayType ){
	 	// The display type is kept by reference. Later changes made directly on that object are
	 	// not reported through propertyChanged.
	 	super.propertyChanged("displayType", this.displayType,displayType);
		this.displayType = displayType;
	}

	 /**
		 * Returns the ID of this Profile Field
		 */
		abstract long getId();
	
		/**
		 * Clones the current field, creating a new field instance
		 * 
		 * @return Clone a field object
		 */
		public Object clone(){
		    try {
		    	AbstractField op = (AbstractField)super.clone();
		      // Each field is replaced only when non-null; a null field stays null in the copy.
		      if (name != null)
		        op.name = super.cloneHelper(name);

		      if (readOnly != null)
		        op.readOnly = super.cloneHelper(readOnly);

		      if (required != null)
		        op.required = super.cloneHelper(required);

		      // Any display type set on a field must extend AbstractDisplayType, or cloning the
		      // field throws ClassCastException.
		      if (displayType != null)
		        op.displayType = (IDisplayType)((AbstractDisplayType)displayType).clone();

		      return op;
		    } catch(CloneNotSupportedException e) { // cannot happen
		      return null;
		    }
		  }
}
