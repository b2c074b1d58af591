package com.prilaro.aurora.webapp.resource;

import java.util.ArrayList;

/**
 * Manages the resources, resource paths and resource ids of a resource list.
 */
public interface ResourceListManager
{
    public ArrayList getResources();
    
    public void setResources(ArrayList resources);
    
    public void setResourcePaths(String[] filePaths);
    
    public String[] getResourcePaths();
    
    public void setResourceIds(String[] resourceIds);
    
    public String[] getResourceIds();
}
