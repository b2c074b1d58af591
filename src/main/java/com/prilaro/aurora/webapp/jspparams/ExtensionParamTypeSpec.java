package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.util.MiscUtil;

import java.applet.Applet;
import java.awt.Component;
import java.beans.PropertyEditor;
import java.net.URL;

import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.swing.FormLabel;

/**
 * Parameter type edited by a custom property editor. The base type name can be a simple (non
 * String) Java type; the property editor class is named by its class name, and an optional init
 * string can be stored for the editor.
 */
public class ExtensionParamTypeSpec extends JspInputParamTypeSpec {

  public ExtensionParamTypeSpec() {
    super(getMessage("typename.extension"));
    setElementName("ExtensionTypeSpec");
  }

  /**
   * Accepts any string value.
   */
  public boolean isValidStringValue(String stringValue) {
    // Every string passes, including null and "", so any checking is left to the custom property
    // editor.
    return true;
  }

  /**
   * This gets the baseType
   * 
   * @return The baseType
   */
  public String getBaseTypeName() {
    return baseTypeName;
  }

  /**
   * Sets the base type (non-String)
   * 
   * @param value The base type
   */
  public void setBaseTypeName(String value) {
    baseTypeName = value;
    setAttribute("typeName", value);
  }

  /**
   * This gets the propertyEditor Class
   * 
   * @return The propertyEditor Class
   */
  public String getPropertyEditorClass() {
    return propertyEditorClass;
  }

  /**
   * Sets the propertyEditor Class
   * 
   * @param propertyEditorClassName The class name of the new PropertyEditor
   */
  public void setPropertyEditorClass(String propertyEditorClassName) {
    propertyEditorClass = propertyEditorClassName;
    setAttribute("propertyEditor", propertyEditorClass);
  }

  /**
   * Returns the editor init string.
   * 
   * @return The String
   */
  public String getEditorInitString() {
    return editorInitString;
  }

  /**
   * Sets the editor init string.
   * 
   * @param s The String
   */
  public void setEditorInitString(String s) {
    editorInitString = s;
    setAttribute("initString", s);
  }

  private String baseTypeName;
  private String propertyEditorClass;
  private String editorInitString;

  public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
      ModelEditMediator modelEditMediator) {
    JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
        4, paramSpec.isRequired());
    PropertyEditor propEditor = null;
    Component propEditorComponent = null;

    try {
      // The class is resolved by name relative to this class. A null or unknown name, or a class
      // without a public no-argument constructor, ends in the catch below.
      Class propEditorClass = MiscUtil.loadClass(getClass(), propertyEditorClass);
      // The loaded class must implement PropertyEditor; otherwise the ClassCastException is caught
      // below.
      propEditor = (PropertyEditor) propEditorClass.newInstance();
      ViewAspectAdapter viewAspectAdapter = PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
          .forName(paramSpec.getJspParamName()),
          EditRule.ALWAYS, propEditor, 
          modelEditMediator);
      // The component comes from the adapter rather than from the editor's getCustomEditor.
      propEditorComponent = viewAspectAdapter.getViewComponent();
    } catch (Exception e) {
      // Failures are only logged; the form is still built without the input field.
      System.out.println("Error in custom ExtensionParamTypeSpec: " + e);
    }

    // On any failure only the label is returned, so callers may get a one-element array.
    if (propEditorComponent == null)
      return new Component[] { fieldLabel };
    else
      return new Component[] {fieldLabel, propEditorComponent};

  }

}
