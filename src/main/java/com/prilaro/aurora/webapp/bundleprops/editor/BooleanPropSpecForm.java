/*
 * Supplies the edit form for boolean property specs: it adds no type-specific fields and shows the
 * default value as a true/false drop-down bound to the model's defaultStringValue aspect. The
 * superclass is given BooleanPropTypeSpec.class.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.BooleanPropTypeSpec;

import java.awt.BorderLayout;
import java.beans.IntrospectionException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;

/**
 * Boolean property subtype editor form
 */
public class BooleanPropSpecForm extends CommonPropSpecForm {
   public BooleanPropSpecForm() throws IntrospectionException {
      super(BooleanPropTypeSpec.class);
   }

   protected void addTypeSpecSpecificEditFields() {
      // none
   }

   protected void addDefaultValueEditField(String labelKey) {
      // drop-down
      String[] choices = {"true", "false"};
      JComboBox defaultValueField = new JComboBox(choices);
      // The adapter links the combo box to defaultStringValue through the inherited editRule and
      // modelEditMediator, so the chosen string is what the model stores.
      new JComboBoxAdapter(ModelAspectId.forName("defaultStringValue"),
                           defaultValueField, editRule, null, modelEditMediator);
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      panel.add(defaultValueField, BorderLayout.WEST);
      addElement(new JLabel(getMessage(labelKey), SwingConstants.RIGHT), 0, false, true);
      addElement(panel, 1, true, true);
    }
}
