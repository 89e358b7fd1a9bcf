/*
 * Shows two-column rows of time and label, parsed from HTML rows under ".tableEx", or taken from
 * SchoolData.profileItems when the input is "mock". The constructor fills rows once, and getView
 * binds each TimeSlot into a recycled item view.
 */
package app.grades.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.account.SchoolData;
import app.diary.marks.TimeSlot;

import com.jalritor.ddnivnika.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

public class SimpleTableAdapter extends BaseAdapter {
    public final Context context;
    public List<TimeSlot> rows;

    @Override // android.widget.Adapter
    public boolean isEnabled(int i) {
        // Rows are for display only and cannot be clicked.
        return false;
    }

    public SimpleTableAdapter(Context context, String string) {
        this.context = context;
        // Null or empty input leaves rows null, so getCount returns 0.
        if (string == null || string.isEmpty()) {
            return;
        }
        if (string.equals("mock")) {
            this.rows = SchoolData.profileItems;
            return;
        }
        this.rows = new ArrayList<>();
        ArrayList<Element> allElements = Jsoup.parse(string).select(".tableEx tr");
        // Only the first matched row overall is skipped as a header, even if several ".tableEx"
        // tables match.
        for (int i = 1; i < allElements.size(); i++) {
            ArrayList<Element> allElements4 = allElements.get(i).select("td");
            // Rows need at least two cells. Extra cells are ignored.
            if (allElements4.size() > 1) {
                this.rows.add(new TimeSlot(allElements4.get(0).text(), allElements4.get(1).text()));
            }
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<TimeSlot> list = this.rows;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Existing views are reused, because every row uses the same layout and the same two
        // fields.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.one_simple_list_item, viewGroup, false);
        }
        TextView textView = view.findViewById(R.id.time);
        TextView textView2 = view.findViewById(R.id.label);
        textView.setText(this.rows.get(i).time);
        textView2.setText(this.rows.get(i).label);
        return view;
    }
}
