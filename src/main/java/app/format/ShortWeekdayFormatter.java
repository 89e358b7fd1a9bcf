package app.format;

import g.c.a.u.j;

import java.util.Locale;

public final class ShortWeekdayFormatter implements WeekdayProvider {

    @Override
    public CharSequence format(final g.c.a.b_2 date) {
        // Short weekday name in the default locale
        g.c.a.u.b_2 builder = new g.c.a.u.b_2();
        // A new builder on every call picks up the current default locale each time.
        builder.i(g.c.a.w.a_2.DAY_OF_WEEK, j.SHORT);
        return builder
                .q(Locale.getDefault())
                .a(date);
    }
}
