package com.prilaro.sdk.admin.module;

import com.prilaro.sdk.common.BaseObject;

import java.util.Date;

/**
 * Module objects contain the information related to a specific module where as
 * information ModuleId contains a unique identifier of ModuleId and a name. Module
 * also contains the module's version.
 * 
 *  */
public class Module extends BaseObject {

	private final static String COPYRIGHT = "\ufffd Copyright Example Vendor 2006.";
	private static final long serialVersionUID = 8928841441684236270L;

	/**
	 * Constant that represents the module version.
	 */
	public static final String VERSION = "version";
	/**
	 * Constant that represents when a module was registered.
	 */
	public static final String REGISTERED_ON = "registeredDate";
	/**
	 * Constant that represents the activation status of a module.
	 */
	public static final String IS_ENABLED = "isEnabled";

	/*************************************************************
	 * Local Variables
	 *************************************************************/
	private java.lang.String version;
	private java.util.Date registeredDate;
	/**
	 * Defaults to false so getIsEnabled can unbox it on a module built with the no-arg
	 * constructor.
	 */
	private java.lang.Boolean isEnabled = new Boolean(false);

	/**
	 * Default Class Constructor
	 */
	public Module() {
	}

	/**
	 * Class Constructor
	 * @param moduleId ID of the module
	 * @param name The name of the module
	 * @param description The description
	 * @param version The version number
	 * @param registredDate The registered date
	 * @param lastModifiedDate The last modified date
	 * @param isEnabled Indicates if the module in enabled (true/false)
	 */
	Module(ModuleId moduleId, String name, String description, String version,
			java.util.Date registredDate, java.util.Date lastModifiedDate,
			boolean isEnabled) {
		// The module ID is held by BaseObject as the object ID; getModuleId casts it back.
		super(moduleId, name, description, lastModifiedDate, null);
		this.version = version;
		this.registeredDate = registredDate;
		// isEnabled has no setter, so only this constructor or the default decides it.
		this.isEnabled = new Boolean(isEnabled);
	}

	/**
	 * Returns the module identifier	 * 
	 * @return The module identifier.
	 */
	public ModuleId getModuleId() {
		return (ModuleId) this.getObjectId();
	}

	/**
	 * Returns whether or not the module is enabled.	 * 
	 * @return True if the module is enabled
	 */
	public boolean getIsEnabled() {
		return isEnabled;
	}

	/**
	 * Returns the date/time the module was registered.	 * 
	 * @return The date registred
	 */
	public java.util.Date getRegisteredDate() {
		return registeredDate;
	}

	/**
	 * Set the date/time the module was registered.	 * 
	 * @param registeredDate The date registred
	 */
	public void setRegisteredDate(java.util.Date registeredDate) {
		// The old value is read before the field is overwritten, so the change record holds both
		// values. Swapping these lines would report the new value twice.
		propertyChanged(REGISTERED_ON, this.registeredDate, registeredDate);
		this.registeredDate = registeredDate;
	}

	/**
	 * Returns the module's version.	 * 
	 * @return The version
	 */
	public java.lang.String getVersion() {
		return version;
	}

	/**
	 * Set the module's version.	 * 
	 * @param version The version
	 */
	public void setVersion(java.lang.String version) {
		// Same order as setRegisteredDate: report the change first, then assign.
		propertyChanged(VERSION, this.version, version);
		this.version = version;
	}

	/**
	 * Sets the Name property	 * 
	 * @param name parameter value.  Used to identify a specific Module.  
	 */
	public void setName(String name) {
		super.setName(name);
	}
	
	/**
	 * Sets the Description property	 * 
	 * @param description parameter value.  Used to identify a specific Module.  
	 */
	public void setDescription(String description) {
		super.setDescription(description);
	}
	
	/**
	 * Clones the current module, creating a new module instance
	 * 
	 * @return Clone a module object
	 */
	public Object clone() {
		try {
			// super.clone gives a field-by-field copy, so the Date would otherwise be the same
			// instance in both modules. Each field is then replaced with what cloneHelper returns
			// for it.
			Module op = (Module) super.clone();
			op.version = super.cloneHelper(version);
			op.registeredDate = super
					.cloneHelper(registeredDate);
			op.isEnabled = super.cloneHelper(isEnabled);
			return op;
		} catch (CloneNotSupportedException e) { // cannot happen
			// Reached only if the superclass refuses to clone; callers then get null, not an
			// exception.
			return null;
		}
	}

}
