/*
 * Drives the diary tab of MainActivity against SiteServer. signIn resets the server, registers
 * ivanov, stores him as the active account, and makes the diary the default tab; each test then
 * adds lessons on chosen days. shown reports the first lesson's subject, "no_lessons", or null
 * while loading, and awaitShown polls it. tapDay finds a day cell in the calendar view tree. The
 * tests change the day by calendar taps, the today button and the date picker, then recreate the
 * activity or change the default time zone.
 */
package com.jalritor.ddnivnika.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.TimeZone;

import app.account.Account;
import app.account.AccountStore;
import app.account.AuthModel;
import standin.SiteServer;
import testsupport.Await;

/** The Дневник tab (default tab) against the site stand-in, ivanov signed in. */
@RunWith(RobolectricTestRunner.class)
public class DiaryFragmentTest {
    /**
     * Month titles indexed by month value minus 1.
     */
    private static final String[] MONTHS = {"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль", "Август",
            "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"};

    private static SiteServer.User signIn() throws Exception {
        SiteServer.start().reset();
        SiteServer.User user = SiteServer.start().addUser("ivanov", "pw", "Иванов Иван");
        AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
        store.saveAccount(new Account("ivanov", "pw", "Иванов Иван"));
        store.setActiveAccount("ivanov");
        // Signs in once before the activity starts, so a refused sign-in fails here rather than
        // later as a missing lesson.
        assertTrue(new AuthModel(RuntimeEnvironment.getApplication(), "ivanov", "pw").authorize());
        // commit() writes synchronously, so the preference is in place before MainActivity reads
        // the default tab.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("default_tab", "Дневник").commit();
        return user;
    }

    /** The subject of the first lesson shown, "no_lessons" for the no-lessons view, null while loading. */
    private static String shown(Activity a) {
        // The no-lessons view may be missing from the layout, so its absence is checked before its
        // visibility.
        if (a.findViewById(R.id.no_lessons) != null && a.findViewById(R.id.no_lessons).getVisibility() == View.VISIBLE) return "no_lessons";
        ListView list = a.findViewById(R.id.lessons_list);
        if (list == null || list.getVisibility() != View.VISIBLE || list.getAdapter() == null || list.getAdapter().isEmpty()) return null;
        // The first row's R.id.teacher view holds the subject, while R.id.subject holds the lesson
        // time (see the assertions below).
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.teacher)).getText().toString();
    }

    private static void awaitShown(Activity a, String subject) {
        Await.until(() -> subject.equals(shown(a)));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.monthTitle)).getText().toString();
    }

    /** Taps the calendar's cell of this day (in the shown month). */
    private static boolean tapDay(View v, LocalDate day) throws Exception {
        // Day cells are found as enabled CheckedTextViews whose class is named DayView;
        // setAccessible avoids an IllegalAccessException in case that class is not public.
        if (v instanceof CheckedTextView && v.isEnabled() && v.getClass().getSimpleName().equals("DayView")) {
            Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            // CalendarDay.from takes a zero-based month, so 10 March becomes from(year, 2, 10).
            if (getDate.invoke(v).equals(CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()))) return v.performClick();
        }
        // Depth-first search that stops at the first cell that matches and returns the result of
        // its click.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapDay(((ViewGroup) v).getChildAt(i), day)) return true;
        }
        return false;
    }

    @Test
    public void tabLoadsTheChosenDayAndKeepsItOnRecreation() throws Exception {
        LocalDate today = LocalDate.now();
        // other is the 1st, or the 2nd when today is the 1st, and empty is the 3rd, or the 4th
        // when today is the 3rd. All three days are distinct and fall in the month shown at start.
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        LocalDate empty = today.withDayOfMonth(today.getDayOfMonth() == 3 ? 4 : 3);
        // The 10th exists in every month, and the previous month is not shown at start, so this
        // day is reached through the date picker.
        LocalDate picked = today.minusMonths(1).withDayOfMonth(10);
        // Today's lesson has homework "Упр. 5", an empty comment and marks 5 and 4; the other day
        // has only the comment "Не был"; the empty day has no lesson.
        signIn().lesson(today, "8:00 - 8:40", "Алгебра", "Упр. 5", "", "5", "4")
                .lesson(other, "9:00 - 9:40", "Физика", "", "Не был")
                .lesson(picked, "10:00 - 10:40", "История", "§3", "", "3");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity a = controller.get();
        awaitShown(a, "Алгебра");
        assertEquals(MONTHS[today.getMonthValue() - 1], title(a));
        ListView list = a.findViewById(R.id.lessons_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("8:00 - 8:40", ((TextView) row.findViewById(R.id.subject)).getText().toString());
        assertEquals("5 / 4", ((TextView) row.findViewById(R.id.notes)).getText().toString());
        // Tapping the room view copies the homework to the clipboard and shows a toast.
        row.findViewById(R.id.room).performClick();
        assertEquals("Упр. 5", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Д/З скопировано", ShadowToast.getTextOfLatestToast());

        assertTrue(tapDay(a.findViewById(R.id.materialCalendarView), other));
        awaitShown(a, "Физика");
        assertTrue(tapDay(a.findViewById(R.id.materialCalendarView), empty));
        awaitShown(a, "no_lessons");
        // While the no-lessons view shows, the lesson list is hidden.
        assertEquals(View.GONE, list.getVisibility());
        a.findViewById(R.id.today_button).performClick();
        awaitShown(a, "Алгебра");

        a.findViewById(R.id.date_picker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the day shown, today after the today button; its month is
        // zero-based.
        assertEquals(today.getMonthValue() - 1, picker.getDatePicker().getMonth());
        assertEquals(today.getDayOfMonth(), picker.getDatePicker().getDayOfMonth());
        picker.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitShown(a, "История");
        assertEquals(MONTHS[picked.getMonthValue() - 1], title(a));

        // After re-creation the picked day and its month title are still shown.
        controller.recreate();
        awaitShown(controller.get(), "История");
        assertEquals(MONTHS[picked.getMonthValue() - 1], title(controller.get()));
    }

    /** The day goes to the site as Unix seconds inside that day whatever the phone's zone (here UTC+14). */
    @Test
    public void dayIsSentWithinThatDayFromAnyZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        try {
            // LocalDate.now() is read after the zone change, so the lesson is filed under the date
            // in that zone, which can differ from the UTC date.
            signIn().lesson(LocalDate.now(), "8:00 - 8:40", "Химия", "", "");
            awaitShown(Robolectric.setupActivity(MainActivity.class), "Химия");
        } finally {
            // Restoring the zone in finally keeps it from leaking into later tests even when the
            // await fails.
            TimeZone.setDefault(zone);
        }
    }
}
