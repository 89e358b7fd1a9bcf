/*
 * Tests the calendar dialog and RetainedStateFragment. The dialog receives a time inside 15
 * February 2020 and shows that month in the fragment at R.id.calendar2. Its grid items are days
 * whose ids are midnight timestamps, and a tapped day is returned as a RESULT_OK intent. The
 * second test hosts a RetainedStateFragment by tag and checks that its entries map survives
 * re-creation.
 */
package com.jalritor.ddnivnika.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;
import com.jalritor.ddnivnika.dialogs.CalendarDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The calendar dialog and the retained state fragment. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void dialogShowsMonthOfTimeAndReturnsTappedDay() {
        long time = new GregorianCalendar(2020, Calendar.FEBRUARY, 15, 13, 30).getTimeInMillis();
        CalendarDialog dialog = Robolectric.buildActivity(CalendarDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarDialog.class).putExtra("time", time)).setup().get();
        GridView grid = (GridView) dialog.getSupportFragmentManager().findFragmentById(R.id.calendar2).requireView();
        // February 2020 is a leap month, so 29 cells, with no leading blanks because position 0 is
        // 1 February.
        assertEquals(29, grid.getCount());
        // Item ids are midnight of each day in the default zone; the 13:30 of the input time is
        // dropped.
        assertEquals(new GregorianCalendar(2020, Calendar.FEBRUARY, 1).getTimeInMillis(), grid.getItemIdAtPosition(0));
        // Positions count from 0, so position 9 is day 10.
        assertEquals("10", ((TextView) grid.getAdapter().getView(9, null, grid)).getText().toString());

        grid.performItemClick(null, 9, grid.getItemIdAtPosition(9));
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The result is midnight of 10 February, not the tapped day at 13:30.
        assertEquals(new GregorianCalendar(2020, Calendar.FEBRUARY, 10).getTimeInMillis(),
                shadowOf(dialog).getResultIntent().getLongExtra("time", 0));
    }

    @Test
    public void retainedStateFragmentKeepsEntriesAcrossRecreation() {
        // No extras are passed; the dialog only serves as a host activity.
        ActivityController<CalendarDialog> controller = Robolectric.buildActivity(CalendarDialog.class).setup();
        RetainedStateFragment fragment = new RetainedStateFragment();
        // commitNow attaches the fragment at once, so getEntries and the recreate below see it.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "state").commitNow();
        MainActivity.Entry entry = new MainActivity.Entry();
        fragment.getEntries().put(7, entry);

        controller.recreate();
        RetainedStateFragment after = (RetainedStateFragment) controller.get().getSupportFragmentManager().findFragmentByTag("state");
        // assertSame requires the very same Entry object, so the map is kept in memory rather than
        // rebuilt from saved state.
        assertSame(entry, after.getEntries().get(7));
    }
}
