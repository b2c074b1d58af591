/*
 * Form for enumerated-string property specifications. Allowed values are edited in a list with add
 * and remove controls, and the default is picked from a combo box that mirrors the list plus a
 * leading empty entry. addChoice and removeChoice keep sortedChoices, listModel and comboBoxModel
 * in step. SpecialListModel routes clear and addElement through them, so anything filling the list
 * that way also refreshes the combo box. Components are created in addEditFields before the base
 * class lays out its rows, and the multi-valued checkbox is appended last.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.EnumStringPropTypeSpec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.framework.swing.JListAdapter;
import modelobjects.layout.PartitionLayout;
import modelobjects.util.SortedArrayList;
import modelobjects.util.swing.FormLabel;
import modelobjects.util.swing.FormPanel;

public class EnumStringPropSpecForm extends CommonPropSpecForm {

    /**
     * Holds the non-empty choices; its order decides each choice's position in listModel and
     * comboBoxModel.
     */
    SortedArrayList sortedChoices;

    DefaultListModel listModel;

    /**
     * Once filled, holds the empty string at index 0, so each non-empty choice sits one slot after
     * its list index.
     */
    DefaultComboBoxModel comboBoxModel;

    JList choiceList;

    JScrollPane choiceListScroller;

    JComboBox defaultChoice;

    JLabel newChoiceLabel;

    JTextField newChoiceField;

    JButton addChoiceButton;

    JButton removeChoiceButton;

    static final String EMPTY_STRING = "";

    public EnumStringPropSpecForm() throws IntrospectionException {
        super(EnumStringPropTypeSpec.class);
    }

    protected void addEditFields() {
        // These components must exist before super.addEditFields runs, because the hooks it calls
        // lay them out and bind them.
        sortedChoices = new SortedArrayList();
        listModel = new SpecialListModel();
        comboBoxModel = new DefaultComboBoxModel();
        choiceList = new JList(listModel);
        defaultChoice = new JComboBox(comboBoxModel);
        newChoiceField = new JTextField(16);
        newChoiceLabel = new JLabel(getMessage("enum.form.addValue.label"));
        choiceListScroller = new JScrollPane(choiceList);
        addChoiceButton = new JButton(new AddChoiceAction());
        removeChoiceButton = new JButton(new RemoveChoiceAction());
        choiceList.setVisibleRowCount(4);
        // Any property change on the list, including its enabled flag, re-syncs the other
        // controls. setChoiceFieldsEnabled then sets the same values again, and Swing fires no
        // event for an unchanged value, so this does not loop.
        choiceList.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent event) {
                setChoiceFieldsEnabled(choiceList.isEnabled());
            }
        });

        // Pressing Enter in the text field acts like clicking Add.
        newChoiceField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                addChoiceButton.doClick();
            }
        });

        super.addEditFields();
        super.addMultiValuedPropertyEditField();
    }

    /**
     * Rebuilds all three models from the given values and starts the combo box with the empty
     * entry. addChoice skips null and repeated values.
     */
    void setChoices(String[] enumValues) {
        sortedChoices.clear();
        listModel.clear();
        comboBoxModel.removeAllElements();
        addChoice(EMPTY_STRING);
        int count = enumValues.length;
        for (int i = 0; i < count; i++) {
            addChoice(enumValues[i]);
        }
    }

    void addChoice(String enumString) {
        // Null and already-present values are ignored, so a duplicate never reaches the list or
        // the combo box.
        if (enumString == null || sortedChoices.contains(enumString)) {
            return;
        }
        // The empty string goes only to the combo box, as the "no default" entry, and is never
        // listed as an allowed value.
        if (enumString.equals(EMPTY_STRING)) {
            comboBoxModel.addElement(enumString);
        } else {
            sortedChoices.add(enumString);
            // The position is read back after insertion so the list and the combo box follow
            // sortedChoices. Example: with ["b"] present, if sortedChoices places "a" before it,
            // index is 0. The list then gets "a" at 0 and the combo box gets it at 1, after the
            // empty entry.
            int index = sortedChoices.indexOf(enumString);
            // SpecialListModel does not override add(int, Object), so this inserts directly
            // without re-entering addChoice.
            listModel.add(index, enumString);
            comboBoxModel.insertElementAt(enumString, index + 1);
        }
    }

    void removeChoice(String enumString) {
        // The empty entry is never removed here, so the combo box keeps its blank default.
        if (enumString == null || enumString.equals(EMPTY_STRING)) {
            return;
        }
        sortedChoices.remove(enumString);
        listModel.removeElement(enumString);
        comboBoxModel.removeElement(enumString);
    }

    protected void addTypeSpecSpecificEditFields() {
        JPanel choicePanel = new JPanel();
        choicePanel.setLayout(new PartitionLayout(true, "r", 4, 4, 4, ""));
        choicePanel.setBorder(BorderFactory.createEtchedBorder());
        FormPanel choiceFormPanel = new FormPanel(3);
        choiceFormPanel.addElement(choiceListScroller, 0, 2, true, true);
        choiceFormPanel.addElement(removeChoiceButton, 2, 1, false, true);
        choiceFormPanel.addElement(newChoiceLabel, 0, 1, false, false);
        choiceFormPanel.addElement(newChoiceField, 1, 1, true, true);
        choiceFormPanel.addElement(addChoiceButton, 2, 1, false, true);
        choicePanel.add(choiceFormPanel);

        // The top inset is raised by 2 only while the allowed-values label is added, then lowered
        // again so later rows use the usual spacing.
        Insets insets = getItemInsets();
        insets.top += 2;
        setItemInsets(insets);
        addElement(new FormLabel(getMessage("enum.form.allowedValues.label"), JLabel.RIGHT, true), 0, 1, 11, false, true);
        insets.top -= 2;
        setItemInsets(insets);
        addElement(choicePanel, 1, true, true);
        // Binds the list to the type spec's enumValues aspect.
        new JListAdapter(choiceList, String.class, ModelAspectId.forName("typespec.enumValues"), editRule, modelEditMediator);
    }

    protected void addDefaultValueEditField(String labelKey) {
        JPanel defaultValuePanel = new JPanel();
        defaultValuePanel.setLayout(new BorderLayout());
        Dimension size = defaultChoice.getPreferredSize();
        // Widens the combo box to at least 150 pixels, so a short or empty set of choices does not
        // shrink it; the height is kept.
        defaultChoice.setPreferredSize(new Dimension(Math.max(size.width, 150), size.height));
        defaultValuePanel.add(defaultChoice, BorderLayout.WEST);
        addElement(new FormLabel(getMessage(labelKey), JLabel.RIGHT, false), 0, false, true);
        addElement(defaultValuePanel, 1, true, true);
        new JComboBoxAdapter(ModelAspectId.forName("defaultStringValue"), defaultChoice, editRule, null, modelEditMediator);
    }

    void setChoiceFieldsEnabled(boolean enabled) {
        choiceList.setEnabled(enabled);
        choiceListScroller.setEnabled(enabled);
        defaultChoice.setEnabled(enabled);
        newChoiceField.setEnabled(enabled);
        newChoiceLabel.setEnabled(enabled);
        addChoiceButton.setEnabled(enabled);
        removeChoiceButton.setEnabled(enabled);
        // Disabled list and text field take the panel background so they look inactive; enabled
        // ones take the text-field background.
        Color bg = enabled ? UIManager.getColor("TextField.background") : UIManager.getColor("Panel.background");
        choiceList.setBackground(bg);
        newChoiceField.setBackground(bg);
    }

    /**
     * List model whose clear and addElement go through the enclosing form. Bulk updates therefore
     * keep sortedChoices and the combo box in step and skip duplicates.
     */
    class SpecialListModel extends DefaultListModel {

        public void clear() {
            super.clear();
            sortedChoices.clear();
            comboBoxModel.removeAllElements();
            addChoice(EMPTY_STRING);
        }

        /**
         * Items must be Strings; any other type fails the cast.
         */
        public void addElement(Object item) {
            addChoice((String) item);
        }
    }

    class AddChoiceAction extends AbstractAction {

        AddChoiceAction() {
            super(getMessage("enum.form.addAction.label"));
        }

        public void actionPerformed(ActionEvent event) {
            // Input is trimmed and blank input is ignored, so "  red " adds "red". The field is
            // cleared after any non-blank value, even one already present.
            String choice = newChoiceField.getText();
            if (choice != null) {
                choice = choice.trim();
                if (choice.length() != 0) {
                    addChoice(choice);
                    newChoiceField.setText("");
                }
            }
        }
    }

    class RemoveChoiceAction extends AbstractAction {

        RemoveChoiceAction() {
            super(getMessage("enum.form.removeAction.label"));
        }

        public void actionPerformed(ActionEvent event) {
            // Acts only on the selected list item; with nothing selected, or the empty entry
            // selected, it does nothing.
            String choice = (String) choiceList.getSelectedValue();
            if (choice == null || choice.length() == 0) {
                return;
            }
            removeChoice(choice);
        }
    }
}
