/*
 * Base Swing form for editing a bundle property specification. It lays out label and field pairs
 * in a two-column FormPanel and binds each field to a named aspect of the property-spec model.
 * Every binding is an adapter registered on one shared ModelEditMediator. makeEditForm stores the
 * edit rule, builds the fields once, then wraps the descriptor, this panel and the mediator into
 * an EditForm. Fields are built as a template: common fields, then type-specific fields, then the
 * default value, then the required checkbox, with subclasses filling the hooks. Label text comes
 * from a resource bundle named after BundlePropSpecEditor.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertyModelDesc;

import java.beans.IntrospectionException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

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

public abstract class CommonPropSpecForm extends FormPanel {

    /**
     * Every adapter created by this form and its subclasses registers with this mediator, which is
     * passed to the EditForm and returned by getModelEditMediator.
     */
    protected ModelEditMediator modelEditMediator;

    /**
     * Set by makeEditForm. Adapters read it when they are constructed, so it must be assigned
     * before any field is built.
     */
    protected EditRule editRule;

    /**
     * Holds a message key, not text. It is resolved only when the fields are built, so
     * setDefaultValueLabelKey has an effect only before the first makeEditForm call.
     */
    private String _defaultValueLabelKey = KEY_DEFAULT_VALUE_LABEL;

    protected ModelDescriptor propSpecModelDesc;

    /**
     * Stops the fields from being added twice; once true, later makeEditForm calls reuse the
     * existing components.
     */
    protected boolean editFieldsAdded;

    protected CommonPropSpecForm(Class typeSpecSubclass) throws IntrospectionException {
        this(BundlePropertyModelDesc.forTypeSpecSubclass(typeSpecSubclass));
    }

    protected CommonPropSpecForm(ModelDescriptor propSpecModelDesc) {
        // Two columns: column 0 holds right-aligned labels and column 1 holds the edit components.
        super(2);
        this.modelEditMediator = new ModelEditMediator();
        this.propSpecModelDesc = propSpecModelDesc;
    }

    public void setDefaultValueLabelKey(String defaultValueKey) {
        _defaultValueLabelKey = defaultValueKey;
    }

    public EditForm makeEditForm(EditRule editRule) {
        // Assigned before addEditFields because the adapters capture editRule as they are built.
        // On later calls the new rule only replaces this field, not the rule held by adapters
        // already created.
        this.editRule = editRule;
        if (!editFieldsAdded) {
            editFieldsAdded = true;
            addEditFields();
        }
        return new EditForm(propSpecModelDesc, this, modelEditMediator);
    }

    /**
     * This order fixes the row order on screen. Subclasses override the hooks rather than this
     * sequence, unless they need setup first, as EnumStringPropSpecForm does.
     */
    protected void addEditFields() {
        addInitialPropSpecEditFields();
        addTypeSpecSpecificEditFields();
        addDefaultValueEditField(_defaultValueLabelKey);
        addRequiredPropertyEditField();
    }

    protected void addInitialPropSpecEditFields() {
        JLabel propTypeField = new JLabel(getMessage("typename.boolean"), JLabel.LEFT);
        // The label adapter gets no edit rule, so the base type name is only displayed, never
        // edited.
        new JLabelAdapter(ModelAspectId.forName("baseTypeName"), propTypeField, null, modelEditMediator);
        addElement(new FormLabel(getMessage(PROP_TYPE_LABEL), JLabel.RIGHT, false), 0, false, true);
        addElement(propTypeField, 1, true, true);

        JTextField propNameField = new JTextField(20);
        new JTextFieldAdapter(ModelAspectId.forName("propertyName"), propNameField, editRule, null, modelEditMediator);
        addElement(new FormLabel(getMessage(PROP_NAME_LABEL), JLabel.RIGHT, true), 0, false, true);
        addElement(propNameField, 1, true, true);

        JTextField descriptionField = new JTextField(20);
        new JTextFieldAdapter(ModelAspectId.forName("description"), descriptionField, editRule, null, modelEditMediator);
        addElement(new FormLabel(getMessage(DESCRIPTION_LABEL), JLabel.RIGHT, false), 0, false, true);
        addElement(descriptionField, 1, true, true);
    }

    protected void addTypeSpecSpecificEditFields() {
    }

    protected void addDefaultValueEditField(String labelKey) {
    }

    /**
     * Not called by addEditFields. Subclasses that support multiple values call it themselves,
     * which puts this checkbox after the required one.
     */
    protected void addMultiValuedPropertyEditField() {
        addElement(new JLabel(" "), 0);
        JCheckBox propMultiValuedField = new JCheckBox(getMessage(MULTI_VALUED_FIELD_LABEL));
        addElement(propMultiValuedField, 1, false, false);
        new JCheckBoxAdapter(ModelAspectId.forName("multiValued"), propMultiValuedField, editRule, null, modelEditMediator);
    }

    protected void addRequiredPropertyEditField() {
        // The blank label fills column 0 so the checkbox lands in column 1, under the edit fields.
        addElement(new JLabel(" "), 0);
        JCheckBox propRequiredField = new JCheckBox(getMessage(REQUIRED_FIELD_LABEL));
        addElement(propRequiredField, 1, false, false);
        new JCheckBoxAdapter(ModelAspectId.forName("required"), propRequiredField, editRule, null, modelEditMediator);
    }

    /**
     * Each overload wraps its arguments in an array for I18n.getMessage; this one passes an empty
     * array, so there are no substitutions.
     */
    protected static String getMessage(String key) {
        return getMessage(key, new Object[0]);
    }

    protected static String getMessage(String key, Object value) {
        return getMessage(key, new Object[]{value});
    }

    protected static String getMessage(String key, Object value, Object second) {
        return getMessage(key, new Object[]{value, second});
    }

    protected static String getMessage(String key, Object value, Object second, Object third) {
        return getMessage(key, new Object[]{value, second, third});
    }

    protected static String getMessage(String key, Object[] args) {
        return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
    }

    public ModelEditMediator getModelEditMediator() {
        return modelEditMediator;
    }

    /**
     * Declared before the label constants because static initializers run in textual order, and
     * getMessage needs this bundle name when those labels are resolved at class load.
     */
    private static final String RESOURCE_BUNDLE_NAME = BundlePropSpecEditor.class.getName();

    private static final String PROP_NAME_LABEL = getMessage("propspec.name");

    private static final String PROP_TYPE_LABEL = getMessage("propspec.type");

    private static final String DESCRIPTION_LABEL = getMessage("propspec.description");

    private static final String MULTI_VALUED_FIELD_LABEL = getMessage("propspec.multivalued");

    private static final String REQUIRED_FIELD_LABEL = getMessage("propspec.required");

    /**
     * Kept as a key rather than resolved text so that setDefaultValueLabelKey can replace it with
     * another key.
     */
    private static final String KEY_DEFAULT_VALUE_LABEL = "propspec.defaultValue";
}
