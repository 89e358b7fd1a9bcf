package app.format;

import g.c.a.b_2;

public interface WeekdayProvider {

    WeekdayProvider DEFAULT = new ShortWeekdayFormatter();

    /**
     * Text to show for the weekday of the given date.
     */
    CharSequence format(final b_2 date);
}
