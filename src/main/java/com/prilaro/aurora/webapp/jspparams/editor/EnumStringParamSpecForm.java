package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.EnumStringParamTypeSpec;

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
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.framework.swing.JListAdapter;
import modelobjects.layout.PartitionLayout;
import modelobjects.util.SortedArrayList;
import modelobjects.util.swing.FormLabel;
import modelobjects.util.swing.FormPanel;

/**
 * Form for editing JSP model info for enum strings.
 * 
 */
public class EnumStringParamSpecForm extends CommonParamSpecForm {
  public EnumStringParamSpecForm() throws IntrospectionException {
    super(EnumStringParamTypeSpec.class);
  }

  /**
   * sortedChoices and listModel hold the same non-empty choices in the same sorted order.
   * comboBoxModel holds those too, plus EMPTY_STRING at index 0, so a choice at list index i sits
   * at combo index i + 1.
   */
  SortedArrayList sortedChoices;
  DefaultListModel listModel;
  DefaultComboBoxModel comboBoxModel;
  JList choiceList;
  JScrollPane choiceListScroller;
  JComboBox defaultChoice;
  JLabel newChoiceLabel;
  JTextField newChoiceField;
  JButton addChoiceButton;
  JButton removeChoiceButton;

  /**
   * This value lives only in the combo box, as its first entry, never in sortedChoices or the
   * list.
   */
  static final String EMPTY_STRING = ""; // an element for empty list string

  /**
   * Creates the various editors we'll need as part of the interface. We use a SortedArrayList to
   * store the chosen enumeration values, and keep it in sync with the contents of a list model and
   * a combo box model.
   */
  @Override
  protected void addEditFields() {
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
    // Any property change on the list re-reads its enabled state and applies it to every choice
    // control. Setting values that are already current fires no new change, so this settles.
    choiceList.addPropertyChangeListener(
        new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent evt) {
            setChoiceFieldsEnabled(choiceList.isEnabled());
          }
        });

    // Enter in the new-value field behaves exactly like pressing Add.
    newChoiceField.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            addChoiceButton.doClick();
          }
        });

    // Runs last because addTypeSpecSpecificEditFields and addDefaultValueEditField use the
    // components created above.
    super.addEditFields();
  }

  /**
   * Sets the choices in the enumeration, replacing the existing choices, if any.
   */
  void setChoices(String[] enumValues) {
    // All three models are emptied together so they stay aligned. A null enumValues array throws
    // at the length check. Null or repeated entries are skipped by addChoice.
    sortedChoices.clear();
    listModel.clear();
    comboBoxModel.removeAllElements();

    // keep empty string at first position in combo box, but not elsewhere.
    addChoice(EMPTY_STRING);
    int n = enumValues.length;
    for (int i = 0; i < n; i++) {
      addChoice(enumValues[i]);
    }
  }

  /**
   * Adds a new choice to the defined choices.
   */
  void addChoice(String enumString) {
    // Null and already present values are ignored, so each choice appears once in every model.
    if (enumString != null && !sortedChoices.contains(enumString)) {
      if (enumString.equals(EMPTY_STRING)) {
        // keep empty string at first position in combo box, but not elsewhere.
        comboBoxModel.addElement(enumString);
      } else {
        sortedChoices.add(enumString);
        // The position comes from the sorted list after insertion. With "a" and "c" present,
        // adding "b" gives index 1: list slot 1 and combo slot 2, behind the empty entry.
        int index = sortedChoices.indexOf(enumString);
        listModel.add(index, enumString);
        comboBoxModel.insertElementAt(enumString, index + 1);
      }
    }
  }

  /**
   * Removes a choice from the set of defined choices.
   */
  void removeChoice(String enumString) {
    // the default (empty) value cannot be removed, and always comes first.
    if (enumString != null && !enumString.equals(EMPTY_STRING)) {
      // Removed by value from all three models so their indexes keep matching.
      sortedChoices.remove(enumString);
      listModel.removeElement(enumString);
      comboBoxModel.removeElement(enumString);
    }
  }

  /**
   * Creates the part of the interface where the allowed values are specified.
   */
  @Override
  protected void addTypeSpecSpecificEditFields() {

    JPanel p1 = new JPanel();
    p1.setLayout(new PartitionLayout(true, "r", 4, 4, 4, ""));
    p1.setBorder(BorderFactory.createEtchedBorder());

    FormPanel p2 = new FormPanel(3);

    p2.addElement(choiceListScroller, 0, 2, true, true);
    p2.addElement(removeChoiceButton, 2, 1, 11, false, true);

    p2.addElement(newChoiceLabel, 0, 1, false, false);
    p2.addElement(newChoiceField, 1, 1, true, true);
    p2.addElement(addChoiceButton, 2, 1, false, true);

    p1.add(p2);

    // enum strings start on the next line
    Insets insets = getItemInsets();
    // Raised for the label only, so it lines up with the list beside it. It is lowered again
    // before the panel is added so later rows keep normal spacing.
    insets.top += 2;
    setItemInsets(insets);
    addElement(
        new FormLabel(getMessage("enum.form.allowedValues.label"), SwingConstants.RIGHT, true),
        0,
        1,
        11,
        false,
        true);

    // restore the previous insets
    insets.top -= 2;
    setItemInsets(insets);

    addElement(p1, 1, true, true);

    // List updates from the model that go through clear or addElement are routed by
    // SpecialListModel into addChoice, keeping the combo box in step.
    new JListAdapter(
        choiceList,
        String.class,
        ModelAspectId.forName("typespec.enumValues"),
        editRule,
        modelEditMediator);
  }

  /**
   * Creates the part of the interface where the default value is set.
   */
  @Override
  protected void addDefaultValueEditField() {
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());

    // set the preferred size of the defaultChoice combo so it doesn't expand too much to the right
    Dimension size = defaultChoice.getPreferredSize();
    // At least 150 pixels wide, height unchanged. Placing it WEST in a BorderLayout keeps it at
    // that preferred width instead of stretching.
    defaultChoice.setPreferredSize(new Dimension(Math.max(size.width, 150), size.height));

    p.add(defaultChoice, BorderLayout.WEST);

    addElement(
        new FormLabel(getMessage("paramspec.defaultValue"), SwingConstants.RIGHT, false), 0, false, true);
    addElement(p, 1, true, true);

    new JComboBoxAdapter(
        ModelAspectId.forName("defaultStringValue"),
        defaultChoice,
        editRule,
        null,
        modelEditMediator);
  }

  /**
   * Enables or disables all the fields used for setting the list of choices.
   */
  void setChoiceFieldsEnabled(boolean flag) {
    choiceList.setEnabled(flag);
    choiceListScroller.setEnabled(flag);
    defaultChoice.setEnabled(flag);
    newChoiceField.setEnabled(flag);
    newChoiceLabel.setEnabled(flag);
    addChoiceButton.setEnabled(flag);
    removeChoiceButton.setEnabled(flag);

    // Disabled fields take the panel colour so they read as not editable.
    Color bg =
        flag
            ? UIManager.getColor("TextField.background")
            : UIManager.getColor("Panel.background");
    choiceList.setBackground(bg);
    newChoiceField.setBackground(bg);
  }

  /**
   * An action to add a new choice.
   */
  class AddChoiceAction extends AbstractAction {
    AddChoiceAction() {
      super(getMessage("enum.form.addAction.label"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      String choice = newChoiceField.getText();
      // Blank or whitespace-only input is ignored. The trimmed text is added, and the field is
      // cleared only when something was added.
      if (choice != null && (choice = choice.trim()).length() != 0) {
        addChoice(choice);
        newChoiceField.setText("");
      }
    }
  }

  /**
   * An action to add a standard enum string for content type lists.
   */
  class ContentTypeListAction extends AbstractAction {
    ContentTypeListAction() {
      super(getMessage("enum.form.contentTypeList"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      String[] choices = { "A", "b", "c", "d" };
      if (choices != null) {
        setChoices(choices);
        newChoiceField.setText("");
      }
    }
  }

  /**
   * An action to remove the selected choice.
   */
  class RemoveChoiceAction extends AbstractAction {
    RemoveChoiceAction() {
      super(getMessage("enum.form.removeAction.label"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // only the choice selected in the list can be removed
      String choice = (String)choiceList.getSelectedValue();
      if (choice != null && choice.length() != 0) removeChoice(choice);
    }
  }

  /**
   * A custom list model class that provides a clear method and that keeps the list in a sorted
   * order.
   */
  class SpecialListModel extends DefaultListModel {
    @Override
    public void clear() {
      super.clear();
      sortedChoices.clear();
      comboBoxModel.removeAllElements();
      // keep empty string at first position in combo box, but not elsewhere.
      addChoice(EMPTY_STRING);
    }

    @Override
    public void addElement(Object obj) {
      addChoice((String)obj);
    }
  }
}
