// Stand-in for the modelobjects utilities: a list kept in the natural order of its elements.
package modelobjects.util;

import java.util.ArrayList;
import java.util.Collections;

public class SortedArrayList extends ArrayList {

	private static final long serialVersionUID = 1L;

	/**
	 * Inserts the element at its sorted position, after any equal elements.
	 */
	public boolean add(Object element) {
		int index = Collections.binarySearch(this, element);
		if (index < 0) {
			index = -index - 1;
		} else {
			while (index < size() && ((Comparable) get(index)).compareTo(element) == 0) {
				index++;
			}
		}
		super.add(index, element);
		return true;
	}
}
