/*
 * Converts between ticks in milliseconds, calendar fields and periods with java.util.Calendar in
 * the default time zone and locale.
 */
package b4a.example;

import anywheresoftware.b4a.BA;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/** Stand-in for the DateUtils module: ticks are milliseconds, periods count calendar units. */
public class dateutils {
    public static class _period {
        public int Years, Months, Days, Hours, Minutes, Seconds;
    }

    public static long _unixtimetoticks(BA ba, long unixTime) {
        return unixTime * 1000;
    }

    /** Whole years, months, days, hours, minutes and seconds from start to end; negative when end is earlier. */
    public static _period _periodbetween(BA ba, long start, long end) {
        if (end < start) {
            _period p = _periodbetween(ba, end, start);
            p.Years = -p.Years;
            p.Months = -p.Months;
            p.Days = -p.Days;
            p.Hours = -p.Hours;
            p.Minutes = -p.Minutes;
            p.Seconds = -p.Seconds;
            return p;
        }
        _period p = new _period();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        int[] fields = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH };
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            while (true) {
                c.add(fields[i], 1);
                if (c.getTimeInMillis() > end) {
                    c.add(fields[i], -1);
                    break;
                }
                counts[i]++;
            }
        }
        p.Years = counts[0];
        p.Months = counts[1];
        p.Days = counts[2];
        long rest = (end - c.getTimeInMillis()) / 1000;
        p.Hours = (int) (rest / 3600);
        p.Minutes = (int) (rest / 60 % 60);
        p.Seconds = (int) (rest % 60);
        return p;
    }

    public static String _getdayofweekname(BA ba, long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return DateFormatSymbols.getInstance().getWeekdays()[c.get(Calendar.DAY_OF_WEEK)];
    }

    public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    public static long _addperiod(BA ba, long ticks, _period p) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.YEAR, p.Years);
        c.add(Calendar.MONTH, p.Months);
        c.add(Calendar.DAY_OF_MONTH, p.Days);
        c.add(Calendar.HOUR_OF_DAY, p.Hours);
        c.add(Calendar.MINUTE, p.Minutes);
        c.add(Calendar.SECOND, p.Seconds);
        return c.getTimeInMillis();
    }
}
