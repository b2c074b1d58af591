// Stand-in for the modelobjects Swing utilities: chooses a subset of a list of items with two
// lists, the items available and the items chosen, and buttons moving items between them.
package modelobjects.util.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TwoListSelection extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List items;

	private final DefaultListModel available = new DefaultListModel();

	private final DefaultListModel chosen = new DefaultListModel();

	private final JList availableList = new JList(available);

	private final JList chosenList = new JList(chosen);

	public TwoListSelection(int listWidth, List items) {
		super(new BorderLayout(4, 4));
		this.items = items;
		JButton add = new JButton(">>");
		JButton remove = new JButton("<<");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(availableList, chosen);
			}
		});
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(chosenList, available);
			}
		});
		JPanel buttons = new JPanel(new GridLayout(2, 1, 4, 4));
		buttons.add(add);
		buttons.add(remove);
		JPanel middle = new JPanel(new BorderLayout());
		middle.add(buttons, BorderLayout.NORTH);
		JScrollPane left = new JScrollPane(availableList);
		JScrollPane right = new JScrollPane(chosenList);
		left.setPreferredSize(new Dimension(listWidth, 150));
		right.setPreferredSize(new Dimension(listWidth, 150));
		add(left, BorderLayout.WEST);
		add(middle, BorderLayout.CENTER);
		add(right, BorderLayout.EAST);
		setSelectedValues(null);
	}

	private void move(JList from, DefaultListModel to) {
		Object[] selected = from.getSelectedValuesList().toArray();
		for (int i = 0; i < selected.length; i++) {
			((DefaultListModel) from.getModel()).removeElement(selected[i]);
			to.addElement(selected[i]);
		}
	}

	/**
	 * The chosen items, in the order they were chosen.
	 */
	public String[] getSelectedValues() {
		String[] values = new String[chosen.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = String.valueOf(chosen.get(i));
		}
		return values;
	}

	/**
	 * Chooses these values (null chooses none); the other items stay available.
	 */
	public void setSelectedValues(String[] values) {
		chosen.clear();
		available.clear();
		for (int i = 0; values != null && i < values.length; i++) {
			chosen.addElement(values[i]);
		}
		for (int i = 0; i < items.size(); i++) {
			if (!chosen.contains(items.get(i))) {
				available.addElement(items.get(i));
			}
		}
	}
}
