/*
 * Has getters only, so the defaults read when an instance is created stay fixed for its life.
 * Locale and TimeZone are both serializable, so the object can be stored with the session.
 */
package com.prilaro.aurora.webapp.common.session;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The locale and time zone that dates and numbers are shown and parsed in for one HTTP session.
 * A new instance takes the server's defaults.
 */
public class AuroraLocale implements Serializable {

    private Locale locale = Locale.getDefault();
    private TimeZone timeZone = TimeZone.getDefault();

    public Locale getLocale() {
        return locale;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }
}
