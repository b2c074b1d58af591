package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.webapp.jspparams.ParamSpecModelDesc;

import java.beans.IntrospectionException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelobjects.framework.EditForm;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelDescriptor;
import modelobjects.framework.swing.JCheckBoxAdapter;
import modelobjects.framework.swing.JLabelAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;
import modelobjects.util.swing.FormPanel;

/**
 * CommonParamSpecForm is an abstract superclass of all EditForms for editing
 * parameter type data objects.  It provides a protocol for dynamically adding
 * controls for editing the data values to the EditForm, as well as the set of
 * widgets that are common to all ParamSpecForms.
 * <p>
 * Subclasses are generally named for a parameter type name, such
 * as "BooleanParamSpecForm" or "TextParamSpecForm".
 */
public abstract class CommonParamSpecForm extends FormPanel {

    // *********************************************************************
    // ************** Construction And Initialization Methods **************
    // *********************************************************************

    /**
	 * Constructs an EditForm for editing a specific subclass of
	 * JspInputParamTypeSpec.
     *
	 * @param typeSpecSubclass the Class object for one of the JspInputParamTypeSpec
	 *                       subclasses or some other type that has a
	 *                       corresponding ModelDescriptor in the ParamSpecModelDesc
	 *                       class.
     */
    protected CommonParamSpecForm(Class typeSpecSubclass) throws IntrospectionException {
        // Delegates to the descriptor constructor, using the descriptor ParamSpecModelDesc gives
        // for the class.
        this(ParamSpecModelDesc.forTypeSpecSubclass(typeSpecSubclass));
    }

    /**
     * Constructs an EditForm for editing a particular ModelDescriptor.
     *
     * @param paramSpecModelDesc a ModelDescriptor describing an the subclass of
	 *                           JspInputParamTypeSpec class whose JavaBeans-
	 *                           styled properties lists are presented here for
	 *                           editing.
     */
    protected CommonParamSpecForm(ModelDescriptor paramSpecModelDesc) {
		super(2);  // Two columns for labels & edit controls.
        this.paramSpecModelDesc = paramSpecModelDesc;
    }

    // *********************************************************************
    // ****************************** Accessors ****************************
    // *********************************************************************

    public EditForm makeEditForm(EditRule editRule) {
        // editRule must be set before the fields are added, because every adapter built in
        // addEditFields reads it. Later calls store a new rule, but the existing adapters keep the
        // rule they were built with.
        this.editRule = editRule;

        // Fields are added once per form. Every EditForm returned afterwards shares the same
        // widgets and modelEditMediator.
        if (!editFieldsAdded) {
            editFieldsAdded = true;
            addEditFields();
        }
        return new EditForm(paramSpecModelDesc, this, modelEditMediator);
    }

    /**
	 * Adds label and edit controls for the JspInputParamSpec attributes and
     * for the fields of this parameter's type spec.
     */
    protected void addEditFields() {
        // This order fixes the row order in the two-column form: common header fields,
        // type-specific fields, default value, then the common check boxes. Overrides of
        // addEditFields must call super to keep it.
        addInitialParamSpecEditFields();
        addTypeSpecSpecificEditFields();
        addDefaultValueEditField();
        addFinalParamSpecEditFields();
    }

    /**
     * Adds label and the label field for the attributes of JspInputParamSpec
     * that are common to all type specs and which must come before the fields
     * specific to this type (the public String fields jspParamName,
     * inputFieldLabel and inputFieldTooltip).
     */
    protected void addInitialParamSpecEditFields() {
        // The jspParamTypeField displays the name of the UI type of this
        // parameter.  It is non-editable.
        JLabel jspParamTypeField = new JLabel(getMessage("typename.boolean"),
                SwingConstants.LEFT);

        // The type name is read-only here, because its adapter is given no edit rule.
        new JLabelAdapter(
                ModelAspectId.forName("baseTypeName"), jspParamTypeField, null,
                modelEditMediator);

		// Labels go in column 0 and controls in column 1. The third FormLabel argument marks the
		// field as required.
		addElement(new FormLabel(getMessage(PARAM_TYPE_LABEL), SwingConstants.RIGHT, false), 0,
	            false, true);
        addElement(jspParamTypeField, 1, true, true);

        JTextField jspParamNameField = new JTextField(20);
        new JTextFieldAdapter(
                ModelAspectId.forName("jspParamName"), jspParamNameField,
                editRule, null, modelEditMediator);

		addElement(new FormLabel(getMessage(PARAM_NAME_LABEL), SwingConstants.RIGHT, true), 0, 
	            false, true);
        addElement(jspParamNameField, 1, true, true);

        JTextField inputFieldLabelField = new JTextField(20);
        new JTextFieldAdapter(
                ModelAspectId.forName("inputFieldLabel"), inputFieldLabelField,
                editRule, null, modelEditMediator);

		addElement(new FormLabel(getMessage(FIELD_LABEL_LABEL), SwingConstants.RIGHT, true), 0, 
	            false, true);
        addElement(inputFieldLabelField, 1, true, true);



        JTextField inputFieldTooltipField = new JTextField(20);
        new JTextFieldAdapter(
                ModelAspectId.forName("inputFieldTooltip"), inputFieldTooltipField,
                editRule, null, modelEditMediator);

        addElement(
                new FormLabel(getMessage(FIELD_TOOLTIP_LABEL), SwingConstants.RIGHT, false), 0, 
                false, true);
        addElement(inputFieldTooltipField, 1, true, true);
    }

    /**
     * Adds label and edit controls for the fields of the subclass of
	 * JspInputParamTypeSpec for which this form exists.  This method needs to
     * be overridden in each of these subclasses to provide appropriate fields.
     */
    protected void addTypeSpecSpecificEditFields() {}

    /**
     * Adds the default value edit field for the bean in this form.
     */
    protected void addDefaultValueEditField() {}

    /**
     * Adds label and edit controls for the attributes of JspInputParamSpec
     * that are common to all type specs and which also sort of apply to the
	 * JspInputParamTypeSpec for which this form is made.
     */
    protected void addFinalParamSpecEditFields() {
        // Insert vertical spacing:
        addElement(new JLabel(" "), 0);

        // Each check box sits in column 1, after a blank spacer label in column 0, and is bound to
        // its model aspect right after being added.
        JCheckBox paramHiddenField = new JCheckBox(getMessage(HIDDEN_FIELD_LABEL));
        addElement(paramHiddenField, 1, false, false);
        new JCheckBoxAdapter(
                ModelAspectId.forName("hidden"), paramHiddenField, editRule,
                null, modelEditMediator);

        // Insert vertical spacing:
        addElement(new JLabel(" "), 0);

        JCheckBox paramRequiredField = new JCheckBox(getMessage(REQUIRED_FIELD_LABEL));
        addElement(paramRequiredField, 1, false, false);
        new JCheckBoxAdapter(
                ModelAspectId.forName("required"), paramRequiredField, editRule,
                null, modelEditMediator);

        // Insert vertical spacing:
        addElement(new JLabel(" "), 0);

        JCheckBox paramInteractiveField = new JCheckBox(getMessage(INTERACTIVE_FIELD_LABEL));
        addElement(paramInteractiveField, 1, false, false);
        new JCheckBoxAdapter(
                ModelAspectId.forName("interactive"), paramInteractiveField,
                editRule, null, modelEditMediator);
    }

    // *********************************************************************
    // ***************************** Class Methods *************************
    // *********************************************************************

	protected static String getMessage(String key)
		{ return getMessage(key, new Object[0] ); }

	protected static String getMessage(String key, Object arg1)
		{ return getMessage(key, new Object[] { arg1 } ); }

	protected static String getMessage(String key, Object arg1, Object arg2)
		{ return getMessage(key, new Object[] { arg1, arg2 } ); }

	protected static String getMessage(String key, Object arg1, Object arg2, Object arg3)
		{ return getMessage(key, new Object[] { arg1, arg2, arg3 } ); }

	/**
	 * Every overload ends here. Messages come from the bundle named after JspInputSpecEditor, so
	 * the keys for all forms live in that one bundle.
	 */
	protected static String getMessage(String key, Object[] args)
		{ return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args); }

    // *********************************************************************
    // ***************************** Constants *****************************
    // *********************************************************************

    private static final String RESOURCE_BUNDLE_NAME = JspInputSpecEditor.class.getName();
    
    /**
     * These constants call getMessage during class initialization, so RESOURCE_BUNDLE_NAME must
     * stay declared above them. Static initializers run in text order, and a later declaration
     * would still be null here. Labels are resolved once, in the locale in effect when the class
     * loads.
     */
    private static final String PARAM_NAME_LABEL = getMessage("paramspec.name");
    private static final String PARAM_TYPE_LABEL = getMessage("paramspec.type");
    private static final String FIELD_LABEL_LABEL = getMessage("paramspec.label");
    private static final String FIELD_TOOLTIP_LABEL = getMessage("paramspec.tooltip");
    private static final String HIDDEN_FIELD_LABEL = getMessage("paramspec.hidden");
    private static final String REQUIRED_FIELD_LABEL = getMessage("paramspec.required");
    private static final String INTERACTIVE_FIELD_LABEL = getMessage("paramspec.interactive");

    // *********************************************************************
    // ****************************** Variables ****************************
    // *********************************************************************
    
    protected ModelEditMediator modelEditMediator = new ModelEditMediator();
    protected ModelDescriptor paramSpecModelDesc;

    /**
     * False until makeEditForm first adds the fields.
     */
    protected boolean editFieldsAdded;
	/**
	 * Null until makeEditForm runs. All the add methods read it when they build adapters.
	 */
	protected EditRule editRule;
}
