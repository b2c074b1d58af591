package com.prilaro.sdk.admin.module;

import java.util.Date;

/**
 * A helper class used to construct Modules.  The full Module constructor is
 * package-private, so this class exposes it.
 *
 *  */
public class ModuleHelper {

	/**
	 * Constructs a Module object.
	 *
	 * @param moduleId
	 * @param name
	 * @param description
	 * @param version
	 * @param registeredOn
	 * @param lastModifiedOn
	 * @param isEnabled
	 * @return the new module
	 */
	public static Module constructModule(ModuleId moduleId, String name, String description, String version, 
			Date registeredOn, Date lastModifiedOn, boolean isEnabled)
	{
		// This is the public route to Module's package-private constructor. Arguments pass through
		// as given, so null IDs and dates are accepted.
		return new Module(moduleId, name, description, version, registeredOn, lastModifiedOn, isEnabled);
	}
	
}
