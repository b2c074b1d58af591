// Stand-in for the modelobjects Swing utilities: one column of a ModelTable, which reads (and,
// if editable, writes) its cell value from each row's model object, and may sort the rows.
package modelobjects.util.swing;

import javax.swing.table.TableColumn;

public abstract class TableColumnAdapter extends TableColumn {

	private static final long serialVersionUID = 1L;

	private final boolean editable;

	private final Class columnClass;

	private boolean columnSortable = true;

	public TableColumnAdapter(String label, boolean editable, Class columnClass, int minWidth, int preferredWidth,
			int maxWidth) {
		this.editable = editable;
		this.columnClass = columnClass;
		setHeaderValue(label);
		setMinWidth(minWidth);
		setMaxWidth(maxWidth);
		setPreferredWidth(preferredWidth);
	}

	public abstract Object getColumnValue(Object rowModel, int rowNumber);

	public abstract void setColumnValue(Object rowModel, Object columnValue);

	/**
	 * A sortable column sorts the table's rows when its header is clicked; true by default.
	 */
	public void setColumnSortable(boolean columnSortable) {
		this.columnSortable = columnSortable;
	}

	boolean isColumnSortable() {
		return columnSortable;
	}

	boolean isEditable() {
		return editable;
	}

	Class getColumnClass() {
		return columnClass;
	}
}
