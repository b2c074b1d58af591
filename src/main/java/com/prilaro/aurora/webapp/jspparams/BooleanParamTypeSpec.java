package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import modelobjects.framework.BooleanToStringConverter;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * JspInputParamType for boolean parameters.
 */
public class BooleanParamTypeSpec extends JspInputParamTypeSpec {

  public BooleanParamTypeSpec() {
    super(getMessage("typename.boolean"));
    setElementName("BooleanTypeSpec");
  }

  /**
   * Returns true if stringValue is "false" or "true".
   */
  public boolean isValidStringValue(String stringValue) {
    // Only the exact lowercase literals pass. "TRUE", or a custom trueString such as "yes", is
    // rejected because this check ignores trueString and falseString.
    if ("false".equals(stringValue) ||
        "true".equals(stringValue)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * This gets the true string
   * 
   * @return The trueString
   */
  public String getTrueString() {
    return trueString;
  }

  /**
   * This sets the true string
   * 
   * @param trueString The trueString to set.
   */
  public void setTrueString(String trueString) {
    // Null or empty labels are refused so the combo box never shows a blank choice. The attribute
    // is written only after the check passes.
    if (trueString == null || trueString.equals("")) {
      throw new IllegalArgumentException(getMessage("boolean.true.string"));
    }
    this.trueString = trueString;
    setAttribute("trueString", trueString);
  }

  /**
   * Returns the false string
   * 
   * @return The falseString
   */
  public String getFalseString() {
    return falseString;
  }

  /**
   * Sets the false string
   * 
   * @param falseString The falseString to set.
   */
  public void setFalseString(String falseString) {
    if (falseString == null || falseString.equals("")) {
      throw new IllegalArgumentException(getMessage("boolean.false.string"));
    }
    this.falseString = falseString;
    setAttribute("falseString", falseString);
  }

  /**
   * These defaults match the only literals that isValidStringValue and convertFromString
   * recognise.
   */
  private String trueString = "true";
  private String falseString = "false";

  public String convertToString(Object paramValue) {
    return super.convertToString(paramValue);
  }

  /**
   * Only null maps to null. Any other string except exactly "true" becomes FALSE, including
   * "TRUE", "" or a custom trueString.
   */
  public Object convertFromString(String stringValue) {
    if (stringValue == null) {
      return null;
    } else if (stringValue.equals("true")) {
      return Boolean.TRUE;
    } else {
      return Boolean.FALSE;
    }
  }

  public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
      ModelEditMediator modelEditMediator) {
    JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
        4, paramSpec.isRequired());

    // Use a JComboBox for the boolean input.
    JComboBox choiceBox = new JComboBox();
    // The true label is always listed first and the false label second.
    choiceBox.addItem(trueString);
    choiceBox.addItem(falseString);
    choiceBox.setToolTipText(paramSpec.getInputFieldTooltip());
    // The converter copies the labels as they are now, so changing trueString or falseString later
    // does not affect a form that is already built.
    BooleanToStringConverter valueConverter = new BooleanToStringConverter(falseString, trueString, true);
    // The adapter binds the combo box to the parameter's model aspect.
    new JComboBoxAdapter(ModelAspectId.forName(paramSpec.getJspParamName()), choiceBox,
        EditRule.ALWAYS, valueConverter, modelEditMediator);

    return new Component[] { fieldLabel, choiceBox }; 

  }

}
