/*
 * Builds the form row for a folder parameter: a label plus a browse/clear editor whose chooser,
 * from the inherited makeFileChooser for the webapp URL and session, accepts only one directory.
 * The editor is bound to the model aspect named by the JSP parameter and reports its value as a
 * string.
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
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterPropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * JspTypeSpec for directory (folder) parameters.
 */
public class FolderParamTypeSpec extends RepositoryFileParamTypeSpec {

  public FolderParamTypeSpec() {
    super(getMessage("typename.folder"), false);   
    setElementName("FolderTypeSpec");
  }

  /**
   * Returns true if stringValue is not null.
   */
  public boolean isValidStringValue(String stringValue) {
    // Any non-null string passes, including an empty one; no path check is made.
    if (stringValue != null) {
      return true;
    } else
      return false;
  }
  
  public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
      ModelEditMediator modelEditMediator) {
    JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
        4, paramSpec.isRequired());
    // Without an applet the session id stays null and is passed on as is.
    String sessionId = (applet == null) ? null : applet.getParameter("JSESSIONID");
    FileAdapterChooser fileAdapterChooser = makeFileChooser(webappContextURL, sessionId);
		// These three settings turn off files and multiple picks, so only a single directory can
		// be chosen.
		fileAdapterChooser.setMultiSelectionEnabled(false);
		fileAdapterChooser.setFileSelectionEnabled(false);
		fileAdapterChooser.setDirectorySelectionEnabled(true);

		FileAdapterPropertyEditor propEd = new FileAdapterPropertyEditor(fileAdapterChooser, getMessage("singlefile.button.clear"),
				getMessage("singlefile.button.browse"));
		// The model aspect receives a string rather than the chooser's own value object.
		propEd.setReturnValueAsString(true);

		Component editorComp = propEd.getCustomEditor();
		if (editorComp instanceof JComponent) {
			((JComponent) editorComp).setToolTipText(paramSpec
					.getInputFieldTooltip());
		}
		// Links the editor to the mediator under the parameter's name, so edits reach the model.
		PropertyEditorViewAspectAdapter
				.makeViewAspectAdapter(ModelAspectId.forName(paramSpec
						.getJspParamName()), EditRule.ALWAYS, propEd, modelEditMediator);
		return new Component[] { fieldLabel, editorComp };
  }

}
