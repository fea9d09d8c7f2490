package org.braledex.openam.utils;

import java.util.Calendar;

/**
 * The server's clock.
 */
public final class Time {

    private Time() {
    }

    /** Returns a calendar at the current time. */
    public static Calendar getCalendarInstance() {
        return Calendar.getInstance();
    }
}
