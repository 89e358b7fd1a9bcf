/*
 * Does blocking work (a page fetch, then account store reads) and posts all view changes back with
 * runOnUiThread, so it is built to run on a worker thread. It first fetches the site root page
 * with WebClient. Then it reads every saved account and the active one from AccountStore and hands
 * everything to a ProfileUiUpdater posted on the fragment's activity. A failed fetch does not stop
 * the account step; it only passes null as the page text.
 */
package app.profile.async;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.account.Account;
import app.account.AccountStore;
import app.account.WebClient;

import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class AccountLoader implements Runnable {
    /**
     * The views are only carried here and handed on to ProfileUiUpdater; this class never touches
     * them itself.
     */
    public final ProfileFragment fragment;
    public final ListView listView;
    public final ViewPager2 pager;
    public final RelativeLayout progressView;
    public final RelativeLayout contentView;
    public final ViewGroup root;

    public AccountLoader(final ProfileFragment mainFragment, final ListView listView, final ViewPager2 pager, final RelativeLayout progressView, final RelativeLayout contentView, final ViewGroup root) {
        this.fragment = mainFragment;
        this.listView = listView;
        this.pager = pager;
        this.progressView = progressView;
        this.contentView = contentView;
        this.root = root;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String siteRoot;
        ProfileFragment fragment = this.fragment;
        ListView listView = this.listView;
        ViewPager2 pager = this.pager;
        RelativeLayout progressView = this.progressView;
        RelativeLayout contentView = this.contentView;
        ViewGroup root = this.root;
        // Fails fast with NullPointerException before any network work if no fragment was given.
        Objects.requireNonNull(fragment);
        try {
            // The result becomes the page text that ProfileUiUpdater hands to SimpleTableAdapter.
            siteRoot = new WebClient(fragment.getContext()).fetchPage("https://edu.tatar.ru", true);
        }
        catch (Exception error) {
            Log.e("ETDProfileFragment", error.toString());
            // Null marks the failed fetch; the account step below still runs, so the pager is
            // filled even when the fetch failed.
            siteRoot = null;
        }
        try {
            // If reading the store fails, nothing is posted and the
            // progress view is left as it is.
            // With no active account, no page is chosen.
            AccountStore store = new AccountStore(fragment.getContext());
            ArrayList<Account> accounts = store.loadAccounts();
            Account active = store.loadActiveAccount();
            // ProfileUiUpdater compares activeLogin with each account's login to pick the pager
            // page to open.
            String activeLogin = active == null ? "" : active.login;
            ((Activity)fragment.requireActivity()).runOnUiThread(new ProfileUiUpdater(fragment, listView, siteRoot, pager, accounts, progressView, contentView, root, activeLogin));
        }
        catch (Exception error) {
            Log.e("ETDProfileFragment", error.toString());
        }
    }
}
