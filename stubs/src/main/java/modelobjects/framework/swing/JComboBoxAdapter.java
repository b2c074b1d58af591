// Stand-in for the modelobjects framework: binds a combo box's selected item to a model aspect.
package modelobjects.framework.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JComboBoxAdapter extends ViewAspectAdapter {

	private final JComboBox comboBox;

	public JComboBoxAdapter(ModelAspectId modelAspectId, JComboBox comboBox, EditRule editRule,
			ViewValueConverter converter, ModelEditMediator mediator) {
		super(modelAspectId, comboBox, editRule, converter, mediator);
		this.comboBox = comboBox;
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				viewValueChanged();
			}
		});
	}

	protected Object getViewValue() {
		return comboBox.getSelectedItem();
	}

	/**
	 * A value that is not among the items leaves nothing selected.
	 */
	protected void setViewValue(Object viewValue) {
		comboBox.setSelectedItem(viewValue);
		if (viewValue != null && !viewValue.equals(comboBox.getSelectedItem())) {
			comboBox.setSelectedIndex(-1);
		}
	}
}
