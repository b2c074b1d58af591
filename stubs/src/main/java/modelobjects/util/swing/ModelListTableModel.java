// Stand-in for the modelobjects Swing utilities: a table model whose rows are a list of model
// objects and whose columns are TableColumnAdapters.
package modelobjects.util.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ModelListTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final TableColumnAdapter[] columns;

	private List contents = new ArrayList();

	ModelListTableModel(TableColumnAdapter[] columns) {
		this.columns = columns;
	}

	/**
	 * The row objects, in row order.
	 */
	public List getContents() {
		return contents;
	}

	public void setContents(List contents) {
		this.contents = new ArrayList(contents);
		fireTableDataChanged();
	}

	public Object getRowModel(int row) {
		return contents.get(row);
	}

	public void insertRow(Object rowModel, int row) {
		contents.add(row, rowModel);
		fireTableRowsInserted(row, row);
	}

	public void replaceRow(Object rowModel, int row) {
		contents.set(row, rowModel);
		fireTableRowsUpdated(row, row);
	}

	public void deleteRow(int row) {
		contents.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public int getRowCount() {
		return contents.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int column) {
		return String.valueOf(columns[column].getHeaderValue());
	}

	public Class getColumnClass(int column) {
		return columns[column].getColumnClass();
	}

	public Object getValueAt(int row, int column) {
		return columns[column].getColumnValue(contents.get(row), row);
	}

	public boolean isCellEditable(int row, int column) {
		return columns[column].isEditable();
	}

	public void setValueAt(Object value, int row, int column) {
		columns[column].setColumnValue(contents.get(row), value);
		fireTableCellUpdated(row, column);
	}
}
