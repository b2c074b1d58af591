/*
 * Holds a resource name and its parent path and joins them into one slash-separated absolute path.
 * getFullPath and toString build the same string, hashCode hashes that string, and equals compares
 * the name and parent fields one by one.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.logging.EventLogger;

import java.io.Serializable;

public class Uri implements Serializable, Cloneable {
    static final String componentName = "Uri";
    static EventLogger logger = EventLogger.getInstance(Uri.class.getName(),componentName);
	private String name;
	private String parentPath;
	
	public Uri(String name, String parentPath)
	{
		this.name = name;
		this.parentPath = parentPath;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getParent()
	{
		return parentPath;
	}
    
    /**
     * Exactly one slash joins the two parts: "/docs" and "a.txt" give "/docs/a.txt", as do
     * "/docs/" and "/a.txt". A null or blank parent gives "/" + name unless the name already
     * starts with a slash. The name must not be null.
     */
    public String getFullPath()
    {
        String result = "";
        if (parentPath == null && name.startsWith("/")) {
            result = name;
        }
        
        else if (parentPath == null && !name.startsWith("/")) {
            result = "/" + name;
        }

        else if (parentPath.trim().length() == 0 && name.startsWith("/")) {
            result = name;
        }

        else if (parentPath.trim().length() == 0 && !name.startsWith("/")) {
            result = "/" + name;
        }

        else if (!parentPath.endsWith("/") && !name.startsWith("/")) {
            result = parentPath + "/" + name; 
        }

        else if (parentPath.endsWith("/") && name.startsWith("/")) {
            result = parentPath + name.substring(1); 
        }
        
        else {
            // Here exactly one side carries the slash, as in "/docs" + "/a" or "/docs/" + "a".
            result = parentPath + name;
        }
        
        return result;
    }

    /**
     * Two Uris that print the same path can still be unequal, such as parent "/docs" with name
     * "/a" and parent "/docs/" with name "a". hashCode stays consistent because equal fields
     * always give equal strings.
     */
    public boolean equals(Object other) {
        if(!(other instanceof Uri))
            return false;
        else {
            Uri otherObj = (Uri) other;
            if (name.equals(otherObj.getName())
                    && (parentPath == null ? otherObj.getParent() == null : parentPath.equals(otherObj.getParent())))
                return true;
            return false;
        }
    }

    /**
     * Object.clone gives a shallow copy that shares the two strings; because the class implements
     * Cloneable the catch is not reached and the result is not null.
     */
    public Uri cloneObject() {
        Uri result = null;
        try {
            result = (Uri) super.clone();
        } catch (CloneNotSupportedException cnse) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, cnse);
        }
        return result;
    }
    
    //Hash based on the string form of the path
    public int hashCode()
    {
    	return this.toString().hashCode();
    }

    public String toString() {
        String result = "";
        if (parentPath == null && name.startsWith("/")) {
            result = name;
        }
        
        else if (parentPath == null && !name.startsWith("/")) {
            result = "/" + name;
        }

        else if (parentPath.trim().length() == 0 && name.startsWith("/")) {
            result = name;
        }

        else if (parentPath.trim().length() == 0 && !name.startsWith("/")) {
            result = "/" + name;
        }

        else if (!parentPath.endsWith("/") && !name.startsWith("/")) {
            result = parentPath + "/" + name; 
        }

        else if (parentPath.endsWith("/") && name.startsWith("/")) {
            result = parentPath + name.substring(1); 
        }
        
        else {
            result = parentPath + name;
        }
        
        return result;
    }
    
}
