/*
 * Lets the user create a new BundlePropertySpec interactively. createNewInstance shows a modal
 * OK/Cancel dialog that lists the type choices from getTypeSpecChoices, with the entry at
 * getDefaultTypeSpecIndex preselected. It then instantiates the chosen type spec class through its
 * no-argument constructor and wraps it through createNewBundlePropertySpecInstance. All visible
 * text comes from the editor's getMessage. Subclasses can override the protected hooks to change
 * the choices, the default, the editing forms or the spec class returned, but the default index
 * must stay in step with the order of the choices array.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.BooleanPropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertySpec;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertyTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.CurrencyPropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.DatePropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.DecimalPropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.EnumStringPropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.IntegerPropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.SimpleStringPropTypeSpec;
import com.prilaro.aurora.webapp.bundleprops.SingleFilePropTypeSpec;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.IntrospectionException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import modelobjects.framework.ModelObjectFactory;

/**
 * Creates new <code>BundlePropertySpec</code> objects
 */
public class PropSpecFactory implements ModelObjectFactory
{
    /**
     * Supplies the localized text for every label, and is the parent component of the creation
     * dialog.
     */
    protected BundlePropSpecEditor _editor;

    public PropSpecFactory(BundlePropSpecEditor editor)
    {
        _editor = editor;
    }

    //--------------------  Configuration methods  --------------------

    /**
     * Returns descriptions of the bundle prop type specs the user
     * can choose from in the prop spec creation dialog.
     * <p>
     * Subclasses can override it to add, remove, or change the prop type
     * specs choices ({@link BundlePropertyTypeSpec} subclasses).
     */
    protected TypeSpecChoice[] getTypeSpecChoices()
    {
        // A new array is built on each call, so the labels are looked up again every time the
        // dialog opens. The array order fixes the list order and the meaning of the default index.
        return new TypeSpecChoice[]{
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_BOOLEAN),
                               BooleanPropTypeSpec.class),
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_CURRENCY),
                               CurrencyPropTypeSpec.class),
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_DATE),
                               DatePropTypeSpec.class),
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_DECIMAL),
                               DecimalPropTypeSpec.class),
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_ENUM),
                               EnumStringPropTypeSpec.class),
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_INTEGER),
                               IntegerPropTypeSpec.class),
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_STRING),
                               SimpleStringPropTypeSpec.class),
            new TypeSpecChoice(_editor.getMessage(MSG_KEY_FILE),
                               SingleFilePropTypeSpec.class)
        };
    }

    /**
     * Returns the forms that the user can fill out to define a new
     * bundle prop spec.
     * <p>
     * Subclasses can override this to change the order of the
     * displayed forms ({@link CommonPropSpecForm} subclasses),
     * or to add, remove, or replace forms.
     */
    protected CommonPropSpecForm[] getPropSpecForms(Applet applet,
                                                    URL webappContextURL)
    {
        // Returns one form per type, in the same order as getTypeSpecChoices. Only the file form
        // needs the applet and the context URL.
        try {
            return new CommonPropSpecForm[]{
                new BooleanPropSpecForm(),
                new CurrencyPropSpecForm(),
                new DatePropSpecForm(),
                new DecimalPropSpecForm(),
                new EnumStringPropSpecForm(),
                new IntegerPropSpecForm(),
                new SimpleStringPropSpecForm(),
                new SingleFilePropSpecForm(applet, webappContextURL)
            };
        } catch (IntrospectionException ex) {
            // Any form constructor can throw IntrospectionException. One failure discards the
            // whole array, and the caller then receives null instead of a partial list.
            ex.printStackTrace();
            return null;
        }
    }

    protected static final String MSG_KEY_BOOLEAN  = "typename.boolean";
    protected static final String MSG_KEY_CURRENCY = "typename.currency";
    protected static final String MSG_KEY_DATE     = "typename.date";
    protected static final String MSG_KEY_DECIMAL  = "typename.decimal";
    protected static final String MSG_KEY_ENUM     = "typename.enumString";
    protected static final String MSG_KEY_INTEGER  = "typename.integer";
    protected static final String MSG_KEY_STRING   = "typename.simpleString";
    protected static final String MSG_KEY_FILE     = "typename.singleFile";

    /**
     * Indexes getTypeSpecChoices: 0 boolean, 1 currency, 2 date, 3 decimal, 4 enum, 5 integer, 6
     * simple string. So by default the simple string type is preselected.
     */
    private static final int DEFAULT_TYPE_SPEC_INDEX = 6;

    /**
     * A subclass that reorders or shortens the choices should override this too. JList ignores an
     * index at or beyond the list size, which leaves no entry selected.
     */
    protected int getDefaultTypeSpecIndex()
    {
        return DEFAULT_TYPE_SPEC_INDEX;
    }

    //--------------------  ModelObjectFactory interface methods  --------------------

    public Class getModelObjectType()
    {
        return BundlePropertySpec.class;
    }

    /**
     * Returns true because createNewInstance blocks on a modal dialog rather than building an
     * object silently.
     */
    public boolean isCreationInteractive()
    {
        return true;
    }

    public Object createNewInstance()
    {
        PropSpecFactoryInputPanel  factoryInput =
            new PropSpecFactoryInputPanel(_editor.getMessage(MSG_KEY_PANEL_LABEL),
                                          getTypeSpecChoices(),
                                          getDefaultTypeSpecIndex());
        String title = _editor.getMessage(MSG_KEY_DIALOG_TITLE);

        // Closing the window returns CLOSED_OPTION rather than OK_OPTION, so it is handled like
        // Cancel.
        int statusCode = JOptionPane.showConfirmDialog(_editor, factoryInput,
                                           title, JOptionPane.OK_CANCEL_OPTION,
                                           JOptionPane.PLAIN_MESSAGE);
        if (statusCode == JOptionPane.OK_OPTION) {
            TypeSpecChoice typeChoice =
                (TypeSpecChoice) factoryInput.getTypeChoiceField().getSelectedValue();
            // The selection can be empty if the default index was out of range or the user cleared
            // it. In that case nothing is created.
            if (typeChoice != null) {
                Class typeSpecSubclass = typeChoice.typeSpecSubclass;
                try {
                    // Relies on every choice class having an accessible no-argument constructor
                    // and being a BundlePropertyTypeSpec. A class that is not a
                    // BundlePropertyTypeSpec fails the cast with an unchecked exception that is
                    // not caught here.
                    BundlePropertyTypeSpec typeSpec =
                        (BundlePropertyTypeSpec) typeSpecSubclass.newInstance();
                    return createNewBundlePropertySpecInstance(typeSpec);
                } catch (InstantiationException e) {
                    // Reflective failures are reported to standard output and yield null, the same
                    // result the caller gets from Cancel.
                    System.out.println("ERROR: PropSpecFactory: " + e);
                    return null;    // abnormal termination
                } catch (IllegalAccessException e) {
                    System.out.println("ERROR: PropSpecFactory: " + e);
                    return null;    // abnormal termination
                }
            }
        }
        // Either user canceled dialog, or no type was chosen.
        return null;
    }

    /**
     * A hook that lets subclasses return a BundlePropertySpec subclass for the chosen type spec.
     */
    protected BundlePropertySpec
    createNewBundlePropertySpecInstance(BundlePropertyTypeSpec typeSpec)
    {
        return new BundlePropertySpec(typeSpec);
    }

    // Private inner class for gathering user input.
    private final static class PropSpecFactoryInputPanel extends JPanel
    {
        /**
         * Holds the TypeSpecChoice objects directly, so the selected value can be cast back to
         * TypeSpecChoice in createNewInstance.
         */
        private JList _typeChoiceField;

        PropSpecFactoryInputPanel(String title,
                                  TypeSpecChoice[] typeSpecChoices,
                                  int defaultIndex)
        {
            setLayout(new BorderLayout(8, 8));

            // The field for selecting the bundle prop type.
            _typeChoiceField = new JList(typeSpecChoices) {
                // Sizes the scroll viewport to the whole list, so every choice is visible without
                // scrolling instead of using JList's default visible row count.
                public Dimension getPreferredScrollableViewportSize() {
                    return getPreferredSize();
                }
            };
            _typeChoiceField.setSelectionMode(
                    ListSelectionModel.SINGLE_SELECTION);
            _typeChoiceField.setSelectedIndex(defaultIndex);

            add(new JLabel(title), BorderLayout.NORTH);
            add(new JScrollPane(_typeChoiceField), BorderLayout.CENTER);
        }

        protected JList getTypeChoiceField()
        {
            return _typeChoiceField;
        }
    }

    /**
     * Pairs a localized display name with the type spec class to instantiate. The fields are
     * package-visible so createNewInstance can read the class.
     */
    protected final static class TypeSpecChoice
    {
        String typeSpecTypeName;
        Class typeSpecSubclass;

        public TypeSpecChoice(String typeSpecTypeName, Class typeSpecSubclass)
        {
            this.typeSpecTypeName = typeSpecTypeName;
            this.typeSpecSubclass = typeSpecSubclass;
        }

        /**
         * JList's default renderer displays toString, so the list shows the localized name.
         */
        public String toString()
        {
            return typeSpecTypeName;
        }
    }

    private static final String MSG_KEY_DIALOG_TITLE =
        "propSpecFactory.dialog.title";

    private static final String MSG_KEY_PANEL_LABEL =
        "propSpecFactory.panel.label";
}
