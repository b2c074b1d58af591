/*
 * Holds the resource chooser's form state: arrays of resource paths and resource ids, the current
 * directory and an attachment name. clear() sets both arrays to empty arrays rather than null and
 * drops the attachment name, but leaves the current directory alone. The constructor runs clear()
 * and then starts the current directory at "/".
 */
package com.prilaro.aurora.webapp.resource;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public final class ResourceChooserActionForm extends AbstractActionForm
{
    private String[]  _resourcePaths;
  
    private String[]  _resourceIds;
    
    private String    _currentDirectory;
    private String    _attachmentName;
    
    public ResourceChooserActionForm()
    {
        clear();
        
        _currentDirectory = "/";
    }
    
    public String getCurrentDirectory()
    {
        return _currentDirectory;
    }
    
    public void setCurrentDirectory(String currentDir)
    {
        _currentDirectory = currentDir;
    }
    
    public String[] getResourcePaths()
    {
        return _resourcePaths;
    }
    
    public void setResourcePaths(String[] resourcePaths)
    {
        _resourcePaths = resourcePaths;
    }
    
    public String[] getResourceIds()
    {
        return _resourceIds;
    }
    
    public void setResourceIds(String[] resourceIds)
    {
        _resourceIds = resourceIds;
    }

    public String getAttachmentName()
    {
        return _attachmentName;
    }
    
    public void setAttachmentName(String _attachmentName)
    {
        this._attachmentName = _attachmentName;
    }
    
    public void clear()
    {
        _resourcePaths  = new String[0];
        _resourceIds    = new String[0];
        _attachmentName = null;
    }

}
