/*
 * Opens a date picker dialog preset to the fragment's selectedDate whenever the bound view is
 * clicked. The chosen date goes to a DiaryDateSetListener, which gets the same fragment, calendar
 * and layout references and uses them to move the calendar and reload the diary.
 */
package app.diary.calendar;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class DiaryDatePickerClickListener implements View.OnClickListener {
    /**
     * All six references are only passed on to DiaryDateSetListener; onClick itself reads just the
     * fragment.
     */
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
        // A new listener is built on every click. The dialog and CalendarDay share 0-based
        // months, so the month passes through unchanged both ways.
        DiaryDateSetListener listener = new DiaryDateSetListener(this.fragment, this.calendarView, this.contentLayout, this.listView, this.emptyLayout, this.container);
        // selectedDate must be non-null at click time, since its year, month and day preset the
        // dialog.
        CalendarDay date = this.fragment.selectedDate;
        // The dialog expects a zero-based month
        new DatePickerDialog(this.fragment.getContext(), listener, date.getYear(), date.getMonth(), date.getDay()).show();
    }
}
