/*
 * Drives the marks calculator that MainActivity shows under the fragment tag "MarksCalc" after a
 * subject row in a term list is tapped. The @Before method signs in through TableFragmentTest and
 * fully sets up MainActivity. tap opens the calculator and waits for its view. goal enters a
 * target average and reads back either the needed marks or the input's helper message. The tests
 * switch between the average mode and the goal mode with the same toggle, so the order of clicks
 * matters.
 */
package app.calc.ui;

import static com.jalritor.ddnivnika.table.TableFragmentTest.termList;
import static com.jalritor.ddnivnika.table.TableFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;
import com.jalritor.ddnivnika.table.TableFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class AverageFragmentTest {
    MainActivity activity;

    @Before
    public void open() throws Exception {
        TableFragmentTest.signIn();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps the subject row and returns the calculator's view once it shows. */
    View tap(ListView list, int row) {
        // A null view is passed, and the row index serves as both the position and the id.
        list.performItemClick(null, row, row);
        // The fragment can be registered before its view is created, so the wait needs both
        // conditions.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("MarksCalc") != null
                && activity.getSupportFragmentManager().findFragmentByTag("MarksCalc").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("MarksCalc").getView();
    }

    /**
     * When the result container is visible it returns the needed marks; otherwise it returns the
     * helper text that explains the refusal, where String.valueOf turns a missing helper into
     * "null".
     */
    static String goal(View calc, String goal) {
        ((TextInputEditText) calc.findViewById(R.id.average_score)).setText(goal);
        calc.findViewById(R.id.average_calculate).performClick();
        CharSequence helper = ((TextInputLayout) calc.findViewById(R.id.average_score_container)).getHelperText();
        return calc.findViewById(R.id.average_result_container).getVisibility() == View.VISIBLE
                ? text(calc, R.id.average_result_needed) : String.valueOf(helper);
    }

    @Test
    public void tappedSubjectOpensCalculator() {
        View calc = tap(termList(activity, "2"), 0);
        calc.findViewById(R.id.average_mode_toggle).performClick();
        // The subject's own average is shown with two decimals.
        assertEquals("4.00", text(calc, R.id.average_average));
        calc.findViewById(R.id.calculate_add_5).performClick();
        calc.findViewById(R.id.calculate_add_2).performClick();
        assertEquals("3.8", text(calc, R.id.average_average));
        // Clear drops only the marks added with the buttons, so the average returns to the
        // subject's 4.00.
        calc.findViewById(R.id.calculator_clear).performClick();
        assertEquals("4.00", text(calc, R.id.average_average));

        calc.findViewById(R.id.average_mode_toggle).performClick();
        // Three goal cases in turn: an empty field, a target of 6 that cannot be reached, and 4.5,
        // which needs three more 5s.
        assertEquals("Введите средний балл", goal(calc, ""));
        assertEquals("Не удалось вычислить", goal(calc, "6"));
        assertEquals("Нужно получить: 5, 5, 5", goal(calc, "4.5"));
        // In goal mode, clear empties the target field but keeps the calculator container shown.
        calc.findViewById(R.id.calculator_clear).performClick();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.average_calculator_container).getVisibility());
        assertEquals("", text(calc, R.id.average_score));
    }

    @Test
    public void subjectWithoutMarksHasNoGoalAndASecondTapOpensNothing() {
        ListView list = termList(activity, "2");
        // Row 2 is a subject with no marks, so any goal is refused with the no-marks helper text.
        View calc = tap(list, 2);
        assertEquals("Нет оценок", goal(calc, "4.5"));
        // a tap while the calculator shows opens no second one
        list.performItemClick(null, 0, 0);
        // Idling the main looper runs any fragment transaction the second tap queued before the
        // check below.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty marks field shows that the fragment is still row 2's calculator and was not
        // replaced by row 0's.
        assertEquals("", ((AverageFragment) activity.getSupportFragmentManager().findFragmentByTag("MarksCalc")).marks);
    }
}
