/*
 * Holds one diary row's subject, teacher and room. The notes are built by appending absence codes
 * to the caller's emojis list, which is changed in place, and joining it with " / ".
 */
package app.diary.marks;

import java.util.List;

public class DiaryEntry {

    public String subject;
    public String teacher;
    public String room;
    public String notes;

    public DiaryEntry(String subject, String teacher, String room, String absence, List<String> emojis) {
        this.subject = subject;
        this.teacher = teacher;
        this.room = room;
        if (absence.contains("Не был")) emojis.add("н");
        if (absence.contains("Болел")) emojis.add("б");
        this.notes = String.join(" / ", emojis);
    }

}
