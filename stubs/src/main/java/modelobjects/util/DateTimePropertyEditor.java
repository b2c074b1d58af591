// Stand-in for the modelobjects utilities: a DatePropertyEditor that can show the time of day.
package modelobjects.util;

public class DateTimePropertyEditor extends DatePropertyEditor {

	public DateTimePropertyEditor(int minYear, int maxYear, boolean showTime) {
		super(minYear, maxYear);
		setDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
	}
}
