package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.BooleanParamTypeSpec;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.IntrospectionException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;
import modelobjects.util.swing.FormPanel;

/**
 * An EditForm for editing specifications for boolean input parameters.
 */
public class BooleanParamSpecForm extends CommonParamSpecForm {

    public BooleanParamSpecForm() throws IntrospectionException {
        super(BooleanParamTypeSpec.class);
    }

    /**
     * Adds label and edit controls for the fields of the BooleanParamTypeSpec
     * that are not in the JspInputParamSpec.
     */
    protected void addTypeSpecSpecificEditFields() {
        // trueField is the JTextField for editing the trueString.
        JTextField trueField = new JTextField(12);
        // falseField is the JTextField for editing the falseString.
        JTextField falseField = new JTextField(12);

        // A "typespec." prefix addresses properties of the nested type spec. The adapter is not
        // kept; it links the field to the aspect through modelEditMediator.
        new JTextFieldAdapter(ModelAspectId.forName("typespec.trueString"),
                trueField, editRule, null, modelEditMediator);
        new JTextFieldAdapter(ModelAspectId.forName("typespec.falseString"),
                falseField, editRule, null, modelEditMediator);

        // Put the true and false fields into a separate FormPanel, and use
        // that FormPanel as the second column next to the "Choices:" label:
        FormPanel p = new FormPanel();
        p.setBorder(BorderFactory.createEtchedBorder());
        JLabel trueLabel = new FormLabel(getMessage("boolean.form.true.label"),
                /* horizontalAlignment= */ SwingConstants.RIGHT,
                /* fieldRequired= */ true);
        JLabel falseLabel = new FormLabel(getMessage("boolean.form.false.label"),
                /* horizontalAlignment= */ SwingConstants.RIGHT,
                /* fieldRequired= */ true);
        trueLabel.setLabelFor(trueField);
        falseLabel.setLabelFor(falseField);
        // Labels go in column 0 and fields in column 1 of the nested panel, so the order of these
        // calls sets the row order.
        p.addElement(trueLabel, 0, 1, false, true);
        p.addElement(trueField, 1, 1, true, true);
        p.addElement(falseLabel, 0, 1, false, true);
        p.addElement(falseField, 1, 1, true, true);

        // Squeeze the label a little higher, so it looks like it applies only
        // to one element:
        Insets insets = getItemInsets();
        // The shared insets are raised 2 pixels only for the choices label. The same object is
        // changed and set again each time.
        insets.top += 2;
        setItemInsets(insets);
        addElement(new JLabel(getMessage("boolean.form.choices.label"),
                /* horizontalAlignment= */ SwingConstants.RIGHT),
                   0, 1, GridBagConstraints.NORTH, false, true);
        // Restore before adding the panel, or it and every later row would keep the shifted
        // spacing.
        insets.top -= 2;
        setItemInsets(insets);
        addElement(p, 1, true, true);
    }

    /**
     * Adds a label and edit control for the defaultStringValue property of
     * the BooleanParamTypeSpec, which is from JspInputParamSpec.
     */
    protected void addDefaultValueEditField() {
        // Only these two literal strings are offered, whatever true and false strings are
        // configured above.
        String[] choices = { "true", "false" };
        JComboBox defaultValueField = new JComboBox(choices);

        new JComboBoxAdapter(ModelAspectId.forName("defaultStringValue"),
                defaultValueField, editRule, null, modelEditMediator);

        // Placing the box at WEST keeps it at its preferred width instead of stretching across the
        // column.
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add(defaultValueField, BorderLayout.WEST);

        addElement(new JLabel(getMessage("paramspec.defaultValue"),
            /* horizontalAlignment= */ SwingConstants.RIGHT),
                0, false, true);
        addElement(p, 1, true, true);
    }
        
}
