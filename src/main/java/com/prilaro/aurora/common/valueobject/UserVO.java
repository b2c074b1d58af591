/*
 * Carries a user account's security data (password, name parts, password-expiry and lock settings)
 * on top of the actor data held by ActorVO, and both constructors give the actor type 1. The
 * password, name-part, change-password, temporary-password and expiry-days setters pass the old
 * and new value to propertyChanged before assigning. The lock, password-date and admin-change
 * setters assign without that call. The static convert builds an instance from an SDK User and
 * attaches a caller-supplied change map, while clone and cloneExcludeElements copy the same user
 * fields after their superclass copy.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.security.SecurityConstants;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.SecurityMapper;
import com.prilaro.sdk.security.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class UserVO extends ActorVO implements Serializable, Cloneable {

	/**
	 * Property-name keys handed to propertyChanged so change tracking can tell which field was
	 * edited; the setter for isTemporaryPassword uses a literal equal to IS_TEMPORARY_PASSWORD.
	 */
	public static final String PASSWORD = "password"; 
	public static final String FIRST_NAME = "firstName";
	public static final String MIDDLE_NAME = "middleName";
	public static final String LAST_NAME = "lastName";

    private String password;
	private String firstName;
	private String middleName;
	private String lastName;
	
	/**
	 * Copied from SecurityConstants when the class loads and returned by getPasswordExpiryType;
	 * they are not final, so reassigning either changes what that method returns for every
	 * instance.
	 */
	public static int PSWD_NEVER_EXPIRES = SecurityConstants.PSWD_NEVER_EXPIRES;
	public static int PSWD_EXPIRES_DAYS = SecurityConstants.PSWD_EXPIRES_DAYS;

    public static final String IS_TEMPORARY_PASSWORD = "isTemporaryPassword";
    public static final String PASSWORD_EXPIRES_IN_DAYS = "passwordExpiresInDays";
    public static final String CAN_CHANGE_PASSWORD = "isFlagCanChangePassword";
    
    /**
     * These defaults matter only on the no-arg path; the full constructor overwrites every one
     * except isPasswordChangeFromAdmin with the passed values, nulls included.
     */
    private Date passwordCreatedOn = null; 
    private Date passwordExpiresOn = null;
    private Date lockTypeChangedOn = new Date();
    private Integer lockType = null;
    private Boolean flagCanChangePassword = new Boolean (true);
    private Boolean isTemporaryPassword = new Boolean (false);
    /**
     * Defaulting to 0 makes getPasswordExpiryType on a no-arg instance return PSWD_NEVER_EXPIRES.
     */
    private Integer passwordExpiresInDays = new Integer(0);
	private Boolean isPasswordChangeFromAdmin = new Boolean (false);
       
    public UserVO() {
		super();
		// actor type 1 is a user
		setType(new Integer(1));
	}
    
    public UserVO(
			ActorId actorId,
			String name,
			String password,
			String description,
			String emailAddress,
			Integer adminLevel,
			Boolean isEnabled,
			Boolean isDeleted,
			Boolean isHidden,
			Boolean isEditable,
			String firstName,
			String middleName,
			String lastName,
			Date createdOn,
			LocaleId localeId, 
			Boolean flagCanChangePassword,
			Boolean isTemporaryPassword,
			Date passwordCreatedOn,
			Date passwordExpiresOn,
			Integer passwordExpiresInDays,
			Integer lockType,
			Date lockTypeChangedOn,
			ArrayList groups,
			ResourceId resourceId) {
		// Type 1 is passed explicitly, matching what the no-arg constructor sets; the other actor
		// fields go to ActorVO unchanged.
		super( actorId, name, new Integer(1), 
				description, emailAddress, adminLevel,
				isEnabled, isDeleted, isHidden, isEditable,
				createdOn, localeId, groups, resourceId);
		this.password = password;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.flagCanChangePassword = flagCanChangePassword;
		this.isTemporaryPassword = isTemporaryPassword;
		this.passwordCreatedOn = passwordCreatedOn;
		this.passwordExpiresOn = passwordExpiresOn;
		this.passwordExpiresInDays = passwordExpiresInDays;
		this.lockType = lockType;
		this.lockTypeChangedOn = lockTypeChangedOn;
	}
    
    

    /**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		// The change is reported before the assignment because afterwards the old value would
		// already be overwritten.
		propertyChanged(PASSWORD, this.password, password);
		this.password = password;
	}

	/**
	 * @return Returns the firstName.
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName The firstName to set.
	 */
	public void setFirstName(String firstName) {
		propertyChanged(FIRST_NAME, this.firstName, firstName);
		this.firstName = firstName;
	}

	/**
	 * @return Returns the middleName.
	 */
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * @param middleName The middleName to set.
	 */
	public void setMiddleName(String middleName) {
		propertyChanged(MIDDLE_NAME, this.middleName, middleName);
		this.middleName = middleName;
	}

	/**
	 * @return Returns the lastName.
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName The lastName to set.
	 */
	public void setLastName(String lastName) {
		propertyChanged(LAST_NAME, this.lastName, lastName);
		this.lastName = lastName;
	}

	/**
	 * @return Returns the flagCanChangePassword.
	 */
	public Boolean getIsFlagCanChangePassword() {
		return flagCanChangePassword;
	}

	/**
	 * @param flagCanChangePassword The flagCanChangePassword to set.
	 */
	public void setIsFlagCanChangePassword(Boolean flagCanChangePassword) {
		propertyChanged(CAN_CHANGE_PASSWORD, this.flagCanChangePassword, flagCanChangePassword);
		this.flagCanChangePassword = flagCanChangePassword;
	}

	/**
	 * @return Returns the lockType.
	 */
	public Integer getLockType() {
		return lockType;
	}

	/**
	 * @param lockType The lockType to set.
	 */
	public void setLockType(Integer lockType) {
		// Unlike the setters above, this assignment is not passed to propertyChanged.
		this.lockType = lockType;
	}

	/**
	 * @return Returns the passwordExpiresInDays.
	 */
	public Integer getPasswordExpiresInDays() {
		return passwordExpiresInDays;
	}

	/**
	 * @param passwordExpiresInDays The passwordExpiresInDays to set.
	 */
	public void setPasswordExpiresInDays(Integer passwordExpiresInDays) {
		propertyChanged(PASSWORD_EXPIRES_IN_DAYS, this.passwordExpiresInDays, passwordExpiresInDays);
		this.passwordExpiresInDays = passwordExpiresInDays;
	}

	/**
	 * @return true when any lock type is set
	 */
	public boolean isLocked () {
		// Any non-null lockType, including 0, counts as locked; only null means unlocked.
		if (lockType == null) {
			return false;
		}
		return true;
	}

	/**
	 * @return Returns the lockTypeChangedOn.
	 */
	public Date getLockTypeChangedOn() {
		return lockTypeChangedOn;
	}
	
	public Date getPasswordCreatedOn() {
		return passwordCreatedOn;
	}

	/**
	 * @return passwordExpiresOn
	 */
	public Date getPasswordExpiresOn() {
		return passwordExpiresOn;
	}

	public Boolean getIsTemporaryPassword() {
		return isTemporaryPassword;
	}

	public void setIsTemporaryPassword(Boolean isTemporaryPassword) {
		// The old value is read through the getter, which returns the same field.
		propertyChanged("isTemporaryPassword", getIsTemporaryPassword(), isTemporaryPassword);	
		this.isTemporaryPassword = isTemporaryPassword;
	}
	
	public Boolean getIsPasswordChangeFromAdmin() {
		return isPasswordChangeFromAdmin;
	}

	public void setIsPasswordChangeFromAdmin(Boolean isPasswordChangeFromAdmin) {
		// Not reported through propertyChanged, and clone never reassigns this field, so copies
		// keep the value from the superclass copy.
		this.isPasswordChangeFromAdmin = isPasswordChangeFromAdmin;		
	}

	/**
	 * @param date the passwordCreatedOn to set
	 */
	public void setPasswordCreatedOn(Date date) {
		// Both password-date setters assign directly without reporting a change.
		this.passwordCreatedOn = date;
	}

	/**
	 * @param date the passwordExpiresOn to set
	 */
	public void setPasswordExpiresOn(Date date) {
		this.passwordExpiresOn = date;
	}
	
	/**
	 * @return password Expiry Type
	 */
	public int getPasswordExpiryType() {
		// Zero or negative days means never expires: 0 or -5 gives PSWD_NEVER_EXPIRES, 90 gives
		// PSWD_EXPIRES_DAYS. A null value, which the constructor or setter can store, throws
		// NullPointerException on unboxing.
		if (passwordExpiresInDays.intValue() <= 0) {
			return PSWD_NEVER_EXPIRES;
		}
		return PSWD_EXPIRES_DAYS;
	}
	
    public boolean equals(Object object) {
    	return super.equals(object);
    }
    
    public int hashCode() {
    	// The hash comes from the superclass, matching equals.
    	return super.hashCode();
    }

	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		// A fixed mask is written whatever the password is, including null, so the value never
		// reaches the output.
		s.append("\nPassword: ***************");		
		s.append("\nFirstName: " + (firstName != null ? firstName : "NULL"));
		s.append("\nMiddleName: " + (middleName != null ? middleName : "NULL"));
		s.append("\nLastName: " + (lastName != null ? lastName : "NULL"));
		s.append("\npasswordCreatedOn : " + passwordCreatedOn);		
		s.append("\nisTemporaryPassword : " + getIsTemporaryPassword());
		s.append("\nflagCanChangePassword : " + flagCanChangePassword);		
		s.append("\npasswordExpiresOn : " + passwordExpiresOn);
		s.append("\npasswordExpiresInDays : " + passwordExpiresInDays);
		// A null lockType prints as 0, so "lockType : 0" can mean either unlocked (null) or locked
		// with type 0.
		s.append("\nlockType : " + (lockType != null ? lockType : new Integer(0)));
		s.append("\nlockTypeChangedOn : " + lockTypeChangedOn);
				
		return s.toString();
	}
	
    public Object clone() {
		try {
			// super.clone supplies the actor fields; each user field is then run through
			// cloneHelper so the copy does not rely on the shallow copy for them.
			UserVO result = (UserVO) super.clone();
			result.password = super.cloneHelper(password);
			result.firstName = super.cloneHelper(firstName);
			result.middleName = super.cloneHelper(middleName);
			result.lastName = super.cloneHelper(lastName);
			result.flagCanChangePassword = super.cloneHelper(flagCanChangePassword);
			result.isTemporaryPassword = super.cloneHelper(isTemporaryPassword);
			result.lockType = super.cloneHelper(lockType);
			result.lockTypeChangedOn = (Date)super.cloneHelper(lockTypeChangedOn);
			result.passwordCreatedOn = (Date)super.cloneHelper(passwordCreatedOn);
			result.passwordExpiresInDays = super.cloneHelper(passwordExpiresInDays);
			result.passwordExpiresOn = (Date)super.cloneHelper(passwordExpiresOn);
			return result;
		} catch (CloneNotSupportedException e) {
			// Callers receive null rather than an exception when cloning is refused.
			return null;
		}
	}
    
    /**
     * Package-private twin of clone that starts from ActorVO.cloneExcludeElements; the cast holds
     * only if that method returns a UserVO for a UserVO receiver, and the user fields are then
     * copied exactly as in clone.
     */
    ActorVO cloneExcludeElements () {
    	try {
			UserVO result = (UserVO) super.cloneExcludeElements();
			result.password = super.cloneHelper(password);
			result.firstName = super.cloneHelper(firstName);
			result.middleName = super.cloneHelper(middleName);
			result.lastName = super.cloneHelper(lastName);
			result.flagCanChangePassword = super.cloneHelper(flagCanChangePassword);
			result.isTemporaryPassword = super.cloneHelper(isTemporaryPassword);
			result.lockType = super.cloneHelper(lockType);
			result.lockTypeChangedOn = (Date)super.cloneHelper(lockTypeChangedOn);
			result.passwordCreatedOn = (Date)super.cloneHelper(passwordCreatedOn);
			result.passwordExpiresInDays = super.cloneHelper(passwordExpiresInDays);
			result.passwordExpiresOn = (Date)super.cloneHelper(passwordExpiresOn);
			return result;
		} catch (CloneNotSupportedException e) {
			return null;
		}
    }
    
	public static UserVO convert (User actor, HashMap changes) {
		// Groups are turned into VO actors first so the new instance holds VO objects rather than
		// SDK groups.
		ArrayList voGroups = SecurityMapper.getVOActors(actor.getGroups());
		// The SDK id is mapped by ObjectIdMapper, getLockChangedOn feeds lockTypeChangedOn and
		// getContextResourceId feeds resourceId; isPasswordChangeFromAdmin is not taken from the
		// User, so it stays false.
		UserVO vo = new UserVO(ObjectIdMapper.getVOActorId(actor.getActorId()), 
				actor.getName(), 
				actor.getPassword(),
				actor.getDescription(),
				actor.getEmailAddress(),
				actor.getAdminLevel(),
				actor.getIsEnabled(),
				actor.getIsDeleted(),
				actor.getIsHidden(),
				actor.getIsEditable(),
				actor.getFirstName(),
				actor.getMiddleName(),
				actor.getLastName(),
				actor.getCreatedOn(),
				actor.getLocaleId(),		
				actor.getIsFlagCanChangePassword(),
				actor.getIsTemporaryPassword(),
				actor.getPasswordCreatedOn(),
				actor.getPasswordExpiresOn(),
				actor.getPasswordExpiresInDays(),
				actor.getLockType(),
				actor.getLockChangedOn(),
				voGroups,
				actor.getContextResourceId());		
		// The caller's map is assigned by reference to the inherited changes field, replacing
		// whatever the constructor left there, so later edits through either reference are seen by
		// both.
		vo.changes = changes;
		return vo;
    }
}
