/*
 * Fills the adapter with one midnight time for each day of the month that contains the given time.
 */
package e.a.a.a;

import android.content.Context;

import java.util.Calendar;

/**
 * The days of the month that holds the given time, each at its start in the default time zone.
 */
public final class c_2 extends a_2 {

    public c_2(final Context context, final long time) {
        super(context);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // Moving to the 1st at 00:00.000 first makes the list start at the month's first midnight.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int month = day.get(Calendar.MONTH);
        // Stops when adding a day reaches the next month, so a 30-day month gives 30 entries.
        while (day.get(Calendar.MONTH) == month) {
            days.add(day.getTimeInMillis());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
