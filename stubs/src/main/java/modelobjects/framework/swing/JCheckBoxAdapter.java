// Stand-in for the modelobjects framework: binds a check box to a boolean model aspect.
package modelobjects.framework.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JCheckBoxAdapter extends ViewAspectAdapter {

	private final JCheckBox checkBox;

	public JCheckBoxAdapter(ModelAspectId modelAspectId, JCheckBox checkBox, EditRule editRule,
			ViewValueConverter converter, ModelEditMediator mediator) {
		super(modelAspectId, checkBox, editRule, converter, mediator);
		this.checkBox = checkBox;
		checkBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				viewValueChanged();
			}
		});
	}

	protected Object getViewValue() {
		return Boolean.valueOf(checkBox.isSelected());
	}

	protected void setViewValue(Object viewValue) {
		checkBox.setSelected(Boolean.TRUE.equals(viewValue));
	}
}
