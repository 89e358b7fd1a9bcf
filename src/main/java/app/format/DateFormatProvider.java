/*
 * Turns a CalendarDay into display text. DEFAULT is a shared MonthYearFormatter.
 */
package app.format;

import app.calendar.view.CalendarDay;

public interface DateFormatProvider {

    DateFormatProvider DEFAULT = new MonthYearFormatter();

    CharSequence format(final CalendarDay date);
}
