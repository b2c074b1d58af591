// Stand-in for the modelobjects framework: joins a ModelTable listing model objects with the
// EditFormManager that edits them. Selecting a row edits its object; the new-instance action
// edits a new object from the manager's factory, which is added to the table once applied; the
// delete action removes the selected row's object after confirmDelete and the propagator agree.
// Listeners hear of each object created, edited or deleted.
package modelobjects.framework;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelObjectPropagator;
import modelobjects.util.swing.ModelListTableModel;

public class TableFormMediator {

	private final JTable table;

	private final ModelListTableModel tableModel;

	private final EditFormManager formManager;

	private final List editListeners = new ArrayList();

	private boolean autoInsertNewModels = true;

	private int editedRow = -1;

	private boolean adjusting;

	private final Action newInstanceAction = new AbstractAction("New...") {
		public void actionPerformed(ActionEvent event) {
			newInstance();
		}
	};

	private final Action deleteRowAction = new AbstractAction("Delete") {
		public void actionPerformed(ActionEvent event) {
			deleteSelectedRow();
		}
	};

	public TableFormMediator(JTable table, EditFormManager formManager) {
		this.table = table;
		this.tableModel = (ModelListTableModel) table.getModel();
		this.formManager = formManager;
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				if (!event.getValueIsAdjusting() && !adjusting) {
					selectionChanged();
				}
			}
		});
		formManager.addModelEditListener(new ModelEditListener() {
			public void modelCreated(ModelEditEvent event) {
				if (autoInsertNewModels) {
					editedRow = tableModel.getRowCount();
					tableModel.insertRow(event.getSource(), editedRow);
					select(editedRow);
				}
				fireModelEdit(event, 0);
			}

			public void modelEdited(ModelEditEvent event) {
				int row = indexOf(event.getSource());
				if (row >= 0) {
					tableModel.replaceRow(event.getSource(), row);
				}
				fireModelEdit(event, 1);
			}

			public void modelDeleted(ModelEditEvent event) {
				fireModelEdit(event, 2);
			}
		});
	}

	public Action getNewInstanceAction() {
		return newInstanceAction;
	}

	public Action getDeleteRowAction() {
		return deleteRowAction;
	}

	/**
	 * When false, applied new objects are not added to the table (the propagator does that).
	 */
	public void setAutoInsertNewModels(boolean autoInsertNewModels) {
		this.autoInsertNewModels = autoInsertNewModels;
	}

	public void addModelEditListener(ModelEditListener listener) {
		editListeners.add(listener);
	}

	/**
	 * Asked before the selected object is deleted; true by default.
	 */
	protected boolean confirmDelete(Object modelObject) {
		return true;
	}

	/**
	 * Asked before the edited object is left while it has unapplied changes; true lets the edit
	 * go, false keeps it. True by default.
	 */
	protected boolean handleUnappliedChanges() {
		return true;
	}

	private void selectionChanged() {
		int row = table.getSelectedRow();
		if (row == editedRow && !formManager.getEditModelAsNewObject()) {
			return;
		}
		if (formManager.hasUnappliedChanges() && !handleUnappliedChanges()) {
			select(editedRow);
			return;
		}
		select(row);
		edit(row < 0 ? null : tableModel.getRowModel(row), false);
	}

	private void newInstance() {
		if (formManager.hasUnappliedChanges() && !handleUnappliedChanges()) {
			return;
		}
		Object modelObject = formManager.getModelObjectFactory().createNewInstance();
		if (modelObject != null) {
			select(-1);
			edit(modelObject, true);
		}
	}

	private void deleteSelectedRow() {
		int row = table.getSelectedRow();
		if (row < 0) {
			return;
		}
		Object modelObject = tableModel.getRowModel(row);
		if (!confirmDelete(modelObject)) {
			return;
		}
		Object key = formManager.getEditTypeKey(modelObject);
		ModelObjectAdapter adapter = formManager.getEditForm(key).getModelDescriptor().makeModelObjectAdapter(modelObject);
		ModelObjectPropagator propagator = adapter.getModelDescriptor().getModelObjectPropagator();
		try {
			if (propagator != null) {
				propagator.propagateModelDeletion(adapter);
			}
		} catch (Exception e) {
			formManager.fireModelEditFailed(e);
			return;
		}
		row = indexOf(modelObject);
		if (row >= 0) {
			tableModel.deleteRow(row);
		}
		select(-1);
		edit(null, false);
		fireModelEdit(new ModelEditEvent(modelObject), 2);
	}

	private void edit(Object modelObject, boolean asNew) {
		try {
			if (asNew) {
				formManager.editModelAsNewObject(modelObject, formManager.getEditTypeKey(modelObject));
			} else {
				formManager.editModelObject(modelObject, formManager.getEditTypeKey(modelObject));
			}
		} catch (Exception e) {
			formManager.fireModelEditFailed(e);
		}
	}

	private void select(int row) {
		adjusting = true;
		try {
			if (row < 0) {
				table.clearSelection();
			} else {
				table.setRowSelectionInterval(row, row);
			}
		} finally {
			adjusting = false;
		}
		editedRow = row;
	}

	private int indexOf(Object modelObject) {
		List contents = tableModel.getContents();
		for (int i = 0; i < contents.size(); i++) {
			if (contents.get(i) == modelObject) {
				return i;
			}
		}
		return -1;
	}

	private void fireModelEdit(ModelEditEvent event, int kind) {
		for (int i = 0; i < editListeners.size(); i++) {
			ModelEditListener listener = (ModelEditListener) editListeners.get(i);
			if (kind == 0) {
				listener.modelCreated(event);
			} else if (kind == 1) {
				listener.modelEdited(event);
			} else {
				listener.modelDeleted(event);
			}
		}
	}
}
