/*
 * Callback contract for ResourceChooser: it supplies tree children and the leaf icon, receives the
 * chosen resources, and logs the errors the chooser catches.
 */
package com.prilaro.aurora.webapp.resource;

import com.prilaro.aurora.common.objectid.ResourceId;

import java.awt.Image;
import java.util.ArrayList;

/**
 * Interface implemented by resource chooser consumers.
 */
public interface ResourceChooserHelper
{

    public ArrayList getResources(ResourceId parentId);

    public Image getResourceImage();

    public void resourcesSelected(ArrayList resources);

    public void logMessage(String message, Exception ex);

    public void logMessage(Exception ex);
}
