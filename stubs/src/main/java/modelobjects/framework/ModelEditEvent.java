// Stand-in for the modelobjects framework: a model object, the event's source, was created,
// edited or deleted.
package modelobjects.framework;

import java.util.EventObject;

public class ModelEditEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public ModelEditEvent(Object modelObject) {
		super(modelObject);
	}
}
