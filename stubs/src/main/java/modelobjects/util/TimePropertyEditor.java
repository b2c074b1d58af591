// Stand-in for the modelobjects utilities: a DatePropertyEditor for the time of day.
package modelobjects.util;

public class TimePropertyEditor extends DatePropertyEditor {

	public TimePropertyEditor(boolean showSeconds) {
		super(null, null, showSeconds ? "HH:mm:ss" : "HH:mm");
	}
}
