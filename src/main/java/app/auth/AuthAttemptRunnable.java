/*
 * Checks the credentials held by the given AuthModel and passes the result to the UI thread. run
 * calls authorize, then queues StoredLoginRunnable on success or AuthFailureRunnable on failure
 * through runOnUiThread. The activity, views and credentials it was built with are passed on
 * unchanged, so the follow-up runnable can update the screen and store the account.
 */
package app.auth;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AuthModel;

import com.google.android.material.textfield.TextInputLayout;
import com.jalritor.ddnivnika.AuthActivity;

public final class AuthAttemptRunnable implements Runnable {

    public final AuthActivity activity;
    public final AuthModel checker;
    public final String login;
    public final TextInputLayout inputLayout;
    public final String password;
    public final SwipeRefreshLayout refreshLayout;

    public AuthAttemptRunnable(final AuthActivity activity, final AuthModel authModel,
                               final String login, final SwipeRefreshLayout refreshLayout,
                               final TextInputLayout inputLayout, final String password) {
        this.activity = activity;
        checker = authModel;
        this.login = login;
        this.refreshLayout = refreshLayout;
        this.inputLayout = inputLayout;
        this.password = password;
    }

    @Override
    public final void run() {
        // authorize is called on whatever thread runs this object, before anything is queued, so
        // its result decides which of the two runnables is built.
        boolean authorized = checker.authorize();
        try {
            activity.runOnUiThread(authorized
                    ? new StoredLoginRunnable(activity, login, refreshLayout, inputLayout, password)
                    : new AuthFailureRunnable(activity, refreshLayout, inputLayout));
        } catch (Exception e) {
            // If queuing the follow-up throws, the error is logged and authInProgress on the
            // activity is reset, since neither follow-up runnable will run.
            Log.e("ETDAuthActivity", e.toString());
            activity.authInProgress = false;
        }
    }
}
