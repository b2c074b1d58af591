// Stand-in for the modelobjects framework: shows a Boolean model value as one of two strings.
package modelobjects.framework;

public class BooleanToStringConverter implements ViewValueConverter {

	private final String falseString;

	private final String trueString;

	private final boolean nullIsFalse;

	/**
	 * With nullIsFalse a null model value is shown as the false string; otherwise as null.
	 */
	public BooleanToStringConverter(String falseString, String trueString, boolean nullIsFalse) {
		this.falseString = falseString;
		this.trueString = trueString;
		this.nullIsFalse = nullIsFalse;
	}

	public Object viewValueToModel(Object viewValue) throws ViewValueConversionException {
		if (trueString.equals(viewValue)) {
			return Boolean.TRUE;
		}
		if (falseString.equals(viewValue)) {
			return Boolean.FALSE;
		}
		if (viewValue == null) {
			return nullIsFalse ? Boolean.FALSE : null;
		}
		throw new ViewValueConversionException("neither " + trueString + " nor " + falseString + ": " + viewValue);
	}

	public Object modelValueToView(Object modelValue) throws ViewValueConversionException {
		if (modelValue == null) {
			return nullIsFalse ? falseString : null;
		}
		return Boolean.TRUE.equals(modelValue) || "true".equals(modelValue) ? trueString : falseString;
	}
}
