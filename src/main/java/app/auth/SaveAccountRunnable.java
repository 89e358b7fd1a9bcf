/*
 * Finishes adding a newly signed-in account. It marks the login active and fetches the site's root
 * page. It takes the pupil's name from the rows SimpleTableAdapter builds from that page and saves
 * the account with that name. On success the UI thread relaunches from SplashActivity and closes
 * the sign-in screen. On any failure the spinner stops, and the form shows an error and can be
 * used again.
 */
package app.auth;

import android.content.Intent;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.Account;
import app.account.AccountStore;
import app.account.WebClient;
import app.diary.marks.TimeSlot;
import app.grades.ui.SimpleTableAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.jalritor.ddnivnika.AuthActivity;
import com.jalritor.ddnivnika.SplashActivity;

/**
 * Runs on its own thread after a successful sign-in of an account that is not saved yet. Saves it
 * with the name from its profile page, makes it active and restarts from the splash screen.
 */
public final class SaveAccountRunnable implements Runnable {

    public final AuthActivity activity;
    public final AccountStore accountStore;
    public final String login;
    public final String password;
    public final SwipeRefreshLayout refreshLayout;
    public final TextInputLayout inputLayout;

    public SaveAccountRunnable(final AuthActivity activity, final AccountStore accountStore,
                               final String login, final String password,
                               final SwipeRefreshLayout refreshLayout,
                               final TextInputLayout inputLayout) {
        this.activity = activity;
        this.accountStore = accountStore;
        this.login = login;
        this.password = password;
        this.refreshLayout = refreshLayout;
        this.inputLayout = inputLayout;
    }

    @Override
    public final void run() {
        try {
            // Made active before the profile fetch, so the copy WebClient keeps of the page does not
            // go to the folder of the account that was active before; this account is not saved yet,
            // so its own copy is kept once the profile tab fetches the page.
            accountStore.setActiveAccount(login);
            String page = new WebClient(activity.getApplicationContext()).fetchPage("https://edu.tatar.ru", false);
            // Stays empty when the page gives no rows or no Имя row, and the account is then saved
            // with an empty name.
            String name = "";
            SimpleTableAdapter profile = new SimpleTableAdapter(activity, page);
            if (profile.rows != null) {
                for (TimeSlot row : profile.rows) {
                    // The first row whose time field starts with Имя supplies the name from its
                    // label field.
                    if (row.time.startsWith("Имя")) {
                        name = row.label;
                        break;
                    }
                }
            }
            // Replaces any saved account with the same login, so signing in again updates the
            // password and name.
            accountStore.saveAccount(new Account(login, password, name));
            activity.runOnUiThread(() -> {
                activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
                activity.finish();
                activity.overridePendingTransition(2130771997, 2130772005);
            });
        } catch (Exception e) {
            // A failure after setActiveAccount leaves this login in current.etd while it is not in
            // the list. loadActiveAccount then returns null until the login is saved or another
            // one is made active.
            Log.e("ETDAuthActivity", e.toString());
            activity.runOnUiThread(() -> {
                // showError also clears authInProgress, so the button works again.
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
                activity.showError(inputLayout, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f \u0434\u0430\u043d\u043d\u044b\u0445");
            });
        }
    }
}
