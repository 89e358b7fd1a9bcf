/*
 * Holds fixed lists of terms, one day's lessons, subject grades and profile rows. They are built
 * once when the class loads and shared by every reader. The averages agree with the marks: 14 / 3
 * ≈ 4.67, 15 / 4 = 3.75 and 10 / 2 = 5.00. The footer's 4.47 is the mean of those three, 13.42 /
 * 3.
 */
package app.account;

import app.diary.marks.DiaryEntry;
import app.diary.marks.MarkList;
import app.diary.marks.TimeSlot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Built-in data of the mockAPI account, shown when a page fetch returns "mock".
 */
public final class SchoolData {

    // Index-aligned: the title of a term tab and the key its page is fetched with.
    public static final List<String> periodTitles = Arrays.asList("1 полугодие", "2 полугодие", "Итоговые");
    public static final List<String> periodKeys = Arrays.asList("1", "2", "year");

    // A day's lessons: time, subject, homework, absence text, marks.
    public static final List<DiaryEntry> lessons = Arrays.asList(
            new DiaryEntry("8:00 - 8:40", "Алгебра", "№ 112, 115", "", list("5", "4")),
            new DiaryEntry("8:50 - 9:30", "Русский язык", "Упр. 204", "", list("3")),
            new DiaryEntry("9:40 - 10:20", "История", "", "Не был", list()));

    // Subject, marks, average, final mark; the last row is the ИТОГ footer with the overall average.
    public static final List<MarkList> subjectGrades = Arrays.asList(
            new MarkList("Алгебра", list("5", "4", "5"), "4.67", ""),
            new MarkList("Русский язык", list("4", "3", "4", "4"), "3.75", ""),
            new MarkList("История", list("5", "5"), "5.00", "5"),
            new MarkList("\u0418\u0422\u041e\u0413\u041e", list(), "4.47", ""));

    /**
     * Profile rows as label and value pairs, in the order a profile page lists them.
     */
    public static final List<TimeSlot> profileItems = Arrays.asList(
            new TimeSlot("Имя:", "Демо Ученик"),
            new TimeSlot("Школа:", "Школа № 1"),
            new TimeSlot("Класс:", "9А"));

    /**
     * Arrays.asList alone returns a fixed-size list, so copying into an ArrayList is also what
     * allows adding and removing.
     */
    private static List<String> list(String... items) {
        // The constructors change the lists they are given, so each gets its own.
        return new ArrayList<>(Arrays.asList(items));
    }
}
