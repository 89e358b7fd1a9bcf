/*
 * Checks the calendar formatters against one fixed date, 7 March 2021, which is a Sunday. The
 * default locale is switched to US because the short weekday and month-year formatters follow it,
 * and it is restored in finally so later tests keep theirs. The second test checks that the
 * array-based constructors reject null and wrongly sized label arrays.
 */
package app.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.calendar.view.CalendarDay;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

/** The calendar formatters. */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    @Test
    public void formatsWeekdaysDaysAndMonths() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            CalendarDay day = new CalendarDay(LocalDate.of(2021, 3, 7));
            // Labels are indexed from Monday, so SUNDAY takes the seventh entry.
            assertEquals("Вс", new ArrayWeekdayFormatter("Пн Вт Ср Чт Пт Сб Вс".split(" ")).format(DayOfWeek.SUNDAY));
            assertEquals("Mon", new ShortWeekdayFormatter().format(DayOfWeek.MONDAY));
            assertEquals("7", new DayOfMonthFormatter().format(day));
            assertEquals("March 2021", new MonthYearFormatter().format(day).toString());
            String[] months = "Янв Фев Мар Апр Май Июн Июл Авг Сен Окт Ноя Дек".split(" ");
            // March takes the third month label, followed by the year: "Мар 2021".
            assertEquals("Мар 2021", new LabeledDayFormatter(months).format(day).toString());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void constructorsRejectMissingOrShortArrays() {
        assertThrows(IllegalArgumentException.class, () -> new ArrayWeekdayFormatter(null));
        // Seven weekday labels are accepted above; an eight-slot array of nulls throws.
        assertThrows(IllegalArgumentException.class, () -> new ArrayWeekdayFormatter(new CharSequence[8]));
        assertThrows(IllegalArgumentException.class, () -> new LabeledDayFormatter(null));
        // Twelve month labels are accepted above; an eleven-slot array of nulls throws.
        assertThrows(IllegalArgumentException.class, () -> new LabeledDayFormatter(new CharSequence[11]));
    }
}
