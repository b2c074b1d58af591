/*
 * Collects component and version pairs for display. Each addVersionInfo call wraps the two strings
 * in a LabelValueBean and appends it, and getVersionInfo hands out the list.
 */
package com.prilaro.aurora.webapp.actionform;

import com.prilaro.aurora.webapp.common.LabelValueBean;

import java.util.ArrayList;

import org.apache.struts.action.ActionForm;

/**
 * Holds the version entries shown on the About page, one label and value per component, in the
 * order they were added.
 */
public final class AboutActionForm extends ActionForm
{
  private ArrayList         versionInfo                     = new ArrayList();

  public void addVersionInfo(String component, String version)
  {
    versionInfo.add(new LabelValueBean(component, version));
  }

  public ArrayList getVersionInfo()
  {
    // Returns the list itself, not a copy, so callers see later additions and can change it.
    return versionInfo;
  }
}
