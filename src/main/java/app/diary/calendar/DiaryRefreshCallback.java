package app.diary.calendar;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;

import d.d.a.o;

/**
 * Holds the fragment and the diary views for this callback. All fields are set once, at
 * construction.
 */
public final class DiaryRefreshCallback implements o {
    public final DiaryFragment fragment;
    public final RelativeLayout contentLayout;
    public final ListView listView;
    public final RelativeLayout emptyLayout;
    public final ViewGroup container;

    public DiaryRefreshCallback(DiaryFragment fragment, RelativeLayout contentLayout, ListView listView, RelativeLayout emptyLayout, ViewGroup container) {
        this.fragment = fragment;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyLayout = emptyLayout;
        this.container = container;
    }
}
