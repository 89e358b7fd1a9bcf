package app.format;

import org.threeten.bp.DayOfWeek;

public class ArrayWeekdayFormatter implements WeekdayProvider {

    public final CharSequence[] names;

    public ArrayWeekdayFormatter(final CharSequence[] names) {
        if (names == null) {
            throw new IllegalArgumentException("Cannot be null");
        }

        // Exactly seven names, one per weekday, since format reads indexes 0 to 6.
        if (names.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }

        this.names = names;
    }

    @Override
    public CharSequence format(final DayOfWeek date) {
        // Index is getValue() minus one, so it must be 1 to 7. The array is kept as passed, not copied.
        return names[date.getValue() - 1];
    }
}
