package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.webapp.applet.SDKHelper;
import com.prilaro.aurora.webapp.jspparams.editor.GenericSDKParamSpecEditor;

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
 * Defines a content type parameter. Its allowed values are Strings which are stored separated by a
 * "separator" string; the input field lists the content type names.
 */
public class ContentTypeParamTypeSpec extends JspInputParamTypeSpec {

  public ContentTypeParamTypeSpec() {
    super(getMessage("typename.contentType"));
    setElementName("ContentTypeTypeSpec");
  }

  /**
   * Returns true if stringValue is one of the enum values.
   */
  public boolean isValidStringValue(String stringValue) {
    // A null value is never valid. A null enumValues counts as an empty list, so every value is
    // then invalid.
    if (stringValue == null)
      return false;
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
    // enumValues must be non-null; the field is assigned before the length read. For example,
    // {"A","B"} with separator ";" stores "A;B". Values are appended as they are.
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

  // Builds a dropdown of the content type names fetched through the SDK helper
  public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
      ModelEditMediator modelEditMediator) {
    JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
        4, paramSpec.isRequired());
    // Without an applet there is no session id, and null is passed to the SDK helper.
    String sessionId = (applet == null) ? null : applet.getParameter("JSESSIONID");
    String[] values = null;

    try {
      SDKHelper sdkHelper = GenericSDKParamSpecEditor.getSDKHelper(webappContextURL, sessionId);
      values = sdkHelper.getContentTypeNames();
    } catch (Exception ex) {
      values = null;
      ex.printStackTrace();
    }

    // Keeps the combo box from being empty. The error text becomes its only entry.
    if (values == null) {
      values = new String[1];
      values[0] = "Error retriving Content Types.";
    }

    JComboBox choiceBox = new JComboBox(values);
    choiceBox.setToolTipText(paramSpec.getInputFieldTooltip());
    new JComboBoxAdapter(ModelAspectId
        .forName(paramSpec.getJspParamName()), choiceBox, EditRule.ALWAYS, null, modelEditMediator);
    return new Component[] { fieldLabel, choiceBox };
  }

}
