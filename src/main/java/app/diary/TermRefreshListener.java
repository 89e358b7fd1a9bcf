/*
 * Handles a pull-to-refresh on a term page. It slides the list out to the empty state, blocks
 * further pulls, and refetches the same term on a new worker thread. The views and term value are
 * captured once at construction, so each refresh reuses the same page views.
 */
package app.diary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

public final class TermRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TablePagerFragment fragment;
    public final RelativeLayout emptyView;
    public final ListView listView;
    public final ViewGroup container;
    public final String termValue;
    public final SwipeRefreshLayout refreshLayout;
    public final View root;

    public TermRefreshListener(TablePagerFragment fragment, RelativeLayout emptyView, ListView listView, ViewGroup container, String termValue, SwipeRefreshLayout refreshLayout, View root) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.listView = listView;
        this.container = container;
        this.termValue = termValue;
        this.refreshLayout = refreshLayout;
        this.root = root;
    }

    @Override
    public final void onRefresh() {
        final TablePagerFragment fragment = this.fragment;
        final RelativeLayout emptyView = this.emptyView;
        final ListView listView = this.listView;
        final ViewGroup container = this.container;
        final String termValue = this.termValue;
        final SwipeRefreshLayout refreshLayout = this.refreshLayout;
        final View root = this.root;
        Objects.requireNonNull(fragment);
        // If the fetch ends with no data or an error, only the spinner stops. The empty state
        // shown here then stays in view until a later fetch succeeds.
        fragment.animateEmptyState(true, emptyView, listView, container);
        // This blocks a second pull while the fetch runs. Its end, data or none, turns refresh back
        // on.
        refreshLayout.setEnabled(false);
        new Thread((Runnable)new FetchTermMarksRunnable(fragment, termValue, root)).start();
    }
}
