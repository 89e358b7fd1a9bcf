/*
 * Runs on the worker thread started by AccountSwitchClickListener and decides what to do with the
 * account at accountIndex. It reads all accounts and the active one, then posts
 * ViewVisibilityUpdater to swap the screen to its placeholder state. If the chosen login matches
 * the active one, ActiveAccountSelectedRunnable is posted. Any other account is removed from the
 * store and ShowMessageRunnable is posted. A missing list or active account posts
 * ShowMessageDefaultRunnable, and any exception is logged and shown through ErrorSnackbarRunnable.
 */
package app.profile.async;

import android.app.Activity;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.account.Account;
import app.account.AccountStore;

import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class AccountSwitchTask implements Runnable {
    public final ProfileFragment fragment;
    public final RelativeLayout progressView;
    public final ViewPager2 pager;
    public final ListView listView;
    public final RelativeLayout emptyView;
    public final int accountIndex;

    /**
     * The listener passes its contentView as progressView and its placeholderView as emptyView, so
     * the content is what gets hidden and the placeholder is what gets shown.
     */
    public AccountSwitchTask(final ProfileFragment fragment, final RelativeLayout progressView, final ViewPager2 pager, final ListView listView, final RelativeLayout emptyView, final int accountIndex) {
        this.fragment = fragment;
        this.progressView = progressView;
        this.pager = pager;
        this.listView = listView;
        this.emptyView = emptyView;
        this.accountIndex = accountIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileFragment fragment = this.fragment;
        RelativeLayout progressView = this.progressView;
        ViewPager2 pager = this.pager;
        ListView listView = this.listView;
        RelativeLayout emptyView = this.emptyView;
        int accountIndex = this.accountIndex;

        Objects.requireNonNull(fragment);
        try {
            AccountStore store = new AccountStore(fragment.getContext());
            ArrayList<Account> accounts = store.loadAccounts();
            Account activeAccount = store.loadActiveAccount();

            ((Activity)fragment.requireActivity()).runOnUiThread(new ViewVisibilityUpdater(progressView, pager, listView, emptyView));

            if (accounts != null && accounts.size() >= 1 && activeAccount != null) {
                // An index past the end of the list throws IndexOutOfBoundsException, which lands
                // in the catch below and shows the error snackbar.
                if (accounts.get(accountIndex).login.contentEquals(activeAccount.login)) {
                    ((Activity)fragment.requireActivity()).runOnUiThread(new ActiveAccountSelectedRunnable(fragment));
                } else {
                    store.removeAccount(accounts.get(accountIndex).login);
                    ((Activity)fragment.requireActivity()).runOnUiThread(ShowMessageRunnable.instance);
                }
            } else {
                ((Activity)fragment.requireActivity()).runOnUiThread(ShowMessageDefaultRunnable.instance);
            }
        }
        catch (Exception error) {
            Log.e("ETDProfileFragment", error.toString());
            ((Activity)fragment.requireActivity()).runOnUiThread(new ErrorSnackbarRunnable(fragment, error));
        }
    }
}
