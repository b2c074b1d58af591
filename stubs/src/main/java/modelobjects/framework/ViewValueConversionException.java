// Stand-in for the modelobjects framework: a view value and a model value could not be converted
// into each other.
package modelobjects.framework;

public class ViewValueConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ViewValueConversionException(String message) {
		super(message);
	}
}
