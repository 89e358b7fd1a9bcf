package app.format;

import app.calendar.view.CalendarDay;

import g.c.a.u.a_2;
import g.c.a.u.b_2;

public class MonthYearFormatter implements DateFormatProvider {

    public final a_2 formatter;

    public MonthYearFormatter() {
        b_2 builder = new b_2();
        builder.g("LLLL yyyy");
        // Unlike DayOfMonthFormatter, no locale is passed in here.
        formatter = builder.p();
    }

    @Override
    public CharSequence format(final CalendarDay date) {
        return formatter.a(date.date);
    }
}
