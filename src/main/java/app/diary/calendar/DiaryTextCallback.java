package app.diary.calendar;

import android.widget.TextView;

import com.jalritor.ddnivnika.diary.DiaryFragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

/**
 * Keeps a month title in step with the calendar by writing the fragment's name for the newly shown
 * month into the text view on every month change.
 */
public final class DiaryTextCallback implements OnMonthChangedListener {
    public final DiaryFragment fragment;
    public final TextView textView;

    public DiaryTextCallback(DiaryFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    /**
     * Example: a CalendarDay in March has getMonth() 2, so getMonthName(3) is asked for.
     */
    @Override
    public final void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // CalendarDay months are 0-based, getMonthName takes 1–12.
        this.textView.setText(this.fragment.getMonthName(date.getMonth() + 1));
    }
}
