package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Represents a stored user record.
 */
public class User_ extends Actor_ {
	public static String PASSWORD = "password";
	public static String FIRST_NAME = "firstName";
	public static String MIDDLE_NAME = "middleName";
	public static String LAST_NAME = "lastName";

	protected String password;
	protected String firstName;
	protected String middleName;
	protected String lastName;
	
	public String getPassword() {
		return password;
	}

	 
	public void setPassword(String newPassword) {
		password = newPassword;
	}

	 
	public String getFirstName() {
		return firstName;
	}

	 
	public void setFirstName(String newFirstName) {
		firstName = newFirstName;
	}

	 
	public String getMiddleName() {
		return middleName;
	}

	 
	public void setMiddleName(String newMiddleName) {
		middleName = newMiddleName;
	}

	 
	public String getLastName() {
		return lastName;
	}

	 
	public void setLastName(String newLastName) {
		lastName = newLastName;
	}
	 
	public static String FLAG_CAN_CHANGE_PASSWORD = "flagCanChangePassword";
	public static String IS_TEMP_PASSWORD = "isTemporaryPassword";
	public static String PASSWORD_CREATED_ON = "passwordCreatedOn";
	public static String PASSWORD_EXPIRES_ON = "passwordExpiresOn";
	public static String PASSWORD_EXPIRES_IN_DAYS = "passwordExpiresInDays";
	public static String LOCK_TYPE = "lockType";
	public static String LOCK_TYPE_CHANGED_ON = "lockTypeChangedOn";
	public static String CREATED_ON = "createdOn";
	
	/**
	 * 
	 * Whether user is allowed to change his password
	 */
	protected boolean flagCanChangePassword = true;

	/**
	 * 
	 * Date & Time when password is created
	 */
	protected Date passwordCreatedOn = null;

	/**
	 * 
	 * Date & Time when password expires
	 */
	protected Date passwordExpiresOn = null;
	/**
	 * 
	 * The number of days after which the user will be required to change it
	 */
	protected int passwordExpiresInDays = 90;

	/**
	 * 
	 * Type of current login lock, if applicable
	 */
	protected Integer lockType = null;

	/**
	 * 
	 * Date & Time when user's lock type changed
	 */
	protected Date lockTypeChangedOn = null;
	
	/**
	 * 
	 * Date & Time when the user was created
	 */
	protected Date createdOn = null;

	/**
	 * Set state of object properties according to the properties contained in the (HashMap)
	 * properties list
	 * 
	 * @param props -
	 *            properties of object
	 */
	public void initializeProps(HashMap props) {
		// An empty map returns before the superclass is initialized, so inherited fields stay
		// unchanged too.
		if (props.isEmpty())
			return;

		super.initializeProps(props);

		// Keys that are missing or null keep the current field value. This is how the defaults
		// survive (true for flagCanChangePassword, 90 for passwordExpiresInDays) unless the map
		// overrides them.
		if (props.get(PASSWORD) != null) {
			this.password = (String) props.get(PASSWORD);
		}
		if (props.get(FIRST_NAME) != null) {
			this.firstName = (String) props.get(FIRST_NAME);
		}
		if (props.get(MIDDLE_NAME) != null) {
			this.middleName = (String) props.get(MIDDLE_NAME);
		}
		if (props.get(LAST_NAME) != null) {
			this.lastName = (String) props.get(LAST_NAME);
		}
		
		// Column types differ per field: the flag arrives as an Integer, PASSWORD_EXPIRES_IN_DAYS
		// as an Integer and LOCK_TYPE as a BigDecimal. serializeProps and translateProps produce
		// these same types, so the three methods must change together.
		if (props.get(FLAG_CAN_CHANGE_PASSWORD) != null)
			this.flagCanChangePassword = TypeConverter.integerToBoolean((Integer) props.get(FLAG_CAN_CHANGE_PASSWORD));
		if (props.get(PASSWORD_CREATED_ON) != null)
			this.passwordCreatedOn = (Date)props.get(PASSWORD_CREATED_ON);
		if (props.get(PASSWORD_EXPIRES_ON) != null)
			this.passwordExpiresOn = (Date)props.get(PASSWORD_EXPIRES_ON);
		if (props.get(PASSWORD_EXPIRES_IN_DAYS) != null)
			this.passwordExpiresInDays = ((Integer)props.get(PASSWORD_EXPIRES_IN_DAYS)).intValue();
		if (props.get(LOCK_TYPE_CHANGED_ON) != null)
			this.lockTypeChangedOn = (Date)props.get(LOCK_TYPE_CHANGED_ON);
		if (props.get(LOCK_TYPE) != null)
			this.lockType = TypeConverter.bigDecimalToInteger((BigDecimal)props.get(LOCK_TYPE));
		if (props.get(CREATED_ON) != null)
			this.createdOn = (Date)props.get(CREATED_ON);

	}

	public HashMap serializeProps() {
		// Every key of this class is written, null included, on top of the map built by Actor_.
		// The boolean flag is stored as an integer through TypeConverter.
		HashMap props = super.serializeProps();

		props.put(PASSWORD, this.password);
		props.put(FIRST_NAME, this.firstName);
		props.put(MIDDLE_NAME, this.middleName);
		props.put(LAST_NAME, this.lastName);
		
		props.put(FLAG_CAN_CHANGE_PASSWORD, TypeConverter.booleanToInteger(new Boolean(this.flagCanChangePassword)));
		props.put(PASSWORD_CREATED_ON, this.passwordCreatedOn);
		props.put(PASSWORD_EXPIRES_ON, this.passwordExpiresOn);
		props.put(PASSWORD_EXPIRES_IN_DAYS, new Integer(this.passwordExpiresInDays));
		props.put(LOCK_TYPE, TypeConverter.integerToBigDecimal(this.lockType));
		props.put(LOCK_TYPE_CHANGED_ON, this.lockTypeChangedOn);
		props.put(CREATED_ON, this.createdOn);
		
		return props;
	}

	public static HashMap translateProps(HashMap source) {
		// Starts from the map Actor_ builds and adds only keys present in the source.
		// FLAG_CAN_CHANGE_PASSWORD becomes an integer and LOCK_TYPE becomes a BigDecimal, the
		// types initializeProps reads back.
		HashMap dest = Actor_.translateProps(source);

		if (source.containsKey(PASSWORD)) {
			dest.put(PASSWORD, (String) source.get(PASSWORD));
		}
		if (source.containsKey(FIRST_NAME)) {
			dest.put(FIRST_NAME, (String) source.get(FIRST_NAME));
		}
		if (source.containsKey(MIDDLE_NAME)) {
			dest.put(MIDDLE_NAME, (String) source.get(MIDDLE_NAME));
		}
		if (source.containsKey(LAST_NAME)) {
			dest.put(LAST_NAME, (String) source.get(LAST_NAME));
		}
		
		if (source.containsKey(FLAG_CAN_CHANGE_PASSWORD)) 
			dest.put(FLAG_CAN_CHANGE_PASSWORD, TypeConverter.booleanToInteger((Boolean)source.get(FLAG_CAN_CHANGE_PASSWORD)));
		if (source.containsKey(IS_TEMP_PASSWORD)) 
			dest.put(IS_TEMP_PASSWORD, TypeConverter.booleanToInteger((Boolean)source.get(IS_TEMP_PASSWORD)));
		if (source.containsKey(PASSWORD_CREATED_ON)) 
			dest.put(PASSWORD_CREATED_ON, (Date)source.get(PASSWORD_CREATED_ON));
		if (source.containsKey(PASSWORD_EXPIRES_ON))
			dest.put(PASSWORD_EXPIRES_ON, (Date)source.get(PASSWORD_EXPIRES_ON));
		if (source.containsKey(PASSWORD_EXPIRES_IN_DAYS))
			dest.put(PASSWORD_EXPIRES_IN_DAYS, (Integer)source.get(PASSWORD_EXPIRES_IN_DAYS));
		if (source.containsKey(LOCK_TYPE))
			dest.put(LOCK_TYPE, TypeConverter.integerToBigDecimal((Integer)source.get(LOCK_TYPE)));
		if (source.containsKey(LOCK_TYPE_CHANGED_ON))
			dest.put(LOCK_TYPE_CHANGED_ON, (Date)source.get(LOCK_TYPE_CHANGED_ON));
		if (source.containsKey(CREATED_ON))
			dest.put(CREATED_ON, (Date)source.get(CREATED_ON));

		return dest;
	}

	public static String getId() {
		// Users are keyed by the actor id column defined in Actor_.
		return Actor_.ACTOR_ID;
	}

	public static String getIdClass() {
		return "ActorId";
	}

	public ObjectId getIdObject() {
		// This ActorId comes from com.prilaro.aurora.common.objectid, not the SDK class that
		// UserPreferences_ uses.
		return new ActorId();
	}

	public boolean equals(Object other) {
		if (!(other instanceof User_))
			return false;

		User_ otherObj = (User_) other;

		// Compares the Actor_ part first, then every persisted field of this class, including
		// createdOn. A field unset on both sides counts as equal.
		boolean requiredProperties = super.equals(otherObj)
				&& MiscUtil.safeEquals(this.password, otherObj.password)
				&& MiscUtil.safeEquals(this.firstName, otherObj.firstName)
				&& MiscUtil.safeEquals(this.middleName, otherObj.middleName)
				&& MiscUtil.safeEquals(this.lastName, otherObj.lastName)
				&& (this.flagCanChangePassword == otherObj.flagCanChangePassword)
				&& MiscUtil.safeEquals(this.passwordCreatedOn, otherObj.passwordCreatedOn)
				&& MiscUtil.safeEquals(this.passwordExpiresOn, otherObj.passwordExpiresOn)
				&& (this.passwordExpiresInDays == otherObj.passwordExpiresInDays)
				&& MiscUtil.safeEquals(this.lockType, otherObj.lockType)
				&& MiscUtil.safeEquals(this.lockTypeChangedOn, otherObj.lockTypeChangedOn)
				&& MiscUtil.safeEquals(this.createdOn, otherObj.createdOn);

		if (requiredProperties)
			return true;
		else
			return false;
	}

	public Actor_ cloneObject() {
		Actor_ result = null;
		// Relies on Actor_.cloneObject returning a User_ instance, or the cast throws. No fields
		// are copied here.
		result = (User_) super.cloneObject();
		// clone each member of this class and assign it to clone object, here there are none

		return result;
	}

	/**
	 * The actor's hash; equal users are equal actors.
	 */
	public int hashCode() {
		return super.hashCode();
	}

	public String toString() {
		String result = super.toString() + "\nPassword : " + ((password != null) ? "****" : "null")
				+ "\nFirstName : " + firstName + "\nMiddleName : "
				+ middleName + "\nLastName : " + lastName
				+ "\nflagCanChangePassword : " + flagCanChangePassword
				+ "\npasswordCreatedOn : " + passwordCreatedOn
				+ "\npasswordExpiresOn : " + passwordExpiresOn
				+ "\npasswordExpiresInDays : " + passwordExpiresInDays
				+ "\nlockType : " + lockType
				+ "\nlockTypeChangedOn : " + lockTypeChangedOn;

		return result;
	}

	/**
	 * Gets the flagCanChangePassword
	 * 
	 * @return Returns a boolean
	 */
	public boolean getIsFlagCanChangePassword() {
		return flagCanChangePassword;
	}

	/**
	 * Sets the flagCanChangePassword
	 * 
	 * @param flagCanChangePassword
	 *            The flagCanChangePassword to set
	 */
	public void setIsFlagCanChangePassword(boolean flagCanChangePassword) {
		this.flagCanChangePassword = flagCanChangePassword;
	}

	/**
	 * Gets the lockType
	 * 
	 * @return Returns a Integer
	 */
	public Integer getLockType() {
		return lockType;
	}

	/**
	 * Sets the lockType
	 * 
	 * @param lockType
	 *            The lockType to set
	 */
	public void setLockType(Integer lockType) {
		this.lockType = lockType;
	}

	/**
	 * Gets the lockTypeChangedOn
	 * 
	 * @return Returns a Date
	 */
	public Date getLockTypeChangedOn() {
		return lockTypeChangedOn;
	}

	/**
	 * Sets the lockTypeChangedOn
	 * 
	 * @param lockTypeChangedOn
	 *            The lockTypeChangedOn to set
	 */
	public void setLockTypeChangedOn(Date lockTypeChangedOn) {
		this.lockTypeChangedOn = lockTypeChangedOn;
	}

	/**
	 * Gets the passwordCreatedOn
	 * 
	 * @return Returns a Date
	 */
	public Date getPasswordCreatedOn() {
		return passwordCreatedOn;
	}

	/**
	 * Sets the passwordCreatedOn
	 * 
	 * @param passwordCreatedOn
	 *            The passwordCreatedOn to set
	 */
	public void setPasswordCreatedOn(Date passwordCreatedOn) {
		this.passwordCreatedOn = passwordCreatedOn;
	}

	/**
	 * Gets the passwordExpiresInDays
	 * 
	 * @return Returns a int
	 */
	public int getPasswordExpiresInDays() {
		return passwordExpiresInDays;
	}

	/**
	 * Sets the passwordExpiresInDays
	 * 
	 * @param passwordExpiresInDays
	 *            The passwordExpiresInDays to set
	 */
	public void setPasswordExpiresInDays(int passwordExpiresInDays) {
		this.passwordExpiresInDays = passwordExpiresInDays;
	}

	/**
	 * Gets the passwordExpiresOn
	 * 
	 * @return Returns a Date
	 */
	public Date getPasswordExpiresOn() {
		return passwordExpiresOn;
	}

	/**
	 * Sets the passwordExpiresOn
	 * 
	 * @param passwordExpiresOn
	 *            The passwordExpiresOn to set
	 */
	public void setPasswordExpiresOn(Date passwordExpiresOn) {
		this.passwordExpiresOn = passwordExpiresOn;
	}

	/**
	 * Gets the createdOn
	 * 
	 * @return Returns a Date
	 */
	public Date getCreatedOn() {
		return createdOn;
	}

	/**
	 * Sets the createdOn
	 * 
	 * @param createdOn
	 *            The createdOn to set
	 */
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	/**
	 * A password is temporary when it expires at the moment it was created.
	 */
	public boolean getIsTemporaryPassword() {
		// With no expiry date, the password is never temporary.
		if (passwordExpiresOn == null) {
			return false;
		}
		// A password counts as temporary only when both dates hold the same millisecond. For
		// example, created and expiring at 1000 ms is temporary, but expiring at 1001 ms is not.
		// passwordCreatedOn must be set whenever passwordExpiresOn is.
		if (passwordCreatedOn.getTime() == passwordExpiresOn.getTime()) {
			return true;
		}
		return false;
	}
}
