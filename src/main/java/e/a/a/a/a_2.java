/*
 * Base list adapter for a calendar grid. Subclasses fill days with times in milliseconds, and each
 * cell shows that time's day of month.
 */
package e.a.a.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter of calendar days: each item is a day, its id that day's time in milliseconds.
 */
public abstract class a_2 extends BaseAdapter {

    public final Context context;
    /**
     * Filled by subclass constructors, and its order is the grid order.
     */
    public final List<Long> days = new ArrayList<>();

    public a_2(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(final int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the day's time, which CalendarFragment passes to its listener on a tap.
        return days.get(position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled TextView is reused. The day of month is read in the default time zone, so a
        // time at 00:00 on the 5th shows 5.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(days.get(position));
        view.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
