package app.diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalritor.ddnivnika.R;

import c.m.b.q;
import c.w.n;

/**
 * One pager page listing marks for the term given in its "termvalue" argument.
 */
public class TablePagerFragment extends q {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        ListView listResults = (ListView) view.findViewById(R.id.list_results);
        RelativeLayout emptyState = (RelativeLayout) view.findViewById(R.id.emptyState);
        // The argument must be present, because getString returns null for a missing key and
        // isEmpty below would then throw.
        String termValue = this.h0().getString("termvalue");
        ViewGroup listContainer = view.findViewById(R.id.listContainer);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new TermRefreshListener(
                this,
                emptyState,
                listResults,
                listContainer,
                termValue,
                refreshLayout,
                view
        ));
        // An empty term value skips loading and leaves refresh enabled.
        if (termValue.isEmpty()) return view;
        // Refresh stays off until BindListRunnable re-enables it after data arrives.
        refreshLayout.setEnabled(false);
        new Thread(new FetchTermMarksRunnable(this, termValue, view)).start();
        return view;
    }

    /**
     * true hides the list and shows the empty state, and false does the reverse.
     */
    public void animateEmptyState(boolean showEmpty, RelativeLayout emptyState, ListView listResults, ViewGroup listContainer) {
        n.b(listContainer);
        c.w.j transitionDuration = new c.w.i(80);
        transitionDuration.j_3 = 250L;
        transitionDuration.m_2.add(listResults);
        n.a(listContainer, transitionDuration);
        if (showEmpty) {
            listResults.setVisibility(8);
            emptyState.setVisibility(0);
        } else {
            emptyState.setVisibility(8);
            listResults.setVisibility(0);
        }
    }
}
