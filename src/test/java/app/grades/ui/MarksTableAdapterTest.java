package app.grades.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.diary.marks.MarkList;

@RunWith(RobolectricTestRunner.class)
public class MarksTableAdapterTest {
    static final String ROW = "<table><tr><th>Предмет</th></tr><tr><td>Алгебра</td><td>5</td><td></td><td>4</td><td>4.50</td><td>x</td><td>5</td></tr>"
            + "<tr><td>ИТОГ</td><td></td><td></td><td></td><td>4.50</td><td></td><td></td></tr></table>";

    @Test
    public void normalAndReadOnlyTablesReadTheirColumns() {
        // normal: marks up to the average, then the average and the final mark; the cell between is skipped
        MarksTableAdapter term = new MarksTableAdapter(RuntimeEnvironment.getApplication(), ROW, false);
        MarkList row = term.rows.get(0);
        assertEquals("Алгебра|5, 4|4.50|5", row.subject + "|" + row.marks + "|" + row.teacher + "|" + row.date);
        assertTrue(term.isEnabled(0));
        assertFalse(term.isEnabled(1));
        // read-only (year): every middle cell is a mark, the last one the year mark, and no row opens
        MarksTableAdapter year = new MarksTableAdapter(RuntimeEnvironment.getApplication(), ROW, true);
        row = year.rows.get(0);
        assertEquals("Алгебра|5, 4, 4.50, x||5", row.subject + "|" + row.marks + "|" + row.teacher + "|" + row.date);
        assertFalse(year.isEnabled(0));
    }
}
