package app.format;

import g.c.a.b_2;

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
    public CharSequence format(final b_2 date) {
        // Index is l() minus one, so l() must be 1 to 7. The array is kept as passed, not copied.
        return names[date.l() - 1];
    }
}
