package org.braledex.openam.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Conversions between time representations.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Returns a calendar at the instant given as time since the epoch in the unit. */
    public static Calendar fromUnixTime(long time, TimeUnit unit) {
        Calendar calendar = Time.getCalendarInstance();
        calendar.setTimeInMillis(unit.toMillis(time));
        return calendar;
    }
}
