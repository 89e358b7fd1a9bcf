/*
 * Formats a CalendarDay as its full standalone month name, a space, then the year. The formatter
 * is built once and reused on every call.
 */
package app.format;

import app.calendar.view.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

public class MonthYearFormatter implements DateFormatProvider {

    public final DateTimeFormatter formatter;

    public MonthYearFormatter() {
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendPattern("LLLL yyyy");
        // With no argument, toFormatter uses the default locale as it is at construction.
        formatter = builder.toFormatter();
    }

    @Override
    public CharSequence format(final CalendarDay date) {
        return formatter.format(date.date);
    }
}
