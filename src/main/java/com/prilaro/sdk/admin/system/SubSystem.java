package com.prilaro.sdk.admin.system;

import com.prilaro.sdk.common.BaseObject;

/**
 * Represents one of the OpenPages sub systems.
 */
public class SubSystem extends BaseObject {

	private static final String COPYRIGHT =
		"\ufffd Copyright Sample Vendor 2007, 2009.";

	public static final String SUB_SYSTEM_ID = "subSystemId";

	private static final long serialVersionUID = -1478888199263428399L;
    
	/**
	 * Default No Arg constructor.
	 */
	public SubSystem() {}

	/**
	 * Package access constructor.
	 */
	SubSystem(SubSystemId subSystemId,
			  String name, String description) {
		// Only the id, name and description are set; the two remaining base values are passed as
		// null.
		super(subSystemId, name, description, null, null);
        
		// Sub systems built here are marked read-only once their values are in place.
		super.setIsObjectInstanceReadOnly(true);
	}

	/**
	 * The id to uniquely identify the sub system. 
	 * @return SubSystemId
	 */
	public SubSystemId getSubSystemId() { return (SubSystemId)objectId; }
}
