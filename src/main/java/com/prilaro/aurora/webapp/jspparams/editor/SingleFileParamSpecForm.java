/*
 * Builds the edit form for a single-file parameter spec on top of the shared file spec editor by
 * filling in its two form-building hooks. Each hook creates editors, binds each one to a named
 * model aspect through the inherited edit rule and edit mediator, then adds a label in column 0
 * and the editor in column 1. The order of the addElement calls therefore sets the row order on
 * the form.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.SingleFileParamTypeSpec;

import java.applet.Applet;
import java.awt.Component;
import java.beans.IntrospectionException;
import java.net.URL;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JCheckBoxAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterPropertyEditor;
import modelobjects.util.swing.FormLabel;
import modelobjects.util.swing.MultiSelectPropertyEditor;

/**
 * A form for editing a single file parameter.
 * 
 */
public class SingleFileParamSpecForm extends GenericFileParamSpecEditor {

	/**
	 * Hands the spec class, base URL and applet to the superclass; the chooser and picker
	 * factories used below are called without qualification and come from the inherited code.
	 */
	public SingleFileParamSpecForm(URL baseUrl, Applet applet) throws IntrospectionException {
		super(SingleFileParamTypeSpec.class, baseUrl, applet);
	}

	@Override
	protected void addTypeSpecSpecificEditFields() {
		/*
		 * Create the property editors and make the view/aspect adapters.
		 */
		
		final MultiSelectPropertyEditor assetTypesEditor = makeAssetTypePropertyEditor();
		final MultiSelectPropertyEditor fileExtensionsEditor = makeFileExtensionPropertyEditor();
		// This chooser differs from the default-value chooser made in addDefaultValueEditField
		// only in its second flag.
		final FileAdapterChooser initialFolderChooser = makeRepositoryFileChooser(false, true);
		final FileAdapterPropertyEditor initialFolderPropEditor = 
			new FileAdapterPropertyEditor(initialFolderChooser, getMessage("file.propertyEditor.clear"),
		 getMessage("file.propertyEditor.browse"));
		// Set to hand back its value as a string, like the default-value file editor, so the bound
		// initial-folder aspect is given text.
		initialFolderPropEditor.setReturnValueAsString(true);
		// Make the checkbox for navigation.
		final JCheckBox navAllowedCheckBox = new JCheckBox(getMessage("file.form.navAllowed"));
		// Make the view/controller adapters for the model properties.
		PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
				.forName("typespec.allowedAssetTypes"), editRule,
				assetTypesEditor, modelEditMediator);
		PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
				.forName("typespec.allowedFileExtensions"), editRule,
				fileExtensionsEditor, modelEditMediator);
		PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
				.forName("typespec.initialFolder"), editRule,
				initialFolderPropEditor, modelEditMediator);
		// Unlike the three property editors above, the checkbox goes through JCheckBoxAdapter,
		// with null in the fourth argument.
		new JCheckBoxAdapter(ModelAspectId.forName("typespec.navigationAllowed"),
				navAllowedCheckBox, editRule, null, modelEditMediator);
		/*
		 * Now add the elements to the form.
		 */
		addElement(new FormLabel(getMessage("file.form.resourceTypes"),
				4, false), 0, false, true);
		addElement(assetTypesEditor.getCustomEditor(), 1, true, true);
		
		addElement(new FormLabel(getMessage("file.form.fileExtensions"),
				4, false), 0, false, true);
		addElement(fileExtensionsEditor.getCustomEditor(), 1, true, true);
		
		addElement(new FormLabel(getMessage("file.form.initialFolder"),
				4, false), 0, false, true);
		addElement(initialFolderPropEditor.getCustomEditor(), 1, true, true);
		
		// An empty label fills column 0 so the checkbox lands in column 1, lined up under the
		// editors above; the checkbox carries its own text.
		addElement(new JLabel(""), 0, false, true); 
		addElement(navAllowedCheckBox, 1, true, true);
	}

	@Override
	protected void addDefaultValueEditField() {
		// Make the default value edit field.
		final FileAdapterChooser fileChooser = makeRepositoryFileChooser(false, false);
		final FileAdapterPropertyEditor filePropEditor = 
			new FileAdapterPropertyEditor(fileChooser, getMessage("file.propertyEditor.clear"),
			getMessage("file.propertyEditor.browse"));
		// The default value is bound to the same "defaultStringValue" aspect that the text-field
		// forms use, so it must come back as a string.
		filePropEditor.setReturnValueAsString(true);
		PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
				.forName("defaultStringValue"), editRule,
				filePropEditor, modelEditMediator);
		// The property editor is not itself a component; its custom editor is what gets laid out
		// on the form.
		Component defaultValueField = filePropEditor.getCustomEditor();
		
		// Add the elements to the form.
		addElement(new FormLabel(getMessage("paramspec.defaultValue"),
				4, false), 0, false, true);
		addElement(defaultValueField, 1, true, true);
	}
}
