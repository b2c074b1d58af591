/*
 * Parameter type whose value is a set of repository files picked in a multi-selection chooser. The
 * constructor passes multiple=true to RepositoryFileParamTypeSpec. generateUIComponents takes the
 * chooser from the inherited makeFileChooser, switches it to multiple selection, and wraps it in a
 * FileAdapterPropertyEditor. That editor is bound through the mediator to the aspect named after
 * the JSP parameter. It returns a label followed by the editor.
 */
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
import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterPropertyEditor;
import modelobjects.util.swing.FormLabel;

public class MultiFileParamTypeSpec extends RepositoryFileParamTypeSpec
{

    /**
     * Create a MultiFileParamTypeSpec with default values.
     */
    public MultiFileParamTypeSpec()
    {
        // true marks this spec as multiple, as isMultiple reports.
        super( getMessage("typename.multiFiles"), true);
        setElementName("MultiFileTypeSpec");
    }

    //---------------------------------------------------------------------- 
    
    public boolean isValidStringValue(String stringValue)
    {
        if (stringValue != null)
            return true;
        return false;
    }

    // ---------------------------------------------------------------------

    /**
     * Produce one or more Swing Components appropriate for this InputParamSpec,
     * and register them with the ModelEditMediator in use with the ContentEditor.
     */
    public Component[] generateUIComponents(JspInputParamSpec paramSpec,
            Applet applet, URL webappContextURL,
            ModelEditMediator modelEditMediator) {

        JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
                FormLabel.RIGHT, paramSpec.isRequired());

        // With no applet the session id is null, and getRepositoryFileHelper treats null as an id
        // of its own when deciding whether to reuse the shared helper.
        String sessionId = applet == null ? null : applet.getParameter("JSESSIONID");
        FileAdapterChooser chooser = makeFileChooser(webappContextURL, sessionId);
        // These calls override the single selection that makeFileChooser sets, allowing several
        // files but no directories.
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileSelectionEnabled(true);
        chooser.setDirectorySelectionEnabled(false);
        String initialFolderName = getInitialFolder();
        // The navigation flag is applied again only when an initial folder is set; otherwise the
        // chooser keeps the value that makeFileChooser already took from the same field.
        if (initialFolderName != null) {
            FileAdapter dir = chooser.getFileByAbsolutePath(initialFolderName);
            chooser.setCurrentDirectory(dir);
            chooser.setNavigationAllowed(isNavigationAllowed());
        }
        FileAdapterPropertyEditor propEd = new FileAdapterPropertyEditor(chooser, 
                getMessage("multifile.button.remove"), 
                getMessage("multifile.button.add"));
        // The editor hands back its value as a string, which matches isValidStringValue accepting
        // any non-null string.
        propEd.setReturnValueAsString(true);

        Component editorComp = propEd.getCustomEditor();
        // The tooltip is set only when the custom editor is a JComponent; other components get
        // none.
        if (editorComp instanceof JComponent) {
            ((JComponent)editorComp).setToolTipText(paramSpec.getInputFieldTooltip());
        }
        // The binding uses the aspect named after the JSP parameter, so edits in the chooser
        // update that parameter's value in the mediator's model. The returned adapter is not kept
        // here.
        PropertyEditorViewAspectAdapter.makeViewAspectAdapter(
                ModelAspectId.forName(paramSpec.getJspParamName()),
                EditRule.ALWAYS,
                propEd,
                true,
                modelEditMediator);
        // The label comes first, then the editor, the same order SimpleStringParamTypeSpec uses.
        return new Component[] {fieldLabel, editorComp};
    }
}
