// Stand-in for the modelobjects utilities: carries a checked exception through code that may
// only throw unchecked ones.
package modelobjects.util;

public class WrapperRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WrapperRuntimeException(Throwable cause) {
		super(cause.toString(), cause);
	}
}
