package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertiesSpec;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * <p>ActionForm of the first page of the property bundle wizard.</p>
 * 
 */
public final class PropertyBundleDetailActionForm extends AbstractActionForm {

  final static String componentName = "Property Bundle Detail Action Form";

  static EventLogger logger = EventLogger.getInstance(PropertyBundleDetailActionForm.class.getName(), componentName);

  // ---------------------------------------------
  // Private Variables
  // ---------------------------------------------

  /**
   * BundleDefinitionVO of this ActionForm.
   */
  private BundleDefinitionVO bundleDefinitionVO = new BundleDefinitionVO();
  /**
   * BundlePropertiesSpec of this ActionForm.
   */
  private BundlePropertiesSpec bundlePropertiesSpec = new BundlePropertiesSpec();

  /**
   * Starts true until the loader sets it. The loader sets it true whenever isObjectOperationValid
   * returns false.
   */
  private boolean inUseBySystem = true;

  /**
   * The button that was pressed in the wizard page
   */
  private String buttonAction = "";

  // ---------------------------------------------
  // Getter/Setter methods
  // ---------------------------------------------

  /**
   * <p>BundleDefinitionVO property of this ActionForm.</p>
   * 
   * @return BundleDefinitionVO property.
   */
  public BundleDefinitionVO getBundleDefinitionVO() {
    logger.terse("Entered getBundleDefinitionVO() ...");
    return bundleDefinitionVO;
  }

  /**
   * <p>BundleDefinitionVO property of this ActionForm.</p>
   * 
   * @param bundleDefinitionVO property.
   */
  public void setBundleDefinitionVO(BundleDefinitionVO bundleDefinitionVO) {
    logger.terse("Entered setBundleDefinitionVO() ...");
    this.bundleDefinitionVO = bundleDefinitionVO;
  }

  /**
   * <p>Accessor method for the bundlePropertiesSpec property</p>
   * <p>This property is of type BundlePropertiesSpec and holds certain properties of the
   * bundle along with a list of PropertyDefinitions.</p>
   * 
   * @return BundlePropertiesSpec instance.
   */
  public BundlePropertiesSpec getBundlePropertiesSpec() {
    logger.terse("Entered getBundlePropertiesSpec() ...");
    return bundlePropertiesSpec;
  }

  /**
   * <p>Setter method for the bundlePropertiesSpec property.
   * For a detailed description, refer to the Accessor method.</p>
   * 
   * @param newBundlePropertiesSpec BundlePropertiesSpec instance.
   */
  public void setBundlePropertiesSpec(BundlePropertiesSpec newBundlePropertiesSpec) {
    logger.terse("Entered setBundlePropertiesSpec() ...");
    bundlePropertiesSpec = newBundlePropertiesSpec;
  }

  public boolean getInUseBySystem() {
    return inUseBySystem;
  }

  public void setInUseBySystem(boolean b) {
    inUseBySystem = b;
  }

  /**
   * Accessor method for buttonAction property
   * @return The button that was pressed in the wizard page
   */
  public String getButtonAction() {
    logger.terse("Entered getButtonAction() ...");
    return buttonAction;
  }

  /**
   * Setter method for buttonAction property
   * This is called using reflection by the base Struts framework
   * @param buttonAction - the button that was pressed in the wizard page
   */
  public void setButtonAction(String buttonAction) {
    logger.terse("Entered setButtonAction(buttonAction="+buttonAction+") ...");
    this.buttonAction = buttonAction;
  }

  // ----------------------------------------------------------------------
  // Public Methods
  // ----------------------------------------------------------------------

  /**
   * Resets properties to default values.
   */
  public void clear() {
    // Replaces the value object and spec with new instances and empties buttonAction.
    // inUseBySystem is left as it was.
    logger.terse("Entered clear() ...");
    bundleDefinitionVO = new BundleDefinitionVO();
    bundlePropertiesSpec = new BundlePropertiesSpec();
    buttonAction = "";
  }

  /**
   * Validates that the bundle name is present and not longer than 120
   * characters.
   * 
   * @param mapping Mapping for this action.
   * @param request Servlet request.
   * @return The validation errors found.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
    logger.terse("Entered validate() ...");
    ActionErrors errors = new ActionErrors();

    // Only the name on the value object is checked. Null and empty both give the "required" error.
    if (bundleDefinitionVO.getName() == null || bundleDefinitionVO.getName().length() < 1) {
      errors.add("name", new ActionError("validation.property.bundle.name.required"));
    } else if (!ValidationUtil.isValidLength(bundleDefinitionVO.getName(), 120)) {
      // The limit of 120 appears twice, in the check and as the message argument, so both must
      // change together.
      errors.add("name", new ActionError("validation.property.bundle.name.length", "120"));
    }

    return errors;
  }
}
