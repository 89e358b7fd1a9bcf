/*
 * Fetches the diary through the fragment, wraps the rows in a GradeListAdapter stored as
 * fragment.diaryData, then posts a DiaryListBinder to the UI thread to show either the list or the
 * empty layout.
 */
package app.diary.calendar;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritor.ddnivnika.diary.DiaryFragment;

import app.grades.ui.GradeListAdapter;

public final class DiaryLoadTask implements Runnable {
    public final DiaryFragment fragment;
    public final RelativeLayout contentLayout;
    public final RelativeLayout emptyLayout;
    public final ViewGroup container;
    public final ListView listView;

    public DiaryLoadTask(DiaryFragment fragment, RelativeLayout contentLayout, RelativeLayout emptyLayout, ViewGroup container, ListView listView) {
        this.fragment = fragment;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.container = container;
        this.listView = listView;
    }

    @Override
    public final void run() {
        try {
            // The adapter is stored on the fragment before posting, because DiaryListBinder reads
            // fragment.diaryData.
            this.fragment.diaryData = new GradeListAdapter(this.fragment.requireContext(), this.fragment.fetchDiary());
            ((Activity) this.fragment.requireActivity()).runOnUiThread(new DiaryListBinder(this.fragment, this.contentLayout, this.emptyLayout, this.container, this.listView));
        } catch (Exception e) {
            // Only logged. If fetchDiary or requireContext throws, diaryData keeps its old
            // adapter; if requireActivity throws after the assignment, the new adapter is stored
            // but never bound to the list.
            Log.e("ETDDiaryFragment", e.toString());
        }
    }
}
