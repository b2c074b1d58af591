// Stand-in for the modelobjects framework: binds all the elements of a list (its DefaultListModel)
// to an array-valued model aspect.
package modelobjects.framework.swing;

import java.lang.reflect.Array;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;

public class JListAdapter extends ViewAspectAdapter {

	private final DefaultListModel listModel;

	private final Class elementType;

	public JListAdapter(JList list, Class elementType, ModelAspectId modelAspectId, EditRule editRule,
			ModelEditMediator mediator) {
		super(modelAspectId, list, editRule, null, mediator);
		this.listModel = (DefaultListModel) list.getModel();
		this.elementType = elementType;
		listModel.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				viewValueChanged();
			}

			public void intervalRemoved(ListDataEvent e) {
				viewValueChanged();
			}

			public void contentsChanged(ListDataEvent e) {
				viewValueChanged();
			}
		});
	}

	protected Object getViewValue() {
		Object[] values = (Object[]) Array.newInstance(elementType, listModel.getSize());
		listModel.copyInto(values);
		return values;
	}

	/**
	 * Takes an array; null empties the list.
	 */
	protected void setViewValue(Object viewValue) {
		listModel.clear();
		if (viewValue != null) {
			for (int i = 0, n = Array.getLength(viewValue); i < n; i++) {
				listModel.addElement(Array.get(viewValue, i));
			}
		}
	}
}
