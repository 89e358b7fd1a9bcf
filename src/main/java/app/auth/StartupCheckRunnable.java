/*
 * Checks the saved login again when the main screen starts. It shows a loading state on the UI
 * thread and then checks connectivity. Online, it logs in with the active account, using the same
 * mock and network steps as SplashLoginRunnable, and on failure it opens AuthActivity and finishes
 * the main activity. Offline, it queues OfflineRunnable on the UI thread.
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
import com.jalritor.ddnivnika.MainActivity;

public final class StartupCheckRunnable implements Runnable {

    public final MainActivity activity;

    public StartupCheckRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // showLoading touches views, so it is queued to the UI thread. The rest of run includes
        // network calls and a sleep, so it stays on the current thread.
        activity.runOnUiThread(() -> activity.showLoading());
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
        // A null network info and one that is not connected both count as offline.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            AccountStore accountStore = new AccountStore(activity.appContext);
            try {
                Account account = accountStore.loadActiveAccount();
                String login = account.login;
                String password = account.password;
                Context context = activity.appContext;
                FileStorage storage = new FileStorage(context);
                // Both login and password must equal mockAPI for the mock branch. Otherwise the
                // real network login runs.
                boolean isMock = login.equals("mockAPI");
                // Starts true, so the mock branch counts as success even if writing the file
                // throws.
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
                        String cookie = client.requestSessionCookie(login, password);
                        client.completeLogon(cookie);
                        // The cookie is written before the page check, so a failed check still
                        // leaves it saved.
                        storage.writeFile("accounts/tempcookie.etd", cookie);
                        // A fetched page without the fixed marker text marks the login as failed.
                        if (!client.fetchPage("https://edu.tatar.ru/", false)
                                .contains("\u041b\u0438\u0447\u043d\u044b\u0439 \u043a\u0430\u0431\u0438\u043d\u0435\u0442")) {
                            authorized = false;
                        }
                    } catch (Exception e) {
                        Log.e("ETDAuthModel", e.toString());
                        authorized = false;
                    }
                }
                // On failure the login screen opens, and this activity is finished.
                if (!authorized) {
                    activity.startActivity(new Intent(activity.appContext, AuthActivity.class));
                    activity.finish();
                }
            } catch (Exception e) {
                // Exceptions outside the inner try, for example from loadActiveAccount or reading
                // the account fields, are only logged, and the main activity stays open.
                Log.e("ETDMainActivity", e.toString());
            }
        } else {
            // OfflineRunnable is queued to the UI thread rather than run here.
            activity.runOnUiThread(new OfflineRunnable(activity));
        }
    }
}
