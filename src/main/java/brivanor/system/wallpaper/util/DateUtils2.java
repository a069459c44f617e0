/*
 * Formats times in the default locale and time zone, so weekday and month names follow the device
 * language.
 */
package brivanor.system.wallpaper.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static String formatTimeWithStyle(long timeMs, String pattern) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /** Today's day of the week, such as "Monday". */
    public static String getWeekString() {
        return formatTimeWithStyle(System.currentTimeMillis(), "EEEE");
    }

    /** This month's name, such as "March". */
    public static String getMonthString() {
        return formatTimeWithStyle(System.currentTimeMillis(), "MMMM");
    }

    public static int getDayInMonth(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        // Gives 1 to 31, read in the default time zone.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatMsTimeHHmm(long timeMs) {
        // 24-hour clock, so 2:05 in the afternoon gives "14:05".
        return formatTimeWithStyle(timeMs, "HH:mm");
    }
}
