// Stand-in for the modelobjects framework: applying an edit failed with an exception.
package modelobjects.framework;

import java.util.EventObject;

public class ModelEditFailureEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final Exception exception;

	public ModelEditFailureEvent(Object source, Exception exception) {
		super(source);
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}
}
