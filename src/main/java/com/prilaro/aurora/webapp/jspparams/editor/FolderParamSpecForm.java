/*
 * Lets the default value of a folder parameter be picked from the repository instead of typed. A
 * directory-only, single-selection chooser is wrapped in a property editor. That editor is bound
 * to the defaultStringValue aspect as a string. Its custom editor component becomes the form's
 * default value row.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.FolderParamTypeSpec;

import java.applet.Applet;
import java.awt.Component;
import java.beans.IntrospectionException;
import java.net.URL;

import javax.swing.SwingConstants;

import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterPropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * Form for editing JSP model info for folder types.
 *
 */
public class FolderParamSpecForm extends GenericFileParamSpecEditor {

  /**
   * The context URL and applet go to the base class, which uses them to reach the repository.
   */
  public FolderParamSpecForm(URL webappContextURL, Applet applet) throws IntrospectionException {
    super(FolderParamTypeSpec.class, webappContextURL, applet);
  }

  @Override
  protected void addDefaultValueEditField() {
    // The arguments are false and true: one selection, and directories only with files disabled.
    FileAdapterChooser fileChooser = makeRepositoryFileChooser(false, true);
    FileAdapterPropertyEditor filePropEditor =
        new FileAdapterPropertyEditor(
            fileChooser, getMessage("file.propertyEditor.clear"), getMessage("file.propertyEditor.browse"));
    // Returns the pick as a string to match the string-valued defaultStringValue aspect.
    filePropEditor.setReturnValueAsString(true);
    PropertyEditorViewAspectAdapter.makeViewAspectAdapter(
        ModelAspectId.forName("defaultStringValue"),
        editRule,
        filePropEditor,
        modelEditMediator);
    // The editor's own component is what is laid out, so it shows and changes the bound value.
    Component defaultValueField = filePropEditor.getCustomEditor();
    addElement(
        new FormLabel(getMessage("paramspec.defaultValue"), SwingConstants.RIGHT, false), 0, false, true);
    addElement(defaultValueField, 1, true, true);
  }
}
