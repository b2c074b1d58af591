package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * <p>ActionForm class of the property bundle list.</p>
 */
public class PropertyBundleListActionForm extends AbstractActionForm {

  final static String componentName = "Property Bundle List Action Form";

  static EventLogger logger =
    EventLogger.getInstance(PropertyBundleListActionForm.class.getName(),
                            componentName);

  /**
   * <p>Array of bundle definitions.</p>
   */
  private BundleDefinitionActionForm[] bundleDefinitionActionForms =
    new BundleDefinitionActionForm[0];


  /**
   * <p>Setter method of the bundleDefinitionActionForm property.</p>
   * <p>This property is of type: BundleDefinitionActionForm[]</p>
   * @param bundleDefinitionActionForms data member.
   */
  public void setBundleDefinitionActionForms
                 (BundleDefinitionActionForm[] bundleDefinitionActionForms)
  {
    logger.terse("Entered setBundleDefinitionActionForms() ...");
    this.bundleDefinitionActionForms = bundleDefinitionActionForms;
  }


  /**
   * <p>Accessor method of the bundleDefinitionActionForm property.</p>
   * <p>For a detailed description, refer to the corresponding setter 
   * method</p>
   * @return data member.
   */
  public BundleDefinitionActionForm[] getBundleDefinitionActionForms()
  {
    logger.terse("Entered getBundleDefinitionActionForms() ...");
    return bundleDefinitionActionForms;
  }


  /**
   * <p>Reset the list of actions hold by this form.</p>
   * <p>Overrides the Struts base implementation.</p>
   * @param mapping Mapping for this action.
   * @param request Servlet request.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    logger.terse("Entered reset() ...");
    // Reset to an empty array rather than null. The getter returns null only if the setter was
    // given null.
    bundleDefinitionActionForms = new BundleDefinitionActionForm[0];
    super.clear();
  }

}
