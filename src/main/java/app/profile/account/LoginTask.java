/*
 * Credentials are read from the account store after the switch, and the outcome is one flag,
 * authorized, that picks which Runnable is posted to the UI thread. The mock path and the network
 * path store their cookie under the same file name.
 */
package app.profile.account;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.account.Account;
import app.account.AccountStore;
import app.account.FileStorage;
import app.account.WebClient;

import com.jalritor.ddnivnika.R;

/**
 * Runs on the thread started by LoginClickListener. It makes the chosen account active, writes a
 * session cookie, then posts ProfileVisibilityUpdater, or shows the login button again if refused.
 */
public final class LoginTask implements Runnable {
    public final AccountPagerFragment fragment;
    public final AccountStore accountManager;
    public final String accountName;
    public final View view;

    public LoginTask(AccountPagerFragment fragment, AccountStore accountManager, String accountName, View view) {
        this.fragment = fragment;
        this.accountManager = accountManager;
        this.accountName = accountName;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            // The store is switched before loading, so loadActiveAccount returns the account
            // chosen on this page.
            this.accountManager.setActiveAccount(this.accountName);
            Account account = this.accountManager.loadActiveAccount();
            String login = account.login;
            String password = account.password;
            Context context = this.fragment.getContext();
            FileStorage storage = new FileStorage(context);
            // Starts true, so only the network path can refuse; a failure in the mock branch is
            // logged but still counts as authorized.
            boolean authorized = true;
            // The mock account skips the network login
            if (login.equals("mockAPI") && password.equals("mockAPI")) {
                try {
                    storage.writeFile("accounts/tempcookie.etd", "mock");
                    // Holds this thread for one second before the result is posted.
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    Log.e("ETDAuthModel", e.toString());
                }
            } else {
                WebClient client = new WebClient(context);
                try {
                    String cookie = client.requestSessionCookie(login, password);
                    client.completeLogon(cookie);
                    storage.writeFile("accounts/tempcookie.etd", cookie);
                    // Authorization is decided by whether the fetched start page contains a fixed
                    // marker text, not by the cookie calls alone.
                    authorized = client.fetchPage("https://edu.tatar.ru/", false)
                            .contains("\u041b\u0438\u0447\u043d\u044b\u0439 \u043a\u0430\u0431\u0438\u043d\u0435\u0442");
                } catch (Exception e) {
                    Log.e("ETDAuthModel", e.toString());
                    // Any exception in the cookie, logon, file or page steps counts as a refusal.
                    authorized = false;
                }
            }
            ((Activity) this.fragment.requireActivity()).runOnUiThread(authorized ? new ProfileVisibilityUpdater(this.view) : () -> {
                this.view.findViewById(R.id.linearProgress).setVisibility(View.INVISIBLE);
                this.view.findViewById(R.id.login_button).setVisibility(View.VISIBLE);
            });
        } catch (Exception e) {
            // If requireActivity throws because the fragment is detached, nothing is posted and
            // the progress bar stays visible.
            Log.e("ETDMultiaccountPagerFragment", e.toString());
        }
    }
}
