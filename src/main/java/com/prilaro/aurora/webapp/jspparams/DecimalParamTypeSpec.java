package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.NumberPropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * JspInputParamType for decimal number parameters.
 */
public class DecimalParamTypeSpec extends JspInputParamTypeSpec {

  public DecimalParamTypeSpec() {
    super(getMessage("typename.decimal"));
    setElementName("DecimalTypeSpec");
  }

  /** Returns true if aStringValue is a valid decimal number. */
  public boolean isValidStringValue(String aStringValue) {
    if (aStringValue == null)
      return false;
    try {
      // parseDouble also accepts exponents and surrounding whitespace. The bounds are inclusive:
      // with min 0 and max 10, "10" and " 1e1 " pass, but "10.5" fails.
      double value = Double.parseDouble(aStringValue);
      if (minValue != null && value < minValue.doubleValue())
        return false;
      if (maxValue != null && value > maxValue.doubleValue())
        return false;
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  /**
   * Returns the minimum decimal number allowed in form field.
   * 
   * @return The minValue
   */
  public Double getMinValue() {
    return minValue;
  }

  /**
   * Sets the minimum decimal number allowed in form field.
   * 
   * @param minValue The minValue to set.
   */
  public void setMinValue(Double minValue) {
    // Null means no lower bound. Nothing checks that minValue is at most maxValue.
    this.minValue = minValue;
	setAttribute("minValue", minValue==null? null : minValue.toString());
  }
  
  /**
   * Getter for Bean usage
   */
  public String getMinValueString() {
    return minValue==null? null : minValue.toString();
  }
  
  /**
   * Setter for Bean usage
   */
  public void setMinValueString(String minValueString) {
	// Empty text clears the bound. Non-numeric text throws NumberFormatException.
	setMinValue((minValueString!=null && !minValueString.equals(""))? new Double(minValueString) : null);
  }

  /**
   * Maximum decimal allowed, inclusive. Null means no upper bound.
   */
  public Double getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(Double maxValue) {
    this.maxValue = maxValue;
	setAttribute("maxValue", maxValue==null? null : maxValue.toString());
  }
  
  /**
   * Getter for Bean usage
   */
  public String getMaxValueString() {
    return maxValue==null? null : maxValue.toString();
  }
  
  /**
   * Setter for Bean usage
   */
  public void setMaxValueString(String maxValueString) {
	setMaxValue((maxValueString!=null && !maxValueString.equals(""))? new Double(maxValueString) : null);
  }


  /**
   * Returns the units label.
   * 
   * @return Returns the unitsLabel.
   */
  public String getUnitsLabel() {
    return unitsLabel;
  }

  /**
   * Sets the units label; displayed next to the input field.
   * 
   * @param unitsLabel The unitsLabel to set.
   */
  public void setUnitsLabel(String unitsLabel) {
    this.unitsLabel = unitsLabel;
    setAttribute("unitsLabel", unitsLabel);
  }

  public String convertToString(Object paramValue) {
    return super.convertToString(paramValue);
  }

  /**
   * Unlike the date type, non-numeric text is not caught here; it throws NumberFormatException to
   * the caller.
   */
  public Object convertFromString(String stringValue) {
    if (stringValue == null || stringValue.equals(""))
      return null;
    else
      return new Double(stringValue);
  }

  private Double minValue;
  private Double maxValue;
  private String unitsLabel;
  
  public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
      ModelEditMediator modelEditMediator) {
    JLabel fieldLabel = new FormLabel(
        paramSpec.getInputFieldLabel(), 4, paramSpec.isRequired());
    // The bounds are read when the form is built. Later setMinValue or setMaxValue calls do not
    // reach an existing editor.
    NumberPropertyEditor propEd = new NumberPropertyEditor(paramSpec.getInputFieldLabel(), Double.class, minValue, maxValue);
    PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
        .forName(paramSpec.getJspParamName()),
          EditRule.ALWAYS, propEd, 
          modelEditMediator);
    Component editorComp = propEd.getCustomEditor();
    if (editorComp instanceof JComponent) {
      ((JComponent)editorComp).setToolTipText(paramSpec.getInputFieldTooltip());
    }
    // The array has three elements when a units label is set and two otherwise, so callers must
    // handle both lengths.
    if (unitsLabel != null) {
      // The units label is placed in the same form row as the input field.
      JLabel unitsJLabel = new JLabel(unitsLabel);
      return new Component[] { fieldLabel, editorComp, unitsJLabel};
    }
    else {
      return new Component[] { fieldLabel, editorComp};
    }
  }
}
