// Stand-in for the modelobjects framework: shows a model aspect in a label; never edits it.
package modelobjects.framework.swing;

import javax.swing.JLabel;

import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JLabelAdapter extends ViewAspectAdapter {

	private final JLabel label;

	public JLabelAdapter(ModelAspectId modelAspectId, JLabel label, ViewValueConverter converter,
			ModelEditMediator mediator) {
		super(modelAspectId, label, null, converter, mediator);
		this.label = label;
	}

	protected Object getViewValue() {
		return label.getText();
	}

	protected void setViewValue(Object viewValue) {
		label.setText(viewValue == null ? "" : viewValue.toString());
	}
}
