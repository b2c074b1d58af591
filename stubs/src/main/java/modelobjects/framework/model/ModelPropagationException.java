// Stand-in for the modelobjects framework: a ModelObjectPropagator could not carry a change on.
package modelobjects.framework.model;

public class ModelPropagationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelPropagationException(Exception cause) {
		super(cause.getMessage(), cause);
	}
}
