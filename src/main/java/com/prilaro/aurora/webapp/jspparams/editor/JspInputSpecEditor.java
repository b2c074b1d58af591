/*
 * A Swing panel that lets the user list, create and change JspInputParamSpec objects. The table
 * shows the specs, and the form manager holds one edit form per type, chosen by the key that
 * getEditTypeKey derives from the spec. TableFormMediator is given both and supplies the new-row
 * and delete-row actions. New rows come from ParamSpecFactory, which asks the user for a type. The
 * manager's apply and reset actions push or discard edits, and failed edits come back through
 * modelEditFailed. setInputParamSpecs and getInputParamSpecs move whole arrays in and out through
 * the table's model.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.webapp.applet.UICustomization;
import com.prilaro.aurora.webapp.jspparams.BooleanParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.ContentTypeParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.DateParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.DecimalParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.EnumStringParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.FolderParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.IntegerParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.JspInputParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.SimpleStringParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.SingleFileParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.TimeParamTypeSpec;

import java.applet.Applet;
import java.beans.IntrospectionException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import modelobjects.framework.EditFormManager;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditFailureEvent;
import modelobjects.framework.ModelEditFailureListener;
import modelobjects.framework.ModelObjectFactory;
import modelobjects.framework.TableFormMediator;
import modelobjects.layout.PartitionLayout;
import modelobjects.util.swing.RelayAction;

/**
 * Editor for the input parameter specs of a JSP page template: a table of the specs, the edit
 * form for the selected spec's type, and buttons to add, delete, apply and reset.
 */
public class JspInputSpecEditor extends JPanel implements ModelEditFailureListener {

  static {
    // Runs once when the class loads, before any instance creates its components.
    UICustomization.customizeUIDefaults();
  }

  // For I18N; the table and the forms use the same bundle.
  private static final String RESOURCE_BUNDLE_NAME = JspInputSpecEditor.class.getName();

  /** The types a new spec can have; each has an edit form below. */
  private static final Class[] TYPE_SPEC_CLASSES = {
    BooleanParamTypeSpec.class, ContentTypeParamTypeSpec.class, DateParamTypeSpec.class,
    DecimalParamTypeSpec.class, EnumStringParamTypeSpec.class, FolderParamTypeSpec.class,
    IntegerParamTypeSpec.class, SimpleStringParamTypeSpec.class, SingleFileParamTypeSpec.class,
    TimeParamTypeSpec.class
  };

  /**
   * Its model's list is the store that getInputParamSpecs reads and setInputParamSpecs replaces.
   */
  private ParamSpecsTable paramsTable;
  /**
   * Owns the per-type edit forms; its apply and reset actions back the second row of buttons, and
   * its pending-edit state backs hasUnappliedChanges.
   */
  private EditFormManager paramSpecFormManager;
  /**
   * Created only after the table and the filled form manager exist, since it is given both; it
   * supplies the actions for the first row of buttons.
   */
  private TableFormMediator tableFormMediator;

  /**
   * If readOnly is true, the specs are shown but cannot be edited.
   */
  public JspInputSpecEditor(URL webappContextURL, boolean readOnly, Applet applet)
      throws IntrospectionException {
    paramsTable = new ParamSpecsTable();
    paramSpecFormManager = new ParamSpecEditFormManager(new ParamSpecFactory());
    // Registered before any form is added, so every rejected edit ends in modelEditFailed.
    paramSpecFormManager.addModelEditFailureListener(this);

    // A read-only editor gets forms made with EditRule.NEVER; the same flag also disables every
    // button in makeButtonPanel.
    EditRule editRule = readOnly ? EditRule.NEVER : EditRule.ALWAYS;
    // One form for each entry of TYPE_SPEC_CLASSES. Only the content type, folder and single file
    // forms take the webapp URL and the applet.
    CommonParamSpecForm[] forms = {
      new BooleanParamSpecForm(), new ContentTypeParamSpecForm(webappContextURL, applet),
      new DateParamSpecForm(), new DecimalParamSpecForm(), new EnumStringParamSpecForm(),
      new FolderParamSpecForm(webappContextURL, applet), new IntegerParamSpecForm(),
      new SimpleStringParamSpecForm(), new SingleFileParamSpecForm(webappContextURL, applet),
      new TimeParamSpecForm()
    };
    for (int i = 0; i < forms.length; i++) {
      paramSpecFormManager.addEditForm(forms[i].makeEditForm(editRule));
    }
    tableFormMediator = new TableFormMediator(paramsTable, paramSpecFormManager);

    // Children are laid out in the order they are added below: table, form, table actions, then
    // form actions.
    setLayout(new PartitionLayout(true, "p, r", 4));
    add(new JScrollPane(paramsTable));
    add(new JScrollPane(paramSpecFormManager));
    // The first row holds the table actions (new, delete) and the second row the form actions
    // (apply, reset).
    add(makeButtonPanel(new Action[] { tableFormMediator.getNewInstanceAction(),
        tableFormMediator.getDeleteRowAction() }, readOnly));
    add(makeButtonPanel(new Action[] { paramSpecFormManager.getApplyAction(),
        paramSpecFormManager.getResetAction() }, readOnly));
  }

  private JPanel makeButtonPanel(Action[] actions, boolean readOnly) {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new PartitionLayout(true, "p,p", 4, 4, 4, ""));
    for (int i = 0; i < actions.length; i++) {
      // setEnabled is then called on the RelayAction wrapper object, not on the action that the
      // mediator or the manager returned.
      Action action = new RelayAction(actions[i]);
      // In read-only mode the buttons are still built, only disabled, so the panel has the same
      // layout either way.
      action.setEnabled(!readOnly);
      buttonPanel.add(new JButton(action));
    }
    return buttonPanel;
  }

  public ParamSpecsTable getParamsTable() {
    return paramsTable;
  }

  /**
   * Edits still open in the form are not part of the table's rows; a caller that wants them
   * included calls applyUnappliedChanges first.
   */
  public JspInputParamSpec[] getInputParamSpecs() {
    List specs = paramsTable.getModelListTableModel().getContents();
    // toArray on a presized array fills it in row order; an empty table gives an empty array,
    // never null.
    JspInputParamSpec[] result = new JspInputParamSpec[specs.size()];
    specs.toArray(result);
    return result;
  }

  public void setInputParamSpecs(JspInputParamSpec[] inputParamSpecs) {
    // A null array is treated like an empty one and leaves the table with no rows.
    int num = (inputParamSpecs == null) ? 0 : inputParamSpecs.length;
    // The caller's array is not kept, but the spec objects in it are the same ones the table now
    // holds.
    ArrayList specs = new ArrayList(num);
    for (int i = 0; i < num; i++) {
      specs.add(inputParamSpecs[i]);
    }
    paramsTable.getModelListTableModel().setContents(specs);
    // Ensures that no row selected before the replacement stays selected afterwards.
    paramsTable.clearSelection();
  }

  /**
   * Return true if there is unapplied data in the editor.
   */
  public boolean hasUnappliedChanges() {
    return paramSpecFormManager.hasUnappliedChanges();
  }

  /**
   * Apply any unapplied changes.
   */
  public void applyUnappliedChanges() {
    // Fires apply only when the manager reports pending edits; with none, nothing happens.
    if (paramSpecFormManager.hasUnappliedChanges()) {
      // The action event is never looked at.
      paramSpecFormManager.getApplyAction().actionPerformed(null);
    }
  }

  /**
   * Handle user edit failures, such as a missing parameter name.
   */
  public void modelEditFailed(ModelEditFailureEvent evt) {
    // Shows a modal error dialog over this panel, with the 'edit.failure.message.format' entry
    // filled in from the exception's message.
    JOptionPane.showMessageDialog(this,
        getMessage("edit.failure.message.format", evt.getException().getMessage()),
        getMessage("edit.failure.dialog.title"), JOptionPane.ERROR_MESSAGE);
  }

  private String getMessage(String key) {
    // Passes a null argument, for messages that take none.
    return getMessage(key, null);
  }

  private String getMessage(String key, Object arg) {
    // Both overloads look keys up in the bundle named after this class, wrapping the single
    // argument in a one-element array.
    return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, new Object[] { arg });
  }

  /**
   * Picks the edit form by the class of the spec's type, the key each form is made for.
   */
  class ParamSpecEditFormManager extends EditFormManager {
    ParamSpecEditFormManager(ModelObjectFactory factory) {
      super(factory);
    }

    /**
     * Two specs share a form only when their type specs are of exactly the same class; a null
     * model gives a null key.
     */
    public Object getEditTypeKey(Object modelObject) {
      if (modelObject == null) {
        return null;
      }
      // Example: a spec built around a new IntegerParamTypeSpec gives IntegerParamTypeSpec's fully
      // qualified class name.
      return ((JspInputParamSpec) modelObject).getTypeSpec().getClass().getName();
    }
  }

  /**
   * Creates a new spec of the type the user picks; null when the user cancels.
   */
  class ParamSpecFactory implements ModelObjectFactory {
    public Class getModelObjectType() {
      return JspInputParamSpec.class;
    }

    /**
     * True because creation goes through the type-choice dialog in createNewInstance.
     */
    public boolean isCreationInteractive() {
      return true;
    }

    /**
     * Makes a fresh instance of every type to get its base type name for the dialog, then wraps
     * the chosen instance in a new spec. A cancelled dialog returns null, which matches no name,
     * so null is returned. Any failure to create a type or to show the dialog is printed and also
     * gives null.
     */
    public Object createNewInstance() {
      try {
        JspInputParamTypeSpec[] choices = new JspInputParamTypeSpec[TYPE_SPEC_CLASSES.length];
        String[] names = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
          // Each class needs a public no-argument constructor; if one fails, control goes to the
          // catch and no dialog is shown at all.
          choices[i] = (JspInputParamTypeSpec) TYPE_SPEC_CLASSES[i].newInstance();
          names[i] = choices[i].getBaseTypeName();
        }
        // The first type is preselected; the dialog returns the chosen name string, or null when
        // cancelled.
        Object chosen = JOptionPane.showInputDialog(JspInputSpecEditor.this,
            getMessage("paramSpecFactory.panel.label"), getMessage("paramSpecFactory.dialog.title"),
            JOptionPane.PLAIN_MESSAGE, null, names, names[0]);
        // Types are matched by name, so if two types shared a base type name, the one earlier in
        // the array would always be taken.
        for (int i = 0; i < choices.length; i++) {
          if (names[i].equals(chosen)) {
            return new JspInputParamSpec(choices[i]);
          }
        }
      } catch (Exception e) {
        // Printed to standard output only; the caller sees nothing but the null result.
        System.out.println("ERROR: ParamSpecFactory: " + e);
      }
      return null;
    }
  }
}
