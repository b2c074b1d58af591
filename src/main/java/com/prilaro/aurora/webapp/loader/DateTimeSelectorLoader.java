package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.DateTimeSelectorActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.DateFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.jsp.PageContext;

/**
 * This Java Bean contains logic which determines how the date scriptlet should
 * behave when initialized.
 */
public class DateTimeSelectorLoader extends AbstractLoader {
    /**
     * Unique identifier for this component instance. It is used to represent
     * the logical component when auditing events.
     */
    final static String componentName = "DateTimeSelectorLoader";

    /**
     * The logger for the DateTimeSelectorLoader
     */
    static EventLogger logger = EventLogger.getInstance(
            DateTimeSelectorLoader.class.getName(), componentName);

    /**
     * Loads the date and time fields of the DateTimeSelectorActionForm.
     * 
     * @param pageContext
     */
    public void load(PageContext pageContext) {

        if (pageContext == null)
            return;

        //
        // Obtain the DateTimeSelectorActionForm if it was added to request
        // scope.
        // If not found, then we have to initialize everything within the
        // form itself.
        //
        DateTimeSelectorActionForm dtsaf = (DateTimeSelectorActionForm) pageContext
                .getAttribute("DateTimeSelectorActionForm",
                        PageContext.REQUEST_SCOPE);

        // A form already in request scope is reused, keeping values set earlier in this request.
        // Otherwise an empty one is registered for the view.
        if (dtsaf == null) {
            dtsaf = new DateTimeSelectorActionForm();

            //
            // Add the DateTimeSelectorActionForm to request scope.
            //
            pageContext.setAttribute("DateTimeSelectorActionForm", dtsaf,
                    PageContext.REQUEST_SCOPE);
        }

        // With no dateAndTime value, the date and time fields are left untouched.
        if ((dtsaf.getDateAndTime() == null)
                || (dtsaf.getDateAndTime().length() < 1))
            return;

        try {
            // Parsing and the short date both use the session locale, so the shown date matches
            // the user's format.
            Date d = DateFormatter.parseDate(dtsaf.getDateAndTime(),
                    AuroraHttpContext.getAuroraLocale(pageContext.getSession()));
            GregorianCalendar gc = new GregorianCalendar();
            int hourVal = 0;
            int minVal = 0;
            int secVal = 0;
            gc.setTime(d);

            dtsaf.setDate(DateFormatter.shortDate(d, AuroraHttpContext
                    .getAuroraLocale(pageContext.getSession())));

            // Calendar.HOUR runs from 0 to 11, and 0 is shown as 12 on the 12-hour clock. For
            // example, 00:05:09 gives "12", "05", "09", AM, and 13:30:00 gives "1", "30", "00",
            // PM.
            hourVal = gc.get(Calendar.HOUR);
            minVal = gc.get(Calendar.MINUTE);
            secVal = gc.get(Calendar.SECOND);

            if (hourVal == 0)
                hourVal = 12;

            dtsaf.setHours(hourVal + "");
            dtsaf.setMinutes((minVal < 10 ? "0" : "") + minVal);
            dtsaf.setSeconds((secVal < 10 ? "0" : "") + secVal);

            // An AM_PM value of 0 is Calendar.AM.
            if (gc.get(Calendar.AM_PM) == 0)
                dtsaf.setMeridian("AM");
            else
                dtsaf.setMeridian("PM");

        } catch (Exception ex) {
            // On a parse failure the error is only logged, and fields set before it keep their
            // values.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                    "The following exception occurred: ", }, ex);
        }
    }

}
