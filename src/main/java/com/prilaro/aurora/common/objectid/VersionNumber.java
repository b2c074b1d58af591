/*
 * Mutable major/minor version pair that can be serialized and copied. Equality compares both
 * numbers, and the hash is taken from the text form, so two objects that compare equal always hash
 * alike.
 */
package com.prilaro.aurora.common.objectid;

import java.io.Serializable;

public class VersionNumber implements Serializable, Cloneable 
{
    private int major;
    private int minor;
    
    public VersionNumber() 
    {
        major = 1;      // Default is 1 (minor = 0)
    }
    
    public VersionNumber(int newMajor, int newMinor) 
    {
        major = newMajor;
        minor = newMinor;
    }
    
    public int getMajor() 
    {
        return major;
    }
    
    public int getMinor() 
    {
        return minor;
    }
    
    public void setMajor(int newMajor) 
    {
        major = newMajor;
    }
    
    public void setMinor(int newMinor) 
    {
        minor = newMinor;
    }

    /**
     * Returns true only when both major and minor match; a null argument returns false.
     */
    public boolean equals(Object other) 
    {
        if (other == null) 
        {
            return false;
        }
        
        VersionNumber otherObj = (VersionNumber)other;
        
        if ((this.major == otherObj.major) && (this.minor == otherObj.minor)) 
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }
    
    /**
     * Because the class implements Cloneable, Object.clone succeeds and copies both int fields, so
     * changing the copy leaves the original untouched; only the catch path would yield null.
     */
    public VersionNumber cloneObject() 
    {
        VersionNumber result = null;
        try 
        {
            result = (VersionNumber)super.clone();
        } 
        catch (CloneNotSupportedException e) 
        {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Hashes the toString text, which is built only from major and minor, so equal objects share a
     * hash; for example 2 and 3 give "Major : 2 Minor : 3".
     */
    public int hashCode() 
    {
        return toString().hashCode();
    }
    
    public String toString() 
    {
        return new StringBuilder("Major : ").append(major).append(" Minor : ").append(minor).toString();
    }
    
}
