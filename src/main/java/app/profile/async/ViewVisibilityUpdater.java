/*
 * Switches the profile screen to its placeholder state on the UI thread: the loading view, pager
 * and list become GONE (8) and contentView becomes VISIBLE (0). AccountSwitchTask posts it before
 * branching. It passes the listener's content view as loadingView and the listener's placeholder
 * as contentView, so these field names differ from what the views show.
 */
package app.profile.async;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.lang.ref.WeakReference;

public final class ViewVisibilityUpdater implements Runnable {
    public final RelativeLayout loadingView;
    public final ViewPager2 pagerView;
    public final ListView listView;
    public final RelativeLayout contentView;

    public ViewVisibilityUpdater(final RelativeLayout loadingView, final ViewPager2 pagerView, final ListView listView, final RelativeLayout contentView) {
        this.loadingView = loadingView;
        this.pagerView = pagerView;
        this.listView = listView;
        this.contentView = contentView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RelativeLayout loadingView = this.loadingView;
        ViewGroup pagerView = this.pagerView;
        ListView listView = this.listView;
        RelativeLayout contentView = this.contentView;
        WeakReference<Boolean> weakReference = ProfileFragment.inProgress;
        loadingView.setVisibility(8);
        pagerView.setVisibility(8);
        listView.setVisibility(8);
        contentView.setVisibility(0);
    }
}
