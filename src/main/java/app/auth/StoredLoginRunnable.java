/*
 * Runs on the UI thread after a successful login and decides whether the account is new. If the
 * login is already stored, it makes that account active and restarts from SplashActivity.
 * Otherwise it starts SaveAccountRunnable on a new thread with the same AccountStore. If loading
 * or switching throws, it shows a fixed error message instead.
 */
package app.auth;

import android.content.Intent;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.Account;
import app.account.AccountStore;

import com.google.android.material.textfield.TextInputLayout;
import com.jalritor.ddnivnika.AuthActivity;
import com.jalritor.ddnivnika.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class StoredLoginRunnable implements Runnable {

    public final AuthActivity activity;
    public final String login;
    public final SwipeRefreshLayout refreshLayout;
    public final TextInputLayout inputLayout;
    public final String password;

    public StoredLoginRunnable(final AuthActivity activity, final String login,
                               final SwipeRefreshLayout refreshLayout,
                               final TextInputLayout inputLayout, final String password) {
        this.activity = activity;
        this.login = login;
        this.refreshLayout = refreshLayout;
        this.inputLayout = inputLayout;
        this.password = password;
    }

    @Override
    public final void run() {
        AccountStore accountStore = new AccountStore(activity.getApplicationContext());
        try {
            // A null list counts as no saved accounts, so the login is then saved as a new one.
            ArrayList<Account> accounts = accountStore.loadAccounts();
            boolean found = false;
            if (accounts != null) {
                Iterator<Account> iterator = accounts.iterator();
                while (iterator.hasNext()) {
                    // contentEquals compares characters exactly, case included, and the loop stops
                    // at the first match.
                    if (iterator.next().login.contentEquals(login)) {
                        found = true;
                        break;
                    }
                }
            }
            // Account already saved: switch to it and restart from the splash screen
            if (found) {
                // The active account must be set before SplashActivity starts, because
                // SplashLoginRunnable logs in with whatever loadActiveAccount returns.
                accountStore.setActiveAccount(login);
                activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
                activity.finish();
                activity.overridePendingTransition(2130771997, 2130772005);
                return;
            }
        } catch (Exception e) {
            Log.e("ETDAuthActivity", e.toString());
            // The spinner is stopped, refresh is disabled and the message is shown. The return
            // then means no save is attempted after an error.
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            activity.showError(inputLayout, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f \u0434\u0430\u043d\u043d\u044b\u0445");
            return;
        }
        // Reached only when the login was not found and nothing threw. Saving runs off the UI
        // thread and shares this AccountStore instance.
        new Thread(new SaveAccountRunnable(activity, accountStore, login, password, refreshLayout, inputLayout)).start();
    }
}
