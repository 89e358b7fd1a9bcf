package app.diary.calendar;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Opens a date picker seeded from the fragment's selected date. The chosen date goes to a
 * DiaryDateSetListener built with the same views.
 */
public final class DiaryDatePickerClickListener implements View.OnClickListener {
    public final DiaryFragment fragment;
    public final MaterialCalendarView calendarView;
    public final RelativeLayout contentLayout;
    public final ListView listView;
    public final RelativeLayout emptyLayout;
    public final ViewGroup container;

    public DiaryDatePickerClickListener(DiaryFragment fragment, MaterialCalendarView calendarView, RelativeLayout contentLayout, ListView listView, RelativeLayout emptyLayout, ViewGroup container) {
        this.fragment = fragment;
        this.calendarView = calendarView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyLayout = emptyLayout;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        // A new listener is built on every click. DiaryDateSetListener adds back the 1 that is
        // subtracted below, so both must change together.
        DiaryDateSetListener listener = new DiaryDateSetListener(this.fragment, this.calendarView, this.contentLayout, this.listView, this.emptyLayout, this.container);
        g.c.a.e_2 date = this.fragment.selectedDate.e;
        // The dialog expects a zero-based month
        new DatePickerDialog(this.fragment.k(), listener, date.g_3, date.h - 1, date.i).show();
    }
}
