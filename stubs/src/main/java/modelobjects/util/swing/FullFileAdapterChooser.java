// Stand-in for the modelobjects Swing utilities: a file chooser with a tree of directories, a
// table of the current directory's entries (name, type, owner, size, modified; a null column
// label hides that column) and the list of chosen entries, whose list data listeners hear of
// every change of the choice. Double-clicking a directory opens it, unless navigation is off.
package modelobjects.util.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterFactory;
import modelobjects.util.FileAdapterFilter;

public class FullFileAdapterChooser extends FileAdapterChooser {

	private static final long serialVersionUID = 1L;

	private final FileAdapterFactory factory;

	private final boolean filterHiddenFiles;

	private FileAdapterFilter filter;

	private boolean fileSelectionEnabled = true;

	private boolean directorySelectionEnabled;

	private boolean navigationAllowed = true;

	private FileAdapter currentDirectory;

	private FileAdapter[] entries = new FileAdapter[0];

	private String[] columnLabels = { "Name", "Type", "Owner", "Size", "Modified" };

	private int[] shownColumns = { 0, 1, 2, 3, 4 };

	private final Chosen chosen = new Chosen();

	private final EntryTableModel tableModel = new EntryTableModel();

	private final JTable table = new JTable(tableModel);

	private final FileAdapterTreeNode rootNode;

	private final JTree tree;

	private boolean updating;

	public FullFileAdapterChooser(FileAdapter root, FileAdapter currentDirectory, FileAdapterFactory factory) {
		this(root, currentDirectory, factory, null, true);
	}

	/**
	 * A null current directory starts at the root; the filter (null for none) limits the files
	 * offered, not the directories.
	 */
	public FullFileAdapterChooser(FileAdapter root, FileAdapter currentDirectory, FileAdapterFactory factory,
			FileAdapterFilter filter, boolean filterHiddenFiles) {
		super.setLayout(new BorderLayout(4, 4));
		this.factory = factory;
		this.filter = filter;
		this.filterHiddenFiles = filterHiddenFiles;
		rootNode = new FileAdapterTreeNode(root, filterHiddenFiles);
		tree = new JTree(new DefaultTreeModel(rootNode));
		tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent event) {
				if (!updating && event.getNewLeadSelectionPath() != null) {
					showDirectory(((FileAdapterTreeNode) event.getNewLeadSelectionPath().getLastPathComponent()).getFile());
				}
			}
		});
		table.setDefaultRenderer(FileAdapter.class, new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
					int row, int column) {
				FileAdapter file = (FileAdapter) value;
				super.getTableCellRendererComponent(t, file.getName(), selected, focus, row, column);
				setIcon(file.getIcon());
				return this;
			}
		});
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				if (!event.getValueIsAdjusting()) {
					updateChoice();
				}
			}
		});
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int row = table.rowAtPoint(event.getPoint());
				if (event.getClickCount() == 2 && row >= 0 && navigationAllowed && entries[row].isDirectory()) {
					setCurrentDirectory(entries[row]);
				}
			}
		});
		JList chosenList = new JList(chosen);
		chosenList.setVisibleRowCount(2);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table));
		split.setDividerLocation(180);
		add(split, BorderLayout.CENTER);
		add(new JScrollPane(chosenList), BorderLayout.SOUTH);
		setMultiSelectionEnabled(false);
		setCurrentDirectory(currentDirectory == null ? root : currentDirectory);
	}

	public void setMultiSelectionEnabled(boolean enabled) {
		super.setMultiSelectionEnabled(enabled);
		table.setSelectionMode(enabled ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
	}

	public void setFileSelectionEnabled(boolean enabled) {
		fileSelectionEnabled = enabled;
		updateChoice();
	}

	public void setDirectorySelectionEnabled(boolean enabled) {
		directorySelectionEnabled = enabled;
		updateChoice();
	}

	public void setNavigationAllowed(boolean allowed) {
		navigationAllowed = allowed;
		tree.setEnabled(allowed);
	}

	public void setFileAdapterFilter(FileAdapterFilter filter) {
		this.filter = filter;
		showDirectory(currentDirectory);
	}

	/**
	 * Labels of the name, type, owner, size and modified columns; null hides a column.
	 */
	public void setTableColumns(String... labels) {
		List shown = new ArrayList();
		for (int i = 0; i < labels.length && i < columnLabels.length; i++) {
			if (labels[i] != null) {
				shown.add(Integer.valueOf(i));
				columnLabels[i] = labels[i];
			}
		}
		shownColumns = new int[shown.size()];
		for (int i = 0; i < shownColumns.length; i++) {
			shownColumns[i] = ((Integer) shown.get(i)).intValue();
		}
		tableModel.fireTableStructureChanged();
	}

	public void addListDataListener(ListDataListener listener) {
		chosen.addListDataListener(listener);
	}

	public void addTreeSelectionListener(TreeSelectionListener listener) {
		tree.addTreeSelectionListener(listener);
	}

	public FileAdapter getFileByAbsolutePath(String path) {
		return factory.makeFileAdapter(path);
	}

	/**
	 * A file that is not a directory opens its parent directory.
	 */
	public void setCurrentDirectory(FileAdapter directory) {
		if (directory != null && !directory.isDirectory()) {
			directory = directory.getParent();
		}
		if (directory == null) {
			return;
		}
		showDirectory(directory);
		List chain = new ArrayList();
		for (FileAdapter dir = directory; dir != null; dir = dir.getParent()) {
			chain.add(0, dir);
		}
		FileAdapterTreeNode node = rootNode;
		TreePath path = new TreePath(node);
		for (int i = 1; i < chain.size(); i++) {
			FileAdapterTreeNode next = null;
			for (int j = 0; j < node.getChildCount() && next == null; j++) {
				FileAdapterTreeNode child = (FileAdapterTreeNode) node.getChildAt(j);
				next = child.getFile().getPath().equals(((FileAdapter) chain.get(i)).getPath()) ? child : null;
			}
			if (next == null) {
				break;
			}
			node = next;
			path = path.pathByAddingChild(node);
		}
		updating = true;
		try {
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
		} finally {
			updating = false;
		}
	}

	/**
	 * Chooses the file, opening its directory when it is not listed.
	 */
	public void setSelectedFile(FileAdapter file) {
		if (file == null) {
			return;
		}
		int row = indexOf(file);
		if (row < 0) {
			setCurrentDirectory(file.getParent());
			row = indexOf(file);
		}
		if (row >= 0) {
			table.setRowSelectionInterval(row, row);
		}
	}

	public FileAdapter[] getSelectedFiles() {
		return (FileAdapter[]) chosen.files.toArray(new FileAdapter[chosen.files.size()]);
	}

	private int indexOf(FileAdapter file) {
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].getPath().equals(file.getPath())) {
				return i;
			}
		}
		return -1;
	}

	private void showDirectory(FileAdapter directory) {
		currentDirectory = directory;
		List shown = new ArrayList();
		FileAdapter[] children = directory.listChildren(filterHiddenFiles);
		for (int i = 0; i < children.length; i++) {
			if (children[i].isDirectory() || filter == null || filter.accept(children[i])) {
				shown.add(children[i]);
			}
		}
		entries = (FileAdapter[]) shown.toArray(new FileAdapter[shown.size()]);
		Arrays.sort(entries, new Comparator() {
			public int compare(Object a, Object b) {
				FileAdapter fa = (FileAdapter) a;
				FileAdapter fb = (FileAdapter) b;
				if (fa.isDirectory() != fb.isDirectory()) {
					return fa.isDirectory() ? -1 : 1;
				}
				return fa.getName().compareToIgnoreCase(fb.getName());
			}
		});
		tableModel.fireTableDataChanged();
	}

	private void updateChoice() {
		List files = new ArrayList();
		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			FileAdapter file = entries[rows[i]];
			if (file.isDirectory() ? directorySelectionEnabled : fileSelectionEnabled) {
				files.add(file);
			}
		}
		if (!files.equals(chosen.files)) {
			chosen.set(files);
		}
	}

	private class Chosen extends AbstractListModel {

		private static final long serialVersionUID = 1L;

		List files = new ArrayList();

		void set(List newFiles) {
			int oldSize = files.size();
			files = newFiles;
			fireContentsChanged(this, 0, Math.max(oldSize, files.size()) - 1);
		}

		public int getSize() {
			return files.size();
		}

		public Object getElementAt(int index) {
			return ((FileAdapter) files.get(index)).getPath();
		}
	}

	private class EntryTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		public int getRowCount() {
			return entries.length;
		}

		public int getColumnCount() {
			return shownColumns.length;
		}

		public String getColumnName(int column) {
			return columnLabels[shownColumns[column]];
		}

		public Class getColumnClass(int column) {
			return shownColumns[column] == 0 ? FileAdapter.class : Object.class;
		}

		public Object getValueAt(int row, int column) {
			FileAdapter file = entries[row];
			switch (shownColumns[column]) {
			case 0:
				return file;
			case 1:
				return file.getTypeString();
			case 2:
				return file.getOwner();
			case 3:
				return file.isDirectory() ? "" : String.valueOf(file.length());
			default:
				return new Date(file.lastModified());
			}
		}
	}
}
