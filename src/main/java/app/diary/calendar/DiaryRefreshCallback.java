/*
 * Handles a tap on a calendar day: the tapped day becomes the fragment's selectedDate and the
 * diary is reloaded into the given layouts.
 */
package app.diary.calendar;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public final class DiaryRefreshCallback implements OnDateSelectedListener {
    public final DiaryFragment fragment;
    public final RelativeLayout contentLayout;
    public final ListView listView;
    public final RelativeLayout emptyLayout;
    public final ViewGroup container;

    public DiaryRefreshCallback(DiaryFragment fragment, RelativeLayout contentLayout, ListView listView, RelativeLayout emptyLayout, ViewGroup container) {
        this.fragment = fragment;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyLayout = emptyLayout;
        this.container = container;
    }

    @Override
    public final void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Assigned before loadDiary so the reload works on the tapped day. The selected flag is
        // not read, so an event with selected false also reloads for that date.
        this.fragment.selectedDate = date;
        this.fragment.loadDiary(this.contentLayout, this.listView, this.emptyLayout, this.container);
    }
}
