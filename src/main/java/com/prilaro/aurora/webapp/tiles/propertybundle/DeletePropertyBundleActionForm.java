package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * <p>ActionForm for Deleting selected bundle definitions.</p>
 */
public class DeletePropertyBundleActionForm extends AbstractActionForm {

  /**
   * An array of property bundle ids as strings.
   */
  public String[] propertyBundleIds = null;

  /**
   * @param pbi the propertyBundleIds to set
   */
  public void setPropertyBundleIds(String pbi[]) {
    propertyBundleIds = pbi;
  }

  /**
   * @return the propertyBundleIds
   */
  public String[] getPropertyBundleIds() {
    return propertyBundleIds;
  }

  /**
   * Reset the property bundle list in this form.
   * @see org.apache.struts.action.ActionForm#reset(ActionMapping map,
   * ServletRequest request)
   */
  public void reset(ActionMapping map, ServletRequest request) {
    super.reset(map, request);
    // Struts calls reset before populating the form, so a resubmit with no boxes checked gives
    // null. The action treats null as an empty selection.
    propertyBundleIds = null;
  }

}
