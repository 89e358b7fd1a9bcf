/*
 * Shows one day of the diary: a calendar strip, a month title and a lessons list that is swapped
 * with a progress panel or an empty panel. selectedDate is the shared state; it is restored from
 * or saved to the instance state, read by fetchDiary, and handed with the views to the listeners
 * and DiaryLoadTask. loadDiary first switches the views and then starts the load on a new thread.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.jalritor.ddnivnika.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.account.WebClient;
import app.diary.calendar.DiaryDatePickerClickListener;
import app.diary.calendar.DiaryLoadTask;
import app.diary.calendar.DiaryRefreshCallback;
import app.diary.calendar.DiaryTextCallback;
import app.diary.calendar.TodayDateClickListener;
import app.grades.ui.GradeListAdapter;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DiaryFragment extends Fragment {

    public CalendarDay selectedDate;
    public GradeListAdapter diaryData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_diary, container, false);

        // Holds the current date and is used only for the month title, not for selectedDate.
        Calendar calendar = Calendar.getInstance();

        // Restores the date picked before the fragment was recreated.
        ArrayList<Integer> savedDate;
        // A missing key or a list whose size is not 3 falls back to CalendarDay.today().
        if (savedInstanceState != null && (savedDate = savedInstanceState.getIntegerArrayList("savedArrayList")) != null
                && savedDate.size() == 3) {
            selectedDate = CalendarDay.from(savedDate.get(0), savedDate.get(1), savedDate.get(2));
        } else {
            selectedDate = CalendarDay.today();
        }

        ViewGroup transitionsContainer = view.findViewById(R.id.transitions_container);
        RelativeLayout noLessons = view.findViewById(R.id.no_lessons);
        ListView lessonsList = view.findViewById(R.id.lessons_list);
        RelativeLayout lessonsProgress = view.findViewById(R.id.lessons_progress);

        TextView monthTitle = view.findViewById(R.id.monthTitle);
        // Calendar.MONTH is 0-based and Month.of is 1-based, so for example 8 + 1 = 9 gives
        // September.
        monthTitle.setText(getMonthName(calendar.get(Calendar.MONTH)+1));

        MaterialCalendarView materialCalendarView = view.findViewById(R.id.materialCalendarView);

        materialCalendarView.setTopbarVisible(false);
        materialCalendarView.setDateTextAppearance(2131951893);

        // Each month change of the calendar is passed to DiaryTextCallback along with the title
        // view.
        materialCalendarView.setOnMonthChangedListener(new DiaryTextCallback(this, monthTitle));

        // The date listener, both buttons and loadDiary all get the same progress, list, empty and
        // container views.
        materialCalendarView.setOnDateChangedListener(new DiaryRefreshCallback(
                this, lessonsProgress, lessonsList, noLessons, transitionsContainer
        ));

        ImageButton todayButton = view.findViewById(R.id.today_button);

        todayButton.setOnClickListener(new TodayDateClickListener(this, materialCalendarView, lessonsProgress, lessonsList, noLessons, transitionsContainer));

        ImageButton datePicker = view.findViewById(R.id.date_picker);

        datePicker.setOnClickListener(new DiaryDatePickerClickListener(this, materialCalendarView, lessonsProgress, lessonsList, noLessons, transitionsContainer));

        // The field must be set before loadDiary, because the load works from selectedDate.
        materialCalendarView.setSelectedDate(selectedDate);

        this.loadDiary(lessonsProgress, lessonsList, noLessons, transitionsContainer);

        Display display = ((WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // The hint is only offered when the physical display mode is at least 1280 tall and 720
        // wide.
        if (display.getMode().getPhysicalHeight() >= 1280 && display.getMode().getPhysicalWidth() >= 720) {
            try {
                // Any failure while building or showing the hint is logged, and the view is still
                // returned.
                FragmentActivity act = requireActivity();

                // singleUse keys the hint as DatePickerShowcase, so the library shows it only
                // once.
                new MaterialShowcaseView.Builder(act).setTarget(datePicker).setDismissText("OK")
                        .setContentText("Дату можно выбирать из другого календаря").setDelay(300).setDismissOnTouch(true).setFadeDuration(500)
                        .setMaskColour(getResources().getColor(R.color.abc_btn_colored_borderless_text_material, requireActivity().getTheme()))
                        .singleUse("DatePickerShowcase").show();
            } catch (Exception e) {

                Log.e("ETDDiaryFragment", e.toString());

            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (selectedDate != null) {
            // Saved in the order year, 0-based month, day: the 3-element list that onCreateView reads back.
            // Nothing is saved when selectedDate is null.
            ArrayList<Integer> arrayList = new ArrayList<>(Arrays.asList(selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDay()));

            outState.putIntegerArrayList("savedArrayList", arrayList);
        }
    }

    public String fetchDiary() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));

        CalendarDay date = selectedDate;

        // CalendarDay months are 0-based like Calendar's, e.g. 8 = SEPTEMBER.
        calendar.set(date.getYear(), date.getMonth(), date.getDay());

        // HOUR with AM_PM set to AM gives 08:00 in GMT+3, so one date always maps to one fixed
        // instant.
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        try {

            // The URL takes Unix seconds, so the milliseconds are divided by 1000. A network or
            // parse failure returns null instead of throwing.
            return new WebClient(requireContext()).fetchPage("https://edu.tatar.ru/user/diary/day?for=" + (calendar.getTimeInMillis() / 1000), true);
        } catch (Exception e) {
            Log.e("ETDDiaryFragment", e.toString());

            return null;
        }
    }

    /**
     * The views are used by position, not by name: with on true the second view is hidden and the
     * first is shown, and false does the reverse. loadDiary passes the progress panel first.
     */
    public void animateSwitch(boolean on, RelativeLayout lessonsList, View lessonsProgress, ViewGroup transitionsContainer) {

        // Ends any running transition in the container, so quick repeated switches do not overlap.
        TransitionManager.endTransitions(transitionsContainer);

        Transition transition = new Slide(Gravity.BOTTOM);

        transition.setDuration(250L);

        // Only the second view slides, 250 ms towards the bottom; the first view just changes
        // visibility.
        transition.addTarget(lessonsProgress);

        // It must start before the visibility changes so that the transition records the starting
        // state.
        TransitionManager.beginDelayedTransition(transitionsContainer, transition);

// Вносим фактическое изменение в иерархию представлений.

        if (on) {
            lessonsProgress.setVisibility(View.GONE);
            lessonsList.setVisibility(View.VISIBLE);
        } else {
            lessonsList.setVisibility(View.GONE);
            lessonsProgress.setVisibility(View.VISIBLE);
        }
    }

    public String getMonthName(int number) {

        String text = Month.of(number).getDisplayName(TextStyle.FULL_STANDALONE, Locale.forLanguageTag("ru"));

        // Capitalises only the first letter, because the Russian standalone name is lower case.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public void loadDiary(RelativeLayout lessonsProgress, ListView lessonsList, RelativeLayout noLessons, ViewGroup transitionsContainer) {

        try {

            // diaryData is null on the first load, so the else branch runs then. Only a non-null,
            // empty rows list picks noLessons.
            if (diaryData != null && diaryData.rows != null && diaryData.rows.size() < 1) {
                animateSwitch(true, lessonsProgress, noLessons, transitionsContainer);
            } else {
                animateSwitch(true, lessonsProgress, lessonsList, transitionsContainer);
            }
        } catch (Exception e) {
            Log.e("ETDDiaryFragment", e.toString());
        }

        // Runs on its own thread, which is started after the progress panel is already showing.
        new Thread(new DiaryLoadTask(this, lessonsProgress, noLessons, transitionsContainer, lessonsList)).start();
    }
}
