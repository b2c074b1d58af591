// Stand-in for the modelobjects framework: a panel holding several EditForms, one per edit type
// key, that shows the form for the model object being edited. Its apply action writes the form's
// changes into the object, tells the descriptor's ModelObjectPropagator and the listeners; its
// reset action shows the object's values again.
package modelobjects.framework;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import modelobjects.framework.model.ModelDescriptor;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelObjectPropagator;

public class EditFormManager extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String NO_FORM = "none";

	private final ModelObjectFactory modelObjectFactory;

	private final List editForms = new ArrayList();

	private final List editListeners = new ArrayList();

	private final List failureListeners = new ArrayList();

	private final CardLayout cards = new CardLayout();

	private EditForm currentForm;

	private boolean editModelAsNewObject;

	private final Action applyAction = new AbstractAction("Apply") {
		public void actionPerformed(ActionEvent event) {
			applyChanges();
		}
	};

	private final Action resetAction = new AbstractAction("Reset") {
		public void actionPerformed(ActionEvent event) {
			if (currentForm != null) {
				showModelObject(currentForm, getModelObjectAdapter());
			}
		}
	};

	public EditFormManager(ModelObjectFactory modelObjectFactory) {
		this.modelObjectFactory = modelObjectFactory;
		setLayout(cards);
		add(new JPanel(), NO_FORM);
	}

	/**
	 * The form edits the model objects whose edit type key is its descriptor's edit type key.
	 */
	public void addEditForm(EditForm editForm) {
		editForms.add(editForm);
		add(editForm.getFormComponent(), String.valueOf(editForms.size()));
	}

	/**
	 * The key selecting the form for a model object: by default its class.
	 */
	public Object getEditTypeKey(Object modelObject) {
		return modelObject == null ? null : modelObject.getClass();
	}

	public EditForm editModelObject(Object modelObject, Object editTypeKey)
			throws PropertyVetoException, ViewValueConversionException {
		return edit(modelObject, editTypeKey, false);
	}

	public EditForm editModelAsNewObject(Object modelObject, Object editTypeKey)
			throws PropertyVetoException, ViewValueConversionException {
		return edit(modelObject, editTypeKey, true);
	}

	private EditForm edit(Object modelObject, Object editTypeKey, boolean asNew) throws ViewValueConversionException {
		if (currentForm != null) {
			currentForm.getModelEditMediator().setModelObjectAdapter(null);
		}
		editModelAsNewObject = asNew && modelObject != null;
		currentForm = modelObject == null ? null : getEditForm(editTypeKey);
		if (currentForm == null) {
			cards.show(this, NO_FORM);
			return null;
		}
		currentForm.getModelEditMediator().setModelObjectAdapter(
				currentForm.getModelDescriptor().makeModelObjectAdapter(modelObject));
		cards.show(this, String.valueOf(editForms.indexOf(currentForm) + 1));
		// a form whose component the caller placed in its own panel is shown there
		currentForm.getFormComponent().setVisible(true);
		return currentForm;
	}

	EditForm getEditForm(Object editTypeKey) {
		for (int i = 0; i < editForms.size(); i++) {
			EditForm form = (EditForm) editForms.get(i);
			if (form.getModelDescriptor().getEditTypeKey().equals(editTypeKey)) {
				return form;
			}
		}
		throw new IllegalArgumentException("no edit form for " + editTypeKey);
	}

	ModelObjectFactory getModelObjectFactory() {
		return modelObjectFactory;
	}

	/**
	 * The object being edited, or null.
	 */
	public ModelObjectAdapter getModelObjectAdapter() {
		return currentForm == null ? null : currentForm.getModelEditMediator().getModelObjectAdapter();
	}

	public boolean getEditModelAsNewObject() {
		return editModelAsNewObject;
	}

	/**
	 * True while a new object or changed views wait to be applied.
	 */
	public boolean hasUnappliedChanges() {
		return currentForm != null
				&& (editModelAsNewObject || currentForm.getModelEditMediator().hasUnappliedChanges());
	}

	/**
	 * Drops a new object, or shows an edited object's values again.
	 */
	public void discardEdit() {
		try {
			if (editModelAsNewObject) {
				edit(null, null, false);
			} else if (currentForm != null) {
				currentForm.getModelEditMediator().setModelObjectAdapter(getModelObjectAdapter());
			}
		} catch (ViewValueConversionException e) {
			fireModelEditFailed(e);
		}
	}

	public Action getApplyAction() {
		return applyAction;
	}

	public Action getResetAction() {
		return resetAction;
	}

	public void addModelEditListener(ModelEditListener listener) {
		editListeners.add(listener);
	}

	public void addModelEditFailureListener(ModelEditFailureListener listener) {
		failureListeners.add(listener);
	}

	private void showModelObject(EditForm form, ModelObjectAdapter adapter) {
		try {
			form.getModelEditMediator().setModelObjectAdapter(adapter);
		} catch (ViewValueConversionException e) {
			fireModelEditFailed(e);
		}
	}

	private void applyChanges() {
		if (!hasUnappliedChanges()) {
			return;
		}
		ModelObjectAdapter adapter = getModelObjectAdapter();
		try {
			currentForm.getModelEditMediator().applyChanges(editModelAsNewObject);
			ModelObjectPropagator propagator = currentForm.getModelDescriptor().getModelObjectPropagator();
			if (propagator != null && editModelAsNewObject) {
				propagator.propagateModelCreation(adapter);
			} else if (propagator != null) {
				propagator.propagateModelEdit(adapter);
			}
		} catch (Exception e) {
			fireModelEditFailed(e);
			return;
		}
		boolean created = editModelAsNewObject;
		editModelAsNewObject = false;
		ModelEditEvent event = new ModelEditEvent(adapter.getModelObject());
		for (int i = 0; i < editListeners.size(); i++) {
			ModelEditListener listener = (ModelEditListener) editListeners.get(i);
			if (created) {
				listener.modelCreated(event);
			} else {
				listener.modelEdited(event);
			}
		}
	}

	void fireModelEditFailed(Exception exception) {
		ModelEditFailureEvent event = new ModelEditFailureEvent(this, exception);
		for (int i = 0; i < failureListeners.size(); i++) {
			((ModelEditFailureListener) failureListeners.get(i)).modelEditFailed(event);
		}
	}
}
