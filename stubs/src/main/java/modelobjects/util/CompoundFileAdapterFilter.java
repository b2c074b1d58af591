// Stand-in for the modelobjects utilities: combines filters, accepting a file that any of them
// accepts (matchAny) or that all of them accept.
package modelobjects.util;

import java.util.ArrayList;
import java.util.List;

public class CompoundFileAdapterFilter implements FileAdapterFilter {

	private final boolean matchAny;

	private final List filters = new ArrayList();

	/**
	 * The description names the filter for display; it does not change what is accepted.
	 */
	public CompoundFileAdapterFilter(boolean matchAny, String description) {
		this.matchAny = matchAny;
	}

	public void addFilter(FileAdapterFilter filter) {
		filters.add(filter);
	}

	public boolean accept(FileAdapter file) {
		for (int i = 0; i < filters.size(); i++) {
			if (((FileAdapterFilter) filters.get(i)).accept(file) == matchAny) {
				return matchAny;
			}
		}
		return !matchAny;
	}
}
