/*
 * One page of the term pager. It inflates the marks list, attaches a pull-to-refresh listener, and
 * starts a background fetch of that term's marks when its "termvalue" argument is not empty. The
 * fetch and refresh classes call back into animateEmptyState to switch between the list and the
 * empty state with a short slide.
 */
package app.diary;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalritor.ddnivnika.R;

import androidx.fragment.app.Fragment;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class TablePagerFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        ListView listResults = (ListView) view.findViewById(R.id.list_results);
        RelativeLayout emptyState = (RelativeLayout) view.findViewById(R.id.emptyState);
        // The arguments must hold a non-null "termvalue" string, since isEmpty is called on it
        // below.
        String termValue = this.requireArguments().getString("termvalue");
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
        // With an empty term value no fetch starts and refresh stays enabled, so a pull still runs
        // the listener.
        if (termValue.isEmpty()) return view;
        // Refresh stays off until the fetch ends, with data or without.
        refreshLayout.setEnabled(false);
        new Thread(new FetchTermMarksRunnable(this, termValue, view)).start();
        return view;
    }

    public void animateEmptyState(boolean showEmpty, RelativeLayout emptyState, ListView listResults, ViewGroup listContainer) {
        // Ending running transitions first lets the new one start from a settled view state.
        TransitionManager.endTransitions(listContainer);
        Transition transition = new Slide(Gravity.BOTTOM);
        transition.setDuration(250L);
        transition.addTarget(listResults);
        // beginDelayedTransition records the current state, so it animates the visibility changes
        // below, with only the list sliding in from the bottom over 250 ms.
        TransitionManager.beginDelayedTransition(listContainer, transition);
        if (showEmpty) {
            listResults.setVisibility(8);
            emptyState.setVisibility(0);
        } else {
            emptyState.setVisibility(8);
            listResults.setVisibility(0);
        }
    }
}
