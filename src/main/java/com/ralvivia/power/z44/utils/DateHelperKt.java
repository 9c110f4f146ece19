/*
 * Date utilities that work in the JVM default time zone. diffMonthAndDay splits the span between
 * two dates into whole months and leftover days using calendar fields. localizedFormat renders a
 * date in the medium date-time style for the user's saved language and country.
 */
package com.ralvivia.power.z44.utils;

import com.ralvivia.power.z44.HondaPowerAppKt;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateHelperKt {
    
    // Returns {months, days} between the two dates; negative values when start is after end
    public static final int[] diffMonthAndDay(java.util.Date start, java.util.Date end) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        // Reversed input is handled by swapping the dates and negating both parts. For example,
        // start Mar 10 and end Jan 5 gives {-2, -5}.
        if (start.getTime() > end.getTime()) {
            int[] result = diffMonthAndDay(end, start);
            result[0] = -result[0];
            result[1] = -result[1];
            return result;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);
        int startYear = startCalendar.get(Calendar.YEAR);
        int endYear = endCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);
        int endMonth = endCalendar.get(Calendar.MONTH);
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        // Months are counted in calendar-month steps, minus one when the end day-of-month is
        // before the start day. In that case the days borrow the length of the start month.
        // Example: Jan 31 to Mar 1 in a non-leap year gives 2-1=1 month and 1-31+31=1 day, so {1,
        // 1}. Time of day is ignored here.
        return new int[]{(endYear - startYear) * 12 + (endMonth - startMonth) - (startDay > endDay ? 1 : 0),
                startDay <= endDay ? endDay - startDay
                        : endDay - startDay + startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)};
    }
    
    public static final java.lang.String localizedFormat(java.util.Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        LocalDateTime localDateTime = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
        // The tag has the form <saved language>-<country constant name>, so for country CA it ends
        // in -CA.
        Locale locale = Locale.forLanguageTag(PersistenceHelperKt.loadLanguage() + "-"
                + HondaPowerAppKt.getUserProfile().getCountry().name());
        String formatted = localDateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withLocale(locale));
        Intrinsics.checkNotNullExpressionValue(formatted, "localDateTime.format(formatter)");
        return formatted;
    }
}
