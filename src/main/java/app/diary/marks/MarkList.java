/*
 * Holds a subject's marks with teacher and date. It removes empty and null entries from the
 * caller's list itself, then joins the rest with ", ".
 */
package app.diary.marks;

import java.util.Arrays;
import java.util.List;

public class MarkList {

    public String subject;
    public String teacher;
    public String date;
    public String marks;

    public MarkList(String subject, List<String> marks, String teacher, String date) {
        this.subject = subject;
        this.teacher = teacher;
        this.date = date;
        marks.removeAll(Arrays.asList("", null));
        this.marks = String.join(", ", marks);
    }

}
