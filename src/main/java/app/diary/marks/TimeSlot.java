package app.diary.marks;

import d.a.a.a.text.StringHelpers;

public class TimeSlot {

    public String time;
    public String label;

    public TimeSlot(String time, String label) {
        this.time = time;
        this.label = label;
        // Only a time lacking a colon goes through concatChar with ':'.
        if (!time.contains(":")) {
            this.time = StringHelpers.concatChar(time, ':');
        }
    }

}
