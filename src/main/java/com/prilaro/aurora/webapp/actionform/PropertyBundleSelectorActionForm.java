/*
 * Form for choosing property bundles from a list of BundleDefinitionVO entries.
 * getPropertyBundleIds and getPropertyBundleNames rebuild two parallel lists on each call, bundle
 * definition ids as strings and names, in list order so matching indexes describe the same bundle.
 * A single chosen id and an array of selected ids are set back by the page. Each accessor writes a
 * terse log line on entry. reset clears the single id and the bundle list but not the selected
 * ids.
 */
package com.prilaro.aurora.webapp.actionform;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class PropertyBundleSelectorActionForm extends AbstractActionForm
{
  final static String       componentName                   = "Property Bundle Selector Action Form";

  static EventLogger        logger                          = EventLogger.getInstance(PropertyBundleSelectorActionForm.class.getName(), componentName);

  private String            propertyBundleId                = ""; 
  private ArrayList         propertyBundles                 = new ArrayList();
  /**
   * Package-private and starts as an empty array; its setter keeps whatever array is passed, and
   * reset does not touch it.
   */
  String                    selectedPropertyBundleIds[]     = new String[0];

  public String[] getSelectedPropertyBundleIds()
  {
    logger.terse("Entered getSelectedPropertyBundleIds() ...");

    return selectedPropertyBundleIds;
  }

  public void setSelectedPropertyBundleIds(String[] selectedPropertyBundleIds)
  {
    logger.terse("Entered setSelectedPropertyBundleIds() ...");

    this.selectedPropertyBundleIds = selectedPropertyBundleIds;
  }

  public ArrayList getPropertyBundles()
  {
    logger.terse("Entered getPropertyBundles() ...");

    return propertyBundles;
  }

  public void setPropertyBundles(ArrayList propertyBundles)
  {
    logger.terse("Entered setPropertyBundles() ...");

    // Null is swapped for an empty list so both list-building loops stay safe.
    if (propertyBundles == null) propertyBundles = new ArrayList();
    this.propertyBundles = propertyBundles;
  }

  public String getPropertyBundleId()
  {
    logger.terse("Entered getPropertyBundleId() ...");

    return propertyBundleId;
  }

  public void setPropertyBundleId(String id)
  {
    logger.terse("Entered setPropertyBundleId() ...");

    if (id == null) id = "";
    // A null id is stored as "" and other ids are trimmed, e.g. "7 " becomes "7".
    propertyBundleId = id.trim();
  }

  public ArrayList getPropertyBundleIds()
  {
    logger.terse("Entered getPropertyBundleIds() ...");

    ArrayList ids = new ArrayList();
    for (int i=0; i < propertyBundles.size(); i++)
    {
      BundleDefinitionVO bundleDefinitionVO = (BundleDefinitionVO) propertyBundles.get(i);
      // The bundle definition id is converted to text by concatenation with "".
      ids.add("" + bundleDefinitionVO.getBundleDefId().getId());
    }

    return ids;
  }

  public ArrayList getPropertyBundleNames()
  {
    logger.terse("Entered getPropertyBundleNames() ...");

    ArrayList names = new ArrayList();
    for (int i=0; i < propertyBundles.size(); i++)
    {
      BundleDefinitionVO bundleDefinitionVO = (BundleDefinitionVO) propertyBundles.get(i);
      names.add(bundleDefinitionVO.getName());
    }

    return names;
  }

  /**
   * Struts calls this before copying request parameters into the form, so the bundle list must be
   * set again after each reset.
   */
  public void reset( ActionMapping         mapping 
                   , HttpServletRequest    request
                   )
  {
    logger.terse("Entered reset() ...");

    propertyBundleId             = "";
    propertyBundles              = new ArrayList();
  }
}
