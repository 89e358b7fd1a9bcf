/*
 * Posted to the UI thread once a term's marks are parsed. It puts the new adapter on the list and
 * sends taps on rows to the mark calculator. It then slides the list into view in place of the
 * empty state and ends the pull-to-refresh spinner so the user can refresh again.
 */
package app.diary;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalritor.ddnivnika.R;

import app.grades.ui.MarksTableAdapter;

import java.util.Objects;

public final class BindListRunnable implements Runnable {
    public final TablePagerFragment fragment;
    public final View view;
    public final MarksTableAdapter adapter;

    public BindListRunnable(TablePagerFragment fragment, View view, MarksTableAdapter adapter) {
        this.fragment = fragment;
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        final TablePagerFragment fragment = this.fragment;
        final View view = this.view;
        final MarksTableAdapter adapter = this.adapter;

        Objects.requireNonNull(fragment);

        ListView listResults = (ListView) view.findViewById(R.id.list_results);
        listResults.setAdapter(adapter);
        // Moves the selection to the first row after any headers, so a refreshed list starts at
        // the top.
        listResults.setSelectionAfterHeaderView();
        listResults.setOnItemClickListener(new MarkClickListener(fragment, adapter));

        fragment.animateEmptyState(
                false,
                view.findViewById(R.id.emptyState),
                listResults,
                view.findViewById(R.id.listContainer)
        );
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // These two steps undo what the fetch's starter set: the spinner stops and the disabled
        // refresh gesture is turned back on.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }
}
