/*
 * Handles a tap on the account action. The tap is ignored unless ProfileFragment.inProgress exists
 * and holds false. Otherwise the flag is set to true and AccountSwitchTask starts on a new thread
 * for the account on the pager's current page, so a second tap cannot start another task.
 */
package app.profile.async;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class AccountSwitchClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final ViewPager2 pager;
    public final RelativeLayout contentView;
    public final ListView listView;
    public final RelativeLayout placeholderView;

    public AccountSwitchClickListener(final ProfileFragment fragment, final ViewPager2 pager, final RelativeLayout contentView, final ListView listView, final RelativeLayout placeholderView) {
        this.fragment = fragment;
        this.pager = pager;
        this.contentView = contentView;
        this.listView = listView;
        this.placeholderView = placeholderView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileFragment fragment = this.fragment;
        ViewPager2 pager = this.pager;
        RelativeLayout contentView = this.contentView;
        ListView listView = this.listView;
        RelativeLayout placeholderView = this.placeholderView;

        Objects.requireNonNull(fragment);
        // A null inProgress counts as busy, so taps do nothing until the fragment has set the
        // flag.
        if (ProfileFragment.inProgress == null || ProfileFragment.inProgress.get().booleanValue()) {
            return;
        }
        ProfileFragment.inProgress = new WeakReference<Boolean>(true);
        // Read on the UI thread at tap time, so the task acts on the page the user saw even if the
        // pager moves later.
        int accountIndex = pager.getCurrentItem();
        new Thread(new AccountSwitchTask(fragment, contentView, pager, listView, placeholderView, accountIndex)).start();
    }
}
