package app.format;

import app.calendar.view.CalendarDay;

import g.c.a.u.a_2;
import g.c.a.u.b_2;

import java.util.Locale;

public class DayOfMonthFormatter implements DayOfMonthProvider {

    public final a_2 formatter;

    public DayOfMonthFormatter() {
        b_2 builder = new b_2();
        builder.g("d");
        // The locale is read only here, so later default-locale changes are not picked up.
        formatter = builder.q(Locale.getDefault());
    }

    public String format(final CalendarDay date) {
        return formatter.a(date.date);
    }
}
