/*
 * Checks how formatGoalText counts numeric marks and when it returns null.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class GradeFormatterTest {
    final GradeFormatter formatter = new GradeFormatter();

    @Test
    public void neededFivesOrNullWhenReached() {
        // a mark that is no number (н) does not count
        assertEquals("5", formatter.formatGoalText(4.5f, Arrays.asList("н", "4"), false));
        // 23 / 5 is exactly 4.6, though 4.6f * 5 is a little over 23
        assertNull(formatter.formatGoalText(4.6f, Arrays.asList("5", "5", "4", "4", "5"), false));
        // No numeric mark leaves count 0, and 0 >= 0 − 0.0001 gives null.
        assertNull(formatter.formatGoalText(4.5f, Arrays.asList(""), false));
    }
}
