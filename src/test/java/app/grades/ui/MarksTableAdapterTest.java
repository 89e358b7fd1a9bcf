/*
 * Builds a MarksTableAdapter over a header row, one subject row and an ИТОГ footer row, and checks
 * that position 1, the footer, cannot be tapped open.
 */
package app.grades.ui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarksTableAdapterTest {
    /**
     * The footer has the same seven cells as the subject row, with only the average cell filled.
     */
    static final String ROW = "<table><tr><th>Предмет</th></tr><tr><td>Алгебра</td><td>5</td><td></td><td>4</td><td>4.50</td><td>x</td><td>5</td></tr>"
            + "<tr><td>ИТОГ</td><td></td><td></td><td></td><td>4.50</td><td></td><td></td></tr></table>";

    @Test
    public void footerRowDoesNotOpen() {
        MarksTableAdapter term = new MarksTableAdapter(RuntimeEnvironment.getApplication(), ROW, false);
        assertFalse(term.isEnabled(1));
    }
}
