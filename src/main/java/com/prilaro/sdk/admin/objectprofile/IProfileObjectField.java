package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.displaytype.IDisplayType;

import java.io.Serializable;

/**
 * <p>Represents an object's field column that appears in an ObjectProfileView.</p>
 *
 */
public interface IProfileObjectField
	extends Serializable
{
    String	 COPYRIGHT			= "\ufffd Copyright IBM Corporation 2005, 2007.";


	public static final long serialVersionUID = -4909090203829722714L;
	/**
	 * Plain string keys, one per field attribute below. Changing a value changes every comparison
	 * made against it.
	 */
	public static final String OBJECT_FIELD_ID = "objectFieldId"; 
	public static final String NAME = "name";
	public static final String READ_ONLY = "readOnly";
	public static final String REQUIRED = "required";
	public static final String DISPLAY_TYPE = "displayType";
	
	/**
	 * The field's own id, separate from the PropertyType name returned by getName.
	 */
	public ProfileFieldId getFieldId();

	/**
	 * <p>Gets this field column's name as defined by the object type's PropertyType.</p>
	 *
	 * @return The name of the <code>PropertyType</code> that makes up this field column.
	 */
	public String getName();

	/**
	 * <p>Returns a value indicating whether this field column is read only.</p>
	 *
	 * @return
	 * <code>true</code> if it is read only, <code>false</code> otherwise.
	 */
	public boolean getReadOnly();

	/**
	 * <p>Sets a value indicating whether this field column is read only.</p>
	 *
     * @param readOnly
     * <code>true</code> if it is read only, <code>false</code> otherwise.
     */
	public void setReadOnly(boolean readOnly);

	/**
	 * <p>Returns a value indicating whether this field column is required.</p>
	 *
	 * @return
	 * <code>true</code> if it is required, <code>false</code> otherwise.
	 */
	public boolean getRequired();

	/**
	 * <p>Sets a value indicating whether this field column is required.</p>
	 *
     * @param required
     * <code>true</code> if it is required, <code>false</code> otherwise.
     */
	public void setRequired(boolean required);

    public IDisplayType getDisplayType();

    public void setDisplayType(IDisplayType displayType);
}
