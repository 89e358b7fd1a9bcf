package com.jalritor.ddnivnika.diary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.m.b.q;
import c.m.b.r;
import c.w.j;
import c.w.n;

import com.jalritor.ddnivnika.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.account.WebClient;
import app.diary.calendar.DiaryDatePickerClickListener;
import app.diary.calendar.DiaryLoadTask;
import app.diary.calendar.DiaryRefreshCallback;
import app.diary.calendar.DiaryTextCallback;
import app.diary.calendar.TodayDateClickListener;
import app.grades.ui.GradeListAdapter;

import h.a.a.a.f_2;
import h.a.a.a.i;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DiaryFragment extends q {

    public d.d.a.b_2 selectedDate;
    public GradeListAdapter diaryData;

    @Override
    public View K(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_diary, container, false);

        Calendar calendar = Calendar.getInstance();

        // Restores the date picked before the fragment was recreated.
        ArrayList<Integer> savedDate;
        // A missing key or a list whose size is not 3 falls back to d.d.a.b_2.m().
        if (savedInstanceState != null && (savedDate = savedInstanceState.getIntegerArrayList("savedArrayList")) != null
                && savedDate.size() == 3) {
            selectedDate = new d.d.a.b_2(savedDate.get(0), savedDate.get(1), savedDate.get(2));
        } else {
            selectedDate = d.d.a.b_2.m();
        }

        ViewGroup transitionsContainer = view.findViewById(R.id.transitions_container);
        RelativeLayout noLessons = view.findViewById(R.id.no_lessons);
        ListView lessonsList = view.findViewById(R.id.lessons_list);
        RelativeLayout lessonsProgress = view.findViewById(R.id.lessons_progress);

        TextView monthTitle = view.findViewById(R.id.monthTitle);
        // Calendar.MONTH is 0-based but Month.of takes 1–12, e.g. January 0 → 1. The title uses
        // the current month, not selectedDate.
        monthTitle.setText(getMonthName(calendar.get(Calendar.MONTH)+1));

        MaterialCalendarView materialCalendarView = view.findViewById(R.id.materialCalendarView);

        materialCalendarView.setTopbarVisible(false);
        materialCalendarView.setDateTextAppearance(2131951893);

        materialCalendarView.setOnMonthChangedListener(new DiaryTextCallback(this, monthTitle));

        materialCalendarView.setOnDateChangedListener(new DiaryRefreshCallback(
                this, lessonsProgress, lessonsList, noLessons, transitionsContainer
        ));

        ImageButton todayButton = view.findViewById(R.id.today_button);

        todayButton.setOnClickListener(new TodayDateClickListener(this, materialCalendarView, lessonsProgress, lessonsList, noLessons, transitionsContainer));

        ImageButton datePicker = view.findViewById(R.id.date_picker);

        datePicker.setOnClickListener(new DiaryDatePickerClickListener(this, materialCalendarView, lessonsProgress, lessonsList, noLessons, transitionsContainer));

        materialCalendarView.setSelectedDate(selectedDate);

        this.loadDiary(lessonsProgress, lessonsList, noLessons, transitionsContainer);

        Display display = ((WindowManager) i0().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // The hint is shown only when the physical height is at least 1280 and the width at least
        // 720. Any failure while building it is logged, and the view is still returned.
        if (display.getMode().getPhysicalHeight() >= 1280 && display.getMode().getPhysicalWidth() >= 720) {
            try {
                r act = g0();

                f_2 showcaseBuilder = new f_2(act);

                showcaseBuilder.setTarget(new h.a.a.a.m.b_2(datePicker));

                f_2.f(showcaseBuilder, "OK");
                f_2.g(showcaseBuilder, "Дату можно выбирать из другого календаря");
                f_2.c(showcaseBuilder, 300);
                f_2.a(showcaseBuilder, true);
                f_2.d(showcaseBuilder, 500);
                f_2.b(showcaseBuilder, u().getColor(R.color.abc_btn_colored_borderless_text_material, g0().getTheme()));

                showcaseBuilder.M = true;
                showcaseBuilder.N = new i(showcaseBuilder.getContext(), "DatePickerShowcase");
                // The shape and animation factory are filled only when unset. l must be non-null
                // before l.c is called below.
                if (showcaseBuilder.l == null) showcaseBuilder.setShape(new h.a.a.a.l.a_2(showcaseBuilder.k));

                if (showcaseBuilder.F == null)
                    showcaseBuilder.setAnimationFactory(!showcaseBuilder.H

                            ? new h.a.a.a.a_2()
                            : new h.a.a.a.b_2()
                    );

                showcaseBuilder.l.c(showcaseBuilder.q);

                showcaseBuilder.k(act);
            } catch (Exception e) {

                Log.e("ETDDiaryFragment", e.toString());

            }
        }

        return view;
    }

    @Override
    public void X(Bundle outState) {
        if (selectedDate != null) {
            // Saved in the order year, 1-based month, day: the 3-element list that K reads back.
            // Nothing is saved when selectedDate is null.
            ArrayList<Integer> arrayList = new ArrayList<>(Arrays.asList(selectedDate.e.g_3, selectedDate.e.h, selectedDate.e.i));

            outState.putIntegerArrayList("savedArrayList", arrayList);
        }
    }

    /**
     * Returns null if the request throws; the exception is only logged.
     */
    public String fetchDiary() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("+ 3 GMT"));

        g.c.a.e_2 date = selectedDate.e;

        // h is 1-based but Calendar months are 0-based, e.g. h = 9 → 8 (SEPTEMBER).
        calendar.set(date.g_3, date.h-1, date.i);

        // HOUR is the 12-hour field, so AM_PM is set too. Together they fix 08:00:00.000, so a
        // given day always yields the same timestamp whatever the time of the call.
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        try {

            // The day is sent as Unix seconds, hence the division by 1000.
            return new WebClient(i0()).request("https://edu.tatar.ru/user/diary/day?for=" + (calendar.getTimeInMillis() / 1000), true);
        } catch (Exception e) {
            Log.e("ETDDiaryFragment", e.toString());

            return null;
        }
    }

    /**
     * With on true the second argument becomes VISIBLE and the third GONE; false reverses this.
     * Afterwards exactly one of the two is visible.
     */
    public void animateSwitch(boolean on, RelativeLayout lessonsList, View lessonsProgress, ViewGroup transitionsContainer) {

        n.b(transitionsContainer);

        j transition = new c.w.i(Gravity.BOTTOM);

        transition.j_3 = 250L;

        transition.m_2.add(lessonsProgress);

        n.a(transitionsContainer, transition);

// Вносим фактическое изменение в иерархию представлений.

        if (on) {
            lessonsProgress.setVisibility(View.GONE);
            lessonsList.setVisibility(View.VISIBLE);
        } else {
            lessonsList.setVisibility(View.GONE);
            lessonsProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * number must be 1–12 or Month.of throws DateTimeException. The first letter is capitalised,
     * e.g. 3 → "Март".
     */
    public String getMonthName(int number) {

        String text = Month.of(number).getDisplayName(TextStyle.FULL_STANDALONE, Locale.forLanguageTag("ru"));

        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Switches the views first, then starts DiaryLoadTask on a new thread. An exception from the
     * switch is only logged, so loading still starts.
     */
    public void loadDiary(RelativeLayout lessonsProgress, ListView lessonsList, RelativeLayout noLessons, ViewGroup transitionsContainer) {

        try {

            // diaryData is null on the first load, so the else branch runs then. Only a non-null,
            // empty entries list picks noLessons.
            if (diaryData != null && diaryData.entries != null && diaryData.entries.size() < 1) {
                animateSwitch(true, lessonsProgress, noLessons, transitionsContainer);
            } else {
                animateSwitch(true, lessonsProgress, lessonsList, transitionsContainer);
            }
        } catch (Exception e) {
            Log.e("ETDDiaryFragment", e.toString());
        }

        new Thread(new DiaryLoadTask(this, lessonsProgress, noLessons, transitionsContainer, lessonsList)).start();
    }
}
