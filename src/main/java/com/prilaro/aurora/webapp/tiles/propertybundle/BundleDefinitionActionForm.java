package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * <p>ActionForm holding a bundle definition.</p>
 * <p>This class is a class of the action form of the bundle definition list.
 * 
 */
public final class BundleDefinitionActionForm
  extends AbstractActionForm {

  final static String componentName = "Bundle Definition Action Form";

  static EventLogger logger =
    EventLogger.getInstance(BundleDefinitionActionForm.class.getName(),
                            componentName);

  // ----------------------------------------------------------------------
  // Private Variables
  // ----------------------------------------------------------------------

  /**
   * <p>BundleDefinitionVO of this ActionForm.</p>
   */
  private BundleDefinitionVO bundleDefinitionVO = new BundleDefinitionVO();

  /**
   * The bundle definition name.
   */
  private String name = "";

  /**
   * The bundle definition description.
   */
  private String description = "";


  // ----------------------------------------------------------------------
  // Getter/Setter methods
  // ----------------------------------------------------------------------

  /**
   * <p>BundleDefinitionVO property of this ActionForm.</p>
   * @return BundleDefinitionVO property.
   */
  public BundleDefinitionVO getBundleDefinitionVO()
  {
    logger.terse("Entered getBundleDefinitionVO() ...");
    return bundleDefinitionVO;
  }


  /**
   * <p>BundleDefinitionVO property of this ActionForm.</p>
   * @param bundleDefinitionVO property.
   */
  public void setBundleDefinitionVO(BundleDefinitionVO bundleDefinitionVO)
  {
    logger.terse("Entered setBundleDefinitionVO() ...");
    this.bundleDefinitionVO = bundleDefinitionVO;
  }


  /**
   * <p>Accessor method of the name property.</p>
   * @return The bundle definition name.
   */
  public String getName() {
    logger.terse("Entered getName() ...");
    return name;
  }


  /**
   * <p>Setter method of the name property.</p>
   * <p>Called using reflection by the base Struts framework.</p>
   * @param str The bundle definition name.
   */
  public void setName(String str) {
    logger.terse("Entered setName() ...");
    name = str;
  }


  /**
   * <p>Accessor method of the description property.</p>
   * @return The bundle definition description.
   */
  public String getDescription()
  {
    logger.terse("Entered getDescription() ...");
    return description;
  }


  /**
   * <p>Setter method of the description property.</p>
   * <p>Called using reflection by the base Struts framework.</p>
   * @param string The bundle definition description.
   */
  public void setDescription(String string)
  {
    logger.terse("Entered setDescription() ...");
    description = string;
  }


  // ----------------------------------------------------------------------
  // Public Methods
  // ----------------------------------------------------------------------

  /**
   * <p>Reset all attributes to their default values.</p>
   * @param mapping Mapping for this action.
   * @param request Servlet request.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    logger.terse("Entered reset() ...");
    super.reset(mapping, request);
    // Replaced with a new object rather than emptied, so a reference taken earlier still holds the
    // old values.
    bundleDefinitionVO  = new BundleDefinitionVO();
    name = "";
    description = "";
  }


  /**
   * <p>Returns the bundle definition link params into a HashMap.
   * This information is used when generating links to the bundle
   * definition detail.</p>
   * @return HashMap which contains the bundle definition information.
   */
  public HashMap getBundleDefinitionDetailLinkParams()
  {
    logger.terse("Entered getBundleDefinitionDetailLinkParams() ...");

    HashMap map = new HashMap();
    // Builds {"propertyBundleId": "42"} for a bundle whose id is 42. If getBundleDefId() returns
    // null, the chained getId() throws NullPointerException.
    map.put("propertyBundleId",
             new StringBuilder().append(
                     getBundleDefinitionVO().getBundleDefId().getId()).toString());
    return map;
  }


  /**
   * Validates that the bundle definition has a name.
   * 
   * @param mapping  The mapping used to select this instance.
   * @param request The servlet request we are processing.
   * @return The validation errors found.
   */
  public ActionErrors validate(ActionMapping mapping,
                                      HttpServletRequest request)
  {
    logger.terse("Entered validate() ...");
    ActionErrors errors = new ActionErrors();
    
    // Checks the name on the value object, not the name field filled through setName. A null name
    // and an empty name give the same error key.
    if (bundleDefinitionVO.getName() == null) {
      errors.add("name",
        new ActionError("validation.resource.name"));
    } else if (bundleDefinitionVO.getName().length() < 1) {
      errors.add("name",
        new ActionError("validation.resource.name"));
    }
    
    return errors;
  }
}
