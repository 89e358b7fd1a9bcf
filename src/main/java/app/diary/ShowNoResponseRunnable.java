/*
 * Posted to the UI thread when fetching the term page gives no response or an empty one. It swaps
 * the tab strip and pager for the empty view.
 */
package app.diary;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.jalritor.ddnivnika.table.TableFragment;

public final class ShowNoResponseRunnable implements Runnable {
    public final TableFragment fragment;
    public final TabLayout tabLayout;
    public final RelativeLayout emptyView;

    public ShowNoResponseRunnable(TableFragment fragment, TabLayout tabLayout, RelativeLayout emptyView) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        this.emptyView = emptyView;
    }

    @Override
    public final void run() {
        TableFragment fragment = this.fragment;
        HorizontalScrollView tabLayout = this.tabLayout;
        RelativeLayout emptyView = this.emptyView;
        ViewGroup pager = fragment.pager;
        // Setting GONE (8) rather than INVISIBLE frees the tabs' and pager's space, and the empty
        // view becomes VISIBLE (0).
        tabLayout.setVisibility(8);
        pager.setVisibility(8);
        emptyView.setVisibility(0);
    }
}
