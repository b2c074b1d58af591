package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.logging.EventLogger;

import java.io.Serializable;

/**
 * This object represents a String type Uri made of a resource name and
 * the path of its parent folder.
 */
public class Uri implements Serializable, Cloneable
{  
    // The current class name
    static final String componentName = "Uri";
    
    /**
     * In this class the logger is used only when cloning fails.
     */
    static EventLogger logger = EventLogger.getInstance( Uri.class
            .getName(), componentName );
            
    /** The name of the resource (file or folder) */
    private String name;

    /** The name of the folder that parents the resource */
    private String parentPath;

    /**
     * Simple constructor
     * 
     * @param name
     *            - the name of this resource
     * @param parentPath
     *            - the full URI parent path
     */
    public Uri( String name, String parentPath )
    {
        this.name = name;
        this.parentPath = parentPath;
    }

    /**
     * Returns the resource name
     * 
     * @return String, name of the resource (file or folder)
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the resource parent's full path
     * 
     * @return String, name of the folder that parents the resource
     */
    public String getParent()
    {
        return parentPath;
    }
    
    /**
    *
    * Returns the full resource's full path
    *
    * @return String, full path of the resource (file or folder)
    */
   public String getFullPath()
   {
	   // name must not be null, since every branch calls name.startsWith. Exactly one "/" joins
	   // the parts: ("/a", "b"), ("/a/", "/b") and ("/a/", "b") all give "/a/b". A null or
	   // whitespace-only parent gives "/b" for name "b". Only the parent is trimmed, not the name.
	   String str = "";
	   
	   if( parentPath == null && name.startsWith("/"))
		   str = name;
	   else if( parentPath == null && !name.startsWith("/"))
		   str = "/" + name;
	   else if( parentPath.trim().length() == 0 && name.startsWith("/"))
		   str = name;
	   else if( parentPath.trim().length() == 0 && !name.startsWith("/"))
		   str = "/"+name;
	   else if( !parentPath.endsWith("/") && !name.startsWith("/"))
		   str = parentPath + "/" + name;
	   else if( parentPath.endsWith("/") && name.startsWith("/"))
		   str = parentPath + name.substring(1);
	   else 
		   str = parentPath + name;
	   
	   return str; 
       
   }

    /**
     * Indicate the equality of the current object with other
     * 
     * @return true if current Uri is logically equal to the other
     */
    public boolean equals( Object pOther )
    {
        if ( !( pOther instanceof Uri ) )
        {
            return false;
        }

        Uri otherObj = (Uri) pOther;

        // A null parent equals only another null parent. Parents "/a" and "/a/" are not equal even
        // though they print the same path.
        if ( ( this.name.equals( otherObj.getName() ) )
                && ( this.parentPath == null ? otherObj.getParent() == null
                        : this.parentPath.equals( otherObj.getParent() ) ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Creates a separate copy of this object
     * 
     */
    public Uri cloneObject()
    {
        Uri result = null;
        try
        {
            // Because the class implements Cloneable, Object.clone does not throw here. The copy
            // shares the immutable name and parent strings.
            result = ( Uri ) super.clone();
        }
        catch ( CloneNotSupportedException exc )
        {
            logger.error( "COMMON.notLocalizedOneArg", new Object[]
            { "The following exception occurred: " }, exc );
        }

        return result;
    }

    /**
     * Returns the hashCode representing this Uri instance.
     *
     * @return int, the hashCode of the full path of this instance.
     */
    @Override
    public int hashCode() {
        // Equal Uris always print the same string, so hashes agree. Unequal pairs such as ("b",
        // "/a") and ("b", "/a/") also share a hash.
        return this.toString().hashCode();
    }

    public String toString()
    {
		String str = "";
		
		 // This duplicates getFullPath. Change both together, or hashCode and getFullPath will
		 // disagree.
		 if( parentPath == null && name.startsWith("/"))
			   str = name;
		   else if( parentPath == null && !name.startsWith("/"))
			   str = "/" + name;
		   else if( parentPath.trim().length() == 0 && name.startsWith("/"))
			   str = name;
		   else if( parentPath.trim().length() == 0 && !name.startsWith("/"))
			   str = "/"+name;
		   else if( !parentPath.endsWith("/") && !name.startsWith("/"))
			   str = parentPath + "/" + name;
		   else if( parentPath.endsWith("/") && name.startsWith("/"))
			   str = parentPath + name.substring(1);
		   else 
			   str = parentPath + name;
		
	return str;
    }
}
