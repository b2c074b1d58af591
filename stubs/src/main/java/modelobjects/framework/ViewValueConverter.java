// Stand-in for the modelobjects framework: converts between the value a view shows and the value
// of the model aspect it is bound to.
package modelobjects.framework;

public interface ViewValueConverter {

	Object viewValueToModel(Object viewValue) throws ViewValueConversionException;

	Object modelValueToView(Object modelValue) throws ViewValueConversionException;
}
