/*
 * Runs on a worker thread to download one term's marks page. It chooses the yearly page or the
 * per-term page by whether the term value contains "year". With data, it builds the table adapter
 * off the UI thread and hands it to BindListRunnable on the UI thread. With no data, or on any
 * exception, it only ends the refresh and leaves the list and empty state as they were.
 */
package app.diary;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalritor.ddnivnika.R;

import app.account.WebClient;
import app.grades.ui.MarksTableAdapter;

import java.util.Objects;

public final class FetchTermMarksRunnable implements Runnable {
    public final TablePagerFragment fragment;
    public final String termValue;
    public final View view;

    public FetchTermMarksRunnable(TablePagerFragment fragment, String termValue, View view) {
        this.fragment = fragment;
        this.termValue = termValue;
        this.view = view;
    }

    @Override
    public final void run() {
        final TablePagerFragment fragment = this.fragment;
        final String termValue = this.termValue;
        final View view = this.view;
        Objects.requireNonNull(fragment);
        try {
            WebClient webClient = new WebClient(fragment.requireContext());
            // A term value containing "year" fetches the yearly page, and any other value fetches
            // the per-term page. The same flag is passed to the adapter as its third argument.
            boolean contains = termValue.contains("year");
            String url = new StringBuilder().append("https://edu.tatar.ru/user/diary/term?term=").append(termValue).toString();
            String data = webClient.fetchPage(contains ? new StringBuilder().append("https://edu.tatar.ru/user/diary/year?term=").append(termValue).toString() : url, true);
            // With no data the list stays as it is, and only the refresh is ended.
            if (data == null || data.isEmpty()) {
                endRefresh(view);
                return;
            }
            MarksTableAdapter adapter = new MarksTableAdapter(fragment.requireContext(), data, contains = termValue.contains("year"));
            fragment.requireActivity().runOnUiThread(new BindListRunnable(fragment, view, adapter));
        }
        catch (Exception ex) {
            Log.e((String)"ETDTablePagerFragment", (String)ex.toString());
            // A detached fragment makes requireContext or requireActivity throw, and that lands
            // here too, so the spinner still stops.
            endRefresh(view);
        }
    }

    /** Stops the spinner and turns pull-to-refresh back on, so that a failed fetch can be retried. */
    private static void endRefresh(View view) {
        // view.post moves the change onto the UI thread, since this method is called from the
        // worker thread.
        view.post(() -> {
            SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        });
    }
}
