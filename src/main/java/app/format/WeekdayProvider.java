/*
 * Gives display text for a weekday. DEFAULT is a shared ShortWeekdayFormatter, while
 * ArrayWeekdayFormatter takes seven custom names.
 */
package app.format;

import org.threeten.bp.DayOfWeek;

public interface WeekdayProvider {

    WeekdayProvider DEFAULT = new ShortWeekdayFormatter();

    CharSequence format(final DayOfWeek date);
}
