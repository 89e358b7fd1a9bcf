/*
 * Decides where the splash screen goes next. It loads the active account and, if online, logs in
 * again with the saved login and password. On success, or when offline with a saved account, it
 * opens the main screen through the activity. In every other case it starts AuthActivity and
 * finishes the splash activity.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import app.account.Account;
import app.account.AccountStore;
import app.account.FileStorage;
import app.account.WebClient;

import com.jalritor.ddnivnika.AuthActivity;
import com.jalritor.ddnivnika.SplashActivity;

public final class SplashLoginRunnable implements Runnable {

    public final SplashActivity activity;
    public final Context context;

    public SplashLoginRunnable(final SplashActivity activity,
                               final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        AccountStore accountStore = new AccountStore(context);
        try {
            Account account = accountStore.loadActiveAccount();
            // A null account or an empty login or password skips all checks and falls through to
            // the login screen at the end.
            if (account != null && !account.login.isEmpty() && !account.password.isEmpty()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) activity
                        .getSystemService("connectivity");
                // Offline: open the app with the saved account
                if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                    // Offline, the saved credentials are not checked at all. The return skips the
                    // login-screen launch below.
                    activity.openMainActivity(context);
                    return;
                }
                String login = account.login;
                String password = account.password;
                FileStorage storage = new FileStorage(context);
                // The mock branch needs both fields equal to mockAPI. A mockAPI login with any
                // other password takes the network path.
                boolean isMock = login.equals("mockAPI");
                // authorized starts true, and the mock branch never clears it, so the mock login
                // succeeds even if writing the file throws.
                boolean authorized = true;
                // Mock account skips the network login
                if (isMock && password.equals("mockAPI")) {
                    try {
                        storage.writeFile("accounts/tempcookie.etd", "mock");
                        Thread.sleep(1000L);
                    } catch (Exception e) {
                        Log.e("ETDAuthModel", e.toString());
                    }
                } else {
                    WebClient client = new WebClient(context);
                    try {
                        // The cookie from requestSessionCookie is passed to completeLogon and
                        // saved before the page check, so it stays in the file even when the check
                        // then fails.
                        String cookie = client.requestSessionCookie(login, password);
                        client.completeLogon(cookie);
                        storage.writeFile("accounts/tempcookie.etd", cookie);
                        // Success is judged by whether the fetched page contains a fixed marker
                        // text. A missing marker means failure even though nothing threw.
                        if (!client.fetchPage("https://edu.tatar.ru/", false)
                                .contains("\u041b\u0438\u0447\u043d\u044b\u0439 \u043a\u0430\u0431\u0438\u043d\u0435\u0442")) {
                            authorized = false;
                        }
                    } catch (Exception e) {
                        Log.e("ETDAuthModel", e.toString());
                        // Any exception in the network steps counts as a failed login.
                        authorized = false;
                    }
                }
                if (authorized) {
                    activity.openMainActivity(context);
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("ETDSplashActivity", e.toString());
        }
        // Reached when there is no usable account, when the online check fails, or when loading
        // the account throws. finish takes the splash screen off the back stack.
        activity.startActivity(new Intent(context, AuthActivity.class));
        // Raw resource ids for the enter and exit animations.
        activity.overridePendingTransition(2130771997, 2130772005);
        activity.finish();
    }
}
