/*
 * Holds one actor's counters and last-event dates for logins, failed logins, logouts, password
 * changes, locks and unlocks, and moves them between object fields and string-keyed HashMaps.
 * initializeProps fills the fields from a map whose actor id is a BigDecimal. serializeProps
 * writes every field under the same keys with the actor id left as an ActorId. The static
 * translateProps turns such a map into the BigDecimal form by converting the actor id and copying
 * the rest. The key constants are the one set of names all three map methods share, and equals
 * compares every field.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class UserActivitySummary_ extends PersistentObject
{
  /**
   * Map keys used by initializeProps, serializeProps and translateProps; each of the fourteen
   * fields below has exactly one key, so renaming a constant changes the key every map method
   * reads or writes.
   */
  public static String ACTOR_ID = "actorId";				
  public static String NAME = "name";
  public static String SUCCESSFUL_LOGIN_COUNT = "successfulLoginCount";
  public static String UNSUCCESSFUL_LOGIN_COUNT = "unsuccessfulLoginCount";
  public static String LAST_SUCCESSFUL_LOGIN = "lastSuccessfulLogin";
  public static String LAST_UNSUCCESSFUL_LOGIN = "lastUnsuccessfulLogin";
  public static String LOGOUT_COUNT = "logoutCount";
  public static String LAST_LOGOUT = "lastLogout";
  public static String PASSWORD_CHANGE_COUNT = "passwordChangeCount";
  public static String LAST_PASSWORD_CHANGE = "lastPasswordChange";
  public static String LOCK_COUNT = "lockCount";
  public static String LAST_USER_LOCK = "lastUserLock";
  public static String UNLOCK_COUNT = "unLockCount";
  public static String LAST_USER_UNLOCK = "lastUserUnLock";
  private ActorId actorId = null;
  private String name = null; 
  /**
   * Counts start at 0 rather than null because toString and equals call intValue on them, which
   * then works on a freshly built object; dates start at null.
   */
  private Integer successfulLoginCount = new Integer(0); 
  private Integer unsuccessfulLoginCount = new Integer(0); 
  private Date lastSuccessfulLogin = null; 
  private Date lastUnsuccessfulLogin = null; 
  private Integer logoutCount = new Integer(0); 
  private Date lastLogout = null; 
  private Integer passwordChangeCount = new Integer(0); 
  private Date lastPasswordChange = null; 
  private Integer lockCount = new Integer(0); 
  private Date lastUserLock = null; 
  private Date lastUserUnLock = null; 
  private Integer unLockCount = new Integer(0); 

  
  public UserActivitySummary_()
  {}

  
  public ActorId getActorId()
  {
    return actorId;
  }
  
  public String getName()
  {
    return name;  
  }
  
  public Date getLastSuccessfulLogin()
  {
    return lastSuccessfulLogin;
  }

  public Integer getSuccessfulLoginCount()
  {
    return successfulLoginCount;
  }
  
  public Integer getUnsuccessfulLoginCount()
  {
    return unsuccessfulLoginCount;
  }

  public Date getLastPasswordChange()
  {
    return lastPasswordChange;
  }

  public Integer getPasswordChangeCount()
  {
    return passwordChangeCount;
  }
  
  

  @Override
  public void initializeProps(HashMap props)
  {
    // A null map leaves every field at its default, so all counts stay 0 and all dates stay null.
    if (props == null)
    {
      return;
    }
    // The actor id is read without a null check and cast to BigDecimal, so the map must hold the
    // numeric form, not an ActorId; the number is turned into a long and wrapped in a new ActorId.
    this.actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTOR_ID)));
    this.name = (String)props.get(NAME);
    // Each remaining field is overwritten only when its entry is non-null; an absent or null entry
    // keeps the current value, so a map without SUCCESSFUL_LOGIN_COUNT leaves that count at 0 on a
    // new object.
    if(props.get(SUCCESSFUL_LOGIN_COUNT) != null)
    	this.successfulLoginCount = (Integer)props.get(SUCCESSFUL_LOGIN_COUNT);
    if(props.get(UNSUCCESSFUL_LOGIN_COUNT) != null)
    	this.unsuccessfulLoginCount = (Integer)props.get(UNSUCCESSFUL_LOGIN_COUNT);
    if(props.get(LAST_SUCCESSFUL_LOGIN) != null)
    	this.lastSuccessfulLogin = (Date)props.get(LAST_SUCCESSFUL_LOGIN);
    if(props.get(LAST_UNSUCCESSFUL_LOGIN) != null)
    	this.lastUnsuccessfulLogin = (Date)props.get(LAST_UNSUCCESSFUL_LOGIN);
    if(props.get(LOGOUT_COUNT) != null)
    	this.logoutCount = (Integer)props.get(LOGOUT_COUNT);
    if(props.get(LAST_LOGOUT) != null)
    	this.lastLogout = (Date)props.get(LAST_LOGOUT);
    if(props.get(PASSWORD_CHANGE_COUNT) != null)
    	this.passwordChangeCount = (Integer)props.get(PASSWORD_CHANGE_COUNT);
    if(props.get(LAST_PASSWORD_CHANGE) != null)
    	this.lastPasswordChange = (Date)props.get(LAST_PASSWORD_CHANGE);
    if(props.get(LOCK_COUNT) != null)
    	this.lockCount = (Integer)props.get(LOCK_COUNT);
    if(props.get(LAST_USER_LOCK) != null)
    	this.lastUserLock = (Date)props.get(LAST_USER_LOCK);
    if(props.get(UNLOCK_COUNT) != null)
    	this.unLockCount = (Integer)props.get(UNLOCK_COUNT);
    if(props.get(LAST_USER_UNLOCK) != null)
    	this.lastUserUnLock = (Date)props.get(LAST_USER_UNLOCK);
  }

  @Override
  @SuppressWarnings("unchecked")
  public HashMap serializeProps()
  {
    // Writes all fourteen keys even when a value is null, so the key set is always the same; the
    // actor id goes in as the ActorId object itself, which is the form translateProps accepts.
    HashMap hMap = new HashMap();
    hMap.put(ACTOR_ID,actorId);
	hMap.put(NAME, name);
	hMap.put(SUCCESSFUL_LOGIN_COUNT, successfulLoginCount);
	hMap.put(UNSUCCESSFUL_LOGIN_COUNT, unsuccessfulLoginCount);
	hMap.put(LAST_SUCCESSFUL_LOGIN, lastSuccessfulLogin);
	hMap.put(LAST_UNSUCCESSFUL_LOGIN, lastUnsuccessfulLogin);
	hMap.put(LOGOUT_COUNT, logoutCount);
	hMap.put(LAST_LOGOUT, lastLogout);
	hMap.put(PASSWORD_CHANGE_COUNT, passwordChangeCount);
	hMap.put(LAST_PASSWORD_CHANGE, lastPasswordChange);
	hMap.put(LOCK_COUNT, lockCount);
	hMap.put(LAST_USER_LOCK, lastUserLock);
	hMap.put(UNLOCK_COUNT, unLockCount);
	hMap.put(LAST_USER_UNLOCK, lastUserUnLock);
    return hMap;
  }

  @SuppressWarnings("unchecked")
  public static HashMap translateProps(HashMap source)
  {
    // Only keys present in source reach dest, so a source naming two fields yields a two-entry
    // result; containsKey also lets a key mapped to null through.
    HashMap dest = new HashMap();

    if (source.containsKey(ACTOR_ID))
    {
      // The one real conversion: an ActorId becomes its BigDecimal form through TypeConverter, the
      // form initializeProps reads; every other value is only cast, so a value of the wrong type
      // fails with ClassCastException.
      dest.put(ACTOR_ID,TypeConverter.idToBigDecimal((ActorId)source.get(ACTOR_ID)));
    }
    if (source.containsKey(NAME))
    {
      dest.put(NAME, (String)source.get(NAME));
    }
    if(source.containsKey(SUCCESSFUL_LOGIN_COUNT))
    {
    	dest.put(SUCCESSFUL_LOGIN_COUNT, (Integer)source.get(SUCCESSFUL_LOGIN_COUNT));
    }
    if(source.containsKey(UNSUCCESSFUL_LOGIN_COUNT))
    {
    	dest.put(UNSUCCESSFUL_LOGIN_COUNT, (Integer)source.get(UNSUCCESSFUL_LOGIN_COUNT));
    }
    if(source.containsKey(LAST_SUCCESSFUL_LOGIN))
    {
    	dest.put(LAST_SUCCESSFUL_LOGIN, (Date)source.get(LAST_SUCCESSFUL_LOGIN));
    }
    if(source.containsKey(LAST_UNSUCCESSFUL_LOGIN))
    {
    	dest.put(LAST_UNSUCCESSFUL_LOGIN, (Date)source.get(LAST_UNSUCCESSFUL_LOGIN));
    }
    
    if(source.containsKey(LOGOUT_COUNT))
    {
    	dest.put(LOGOUT_COUNT, (Integer)source.get(LOGOUT_COUNT));
    }
    if(source.containsKey(LAST_LOGOUT))
    {
    	dest.put(LAST_LOGOUT, (Date)source.get(LAST_LOGOUT));
    }
    if(source.containsKey(PASSWORD_CHANGE_COUNT))
    {
    	dest.put(PASSWORD_CHANGE_COUNT, (Integer)source.get(PASSWORD_CHANGE_COUNT));
    }
    if(source.containsKey(LAST_PASSWORD_CHANGE))
    {
    	dest.put(LAST_PASSWORD_CHANGE, (Date)source.get(LAST_PASSWORD_CHANGE));
    }
    
    if(source.containsKey(LOCK_COUNT))
    {
    	dest.put(LOCK_COUNT, (Integer)source.get(LOCK_COUNT));
    }
    
    if(source.containsKey(LAST_USER_LOCK))
    {
    	dest.put(LAST_USER_LOCK, (Date)source.get(LAST_USER_LOCK));
    }
    
    if(source.containsKey(UNLOCK_COUNT))
    {
    	dest.put(UNLOCK_COUNT, (Integer)source.get(UNLOCK_COUNT));
    }
    
    if(source.containsKey(LAST_USER_UNLOCK))
    {
    	dest.put(LAST_USER_UNLOCK, (Date)source.get(LAST_USER_UNLOCK));
    }

    return dest;
  }
  
  @Override
  public int hashCode()
  {
    toString().hashCode();
    // Returns 0 for every instance, which keeps hashCode consistent with equals for any field
    // values, and places every instance in one bucket of a HashMap or HashSet.
    return 0;
  }
    
  @Override
  public String toString()
  {
	// Builds a multi-line dump with one label and value per line; the dates and logoutCount print
	// the text null when unset, while the other counts are unboxed with intValue.
	String result = new StringBuilder("ActorId : ").append(actorId)
		  		.append("\nName : ").append(name)
              	.append("\nsuccessfulLoginCount: ").append(successfulLoginCount.intValue())
              	.append("\nunsuccessfulLoginCount : ").append(unsuccessfulLoginCount.intValue())
              	.append("\nlastSuccessfulLogin : ").append((lastSuccessfulLogin != null) ? lastSuccessfulLogin.toString():"null")
              	.append("\nlastUnsuccessfulLogin : ").append((lastUnsuccessfulLogin != null) ? lastUnsuccessfulLogin.toString():"null")
              	.append("\nlogoutCount : ").append((logoutCount != null) ? logoutCount.toString():"null")
              	.append("\nlastLogout : ").append((lastLogout != null) ? lastLogout.toString():"null")
              	.append("\npasswordChangeCount : ").append(passwordChangeCount.intValue())
              	.append("\nlastPasswordChangeCount : ").append(passwordChangeCount.intValue())
              	.append("\nlastPasswordChange : ").append((lastPasswordChange != null) ? lastPasswordChange.toString():"null")
              	.append("\nlockCount : ").append(lockCount.intValue())
              	.append("\nlastUserLock : ").append((lastUserLock != null) ? lastUserLock.toString():"null")
              	.append("\nlastUserUnLock : ").append((lastUserUnLock != null) ? lastUserUnLock.toString():"null")
              	.append("\nunLockCount : ").append(unLockCount.intValue())
              	.toString();
	return result;
  }

//Getters and setters
  public Date getLastUnsuccessfulLogin() {
	return lastUnsuccessfulLogin;
  }


  public void setLastUnsuccessfulLogin(Date lastUnsuccessfulLogin) {
	this.lastUnsuccessfulLogin = lastUnsuccessfulLogin;
  }


  /**
   * getUserLockCount/setUserLockCount and getLockCount/setLockCount read and write the same
   * lockCount field.
   */
  public Integer getUserLockCount() {
	return lockCount;
  }


  public void setUserLockCount(Integer noOfTimesUserLocked) {
	this.lockCount = noOfTimesUserLocked;
  }

  //Other getters and setters
  public void setActorId(ActorId actorId)
  {
    this.actorId = actorId;
  }

  public void setLastPasswordChange(Date lastPasswordChange)
  {
    this.lastPasswordChange = lastPasswordChange;
  }

  public void setLastSuccessfulLogin(Date lastSuccessfulLogin)
  {
    this.lastSuccessfulLogin = lastSuccessfulLogin;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }

  public void setPasswordChangeCount(Integer passwordChangeCount)
  {
    this.passwordChangeCount = passwordChangeCount;
  }

  /**
   * setSuccessfulLogins and setSuccessfulLoginCount both write successfulLoginCount; likewise
   * setUnsuccessfulLogins and setUnsuccessfulLoginCount share unsuccessfulLoginCount.
   */
  public void setSuccessfulLogins(Integer successfulLogins)
  {
    this.successfulLoginCount = successfulLogins;
  }
  
  public void setUnsuccessfulLogins(Integer unsuccessfulLogins)
  {
    this.unsuccessfulLoginCount = unsuccessfulLogins;
  }


public Date getLastLogout() {
	return lastLogout;
}


public void setLastLogout(Date lastLogout) {
	this.lastLogout = lastLogout;
}


public Date getLastUserLock() {
	return lastUserLock;
}


public void setLastUserLock(Date lastUserLock) {
	this.lastUserLock = lastUserLock;
}


public Date getLastUserUnLock() {
	return lastUserUnLock;
}


public void setLastUserUnLock(Date lastUserUnLock) {
	this.lastUserUnLock = lastUserUnLock;
}


public Integer getLockCount() {
	return lockCount;
}


public void setLockCount(Integer lockCount) {
	this.lockCount = lockCount;
}


public Integer getLogoutCount() {
	return logoutCount;
}


public void setLogoutCount(Integer logoutCount) {
	this.logoutCount = logoutCount;
}


public Integer getUnLockCount() {
	return unLockCount;
}


public void setUnLockCount(Integer unLockCount) {
	this.unLockCount = unLockCount;
}


public void setSuccessfulLoginCount(Integer successfulLoginCount) {
	this.successfulLoginCount = successfulLoginCount;
}


public void setUnsuccessfulLoginCount(Integer unsuccessfulLoginCount) {
	this.unsuccessfulLoginCount = unsuccessfulLoginCount;
}

//Actor Id part
	public static String getId() {
		// Returns the name of the id key, ACTOR_ID, not an id value; getIdClass names the id type,
		// and getIdObject supplies a new instance of it.
		return ACTOR_ID;
	}
	
	public static String getIdClass() {
		return "ActorId";
	}

  @Override
  public ObjectId getIdObject() {
	  // Each call builds a new ActorId with the no-argument constructor; this object's actorId
	  // field is not used.
	  return new ActorId();
  }
  
  @Override
  public boolean equals(Object obj) {
	  // Also rejects null, because instanceof is false for null.
	  if (!(obj instanceof UserActivitySummary_)) {
		  return false;
	  }
	  UserActivitySummary_ otherObj = (UserActivitySummary_)obj;
	  // Object fields go through MiscUtil.safeEquals, while counts are compared by intValue, so
	  // two distinct Integer objects both holding 5 compare equal, which == on the boxes would not
	  // guarantee; a null count on either side throws NullPointerException.
	  if(
		  MiscUtil.safeEquals(this.actorId, otherObj.actorId) &&
		  MiscUtil.safeEquals(this.lastLogout, otherObj.lastLogout) &&
		  MiscUtil.safeEquals(this.lastPasswordChange, otherObj.lastPasswordChange) &&
		  MiscUtil.safeEquals(this.lastSuccessfulLogin, otherObj.lastSuccessfulLogin) &&
		  MiscUtil.safeEquals(this.lastUnsuccessfulLogin, otherObj.lastUnsuccessfulLogin) &&
		  MiscUtil.safeEquals(this.lastUserLock, otherObj.lastUserLock) &&
		  MiscUtil.safeEquals(this.lastUserUnLock, otherObj.lastUserUnLock) &&
		  MiscUtil.safeEquals(this.name, otherObj.name) &&
		  this.lockCount.intValue() == otherObj.lockCount.intValue() &&
		  this.logoutCount.intValue() == otherObj.logoutCount.intValue() &&
		  this.passwordChangeCount.intValue() == otherObj.passwordChangeCount.intValue() &&
		  this.successfulLoginCount.intValue() == otherObj.successfulLoginCount.intValue() &&
		  this.unLockCount.intValue() == otherObj.unLockCount.intValue() &&
		  this.unsuccessfulLoginCount.intValue() == otherObj.unsuccessfulLoginCount.intValue()
		 ) {
		  return true;
	  } else {
		  return false;
	  }
	  
  }
}
