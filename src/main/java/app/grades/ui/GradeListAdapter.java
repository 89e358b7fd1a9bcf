/*
 * Turns an HTML table of diary entries into list rows, or uses the shared SchoolData.lessons list
 * when given "mock". The constructor fills rows once. getCount and getView then read rows, and
 * each room view gets its own CopyClickListener for copying. Note text is coloured by the
 * rounded-up average of its numeric marks.
 */
package app.grades.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.account.SchoolData;
import app.diary.marks.DiaryEntry;

import com.jalritor.ddnivnika.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GradeListAdapter extends BaseAdapter {
    public final Context context;
    public List<DiaryEntry> rows;

    public GradeListAdapter(Context context, String string) {
        List<String> subjects;
        this.context = context;
        // With null or empty input, rows stays null and getCount reports 0.
        if (string == null || string.isEmpty()) {
            return;
        }
        if (string.equals("mock")) {
            // The shared list itself is assigned, not a copy.
            this.rows = SchoolData.lessons;
            return;
        }
        this.rows = new ArrayList<>();
        // Only rows inside a tbody under an element with class "main" are read.
        ArrayList<Element> allElements = Jsoup.parse(string).select(".main tbody tr");
        if (allElements.size() < 1) {
            return;
        }
        Iterator<Element> iterator = allElements.iterator();
        while (iterator.hasNext()) {
            ArrayList<Element> columns = iterator.next().select("td");
            // Rows with fewer than five cells are skipped. Any cells after the fifth are ignored.
            if (columns.size() < 5) {
                continue;
            }
            String subject = columns.get(0).text();
            String teacher = columns.get(1).text();
            String room = columns.get(2).text();
            String notes = columns.get(3).text();
            String string4 = columns.get(4).text();
            // An empty fifth cell gives an empty list, because splitting "" would give a list
            // holding one empty string.
            if (string4.isEmpty()) {
                subjects = new ArrayList<>();
            } else {
                subjects = new ArrayList<>(Arrays.asList(string4.split(" ")));
            }
            this.rows.add(new DiaryEntry(subject, teacher, room, notes, subjects));
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<DiaryEntry> list = this.rows;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return (long) i;
    }

    @Override // android.widget.Adapter
    public boolean isEnabled(int i) {
        // List items cannot be selected or clicked as a whole. Only the room view reacts, through
        // its own listener.
        return false;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // 8 is View.GONE. A recycled view whose room view was hidden is inflated again, because
        // this method only ever hides that view and never shows it again.
        if (view == null || view.findViewById(R.id.room).getVisibility() == 8) {
            view = LayoutInflater.from(this.context).inflate(R.layout.grades_table_list_item, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.room);
        if (this.rows.get(i).room.isEmpty()) {
            textView.setVisibility(8);
        }
        // A new listener is built on every bind, so it always carries the current position.
        textView.setOnClickListener(new CopyClickListener(this, i));
        TextView textView2 = (TextView) view.findViewById(R.id.subject);
        TextView textView3 = (TextView) view.findViewById(R.id.teacher);
        TextView textView4 = (TextView) view.findViewById(R.id.notes);
        textView2.setText(this.rows.get(i).subject);
        textView3.setText(this.rows.get(i).teacher);
        textView.setText(this.rows.get(i).room);
        textView4.setText(this.rows.get(i).notes);
        // colour the notes by the rounded-up average of the numeric marks
        String[] gradesStrArr = this.rows.get(i).notes.split(" / ");
        int len = 0;
        int sum = 0;
        // Parts that are not integers are skipped. For example, "5 / 4 / н" gives sum 9 and len 2.
        for (String mark : gradesStrArr) {
            try {
                sum += Integer.parseInt(mark);
                len++;
            } catch (Exception e) {
            }
        }

        // This is the default when there are no numeric marks. Averages outside 1 to 5 also fall
        // back to it.
        String gradeColor = "#7CB342";
        if (len != 0) {
            // The average is rounded up, so 9 / 2 = 4.5 gives 5 and the green colour.
            int i3 = (int) Math.ceil((float) sum / (float) len);
            if (i3 == 5) {
                gradeColor = "#7CB342";
            } else if (i3 == 4) {
                gradeColor = "#FDD835";
            } else if (i3 == 3) {
                gradeColor = "#FF8F00";
            } else if (i3 == 2) {
                gradeColor = "#FF3D00";
            } else if (i3 == 1) {
                gradeColor = "#880E4F";
            } else {
                gradeColor = "#7CB342";
            }
        }

        textView4.setTextColor(Color.parseColor(gradeColor));

        return view;
    }
}
