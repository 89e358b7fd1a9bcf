/*
 * Returns the diary to today when the bound view is clicked: it stores today as the fragment's
 * selectedDate, scrolls the calendar there, marks that day selected and reloads the diary, the
 * same steps DiaryDateSetListener takes for a picked date.
 */
package app.diary.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class TodayDateClickListener implements View.OnClickListener {
    public final DiaryFragment fragment;
    public final MaterialCalendarView calendarView;
    public final RelativeLayout contentLayout;
    public final ListView listView;
    public final RelativeLayout emptyLayout;
    public final ViewGroup container;

    public TodayDateClickListener(DiaryFragment fragment, MaterialCalendarView calendarView, RelativeLayout contentLayout, ListView listView, RelativeLayout emptyLayout, ViewGroup container) {
        this.fragment = fragment;
        this.calendarView = calendarView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyLayout = emptyLayout;
        this.container = container;
    }

    /**
     * CalendarDay.today() is read at click time, so each click follows the device clock.
     */
    @Override
    public final void onClick(View v) {
        // Jump back to today's date
        this.calendarView.setCurrentDate(this.fragment.selectedDate = CalendarDay.today(), true);
        // selectedDate is assigned inside the call above, so setSelectedDate and loadDiary both
        // use the date just set.
        this.calendarView.setSelectedDate(this.fragment.selectedDate);
        // Runs after the calendar is updated, so the reloaded entries match the day shown as
        // selected.
        this.fragment.loadDiary(this.contentLayout, this.listView, this.emptyLayout, this.container);
    }
}
