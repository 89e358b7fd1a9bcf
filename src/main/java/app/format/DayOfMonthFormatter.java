/*
 * Formats a CalendarDay's date as its day of month with no zero padding, for example 5 for the
 * fifth and 25 for the twenty-fifth. The formatter is built once in the constructor.
 */
package app.format;

import app.calendar.view.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

import java.util.Locale;

public class DayOfMonthFormatter implements DayOfMonthProvider {

    public final DateTimeFormatter formatter;

    public DayOfMonthFormatter() {
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendPattern("d");
        // The locale is read once here, so a later change to the default locale does not affect
        // this instance.
        formatter = builder.toFormatter(Locale.getDefault());
    }

    public String format(final CalendarDay date) {
        return formatter.format(date.date);
    }
}
