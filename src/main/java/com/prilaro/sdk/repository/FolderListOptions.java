package com.prilaro.sdk.repository;

import com.prilaro.sdk.search.IFindResourceOptions;

/**
 * An options class for the folder list operation.<P> 
 * This class has an include mask attribute specifying what kinds of items
 * are returned in the listing, as well as an optional {@link FindListOptions} or
 * {@link IFindResourceOptions} defining the filter for the list contents.<P>
 * 
 * 
 */
public class FolderListOptions extends AbstractResourceListOptions
{
    private static final long serialVersionUID = -5835257116335351404L;

    /**
	 *  Include folders option.
	 */
	public static final int INCLUDE_FOLDERS = 1;
	
	/**
	 *  Include files option.
	 */
	public static final int INCLUDE_FILES = 2;
	
	
	/**
	 * 0 means no kind is explicitly included.
	 */
	private int includeMask = 0;

	private IFindResourceOptions options;
	
	private boolean isRecursive = false;
	
	/**
	 * Explicitly sets all include bits.
	 */
	public void setIncludeAll()
	{
		// Replaces the mask with 3 (files 2 + folders 1), dropping any earlier value.
		includeMask = INCLUDE_FILES + INCLUDE_FOLDERS;
	}

	/**
	 * Explicitly sets the bit to include folders.
	 * This is a convenience for 
     * <code>addIncludeMask(FolderListOptions.INCLUDE_FOLDERS)</code>.<P>
	 */
	public void setIncludeFolders()
	{
		addIncludeMask(INCLUDE_FOLDERS);
	}

	/**
	 * Explicitly sets the bit to include files.
     * This is a convenience for 
     * <code>addIncludeMask(FolderListOptions.INCLUDE_FILES)</code>.<P>
	 */
	public void setIncludeFiles()
	{
		addIncludeMask(INCLUDE_FILES);
	}

	private void addIncludeMask(int mask)
	{
		// Adds a bit only when it is not already fully set, so repeated calls do not double-count.
		// For example, 1 stays 1 after adding folders again, and becomes 3 after adding files.
		// With the single-bit constants this matches a bitwise OR.
		if ((this.includeMask & mask) != mask)
		{
			this.includeMask += mask;
		}
	}

	/**
	 * Returns current include mask.
	 */
	public int getIncludeMask()
	{
		return includeMask;
	}

	/**
	 * Returns current file options.
	 * This returns a filter for the list contents if the list
	 * is of type ResourceList.
	 */
	public IFindResourceOptions getFileOptions()
	{
		return this.options;
	}
	
	public boolean getIIsRecursive()
	{
	    // Always false, whatever isRecursive or the filter holds.
	    return false;
	}

	/**
     * @return the isRecursive
     */
	public boolean getIsRecursive() 
	{
		// An explicit setIsRecursive wins. Next comes an explicitly set includeSubFolders on a
		// FindListOptions filter, then this field, which defaults to false. The filter's own
		// default of true is never consulted.
		if (this.hasAttributeChangedInt("isRecursive"))
		{
			return this.isRecursive;
		}
		else if (options != null && options instanceof FindListOptions)
		{
			if (((FindListOptions)options).hasAttributeChangedInt("includeSubFolders"))
			{
				return ((FindListOptions)options).getIncludeSubFolders();
			}
			else
			{
				return this.isRecursive;
			}
		}
		else
		{
			return this.isRecursive;
		}
	}
	
	/**
     * @param isRecursive the isRecursive to set
     */
	public void setIsRecursive(boolean isRecursive) 
	{
		// Records the change before assigning, then copies the value into the filter. The copy
		// happens only if the filter's includeSubFolders was not set explicitly. setFileOptions
		// called later does no such copy.
		this.setChangedAttributeInt("isRecursive", new Boolean(this.isRecursive), new Boolean(isRecursive));
		this.isRecursive = isRecursive;
		if (options != null && options instanceof FindListOptions && !((FindListOptions)options).hasAttributeChangedInt("includeSubFolders"))
		{
			((FindListOptions)options).setIncludeSubFolders(isRecursive);			
		}
	}

	/**
	 * Sets current file options.
	 * This sets a filter for the list contents if the list
	 * is of type ResourceList.
	 * 
	 * @param options Options other than the includeMask
	 */
	public void setFileOptions(IFindResourceOptions options)
	{
		this.options = options;
	}

	/**
	 * Gets current FindListOptions.
	 * This returns a filter for the list contents if the list
	 * is of type ResourceList, type FindListOptions.
	 */
	public FindListOptions getFindListOptions()
	{
		// Throws ClassCastException when the file options are another IFindResourceOptions type.
		return (FindListOptions)this.getFileOptions();
	}

	/**
	 * Sets the FindListOptions to use.
	 * This sets a filter for the list contents if the list
	 * is of type ResourceList.
	 * 
	 * @param findListOptions FindListOptions
	 */
	public void setFindListOptions(FindListOptions findListOptions)
	{
		this.setFileOptions(findListOptions);
	}

	protected String getXMLRepresentation()
	{
		// Returns null, unlike FindListOptions, which returns an empty string.
		return null;
	}

}
