// Stand-in for the modelobjects layout manager: partitions a container along one axis into the
// cells of a size spec such as "p, r": "p" cells get their components' preferred size, "r"
// cells share the remaining space. Components fill the cells in order; more components than
// cells start further lines across the other axis, whose sizes follow the cross spec ("" or
// none: the first line takes the remaining space, the others their preferred size).
package modelobjects.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class PartitionLayout implements LayoutManager {

	private final boolean vertical;

	private final boolean[] remainder;

	private final String crossSpec;

	private final int gap;

	private final int leadingInset;

	private final int sideInset;

	/**
	 * Vertical partitions stack their cells top to bottom, horizontal ones left to right.
	 */
	public PartitionLayout(boolean vertical, String spec, int gap) {
		this(vertical, spec, gap, 0, 0, "");
	}

	/**
	 * The leading inset comes before the first cell, the side inset on both sides across the axis.
	 */
	public PartitionLayout(boolean vertical, String spec, int gap, int leadingInset, int sideInset, String crossSpec) {
		this.vertical = vertical;
		this.remainder = parse(spec);
		this.gap = gap;
		this.leadingInset = leadingInset;
		this.sideInset = sideInset;
		this.crossSpec = crossSpec;
	}

	private static boolean[] parse(String spec) {
		String[] cells = spec.trim().length() == 0 ? new String[0] : spec.split(",");
		boolean[] result = new boolean[cells.length];
		for (int i = 0; i < cells.length; i++) {
			result[i] = cells[i].trim().equalsIgnoreCase("r");
		}
		return result;
	}

	public void addLayoutComponent(String name, Component component) {
	}

	public void removeLayoutComponent(Component component) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	private Dimension size(Container parent, boolean preferred) {
		int[][] sizes = cellSizes(parent, preferred);
		int along = sum(sizes[0]) + leadingInset + sideInset;
		int across = sum(sizes[1]) + 2 * sideInset;
		Insets insets = parent.getInsets();
		return vertical ? new Dimension(across + insets.left + insets.right, along + insets.top + insets.bottom)
				: new Dimension(along + insets.left + insets.right, across + insets.top + insets.bottom);
	}

	private int sum(int[] sizes) {
		int total = 0;
		for (int i = 0; i < sizes.length; i++) {
			total += sizes[i] + (i > 0 ? gap : 0);
		}
		return total;
	}

	/**
	 * [0]: the cells' sizes along the axis, [1]: the lines' sizes across it.
	 */
	private int[][] cellSizes(Container parent, boolean preferred) {
		int cells = Math.max(1, remainder.length);
		int count = parent.getComponentCount();
		int[][] sizes = { new int[cells], new int[Math.max(1, (count + cells - 1) / cells)] };
		for (int i = 0; i < count; i++) {
			Component c = parent.getComponent(i);
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			sizes[0][i % cells] = Math.max(sizes[0][i % cells], vertical ? d.height : d.width);
			sizes[1][i / cells] = Math.max(sizes[1][i / cells], vertical ? d.width : d.height);
		}
		return sizes;
	}

	public void layoutContainer(Container parent) {
		int[][] sizes = cellSizes(parent, true);
		Insets insets = parent.getInsets();
		int width = parent.getWidth() - insets.left - insets.right;
		int height = parent.getHeight() - insets.top - insets.bottom;
		int[] along = share(sizes[0], remainder, (vertical ? height : width) - leadingInset - sideInset);
		boolean[] crossRemainder = parse(crossSpec == null ? "" : crossSpec);
		if (crossRemainder.length == 0) {
			crossRemainder = new boolean[sizes[1].length];
			crossRemainder[0] = true;
		}
		int[] across = share(sizes[1], crossRemainder, (vertical ? width : height) - 2 * sideInset);
		int cells = along.length;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			int a = leadingInset + offset(along, i % cells);
			int b = sideInset + offset(across, i / cells);
			int aSize = along[i % cells];
			int bSize = across[i / cells];
			if (vertical) {
				parent.getComponent(i).setBounds(insets.left + b, insets.top + a, bSize, aSize);
			} else {
				parent.getComponent(i).setBounds(insets.left + a, insets.top + b, aSize, bSize);
			}
		}
	}

	private int offset(int[] sizes, int index) {
		int offset = 0;
		for (int i = 0; i < index; i++) {
			offset += sizes[i] + gap;
		}
		return offset;
	}

	/**
	 * Gives the space left after the fixed cells and gaps to the remainder cells, equally.
	 */
	private int[] share(int[] preferred, boolean[] isRemainder, int space) {
		int[] result = preferred.clone();
		int fixed = 0;
		int shares = 0;
		for (int i = 0; i < result.length; i++) {
			boolean r = i < isRemainder.length && isRemainder[i];
			fixed += (r ? 0 : result[i]) + (i > 0 ? gap : 0);
			shares += r ? 1 : 0;
		}
		for (int i = 0; i < result.length && shares > 0; i++) {
			if (i < isRemainder.length && isRemainder[i]) {
				result[i] = Math.max(0, (space - fixed) / shares);
			}
		}
		return result;
	}
}
