/*
 * Builds the Swing editor for bundle property specs: a table of specs, a form area showing the
 * edit form that matches the selected spec's type, and buttons for new, delete, apply and reset. A
 * TableFormMediator subclass joins table and form manager and asks for confirmation before
 * deleting a row or leaving unapplied edits. Each form from the PropSpecFactory gets a veto
 * listener rejecting property names already in the table. Callers exchange data as
 * BundlePropertySpec arrays, and read-only mode disables all four actions and builds forms with
 * EditRule.NEVER.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.webapp.applet.UICustomization;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertiesSpec;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertySpec;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import modelobjects.framework.EditForm;
import modelobjects.framework.EditFormManager;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditEvent;
import modelobjects.framework.ModelEditFailureEvent;
import modelobjects.framework.ModelEditFailureListener;
import modelobjects.framework.ModelEditListener;
import modelobjects.framework.ModelObjectFactory;
import modelobjects.framework.TableFormMediator;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.layout.PartitionLayout;
import modelobjects.util.swing.RelayAction;

/**
 * Editor for custom-property specs belonging to OBJECT_MODEL
 * bundles.
 */
public class BundlePropSpecEditor extends JPanel
      implements ModelEditFailureListener, ModelEditListener {

  static {
    // Runs once when the class loads, so UI defaults are customized before any editor component is
    // created.
    UICustomization.customizeUIDefaults();
  }
  
  /** To turn on some kind of testing. */
  private static final boolean TESTING = false;

  // For I18N
  private static final String RESOURCE_BUNDLE_NAME = BundlePropSpecEditor.class.getName();
  
  /** Optional applet containing editor, may be null */
  private Applet applet;

  /** Base URL of the webapp */
  private URL webappContextURL;

  /** If readOnly=true, then attemps to edit data will be ignored. */
  private boolean readOnly;


  private PropSpecsTable propSpecsTable;
  private PropSpecFactory propSpecFactory;
  private EditFormManager propSpecFormManager;
  private BundlePropertiesSpec bundlePropertiesSpec;
  private TableFormMediator tableFormMediator;

  private Action newInstanceAction;
  private Action deleteRowAction;
  private Action applyAction;
  private Action resetAction;


  public BundlePropSpecEditor(URL webappContextURL,
			      Applet applet,
			      boolean readOnly) {
    super();
    // All setup happens in init so subclasses using the no-arg constructor can call it later with
    // the same effect.
    init(webappContextURL, applet, readOnly);
  }

  /**
   * Leaves every field unset; init must be called before any other method, since they all rely on
   * the components it builds.
   */
  protected BundlePropSpecEditor() { }

  /**
   * Child classes may want to use this no-arg constructor then
   * this method in lieu of the other constructor.
   */
  protected void init(URL webappContextURL,
		      Applet applet,
		      boolean readOnly) {
    this.webappContextURL = webappContextURL;
    this.applet = applet;
    this.readOnly = readOnly;
    setOpaque(true);
    // The fields above must be set first because createAndAddComponents reads readOnly, applet and
    // webappContextURL.
    createAndAddComponents();
  }

  /**
   * Return true if there is unapplied data in the editor.
   */
  public boolean hasUnappliedChanges() {
    return propSpecFormManager.hasUnappliedChanges();
  }

  /**
   * Apply any unapplied changes.
   */
  public void applyUnappliedChanges() {
    if (propSpecFormManager.hasUnappliedChanges()) {
      // pass null as the action event because we never look at the action 
      // event and it's difficult to create one.
      propSpecFormManager.getApplyAction().actionPerformed(null);
    }
  }

  public EditFormManager getEditFormManager() {
    return propSpecFormManager;
  }

  public TableFormMediator getTableFormMediator() {
    return tableFormMediator;
  }

  public URL getWebappContextURL() {
    return webappContextURL;
  }

  public BundlePropertySpec[] getBundlePropertySpecs() {
    // Copies the table model's list into a new array sized to it, so an empty table yields a
    // zero-length array rather than null.
    List propSpecsList = propSpecsTable.getModelListTableModel().getContents();
    BundlePropertySpec[] result = new BundlePropertySpec[propSpecsList.size()];
    propSpecsList.toArray(result);
    return result;
  }

  public void setBundlePropertySpecs(BundlePropertySpec[] bundlePropertySpecs) {
    // A null argument is treated as an empty array, leaving the table empty.
    int num = (bundlePropertySpecs == null) ? 0 : bundlePropertySpecs.length;
    ArrayList propSpecsList = new ArrayList(num);
    for (int i = 0; i < num; i++) {
      propSpecsList.add(bundlePropertySpecs[i]);
    }
    propSpecsTable.getModelListTableModel().setContents(propSpecsList);
    // Clearing the selection after replacing the contents leaves no row from the previous data
    // selected.
    propSpecsTable.clearSelection();
  }

  /**
   * When the three-argument constructor is used, these factory hooks run from
   * createAndAddComponents before subclass field initializers have run.
   */
  protected PropSpecFactory createPropSpecFactory() {
    return new PropSpecFactory(this);
  }

  protected PropSpecsTable createPropSpecsTable() {
    return new PropSpecsTable();
  }

  private void createAndAddComponents() {
    propSpecsTable = createPropSpecsTable();
    propSpecFactory = createPropSpecFactory();

    // The manager reports edit failures and model edits back to this panel; failures become error
    // dialogs in modelEditFailed.
    propSpecFormManager = new PropSpecEditFormManager(propSpecFactory);
    propSpecFormManager.addModelEditFailureListener(this);
    propSpecFormManager.addModelEditListener(this);

    // Read-only mode builds every form with EditRule.NEVER, in addition to disabling the actions
    // below.
    EditRule editRule = readOnly ? EditRule.NEVER : EditRule.ALWAYS;

    // Create a form for editing each type of property.
    CommonPropSpecForm[] forms = propSpecFactory.getPropSpecForms(applet, webappContextURL);
    // With a null or empty array no forms or veto listeners are registered.
    if (forms != null && forms.length > 0) {
      for (int i = 0; i < forms.length; i++) {
        final CommonPropSpecForm form = forms[i];
        // Add a vetoable change listener to the form's modelEditMediator to
        // enforce the uniqueness of the property name.
        form.getModelEditMediator().addVetoableChangeListener(new VetoableChangeListener() {
          public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            if (evt == null) {
              return;
            }
            String property = evt.getPropertyName();
            // Only changes to propertyName are checked; every other property passes.
            if (!"propertyName".equals(property)) {
              return;
            }
            String value = (String) evt.getNewValue();
            if (value == null || value.length() == 0) {
              // Null or empty names are not checked here
              return;
            }
            // The check runs against the table's current contents.
            List modelList = propSpecsTable.getModelListTableModel().getContents();
            if (modelList == null || modelList.size() <= 0) {
              // if the prop-spec list is empty, no need to check.
              return;
            }
            // Names compare with equals, so the match is case-sensitive: with "color" in the
            // table, entering "color" is vetoed while "Color" is accepted.
            Iterator iter = modelList.iterator();
            while (iter.hasNext()) {
              BundlePropertySpec propSpec = (BundlePropertySpec) iter.next();
              if (value.equals(propSpec.getPropertyName())) {
                // The veto carries a localized message that names the duplicate value.
                throw new PropertyVetoException(getMessage("propspec.duplicate.name", value), evt);
              }
            }
          }
        });

        // Create an edit form for each custom type
        propSpecFormManager.addEditForm(form.makeEditForm(editRule));
      }
    }
    
    // The mediator is created only after all forms are registered, and the actions below are taken
    // from it and from the form manager.
    tableFormMediator = new PropSpecTableFormMediator(propSpecsTable, propSpecFormManager);
      
    Color pageColor = UICustomization.getBackgroundColor(getPageStyle(), 2);
    setLayout(new PartitionLayout(
	true, "p, r", 4));
    JScrollPane propTable = new JScrollPane(propSpecsTable);
    propTable.setBorder(BorderFactory.createLineBorder(pageColor, 2));
    // The four children are added in order: table, form, table buttons, form buttons.
    add(propTable);
    
    JScrollPane propEditorForm =
      new JScrollPane(propSpecFormManager);
    propEditorForm.setBorder(BorderFactory.createLineBorder(pageColor, 2));
    add(propEditorForm);
	
    // Wrap the actions in relays
    newInstanceAction = new RelayAction(tableFormMediator.getNewInstanceAction());
    // The buttons are built on these relays, not on the mediator's and manager's own actions, so
    // their enabled state is set on the relays below.
    deleteRowAction = new RelayAction(tableFormMediator.getDeleteRowAction());
    applyAction = new RelayAction(propSpecFormManager.getApplyAction());
    resetAction = new RelayAction(propSpecFormManager.getResetAction());
    
    // Set 'enabled' state based on readOnly flag
    newInstanceAction.setEnabled(!readOnly);
    deleteRowAction.setEnabled(!readOnly);
    applyAction.setEnabled(!readOnly);
    resetAction.setEnabled(!readOnly);

    add(makeTableButtonPanel());
    add(makeFormButtonPanel());
  }
  
  protected int getPageStyle() {
    return 1;
  }
  
  JPanel makeTableButtonPanel() {
    // The header's preferred height plus 2, e.g. 22 for a 20-pixel header, is passed to the
    // layout, tying the button panel's spacing to the table header.
    int headerHeight = propSpecsTable.getTableHeader().getPreferredSize().height;
    JPanel tableButtonPanel = new JPanel();
    tableButtonPanel.setLayout(new PartitionLayout(
        true, "p,p", 4, headerHeight+2, 4, ""));
    tableButtonPanel.add(new JButton(newInstanceAction));
    tableButtonPanel.add(new JButton(deleteRowAction));
    return tableButtonPanel;
  }

  JPanel makeFormButtonPanel() {
    JPanel formButtonPanel = new JPanel();
    formButtonPanel.setLayout(new PartitionLayout(
	true, "p,p", 4, 4, 4, ""));
    formButtonPanel.add(new JButton(applyAction));
    formButtonPanel.add(new JButton(resetAction));
    return formButtonPanel;
  }

  /**
   * Handle user edit failures
   */
  public void modelEditFailed(ModelEditFailureEvent evt) {
    // The dialog shows only the exception's message text, formatted into the
    // edit.failure.message.format entry.
    Exception exc = evt.getException();
    JOptionPane.showMessageDialog(this,
				  getMessage("edit.failure.message.format", exc.getMessage()),
				  getMessage("edit.failure.dialog.title"),
				  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Left empty here; saving to the server is handled by the applet's own listener on the table
   * mediator.
   */
  public void modelCreated(ModelEditEvent evt) { 	  
  }
  public void modelDeleted(ModelEditEvent evt) { 
  }
  public void modelEdited(ModelEditEvent evt) {   
  }

  /**
   * Selects which registered edit form shows a spec by keying on the class name of its type spec.
   */
  class PropSpecEditFormManager extends EditFormManager {
    PropSpecEditFormManager(ModelObjectFactory propSpecFactory) {
      super(propSpecFactory);
    }

    /** 
     * Returns an edit type key to be used when selecting an edit form.
     * @param modelObject the model object to be edited
     * @return the edit type key, based on the class name of the model object's type spec.
     */
    public Object getEditTypeKey(Object modelObject) {
      // A null object yields a null key.
      if (modelObject == null) {
        return null;
      }
      // The cast assumes only BundlePropertySpec objects reach this manager; a spec whose type
      // spec is a BooleanPropTypeSpec yields that class's fully qualified name.
      BundlePropertySpec propSpec = (BundlePropertySpec) modelObject;

      // Match the edit form to the type of the spec
      return propSpec.getTypeSpec().getClass().getName();
    }
    
    public EditForm editModelObject(Object modelObject, Object editTypeKey)
	throws PropertyVetoException, ViewValueConversionException {
      // Both overrides pass straight through to EditFormManager.
      EditForm result = super.editModelObject(modelObject, editTypeKey);
      return result;
    }

    public EditForm editModelAsNewObject(Object modelObject, Object editTypeKey)
	throws PropertyVetoException, ViewValueConversionException {
      EditForm result = super.editModelAsNewObject(modelObject, editTypeKey);
      return result;
    }
  }

  /**
   * Provides the mediation between the spec table and the edit form
   * manager that manages the display of the property spec data in forms.
   */
  class PropSpecTableFormMediator extends TableFormMediator {
    /**
     * A typed copy of the form manager passed to the superclass, used by handleUnappliedChanges.
     */
    private EditFormManager formManager;
    /**
     * Create a mediator for the given table and form manager.
     */
    PropSpecTableFormMediator(JTable table, EditFormManager formManager) {
      super(table, formManager);
      this.formManager = formManager;
    }
    
    /**
     * @see modelobjects.framework.TableFormMediator#confirmDelete(Object)
     */
    public boolean confirmDelete(Object modelObject) {
      boolean result = false;
      BundlePropertySpec propSpec = (BundlePropertySpec)modelObject;
      String propName = propSpec.getPropertyName();
      // A spec with no name yet is described with the confirm.delete.new.property message.
      if (propName == null) {
	propName = BundlePropSpecEditor.this.getMessage("confirm.delete.new.property");
      }
      int status = JOptionPane.showConfirmDialog(BundlePropSpecEditor.this,
						 BundlePropSpecEditor.this.getMessage("confirm.delete.message.format", propName),
						 BundlePropSpecEditor.this.getMessage("confirm.delete.dialog.title"),
						 JOptionPane.OK_CANCEL_OPTION,
						 JOptionPane.WARNING_MESSAGE);
      // Only OK confirms; Cancel or closing the dialog keeps the row.
      if (status == JOptionPane.OK_OPTION) {
	result = true;
      }
      return result;
    }  
    /**
     * Provides a confirmation mechanism when user abandons unapplied 
     * edit. An unapplied change is typically made when a table row
     * selection changes or the user terminates the session.
     * @return true if the unapplied edit may be abandoned. 
     */
    public boolean handleUnappliedChanges() {
      boolean result = false;
      // Warning on existence of unapplied changes
      ModelObjectAdapter objectAdapter = formManager.getModelObjectAdapter();
      // A null adapter means nothing is being edited, so the caller may proceed.
      if (objectAdapter != null) {
	BundlePropertySpec propSpec = (BundlePropertySpec)objectAdapter.getModelObject();
	// Overridden by setOptions below, which installs the three custom buttons.
	int choices = 1;
	JOptionPane optionPane = new JOptionPane(
	    BundlePropSpecEditor.this.getMessage("apply.unapplied.message.format", propSpec.getPropertyName()),
	    JOptionPane.WARNING_MESSAGE, choices);
	// Dialog buttons 
	JButton yesButton = new JButton(BundlePropSpecEditor.this.getMessage("apply.unapplied.apply"));
	JButton noButton = new JButton(BundlePropSpecEditor.this.getMessage("apply.unapplied.discard"));
	JButton cancelButton = new JButton(BundlePropSpecEditor.this.getMessage("apply.unapplied.cancel"));
	yesButton.setMnemonic('y');
	noButton.setMnemonic('n');
	cancelButton.setMnemonic('c');
	// Setting the pane's value to the pressed button closes the dialog made by createDialog and
	// lets getValue report which button was chosen.
	ActionListener buttonHandler = new ActionListener() {
	  public void actionPerformed(ActionEvent ev) {
	    // record the pressed button on the option pane
	    optionPane.setValue(ev.getSource());
	  }
	};
	yesButton.addActionListener(buttonHandler);
	noButton.addActionListener(buttonHandler);
	cancelButton.addActionListener(buttonHandler);
	Object[] buttons = {yesButton, noButton, cancelButton};
	optionPane.setOptions(buttons);
	JDialog dialog = optionPane.createDialog(BundlePropSpecEditor.this,
	    BundlePropSpecEditor.this.getMessage("apply.unapplied.dialog.title"));
	dialog.setModal(true);
	// setVisible blocks on the modal dialog until a button is pressed or the dialog is closed.
	dialog.setVisible(true);
	Object selection = optionPane.getValue();
	// Closing the dialog without pressing a button leaves a value matching neither Apply nor
	// Discard, so it falls to the cancel branch.
	if (selection == yesButton) {
	  formManager.getApplyAction().actionPerformed(null);
	  // Success is judged after applying: if changes still remain unapplied, the caller is told
	  // not to proceed.
	  result = !formManager.hasUnappliedChanges();
	} else if (selection == noButton) {
	  // Discard the pending edit, then revert the editor.
	  formManager.discardEdit();
	  result = true;
	} else {
	  // If cancelled, consult no further.
	  result = false;
	}
      } else {
	// No unapplied changes, away we go.
	result = true;
      }
      return result;
    }  
  }

  /**
   * Use this main method to display the bean's GUI for testing.
   */
  public static void main(String[] args) throws Exception {
    // Runs the editor standalone with a null URL and no applet, so the forms are built without
    // either.
    JFrame window = new JFrame("BundlePropSpecEditor Test");
    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    URL webappContextURL = null;
    BundlePropSpecEditor editor = new BundlePropSpecEditor(webappContextURL, null, false);
    
    window.getContentPane().add(editor, BorderLayout.CENTER);
    window.setBounds(200, 200, 500, 400);
    window.addNotify();
    window.validate();
    // The frame is resized to its preferred size after validation, so the initial bounds only fix
    // its position.
    window.setSize(window.getPreferredSize());
    window.setVisible(true);
    
    System.out.println("editor preferred size = " + editor.getSize());
  }

  public String getMessage(String key) {
    // All overloads wrap their arguments in an array and resolve the key in the resource bundle
    // named after this class.
    return getMessage(key, new Object[] { });
  }

  public String getMessage(String key, Object arg1) {
    return getMessage(key, new Object[] { arg1 });
  }

  public String getMessage(String key, Object arg1, Object arg2) {
    return getMessage(key, new Object[] { arg1, arg2 });
  }

  public String getMessage(String key, Object arg1, Object arg2, Object arg3) {
    return getMessage(key, new Object[] { arg1, arg2, arg3 });
  }

  public String getMessage(String key, Object[] args) {
    return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
  }

}
