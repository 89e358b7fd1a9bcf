package app.diary.calendar;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;

import app.diary.marks.DiaryEntry;

import java.util.List;

/**
 * Posted to the UI thread by DiaryLoadTask after fragment.diaryData is replaced. It shows
 * either the list or the empty layout.
 */
public final class DiaryListBinder implements Runnable {
    public final DiaryFragment fragment;
    public final RelativeLayout contentLayout;
    public final RelativeLayout emptyLayout;
    public final ViewGroup container;
    public final ListView listView;

    public DiaryListBinder(DiaryFragment fragment, RelativeLayout contentLayout, RelativeLayout emptyLayout, ViewGroup container, ListView listView) {
        this.fragment = fragment;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.container = container;
        this.listView = listView;
    }

    @Override
    public final void run() {
        try {
            List<DiaryEntry> entries = this.fragment.diaryData.rows;
            // A null or empty entry list shows emptyLayout, and the adapter is not attached to the
            // list.
            if (entries != null && entries.size() >= 1) {
                this.listView.setAdapter(this.fragment.diaryData);
                this.fragment.animateSwitch(false, this.contentLayout, this.listView, this.container);
            } else {
                this.fragment.animateSwitch(false, this.contentLayout, this.emptyLayout, this.container);
            }
        } catch (Exception e) {
            // This only logs. An exception before animateSwitch leaves the loading state as it was.
            Log.e("ETDDiaryFragment", e.toString());
        }
    }
}
