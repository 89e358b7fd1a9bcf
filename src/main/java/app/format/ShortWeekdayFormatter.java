/*
 * Implements WeekdayProvider by formatting the DAY_OF_WEEK field of a DayOfWeek with a threeten
 * formatter. WeekdayProvider.DEFAULT is an instance of this class.
 */
package app.format;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;

import java.util.Locale;

public final class ShortWeekdayFormatter implements WeekdayProvider {

    @Override
    public CharSequence format(final DayOfWeek date) {
        // Short weekday name in the default locale
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendText(ChronoField.DAY_OF_WEEK, TextStyle.SHORT);
        // The formatter is built on every call, so each call reads Locale.getDefault() afresh.
        return builder
                .toFormatter(Locale.getDefault())
                .format(date);
    }
}
