package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.security.SecurityConstants;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
* The User object represents a user entry in the repository.
* @see Group
*
* 	<br>
* 
* 	<TABLE BORDER="1" CELLPADDING="5" CELLSPACING="5" WIDTH="100%"
*		SUMMARY="Inheritance tree for the User object showing inheriting classes">           
*			<TR><TD><B>com.prilaro.sdk.common.AbstractObject</B></td></tr>
*			&nbsp;&nbsp;|<BR> 
*			&nbsp;&nbsp;|<BR> 
*			&nbsp;&nbsp;+----<B>com.prilaro.sdk.security.Actor</B></td></tr>
*			&nbsp;&nbsp;&nbsp;&nbsp;|<BR> 
*			&nbsp;&nbsp;&nbsp;&nbsp;|<BR> 
*			&nbsp;&nbsp;&nbsp;&nbsp;+----<B>com.prilaro.sdk.security.User</B></td></tr>
*	</TABLE>
*/
public class User extends Actor {
	
	/** Attribute name representing the password. */
	public static final String PASSWORD 		= "password";
	/** Attribute name representing the firstname. */
	public static final String FIRST_NAME 		= "firstName";
	/** Attribute name representing the middle name. */	
	public static final String MIDDLE_NAME 	= "middleName";
	/** Attribute name representing the last name. */
	public static final String LAST_NAME 		= "lastName";
	
	/** Attribute name representing the temporary password flag */	
	public static String IS_TEMPORARY_PASSWORD 	= "isTemporaryPassword";
	/** Attribute name representing the flag whether the user can change the password */
	public static String FLAG_CAN_CHANGE_PASSWORD = "flagCanChangePassword";
	/** Attribute name representing the password expiration days  */
	public static String PASSWORD_EXPIRES_IN_DAYS  = "passwordExpiresInDays";
	
	/** Expiry type: the password never expires */
	public static int PSWD_NEVER_EXPIRES = SecurityConstants.PSWD_NEVER_EXPIRES;
	/** Expiry type: the password expires after a number of days */
	public static int PSWD_EXPIRES_DAYS = SecurityConstants.PSWD_EXPIRES_DAYS;
	
	/** 
	 * Users <code>password</code>. <code>Attribute name: password</code>
	 */	
	private String password;

	/** 
	 * Firstname. <code>Attribute name: firstName</code>
	 */
	private String firstName;

	/** 
	 * Middle name. <code>Attribute name: middleName</code>
	 */
	private String middleName;

	/** 
	 * Lastname. <code>Attribute name: lastName</code>
	 */
	private String lastName;
	
	/** 
	 * Password Created on. <code>Attribute name: passwordCreatedOn</code>
	 */	
	private Date passwordCreatedOn = null;
	
	/** 
	 * Password Expires on. <code>Attribute name: passwordExpiresOn</code>
	 */
	private Date passwordExpiresOn = null;
	
	/** 
	 * Lock Change on. <code>Attribute name: lockChangedOn</code>
	 */	
	private Date lockChangedOn = null;
	
	/** 
	 * Lock type. would be null if the user is not locked.
	 * only valid when reading User class from server. <code>Attribute name: lockType</code>
	 */	
	private Integer lockType = null;
	
	/** 
	 * Number of days till password expires. <code>Attribute name: passwordExpiresInDays</code>
	 */	
	private Integer passwordExpiresInDays = new Integer(0);
	
	/** 
	 * True if the user can change the password. <code>Attribute name: isFlagCanChangePassword</code>
	 */	
	private Boolean flagCanChangePassword = new Boolean(true);
	
	/** 
	 * True if the password is temporary. <code>Attribute name: isTemporaryPassword</code>
	 */	
	private Boolean isTemporaryPassword = new Boolean(false);

	/** 
	 * True if the password change is made by an administrator.
	 */	
	private Boolean isPasswordChangeFromAdmin = new Boolean(false);
	
	/**
	 * Sets the same type value 1 that every public constructor in this class sets. Other fields
	 * keep their defaults: expiry days 0, can-change true, temporary false.
	 */
	public User() {		
		super();
		setType(new Integer(1));
	}
	
	/**
	 * create a new user from the UserVO object.
	 * @param userVO allows to access the user object in the repository.
	 */
	User(UserVO userVO){
		// Maps the value-object actor id to the SDK actor id and delegates to the repository
		// constructor, so a User built from a UserVO is always read-only.
		this(ObjectIdMapper.getSDKActorId(userVO.getActorId()), userVO.getModifyDate(), userVO.getRetrieveDate(),
				userVO.getName(), userVO.getDescription(), userVO.getEmailAddress(), userVO.getAdminLevel(),
				userVO.getIsEnabled(), userVO.getIsDeleted(), userVO.getIsHidden(),userVO.getLocaleId(),
				userVO.getPassword(), userVO.getFirstName(), userVO.getMiddleName(),userVO.getLastName(),userVO.getCreatedOn(),
				userVO.getPasswordCreatedOn(),userVO.getPasswordExpiresOn(),
				userVO.getPasswordExpiresInDays(),userVO.getIsTemporaryPassword(),userVO.getIsFlagCanChangePassword(),
				userVO.getLockType(),userVO.getLockTypeChangedOn(),
				userVO.getGroups(), userVO.getContextResourceId());
	}
	
	/**
	 * create a read-only user from the values retrieved from the repository.
	 */
	User(ActorId actorId, Date lastModifyDate, Date retrieveDate,
			String name, String description, String emailAddress, 
			Integer adminLevel, Boolean isEnabled, Boolean isDeleted,
			Boolean isHidden,LocaleId localeId, String password, String firstName, 
			String middleName,String lastName,Date createdOn,Date passwordCreatedOn,
			Date passwordExpiresOn, Integer passwordExpiresInDays, Boolean isTemporaryPassword,
			Boolean canChangePassword, Integer lockType, Date lockChangedOn,ArrayList groups, ResourceId contextResourceId ){
		// Name, email address, first name and last name are normalized with
		// StringUtil.normalizeString before going into the UserVO; the password and the middle
		// name are passed as given.
		super(new UserVO(ObjectIdMapper.getVOActorId(actorId), StringUtil.normalizeString(name), password,
				description, StringUtil.normalizeString(emailAddress), adminLevel, isEnabled, isDeleted, isHidden, 
				new Boolean(true), StringUtil.normalizeString(firstName), middleName, StringUtil.normalizeString(lastName), createdOn,
			localeId, canChangePassword, isTemporaryPassword, passwordCreatedOn, passwordExpiresOn,
			passwordExpiresInDays, lockType, lockChangedOn, groups, contextResourceId));	
		this.password = password;

		// First and last name are normalized the same way as in the UserVO above, so the getters
		// return the values the value object holds. Fields are assigned directly, so none of them
		// is recorded as a changed property.
		this.firstName = StringUtil.normalizeString(firstName);
		this.middleName = middleName;
		this.lastName = StringUtil.normalizeString(lastName);
		this.passwordCreatedOn = passwordCreatedOn;
		this.passwordExpiresOn = passwordExpiresOn;
		this.passwordExpiresInDays = passwordExpiresInDays;
		this.isTemporaryPassword = isTemporaryPassword;
		this.flagCanChangePassword = canChangePassword;
		this.lockType   = lockType;
		this.lockChangedOn = lockChangedOn;
		// a user retrieved from a previous query is read only
		super.setIsObjectInstanceReadOnly(true);
	}
	
	/**
	 * Create a new user.
	 * @param name an unique name
	 * @param password the users password
	 * @param description The description of the user
	 * @param emailAddress The email address of this user
	 * @param adminLevel the admin level of the user
	 * @param isEnabled whether the user is enabled
	 * @param firstName the persons first name
	 * @param middleName the persons middle name
	 * @param lastName the persons last name
	 */
	public User(String name, String password, String description,
				String emailAddress,Integer adminLevel, Boolean isEnabled,
				String firstName, String middleName, String lastName)  {
		// Every value goes through its setter, so each one is recorded as a property change and
		// reaches the UserVO built by getUserVO.
		super();
		this.setName(name);
		this.setDescription(description);
		this.setEmailAddress(emailAddress);
		this.setType(new Integer(1));
		this.setAdminLevel(adminLevel);
		this.setIsEnabled(isEnabled);
		this.setPassword(password);
		this.setFirstName(firstName);
		this.setMiddleName(middleName);
		this.setLastName(lastName);
	}
	
	/**
	 * Create a new user.
	 * 
	 * @param name an unique name
	 * @param password the users password
	 * @param description The description of the user
	 * @param emailAddress The email address of this user
	 * @param adminLevel the admin level of the user
	 * @param isEnabled whether the user is enabled
	 * @param firstName the persons first name
	 * @param middleName the persons middle name
	 * @param lastName the persons last name
	 * @param isTemporaryPassword Is the password entered temporary and needs to be changed
	 * @param flagCanChangePassword can the password be changed by the user
	 * @param passwordExpiresInDays days until the password will expire
	 */
	public User(String name, String password, String description,
			String emailAddress,Integer adminLevel, Boolean isEnabled, String firstName,
	 		String middleName, String lastName,Boolean isTemporaryPassword, Boolean flagCanChangePassword, 
	 		Integer passwordExpiresInDays )  {
			// Same as the shorter constructor plus three password-policy values; these also go
			// through setters and are recorded as changes.
			super();
			this.setName(name);
			this.setDescription(description);
			this.setEmailAddress(emailAddress);
			this.setType(new Integer(1));
			this.setAdminLevel(adminLevel);
			this.setIsEnabled(isEnabled);
			this.setPassword(password);
			this.setFirstName(firstName);
			this.setMiddleName(middleName);
			this.setLastName(lastName);
			this.setIsTemporaryPassword(isTemporaryPassword);
			this.setPasswordExpiresInDays(passwordExpiresInDays);
			this.setIsFlagCanChangePassword(flagCanChangePassword);
		}

	/**
	 * Set the users password
	 * @param password A users new password
	 */
	public void setPassword(String password) {
		// Both notifications read this.password before it is overwritten, so they carry the old
		// and the new value; assigning first would report the new value as both. The first call
		// uses the attribute name PASSWORD, the second the property name that the UserVO change
		// map uses.
		super.propertyChanged(PASSWORD, this.password, password);
		super.propertyChangedVO("password", this.password, password);
		this.password = password;
	}

	/**
	 * Get the current password.
	 */
	public String getPassword() {
		return this.password;
	}

	/* ################ First Name #################### */


	/**
	 * Get the first name.
	 */
    public String getFirstName() {
    	return this.firstName;
    }

	/**
	 * Set the first name.
    */
    public void setFirstName(String firstName) {
    	// Normalize before notifying, so the recorded change and the stored field hold the same
    	// normalized value the repository constructor also stores.
    	firstName = StringUtil.normalizeString(firstName);
        super.propertyChanged(FIRST_NAME, this.firstName, firstName);
        super.propertyChangedVO("firstName", this.firstName, firstName);
		this.firstName = firstName;
	}

	/**
	 * Get the middle name.
	 */
	public String getMiddleName() {
		return this.middleName;
	}

	/**
	 * Set the middle name.
	 */
	public void setMiddleName(String middleName) {

		// The middle name is stored and reported as given, without the normalization applied to
		// first and last names.
		super.propertyChanged(MIDDLE_NAME, this.middleName, middleName);
		super.propertyChangedVO("middleName", this.middleName, middleName);
		this.middleName = middleName;
	}

	/* ################ Last Name #################### */

	/**
	 * Get the last name.
	 */
	public String getLastName() {
		return this.lastName;
	}

	/**
	 * Set the last name.
	 */
	public void setLastName(String lastName) {
		lastName = StringUtil.normalizeString(lastName);
		super.propertyChanged(LAST_NAME, this.lastName, lastName);
		super.propertyChangedVO("lastName", this.lastName, lastName);
		this.lastName = lastName;
	}
	/**
	 * Get the flagCanChangePassword.
	 */
	public Boolean getIsFlagCanChangePassword()
	{
		return this.flagCanChangePassword;
	}
	
	/**
	 * Set the flagCanChangePassword.
	 */
	public void setIsFlagCanChangePassword(Boolean flagCanChangePassword)
	{
		super.propertyChanged(FLAG_CAN_CHANGE_PASSWORD, this.flagCanChangePassword, flagCanChangePassword);
		// The value-object property name here is "isFlagCanChangePassword", which differs from the
		// attribute name FLAG_CAN_CHANGE_PASSWORD ("flagCanChangePassword"); each call needs its
		// own name.
		super.propertyChangedVO("isFlagCanChangePassword", this.flagCanChangePassword, flagCanChangePassword);
		this.flagCanChangePassword = flagCanChangePassword;
	}
	/**
	 * return LockType. It is read-only and null if the user is not locked.
	 */
	public Integer getLockType(){
		return this.lockType;
	}
	/**
	 * get passwordExpires in Days
	 * @return passwordExpires
	 */
	public Integer getPasswordExpiresInDays()
	{
		return this.passwordExpiresInDays;
	}
	/**
	 * set passwordExpires in Days
	 * @param passwordExpiresInDays days until the password will expire
	 */
	public void setPasswordExpiresInDays(Integer passwordExpiresInDays)
	{
		super.propertyChanged(PASSWORD_EXPIRES_IN_DAYS, this.passwordExpiresInDays, passwordExpiresInDays);
		super.propertyChangedVO("passwordExpiresInDays", this.passwordExpiresInDays, passwordExpiresInDays);
		this.passwordExpiresInDays = passwordExpiresInDays;	
	}
	/**
	 * return true if user is locked
	 * @return is locked
	 */
	public boolean isLocked(){
		// Any non-null lock type counts as locked. Only the repository constructor sets it, as
		// there is no setter.
		if (this.lockType == null ){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Get the last Modify Date of the lock
	 * @return the date that the lock was changed
	 */
	public Date getLockChangedOn()
	{
		return this.lockChangedOn;
	}
	/**
	 * Get passwordCreatedOn.
	 * @return passwordCreatedOn
	 */
	public Date getPasswordCreatedOn()
	{
		return this.passwordCreatedOn;
	}
	/**
	 * Get passwordExpiresOn.
	 * @return passwordExpiresOn
	 */
	public Date getPasswordExpiresOn()
	{
		return this.passwordExpiresOn;
	}
	/**
	 * Get temporary password flag
	 * @return Is the password a temporary password
	 */
	public Boolean getIsTemporaryPassword(){
		return this.isTemporaryPassword;
	}	
	/**
	 * Set temporary password flag
	 * @param isTemporaryPassword is the password a temporary password
	 */
	public void setIsTemporaryPassword(Boolean isTemporaryPassword){
		super.propertyChanged(IS_TEMPORARY_PASSWORD, this.isTemporaryPassword, isTemporaryPassword);
		super.propertyChangedVO("isTemporaryPassword", this.isTemporaryPassword, isTemporaryPassword);
		this.isTemporaryPassword = isTemporaryPassword;
	}	
	/**
	 * Is the password changed by admin
	 * @return true if password changed by admin
	 */
	public Boolean getIsPasswordChangeFromAdmin(){
		return this.isPasswordChangeFromAdmin;
	}	
	/**
	 * Set the admin flag if the admin changes password
	 * @param isPasswordChangeFromAdmin is the password is changed by admin 
	 */
	public void setIsPasswordChangeFromAdmin(Boolean isPasswordChangeFromAdmin){
		// Unlike the other setters, this one records no property change; getUserVO copies the flag
		// into the UserVO directly.
		this.isPasswordChangeFromAdmin = isPasswordChangeFromAdmin;
	}
	/**
	 * Check if password expire or not
	 * @return PSWD_NEVER_EXPIRES if password never expires, PSWD_EXPIRES_DAYS if password expires
	 */
	public int getPasswordExpiryType()
	{
		// Zero or negative means never: 0 (the default) or -1 give PSWD_NEVER_EXPIRES, while 90
		// gives PSWD_EXPIRES_DAYS. A null value, possible through the setter or the repository
		// constructor, throws NullPointerException here.
		if(this.passwordExpiresInDays.intValue() <= 0)
		{
			return PSWD_NEVER_EXPIRES;			
		}
		else
		{
			return PSWD_EXPIRES_DAYS;
		}
	}
	/**
	 * Checks if two User objects are the same.
	 * 
	 * @param object
	 *            User object to compare
	 * @return true - if the User objects are the same. false - if the User
	 *         objects are not the same.
	 */
	public boolean equals(Object object) {
		// Equality is decided entirely by Actor; none of the fields declared in User take part.
		return super.equals(object);
	}

	/**
	 * Used to print contents of the User
	 * @return string representation of User
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();

		s.append(super.toString());
		// The password is never printed; a fixed mask stands in for it whatever its value or
		// length.
		s.append("\nPassword: ***************");
		s.append("\nFirstName: " + ((firstName != null) ? firstName : "NULL"));
		s.append("\nMiddleName: " + ((middleName != null) ? middleName : "NULL"));
		s.append("\nLastName: " + ((lastName != null) ? lastName : "NULL"));	
		s.append("\npasswordCreatedOn : " + this.passwordCreatedOn);
		s.append("\nisTemporaryPassword : " + getIsTemporaryPassword());
		s.append("\nflagCanChangePassword : " + this.flagCanChangePassword);
		s.append("\npasswordExpiresOn : " + this.passwordExpiresOn);
		s.append("\npasswordExpiresInDays : " + this.passwordExpiresInDays);
		// A null lock type, meaning the user is not locked, prints as 0.
		s.append("\nlockType : " + ((this.lockType != null) ? this.lockType : new Integer(0)));
		s.append("\nlockTypeChangedOn : " + this.lockChangedOn);

		return s.toString();
	}


	/**
	 * super.clone copies every field by reference; the fields below are then replaced through
	 * cloneHelper, while isPasswordChangeFromAdmin keeps the shallow copy. If cloning is refused,
	 * the stack trace is printed and null is returned.
	 */
	public Object clone() {

		User result = null;

		try {

			result = (User) super.clone();
			result.password = super.cloneHelper(this.password);
			result.firstName = super.cloneHelper(this.firstName);
			result.lastName = super.cloneHelper(this.lastName);
			result.middleName = super.cloneHelper(this.middleName);
			result.passwordCreatedOn = super.cloneHelper(this.passwordCreatedOn);
			result.passwordExpiresOn = super.cloneHelper(this.passwordExpiresOn);
			result.lockChangedOn = super.cloneHelper(this.lockChangedOn);
			result.lockType = super.cloneHelper(this.lockType);
			result.passwordExpiresInDays = super.cloneHelper(this.passwordExpiresInDays);
			result.flagCanChangePassword = super.cloneHelper(this.flagCanChangePassword);
			result.isTemporaryPassword = super.cloneHelper(this.isTemporaryPassword);

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return result;
	}

	UserVO getUserVO() {
		// Only properties recorded through propertyChangedVO reach the UserVO.
		// isPasswordChangeFromAdmin is copied in separately below because its setter records no
		// change.
		HashMap changes = getVOChangedPropeties();
		
		UserVO userVo = UserVO.convert(this, changes);
		
		userVo.setIsPasswordChangeFromAdmin(getIsPasswordChangeFromAdmin());
		
		return userVo;
	}	

}
