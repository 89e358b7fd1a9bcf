/*
 * Wraps one calendar date as a threetenbp LocalDate for the calendar's day formatters.
 */
package app.calendar.view;

import org.threeten.bp.LocalDate;

/**
 * A day shown by the calendar; the formatters read its date.
 */
public final class CalendarDay {

    public final LocalDate date;

    public CalendarDay(final LocalDate date) {
        this.date = date;
    }
}
