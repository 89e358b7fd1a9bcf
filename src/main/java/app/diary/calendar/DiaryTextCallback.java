package app.diary.calendar;

import android.widget.TextView;

import com.jalritor.ddnivnika.diary.DiaryFragment;

import d.d.a.p;

/**
 * Holds the fragment and a text view, both set once at construction.
 */
public final class DiaryTextCallback implements p {
    public final DiaryFragment fragment;
    public final TextView textView;

    public DiaryTextCallback(DiaryFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }
}
