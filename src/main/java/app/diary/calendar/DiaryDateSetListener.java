package app.diary.calendar;

import android.app.DatePickerDialog;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Receives the date picked in the dialog opened by DiaryDatePickerClickListener and makes it the
 * diary's selected date.
 */
public final class DiaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DiaryFragment fragment;
    public final MaterialCalendarView calendarView;
    public final RelativeLayout contentLayout;
    public final ListView listView;
    public final RelativeLayout emptyLayout;
    public final ViewGroup container;

    public DiaryDateSetListener(DiaryFragment fragment, MaterialCalendarView calendarView, RelativeLayout contentLayout, ListView listView, RelativeLayout emptyLayout, ViewGroup container) {
        this.fragment = fragment;
        this.calendarView = calendarView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyLayout = emptyLayout;
        this.container = container;
    }

    /**
     * Example: March arrives here as month 2 and is stored as 2.
     */
    @Override
    public final void onDateSet(DatePicker dp, int year, int month, int day) {
        // The picker's month is zero-based, like the calendar's
        this.calendarView.setCurrentDate(this.fragment.selectedDate = CalendarDay.from(year, month, day), true);
        // selectedDate is assigned inside the call above, so this call and loadDiary both see
        // the new date. The diary reloads last.
        this.calendarView.setSelectedDate(this.fragment.selectedDate);
        this.fragment.loadDiary(this.contentLayout, this.listView, this.emptyLayout, this.container);
    }
}
