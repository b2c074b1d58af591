// Stand-in for the modelobjects utilities: a property editor for a java.util.Date, edited in a
// spinner shown in a SimpleDateFormat pattern, limited to the years given.
package modelobjects.util;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DatePropertyEditor extends PropertyEditorSupport {

	private final SpinnerDateModel model;

	private final JSpinner spinner;

	public DatePropertyEditor(int minYear, int maxYear) {
		this(new GregorianCalendar(minYear, Calendar.JANUARY, 1).getTime(),
				new GregorianCalendar(maxYear, Calendar.DECEMBER, 31, 23, 59, 59).getTime(), "yyyy-MM-dd");
	}

	/**
	 * Null bounds are open.
	 */
	protected DatePropertyEditor(Date minDate, Date maxDate, String pattern) {
		model = new SpinnerDateModel(clamp(new Date(), minDate, maxDate), minDate, maxDate, Calendar.DAY_OF_MONTH);
		spinner = new JSpinner(model);
		setDateFormat(pattern);
		model.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				firePropertyChange();
			}
		});
	}

	private static Date clamp(Date date, Date minDate, Date maxDate) {
		if (minDate != null && date.before(minDate)) {
			return minDate;
		}
		return maxDate != null && date.after(maxDate) ? maxDate : date;
	}

	/**
	 * A null pattern keeps the current one.
	 */
	public void setDateFormat(String pattern) {
		if (pattern != null) {
			spinner.setEditor(new JSpinner.DateEditor(spinner, pattern));
		}
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		return spinner;
	}

	/**
	 * Null shows the current date (within the bounds).
	 */
	public void setValue(Object value) {
		Date date = value instanceof Date ? (Date) value : new Date();
		model.setValue(clamp(date, (Date) model.getStart(), (Date) model.getEnd()));
	}

	public Object getValue() {
		return model.getDate();
	}
}
