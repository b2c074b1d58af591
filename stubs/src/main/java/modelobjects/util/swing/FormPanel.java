// Stand-in for the modelobjects Swing utilities: a panel laying out form elements in rows and
// columns (a GridBagLayout). Adding an element at or left of the previous element's last column
// starts a new row. growX/growY give the element's column/row a share of extra space, fillX/fillY
// stretch the element across its cell; unless a row grows, the rows keep to the top.
package modelobjects.util.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class FormPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final GridBagLayout layout = new GridBagLayout();

	private Insets itemInsets = new Insets(2, 4, 2, 4);

	private int row = -1;

	private int lastColumn = Integer.MAX_VALUE;

	private boolean rowsGrow;

	public FormPanel() {
		this(2);
	}

	/**
	 * The column count is the number of columns the form's rows use.
	 */
	public FormPanel(int columns) {
		setLayout(layout);
	}

	public Insets getItemInsets() {
		return (Insets) itemInsets.clone();
	}

	public void setItemInsets(Insets itemInsets) {
		this.itemInsets = (Insets) itemInsets.clone();
	}

	public void addElement(Component element, int column) {
		addElement(element, column, 1, GridBagConstraints.WEST, false, false, false, false);
	}

	public void addElement(Component element, int column, boolean growX, boolean fillX) {
		addElement(element, column, 1, GridBagConstraints.WEST, growX, false, fillX, false);
	}

	public void addElement(Component element, int column, int columnSpan, boolean growX, boolean fillX) {
		addElement(element, column, columnSpan, GridBagConstraints.WEST, growX, false, fillX, false);
	}

	public void addElement(Component element, int column, int columnSpan, int anchor, boolean growX, boolean fillX) {
		addElement(element, column, columnSpan, anchor, growX, false, fillX, false);
	}

	public void addElement(Component element, int column, int columnSpan, int anchor, boolean growX, boolean growY,
			boolean fillX, boolean fillY) {
		if (column <= lastColumn) {
			row++;
		}
		rowsGrow |= growY;
		layout.rowWeights = rowsGrow ? null : new double[row + 2];
		if (!rowsGrow) {
			layout.rowWeights[row + 1] = 1.0;
		}
		lastColumn = column + columnSpan - 1;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = columnSpan;
		constraints.anchor = anchor;
		constraints.weightx = growX ? 1.0 : 0.0;
		constraints.weighty = growY ? 1.0 : 0.0;
		constraints.fill = fillX ? (fillY ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
				: (fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
		constraints.insets = getItemInsets();
		add(element, constraints);
	}
}
