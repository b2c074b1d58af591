// Stand-in for the modelobjects framework: connects the view adapters of one edit form with the
// model object being edited. It shows the object's aspects in the views, keeps track of views the
// user changed, and applies their values to the object, first asking the vetoable change
// listeners (the event's property name is the aspect name).
package modelobjects.framework;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.List;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;

public class ModelEditMediator {

	private final List viewAspectAdapters = new ArrayList();

	private final VetoableChangeSupport vetoableChangeSupport = new VetoableChangeSupport(this);

	private ModelObjectAdapter modelObjectAdapter;

	boolean loading;

	void addViewAspectAdapter(ViewAspectAdapter viewAspectAdapter) {
		viewAspectAdapters.add(viewAspectAdapter);
		viewAspectAdapter.setViewEnabled(modelObjectAdapter != null);
	}

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		vetoableChangeSupport.addVetoableChangeListener(listener);
	}

	public ModelObjectAdapter getModelObjectAdapter() {
		return modelObjectAdapter;
	}

	/**
	 * Shows the object's aspect values in the views; null empties and disables them.
	 */
	public void setModelObjectAdapter(ModelObjectAdapter modelObjectAdapter) throws ViewValueConversionException {
		this.modelObjectAdapter = modelObjectAdapter;
		loading = true;
		try {
			for (int i = 0; i < viewAspectAdapters.size(); i++) {
				ViewAspectAdapter view = (ViewAspectAdapter) viewAspectAdapters.get(i);
				if (modelObjectAdapter == null) {
					view.setViewValue(null);
				} else {
					view.showModelValue(modelObjectAdapter.getAspectValue(view.getModelAspectId()));
				}
				view.setViewEnabled(modelObjectAdapter != null);
				view.changed = false;
			}
		} finally {
			loading = false;
		}
	}

	public boolean hasUnappliedChanges() {
		for (int i = 0; i < viewAspectAdapters.size(); i++) {
			ViewAspectAdapter view = (ViewAspectAdapter) viewAspectAdapters.get(i);
			if (view.changed && view.isEditable()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the editable views' values into the model object, in the order the views were bound:
	 * all of them, or only those the user changed. Values equal to the model's are skipped. The
	 * views are then shown again from the model.
	 */
	public void applyChanges(boolean allAspects) throws PropertyVetoException, ViewValueConversionException {
		if (modelObjectAdapter == null) {
			return;
		}
		for (int i = 0; i < viewAspectAdapters.size(); i++) {
			ViewAspectAdapter view = (ViewAspectAdapter) viewAspectAdapters.get(i);
			if (!view.isEditable() || !(allAspects || view.changed)) {
				continue;
			}
			ModelAspectId aspectId = view.getModelAspectId();
			Object newValue = view.getModelValue();
			Object oldValue = modelObjectAdapter.getAspectValue(aspectId);
			if (newValue == null ? oldValue == null : newValue.equals(oldValue)) {
				continue;
			}
			vetoableChangeSupport.fireVetoableChange(aspectId.getName(), oldValue, newValue);
			modelObjectAdapter.setAspectValue(aspectId, newValue);
		}
		setModelObjectAdapter(modelObjectAdapter);
	}
}
