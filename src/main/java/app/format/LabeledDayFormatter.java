package app.format;

import android.text.SpannableStringBuilder;

import app.calendar.view.CalendarDay;

public class LabeledDayFormatter implements DateFormatProvider {

    public final CharSequence[] labels;

    /**
     * The array is kept as given, so later changes to it show in the output.
     */
    public LabeledDayFormatter(final CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }

        // format indexes labels by the month value minus one, so twelve entries is the minimum.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }

        this.labels = labels;
    }

    @Override
    public CharSequence format(final CalendarDay date) {
        // Month label followed by the year
        return new SpannableStringBuilder()
                .append(labels[date.date.getMonthValue() - 1])
                .append(" ")
                .append(String.valueOf(date.date.getYear()));
    }
}
