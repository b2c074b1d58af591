// Stand-in for the modelobjects framework: the name of one aspect (property) of a model object.
// There is one instance per name, so ids compare by identity.
package modelobjects.framework.model;

import java.util.HashMap;
import java.util.Map;

public final class ModelAspectId {

	private static final Map ids = new HashMap();

	private final String name;

	private ModelAspectId(String name) {
		this.name = name;
	}

	public static synchronized ModelAspectId forName(String name) {
		ModelAspectId id = (ModelAspectId) ids.get(name);
		if (id == null) {
			id = new ModelAspectId(name);
			ids.put(name, id);
		}
		return id;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
