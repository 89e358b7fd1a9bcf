package app.diary.marks;

import d.a.a.a.a_2;

public class TimeSlot {

    public String time;
    public String label;

    public TimeSlot(String time, String label) {
        this.time = time;
        this.label = label;
        // Only a time lacking a colon goes through a_2.l with ':'.
        if (!time.contains(":")) {
            this.time = a_2.l(time, ':');
        }
    }

}
