/*
 * Date and Time use fixed MM/dd/yyyy and HH:mm:ss patterns here; B4A's DateTime reads its settable
 * DateFormat and TimeFormat.
 */
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Stand-in for the B4A runtime's DateTime keyword: ticks are milliseconds in the default time zone. */
public class DateTime {
    public static long getNow() {
        return System.currentTimeMillis();
    }

    private static Calendar at(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    public static int GetYear(long ticks) {
        return at(ticks).get(Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return at(ticks).get(Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return at(ticks).get(Calendar.DAY_OF_MONTH);
    }

    /** ticks moved by whole calendar years, months and days. */
    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = at(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
    }
}
