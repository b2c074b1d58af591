/*
 * Describes a parameter type whose value is one file picked from the web application's repository
 * through a file chooser. generateUIComponents builds a right-aligned label and a browse/clear
 * editor, then binds the editor to the mediator under the parameter's JSP name. The editor reports
 * its value as a string. The content-type and file-type list setters store each string and mirror
 * it into an element attribute ("assetTypes" or "fileTypes").
 */
package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterPropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * ParamTypeSpec for the "singlefile" parameter type.
 */
public class SingleFileParamTypeSpec extends RepositoryFileParamTypeSpec {
    // *********************************************************************
    // ************** Construction And Initialization Methods **************
    // *********************************************************************

    public SingleFileParamTypeSpec() {
        // Passes the localized type name and a false flag to the repository-file superclass.
        super(getMessage("typename.singleFile"), false);
        setElementName("SingleFileTypeSpec");
    }

    /**
     * Any non-null string passes, including an empty one; only null is rejected.
     */
    public boolean isValidStringValue(String stringValue) {
        if (stringValue != null) {
            return true;
        }
        return false;
    }

    @Override
    public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
                final ModelEditMediator mediator) {
        JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(), SwingConstants.RIGHT, paramSpec.isRequired());

        // Include a session ID in the request for our file selection.
        String sessionId = (applet == null) ? null : applet.getParameter("JSESSIONID");
        
        // The session ID is null when no applet is given, so the chooser is then built without
        // one.
        FileAdapterChooser fileAdapterChooser = makeFileChooser(webappContextURL, sessionId);

        // These three settings restrict the chooser to a single plain file, never a directory or
        // several files.
        fileAdapterChooser.setMultiSelectionEnabled(false);
        fileAdapterChooser.setFileSelectionEnabled(true);
        fileAdapterChooser.setDirectorySelectionEnabled(false);
        
        String initialFolderName = getInitialFolder();
        // Without an initial folder, both the chooser's starting directory and its navigation
        // setting stay as makeFileChooser left them.
        if (initialFolderName != null) {
            FileAdapter initialFolder = fileAdapterChooser.getFileByAbsolutePath(initialFolderName);
            fileAdapterChooser.setCurrentDirectory(initialFolder);
            fileAdapterChooser.setNavigationAllowed(isNavigationAllowed());
        }

        FileAdapterPropertyEditor propEd = new FileAdapterPropertyEditor(
        	fileAdapterChooser,
        	getMessage("singlefile.button.clear"),
        	getMessage("singlefile.button.browse")
        );
        // The bound model value is therefore the chosen file's string form, not a FileAdapter.
        propEd.setReturnValueAsString(true);
        Component editorComp = propEd.getCustomEditor();
        if (editorComp instanceof JComponent)
            ((JComponent) editorComp).setToolTipText(paramSpec.getInputFieldTooltip());

        // Binds the editor to the model aspect named by the JSP parameter, so edits reach the
        // mediator; EditRule.ALWAYS keeps it editable.
        PropertyEditorViewAspectAdapter.makeViewAspectAdapter(
                ModelAspectId.forName(paramSpec.getJspParamName()),
                EditRule.ALWAYS, propEd, true, mediator);
        // Label first and editor second, so callers can lay them out as a label/field pair.
        return new Component[] { fieldLabel, editorComp };
    }

    // *********************************************************************
    // ****************************** Accessors ****************************
    // *********************************************************************

    private String contentTypeList = null;
    private String fileTypeList = null;

    public String getContentTypeList() {
        return contentTypeList;
    }

    public String getFileTypeList() {
        return fileTypeList;
    }
    
    public void setContentTypeList(String contentTypeList) {
        this.contentTypeList = contentTypeList;
        // Keeps the field and the "assetTypes" attribute in step; a null list passes null to the
        // attribute.
        setAttribute("assetTypes", ((contentTypeList == null) ? null : contentTypeList.toString()));  // Easy sync.from Java data structures
    }

    public void setFileTypeList(String fileTypeList) {
        this.fileTypeList = fileTypeList;
        setAttribute("fileTypes", ((fileTypeList == null) ? null : fileTypeList.toString()));  // Easy sync.from Java data structures
    }
}
