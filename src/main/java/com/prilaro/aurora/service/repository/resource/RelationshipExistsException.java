package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.common.AuroraException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exception thrown when duplicate relationships are created.  
 *
 * 
 */
public class RelationshipExistsException extends AuroraException
{
	/**
	 * Maps a parent ResourceId to an ArrayList of duplicate child ResourceIds. Every constructor
	 * creates it, so it is never null.
	 */
	private HashMap errors;
	
    /**
     * Constructor 
     * @see java.lang.Exception#Exception()
     */
    public RelationshipExistsException()
    {
        super();
        errors = new HashMap();
    }

    /**
     * Constructor 
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public RelationshipExistsException(String msg)
    {
        super(msg);
        errors = new HashMap();
    }

    /**
     * Constructor 
     * @see java.lang.Exception#Exception(java.lang.Exception)
     */
    public RelationshipExistsException(Exception e)
    {
        super(e);
        errors = new HashMap();
    }

    /**
     * Constructor
     * 
     * @param msg
     * @param e
     */
    public RelationshipExistsException(String msg, Exception e)
    {
        super(msg, e);
        errors = new HashMap();
    }

    /**
     * Add a duplicate parent/child relationship to the error list.
     * 
     * @param parent The parent obj id.
     * @param child The child obj id.
     */
    public void addDuplicateChild(ResourceId parent, ResourceId child)
    {
    	ArrayList c = (ArrayList)errors.get(parent);
    	if (c == null)
    		c = new ArrayList();
    	
    	// A child added twice for the same parent appears twice in its list.
    	c.add(child);
    	errors.put(parent, c);
    }
    
    /**
     * The get the duplicate parent/child relationship list.
     * 
     * @return The list of duplicate parent/child relationships.
     */
    public HashMap getDuplicateChildren()
    {
    	// Returns the live map, so a caller's changes alter this exception's contents.
    	return errors;
    }
}
