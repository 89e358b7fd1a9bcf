/*
 * TimeSlot adds a colon to a time only when it has none: 8 becomes 8:, and 8:30 is kept as it is.
 */
package d.a.a.a;

import static org.junit.Assert.assertEquals;

import app.diary.marks.TimeSlot;

import org.junit.Test;

/** The string helpers through TimeSlot (ErrorSnackbarRunnable's use is covered by ProfileFragmentTest). */
public class StringHelpersTest {

    @Test
    public void timeSlotAddsColonOnlyWhenMissing() {
        assertEquals("8:", new TimeSlot("8", "").time);
        assertEquals("8:30", new TimeSlot("8:30", "").time);
    }
}
