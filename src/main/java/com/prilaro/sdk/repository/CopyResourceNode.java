package com.prilaro.sdk.repository;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * This is used when copying a resource to a folder or another folder name under the same folder
 *
 */
public class CopyResourceNode implements Serializable, Cloneable {
 
    /** option that instructs the new resource to overwrite existing 
     * resource if a copy with same identity exists by deleting the existing resource */
    public static final int OVERWRITE= 1;
    /** option that instructs the new resource to use the existing
     * resource if a copy with same identity exists */
    public static final int USE_EXISTING = 2;
    /** option that instructs the new resource to create a copy of
     * the existing resource if one exists with the same identity */   
    public static final int CREATE_COPY_OF = 3;
    /** option that instructs the new resource to throw an exception
     * if a resource with the same identity exists */
    public static final int THROW_EXCEPTION = 4;  
	
	private ResourceId origResourceId = null;
	private ResourceId destFolderId = null;
	private String destName = null;
	/**
	 * May be null until addChild creates it. Entries are cast to CopyResourceNode when operations
	 * are propagated.
	 */
	private ArrayList children = null;
	private int defaultOperation = OVERWRITE;
	/**
	 * -1 means no operation was chosen, so getConflictOperation falls back to defaultOperation.
	 * That is OVERWRITE unless a parent passed down another value.
	 */
	private int selectedOperation = -1;
	
	
	/**
	 * Constructor for copy resource node
	 * @param origResourceId - Original resource Id
	 * @param destFolderId - Destination folder Id
	 * @param children - Child nodes
	 */	
	public CopyResourceNode (ResourceId origResourceId, ResourceId destFolderId,ArrayList children)
	{
		this.origResourceId = origResourceId;
		this.destFolderId = destFolderId;
		// The list is stored by reference, so later changes to it by the caller are visible in
		// this node.
		this.children = children;
	}
	
	/**
	 * Constructor for copy resource node
	 * @param origResourceId - Original resource Id
	 */	
	public CopyResourceNode (ResourceId origResourceId, ResourceId destFolderId, String destName, ArrayList children)
	{
		this.origResourceId = origResourceId;
		this.destFolderId = destFolderId;
		this.destName = destName;
		this.children = children;
	}
	
	/**
	 * Constructor for copy resource node
	 * @param origResourceId - Original resource Id
	 * @param destFolderId Destination folder Id
	 */	
	public CopyResourceNode (ResourceId origResourceId, ResourceId destFolderId)
	{
		this.origResourceId = origResourceId;
		this.destFolderId = destFolderId;
	}
	
	/**
	 * Constructor for copy resource node
	 * @param origResourceId - Original resource Id
	 * @param destFolderId - Destination folder Id
	 * @param destName
	 */	
	public CopyResourceNode (ResourceId origResourceId, ResourceId destFolderId, String destName)
	{
		this.origResourceId = origResourceId;
		this.destFolderId = destFolderId;
		this.destName = destName;
	}
	
	/**
	 * Gets the original resource id of this node
	 * @return Original resource id
	 */
	public ResourceId getOrigResourceId()
	{
		return origResourceId;
	}
	
	/**
	 * Sets the original resource id of this node
	 * @param origResourceId Original resource id to set
	 */
	public void setOrigResourceId(ResourceId origResourceId)
	{
		this.origResourceId = origResourceId;
	}
	
	/**
	 * Get output folder ID
	 * @return output folder ID
	 */
	public ResourceId getDestFolderId()
	{
		return destFolderId;
	}
	
	/**
	 * Sets the output folder id of this node
	 * @param destFolderId Output folder id
	 */
	public void setDestFolderId(ResourceId destFolderId)
	{
		this.destFolderId = destFolderId;
	}
	
	/**
	 * Gets the output name of this node
	 * @return output name
	 */
	public String getDestName()
	{
		return destName;
	}
	
	/**
	 * Sets the output name of this node
	 * @param destName Output name to set
	 */
	public void setDestName(String destName)
	{
		this.destName = destName;
	}
	/**
	 * Get children ArrayList of this node
	 * @return children ArrayList
	 */
	public ArrayList getChildren()
	{
		return children;
	}
	/**
	 * Sets the children ArrayList of this node
	 * @param children ArrayList
	 */
	public void setChildren(ArrayList children)
	{
		this.children = children;
	}
	/**
	 * Adds a CopyResourceNode of child to the ArrayList
	 * @param child CopyResourceNode to be added
	 */
	public void addChild(CopyResourceNode child)
	{
		// Created on first use, so nodes built without children can still take them.
		if (children == null)
			children = new ArrayList();
		children.add(child);
	}
	/**
	 * Get conflict operation of this node
	 * - If selectedOperation is not set, the default operation is returned
	 * - Otherwise the selected operation is returned
	 */
	public int getConflictOperation()
	{
		if(selectedOperation == -1)
		{
			return defaultOperation;
		} 
		else
		{
			return selectedOperation;
		}
	}
	
	/**
	 * The value is not checked against the four constants. Passing -1 clears the selection.
	 */
	public void setConflictOperation(int operation)
	{
		// Pushes the resulting conflict operation down as the default for all descendants. For example, after
		// root.setConflictOperation(USE_EXISTING), a child with no selection resolves to
		// USE_EXISTING.
		selectedOperation = operation;
		if(children != null)
		{
			
			for (int i = 0; i < children.size(); i++)
			{
				CopyResourceNode cnode = (CopyResourceNode)children.get(i); 
				cnode.setDefaultOperation(getConflictOperation());
			}
		}
	}
	
	private void setDefaultOperation(int operation)
	{
		// The default must be set before getConflictOperation is called below, so a node with no
		// selection passes the new value on.
		defaultOperation = operation;
		if(children != null)
		{
			
			for (int i = 0; i < children.size(); i++)
			{
				CopyResourceNode cnode = (CopyResourceNode)children.get(i); 
				// A child with its own selection keeps it, and its children inherit that
				// selection. For example, a child set to THROW_EXCEPTION passes THROW_EXCEPTION to
				// its children even after the root selects USE_EXISTING.
				cnode.setDefaultOperation(getConflictOperation());
			}
		}
	}
	
	 /**
     * Override it to provide more informative debugging metadata.
     */
	public String toString()
    {
		StringBuffer s = new StringBuffer();
		    	
    	s.append(super.toString());
    	s.append("\nOrigResourceId  : " + (origResourceId != null ? origResourceId.toString() :"NULL"));
    	s.append("\nDestFolderId    : " + (destFolderId != null ? destFolderId.toString():"NULL"));
    	s.append("\nDestName    : " + (destName != null ? destName:"NULL"));
    	// Each child's toString output is nested here in full.
    	s.append("\nChildren        :\n" + (children != null ? children.toString():"NULL"));

	return s.toString();   	
    }
}
