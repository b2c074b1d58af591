package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.io.Serializable;

/***
 * A BusinessObject implementing this IDisplayType represents a Display Type from the 
 * Repository For Admin operations only.
 */
public interface IDisplayType extends Serializable {

    final String COPYRIGHT = "\ufffd Copyright Sample Vendor 2005, 2006.";
	/**
	 * Interface fields are implicitly public static final, so this serialVersionUID does not
	 * control how implementing classes are serialized.
	 */
	final long serialVersionUID = -7668534291673756598L;

    /***
     * Property String value for Display Type Id.
     */
    final static String DISPLAY_TYPE_ID = "displayTypeId";

    /***
     * Gets the Display Type Id of this Display Type.
     * @return The Display Type Id.
     */
    public DisplayTypeId getDisplayTypeId();

	/***
     * Sets the Display Type Id of this Display Type
     */
    public void setDisplayTypeId(DisplayTypeId displayTypeId);
}
