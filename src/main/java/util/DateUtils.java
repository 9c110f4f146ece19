package util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic in the default time zone; each call returns a new Date and leaves its argument as
 * it was.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The date moved by amount units of the Calendar field, e.g. add(d, Calendar.MONTH, 6). */
    public static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /** Midnight at the start of the date's day. */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
