package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * Defines an enumeration parameter whose values all are Strings and which are separated by a
 * "separator" string.
 */
public class EnumStringParamTypeSpec extends JspInputParamTypeSpec {

  public EnumStringParamTypeSpec() {
    super(getMessage("typename.enumString"));
    setElementName("EnumStringTypeSpec");
  }

  /**
   * Returns true if stringValue is one of the enum values.
   */
  public boolean isValidStringValue(String stringValue) {
    if (stringValue == null)
      return false;
    // A null enumValues counts as an empty list, so every value is then invalid.
    int num = (enumValues == null) ? 0 : enumValues.length;
    for (int i = 0; i < num; ++i) {
      if (enumValues[i].equals(stringValue)) {
        return true;
      }
    }
    return false;
  }

  /**
   * This gets the enum values
   * 
   * @return The enumValues
   */
  public String[] getEnumValues() {
    return enumValues;
  }

  /**
   * Sets the enum values
   * 
   * @param enumValues The enumValues to set.
   */
  public void setEnumValues(String[] enumValues) {
    // enumValues must be non-null. For example, {"a","b"} with separator ";" stores "a;b". Values
    // that contain the separator are not escaped.
    this.enumValues = enumValues;
    StringBuffer buf = new StringBuffer();
    int n = enumValues.length;
    for (int i = 0; i < n; ++i) {
      if (i > 0)
        buf.append(separator);
      buf.append(enumValues[i]);
    }
    setAttribute("allowedValues", buf.toString());
  }

  /**
   * @return The separator
   */
  public String getSeparator() {
    return separator;
  }

  /**
   * @param separator The separator to set.
   */
  public void setSeparator(String separator) {
    // This does not rewrite "allowedValues". The new separator takes effect only at the next
    // setEnumValues call.
    this.separator = separator;
  }

  // ---------
  // Data
  private String[] enumValues;
  private String separator = ";";

  public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
      ModelEditMediator modelEditMediator) {
    JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
        4, paramSpec.isRequired());
    // The choices appear in the same order as enumValues.
    JComboBox choiceBox = new JComboBox(enumValues);
    choiceBox.setToolTipText(paramSpec.getInputFieldTooltip());
    new JComboBoxAdapter(ModelAspectId.forName(paramSpec.getJspParamName()), choiceBox, EditRule.ALWAYS, null, modelEditMediator);
    return new Component[] { fieldLabel, choiceBox};
  }

}
