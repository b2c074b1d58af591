package com.prilaro.aurora.common;

import com.prilaro.sdk.LoginOptions;

import java.io.Serializable;
import java.util.Objects;

/**
 * Standard value object used for login.  Contains username, password, and optionally
 * remote_addr, remote_host and an application id, kept in the login options.
 */
public class LoginInfo implements Serializable, Cloneable {

    private String username = null;
    private String password = null;
    private LoginOptions loginOptions = null;
    

    public LoginInfo(String username, String password) {
        this.username = username;
        this.password = password;
        // Every constructor except the one taking LoginOptions creates a fresh options object
        // here. That lets the getters below read from it without a null check.
        this.loginOptions = new LoginOptions();
    }
        
    public LoginInfo(String username, String password, String remoteAddr, String remoteHost) {
        this(username, password);
        this.loginOptions.setRemoteAddress(remoteAddr);
        this.loginOptions.setRemoteHost(remoteHost);
    }
        
    public LoginInfo(String username, String password, String appID) {
        this(username, password);
        this.loginOptions.setApplicationId(appID);
    }
        
    public LoginInfo(String username, String password, String remoteAddr, String remoteHost, String appID) {
        this(username, password, remoteAddr, remoteHost);
        this.loginOptions.setApplicationId(appID);
    }

    /**
     * Keeps the given options instance as it is, so later changes made by the caller show through
     * this object. The getters need it to be non-null.
     */
    public LoginInfo(final String username, final String password, final LoginOptions loginOptions) {
        this.username = username;
        this.password = password;
        this.loginOptions = loginOptions;
    }
    
    public String getUsername() {
        return(this.username);
    }
        
    public String getPassword() {
        return(this.password);
    }

    
    /**
     * Get the remote_addr value.
     * @return remote addr
     */
    public String getRemoteAddr() {
        return this.loginOptions.getRemoteAddress();
    }


    /**
     * Get the remote_host value.
     * @return remote host
     */
    public String getRemoteHost() {
        return this.loginOptions.getRemoteHost();
    }
    
    
    /**
     * Get the OpenPages application id.
     * @return app id
     */
    public String getAppID() {
        return this.loginOptions.getApplicationId();
    }

    /**
     * Is this an external login
     * @return true or false
     */
    public boolean isExternalLogin() {
        return this.loginOptions.isExternal();
    }

    /**
     * Is this an internal login.
     * @return true or false
     */
    public boolean isInternalLogin() {
        return this.loginOptions.isInternal();
    }

    /**
     * Make this an external or internal login.
     * @param value true = external, false = internal
     */
    public void setExternalLogin(final boolean value) {
        this.loginOptions.setIsExternal(value);
    }
    
    /**
     * 
     * @return login options.
     */
    public LoginOptions getLoginOptions() {
        return this.loginOptions;
    }
    
    /**
     * Verify that it is equal with the specified object.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof LoginInfo)) {
            return false;
        }
        LoginInfo other = (LoginInfo) obj;
        // Only username, password, remote address and remote host are compared. The application id
        // and external flag do not affect equality. Username and password must be non-null on this side.
        if (this.username.equals(other.getUsername()) &&
                this.password.equals(other.getPassword()) &&
                Objects.equals(this.getRemoteAddr(), other.getRemoteAddr()) &&
                Objects.equals(this.getRemoteHost(), other.getRemoteHost())) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns a shallow copy of this object.
     * @return clone object, or null if cloning fails.
     */
    public LoginInfo cloneObject() {
        LoginInfo clone = null;
        try {
            // Object.clone copies fields only, so the clone shares this LoginOptions instance.
            // setExternalLogin on either object changes both.
            clone = (LoginInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
           return clone;
    }
    
    /**
     * Returns hash code for the class.
     */
    public int hashCode() {
        // Sums the same four values that equals compares, so equal objects get equal hash codes.
        return username.hashCode() + password.hashCode() +
               Objects.hashCode(getRemoteAddr()) +
               Objects.hashCode(getRemoteHost());
    }
    
    /**
     * Returns String representation of the class.
     */
    public String toString() {
        // The password is not part of this text.
        String str = "\nUsername : " + this.username +
                     "\nRemote Addr : " + this.getRemoteAddr() + 
                     "\nRemote Host : " + this.getRemoteHost();
        return str;
    }
}
