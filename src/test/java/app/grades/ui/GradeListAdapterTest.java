/*
 * Builds a GradeListAdapter from an HTML table in which only the comment and marks cells vary,
 * then renders each row. For every row it checks the joined notes text, its colour, and that the
 * room view is hidden.
 */
package app.grades.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalritor.ddnivnika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GradeListAdapterTest {

    /**
     * Five cells per row: time, subject, an empty cell, comment, then marks separated by spaces.
     */
    private static String row(String comment, String marks) {
        return "<tr><td>8:00</td><td>Алгебра</td><td></td><td>" + comment + "</td><td>" + marks + "</td></tr>";
    }

    /** Marks are coloured by their rounded-up average; absences add н / б after the marks. */
    @Test
    public void marksColouredByRoundedUpAverageWithAbsenceLetters() {
        GradeListAdapter adapter = new GradeListAdapter(RuntimeEnvironment.getApplication(), "<table class=\"main\"><tbody>"
                + row("Не был", "5") + row("Болел", "") + row("", "4 3 3") + row("", "3 2") + row("", "2 2 1") + row("", "1")
                + "</tbody></table>");
        // Space-separated marks are joined with " / ". The comment "Не был" adds н after the marks
        // ("5 / н"), and "Болел" with no marks gives just "б".
        String[] notes = {"5 / н", "б", "4 / 3 / 3", "3 / 2", "2 / 2 / 1", "1"};
        // Colour follows the average rounded up: 4 3 3 averages 3.33 and rounds to 4; 3 2 averages
        // 2.5 and rounds to 3; 2 2 1 averages 1.67 and rounds to 2. The marks-less "б" row gets
        // the same colour as a 5.
        String[] colours = {"#7CB342", "#7CB342", "#FDD835", "#FF8F00", "#FF3D00", "#880E4F"};
        assertEquals(notes.length, adapter.getCount());
        for (int i = 0; i < notes.length; i++) {
            // Passing a null convertView inflates a fresh row each time, with a new FrameLayout as
            // the parent.
            View view = adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()));
            TextView text = view.findViewById(R.id.notes);
            assertEquals(notes[i], text.getText().toString());
            assertEquals(notes[i], Color.parseColor(colours[i]), text.getCurrentTextColor());
            // no homework: nothing to copy
            assertEquals(View.GONE, view.findViewById(R.id.room).getVisibility());
        }
    }
}
