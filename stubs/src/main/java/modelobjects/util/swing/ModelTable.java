// Stand-in for the modelobjects Swing utilities: a table listing model objects of one class, one
// per row, in the columns that its TableColumnAdapters define. Clicking a sortable column's
// header reorders the rows themselves, so view and model row numbers stay the same.
package modelobjects.util.swing;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;

public class ModelTable extends JTable {

	private static final long serialVersionUID = 1L;

	public ModelTable(Class modelClass, TableColumnAdapter[] columnAdapters) {
		super(new ModelListTableModel(columnAdapters), new DefaultTableColumnModel());
		for (int i = 0; i < columnAdapters.length; i++) {
			columnAdapters[i].setModelIndex(i);
			addColumn(columnAdapters[i]);
		}
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int column = columnAtPoint(event.getPoint());
				if (column >= 0) {
					sortBy((TableColumnAdapter) getColumnModel().getColumn(column));
				}
			}
		});
	}

	/**
	 * Reorders the rows by the column's values (comparable values, or their text), ascending, or
	 * descending when they already were ascending.
	 */
	private void sortBy(final TableColumnAdapter column) {
		if (!column.isColumnSortable()) {
			return;
		}
		final List rows = new ArrayList(getModelListTableModel().getContents());
		Comparator byValue = new Comparator() {
			public int compare(Object a, Object b) {
				Object va = column.getColumnValue(a, rows.indexOf(a));
				Object vb = column.getColumnValue(b, rows.indexOf(b));
				if (va == null || vb == null) {
					return va == null ? (vb == null ? 0 : -1) : 1;
				}
				return va instanceof Comparable && va.getClass() == vb.getClass() ? ((Comparable) va).compareTo(vb)
						: va.toString().compareTo(vb.toString());
			}
		};
		List sorted = new ArrayList(rows);
		Collections.sort(sorted, byValue);
		if (sorted.equals(rows)) {
			Collections.reverse(sorted);
		}
		getModelListTableModel().setContents(sorted);
	}

	public ModelListTableModel getModelListTableModel() {
		return (ModelListTableModel) getModel();
	}

	/**
	 * Makes the scrolling viewport this many rows high.
	 */
	public void setPreferredVisibleRowCount(int rows) {
		setPreferredScrollableViewportSize(new Dimension(getPreferredScrollableViewportSize().width, rows * getRowHeight()));
	}
}
